/*
 * Binds the fragment's list, banner, button and progress views from the given source and sends
 * debounced clicks on the open-notify button to clickOpenNotify. bind only creates an
 * InnerUnbinder, whose constructor does every lookup and whose unbind clears those fields again;
 * unbind may run once per binding.
 */
package gw.com.android.ui.chart.warning;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class MeWraningFragment$$ViewBinder<T extends MeWraningFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MeWraningFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the button view itself so unbind can detach its click listener after the fragment's
     * field has been set to null.
     */
    private View btOpenNotifyView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mListView'", RecyclerView.class);
      target.mRlNotifyOpen = finder.findRequiredViewAsType(source, R.id.rl_notify_open, "field 'mRlNotifyOpen'", RelativeLayout.class);
      View view;
      // The description names both the field and the click method, so a missing view reports both
      // in the lookup error.
      view = finder.findRequiredView(source, R.id.bt_open_notify, "field 'mBtOpenNotify' and method 'clickOpenNotify'");
      target.mBtOpenNotify = (Button) finder.castView(view, R.id.bt_open_notify, "field 'mBtOpenNotify'");
      btOpenNotifyView = view;
      // The debouncing listener drops rapid repeat taps, so clickOpenNotify is not fired twice for
      // one double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickOpenNotify(p0);
        }
      });
      target.mProgressView = finder.findRequiredView(source, R.id.loading_progress_view, "field 'mProgressView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mRlNotifyOpen = null;
      target.mBtOpenNotify = null;
      target.mProgressView = null;

      btOpenNotifyView.setOnClickListener(null);
      btOpenNotifyView = null;

      this.target = null;
    }
  }
}
