/*
 * Binds the edit-order fragment's extra views after the bindings its base binder makes, and sends
 * clicks on three of them to one handler. The constructor looks up each required view in the
 * source and stores it on the target. It also keeps each clickable view so that unbind can later
 * remove its listener, and unbind nulls every field the constructor set.
 */
package gw.com.android.ui.chart.mapping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

public class MappingEditOrderFragment$$ViewBinder<T extends MappingEditOrderFragment> extends MappingOrderFragment$$ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen while the unbinder is constructed, so a missing id or a wrong widget
        // type fails here rather than on first use.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MappingEditOrderFragment> extends MappingOrderFragment$$ViewBinder.InnerUnbinder<T> {
        private View view7fabde;
        private View view7f1536;
        private View view7faba1;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // The base constructor runs first, so fields shared with the other order fragments are
            // set before these subclass-only ones.
            super(target, finder, source);

            target.mOrderProfitBottomPrice = (TextView)finder.findRequiredViewAsType(source, R.id.order_profit_bottom_price, "field 'mOrderProfitBottomPrice'", TextView.class);
            // The lookup throws if the id is absent, and the quoted text names the field and
            // handler in that error; castView then checks the LinearLayout type on its own.
            View view = finder.findRequiredView(source, R.id.order_profit_bottom_price_parent, "field 'mOrderProfitBottomPriceParent' and method 'onClickBottomDiscard'");
            target.mOrderProfitBottomPriceParent = (LinearLayout)finder.castView(view, R.id.order_profit_bottom_price_parent, "field 'mOrderProfitBottomPriceParent'");
            this.view7fabde = view;
            // The debouncing listener drops rapid repeat clicks. All three clickable views call
            // onClickBottomDiscard with the clicked view, so the handler must tell them apart by
            // that argument.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onClickBottomDiscard(p0);
                }
            });
            target.mOrderLossBottomPrice = (TextView)finder.findRequiredViewAsType(source, R.id.order_loss_bottom_price, "field 'mOrderLossBottomPrice'", TextView.class);
            View view2 = finder.findRequiredView(source, R.id.order_loss_bottom_price_parent, "field 'mOrderLossBottomPriceParent' and method 'onClickBottomDiscard'");
            target.mOrderLossBottomPriceParent = (LinearLayout)finder.castView(view2, R.id.order_loss_bottom_price_parent, "field 'mOrderLossBottomPriceParent'");
            this.view7f1536 = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onClickBottomDiscard(p0);
                }
            });
            View view3 = finder.findRequiredView(source, R.id.mapping_market_discard, "field 'mMappingMarketDiscard' and method 'onClickBottomDiscard'");
            target.mMappingMarketDiscard = (TextView)finder.castView(view3, R.id.mapping_market_discard, "field 'mMappingMarketDiscard'");
            this.view7faba1 = view3;
            view3.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onClickBottomDiscard(p0);
                }
            });
            target.root_view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
        }

        public void unbind() {
            // The target is copied into a local before the base unbind runs, so the assignments
            // below do not depend on what the base method clears.
            MappingEditOrderFragment target = (MappingEditOrderFragment)this.target;

            super.unbind();

            target.mOrderProfitBottomPrice = null;
            target.mOrderProfitBottomPriceParent = null;
            target.mOrderLossBottomPrice = null;
            target.mOrderLossBottomPriceParent = null;
            target.mMappingMarketDiscard = null;
            target.root_view = null;

            // Each stored view loses its listener and is dropped. This assumes unbind runs only
            // once, because a second call would reach these fields after they are already null.
            this.view7fabde.setOnClickListener(null);
            this.view7fabde = null;
            this.view7f1536.setOnClickListener(null);
            this.view7f1536 = null;
            this.view7faba1.setOnClickListener(null);
            this.view7faba1 = null;
        }
    }
}
