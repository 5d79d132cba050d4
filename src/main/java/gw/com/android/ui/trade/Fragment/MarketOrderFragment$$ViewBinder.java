/*
 * Connects MarketOrderFragment's view fields and click handlers to the inflated layout through
 * ButterKnife's Finder, after the BaseOrderFragment binder has bound the inherited ones. bind
 * returns an InnerUnbinder, and that constructor does every lookup. findRequiredView fails at bind
 * time when an id is absent, and the quoted description names the field or method involved. Each
 * view that gets a click listener is also kept in a private field so unbind can detach it later.
 * unbind calls the parent first, then nulls each fragment field and clears each kept view, so the
 * fragment holds no views once the layout is gone.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;

/**
 * Extending the base binder makes the base class's bindings run before the ones below. The type
 * bound keeps target typed as MarketOrderFragment inside the listeners.
 */
public class MarketOrderFragment$$ViewBinder<T extends MarketOrderFragment> extends BaseOrderFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding work happens in the InnerUnbinder constructor. The returned object is what the
    // fragment must call unbind on.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target through the parent unbinder and keeps one reference per clickable view bound
   * here.
   */
  protected static class InnerUnbinder<T extends MarketOrderFragment> extends BaseOrderFragment$$ViewBinder.InnerUnbinder<T> {
    /**
     * Clickable views are stored only so unbind can clear their listeners. Views bound purely as
     * fields are not kept in this list.
     */
    private View view7f0a00eb;

    private View view7f0a0537;

    private View view7f0a043b;

    private View view7f0a015d;

    private View view7f0a047f;

    private View view7f0a015f;

    private View view7f0a0160;

    private View view7f0a0435;

    private View view7f0a043d;

    private View view7f0a0439;

    private View view7f0a0426;

    private View view7f0a040f;

    private View view7f0a03b6;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // Base bindings run first, so inherited fields are already set before any listener below can
      // fire.
      super(target, finder, source);
      target.tvCreateTitle = finder.findRequiredViewAsType(source, R.id.create_title, "field 'tvCreateTitle'", TextView.class);
      target.productNameText = finder.findRequiredViewAsType(source, R.id.text_product_name, "field 'productNameText'", TextView.class);
      // view is reused for each view that needs both a field and a listener, or only a listener.
      View view;
      view = finder.findRequiredView(source, R.id.buy_price_layout, "field 'buyPriceLayout' and method 'changeBuyDir'");
      target.buyPriceLayout = view;
      view7f0a00eb = view;
      // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
      // call changeBuyDir twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeBuyDir(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.sell_price_layout, "field 'sellPriceLayout' and method 'changeSellDir'");
      target.sellPriceLayout = view;
      view7f0a0537 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeSellDir(p0);
        }
      });
      target.lotLayout = finder.findRequiredView(source, R.id.order_lot_layout, "field 'lotLayout'");
      target.lotRange = finder.findRequiredViewAsType(source, R.id.order_lot_range, "field 'lotRange'", TitleRangeSingleView.class);
      target.orderTypeLayout = finder.findRequiredView(source, R.id.layout_order_type, "field 'orderTypeLayout'");
      target.orderTypeSpinner = finder.findRequiredViewAsType(source, R.id.spinner_order_type, "field 'orderTypeSpinner'", Spinner.class);
      target.lotEditView = finder.findRequiredViewAsType(source, R.id.order_lot_input, "field 'lotEditView'", NumericEdit.class);
      target.lotValueFastLayout = finder.findRequiredViewAsType(source, R.id.order_lot_value_fast_layout, "field 'lotValueFastLayout'", LinearLayout.class);
      target.bottomView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", OrderBottomView.class);
      target.offsetParent = finder.findRequiredView(source, R.id.order_offset_parent, "field 'offsetParent'");
      target.offsetInput = finder.findRequiredViewAsType(source, R.id.order_offset_input, "field 'offsetInput'", TextView.class);
      view = finder.findRequiredView(source, R.id.order_offset_image, "field 'offsetImage' and method 'offsetChanged'");
      // castView checks the found view against the ImageView field type, while the uncast
      // reference is kept for the listener.
      target.offsetImage = finder.castView(view, R.id.order_offset_image, "field 'offsetImage'");
      view7f0a043b = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.offsetChanged(p0);
        }
      });
      target.offsetSeekBar = finder.findRequiredViewAsType(source, R.id.order_offset_seek, "field 'offsetSeekBar'", SeekBar.class);
      target.marginText = finder.findRequiredViewAsType(source, R.id.order_margin_text, "field 'marginText'", TextView.class);
      target.freeMarginText = finder.findRequiredViewAsType(source, R.id.order_free_margin_text, "field 'freeMarginText'", TextView.class);
      target.createMarketLineChart = finder.findRequiredViewAsType(source, R.id.chart_create_market, "field 'createMarketLineChart'", MyLightningLineChart.class);
      // From here on, views bind only a click handler and set no fragment field.
      view = finder.findRequiredView(source, R.id.create_title_left_btn, "method 'onLeftTitleClick'");
      view7f0a015d = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLeftTitleClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.product_name_layout, "method 'onProductTitleClick'");
      view7f0a047f = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProductTitleClick(p0);
        }
      });
      // Six views, from this one through order_free_margin_label, share onNounLabelClick, which
      // tells them apart by view id.
      view = finder.findRequiredView(source, R.id.create_title_right_btn, "method 'onNounLabelClick'");
      view7f0a015f = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.create_title_right_btn_two, "method 'onNounLabelClick'");
      view7f0a0160 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.order_lot_label, "method 'onNounLabelClick'");
      view7f0a0435 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.order_offset_label, "method 'onNounLabelClick'");
      view7f0a043d = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.order_margin_label, "method 'onNounLabelClick'");
      view7f0a0439 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.order_free_margin_label, "method 'onNounLabelClick'");
      view7f0a0426 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.order_deposit_image, "method 'onDepositClick'");
      view7f0a040f = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDepositClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.morder_input_lot_left_setting, "method 'lotSettings'");
      view7f0a03b6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.lotSettings(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Captured before super.unbind so the fields below are cleared on the same fragment even if
      // the parent drops its reference.
      final T target = this.target;

      super.unbind();
      // Every field set in the constructor is nulled, which releases the layout's views from the
      // fragment.
      target.tvCreateTitle = null;
      target.productNameText = null;
      target.buyPriceLayout = null;
      target.sellPriceLayout = null;
      target.lotLayout = null;
      target.lotRange = null;
      target.orderTypeLayout = null;
      target.orderTypeSpinner = null;
      target.lotEditView = null;
      target.lotValueFastLayout = null;
      target.bottomView = null;
      target.offsetParent = null;
      target.offsetInput = null;
      target.offsetImage = null;
      target.offsetSeekBar = null;
      target.marginText = null;
      target.freeMarginText = null;
      target.createMarketLineChart = null;

      // Each listener holds the final target, so it is cleared before the view reference is
      // dropped. unbind must run only once, because a second call would dereference these nulled
      // fields.
      view7f0a00eb.setOnClickListener(null);
      view7f0a00eb = null;
      view7f0a0537.setOnClickListener(null);
      view7f0a0537 = null;
      view7f0a043b.setOnClickListener(null);
      view7f0a043b = null;
      view7f0a015d.setOnClickListener(null);
      view7f0a015d = null;
      view7f0a047f.setOnClickListener(null);
      view7f0a047f = null;
      view7f0a015f.setOnClickListener(null);
      view7f0a015f = null;
      view7f0a0160.setOnClickListener(null);
      view7f0a0160 = null;
      view7f0a0435.setOnClickListener(null);
      view7f0a0435 = null;
      view7f0a043d.setOnClickListener(null);
      view7f0a043d = null;
      view7f0a0439.setOnClickListener(null);
      view7f0a0439 = null;
      view7f0a0426.setOnClickListener(null);
      view7f0a0426 = null;
      view7f0a040f.setOnClickListener(null);
      view7f0a040f = null;
      view7f0a03b6.setOnClickListener(null);
      view7f0a03b6 = null;
    }
  }
}
