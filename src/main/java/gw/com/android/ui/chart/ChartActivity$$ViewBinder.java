/*
 * Binds ChartActivity's views for ButterKnife on top of the base binder, which first binds the
 * optional title bar. The constructor looks up each required view by id and stores it in the
 * activity's field, then wires five clickable views to the activity's handlers and keeps them in
 * clickViews. unbind reverses this: it nulls every field it set, detaches the five listeners, and
 * then lets the base unbinder clear the title bar and drop the target.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.google.android.material.appbar.AppBarLayout;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;
import gw.com.android.ui.chart.views.ChartPriceBar;
import gw.com.android.ui.chart.views.ChartPriceBtn;

import www.com.library.view.LoadingProgress;
import www.com.library.view.TintTextView;

/**
 * Binds the chart screen's views; the mapping button goes to toMappingActivity and the contract
 * banner's four views to onClick.
 */
public class ChartActivity$$ViewBinder<T extends ChartActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * Overrides the base bind so ButterKnife gets the chart InnerUnbinder, whose constructor runs
     * the base bindings through super.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ChartActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * Slots follow binding order: 0 mapping button, 1 contract tips, 2 contract message, 3
         * collapse, 4 expand. unbind walks every slot, so the size must equal the number of click
         * bindings made below.
         */
        private final View[] clickViews = new View[5];

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // Runs first so that mTitleBar is bound before the chart fields, or left null when the
            // layout has no common_title_bar.
            super(target, finder, source);
            // Each findRequired call throws IllegalStateException naming the quoted field when the
            // id is absent, so a layout missing any of these views fails at bind time rather than
            // later.
            target.layoutChartView = finder.findRequiredViewAsType(source, R.id.layout_chart, "field 'layoutChartView'", LinearLayout.class);
            target.mDividerView = finder.findRequiredView(source, R.id.view_divide, "field 'mDividerView'");
            target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.id_drawerlayout, "field 'mDrawerLayout'", DrawerLayout.class);
            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.id_tab_list, "field 'mTabLayout'", RecyclerView.class);
            target.mPriceBar = finder.findRequiredViewAsType(source, R.id.id_chart_price_bar, "field 'mPriceBar'", ChartPriceBar.class);
            target.mPriceBtnLayout = finder.findRequiredViewAsType(source, R.id.id_price_btn_layout, "field 'mPriceBtnLayout'", ChartPriceBtn.class);
            target.chartSettingImage = finder.findRequiredViewAsType(source, R.id.iv_chart_setting, "field 'chartSettingImage'", ImageView.class);
            target.chartSettingLayout = finder.findRequiredViewAsType(source, R.id.chart_setting_layout, "field 'chartSettingLayout'", LinearLayout.class);
            target.app_bar = finder.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
            target.mChartBtn = finder.findRequiredViewAsType(source, R.id.iv_setting, "field 'mChartBtn'", TintTextView.class);
            target.mViewPosition = finder.findRequiredView(source, R.id.view_position, "field 'mViewPosition'");
            target.mDividerViewPosition = finder.findRequiredView(source, R.id.view_divide_position, "field 'mDividerViewPosition'");
            target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress, "field 'mProgress'", LoadingProgress.class);
            target.ll_price_btn_layout = finder.findRequiredViewAsType(source, R.id.ll_price_btn_layout, "field 'll_price_btn_layout'", LinearLayout.class);
            target.llContractParent = finder.findRequiredViewAsType(source, R.id.ll_contract_parent, "field 'llContractParent'", LinearLayout.class);
            View view;
            // The view is fetched once and used both as the field and as the click source; the
            // description names both the field and the method for the error message.
            view = finder.findRequiredView(source, R.id.iv_go_mapping, "field 'goMappingView' and method 'toMappingActivity'");
            // castView checks the view against the declared type of goMappingView and fails with
            // this description on a mismatch.
            target.goMappingView = finder.castView(view, R.id.iv_go_mapping, "field 'goMappingView'");
            clickViews[0] = view;
            // DebouncingOnClickListener drops a click that arrives before the main looper has
            // re-enabled clicks, so a double tap runs toMappingActivity once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.toMappingActivity(p0);
                }
            });
            // The two contract banner views and the collapse and expand buttons all route to
            // target.onClick, which must tell them apart by the view's id.
            view = finder.findRequiredView(source, R.id.tv_contract_tips, "field 'tvContractTips' and method 'onClick'");
            target.tvContractTips = finder.castView(view, R.id.tv_contract_tips, "field 'tvContractTips'");
            clickViews[1] = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_contract_msg, "field 'tvContractMsg' and method 'onClick'");
            target.tvContractMsg = finder.castView(view, R.id.tv_contract_msg, "field 'tvContractMsg'");
            clickViews[2] = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_chart_collapse, "field 'iv_chart_collapse' and method 'onClick'");
            target.iv_chart_collapse = finder.castView(view, R.id.iv_chart_collapse, "field 'iv_chart_collapse'");
            clickViews[3] = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_chart_expand, "field 'iv_chart_expand' and method 'onClick'");
            target.iv_chart_expand = finder.castView(view, R.id.iv_chart_expand, "field 'iv_chart_expand'");
            clickViews[4] = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // Reads target before the fields are cleared; super.unbind runs last because it nulls
            // this.target.
            T target = this.target;
            target.layoutChartView = null;
            target.mDividerView = null;
            target.mDrawerLayout = null;
            target.mTabLayout = null;
            target.mPriceBar = null;
            target.mPriceBtnLayout = null;
            target.chartSettingImage = null;
            target.chartSettingLayout = null;
            target.app_bar = null;
            target.mChartBtn = null;
            target.mViewPosition = null;
            target.mDividerViewPosition = null;
            target.mProgress = null;
            target.ll_price_btn_layout = null;
            target.llContractParent = null;
            target.goMappingView = null;
            target.tvContractTips = null;
            target.tvContractMsg = null;
            target.iv_chart_collapse = null;
            target.iv_chart_expand = null;
            // Detaching the listeners drops the anonymous classes that hold the activity, so the
            // views no longer reference it.
            for (View v : clickViews) {
                v.setOnClickListener(null);
            }
            // Lets the base unbinder clear mTitleBar and drop its reference to the activity.
            super.unbind();
        }
    }
}
