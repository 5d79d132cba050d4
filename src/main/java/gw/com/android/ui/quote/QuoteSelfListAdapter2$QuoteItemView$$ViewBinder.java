/*
 * Connects a QuoteItemView's view fields to the views of its row layout and wires the row click,
 * using ButterKnife's Finder to look each view up by id in the source. bind builds an
 * InnerUnbinder whose constructor does every lookup at once. unbind later nulls those same fields
 * and detaches the click listener, and it may run only once per binding.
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

public class QuoteSelfListAdapter2$QuoteItemView$$ViewBinder<T extends QuoteSelfListAdapter2.QuoteItemView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen inside the InnerUnbinder constructor, so the returned object is the
        // only handle for undoing them.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends QuoteSelfListAdapter2.QuoteItemView> implements Unbinder {
        protected T target;
        /**
         * Kept so unbind can remove the click listener from the same view it was set on.
         */
        private View view2131362592;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView puts the quoted description in its error when the id is absent, so
            // a layout without this id breaks binding here.
            view = finder.findRequiredView(source, R.id.ll_product_item, "field 'productItemView' and method 'onProductClick'");
            target.productItemView = view;
            view2131362592 = view;
            // DebouncingOnClickListener drops clicks that come too quickly after one another
            // before forwarding to onProductClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onProductClick(p0);
                }
            });
            target.tvProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'tvProductName'", TextView.class);
            target.tvProductSubName = finder.findRequiredViewAsType(source, R.id.product_sub_name, "field 'tvProductSubName'", TextView.class);
            target.tvProductState = finder.findRequiredViewAsType(source, R.id.product_states, "field 'tvProductState'", TextView.class);
            target.tvNewPrice = finder.findRequiredViewAsType(source, R.id.new_price, "field 'tvNewPrice'", PriceTextView.class);
            target.tvProductTime = finder.findRequiredViewAsType(source, R.id.product_time, "field 'tvProductTime'", TextView.class);
            target.tvPercentView = finder.findRequiredViewAsType(source, R.id.percent_view, "field 'tvPercentView'", TextView.class);
            target.listTimeChart = finder.findRequiredViewAsType(source, R.id.list_time_chart, "field 'listTimeChart'", CopyLineChart.class);
            target.quoteListDivider = finder.findRequiredView(source, R.id.quote_list_divider, "field 'quoteListDivider'");
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target null and throws instead of touching fields that are
            // already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.productItemView = null;
            target.tvProductName = null;
            target.tvProductSubName = null;
            target.tvProductState = null;
            target.tvNewPrice = null;
            target.tvProductTime = null;
            target.tvPercentView = null;
            target.listTimeChart = null;
            target.quoteListDivider = null;

            view2131362592.setOnClickListener(null);
            view2131362592 = null;

            this.target = null;
        }
    }
}
