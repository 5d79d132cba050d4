/*
 * Binds FlashFragment's list view and error view from the layout and sends debounced clicks on the
 * error layout to errorClick. bind returns an InnerUnbinder that holds the target and the
 * clickable view. unbind nulls both bound fields, removes the click listener, and throws if it is
 * called a second time.
 */
package gw.com.android.ui.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.XRecyclerView;

public class FlashFragment$$ViewBinder<T extends FlashFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FlashFragment> implements Unbinder {
    protected T target;

    private View errorLayoutView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source, R.id.flash_content, "field 'mListView'", XRecyclerView.class);
      View view;
      // findRequiredView throws if the layout has no error_layout; the description text names the
      // field and the method in that message.
      view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorView' and method 'errorClick'");
      target.mErrorView = view;
      errorLayoutView = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled on
      // the main thread.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.errorClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mErrorView = null;

      errorLayoutView.setOnClickListener(null);
      errorLayoutView = null;

      this.target = null;
    }
  }
}
