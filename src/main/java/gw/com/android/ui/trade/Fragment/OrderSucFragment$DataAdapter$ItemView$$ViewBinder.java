/*
 * Binds the six child views of one order-result list row into an ItemView holder and clears them
 * again on unbind. ItemView's constructor triggers bind, which creates an InnerUnbinder. Every
 * lookup is required and typed, so the row layout must contain each id with a matching view class.
 * No click listeners are set here, so unbind only nulls the fields and the stored target.
 */
package gw.com.android.ui.trade.Fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class OrderSucFragment$DataAdapter$ItemView$$ViewBinder<T extends OrderSucFragment.DataAdapter.ItemView> implements ViewBinder<T> {

    public OrderSucFragment$DataAdapter$ItemView$$ViewBinder() {
    }

    public Unbinder bind(Finder finder, final T target, Object source) {
        return new OrderSucFragment$DataAdapter$ItemView$$ViewBinder.InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends OrderSucFragment.DataAdapter.ItemView> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType both finds the view and checks its class, failing when the id
            // is missing or the view is of another type.
            target.mView = (TextView)finder.findRequiredViewAsType(source, R.id.title_view, "field \'mView\'", TextView.class);
            target.mValueView = (TextView)finder.findRequiredViewAsType(source, R.id.value_view, "field \'mValueView\'", TextView.class);
            target.mValueView2 = (LinearLayout)finder.findRequiredViewAsType(source, R.id.value_view2, "field \'mValueView2\'", LinearLayout.class);
            target.mValuePrice = (TextView)finder.findRequiredViewAsType(source, R.id.value_price, "field \'mValuePrice\'", TextView.class);
            target.mValuePoint = (TextView)finder.findRequiredViewAsType(source, R.id.value_point, "field \'mValuePoint\'", TextView.class);
            target.mValueNote = (ImageView)finder.findRequiredViewAsType(source, R.id.value_note, "field \'mValueNote\'", ImageView.class);
        }

        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, and repeating it throws.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mView = null;
                target.mValueView = null;
                target.mValueView2 = null;
                target.mValuePrice = null;
                target.mValuePoint = null;
                target.mValueNote = null;
                this.target = null;
            }
        }
    }
}
