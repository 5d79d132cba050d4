/*
 * Binds the layout views of MarketOrderFragmentOld into its fields and wires click handlers to its
 * methods, on top of what the BaseOrderFragment binder already binds. bind creates an
 * InnerUnbinder, and that constructor does every lookup against the given source through the
 * Finder. The unbinder keeps each clicked view so unbind can later detach its listener and null
 * every field it set. The base constructor runs before these lookups, and the base unbind runs
 * before this class clears its own fields.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;
import gw.com.android.ui.views.TradeNumericEdit;

/**
 * Typed on the fragment so the same binder serves subclasses of MarketOrderFragmentOld. bind does
 * no work itself; it returns the unbinder, whose constructor performs the binding.
 */
public class MarketOrderFragmentOld$$ViewBinder<T extends MarketOrderFragmentOld> extends BaseOrderFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds each view that was given a click listener, so unbind can remove those listeners;
     * references set on the target fragment are not kept here.
     */
    protected static class InnerUnbinder<T extends MarketOrderFragmentOld> extends BaseOrderFragment$$ViewBinder.InnerUnbinder<T> {
        /**
         * One field per clickable view, in the order they are wired below; each is set in the
         * constructor and cleared in unbind.
         */
        private View view2131362006;
        private View view2131362746;
        private View view2131362027;
        private View view2131363127;
        private View view2131362740;
        private View view2131362731;
        private View view2131362814;

        /**
         * The target is final because the anonymous click listeners call its methods. super runs
         * first, so fields owned by the base binder exist before this binder's lookups.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            // Optional lookups return null when the layout lacks the id, so
            // mOrderInputAmountLotText, mBottomview and mOrderInputLotStepText may be null on the
            // fragment. Required lookups instead throw an exception whose message uses the
            // description string.
            target.mOrderInputAmountLotText = finder.findOptionalViewAsType(source, R.id.morder_input_amount_lot_text, "field 'mOrderInputAmountLotText'", TextView.class);
            target.mBottomview = finder.findOptionalViewAsType(source, R.id.bottom_view, "field 'mBottomview'", OrderBottomView.class);
            // Field names and ids differ here: morder_simplify_ll is bound to the amount layout
            // and morder_standard_ll to the lot layout, and the fragment's mode switching relies
            // on that pairing.
            target.morder_simplify_ll = finder.findRequiredViewAsType(source, R.id.morder_amount_ll, "field 'morder_simplify_ll'", LinearLayout.class);
            target.morder_standard_ll = finder.findRequiredViewAsType(source, R.id.morder_lot_ll, "field 'morder_standard_ll'", LinearLayout.class);
            target.mLotTitleView = finder.findRequiredViewAsType(source, R.id.morder_title_lot, "field 'mLotTitleView'", TitleRangeSingleView.class);
            target.mAmountTitleView = finder.findRequiredViewAsType(source, R.id.morder_title_amount, "field 'mAmountTitleView'", TitleRangeSingleView.class);
            target.mLotEditView = finder.findRequiredViewAsType(source, R.id.morder_input_lot, "field 'mLotEditView'", TradeNumericEdit.class);
            target.mAmountEditView = finder.findRequiredViewAsType(source, R.id.morder_input_amount, "field 'mAmountEditView'", TradeNumericEdit.class);
            target.btn_custom_tips = finder.findRequiredViewAsType(source, R.id.btn_custom_tips, "field 'btn_custom_tips'", TextView.class);
            target.morder_input_amount_step_text = finder.findRequiredViewAsType(source, R.id.morder_input_amount_step_text, "field 'morder_input_amount_step_text'", TextView.class);
            target.mOrderInputLotStepText = finder.findOptionalViewAsType(source, R.id.morder_input_lot_step_text, "field 'mOrderInputLotStepText'", TextView.class);
            target.order_create_bottom_margin = finder.findRequiredViewAsType(source, R.id.order_create_bottom_margin, "field 'order_create_bottom_margin'", TextView.class);
            // A view that is both a field and a click target is found once as required, cast to
            // the field's type, remembered in the unbinder and then given a listener. The same
            // local is reused for the next such view.
            View view = finder.findRequiredView(source, R.id.btn_custom_tips_image, "field 'btn_custom_tips_image' and method 'bottomBalanceNote'");
            target.btn_custom_tips_image = finder.castView(view, R.id.btn_custom_tips_image, "field 'btn_custom_tips_image'");
            view2131362006 = view;
            // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
            // bottomBalanceNote only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.bottomBalanceNote(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.morder_input_offset_parent, "field 'morder_input_offset_parent' and method 'offsetChanged'");
            target.morder_input_offset_parent = finder.castView(view, R.id.morder_input_offset_parent, "field 'morder_input_offset_parent'");
            view2131362746 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.offsetChanged(p0);
                }
            });
            target.fragment_morder_input_offset = finder.findRequiredViewAsType(source, R.id.fragment_morder_input_offset, "field 'fragment_morder_input_offset'", TextView.class);
            // buy_price_layout and sell_price_layout are plain View fields, so the found view is
            // assigned directly without castView.
            view = finder.findRequiredView(source, R.id.buy_price_layout, "field 'buy_price_layout' and method 'changeBuyDir'");
            target.buy_price_layout = view;
            view2131362027 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.changeBuyDir(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.sell_price_layout, "field 'sell_price_layout' and method 'changeSellDir'");
            target.sell_price_layout = view;
            view2131363127 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.changeSellDir(p0);
                }
            });
            target.morder_input_offset_edit_parent = finder.findRequiredView(source, R.id.morder_input_offset_edit_parent, "field 'morder_input_offset_edit_parent'");
            target.fragment_morder_input_offset_iv = finder.findRequiredViewAsType(source, R.id.fragment_morder_input_offset_iv, "field 'fragment_morder_input_offset_iv'", ImageView.class);
            target.trade_offset_seek = finder.findRequiredViewAsType(source, R.id.trade_offset_seek, "field 'trade_offset_seek'", SeekBar.class);
            target.morder_lot_value_fast_list = finder.findRequiredViewAsType(source, R.id.morder_lot_value_fast_list, "field 'morder_lot_value_fast_list'", RecyclerView.class);
            target.morder_amount_value_fast_list = finder.findRequiredViewAsType(source, R.id.morder_amount_value_fast_list, "field 'morder_amount_value_fast_list'", RecyclerView.class);
            // These last three views are bound only for their click handlers, so no fragment field
            // is set; the unbinder field is the only reference kept.
            View view2 = finder.findRequiredView(source, R.id.morder_input_lot_left_Layout, "method 'lotLeftLayoutNote'");
            view2131362740 = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.lotLeftLayoutNote(p0);
                }
            });
            view2 = finder.findRequiredView(source, R.id.morder_input_amount_left_Layout, "method 'amountLeftLayoutNote'");
            view2131362731 = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.amountLeftLayoutNote(p0);
                }
            });
            view2 = finder.findRequiredView(source, R.id.order_change_type_pending, "method 'changeTradeTypePending'");
            view2131362814 = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.changeTradeTypePending(p0);
                }
            });
        }

        /**
         * Clears everything the constructor set. It must run once per bind, because a second call
         * would dereference the view fields already nulled below.
         */
        @Override
        public void unbind() {
            // The target is copied to a local before super.unbind(), so the fields below can still
            // be cleared even if the base unbinder drops its own reference.
            T target = this.target;

            super.unbind();
            target.mOrderInputAmountLotText = null;
            target.mBottomview = null;
            target.morder_simplify_ll = null;
            target.morder_standard_ll = null;
            target.mLotTitleView = null;
            target.mAmountTitleView = null;
            target.mLotEditView = null;
            target.mAmountEditView = null;
            target.btn_custom_tips = null;
            target.morder_input_amount_step_text = null;
            target.mOrderInputLotStepText = null;
            target.order_create_bottom_margin = null;
            target.btn_custom_tips_image = null;
            target.morder_input_offset_parent = null;
            target.fragment_morder_input_offset = null;
            target.buy_price_layout = null;
            target.sell_price_layout = null;
            target.morder_input_offset_edit_parent = null;
            target.fragment_morder_input_offset_iv = null;
            target.trade_offset_seek = null;
            target.morder_lot_value_fast_list = null;
            target.morder_amount_value_fast_list = null;

            // Removing each listener drops the anonymous listener's hold on the fragment, so a
            // view that outlives the fragment does not keep it reachable.
            view2131362006.setOnClickListener(null);
            view2131362006 = null;
            view2131362746.setOnClickListener(null);
            view2131362746 = null;
            view2131362027.setOnClickListener(null);
            view2131362027 = null;
            view2131363127.setOnClickListener(null);
            view2131363127 = null;
            view2131362740.setOnClickListener(null);
            view2131362740 = null;
            view2131362731.setOnClickListener(null);
            view2131362731 = null;
            view2131362814.setOnClickListener(null);
            view2131362814 = null;
        }
    }
}
