/*
 * Connects PreviewActivity's pager field and its delete handler to views found in the bound
 * source, after the base activity binder does its own binding. Unbind reverses both steps.
 */
package gw.com.android.ui.me;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

public class PreviewActivity$$ViewBinder<T extends PreviewActivity> extends BaseActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PreviewActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PreviewActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {


    private View titleRightIcon;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);


      target.vp = finder.findRequiredViewAsType(source, R.id.vp_images, "field 'vp'", ViewPager.class);
      titleRightIcon = finder.findRequiredView(source, R.id.title_right_icon, "method 'delete'");

      // Taps on the title bar's right icon go through a debouncing listener to the activity's
      // delete method.
      titleRightIcon.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.delete(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;


      super.unbind();


      target.vp = null;


      // The listener is detached before the reference is dropped, so the icon no longer holds the
      // activity through the click closure.
      titleRightIcon.setOnClickListener(null);
      titleRightIcon = null;


    }
  }
}
