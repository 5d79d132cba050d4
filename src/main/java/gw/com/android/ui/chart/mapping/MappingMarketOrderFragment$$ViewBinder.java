/*
 * Binds the market-order fragment's form views after the shared ones from the base binder, with no
 * click handling, so unbind only has to null fields. Most views come in pairs: a plain one and an
 * amount_-prefixed one bound to a parallel id. This gives the fragment two copies of the lot,
 * price, loss and profit controls, plus a layout for each mode. Every lookup is required, so the
 * layout must contain all these ids or construction fails. Each field assigned here is set back to
 * null in unbind.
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

public class MappingMarketOrderFragment$$ViewBinder<T extends MappingMarketOrderFragment> extends MappingOrderFragment$$ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        // Returning the unbinder means every required lookup below has already run and passed its
        // type check.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MappingMarketOrderFragment> extends MappingOrderFragment$$ViewBinder.InnerUnbinder<T> {

        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            // Field names and ids differ here: morder_simplify_ll binds the amount layout id and
            // morder_standard_ll binds the lot layout id. Renaming either side must keep this
            // crossed mapping.
            target.morder_simplify_ll = finder.findRequiredViewAsType(source, R.id.morder_amount_ll, "field 'morder_simplify_ll'", LinearLayout.class);
            target.morder_standard_ll = finder.findRequiredViewAsType(source, R.id.morder_lot_ll, "field 'morder_standard_ll'", LinearLayout.class);
            target.mapping_trade_indicator_lot = finder.findRequiredViewAsType(source, R.id.mapping_trade_indicator_lot, "field 'mapping_trade_indicator_lot'", ImageView.class);
            target.amount_mapping_trade_indicator_lot = finder.findRequiredViewAsType(source, R.id.amount_mapping_trade_indicator_lot, "field 'amount_mapping_trade_indicator_lot'", ImageView.class);
            target.morder_input_lot_fast_list_parent = finder.findRequiredViewAsType(source, R.id.morder_input_lot_fast_list_parent, "field 'morder_input_lot_fast_list_parent'", RelativeLayout.class);
            target.amount_morder_input_lot_fast_list_parent = finder.findRequiredViewAsType(source, R.id.amount_morder_input_lot_fast_list_parent, "field 'amount_morder_input_lot_fast_list_parent'", RelativeLayout.class);
            target.morder_input_lot_fast_list = finder.findRequiredViewAsType(source, R.id.morder_input_lot_fast_list, "field 'morder_input_lot_fast_list'", RecyclerView.class);
            // morder_amount_value_fast_list takes the amount_ fast-list id, not an id that matches
            // its own name.
            target.morder_amount_value_fast_list = finder.findRequiredViewAsType(source, R.id.amount_morder_input_lot_fast_list, "field 'morder_amount_value_fast_list'", RecyclerView.class);

            target.btn_custom_tips = finder.findRequiredViewAsType(source, R.id.btn_custom_tips, "field 'btn_custom_tips'", TextView.class);
            // root_view is requested as a LinearLayout here, while the pending binder takes it as
            // a plain View. A different root class at this id fails the type check only for this
            // fragment.
            target.root_view = finder.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
            // The market price fields are typed TextView in this binder, whereas the pending-order
            // binder types mappingMarketPrice and its amount twin as NumberInput.
            target.tv_market_price = finder.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tv_market_price'", TextView.class);
            target.amount_tv_market_price = finder.findRequiredViewAsType(source, R.id.amount_tv_market_price, "field 'amount_tv_market_price'", TextView.class);
            target.mappingMarketPrice = finder.findRequiredViewAsType(source, R.id.mapping_market_price, "field 'mappingMarketPrice'", TextView.class);

            target.amount_mappingMarketPrice = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_price, "field 'amount_mappingMarketPrice'", TextView.class);
            target.mapping_market_lot_text = finder.findRequiredViewAsType(source, R.id.mapping_market_lot_text, "field 'mapping_market_lot_text'", TextView.class);
            target.amount_mapping_market_lot_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_lot_text, "field 'amount_mapping_market_lot_text'", TextView.class);
            target.mapping_market_loss_text = finder.findRequiredViewAsType(source, R.id.mapping_market_loss_text, "field 'mapping_market_loss_text'", TextView.class);
            target.amount_mapping_market_loss_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_loss_text, "field 'amount_mapping_market_loss_text'", TextView.class);
            target.mapping_market_profit_text = finder.findRequiredViewAsType(source, R.id.mapping_market_profit_text, "field 'mapping_market_profit_text'", TextView.class);
            target.amount_mapping_market_profit_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_profit_text, "field 'amount_mapping_market_profit_text'", TextView.class);
            target.mappingMarketLot = finder.findRequiredViewAsType(source, R.id.mapping_market_lot, "field 'mappingMarketLot'", NumberInput.class);

            // mAmountEditView is the amount-mode twin of mappingMarketLot and is bound to the
            // amount_mapping_market_lot id, despite its different name.
            target.mAmountEditView = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_lot, "field 'mAmountEditView'", NumberInput.class);
            target.mappingMarketLoss = finder.findRequiredViewAsType(source, R.id.mapping_market_loss, "field 'mappingMarketLoss'", NumberInput.class);
            // Only the amount-mode loss field uses NumberNegativeInput. Its lot-mode twin and both
            // profit fields use NumberInput, so swapping widget classes in the layout breaks the
            // type check.
            target.amount_mappingMarketLoss = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_loss, "field 'amount_mappingMarketLoss'", NumberNegativeInput.class);
            target.mappingMarketProfit = finder.findRequiredViewAsType(source, R.id.mapping_market_profit, "field 'mappingMarketProfit'", NumberInput.class);
            target.amount_mappingMarketProfit = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_profit, "field 'amount_mappingMarketProfit'", NumberInput.class);
            target.morder_input_amount_step_text = finder.findRequiredViewAsType(source, R.id.morder_input_amount_step_text, "field 'morder_input_amount_step_text'", TextView.class);
        }

        public void unbind() {
            // The target is copied into a local before super.unbind runs. None of these fields
            // carry listeners, so clearing them is the whole teardown for this subclass.
            MappingMarketOrderFragment target = (MappingMarketOrderFragment)this.target;

            super.unbind();

            // Nulling releases the view references so the fragment no longer holds its old views.
            // Any code that reads these fields after unbinding sees null.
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
            target.tv_market_price = null;
            target.amount_tv_market_price = null;
            target.mappingMarketPrice = null;

            target.amount_mappingMarketPrice = null;
            target.mapping_market_lot_text = null;
            target.amount_mapping_market_lot_text = null;
            target.mapping_market_loss_text = null;
            target.amount_mapping_market_loss_text = null;
            target.mapping_market_profit_text = null;
            target.amount_mapping_market_profit_text = null;
            target.mappingMarketLot = null;

            target.mAmountEditView = null;
            target.mappingMarketLoss = null;
            target.amount_mappingMarketLoss = null;
            target.mappingMarketProfit = null;
            target.amount_mappingMarketProfit = null;
            target.morder_input_amount_step_text = null;
        }
    }
}
