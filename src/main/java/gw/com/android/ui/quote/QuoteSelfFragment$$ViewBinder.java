/*
 * Wires QuoteSelfFragment's four view fields to the views in a layout. bind creates an
 * InnerUnbinder, whose constructor looks up each view by id in the source and assigns it to the
 * fragment's package-private field. Its unbind method sets those fields back to null and drops the
 * target.
 */
package gw.com.android.ui.quote;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageTextView;
import www.com.library.view.XEfficientRecyclerView;

public class QuoteSelfFragment$$ViewBinder<T extends QuoteSelfFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends QuoteSelfFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws if the id is not found in the source or the view has a
            // different type, so the layout must contain all four views.
            target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);
            target.mListView = finder.findRequiredViewAsType(source, R.id.lv_product_list, "field 'mListView'", XEfficientRecyclerView.class);
            target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
            target.mEmptyIcon = finder.findRequiredViewAsType(source, R.id.empty_icon, "field 'mEmptyIcon'", TintImageTextView.class);

        }


        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one already set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mProgress = null;
            target.mListView = null;
            target.mEmptyLayout = null;
            target.mEmptyIcon = null;

            this.target = null;

        }
    }
}
