/*
 * Binds the task screen's list, error, empty and title-bar views onto the activity's fields by
 * resource id after the base binder binds its own views, and sets those fields back to null on
 * unbind.
 */
package gw.com.android.ui.task;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import www.com.library.view.XRecyclerView;

public class TaskActivity$$ViewBinder<T extends TaskActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TaskActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            // Each lookup is required, so a layout lacking one of these ids fails at bind time;
            // the quoted text names the field in that error.
            target.xListView = finder.findRequiredViewAsType(source, R.id.rv_news, "field 'xListView'", XRecyclerView.class);
            target.errorView = finder.findRequiredView(source, R.id.ll_error, "field 'errorView'");
            target.emptyView = finder.findRequiredView(source, R.id.rl_empty, "field 'emptyView'");
            target.titleBar = finder.findRequiredView(source, R.id.common_title_bar, "field 'titleBar'");
        }

        @Override
        public void unbind() {
            // Keeps a local reference to the target so its fields can still be cleared after the
            // base unbind has run.
            T target = this.target;
            super.unbind();
            target.xListView = null;
            target.errorView = null;
            target.emptyView = null;
            target.titleBar = null;
        }
    }
}
