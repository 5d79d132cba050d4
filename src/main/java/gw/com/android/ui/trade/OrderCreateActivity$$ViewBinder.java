/*
 * Butterknife view binder for OrderCreateActivity: bind hands off to InnerUnbinder, which lets the
 * parent binder attach the base trade views first and then attaches the drawer layout; unbind
 * releases the parent's views before clearing the drawer.
 */
package gw.com.android.ui.trade;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

public class OrderCreateActivity$$ViewBinder<T extends OrderCreateActivity>
extends TradeOrderActivity$$ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderCreateActivity>
      extends TradeOrderActivity$$ViewBinder.InnerUnbinder<T> {

    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Throws if the layout has no id_drawerLayout view or it is not a DrawerLayout, so a wrong
      // layout fails at bind time.
      target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.mDrawerLayout = null;
    }
  }
}
