/*
 * Binds AppPrivacyActivity's text view on top of the bindings made by the base activity binder,
 * and drops the reference when unbound.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

public class AppPrivacyActivity$$ViewBinder<T extends AppPrivacyActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new AppPrivacyActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AppPrivacyActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);
      // Runs after the base bindings. findRequiredViewAsType throws if qpp_des_view is absent from
      // the layout or is not a TextView.
      target.mAppDesView = finder.findRequiredViewAsType(source, R.id.qpp_des_view, "field 'mAppDesView'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      // Cleared only after super.unbind has run, so no view reference outlives the binding.
      target.mAppDesView = null;
    }
  }
}
