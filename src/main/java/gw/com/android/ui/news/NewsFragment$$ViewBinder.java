/*
 * Binds NewsFragment's list, empty-title and error views from the given source, and routes clicks
 * on the error layout to errorClick through a debouncing listener. unbind clears those fields and
 * the listener. Because the first unbind nulls the target reference, a second unbind throws
 * IllegalStateException.
 */
package gw.com.android.ui.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.XRecyclerView;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends NewsFragment> implements Unbinder{

        protected T target;
        /**
         * Kept separately so unbind can still detach the click listener after the fragment's own
         * field is cleared.
         */
        private View errorLayoutView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", XRecyclerView.class);
            target.mEmptyView = finder.findRequiredViewAsType(source, R.id.empty_title, "field 'mEmptyView'", TextView.class);
            // A required lookup fails with the quoted description if the id is not in the inflated
            // layout.
            View view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorView' and method 'errorClick'");
            target.mErrorView = view;
            this.errorLayoutView = view;
            this.errorLayoutView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.errorClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a double unbind, which would otherwise null the listener on an
            // already-cleared view.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mListView = null;
            target.mEmptyView = null;
            target.mErrorView = null;

            this.errorLayoutView.setOnClickListener(null);
            this.errorLayoutView = null;

            this.target = null;
        }
    }
}
