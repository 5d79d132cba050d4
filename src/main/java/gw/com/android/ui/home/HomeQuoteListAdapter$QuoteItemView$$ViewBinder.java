/*
 * Binds the four TextView fields of a QuoteItemView to views in its layout through butterknife,
 * and clears them again on unbind. bind hands the work to an InnerUnbinder, whose constructor does
 * all the lookups at once and keeps the target until unbind is called a single time.
 */
package gw.com.android.ui.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

/**
 * 实现butterknife的ViewBinder接口，绑定QuoteItemView的控件
 */
public class HomeQuoteListAdapter$QuoteItemView$$ViewBinder<T extends HomeQuoteListAdapter.QuoteItemView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends HomeQuoteListAdapter.QuoteItemView> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType looks each id up in source and casts the view to TextView;
            // the quoted field name only labels the error raised when the id is missing.
            target.tvPercentView = finder.findRequiredViewAsType(source, R.id.percent_view, "field 'tvPercentView'", TextView.class);
            target.tvProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'tvProductName'", TextView.class);
            target.tvNewPrice = finder.findRequiredViewAsType(source, R.id.new_price, "field 'tvNewPrice'", TextView.class);
            target.tvRisePrice = finder.findRequiredViewAsType(source, R.id.rise_view, "field 'tvRisePrice'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so bindings can be cleared
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvPercentView = null;
            target.tvProductName = null;
            target.tvNewPrice = null;
            target.tvRisePrice = null;

            // Dropping the reference is what makes the check above fail on a repeated unbind.
            this.target = null;
        }
    }
}
