/*
 * Extends the base activity binder with the strategy list, error and empty views. These are looked
 * up as required views, so a missing id fails at bind time. unbind takes the target before the
 * base unbind runs and then nulls these three fields.
 */
package gw.com.android.ui.news;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import www.com.library.view.XRecyclerView;

public class StrategyNewsActivity$$ViewBinder<T extends StrategyNewsActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new StrategyNewsActivity$$ViewBinder.InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends StrategyNewsActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            // The list is cast to XRecyclerView; a view of another type under this id fails the
            // lookup.
            target.xListView = finder.findRequiredViewAsType(source, R.id.rv_news, "field 'xListView'", XRecyclerView.class);
            target.errorView = finder.findRequiredView(source, R.id.ll_error, "field 'errorView'");
            target.emptyView = finder.findRequiredView(source, R.id.rl_empty, "field 'emptyView'");
        }

        @Override
        public void unbind() {
            // Read before super.unbind(), so the fields below are cleared on this reference
            // whatever the base does with its own.
            StrategyNewsActivity target = (StrategyNewsActivity) this.target;
            super.unbind();

            target.xListView = null;
            target.errorView = null;
            target.emptyView = null;
        }
    }
}
