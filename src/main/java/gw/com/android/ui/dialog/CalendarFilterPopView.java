/*
 * Builds a full-screen filter panel for calendar events inside a PopupWindow and gathers the
 * user's choices into one CalendarArgs. Every checkbox and every country cell writes straight into
 * that object as it changes, so nothing is read back from the views on confirm. Confirm hides the
 * panel and passes the same object to the FilterCallback. Reset clears its fields and unchecks the
 * views but keeps the panel open. The args given to the constructor only supply the country list;
 * the filter itself starts empty.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.ui.news.CalendarArgs;
import gw.com.android.ui.news.CalendarFragment;

import java.util.List;

import www.com.library.util.DeviceUtil;
import www.com.library.view.RecyclerViewDecoration;

public class CalendarFilterPopView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private PopupWindow popWindow;
    private NestedScrollView mNestedScrollView;
    private FilterCallback mCallback;
    private CountryAdapter mCountryAdapter;

    /**
     * The single filter object that all listeners edit; onConfirm receives this same instance each
     * time, not a copy.
     */
    private CalendarArgs filterArgs = new CalendarArgs();

    private CheckBox mCb_status_public;//公开发布
    private CheckBox mCb_status_private;//非公开消息
    private CheckBox mCb_importance_1;
    private CheckBox mCb_importance_2;
    private CheckBox mCb_importance_3;
    private CheckBox mCbData;//数据
    private CheckBox mCbEvent;//事件
    private CheckBox mCbVacation;//假期

    public CalendarFilterPopView(CalendarFragment fragment, CalendarArgs args) {
        FragmentActivity activity = fragment.getActivity();
        View view = View.inflate(activity, R.layout.view_pop_filter, null);

        // Taps that reach the root view itself, rather than a child that handles them, close the
        // panel without confirming.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // MATCH_PARENT in both directions. With clipping off the panel can extend under the
        // system bars, so the scroll view is padded by the status bar height and the navigation
        // stub is sized to the navigation bar.
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setClippingEnabled(false);
        // Outside touches are off and the window is focusable, so it receives key input while
        // shown.
        popWindow.setOutsideTouchable(false);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setAnimationStyle(R.style.popp_anim);
        // The background is transparent, so the window draws nothing of its own behind the layout.
        popWindow.setBackgroundDrawable(new PaintDrawable(ContextCompat.getColor(activity, android.R.color.transparent)));

        int statusBarHeight = DeviceUtil.instance().getStatusBarHeight(activity);
        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.nested_scrollview);
        mNestedScrollView.setPadding(0, statusBarHeight, 0, 0);

        //国家/组织
        RecyclerView rcvCountry = (RecyclerView) view.findViewById(R.id.rcv_country);
        // Keeps the grid from taking focus inside the scroll view.
        rcvCountry.setFocusable(false);
        rcvCountry.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px(10, activity)));
        // Three countries per row, with 10dp of spacing from the decoration converted to pixels.
        rcvCountry.setLayoutManager(new GridLayoutManager(activity, 3));
        // With null args or no country list, the adapter reports zero items and the grid is empty.
        mCountryAdapter = new CountryAdapter(activity, args != null ? args.countries : null);
        rcvCountry.setAdapter(mCountryAdapter);

        //事件状态
        mCb_status_public = (CheckBox) view.findViewById(R.id.cb_status_public);
        mCb_status_private = (CheckBox) view.findViewById(R.id.cb_status_private);
        // Every checkbox shares this listener, and onCheckedChanged tells them apart by view id.
        mCb_status_public.setOnCheckedChangeListener(this);
        mCb_status_private.setOnCheckedChangeListener(this);

        //重要性
        mCb_importance_1 = (CheckBox) view.findViewById(R.id.cb_importance_1);
        mCb_importance_2 = (CheckBox) view.findViewById(R.id.cb_importance_2);
        mCb_importance_3 = (CheckBox) view.findViewById(R.id.cb_importance_3);
        mCb_importance_1.setOnCheckedChangeListener(this);
        mCb_importance_2.setOnCheckedChangeListener(this);
        mCb_importance_3.setOnCheckedChangeListener(this);

        //消息类型
        mCbData = (CheckBox) view.findViewById(R.id.cb_data);
        mCbEvent = (CheckBox) view.findViewById(R.id.cb_event);
        mCbVacation = (CheckBox) view.findViewById(R.id.cb_vacation);
        mCbData.setOnCheckedChangeListener(this);
        mCbEvent.setOnCheckedChangeListener(this);
        mCbVacation.setOnCheckedChangeListener(this);

        View navigationStub = view.findViewById(R.id.navigation_stub);
        ViewGroup.LayoutParams layoutParams = navigationStub.getLayoutParams();
        // Zero when no navigation bar is detected, so the stub then takes no space.
        layoutParams.height = getNavigationBarHeight(activity);
        navigationStub.setLayoutParams(layoutParams);

        view.findViewById(R.id.tv_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * Returns 0 when isNavigationBarShow reports no bar. Otherwise it looks up the platform
     * resource config_showNavigationBar. getIdentifier gives 0 for a missing resource, so only a
     * nonzero id leads to reading the navigation_bar_height dimension in pixels.
     */
    private int getNavigationBarHeight(Activity context) {
        if (!isNavigationBarShow(context)) //不显示虚拟按键
            return 0;

        int result = 0;
        int hasNavigatiionBar = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (hasNavigatiionBar != 0)
        {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * On API 17 and above, a bar is assumed when the full display height differs from the usable
     * height, e.g. a real height of 2340 against 2214 gives true. Older versions assume there is
     * no bar on devices with a hardware menu or back key.
     */
    private boolean isNavigationBarShow(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { //新版本
            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y == size.y ? false : true;
        } else {
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return (menu || back) ? false : true;
        }
    }

    /**
     * Optional; confirm checks for null before calling it.
     */
    public void setCallback(FilterCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The panel is hidden before the callback runs; with no callback set, confirm only
            // hides it.
            case R.id.tv_confirm:
                hide();
                if (mCallback != null) {
                    mCallback.onConfirm(filterArgs);
                }
                break;
            case R.id.tv_reset:
                // Reset leaves the panel open so the user can choose again.
                reset();
                break;
        }
    }

    /**
     * The fields are nulled first. Unchecking a box that was checked then fires onCheckedChanged,
     * which calls the matching remove or sets status to null again. Clearing a checked status box
     * also re-enables the vacation box.
     */
    private void reset() {
        filterArgs.countries = null;
        filterArgs.level = null;
        filterArgs.types = null;
        filterArgs.status = null;
        mCb_status_public.setChecked(false);
        mCb_status_private.setChecked(false);

        mCb_importance_1.setChecked(false);
        mCb_importance_2.setChecked(false);
        mCb_importance_3.setChecked(false);

        mCbData.setChecked(false);
        mCbEvent.setChecked(false);
        mCbVacation.setChecked(false);

        // Countries have no checkbox fields here. Rebinding makes each cell read its state from
        // filterArgs.countries, now null, so every cell unchecks.
        mCountryAdapter.reset();
    }

    public void show(View parent) {
        // Skips the call when the window is already showing.
        if (!isShowing()) {
            //显示在屏幕里面
            popWindow.showAtLocation(parent, Gravity.RIGHT, 0, 0);
        }
    }

    public boolean isShowing() {
        return popWindow.isShowing();
    }

    private void hide() {
        popWindow.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_status_public:
                if (isChecked) {
                    // Unchecking the other status box first runs its else branch, which sets
                    // status to null and enables vacation. The lines below then overwrite both, so
                    // they must stay after this call, e.g. checking public while private was on
                    // ends with status "1" and vacation off and disabled.
                    mCb_status_private.setChecked(false);
                    filterArgs.status = "1";
                    //选中"公开发布"时，禁用了"假期"选项
                    mCbVacation.setChecked(false);
                    // Unchecking vacation above also fires its own case, which removes type "3"
                    // before the box is disabled.
                    mCbVacation.setEnabled(false);
                } else {
                    filterArgs.status = null;
                    mCbVacation.setEnabled(true);
                }
                break;
            case R.id.cb_status_private:
                if (isChecked) {
                    mCb_status_public.setChecked(false);
                    filterArgs.status = "0";

                    mCbVacation.setChecked(false);
                    mCbVacation.setEnabled(false);
                } else {
                    filterArgs.status = null;
                    mCbVacation.setEnabled(true);
                }
                break;
            // Message types are stored as codes: data "1", event "2", vacation "3". Several can be
            // set at once.
            case R.id.cb_data:
                if (isChecked) {
                    filterArgs.addType("1");
                } else {
                    filterArgs.removeType("1");
                }
                break;
            case R.id.cb_event:
                if (isChecked) {
                    filterArgs.addType("2");
                } else {
                    filterArgs.removeType("2");
                }
                break;
            case R.id.cb_vacation:
                if (isChecked) {
                    filterArgs.addType("3");
                } else {
                    filterArgs.removeType("3");
                }
                break;

            // Importance boxes 1 to 3 add or remove level codes "1" to "3", independently of each
            // other.
            case R.id.cb_importance_1:
                if (isChecked) {
                    filterArgs.addLevel("1");
                } else {
                    filterArgs.removeLevel("1");
                }
                break;
            case R.id.cb_importance_2:
                if (isChecked) {
                    filterArgs.addLevel("2");
                } else {
                    filterArgs.removeLevel("2");
                }
                break;
            case R.id.cb_importance_3:
                if (isChecked) {
                    filterArgs.addLevel("3");
                } else {
                    filterArgs.removeLevel("3");
                }
                break;
            default:
                break;
        }
    }

    /**
     * An inner, non-static class, so cells can read and write the panel's filterArgs directly.
     */
    public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<String> mData;

        CountryAdapter(Context context, List<String> data) {
            mContext = context;
            mData = data;
        }

        /**
         * Only rebinds; the checked state of every cell comes from filterArgs.countries in
         * onBindViewHolder.
         */
        public void reset() {
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SimpleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_country, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String country = getItem(position);
            SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            viewHolder.mRbCountry.setText(country);
            // A recycled holder still carries the listener for the country it showed before.
            // Clearing it first stops the setChecked below from editing that other country's
            // entry.
            viewHolder.mRbCountry.setOnCheckedChangeListener(null);
            viewHolder.mRbCountry.setChecked(filterArgs.countries != null && filterArgs.countries.contains(country));

            viewHolder.mRbCountry.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Guards against adding the same country twice.
                        if (filterArgs.countries == null || !filterArgs.countries.contains(country)) {
                            filterArgs.addCountry(country);
                        }
                    } else {
                        filterArgs.removeCountry(country);
                    }
                }
            });
        }

        /**
         * Returns null for a missing list or an out-of-range position.
         */
        private String getItem(int position) {
            if (mData != null && position >= 0 && position < mData.size()) {
                return mData.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        class SimpleViewHolder extends RecyclerView.ViewHolder {
            private CheckBox mRbCountry;

            SimpleViewHolder(final View itemView) {
                super(itemView);
                mRbCountry = (CheckBox) itemView.findViewById(R.id.rb_country);
            }
        }
    }

    public interface FilterCallback {
        void onConfirm(CalendarArgs args);
    }
}
