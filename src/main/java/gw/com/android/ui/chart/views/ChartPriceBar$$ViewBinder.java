/*
 * Generated ButterKnife binder that fills ChartPriceBar's package-private view fields from the
 * inflated layout and clears them again on unbind. bind creates an InnerUnbinder whose constructor
 * does every lookup at once, so the target is fully wired when bind returns. The target passes
 * through three states: unbound, bound with every field set, and cleared with every field null.
 */
package gw.com.android.ui.chart.views;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class ChartPriceBar$$ViewBinder<T extends ChartPriceBar> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChartPriceBar> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail with an exception when the id is missing or has the wrong type, so
      // any layout used by ChartPriceBar must contain all nine of these ids.
      target.mRootView = finder.findRequiredView(source, R.id.chart_price_bar_root, "field 'mRootView'");
      target.mNewPriceView = finder.findRequiredViewAsType(source, R.id.price_new, "field 'mNewPriceView'", TextView.class);
      target.mTimeView = finder.findRequiredViewAsType(source, R.id.price_time, "field 'mTimeView'", TextView.class);
      target.mRangeView = finder.findRequiredViewAsType(source, R.id.price_range, "field 'mRangeView'", TextView.class);
      target.mPrecentView = finder.findRequiredViewAsType(source, R.id.price_precent, "field 'mPrecentView'", TextView.class);
      target.mOpenView = finder.findRequiredViewAsType(source, R.id.price_open, "field 'mOpenView'", TextView.class);
      target.mHighView = finder.findRequiredViewAsType(source, R.id.price_high, "field 'mHighView'", TextView.class);
      target.mCloseView = finder.findRequiredViewAsType(source, R.id.price_close, "field 'mCloseView'", TextView.class);
      target.mLowView = finder.findRequiredViewAsType(source, R.id.price_low, "field 'mLowView'", TextView.class);
      // Optional lookups leave the field null when the id is absent, which is why ChartPriceBar
      // null-checks mProNameView and mProSubNameView before using them.
      target.mProNameView = finder.findOptionalViewAsType(source, R.id.product_name, "field 'mProNameView'", TextView.class);
      target.mProSubNameView = finder.findOptionalViewAsType(source, R.id.product_sub_name, "field 'mProSubNameView'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRootView = null;
      target.mNewPriceView = null;
      target.mTimeView = null;
      target.mRangeView = null;
      target.mPrecentView = null;
      target.mOpenView = null;
      target.mHighView = null;
      target.mCloseView = null;
      target.mLowView = null;
      target.mProNameView = null;
      target.mProSubNameView = null;

      // Dropping the target reference makes this unbinder single-use and stops it holding the view
      // alive.
      this.target = null;
    }
  }
}
