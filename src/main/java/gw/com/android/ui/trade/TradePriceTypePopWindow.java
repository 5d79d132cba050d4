/*
 * Bottom popup listing string options with one row marked selected. The constructor stores the
 * title, selected index, options and background before initPopWindow, so createPopWindow can read
 * them. createPopWindow sets the background, makes the divider area and cancel button dismiss the
 * popup, and attaches the adapter. mSelectedType is shared by the popup and its adapter: tapping a
 * row hides the popup, marks that index selected and reports it through the base class's callback.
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

import gw.com.android.utils.OnNoDoubleClickListener;

import www.com.library.dialog.BasePopWindow;
import www.com.library.util.CommonUtils;
import www.com.library.view.RecycleViewDivider;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.TintTextView;

/***
 * 普通单 挂单 价格
 * */
public class TradePriceTypePopWindow extends BasePopWindow {
    /**
     * Index into mStringArray of the highlighted row; changed by the adapter's refreshData.
     */
    private int mSelectedType = 0;
    private String mTitle = "";
    /**
     * A null array gives zero rows, and show then does nothing.
     */
    private String[] mStringArray;
    private int mBgID;

    public TradePriceTypePopWindow(Activity act, View parent, String title, int selectType, String[] array, int bgId, RecyclerClickListener itemClickListener) {
        mTitle = title;
        mSelectedType = selectType;
        mStringArray = array;
        mBgID = bgId;
        initPopWindow(act, parent, R.layout.order_product_list_price, itemClickListener, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void createPopWindow(View mView) {
        mView.setBackgroundResource(mBgID);
        View dividerView = mView.findViewById(R.id.divider_view);
        View cancelBtn = mView.findViewById(R.id.cancel_btn);
        // The divider area sits outside the list; a tap there closes the popup like the cancel
        // button, with OnNoDoubleClickListener filtering repeated taps.
        dividerView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });

        cancelBtn.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });

        final LinearLayout layout = (LinearLayout) mView.findViewById(R.id.list_layout);
        popListView = (RecyclerView) mView.findViewById(R.id.pop_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        popListView.setLayoutManager(layoutManager);
        popListView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, R.drawable.chart_pending_type_divider_bg, false));

        modeListAdapter = new TradeTypeAdapter(activity);
        popListView.setAdapter(modeListAdapter);

        // Returning true consumes touches inside the list panel so they do not reach the closing
        // area behind it.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void show(View view) {
        // Opens only when not already showing, with at least one option, a live activity and a
        // non-null anchor; it is placed bottom-center.
        if (!hasShowing() && modeListAdapter.getItemCount() >= 1) {
            if (!activity.isFinishing() && view != null) {
                popWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    public class TradeTypeAdapter extends RecyclerView.Adapter {
        private LayoutInflater mInflater;

        public TradeTypeAdapter(Activity context) {
            mInflater = LayoutInflater.from(context);
        }

        public void refreshData(int selectedType){
            mSelectedType = selectedType;
            notifyDataSetChanged();
        }

        public String getItem(int position){
            // Out-of-range positions return null, and the row then gets null text.
            if (position < 0 || position >= mStringArray.length){
                return null;
            }

            return mStringArray[position];
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.list_item_select_new, parent, false);
            return new ItemView(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemView itemView = (ItemView) holder;

            if (itemView.radio != null) {
                String model = getItem(position);
                itemView.radio.setText(model);
                itemView.radio.setTag(Integer.valueOf(position));
                // Selection is by position: with mSelectedType 1, only the second row is selected.
                itemView.radio.setSelected(position == mSelectedType);
            }
        }

        @Override
        public int getItemCount() {
            if (mStringArray != null) {
                return mStringArray.length;
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ItemView extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TintTextView radio;

            public ItemView(View v) {
                super(v);
                radio = (TintTextView) v.findViewById(R.id.item_select_type);
                radio.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (callback != null) {
                    // Position comes from the tag set in onBindViewHolder, so a recycled row
                    // reports its current position.
                    int position = (Integer) v.getTag();
                    hidden();
                    // The popup is hidden and its selection updated before the callback runs, so
                    // the callback sees the new state; the second argument is always null.
                    popWindow.setFocusable(false);
                    popWindow.update();
                    ((TradeTypeAdapter) modeListAdapter).refreshData(position);
                    callback.onClick(position, null);
                }
            }
        }
    }
}
