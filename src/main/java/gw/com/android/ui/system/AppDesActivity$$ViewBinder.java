/*
 * Binds AppDesActivity's description TextView on top of the bindings made by the base activity
 * binder, and releases it again on unbind.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

public class AppDesActivity$$ViewBinder<T extends AppDesActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new AppDesActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AppDesActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);
      // Runs after the base bindings. findRequiredViewAsType throws if the layout has no
      // qpp_des_view, or if that view is not a TextView.
      target.mAppDesView = finder.findRequiredViewAsType(source, R.id.qpp_des_view, "field 'mAppDesView'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      // Cleared after super.unbind, so the activity keeps no reference to the view once it is
      // unbound.
      target.mAppDesView = null;
    }
  }
}
