/*
 * Binds the index-warning screen's drawer, tab strip and pager into the activity fields after the
 * base binder has bound its own views. The constructor looks each view up by id, and unbind()
 * clears the same three fields after the base unbind so the activity keeps no view references.
 */
package gw.com.android.ui.chart.warning;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

public class IndexWarningActivity$$ViewBinder<T extends IndexWarningActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IndexWarningActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs_self, "field 'mTabLayout'", SlidingTabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager_self, "field 'mViewPager'", ViewPager.class);
    }

    @Override public void unbind() {
      // Captured locally so the three fields can still be cleared once super.unbind() has run.
      T target = this.target;

      super.unbind();

      target.mDrawerLayout = null;
      target.mTabLayout = null;
      target.mViewPager = null;
    }
  }
}
