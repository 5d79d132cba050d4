/*
 * Generated ButterKnife binder for ChartPriceBtn. It sets the container, both price layouts, the
 * price texts and the spread view, and it routes clicks on the sell and buy layouts to
 * clickSaleBtn and clickBuyBtn. It keeps its own references to the two clicked views so unbind can
 * detach their listeners as well as null the target's fields.
 */
package gw.com.android.ui.chart.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.PriceTextView;

public class ChartPriceBtn$$ViewBinder<T extends ChartPriceBtn> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChartPriceBtn> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener it set on this view.
     */
    private View saleLayoutListenerView;

    private View buyLayoutListenerView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.container = finder.findRequiredView(source, R.id.chart_price_btn_container, "field 'container'");
      // The description names both the field and the click method, so a missing id reports both in
      // its error.
      View saleView = finder.findRequiredView(source, R.id.sell_price_layout, "field 'mSaleLayout' and method 'clickSaleBtn'");
      // castView checks that the view found really is a LinearLayout before it is stored in the
      // typed field.
      target.mSaleLayout = (LinearLayout) finder.castView(saleView, R.id.sell_price_layout, "field 'mSaleLayout'");
      saleLayoutListenerView = saleView;
      // ButterKnife's DebouncingOnClickListener ignores further clicks that arrive in quick
      // succession before handing the click to the target method.
      saleView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickSaleBtn(p0);
        }
      });
      View buyView = finder.findRequiredView(source, R.id.buy_price_layout, "field 'mBuyLayout' and method 'clickBuyBtn'");
      target.mBuyLayout = (LinearLayout) finder.castView(buyView, R.id.buy_price_layout, "field 'mBuyLayout'");
      buyLayoutListenerView = buyView;
      buyView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBuyBtn(p0);
        }
      });
      target.mSaleV = finder.findRequiredViewAsType(source, R.id.sell_price, "field 'mSaleV'", PriceTextView.class);
      target.mBuyV = finder.findRequiredViewAsType(source, R.id.buy_price, "field 'mBuyV'", PriceTextView.class);
      target.mSpreadPrice = finder.findRequiredViewAsType(source, R.id.spread_view, "field 'mSpreadPrice'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.container = null;
      target.mSaleLayout = null;
      target.mBuyLayout = null;
      target.mSaleV = null;
      target.mBuyV = null;
      target.mSpreadPrice = null;

      // Listeners are cleared before the references are dropped; otherwise the views would keep
      // the listeners, and through them the target.
      saleLayoutListenerView.setOnClickListener(null);
      saleLayoutListenerView = null;
      buyLayoutListenerView.setOnClickListener(null);
      buyLayoutListenerView = null;

      this.target = null;
    }
  }
}
