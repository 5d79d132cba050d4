/*
 * Binds the five view fields of a MainTradeFragment from the given source by resource id through
 * Butter Knife's Finder, and sets them back to null when unbound.
 */
package gw.com.android.ui.positions;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.ui.views.NoticeView;

import www.com.library.view.LoadingProgress;

public class MainTradeFragment$$ViewBinder<T extends MainTradeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainTradeFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required and typed: a view missing from the layout, or one of another class,
     * makes the Finder throw here, so the fragment never holds a partly bound set of fields.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mAccountView = finder.findRequiredViewAsType(source, R.id.main_user_info_view, "field 'mAccountView'", AccountInfoView.class);
      target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
      target.tradeNoticeView = finder.findRequiredViewAsType(source, R.id.trade_notice, "field 'tradeNoticeView'", NoticeView.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    /**
     * Unbinding twice throws, because the first call leaves target null.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAccountView = null;
      target.mProgress = null;
      target.mTabLayout = null;
      target.tradeNoticeView = null;
      target.mViewPager = null;

      // Clearing the target reference is what lets a second unbind be detected, and it stops this
      // binder from keeping the fragment reachable.
      this.target = null;
    }
  }
}
