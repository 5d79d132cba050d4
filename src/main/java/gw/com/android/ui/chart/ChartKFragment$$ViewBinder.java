/*
 * Binds the chart fragment's views to its fields, sends clicks on the arrow view to toRightKline,
 * and undoes both on unbind. bind creates an InnerUnbinder whose constructor looks up each
 * required view by resource id and casts it to the field's type, so a missing view or a wrong type
 * fails at bind time. unbind nulls every field, removes the click listener and then clears its own
 * target, so it can succeed only once.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velvino.chart.output.customer.MyCombinedChart;

import fx.com.android.R;

import gw.com.android.ui.chart.manager.InterceptView;

public class ChartKFragment$$ViewBinder<T extends ChartKFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding; a null target means the bindings were already
   * cleared.
   */
  protected static class InnerUnbinder<T extends ChartKFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the arrow view so unbind can remove the click listener set on it.
     */
    private View view2131361947;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.main_rl = finder.findRequiredViewAsType(source, R.id.main_rl, "field 'main_rl'", InterceptView.class);
      target.mKChartView = finder.findRequiredViewAsType(source, R.id.kchart_view, "field 'mKChartView'", MyCombinedChart.class);
      target.mViceChartView = finder.findRequiredViewAsType(source, R.id.vice_chart_view, "field 'mViceChartView'", MyCombinedChart.class);
      target.mViceChartView2 = finder.findRequiredViewAsType(source, R.id.vice_chart_view2, "field 'mViceChartView2'", MyCombinedChart.class);
      target.mMainTitleView = finder.findRequiredViewAsType(source, R.id.main_title, "field 'mMainTitleView'", TextView.class);
      target.mSecondTitleView = finder.findRequiredViewAsType(source, R.id.second_title, "field 'mSecondTitleView'", TextView.class);
      target.mThirdTitleView = finder.findRequiredViewAsType(source, R.id.third_title, "field 'mThirdTitleView'", TextView.class);
      // The arrow view is looked up once, cast for the field and reused as the click source, so
      // the field and the listener refer to the same view.
      View view = finder.findRequiredView(source, R.id.arrow_view, "field 'mArrowView' and method 'toRightKline'");
      target.mArrowView = (ImageView) finder.castView(view, R.id.arrow_view, "field 'mArrowView'");
      view2131361947 = view;
      // The listener forwards each click, with the clicked view, to the fragment's toRightKline.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toRightKline(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.main_rl = null;
      target.mKChartView = null;
      target.mViceChartView = null;
      target.mViceChartView2 = null;
      target.mMainTitleView = null;
      target.mSecondTitleView = null;
      target.mThirdTitleView = null;
      target.mArrowView = null;

      // The listener is removed before the view reference is dropped, so the view no longer holds
      // the anonymous listener that points at the fragment.
      view2131361947.setOnClickListener(null);
      view2131361947 = null;

      this.target = null;
    }
  }
}
