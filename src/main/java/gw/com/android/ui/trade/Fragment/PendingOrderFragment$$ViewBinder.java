/*
 * Connects the pending-order screen's layout to the fragment. Each required view is looked up by
 * resource id and stored in a fragment field, and clickable views get a listener that forwards to
 * a fragment method. bind only creates an InnerUnbinder, whose constructor does all the lookups
 * after letting the base binder bind its own views. The returned Unbinder's unbind undoes this
 * work: the base unbinds first, then every field set here is nulled and every view that got a
 * listener has it removed. The unbinder must be kept and called when the views go away, or the
 * fragment keeps references to them.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;

public class PendingOrderFragment$$ViewBinder<T extends PendingOrderFragment>
        extends BaseOrderFragment$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Nothing is stored on the binder itself. The finder and source decide where views are
        // searched, and all state lives in the returned InnerUnbinder.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps one field for each view that received a click listener, so unbind can detach exactly
     * those. Views bound only as fragment fields are not held here, because nulling the fragment
     * field is enough for them.
     */
    protected static class InnerUnbinder<T extends PendingOrderFragment> extends BaseOrderFragment$$ViewBinder.InnerUnbinder<T> {
        private View view2131362027;
        private View view2131363127;
        private View view2131362141;
        private View view2131362943;
        private View view2131362143;
        private View view2131362144;
        private View view2131362869;
        private View view2131362852;
        private View view2131362873;
        private View view2131362854;
        private View view2131362831;
        private View view2131362742;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // The base constructor runs first and binds the views the base fragment declares.
            // Everything after it touches only fields declared in PendingOrderFragment, which are
            // package-private so this class in the same package can assign them.
            super(target, finder, source);

            // findRequiredViewAsType throws when the id is absent from source or the view has
            // another class, and the quoted string names the field in that error. A layout missing
            // create_title therefore fails here rather than later with a null field.
            target.tvCreateTitle = finder.findRequiredViewAsType(source, R.id.create_title, "field 'tvCreateTitle'", TextView.class);
            target.productNameText = finder.findRequiredViewAsType(source, R.id.text_product_name, "field 'productNameText'", TextView.class);
            // Both price areas are a field and a click target, so the same View is kept twice. One
            // copy is on the fragment; the other is in a local field that unbind uses to remove
            // the listener after the fragment field has been nulled.
            view2131362027 = finder.findRequiredView(source, R.id.buy_price_layout, "field 'buyPriceLayout' and method 'changeBuyDir'");
            target.buyPriceLayout = view2131362027;
            // DebouncingOnClickListener ignores further clicks until the main thread has run the
            // re-enable it posts, so a fast double tap calls changeBuyDir only once.
            view2131362027.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.changeBuyDir(p0);
                }
            });
            view2131363127 = finder.findRequiredView(source, R.id.sell_price_layout, "field 'sellPriceLayout' and method 'changeSellDir'");
            target.sellPriceLayout = view2131363127;
            view2131363127.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.changeSellDir(p0);
                }
            });
            // orderTypeLayout gets no listener here; the fragment sets its own click handler on
            // it, which opens the spinner.
            target.orderTypeLayout = finder.findRequiredView(source, R.id.layout_order_type, "field 'orderTypeLayout'");
            target.orderTypeSpinner = finder.findRequiredViewAsType(source, R.id.spinner_order_type, "field 'orderTypeSpinner'", Spinner.class);
            target.priceRange = finder.findRequiredViewAsType(source, R.id.order_price_range, "field 'priceRange'", TitleRangeSingleView.class);
            target.priceEditView = finder.findRequiredViewAsType(source, R.id.order_price_input, "field 'priceEditView'", NumericEdit.class);
            target.lotEditView = finder.findRequiredViewAsType(source, R.id.order_lot_input, "field 'lotEditView'", NumericEdit.class);
            target.lotRange = finder.findRequiredViewAsType(source, R.id.order_lot_range, "field 'lotRange'", TitleRangeSingleView.class);
            target.lotValueFastLayout  = finder.findRequiredViewAsType(source, R.id.order_lot_value_fast_layout, "field 'lotValueFastLayout'", LinearLayout.class);
            target.bottomView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", OrderBottomView.class);
            target.expiryGroup = finder.findRequiredViewAsType(source, R.id.order_expiry_group, "field 'expiryGroup'", RadioGroup.class);
            target.marginText = finder.findRequiredViewAsType(source, R.id.order_margin_text, "field 'marginText'", TextView.class);
            target.freeMarginText = finder.findRequiredViewAsType(source, R.id.order_free_margin_text, "field 'freeMarginText'", TextView.class);
            target.createPendingLineChart = finder.findRequiredViewAsType(source, R.id.chart_create_pending ,"field 'createPendingLineChart'", MyLightningLineChart.class);
            // Views bound only for a method are not stored on the fragment. The local field is
            // their only reference and is kept for unbind.
            view2131362141 =  finder.findRequiredView(source, R.id.create_title_left_btn, "method 'onLeftTitleClick'");
            view2131362141.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onLeftTitleClick(p0);
                }
            });
            view2131362943 = finder.findRequiredView(source, R.id.product_name_layout, "method 'onProductTitleClick'");
            view2131362943.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onProductTitleClick(p0);
                }
            });
            // Six views share onNounLabelClick: both right title buttons and four labels. The
            // handler tells them apart by view id, so each must keep a distinct id in the layout.
            view2131362143 = finder.findRequiredView(source, R.id.create_title_right_btn, "method 'onNounLabelClick'");
            view2131362143.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNounLabelClick(p0);
                }
            });
            view2131362144 = finder.findRequiredView(source, R.id.create_title_right_btn_two, "method 'onNounLabelClick'");
            view2131362144.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNounLabelClick(p0);
                }
            });
            view2131362869 = finder.findRequiredView(source, R.id.order_lot_label, "method 'onNounLabelClick'");
            view2131362869.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNounLabelClick(p0);
                }
            });
            view2131362852 = finder.findRequiredView(source, R.id.order_expiry_label, "method 'onNounLabelClick'");
            view2131362852.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNounLabelClick(p0);
                }
            });
            view2131362873 = finder.findRequiredView(source, R.id.order_margin_label, "method 'onNounLabelClick'");
            view2131362873.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNounLabelClick(p0);
                }
            });
            view2131362854 = finder.findRequiredView(source, R.id.order_free_margin_label, "method 'onNounLabelClick'");
            view2131362854.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNounLabelClick(p0);
                }
            });
            view2131362831 = finder.findRequiredView(source, R.id.order_deposit_image, "method 'onDepositClick'");
            view2131362831.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDepositClick(p0);
                }
            });

            // The lot-settings view forwards to lotSettings, which opens another screen for a
            // result; the debounce keeps a fast double tap from starting it twice.
            view2131362742 = finder.findRequiredView(source, R.id.morder_input_lot_left_setting, "method 'lotSettings'");
            view2131362742.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.lotSettings(view);
                }
            });
        }

        @Override
        public void unbind() {
            // The target is read into a local before super.unbind(), so the fragment can still be
            // reached if the base clears its own reference.
            T target = this.target;

            super.unbind();

            // The fields nulled here are the same set the constructor assigned. A field added to
            // the constructor but left out here would keep pointing at a destroyed view.
            target.tvCreateTitle = null;
            target.productNameText = null;
            target.buyPriceLayout = null;
            target.sellPriceLayout = null;
            target.orderTypeLayout  = null;
            target.orderTypeSpinner = null;
            target.priceRange = null;
            target.priceEditView = null;
            target.lotEditView = null;
            target.lotRange = null;
            target.lotValueFastLayout = null;
            target.bottomView = null;
            target.expiryGroup = null;
            target.marginText = null;
            target.freeMarginText = null;
            target.createPendingLineChart = null;

            // Each listener is removed before the reference is dropped. The anonymous listeners
            // capture target, so a view that outlives the unbind would otherwise keep the fragment
            // reachable.
            view2131362027.setOnClickListener(null);
            view2131362027 = null;
            view2131363127.setOnClickListener(null);
            view2131363127 = null;
            view2131362141.setOnClickListener(null);
            view2131362141 = null;
            view2131362943.setOnClickListener(null);
            view2131362943 = null;
            view2131362143.setOnClickListener(null);
            view2131362143 = null;
            view2131362144.setOnClickListener(null);
            view2131362144 = null;
            view2131362869.setOnClickListener(null);
            view2131362869 = null;
            view2131362852.setOnClickListener(null);
            view2131362852 = null;
            view2131362873.setOnClickListener(null);
            view2131362873 = null;
            view2131362854.setOnClickListener(null);
            view2131362854 = null;
            view2131362831.setOnClickListener(null);
            view2131362831 = null;
            view2131362742.setOnClickListener(null);
            view2131362742 = null;
        }
    }
}
