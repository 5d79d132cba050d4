/*
 * Looks up the optional submit view, stores it in the target's mappingMarketSubmit field and, only
 * when a view was found, routes debounced clicks to the target's submitOrder. The unbinder keeps
 * the target and the clicked view so unbind can clear the field, detach the listener and drop both
 * references.
 */
package gw.com.android.ui.chart.mapping;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

/**
 * Binds the submit button the panels share; it is optional (the edit panel has none).
 */
public class MappingOrderFragment$$ViewBinder<T extends MappingOrderFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MappingOrderFragment> implements Unbinder {
        protected T target;
        private View submitView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            View view = finder.findOptionalView(source, R.id.mapping_market_submit);
            // The cast runs even when the lookup found nothing, so the field's value depends on
            // what castView does with no view.
            target.mappingMarketSubmit = finder.castView(view, R.id.mapping_market_submit, "field 'mappingMarketSubmit'");
            if (view != null) {
                submitView = view;
                // The debouncing listener stops rapid repeat clicks before they reach submitOrder,
                // which then runs its own double-click check.
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.submitOrder();
                    }
                });
            }
        }

        @Override
        public void unbind() {
            // Target is nulled at the end of unbind, so a second unbind call ends up here and
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mappingMarketSubmit = null;
            if (submitView != null) {
                submitView.setOnClickListener(null);
                submitView = null;
            }
            target = null;
        }
    }
}
