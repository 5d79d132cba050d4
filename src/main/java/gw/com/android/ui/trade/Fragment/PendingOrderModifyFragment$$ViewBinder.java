/*
 * Connects the pending-order modify screen's views and click handlers to a
 * PendingOrderModifyFragment, and later releases them. bind creates an InnerUnbinder. Its
 * constructor first lets the base binder attach the shared order views. It then looks up eleven
 * views by id into the target's fields and wires two debounced click listeners to the target's
 * handlers. unbind reverses this: base state first, then the eleven fields are nulled and both
 * listeners detached, so the views no longer call into the fragment.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;

public class PendingOrderModifyFragment$$ViewBinder<T extends PendingOrderModifyFragment> extends BaseOrderFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a fresh InnerUnbinder, which the caller keeps and must unbind when the
    // views go away.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PendingOrderModifyFragment> extends BaseOrderFragment$$ViewBinder.InnerUnbinder<T> {
    /**
     * Keeps the clicked view so unbind can detach its listener; it is null after unbind. The field
     * below does the same for the second view.
     */
    private View view2131362141;

    private View view2131363429;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Every lookup is required, so a layout lacking one of these ids fails here instead of
      // leaving a null field. The quoted text names the field in that failure message.
      target.tvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvLot = finder.findRequiredViewAsType(source, R.id.tv_lot, "field 'tvLot'", TextView.class);
      target.tvOrderId = finder.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
      target.tvPendingPrice = finder.findRequiredViewAsType(source, R.id.tv_pending_price, "field 'tvPendingPrice'", TextView.class);
      target.tvCurrentPrice = finder.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
      target.tvPendingType = finder.findRequiredViewAsType(source, R.id.tv_pending_type, "field 'tvPendingType'", TextView.class);
      target.tvPriceRange = finder.findRequiredViewAsType(source, R.id.tv_price_range, "field 'tvPriceRange'", TitleRangeSingleView.class);
      target.etPendingPrice = finder.findRequiredViewAsType(source, R.id.et_pending_price, "field 'etPendingPrice'", NumericEdit.class);
      target.mBottomView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", OrderBottomView.class);
      target.tvPendingExpiry = finder.findRequiredViewAsType(source, R.id.tv_pending_expiry, "field 'tvPendingExpiry'", TextView.class);
      view2131362141 = finder.findRequiredView(source, R.id.create_title_left_btn, "method 'onToolbarNavClick'");
      // DebouncingOnClickListener ignores further taps until the current one has been handled, so
      // a fast double tap does not run onToolbarNavClick twice.
      view2131362141.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onToolbarNavClick();
        }
      });
      view2131363429 = finder.findRequiredView(source, R.id.tv_expiry_label, "method 'onNoneLabelClick'");
      view2131363429.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNoneLabelClick();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is copied into a local before super.unbind() so the fields below can still be
      // cleared afterwards.
      T target = this.target;
      super.unbind();

      target.tvProductName = null;
      target.tvDirection = null;
      target.tvLot = null;
      target.tvOrderId = null;
      target.tvPendingPrice = null;
      target.tvCurrentPrice = null;
      target.tvPendingType = null;
      target.tvPriceRange = null;
      target.etPendingPrice = null;
      target.mBottomView = null;
      target.tvPendingExpiry = null;

      // Listeners are removed before the references are dropped, so a click after unbinding cannot
      // reach the fragment.
      view2131362141.setOnClickListener(null);
      view2131362141 = null;
      view2131363429.setOnClickListener(null);
      view2131363429 = null;
    }
  }
}
