/*
 * Binds AdvertiseActivity's ad image and skip label, and routes clicks on the skip label to the
 * activity's skip method. unbind clears both fields and removes the click listener from the stored
 * skip view.
 */
package gw.com.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

public class AdvertiseActivity$$ViewBinder<T extends AdvertiseActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AdvertiseActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the skip view so that unbind can detach its click listener after the field on the
     * target is cleared.
     */
    private View view2131363558;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);
      target.adImage = finder.findRequiredViewAsType(source, R.id.iv_ad, "field 'adImage'", ImageView.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_skip, "field 'skip' and method 'skip'");
      target.skip = (TextView) finder.castView(view, R.id.tv_skip, "field 'skip'");
      view2131363558 = view;
      // Butterknife's debouncing listener drops a click that arrives while an earlier one is still
      // being handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skip(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();
      target.adImage = null;
      target.skip = null;

      view2131363558.setOnClickListener(null);
      view2131363558 = null;
    }
  }
}
