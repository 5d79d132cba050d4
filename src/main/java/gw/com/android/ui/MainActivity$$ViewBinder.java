/*
 * Binds the main activity's bottom tab view from the bottom_tab id after the base binder has bound
 * its own views. On unbind, the base bindings are released first and then that field is cleared.
 * findRequiredViewAsType throws when the layout has no such view, so the field is non-null once
 * construction finishes.
 */
package gw.com.android.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.views.MainBottomTabView;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MainActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            target.mHomeTabView = finder.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mHomeTabView'", MainBottomTabView.class);
        }

        @Override public void unbind() {
            MainActivity target = (MainActivity) this.target;
            super.unbind();
            target.mHomeTabView = null;
        }
    }
}
