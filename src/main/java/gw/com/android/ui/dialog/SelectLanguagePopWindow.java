/*
 * Shows a centred popup that lists the languages ConfigSettingDeal returns for the LANGUAGE_TAG
 * type, with a check mark on the row matching GTConfig's current language. The constructor builds
 * the popup through initPopWindow, sizes its content to four fifths of the screen width and sets
 * the touch behaviour. createPopWindow loads the rows into mResult and attaches a RecyclerView
 * adapter that reads that same field. Tapping a row hides the popup and passes the row position
 * and its item to the RecyclerClickListener given at construction.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;

import java.util.ArrayList;

import www.com.library.dialog.BasePopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.view.RecycleViewDivider;
import www.com.library.view.RecyclerClickListener;

/**
 * 选择语言PopWindow
 */
public class SelectLanguagePopWindow extends BasePopWindow {

    private DataItemResult mResult, mGroupData;
    private ArrayList<DataItemResult> mResultList;
    private ConfigSettingDeal mSettingDeal;
    private LinearLayout popViewLayout = null;

    public SelectLanguagePopWindow(Activity act, View parentView, RecyclerClickListener callback) {
        initPopWindow(act, parentView, R.layout.dialog_select_language, callback);
        popViewLayout = (LinearLayout) dialogView.findViewById(R.id.ll_pop_view);
        // Integer division comes first: a 1080 px wide screen gives 1080 / 5 = 216, times 4 = 864
        // px, and a 1081 px screen also gives 864.
        int screenWidth = DeviceUtil.instance().getScreenPixelsWidth(act) / 5 * 4;
        popViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        popWindow.setTouchable(true);
        // Neither focusable nor outside-touchable, so a touch outside the popup does not dismiss
        // it.
        popWindow.setFocusable(false);
        popWindow.setOutsideTouchable(false);
        // popWindow.setTouchInterceptor().onTouch() 可以监听到窗口外和窗口内的点击

        popWindow.setAnimationStyle(R.style.popp_anim);

        // The interceptor returns false, so every touch still reaches the popup's own views.
        popWindow.setTouchInterceptor(new android.view.View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void createPopWindow(View dialogView) {
        setArrayData();

        popListView = (RecyclerView) dialogView.findViewById(R.id.pop_list);
        modeListAdapter = new LanguageItemAdapter(activity);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        popListView.setLayoutManager(mLayoutManager);
        popListView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, false));
        popListView.setAdapter(modeListAdapter);
        popListView.setVisibility(View.VISIBLE);

    }

    private void setArrayData() {
        mResult = new DataItemResult();
        mSettingDeal = new ConfigSettingDeal();
        mGroupData = new DataItemResult();
        // Only the first returned DataItemResult becomes the row source; if the list is null,
        // mResult stays the empty result created above and the list shows zero rows.
        mResultList = mSettingDeal.getSettingList(mGroupData, ConfigType.LANGUAGE_TAG);
        if (mResultList != null) {
            mResult = mResultList.get(0);
        }
    }

    @Override
    public void show() {
        // Returns early while hasShowing reports true, so repeated calls do not open a second
        // window.
        if (hasShowing()) {
            return;
        }
        if (!activity.isFinishing()) {
            view = activity.getWindow().getDecorView();
            // Posting defers showAtLocation to a later turn of the UI thread's message queue,
            // after show has returned.
            view.post(new Runnable() {
                @Override
                public void run() {
                    popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            });

            // The dim is applied right away, so it takes effect before the posted showAtLocation
            // runs.
            backgroundAlpha(activity, 0.7f);
        }
    }

    public class LanguageItemAdapter extends RecyclerView.Adapter {

        private LayoutInflater mInflater;
        private String curLang = "";

        public LanguageItemAdapter(Activity act) {
            // inflate resource
            mInflater = LayoutInflater.from(act);
            // The current language is read once, when the adapter is built; later changes do not
            // move the check mark until a new adapter is created.
            curLang = GTConfig.instance().getLanguage();
        }

        public DataItemDetail getItem(int pos) {
            // Out-of-range positions give null; with 3 rows, position 3 or -1 returns null.
            if (pos >= 0 && pos < mResult.getDataCount() ) {
                return mResult.getItem(pos);
            }
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.list_item_language, parent, false);
            return new ItemView(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemView mHolder = (ItemView)holder;
            // Skips any holder whose container view was not bound.
            if (mHolder.rlLanguageItem == null) {
                return;
            }
            DataItemDetail item = getItem(position);
            String key = item.getString("key");
            String title = item.getString("title");
            mHolder.tvTitle.setText(title);

            // The position is kept on the container so the click handler can read it back.
            mHolder.rlLanguageItem.setTag(position);
            // The mark is VISIBLE only where the row key equals curLang ignoring case, so "ab"
            // matches "AB"; INVISIBLE keeps the row's spacing for the other rows.
            if (curLang.equalsIgnoreCase(key)) {
                mHolder.imgView.setVisibility(View.VISIBLE);
            } else {
                mHolder.imgView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return mResult != null ? mResult.getDataCount() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ItemView extends RecyclerView.ViewHolder  {

            //语言名称
            TextView tvTitle;
            //选中标志按钮
            ImageView imgView;
            RelativeLayout rlLanguageItem;

            public ItemView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            void onLanguageItemClick(View v) {
                // Clicks that isFastDoubleClick flags as too quick are dropped.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Without a callback a tap does nothing, not even hide the popup.
                if (callback != null) {
                    int position = (int) rlLanguageItem.getTag();
                    // The popup is hidden and made non-focusable before the callback runs, so the
                    // callback acts with the popup already closed.
                    hidden();

                    popWindow.setFocusable(false);
                    popWindow.update();

                    callback.onClick(position, getItem(position));
                }
            }
        }
    }

}
