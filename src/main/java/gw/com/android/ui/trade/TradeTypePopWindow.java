/*
 * A full-window popup that lists the given strings as selectable rows and marks the row at the
 * selected index. The title bar's left button hides it. Tapping a row hides the popup, moves the
 * mark to that row and reports the row index to the callback. The popup and its inner adapter
 * share mSelectedType and mStringArray, so both the constructor and refreshData change what is
 * drawn.
 */
package gw.com.android.ui.trade;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.ui.views.CommonTitleBar;

import www.com.library.dialog.BasePopWindow;
import www.com.library.util.CommonUtils;
import www.com.library.view.BtnClickListener;
import www.com.library.view.RecycleViewDivider;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.TintTextView;

public class TradeTypePopWindow extends BasePopWindow {
    /**
     * The selected row index, read by onBindViewHolder and rewritten by refreshData.
     */
    private int mSelectedType = 0;
    private String mTitle = "";
    private CommonTitleBar mTitleBar;
    private String[] mStringArray;

    /**
     * Title, selection and strings are stored before initPopWindow is called, so they are ready
     * when the layout is set up.
     */
    public TradeTypePopWindow(Activity act, View view, String title, int selected, String[] stringArray, RecyclerClickListener callback) {
        mTitle = title;
        mSelectedType = selected;
        mStringArray = stringArray;
        initPopWindow(act, view, R.layout.order_product_list, callback);
    }

    @Override
    public void createPopWindow(View layout) {
        mTitleBar = layout.findViewById(R.id.common_title_bar);
        mTitleBar.setLeftResource(R.string.btn_back);
        mTitleBar.setAppTitle(mTitle);
        mTitleBar.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                // Only the left title button hides the popup; other title bar buttons do nothing
                // here.
                if (viewID == R.id.title_left_btn) {
                    hidden();
                }
            }
        });
        LinearLayout listLayout = (LinearLayout) layout.findViewById(R.id.list_layout);
        popListView = (RecyclerView) layout.findViewById(R.id.pop_list);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        popListView.setLayoutManager(manager);
        RecycleViewDivider divider = new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL);
        popListView.addItemDecoration(divider);
        modeListAdapter = new TradeTypeAdapter(activity);
        popListView.setAdapter(modeListAdapter);
        // Returning true consumes every touch on the list area, so touches there are not passed on
        // to other handlers.
        listLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void show() {
        // The popup shows only if it is not already showing, has at least one item, and its
        // activity is not finishing. Gravity.FILL over the decor view makes it cover the whole
        // window.
        if (!hasShowing() && modeListAdapter.getItemCount() >= 1 && !activity.isFinishing()) {
            view = activity.getWindow().getDecorView();
            popWindow.showAtLocation(view, Gravity.FILL, 0, 0);
        }
    }

    public class TradeTypeAdapter extends RecyclerView.Adapter {
        private LayoutInflater mInflater;

        public TradeTypeAdapter(Activity act) {
            mInflater = LayoutInflater.from(act);
        }

        /**
         * Redraws every row, so the old mark is cleared and the new one set in one pass.
         */
        public void refreshData(int selected) {
            mSelectedType = selected;
            notifyDataSetChanged();
        }

        /**
         * An out-of-range position yields null, which shows as empty text.
         */
        public String getItem(int position) {
            if (position >= 0 && position < mStringArray.length) {
                return mStringArray[position];
            } else {
                return null;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.list_item_select, parent, false);
            return new ItemView(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemView itemView = (ItemView) holder;
            // Rows whose layout lacks the text view are left blank rather than failing.
            if (itemView.radio != null) {
                String data = getItem(position);
                itemView.radio.setText(data);
                // The position is kept as the tag so the click handler can recover the index
                // without asking the holder.
                itemView.radio.setTag(position);
                // Example: with selected = 1 and three strings, only the second row is drawn
                // selected.
                if (mSelectedType == position) {
                    itemView.radio.setSelected(true);
                } else {
                    itemView.radio.setSelected(false);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null array counts as empty, which also keeps show from opening the popup.
            if (mStringArray != null) {
                return mStringArray.length;
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int i) {
            // Item ids are just positions.
            return i;
        }

        public class ItemView extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TintTextView radio;

            public ItemView(View itemView) {
                super(itemView);
                radio = itemView.findViewById(R.id.item_select_type);
                // Only the text view reacts to taps, not the whole row.
                radio.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Without a callback a tap does nothing at all: the popup is not hidden and the
                // mark does not move.
                if (callback != null) {
                    // This is the position stored by onBindViewHolder.
                    int type = (int) v.getTag();
                    // The popup is hidden and its focus released before the selection changes and
                    // the callback runs.
                    hidden();
                    popWindow.setFocusable(false);
                    popWindow.update();
                    ((TradeTypeAdapter) modeListAdapter).refreshData(type);
                    // Reports the chosen index; no view is passed.
                    callback.onClick(type, null);
                }
            }
        }
    }
}
