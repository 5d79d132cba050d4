/*
 * Connects NewQuoteFragment's view fields and click handlers to the views of a layout, and later
 * undoes that connection. bind creates an InnerUnbinder. Its constructor looks up each view by
 * resource id through the Finder, stores it in the fragment's package-visible field, and attaches
 * debouncing click listeners to three of the views. unbind clears the same fields and listeners.
 * The unbinder keeps the target and the three clicked views so that unbind can detach exactly the
 * listeners it set.
 */
package gw.com.android.ui.quote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.stx.xhb.xbanner.XBanner;

import fx.com.android.R;

import gw.com.android.ui.quote.widget.NewUserInfoBar;
import gw.com.android.ui.views.NoticeView;
import gw.com.android.ui.views.ServerErrorView;

import www.com.library.view.CustomViewPager;
import www.com.library.view.LoadingProgress;

public class NewQuoteFragment$$ViewBinder<T extends NewQuoteFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the InnerUnbinder constructor, so a required id that is absent from
    // source fails during bind rather than later inside the fragment.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewQuoteFragment> implements Unbinder {
    protected T target;

    /**
     * These keep the views whose listeners the constructor sets, so unbind can remove those
     * listeners even after the fragment fields have been nulled.
     */
    private View changeStyleClickView;

    private View searchClickView;

    private View editClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mUserinfoBar = finder.findRequiredViewAsType(source, R.id.user_info_bar, "field 'mUserinfoBar'", NewUserInfoBar.class);
      target.quoteNoticeView = finder.findRequiredViewAsType(source, R.id.quote_notice, "field 'quoteNoticeView'", NoticeView.class);
      target.mXBanner = finder.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
      target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);
      target.mNetErrorTopView = finder.findRequiredViewAsType(source, R.id.net_error_view, "field 'mNetErrorTopView'", TextView.class);
      // No type check is made here because mServerErrorTopView is declared as a plain View in the
      // fragment.
      target.mServerErrorTopView = finder.findRequiredView(source, R.id.server_error_view, "field 'mServerErrorTopView'");
      target.mNetErrorLayout = finder.findRequiredViewAsType(source, R.id.net_error_layout, "field 'mNetErrorLayout'", TextView.class);
      target.mServerErrorView = finder.findRequiredViewAsType(source, R.id.severerror_layout, "field 'mServerErrorView'", ServerErrorView.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs_self, "field 'mTabLayout'", SlidingTabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
      // One lookup serves both the field and the click handler. castView checks the type before
      // the ImageView assignment, and the description names both uses for any error message.
      view = finder.findRequiredView(source, R.id.iv_change_style, "field 'changStyleBtn' and method 'changeSytyleClick'");
      target.changStyleBtn = (ImageView) finder.castView(view, R.id.iv_change_style, "field 'changStyleBtn'");
      changeStyleClickView = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
      // changeSytyleClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeSytyleClick();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_search, "field 'searchBtn' and method 'searchClick'");
      // searchBtn is declared as a View, so unlike the two buttons around it no castView is
      // needed.
      target.searchBtn = view;
      searchClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.searchClick();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_edit, "field 'editBtn' and method 'editBtnClick'");
      target.editBtn = (ImageView) finder.castView(view, R.id.iv_edit, "field 'editBtn'");
      editClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.editBtnClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of the first unbind, so a second call fails fast here
      // instead of nulling fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mUserinfoBar = null;
      target.quoteNoticeView = null;
      target.mXBanner = null;
      target.mProgress = null;
      target.mNetErrorTopView = null;
      target.mServerErrorTopView = null;
      target.mNetErrorLayout = null;
      target.mServerErrorView = null;
      target.mTabLayout = null;
      target.mViewPager = null;
      target.changStyleBtn = null;
      target.searchBtn = null;
      target.editBtn = null;

      // Removing the listeners drops the anonymous classes that capture target, so the view tree
      // no longer holds the fragment.
      changeStyleClickView.setOnClickListener(null);
      changeStyleClickView = null;

      searchClickView.setOnClickListener(null);
      searchClickView = null;

      editClickView.setOnClickListener(null);
      editClickView = null;

      this.target = null;
    }
  }
}
