/*
 * Butter Knife binder for ChartMappingActivity. After the base bindings it looks up the drawer,
 * title bar, progress, chart and price views and assigns them to the target's fields. It also
 * attaches debounced click listeners that call changeChartScreen, backView and appTitleClick.
 * unbind clears every field and detaches those three listeners, using the views this binder keeps
 * itself.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;
import gw.com.android.ui.chart.views.ChartMappingPriceBtn;

import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageView;

public class ChartMappingActivity$$ViewBinder<T extends ChartMappingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChartMappingActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * These keep the views that carry listeners, so unbind can detach them even after the target's
     * fields are nulled.
     */
    private View chartBtnView;
    private View title_left_btnView;
    private View app_title_parentView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Required lookups fail the bind when the id is missing from the layout. Optional ones, such
      // as the price views and chart_layout, just leave the field null.
      target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
      target.app_title_bar = finder.findRequiredViewAsType(source, R.id.app_title_bar, "field 'app_title_bar'", RelativeLayout.class);
      target.system_title_bar = finder.findRequiredView(source, R.id.system_title_bar, "field 'system_title_bar'");
      target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);
      target.mPriceBtnLayout = finder.findOptionalViewAsType(source, R.id.price_btn_layout, "field 'mPriceBtnLayout'", ChartMappingPriceBtn.class);
      View view;
      // One lookup serves both the mChartBtn field and its click binding, and castView checks that
      // the view is a TintImageView.
      view = finder.findRequiredView(source, R.id.chart_btn, "field 'mChartBtn' and method 'changeChartScreen'");
      target.mChartBtn = (TintImageView) finder.castView(view, R.id.chart_btn, "field 'mChartBtn'");
      chartBtnView = view;
      // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
      // handled.
      chartBtnView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.changeChartScreen(p0);
        }
      });
      target.mChartLayoutDivider = finder.findOptionalView(source, R.id.chart_layout_divider);
      target.chart_layout = finder.findOptionalViewAsType(source, R.id.chart_layout, "field 'chart_layout'", LinearLayout.class);
      target.mDividerView = finder.findOptionalView(source, R.id.divider_view);
      view = finder.findRequiredView(source, R.id.title_left_btn, "field 'title_left_btn' and method 'backView'");
      target.title_left_btn = view;
      title_left_btnView = view;
      title_left_btnView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.backView(p0);
        }
      });
      target.app_title = finder.findRequiredViewAsType(source, R.id.app_title, "field 'app_title'", TextView.class);
      target.mapping_trade_edit_parent = finder.findRequiredView(source, R.id.mapping_trade_edit_parent, "field 'mapping_trade_edit_parent'");
      target.mOpenView = finder.findOptionalViewAsType(source, R.id.price_open, "field 'mOpenView'", TextView.class);
      target.mHighView = finder.findOptionalViewAsType(source, R.id.price_high, "field 'mHighView'", TextView.class);
      target.mCloseView = finder.findOptionalViewAsType(source, R.id.price_close, "field 'mCloseView'", TextView.class);
      target.mLowView = finder.findOptionalViewAsType(source, R.id.price_low, "field 'mLowView'", TextView.class);
      target.contentFragmentView = finder.findRequiredView(source, R.id.contentFragment, "field 'contentFragmentView'");
      // app_title_parent gets only a click binding; no target field is set for it.
      view = finder.findRequiredView(source, R.id.app_title_parent, "method 'appTitleClick'");
      app_title_parentView = view;
      app_title_parentView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.appTitleClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;

      // The base bindings are released before this class clears its own fields.
      super.unbind();

      target.mDrawerLayout = null;
      target.app_title_bar = null;
      target.system_title_bar = null;
      target.mProgress = null;
      target.mPriceBtnLayout = null;
      target.mChartBtn = null;
      target.mChartLayoutDivider = null;
      target.chart_layout = null;
      target.mDividerView = null;
      target.title_left_btn = null;
      target.app_title = null;
      target.mapping_trade_edit_parent = null;
      target.mOpenView = null;
      target.mHighView = null;
      target.mCloseView = null;
      target.mLowView = null;
      target.contentFragmentView = null;

      // The three listener views were found with required lookups, so they are non-null here;
      // clearing their listeners stops the click callbacks from holding on to the target.
      chartBtnView.setOnClickListener(null);
      chartBtnView = null;
      title_left_btnView.setOnClickListener(null);
      title_left_btnView = null;
      app_title_parentView.setOnClickListener(null);
      app_title_parentView = null;
    }
  }
}
