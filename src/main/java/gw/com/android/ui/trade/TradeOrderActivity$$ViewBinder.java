/*
 * Butter Knife binder for TradeOrderActivity that runs the base binder, then finds the error text
 * view and the two loading views by id and stores them in the activity's fields; a required view
 * that is missing makes binding fail. Unbinding runs the base unbind first and then clears the
 * same three fields.
 */
package gw.com.android.ui.trade;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

public class TradeOrderActivity$$ViewBinder<T extends TradeOrderActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TradeOrderActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // These three fields are package-visible in the activity so they can be assigned here
      // directly.
      target.m_errorTextView = finder.findRequiredViewAsType(source, R.id.morder_alarm_title, "field 'm_errorTextView'", TextView.class);
      target.mProgress = finder.findRequiredView(source, R.id.loading_progress_layout, "field 'mProgress'");
      target.mProgressLayout = finder.findRequiredView(source, R.id.loading_view_layout, "field 'mProgressLayout'");
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.m_errorTextView = null;
      target.mProgress = null;
      target.mProgressLayout = null;
    }
  }
}
