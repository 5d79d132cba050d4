/*
 * Binds the six TextViews of a deal row to the fields of a DealAdapter.ListItemView, and clears
 * them again on unbind; bind hands the work to InnerUnbinder, whose constructor does the lookups
 * and keeps the holder so unbind can null its fields.
 */
package gw.com.android.ui.positions;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class DealAdapter$ListItemView$$ViewBinder<T extends DealAdapter.ListItemView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DealAdapter.ListItemView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id or a view of another type fails the bind, and the
      // quoted field name appears in the error message.
      target.prdnameV = finder.findRequiredViewAsType(source, R.id.trade_prd_name, "field 'prdnameV'", TextView.class);
      target.dirV = finder.findRequiredViewAsType(source, R.id.trade_dir, "field 'dirV'", TextView.class);
      target.orderIdV = finder.findRequiredViewAsType(source, R.id.trade_order_id, "field 'orderIdV'", TextView.class);
      target.typeV = finder.findRequiredViewAsType(source, R.id.trade_type, "field 'typeV'", TextView.class);
      target.lotV = finder.findRequiredViewAsType(source, R.id.trade_lot, "field 'lotV'", TextView.class);
      target.timeV = finder.findRequiredViewAsType(source, R.id.trade_time, "field 'timeV'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already cleared and throws instead of silently nulling
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.prdnameV = null;
      target.dirV = null;
      target.orderIdV = null;
      target.typeV = null;
      target.lotV = null;
      target.timeV = null;

      this.target = null;
    }
  }
}
