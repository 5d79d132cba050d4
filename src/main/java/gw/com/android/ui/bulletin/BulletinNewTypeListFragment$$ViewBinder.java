/*
 * Looks up the fragment's views in its inflated layout and stores them in the fragment's fields.
 * It also routes clicks on the error layout to the fragment's errorClick with debouncing. bind
 * creates an InnerUnbinder, whose constructor does all the lookups, and that unbinder's unbind
 * later clears the same fields and listener.
 */
package gw.com.android.ui.bulletin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import fx.com.android.R;

public class BulletinNewTypeListFragment$$ViewBinder<T extends BulletinNewTypeListFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the error view until unbind, so the click listener can still be removed
     * after the target's field has been cleared.
     */
    protected static class InnerUnbinder<T extends BulletinNewTypeListFragment> implements Unbinder {
        protected T target;

        /**
         * Kept separately from target.mErrorView because unbind sets that field to null before it
         * detaches the listener.
         */
        private View errorLayoutView;


        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
            target.mListView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", RecyclerView.class);
            // One view serves both the mErrorView field and the errorClick handler, so it is
            // looked up once and then used for both.
            View view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorView' and method 'errorClick'");
            target.mErrorView = view;
            errorLayoutView = view;
            // DebouncingOnClickListener drops a click that follows another too closely, so a
            // double tap cannot start two reloads.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.errorClick(p0);
                }
            });
            target.mTip = finder.findRequiredViewAsType(source, R.id.rl_notice_tip, "field 'mTip'", RelativeLayout.class);
            target.mTipClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'mTipClose'", ImageView.class);
            target.mTipOpen = finder.findRequiredViewAsType(source, R.id.btn_open, "field 'mTipOpen'", Button.class);
            target.empty_title = finder.findRequiredView(source, R.id.empty_title, "field 'empty_title'");
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of failing on
            // errorLayoutView.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.swipeToLoadLayout = null;
            target.mListView = null;
            target.mErrorView = null;
            target.mTip = null;
            target.mTipClose = null;
            target.mTipOpen = null;
            target.empty_title = null;

            errorLayoutView.setOnClickListener(null);
            errorLayoutView = null;

            // Clearing target last is what marks this binder as used up for the check above.
            this.target = null;
        }
    }
}
