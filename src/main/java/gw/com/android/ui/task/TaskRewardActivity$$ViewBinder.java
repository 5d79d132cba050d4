/*
 * Butter Knife binder that fills TaskRewardActivity's list, error and empty view fields after the
 * base binder has run, and clears them on unbind.
 */
package gw.com.android.ui.task;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import www.com.library.view.XRecyclerView;

public class TaskRewardActivity$$ViewBinder<T extends TaskRewardActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /*** Simple ViewBinding with Unbinder.  */
    protected static class InnerUnbinder<T extends TaskRewardActivity>
            extends BaseActivity$$ViewBinder.InnerUnbinder<T> {


        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            // These are required lookups: a missing id makes Butter Knife raise an error naming
            // the quoted field.
            target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", XRecyclerView.class);
            target.errorView = finder.findRequiredView(source, R.id.ll_error, "field 'errorView'");
            target.emptyView = finder.findRequiredView(source, R.id.rl_empty, "field 'emptyView'");
        }

        @Override
        public void unbind() {
            // Reads the target into a local first, so clearing the fields does not rely on
            // this.target after super.unbind() runs.
            T target = this.target;
            super.unbind();
            target.mListView = null;
            target.errorView = null;
            target.emptyView = null;
        }
    }
}
