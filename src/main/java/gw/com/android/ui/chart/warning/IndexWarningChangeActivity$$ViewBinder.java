/*
 * Binds the warning-change screen's tab overlay view, tab strip and custom pager into the activity
 * after the base binder's own bindings, and clears those three fields in unbind() once the base
 * unbind has run. A view missing from the layout makes the required lookup fail at bind time.
 */
package gw.com.android.ui.chart.warning;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;
import gw.com.android.ui.views.viewpager.CustomScrollViewPager;

public class IndexWarningChangeActivity$$ViewBinder<T extends IndexWarningChangeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IndexWarningChangeActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mViewTab = finder.findRequiredView(source, R.id.view_tab, "field 'mViewTab'");
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs_self, "field 'mTabLayout'", SlidingTabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager_self, "field 'mViewPager'", CustomScrollViewPager.class);
    }

    @Override public void unbind() {
      // Held locally so the fields are still reachable after super.unbind().
      T target = this.target;

      super.unbind();

      target.mViewTab = null;
      target.mTabLayout = null;
      target.mViewPager = null;
    }
  }
}
