/*
 * Butter Knife binder for WelcomeActivity: after the base binder has bound its own views it looks
 * up the layout and the top image by id, and on unbind it clears both fields after the base
 * unbind.
 */
package gw.com.android.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity>  extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WelcomeActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType throws if the id is missing from the inflated layout or has another
      // view type, so both views must exist in activity_welcome.
      target.mlayout = finder.findRequiredViewAsType(source, R.id.welacome_layout, "field 'mlayout'", RelativeLayout.class);
      target.mImageView = finder.findRequiredViewAsType(source, R.id.image_top, "field 'mImageView'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.mlayout = null;
      target.mImageView = null;
    }
  }
}
