/*
 * Looks up the left and right buttons of a CheckBoxView, stores them in its package-visible fields
 * and sends their clicks to onLeftClick and onRightClick. The returned Unbinder later clears those
 * fields and click listeners.
 */
package gw.com.android.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.TintTextView;

public class CheckBoxView$$ViewBinder<T extends CheckBoxView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CheckBoxView> implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the sign that the bindings are already gone.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener set on the left button; the next field does the
     * same for the right button.
     */
    private View view2131362010;

    private View view2131362015;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if R.id.btn_left is missing from the inflated layout. The
      // description string only feeds that error message.
      view = finder.findRequiredView(source, R.id.btn_left, "field 'mLeftBtn' and method 'onLeftClick'");
      target.mLeftBtn = (TintTextView) finder.castView(view, R.id.btn_left, "field 'mLeftBtn'");
      view2131362010 = view;
      // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
      // forwarding one to the target.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLeftClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onRightClick'");
      target.mRightBtn = (TintTextView) finder.castView(view, R.id.btn_right, "field 'mRightBtn'");
      view2131362015 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRightClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because target was set to null the first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLeftBtn = null;
      target.mRightBtn = null;

      view2131362010.setOnClickListener(null);
      view2131362010 = null;
      view2131362015.setOnClickListener(null);
      view2131362015 = null;

      this.target = null;
    }
  }
}
