/*
 * Binds the two buttons of OrderBottomCheckBoxView from the inflated view and routes their clicks
 * to the view's onLeftClick and onRightClick. bind creates an InnerUnbinder, which does the lookup
 * in its constructor. It keeps both views so that unbind can detach their listeners and clear the
 * target's fields.
 */
package gw.com.android.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class OrderBottomCheckBoxView$$ViewBinder<T extends OrderBottomCheckBoxView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderBottomCheckBoxView> implements Unbinder {
    protected T target;

    private View view2131362010;

    private View view2131362015;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the id is missing, and this text names the field and method in
      // that error. DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
      view = finder.findRequiredView(source, R.id.btn_left, "field 'mLeftBtn' and method 'onLeftClick'");
      target.mLeftBtn = finder.castView(view, R.id.btn_left, "field 'mLeftBtn'");
      view2131362010 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLeftClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onRightClick'");
      target.mRightBtn = finder.castView(view, R.id.btn_right, "field 'mRightBtn'");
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
      // A second unbind throws, because target is cleared at the end of the first.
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
