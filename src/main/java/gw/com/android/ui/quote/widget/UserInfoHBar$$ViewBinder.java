/*
 * Binds the bar's child views from the layout source into its fields, wires click handlers on
 * three of them, and undoes both on unbind. bind hands the work to an InnerUnbinder. Its
 * constructor looks up each required view by id and assigns it to the target. For the right arrow,
 * the deposit button and the guest layout it also attaches a debouncing listener that forwards to
 * the target's handler. unbind may run only once; a second call throws.
 */
package gw.com.android.ui.quote.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class UserInfoHBar$$ViewBinder<T extends UserInfoHBar> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target from construction until unbind; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends UserInfoHBar> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are kept here so that unbind can detach their listeners after the
     * target's fields are nulled.
     */
    private View rightBtnView;

    private View depositView;

    private View guestLayoutView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredViewAsType(source, R.id.user_profit_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mRecyclerView = (RecyclerView) view;
      // The plain lookup is followed by a separate castView because the same view is needed both
      // as the typed field and as the listener host.
      view = finder.findRequiredView(source, R.id.user_profit_right, "field 'mRightBtn' and method 'onRightArrowClick'");
      target.mRightBtn = (ImageView) finder.castView(view, R.id.user_profit_right, "field 'mRightBtn'");
      rightBtnView = view;
      // The anonymous listener captures the final target, so the target stays reachable from this
      // view until unbind clears the listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRightArrowClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_to_deposit, "field 'mdeposit' and method 'onToDepositClick'");
      target.mdeposit = (TextView) finder.castView(view, R.id.btn_to_deposit, "field 'mdeposit'");
      depositView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onToDepositClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.troust_layout, "field 'mGuestlayout' and method 'onGuestClick'");
      target.mGuestlayout = (LinearLayout) finder.castView(view, R.id.troust_layout, "field 'mGuestlayout'");
      guestLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onGuestClick(p0);
        }
      });
      view = finder.findRequiredViewAsType(source, R.id.change_view, "field 'mChangeView'", AccountChangeView.class);
      target.mChangeView = (AccountChangeView) view;
    }

    @Override public void unbind() {
      T target = this.target;
      // Reading the field into a local first lets the check and every later write use one
      // reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mRightBtn = null;
      target.mdeposit = null;
      target.mGuestlayout = null;
      target.mChangeView = null;

      // Clearing each listener drops the captured target; nulling the view fields then releases
      // the views themselves.
      rightBtnView.setOnClickListener(null);
      rightBtnView = null;
      depositView.setOnClickListener(null);
      depositView = null;
      guestLayoutView.setOnClickListener(null);
      guestLayoutView = null;

      this.target = null;
    }
  }
}
