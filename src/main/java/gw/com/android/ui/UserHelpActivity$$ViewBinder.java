/*
 * Attaches UserHelpActivity's page indicator and pager views after the base binder has bound its
 * own views, and sets both fields back to null on unbind.
 */
package gw.com.android.ui;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import www.com.library.view.ScrollPoints;

public class UserHelpActivity$$ViewBinder<T extends UserHelpActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
    return new UserHelpActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

    protected static class InnerUnbinder<T extends UserHelpActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Both lookups are required, so Butter Knife throws an IllegalStateException during binding
      // if the layout lacks either id.
      target.scrollPoints = finder.findRequiredViewAsType(source, R.id.scrollPoints, "field 'scrollPoints'", ScrollPoints.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.userhelp_page, "field 'viewPager'", ViewPager.class);
    }

    @Override public void unbind() {
    UserHelpActivity target = (UserHelpActivity) this.target;

    super.unbind();

      target.scrollPoints = null;
      target.viewPager = null;
    }
  }
}
