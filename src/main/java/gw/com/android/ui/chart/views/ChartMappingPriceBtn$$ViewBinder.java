/*
 * Binds ChartMappingPriceBtn's views by id into its package-private fields, and routes taps on the
 * sell and buy layouts to clickSaleBtn and clickBuyBtn through debounced listeners. bind creates
 * an InnerUnbinder, whose constructor does every lookup at once. Its unbind later nulls each bound
 * field, removes both click listeners and clears target, so one unbinder serves exactly one bind
 * and unbind cycle.
 */
package gw.com.android.ui.chart.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.PriceTextView;

public class ChartMappingPriceBtn$$ViewBinder<T extends ChartMappingPriceBtn> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChartMappingPriceBtn> implements Unbinder {
    protected T target;

    /**
     * Holds the sell layout so that unbind can remove its click listener.
     */
    private View view2131363127;

    /**
     * Holds the buy layout so that unbind can remove its click listener.
     */
    private View view2131362027;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws an exception naming the field when the id is absent, so a layout
      // missing any of these ids fails during binding.
      target.container = finder.findRequiredView(source, R.id.chart_price_btn_container, "field 'container'");
      view = finder.findRequiredView(source, R.id.sell_price_layout, "field 'mSaleLayout' and method 'clickSaleBtn'");
      target.mSaleLayout = finder.castView(view, R.id.sell_price_layout, "field 'mSaleLayout'");
      view2131363127 = view;
      // The debounced listener calls the target's package-private click method. It holds a
      // reference to target, which is why unbind detaches it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickSaleBtn(p0);
        }
      });
      target.mSellPriceTitleCheck = finder.findRequiredViewAsType(source, R.id.sell_price_title_check, "field 'mSellPriceTitleCheck'", ImageView.class);
      view = finder.findRequiredView(source, R.id.buy_price_layout, "field 'mBuyLayout' and method 'clickBuyBtn'");
      target.mBuyLayout = finder.castView(view, R.id.buy_price_layout, "field 'mBuyLayout'");
      view2131362027 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickBuyBtn(p0);
        }
      });
      target.mBuyPriceTitleCheck = finder.findRequiredViewAsType(source, R.id.buy_price_title_check, "field 'mBuyPriceTitleCheck'", ImageView.class);
      target.mSaleTitle = finder.findRequiredViewAsType(source, R.id.sell_price_title, "field 'mSaleTitle'", TextView.class);
      target.mBuyTitle = finder.findRequiredViewAsType(source, R.id.buy_price_title, "field 'mBuyTitle'", TextView.class);
      target.mSaleV = finder.findRequiredViewAsType(source, R.id.sell_price, "field 'mSaleV'", PriceTextView.class);
      target.mBuyV = finder.findRequiredViewAsType(source, R.id.buy_price, "field 'mBuyV'", PriceTextView.class);
      target.mSpreedPrice = finder.findRequiredViewAsType(source, R.id.spreed_view, "field 'mSpreedPrice'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.container = null;
      target.mSaleLayout = null;
      target.mSellPriceTitleCheck = null;
      target.mBuyLayout = null;
      target.mBuyPriceTitleCheck = null;
      target.mSaleTitle = null;
      target.mBuyTitle = null;
      target.mSaleV = null;
      target.mBuyV = null;
      target.mSpreedPrice = null;

      // The listeners are removed from the views themselves. Nulling only the fields would leave
      // click callbacks still pointing at the target.
      view2131363127.setOnClickListener(null);
      view2131363127 = null;
      view2131362027.setOnClickListener(null);
      view2131362027 = null;

      this.target = null;
    }
  }
}
