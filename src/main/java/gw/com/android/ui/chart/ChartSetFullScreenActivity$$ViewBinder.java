/*
 * Connects the chart-settings activity's ten SuperTextView rows to their layout views and sends
 * every tap on them to the activity's single onClick handler. All binding happens in the
 * InnerUnbinder constructor. Its super call runs the base activity binder's work first, and it
 * then keeps its own reference to each clicked view so unbind can later detach the listener.
 * unbind undoes the work in three steps: base cleanup, nulling the activity's fields, then
 * removing the listeners. bind must come before any use of the fields, and each bind is meant to
 * be paired with one unbind.
 */
package gw.com.android.ui.chart;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.allen.library.SuperTextView;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

/**
 * The generic bound lets any subclass of the activity be bound with these same lookups.
 */
public class ChartSetFullScreenActivity$$ViewBinder<T extends ChartSetFullScreenActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * Returns the unbinder that the caller must keep. All view lookups and listeners are set up
     * inside its constructor.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ChartSetFullScreenActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * These views are kept only so unbind can clear their click listeners. The activity's own
         * fields are nulled separately.
         */
        private View tv1ClickView;
        private View tv2ClickView;
        private View tv3ClickView;
        private View redupClickView;
        private View greenupClickView;
        private View openPriceClickView;
        private View newPriceClickView;
        private View highLowPriceClickView;
        private View nightClickView;
        private View mappingDataClickView;

        /**
         * Each row follows the same three steps. findRequiredView fails with an exception naming
         * the field and method if the id is absent from source. castView checks that the view fits
         * the SuperTextView field before storing it. A debounced listener then forwards the click.
         * The rows are independent, so their order does not change behaviour.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            View view;
            // If this id is missing, ButterKnife throws and uses this description in its message,
            // so the text should stay in step with the field and method names.
            view = finder.findRequiredView(source, R.id.super_cb_tv, "field 'stvTv1' and method 'onClick'");
            target.stvTv1 = finder.castView(view, R.id.super_cb_tv, "field 'stvTv1'");
            tv1ClickView = view;
            // DebouncingOnClickListener drops a click that arrives before the previous debounced
            // click has been re-armed on the main thread, so a fast double tap does not toggle a
            // setting twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // All ten rows call the same onClick, and the activity tells them apart by
                    // p0.getId(), so the clicked view itself must be passed through.
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.super_cb_tv2, "field 'stvTv2' and method 'onClick'");
            target.stvTv2 = finder.castView(view, R.id.super_cb_tv2, "field 'stvTv2'");
            tv2ClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.super_cb_tv3, "field 'stvTv3' and method 'onClick'");
            target.stvTv3 = finder.castView(view, R.id.super_cb_tv3, "field 'stvTv3'");
            tv3ClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.super_switch_redup, "field 'stvRedup' and method 'onClick'");
            target.stvRedup = finder.castView(view, R.id.super_switch_redup, "field 'stvRedup'");
            redupClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.super_switch_greenup, "field 'stvGreenup' and method 'onClick'");
            target.stvGreenup = finder.castView(view, R.id.super_switch_greenup, "field 'stvGreenup'");
            greenupClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.super_cb_open_price, "field 'stvOpenPrice' and method 'onClick'");
            target.stvOpenPrice = finder.castView(view, R.id.super_cb_open_price, "field 'stvOpenPrice'");
            openPriceClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.super_cb_new_price, "field 'stvNewPrice' and method 'onClick'");
            target.stvNewPrice = finder.castView(view, R.id.super_cb_new_price, "field 'stvNewPrice'");
            newPriceClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.super_cb_high_low_price, "field 'stvHighLowPrice' and method 'onClick'");
            target.stvHighLowPrice = finder.castView(view, R.id.super_cb_high_low_price, "field 'stvHighLowPrice'");
            highLowPriceClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.super_cb_night, "field 'stvNight' and method 'onClick'");
            target.stvNight = finder.castView(view, R.id.super_cb_night, "field 'stvNight'");
            nightClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.super_cb_clear_mapping_data, "field 'stvMappingData' and method 'onClick'");
            target.stvMappingData = finder.castView(view, R.id.super_cb_clear_mapping_data, "field 'stvMappingData'");
            mappingDataClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        /**
         * Copies target into a local before super.unbind() runs, so the clearing below acts on
         * this activity whatever the base cleanup does to its own state.
         */
        @Override public void unbind() {
            T target = this.target;

            super.unbind();

            // Nulling the fields drops the activity's hold on the views. Any use of them after
            // this point would throw NullPointerException.
            target.stvTv1 = null;
            target.stvTv2 = null;
            target.stvTv3 = null;
            target.stvRedup = null;
            target.stvGreenup = null;
            target.stvOpenPrice = null;
            target.stvNewPrice = null;
            target.stvHighLowPrice = null;
            target.stvNight = null;
            target.stvMappingData = null;

            // Listeners are removed before the references are dropped, so the views stop calling
            // back into the activity. There is no null check here, so each bind expects exactly
            // one unbind.
            tv1ClickView.setOnClickListener(null);
            tv1ClickView = null;
            tv2ClickView.setOnClickListener(null);
            tv2ClickView = null;
            tv3ClickView.setOnClickListener(null);
            tv3ClickView = null;
            redupClickView.setOnClickListener(null);
            redupClickView = null;
            greenupClickView.setOnClickListener(null);
            greenupClickView = null;
            openPriceClickView.setOnClickListener(null);
            openPriceClickView = null;
            newPriceClickView.setOnClickListener(null);
            newPriceClickView = null;
            highLowPriceClickView.setOnClickListener(null);
            highLowPriceClickView = null;
            nightClickView.setOnClickListener(null);
            nightClickView = null;
            mappingDataClickView.setOnClickListener(null);
            mappingDataClickView = null;
        }
    }
}
