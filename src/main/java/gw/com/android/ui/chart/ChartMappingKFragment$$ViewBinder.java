/*
 * Binds the views of a ChartMappingKFragment from a source by resource id into its fields, and
 * routes clicks on the arrow view to toRightKline. Binding happens in the InnerUnbinder
 * constructor, and unbind clears every field and the click listener, after which a second unbind
 * fails.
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

public class ChartMappingKFragment$$ViewBinder<T extends ChartMappingKFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChartMappingKFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the arrow view so unbind can remove its click listener.
     */
    private View view2131361947;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.main_rl = finder.findRequiredViewAsType(source, R.id.main_rl, "field 'main_rl'", InterceptView.class);
      target.mKChartView = finder.findRequiredViewAsType(source, R.id.kchart_view, "field 'mKChartView'", MyCombinedChart.class);
      target.mMainTitleView = finder.findRequiredViewAsType(source, R.id.main_title, "field 'mMainTitleView'", TextView.class);
      // Required lookups fail the bind when the view is absent from the layout. The message names
      // the field and the click method tied to this view.
      view = finder.findRequiredView(source, R.id.arrow_view, "field 'mArrowView' and method 'toRightKline'");
      target.mArrowView = (ImageView) finder.castView(view, R.id.arrow_view, "field 'mArrowView'");
      view2131361947 = view;
      // The debouncing listener drops a click that arrives right after another one, so a fast
      // double tap calls toRightKline once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toRightKline(p0);
        }
      });
      target.start_tv = finder.findRequiredViewAsType(source, R.id.start_tv, "field 'start_tv'", TextView.class);
      target.end_tv = finder.findRequiredViewAsType(source, R.id.end_tv, "field 'end_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This state means unbind already ran. Throwing here keeps the fields from being cleared a
      // second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.main_rl = null;
      target.mKChartView = null;
      target.mMainTitleView = null;
      target.mArrowView = null;
      target.start_tv = null;
      target.end_tv = null;

      // Detaches the click handler so the arrow view no longer reaches the fragment after unbind.
      view2131361947.setOnClickListener(null);
      view2131361947 = null;

      this.target = null;
    }
  }
}
