/*
 * Connects the views of one quote list row to the public fields of a
 * QuoteSelfListAdapter.QuoteItemView and sends debounced clicks on the row container to
 * onProductClick. The InnerUnbinder constructor does all lookups at once; each required view must
 * exist in the row layout, or the Finder fails. unbind then clears the same fields and the click
 * listener, and it can run only once per binding.
 */
package gw.com.android.ui.quote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.CopyLineChart;

import fx.com.android.R;

import www.com.library.view.PriceTextView;

/**
 * QuoteItemView's constructor reaches this through ButterKnife.bind; the returned Unbinder is the
 * only handle for undoing the binding.
 */
public class QuoteSelfListAdapter$QuoteItemView$$ViewBinder<T extends QuoteSelfListAdapter.QuoteItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the clicked view so that unbind can reverse exactly what the constructor
   * set up.
   */
  protected static class InnerUnbinder<T extends QuoteSelfListAdapter.QuoteItemView> implements Unbinder {
          /**
           * Holds the row container that received the click listener, so unbind can detach it even
           * after the target field is nulled.
           */
          private View view2131362592;
          protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

          View view;
          view = finder.findRequiredView(source, R.id.ll_product_item, "field 'productItemView' and method 'onProductClick'");
          target.productItemView = view;
          view2131362592 = view;
          // DebouncingOnClickListener drops clicks that arrive too close together; onProductClick
          // adds its own fast-double-click check on top of this.
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onProductClick(p0);
            }
          });
          target.tvProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'tvProductName'", TextView.class);
          target.tvProductSubName = finder.findRequiredViewAsType(source, R.id.product_sub_name, "field 'tvProductSubName'", TextView.class);
          target.tvProductState = finder.findRequiredViewAsType(source, R.id.product_states, "field 'tvProductState'", TextView.class);
          target.tvSellPrice = finder.findRequiredViewAsType(source, R.id.sell_price, "field 'tvSellPrice'", PriceTextView.class);
          target.tvBuyPrice = finder.findRequiredViewAsType(source, R.id.buy_price, "field 'tvBuyPrice'", PriceTextView.class);
          target.listTimeChart = finder.findRequiredViewAsType(source, R.id.list_time_chart, "field 'listTimeChart'", CopyLineChart.class);
          target.quoteListDivider = finder.findRequiredView(source, R.id.quote_list_divider, "field 'quoteListDivider'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here because target is set to null at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.productItemView = null;
      target.tvProductName = null;
      target.tvProductSubName = null;
      target.tvProductState = null;
      target.tvSellPrice = null;
      target.tvBuyPrice = null;
      target.listTimeChart = null;
      target.quoteListDivider = null;

      // The listener is removed from the stored view, not from target.productItemView, because
      // that field was nulled above.
      view2131362592.setOnClickListener(null);
      view2131362592 = null;

      this.target = null;
    }
  }
}
