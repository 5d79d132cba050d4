package gw.com.android.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import gw.com.android.ui.views.CommonTitleBar;

/**
 * Binds the title bar every BaseActivity layout may hold; screens' binders extend InnerUnbinder.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends BaseActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Optional: screens without a title bar leave it null.
            target.mTitleBar = finder.findOptionalViewAsType(source, R.id.common_title_bar, "field 'mTitleBar'", CommonTitleBar.class);
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTitleBar = null;
            target = null;
        }
    }
}
