/*
 * Binds the account switcher's two rows, two labels and arrow image to its fields, and returns an
 * unbinder that undoes this. The unbinder's constructor looks up each required view from the
 * source, failing with the field's name if one is missing. It also attaches debounced click
 * listeners that send the first row to onGuestClick and the second to onRealClick. unbind clears
 * every field, detaches both listeners and drops the view so it cannot run twice.
 */
package gw.com.android.ui.quote.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.TintImageView;

public class AccountChangeView$$ViewBinder<T extends AccountChangeView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AccountChangeView> implements Unbinder {
    protected T target;

    /**
     * Both row views are kept so that unbind can detach their click listeners.
     */
    private View oneLayoutView;

    private View twoLayoutView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view = finder.findRequiredView(source, R.id.one_layout, "field 'mOneLayout' and method 'onGuestClick'");
      target.mOneLayout = (LinearLayout) finder.castView(view, R.id.one_layout, "field 'mOneLayout'");
      oneLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onGuestClick(p0);
        }
      });
      // The same local is reused for the second row's lookup, after the first row's listener
      // already holds its own reference.
      view = finder.findRequiredView(source, R.id.two_layout, "field 'mTwoLayout' and method 'onRealClick'");
      target.mTwoLayout = (LinearLayout) finder.castView(view, R.id.two_layout, "field 'mTwoLayout'");
      twoLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRealClick(p0);
        }
      });
      // Views with no click binding are looked up and cast in one step.
      target.mUpView = finder.findRequiredViewAsType(source, R.id.tv_up, "field 'mUpView'", TextView.class);
      target.mDownView = finder.findRequiredViewAsType(source, R.id.tv_down, "field 'mDownView'", TextView.class);
      target.mArrowup = finder.findRequiredViewAsType(source, R.id.arrow_up, "field 'mArrowup'", TintImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mOneLayout = null;
      target.mTwoLayout = null;
      target.mUpView = null;
      target.mDownView = null;
      target.mArrowup = null;

      // Removing the listeners releases the anonymous classes that hold the final target.
      oneLayoutView.setOnClickListener(null);
      oneLayoutView = null;
      twoLayoutView.setOnClickListener(null);
      twoLayoutView = null;

      this.target = null;
    }
  }
}
