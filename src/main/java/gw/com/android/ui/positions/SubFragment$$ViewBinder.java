/*
 * Binds the views of a SubFragment's layout into its protected fields and routes taps on the
 * new-order view to onNewsOrderView. bind only creates an InnerUnbinder, whose constructor does
 * every lookup. unbind later clears the same fields and removes the click listener. A second
 * unbind throws IllegalStateException, because target is already null by then.
 */
package gw.com.android.ui.positions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.EfficientRecyclerView;
import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageView;

public class SubFragment$$ViewBinder<T extends SubFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SubFragment> implements Unbinder {
    protected T target;

    /**
     * Kept here so that unbind can still remove the click listener after target.mTvNewOrder has
     * been cleared.
     */
    private View mTvNewOrderView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);
      target.mLlEmptyTitle = finder.findRequiredViewAsType(source, R.id.ll_empty_title, "field 'mLlEmptyTitle'", LinearLayout.class);
      target.mEmptyView = finder.findRequiredViewAsType(source, R.id.empty_title, "field 'mEmptyView'", TextView.class);
      // The view is looked up once and used both as the field and for the listener, so a missing
      // view's error message names both the field and the method.
      target.mTvNewOrder = finder.castView(view = finder.findRequiredView(source, R.id.tv_new_order, "field 'mTvNewOrder' and method 'onNewsOrderView'"), R.id.tv_new_order, "field 'mTvNewOrder'");
      mTvNewOrderView = view;
      // Taps go through ButterKnife's debouncing listener before reaching onNewsOrderView, which
      // also runs its own fast double-click check.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onNewsOrderView(
            p0
          );
        }
      });
      target.mRlBottomAd = finder.findRequiredViewAsType(source, R.id.rl_bottom_ad, "field 'mRlBottomAd'", RelativeLayout.class);
      target.mPositionAdImg = finder.findRequiredViewAsType(source, R.id.position_ad_img, "field 'mPositionAdImg'", TintImageView.class);
      target.mPositionAdClose = finder.findRequiredViewAsType(source, R.id.position_ad_close, "field 'mPositionAdClose'", TintImageView.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mListView'", EfficientRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so each binding can be unbound at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProgress = null;
      target.mLlEmptyTitle = null;
      target.mEmptyView = null;
      target.mTvNewOrder = null;
      target.mRlBottomAd = null;
      target.mPositionAdImg = null;
      target.mPositionAdClose = null;
      target.mListView = null;

      // Detaching the listener stops the view from holding a reference to the fragment through the
      // anonymous listener.
      mTvNewOrderView.setOnClickListener(null);
      mTvNewOrderView = null;

      this.target = null;
    }
  }
}
