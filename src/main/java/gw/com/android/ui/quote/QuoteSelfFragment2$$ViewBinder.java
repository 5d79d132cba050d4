/*
 * Looks up the fragment's views by resource id through a Finder and writes them into the
 * fragment's package-visible fields. It also routes clicks on the percent view to onPercentClick
 * through a debouncing listener. bind hands back an InnerUnbinder that keeps the target and the
 * clicked view, so that unbind can later null every bound field and detach the listener.
 */
package gw.com.android.ui.quote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageTextView;
import www.com.library.view.XEfficientRecyclerView;

public class QuoteSelfFragment2$$ViewBinder<T extends QuoteSelfFragment2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuoteSelfFragment2> implements Unbinder {
    protected T target;

    private View view2131362918;

    /**
     * Each findRequired call throws if its id is missing from the source, and the quoted
     * description names the field in the error, so the layout must contain all five ids.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);
      View view;
      view = finder.findRequiredView(source, R.id.percent_view, "field 'mPrecentView' and method 'onPercentClick'");
      target.mPrecentView = finder.castView(view, R.id.percent_view, "field 'mPrecentView'");
      // The percent view is kept here as well because unbind nulls the fragment's field before it
      // needs this view to clear the listener.
      view2131362918 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPercentClick(p0);
        }
      });
      target.mListView = finder.findRequiredViewAsType(source, R.id.lv_product_list, "field 'mListView'", XEfficientRecyclerView.class);
      target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
      target.mEmptyIcon = finder.findRequiredViewAsType(source, R.id.empty_icon, "field 'mEmptyIcon'", TintImageTextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is nulled at the end, a second unbind throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProgress = null;
      target.mPrecentView = null;
      target.mListView = null;
      target.mEmptyLayout = null;
      target.mEmptyIcon = null;

      // Detaching the listener drops the anonymous class's reference to the target, so the view no
      // longer reaches the fragment.
      view2131362918.setOnClickListener(null);
      view2131362918 = null;

      this.target = null;
    }
  }
}
