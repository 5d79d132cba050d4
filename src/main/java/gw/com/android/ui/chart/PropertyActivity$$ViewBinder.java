/*
 * Looks up PropertyActivity's header TextView and list RecyclerView in its layout by id, on top of
 * the bindings the base activity binder sets up, and clears both on unbind.
 */
package gw.com.android.ui.chart;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

public class PropertyActivity$$ViewBinder<T extends PropertyActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PropertyActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            target.mProView = finder.findRequiredViewAsType(source, R.id.contract_title, "field 'mProView'",
                    TextView.class);
            target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'",
                    RecyclerView.class);
        }

        @Override
        public void unbind() {
            // Takes the target before super.unbind(), so the two fields below can be cleared
            // whatever the parent does with its own reference.
            T target = this.target;

            super.unbind();

            target.mProView = null;
            target.mListView = null;
        }
    }
}
