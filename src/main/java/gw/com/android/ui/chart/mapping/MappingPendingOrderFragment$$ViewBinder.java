/*
 * Binds the pending-order fragment's form views after the shared ones from the base binder,
 * without attaching any click listeners. Like the market binder, it sets paired plain and
 * amount_-prefixed controls. Here, though, the price fields are number inputs with their own label
 * texts and a price tips text, and root_view is taken as a plain View. All lookups are required,
 * so the layout must supply every id. unbind nulls each field the constructor set.
 */
package gw.com.android.ui.chart.mapping;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import www.com.library.view.NumberInput;
import www.com.library.view.NumberNegativeInput;

public class MappingPendingOrderFragment$$ViewBinder<T extends MappingPendingOrderFragment> extends MappingOrderFragment$$ViewBinder<T> {

    public Unbinder bind(Finder finder, T target, Object source) {
        // When bind returns, every lookup below has already run and passed.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MappingPendingOrderFragment> extends MappingOrderFragment$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            // Base fields are bound before these. If a lookup below throws, the base bindings stay
            // on the target and no unbinder is returned to undo them.
            super(target, finder, source);

            // Same crossed mapping as the market binder: the simplify layout field binds the
            // amount layout id, and the standard layout field binds the lot layout id.
            target.morder_simplify_ll = finder.findRequiredViewAsType(source, R.id.morder_amount_ll, "field 'morder_simplify_ll'", LinearLayout.class);
            target.morder_standard_ll = finder.findRequiredViewAsType(source, R.id.morder_lot_ll, "field 'morder_standard_ll'", LinearLayout.class);
            target.mapping_trade_indicator_lot = finder.findRequiredViewAsType(source, R.id.mapping_trade_indicator_lot, "field 'mapping_trade_indicator_lot'", ImageView.class);
            target.amount_mapping_trade_indicator_lot = finder.findRequiredViewAsType(source, R.id.amount_mapping_trade_indicator_lot, "field 'amount_mapping_trade_indicator_lot'", ImageView.class);
            target.morder_input_lot_fast_list_parent = finder.findRequiredViewAsType(source, R.id.morder_input_lot_fast_list_parent, "field 'morder_input_lot_fast_list_parent'", RelativeLayout.class);
            target.amount_morder_input_lot_fast_list_parent = finder.findRequiredViewAsType(source, R.id.amount_morder_input_lot_fast_list_parent, "field 'amount_morder_input_lot_fast_list_parent'", RelativeLayout.class);
            target.morder_input_lot_fast_list = finder.findRequiredViewAsType(source, R.id.morder_input_lot_fast_list, "field 'morder_input_lot_fast_list'", RecyclerView.class);
            target.morder_amount_value_fast_list = finder.findRequiredViewAsType(source, R.id.amount_morder_input_lot_fast_list, "field 'morder_amount_value_fast_list'", RecyclerView.class);

            target.btn_custom_tips = finder.findRequiredViewAsType(source, R.id.btn_custom_tips, "field 'btn_custom_tips'", TextView.class);
            // root_view uses the untyped lookup, so any view class at that id is accepted, unlike
            // the market binder's LinearLayout check.
            target.root_view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");

            // Price is bound as NumberInput in both modes here, whereas the market binder binds
            // these same fields as TextView. The fragment's field types must therefore accept
            // NumberInput for this assignment to compile.
            target.mappingMarketPrice = finder.findRequiredViewAsType(source, R.id.mapping_market_price, "field 'mappingMarketPrice'", NumberInput.class);
            target.amount_mappingMarketPrice = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_price, "field 'amount_mappingMarketPrice'", NumberInput.class);
            target.mappingMarketLot = finder.findRequiredViewAsType(source, R.id.mapping_market_lot, "field 'mappingMarketLot'", NumberInput.class);
            // mAmountEditView again pairs with mappingMarketLot through the
            // amount_mapping_market_lot id.
            target.mAmountEditView = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_lot, "field 'mAmountEditView'", NumberInput.class);
            target.mappingMarketLoss = finder.findRequiredViewAsType(source, R.id.mapping_market_loss, "field 'mappingMarketLoss'", NumberInput.class);
            // Only the amount-mode loss input is a NumberNegativeInput, matching the market
            // binder's typing of the same id.
            target.amount_mappingMarketLoss = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_loss, "field 'amount_mappingMarketLoss'", NumberNegativeInput.class);
            target.mappingMarketProfit = finder.findRequiredViewAsType(source, R.id.mapping_market_profit, "field 'mappingMarketProfit'", NumberInput.class);
            target.amount_mappingMarketProfit = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_profit, "field 'amount_mappingMarketProfit'", NumberInput.class);

            // Each input has a label TextView, and this form adds the price labels that the market
            // binder does not bind.
            target.mapping_market_price_text = finder.findRequiredViewAsType(source, R.id.mapping_market_price_text, "field 'mapping_market_price_text'", TextView.class);
            target.amount_mapping_market_price_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_price_text, "field 'amount_mapping_market_price_text'", TextView.class);
            target.mapping_market_lot_text = finder.findRequiredViewAsType(source, R.id.mapping_market_lot_text, "field 'mapping_market_lot_text'", TextView.class);
            target.amount_mapping_market_lot_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_lot_text, "field 'amount_mapping_market_lot_text'", TextView.class);
            target.mapping_market_loss_text = finder.findRequiredViewAsType(source, R.id.mapping_market_loss_text, "field 'mapping_market_loss_text'", TextView.class);
            target.amount_mapping_market_loss_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_loss_text, "field 'amount_mapping_market_loss_text'", TextView.class);
            target.mapping_market_profit_text = finder.findRequiredViewAsType(source, R.id.mapping_market_profit_text, "field 'mapping_market_profit_text'", TextView.class);
            target.amount_mapping_market_profit_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_profit_text, "field 'amount_mapping_market_profit_text'", TextView.class);

            // The price tips text exists only in this binder and has no amount_ counterpart.
            target.mapping_market_price_text_tips = finder.findRequiredViewAsType(source, R.id.mapping_market_price_text_tips, "field 'mapping_market_price_text_tips'", TextView.class);
            target.morder_input_amount_step_text = finder.findRequiredViewAsType(source, R.id.morder_input_amount_step_text, "field 'morder_input_amount_step_text'", TextView.class);
        }

        public void unbind() {
            // The target is copied into a local before super.unbind runs, and the fields are then
            // cleared in the same groups in which they were bound.
            MappingPendingOrderFragment target = (MappingPendingOrderFragment)this.target;

            super.unbind();

            // No listeners were attached, so clearing these references is all the teardown needed.
            // Any field read after this point is null.
            target.morder_simplify_ll = null;
            target.morder_standard_ll = null;
            target.mapping_trade_indicator_lot = null;
            target.amount_mapping_trade_indicator_lot = null;
            target.morder_input_lot_fast_list_parent = null;
            target.amount_morder_input_lot_fast_list_parent = null;
            target.morder_input_lot_fast_list = null;
            target.morder_amount_value_fast_list = null;
            target.btn_custom_tips = null;
            target.root_view = null;

            target.mappingMarketPrice = null;
            target.amount_mappingMarketPrice = null;
            target.mappingMarketLot = null;
            target.mAmountEditView = null;
            target.mappingMarketLoss = null;
            target.amount_mappingMarketLoss = null;
            target.mappingMarketProfit = null;
            target.amount_mappingMarketProfit = null;

            target.mapping_market_price_text = null;
            target.amount_mapping_market_price_text = null;
            target.mapping_market_lot_text = null;
            target.amount_mapping_market_lot_text = null;
            target.mapping_market_loss_text = null;
            target.amount_mapping_market_loss_text = null;
            target.mapping_market_profit_text = null;
            target.amount_mapping_market_profit_text = null;
            target.mapping_market_price_text_tips = null;
            target.morder_input_amount_step_text = null;
        }
    }
}
