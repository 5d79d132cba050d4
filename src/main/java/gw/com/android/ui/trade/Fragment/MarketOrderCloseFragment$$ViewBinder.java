/*
 * Binds the close-position fragment's views and click handlers through ButterKnife's Finder, on
 * top of the base order fragment's binder. bind creates an InnerUnbinder. Its constructor first
 * lets the superclass bind the shared views. It then looks up each required view by resource id,
 * stores it in the fragment's fields and attaches debounced click listeners that call back into
 * the fragment. The unbinder keeps the three clickable views so that unbind can remove their
 * listeners, and unbind nulls every field it set.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import gw.com.android.ui.views.NumericEdit;

public class MarketOrderCloseFragment$$ViewBinder<T extends MarketOrderCloseFragment>
        extends BaseOrderFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the InnerUnbinder constructor; the caller must keep the returned
    // object to undo it later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MarketOrderCloseFragment>
          extends BaseOrderFragment$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept only so unbind can remove the offset icon's click listener; the next two fields do the
     * same for their views.
     */
    private View view2131362459;

    private View view2131362141;

    private View view2131363501;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The superclass binds first, so the fields shared with the base order fragment are set
      // before these.
      super(target, finder, source);

      View view;
      // findRequiredViewAsType throws if the id is missing or the view has another type; the
      // quoted string names the field in that error message.
      target.tvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvLot = finder.findRequiredViewAsType(source, R.id.tv_lot, "field 'tvLot'", TextView.class);
      target.tvOrderId = finder.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
      target.tvOpenPrice = finder.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
      target.tvCurrentPrice = finder.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
      target.tvProfitLoss = finder.findRequiredViewAsType(source, R.id.tv_profit_loss, "field 'tvProfitLoss'", TextView.class);
      target.tvCloseLot = finder.findRequiredViewAsType(source, R.id.tv_close_lot, "field 'tvCloseLot'", TextView.class);
      target.etLot = finder.findRequiredViewAsType(source, R.id.et_lot, "field 'etLot'", NumericEdit.class);
      target.tvOffset = finder.findRequiredViewAsType(source, R.id.tv_offset, "field 'tvOffset'", TextView.class);
      // One lookup serves both the ivOffset field and its click handler, so the same view is cast,
      // stored and given a listener.
      view = finder.findRequiredView(source, R.id.iv_offset, "field 'ivOffset' and method 'offsetChanged'");
      target.ivOffset = (ImageView) finder.castView(view, R.id.iv_offset, "field 'ivOffset'");
      view2131362459 = view;
      // DebouncingOnClickListener drops rapid repeat taps, so offsetChanged toggles the seek bar
      // once per tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.offsetChanged(p0);
        }
      });
      target.seekBarOffset = finder.findRequiredViewAsType(source, R.id.seekbar_offset, "field 'seekBarOffset'", SeekBar.class);
      target.closeLineChart = finder.findRequiredViewAsType(source, R.id.chart_close, "field 'closeLineChart'", MyLightningLineChart.class);
      // This view only gets a listener; no fragment field holds it.
      view = finder.findRequiredView(source, R.id.create_title_left_btn, "method 'onToolbarNavClick'");
      view2131362141 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onToolbarNavClick();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_offset_label, "method 'onOffsetLabelClick'");
      view2131363501 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOffsetLabelClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Cast back to the concrete type to reach the fields declared on MarketOrderCloseFragment.
      MarketOrderCloseFragment target = (MarketOrderCloseFragment) this.target;

      super.unbind();

      target.tvProductName = null;
      target.tvDirection = null;
      target.tvLot = null;
      target.tvOrderId = null;
      target.tvOpenPrice = null;
      target.tvCurrentPrice = null;
      target.tvProfitLoss = null;
      target.tvCloseLot = null;
      target.etLot = null;
      target.tvOffset = null;
      target.ivOffset = null;
      target.seekBarOffset = null;
      target.closeLineChart = null;

      // Listeners are removed before the references are dropped, so the views stop holding the
      // fragment through the anonymous listeners.
      view2131362459.setOnClickListener(null);
      view2131362459 = null;
      view2131362141.setOnClickListener(null);
      view2131362141 = null;
      view2131363501.setOnClickListener(null);
      view2131363501 = null;
    }
  }
}
