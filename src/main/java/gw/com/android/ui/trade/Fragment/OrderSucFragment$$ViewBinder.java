/*
 * Wires OrderSucFragment's view fields and click handlers to views found in a root source through
 * ButterKnife's Finder, and undoes that wiring on unbind. bind hands all the work to
 * InnerUnbinder, whose constructor does every lookup in one pass and keeps the three clickable
 * views so their listeners can be removed later. The custom left button and left_nav_btn both
 * route to onLeftClick, and the custom right button routes to onRightClick. unbind must follow
 * bind and may run only once: it clears the target's fields and listeners, then nulls target so
 * that a second call throws.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.TintTextView;

public class OrderSucFragment$$ViewBinder<T extends OrderSucFragment> implements ViewBinder<T> {

    public OrderSucFragment$$ViewBinder() {
    }

    /**
     * Returns a fresh InnerUnbinder on each call; the caller keeps it so it can release the views
     * later.
     */
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new OrderSucFragment$$ViewBinder.InnerUnbinder(target, finder, source);
    }

    /**
     * Holds the target and the clicked views between binding and unbind; a null target marks the
     * bindings as already cleared.
     */
    protected static class InnerUnbinder<T extends OrderSucFragment> implements Unbinder {
        protected T target;
        private View view2131362003;
        private View view2131362004;
        private View view2131362529;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredView fails with an exception that names the description string when the
            // id is absent, so every view listed here must exist in the layout.
            View view = finder.findRequiredView(source, R.id.toolbar_title, "field \'toolbarTitleView\'");
            target.toolbarTitleView = (TextView)finder.castView(view, R.id.toolbar_title, "field \'toolbarTitleView\'");
            view = finder.findRequiredView(source, R.id.btn_custom_left, "field \'leftBtn\' and method \'onLeftClick\'");
            target.leftBtn = (TintTextView)finder.castView(view, R.id.btn_custom_left, "field \'leftBtn\'");
            // Kept so that unbind can detach the click listener from this exact view.
            this.view2131362003 = view;
            // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards them;
            // the fragment's handlers add their own fast-double-click check on top.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onLeftClick(p0);
                }
            });
            // Bound without a cast because the field is a plain View.
            target.divider_operation = finder.findRequiredView(source, R.id.divider_operation, "field \'divider_operation\'");
            view = finder.findRequiredView(source, R.id.btn_custom_right, "field \'rightBtn\' and method \'onRightClick\'");
            target.rightBtn = (TintTextView)finder.castView(view, R.id.btn_custom_right, "field \'rightBtn\'");
            this.view2131362004 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onRightClick(p0);
                }
            });
            target.res_num_parent = (LinearLayout)finder.findRequiredViewAsType(source, R.id.res_num_parent, "field \'res_num_parent\'", LinearLayout.class);
            target.res_num_sub_name = (TextView)finder.findRequiredViewAsType(source, R.id.res_num_sub_name, "field \'res_num_sub_name\'", TextView.class);
            target.res_num_lot_or_amount = (TextView)finder.findRequiredViewAsType(source, R.id.res_num_lot_or_amount, "field \'res_num_lot_or_amount\'", TextView.class);
            target.mListView = (RecyclerView)finder.findRequiredViewAsType(source, R.id.list_view, "field \'mListView\'", RecyclerView.class);
            target.scroll_order = (ScrollView)finder.findRequiredViewAsType(source, R.id.scroll_order, "field \'scroll_order\'", ScrollView.class);
            // This view gets only a listener and no field, and it shares onLeftClick with leftBtn,
            // so the two act the same.
            view = finder.findRequiredView(source, R.id.left_nav_btn, "method \'onLeftClick\'");
            this.view2131362529 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onLeftClick(p0);
                }
            });
        }

        public void unbind() {
            T target = this.target;
            // A second unbind finds target null and throws instead of clearing twice.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.toolbarTitleView = null;
                target.leftBtn = null;
                target.divider_operation = null;
                target.rightBtn = null;
                target.res_num_parent = null;
                target.res_num_sub_name = null;
                target.res_num_lot_or_amount = null;
                target.mListView = null;
                target.scroll_order = null;
                // Listeners are removed as well as fields so that the views stop holding the
                // anonymous listeners, which capture the fragment.
                this.view2131362003.setOnClickListener(null);
                this.view2131362003 = null;
                this.view2131362004.setOnClickListener(null);
                this.view2131362004 = null;
                this.view2131362529.setOnClickListener(null);
                this.view2131362529 = null;
                this.target = null;
            }
        }
    }
}
