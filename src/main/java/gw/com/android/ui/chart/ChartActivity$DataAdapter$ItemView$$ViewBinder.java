/*
 * Binds one period tab's views into a ChartActivity.DataAdapter.ItemView holder for ButterKnife.
 * The tab text becomes mView and gets a debounced click routed to the holder's onClick, and
 * indicator, moreImageView and item_layout fill the holder's other fields. unbind nulls those
 * fields, removes the click listener kept in tabClickView and drops the target.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;
/**
 * Binds one period tab; a tap on its text goes to the holder's onClick.
 */
public class ChartActivity$DataAdapter$ItemView$$ViewBinder<T extends ChartActivity.DataAdapter.ItemView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ChartActivity.DataAdapter.ItemView> implements Unbinder {
        protected T target;
        /**
         * Kept only so that unbind can detach the listener from the same view.
         */
        private View tabClickView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            View view = finder.findRequiredView(source, R.id.tv_chart_tab, "field 'mView' and method 'onClick'");
            target.mView = finder.castView(view, R.id.tv_chart_tab, "field 'mView'");
            tabClickView = view;
            // Debounced: a repeat tap before the main looper re-enables clicks is dropped.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.indicator = finder.findRequiredView(source, R.id.view_indicator, "field 'indicator'");
            target.moreImageView = finder.findRequiredViewAsType(source, R.id.iv_go_more, "field 'moreImageView'", ImageView.class);
            target.item_layout = finder.findRequiredView(source, R.id.layout_chart_tab, "field 'item_layout'");
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws here instead of touching a holder that is already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mView = null;
            target.indicator = null;
            target.moreImageView = null;
            target.item_layout = null;
            // Removing the listener drops the anonymous class that holds the holder.
            tabClickView.setOnClickListener(null);
            tabClickView = null;
            this.target = null;
        }
    }
}
