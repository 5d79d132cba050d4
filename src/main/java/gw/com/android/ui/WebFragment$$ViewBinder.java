/*
 * A ButterKnife binder for WebFragment. bind assigns the fragment's six view fields from the
 * source view and returns an InnerUnbinder that holds the target. unbind sets those fields back to
 * null.
 */
package gw.com.android.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import gw.com.android.ui.views.AccountLockingView;
import gw.com.android.ui.views.CommonTitleBar;

import www.com.library.view.X5WebView;

public class WebFragment$$ViewBinder<T extends WebFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder does the whole binding in its constructor, so the fields are filled before this
    // method returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WebFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup here is required, so a missing id makes ButterKnife fail rather than leave
      // the field null. The quoted text names the field in that failure message.
      target.mTitleBar = finder.findRequiredViewAsType(source, R.id.main_tab_title_bar, "field 'mTitleBar'", CommonTitleBar.class);
      target.topView = finder.findRequiredView(source, R.id.top_divide, "field 'topView'");
      target.mProgressView = finder.findRequiredView(source, R.id.loading_progress_view, "field 'mProgressView'");
      target.mErrorView = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorView'");
      target.mAccountLockingView = finder.findRequiredViewAsType(source, R.id.locking_tips_layout, "field 'mAccountLockingView'", AccountLockingView.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", X5WebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind nulls target, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitleBar = null;
      target.topView = null;
      target.mProgressView = null;
      target.mErrorView = null;
      target.mAccountLockingView = null;
      target.mWebView = null;

      this.target = null;
    }
  }
}
