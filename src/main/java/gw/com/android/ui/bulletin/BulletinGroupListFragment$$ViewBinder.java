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

import gw.com.android.ui.views.AccountLockingView;

/**
 * Binds the fragment's annotated views and the error-layout click. Each lookup is a required one
 * and fails if the layout lacks the id.
 */
public class BulletinGroupListFragment$$ViewBinder<T extends gw.com.android.ui.bulletin.BulletinGroupListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends gw.com.android.ui.bulletin.BulletinGroupListFragment> implements Unbinder {
    protected T target;

    private View errorLayoutView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", RecyclerView.class);
      // error_layout serves both as the mErrorView field and as the errorClick target, so one
      // lookup feeds both.
      view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorView' and method 'errorClick'");
      target.mErrorView = view;
      errorLayoutView = view;
      // The debouncing listener drops rapid repeat taps before they reach errorClick.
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
      target.mAccountLockingView = finder.findRequiredViewAsType(source, R.id.locking_tips_layout, "field 'mAccountLockingView'", AccountLockingView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbind may run only once; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After unbind every bound field is null, which is why the fragment null-checks views
      // outside its normal lifecycle.
      target.swipeToLoadLayout = null;
      target.mListView = null;
      target.mErrorView = null;
      target.mTip = null;
      target.mTipClose = null;
      target.mTipOpen = null;
      target.empty_title = null;
      target.mAccountLockingView = null;

      // Detaching the listener frees both the view's hold on the fragment and the binder's hold on
      // the view.
      errorLayoutView.setOnClickListener(null);
      errorLayoutView = null;


      this.target = null;
    }
  }
}
