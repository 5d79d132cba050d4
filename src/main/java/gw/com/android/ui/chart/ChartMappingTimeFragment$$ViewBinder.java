/*
 * Binds ChartMappingTimeFragment's intraday line chart, scan icon and scan label by id. It also
 * binds the right-side scan area both as mRlScan and as a debounced click source routed to the
 * fragment's onClick. unbind nulls the four fields, removes that listener and drops the target, so
 * the views stop holding the fragment.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velvino.chart.output.customer.MyLineChart;

import fx.com.android.R;

/**
 * Binds the intraday fragment's chart, its scan switch and the switch's click handler.
 */
public class ChartMappingTimeFragment$$ViewBinder<T extends ChartMappingTimeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChartMappingTimeFragment> implements Unbinder {
    protected T target;

    /**
     * The clickable scan area, kept so that unbind can detach its listener.
     */
    private View scanView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mMyLineChart = finder.findRequiredViewAsType(source, R.id.line_chart_time_chart, "field 'mMyLineChart'", MyLineChart.class);
      target.mIvChartScan = finder.findRequiredViewAsType(source, R.id.iv_chart_scan, "field 'mIvChartScan'", ImageView.class);
      target.mTvScan = finder.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
      // mRlScan takes the view untyped, so no castView is needed.
      View view = finder.findRequiredView(source, R.id.rl_time_chart_right, "field 'mRlScan' and method 'onClick'");
      target.mRlScan = view;
      scanView = view;
      // The anonymous listener holds the fragment until unbind clears it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here with a clear message.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mMyLineChart = null;
      target.mIvChartScan = null;
      target.mTvScan = null;
      target.mRlScan = null;
      scanView.setOnClickListener(null);
      scanView = null;
      this.target = null;
    }
  }
}
