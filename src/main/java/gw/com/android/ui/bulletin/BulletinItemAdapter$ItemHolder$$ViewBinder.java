/*
 * Attaches an ItemHolder's views and its row click to the holder, and undoes that link on request.
 * bind creates an InnerUnbinder whose constructor finds each view by resource id in the source and
 * assigns it to the holder's fields. The constructor also puts a click listener on the item layout
 * that forwards to onViewClick. unbind clears those fields and the listener, and it may run only
 * once per binding.
 */
package gw.com.android.ui.bulletin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class BulletinItemAdapter$ItemHolder$$ViewBinder<T extends BulletinItemAdapter.ItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BulletinItemAdapter.ItemHolder> implements Unbinder {
    protected T target;

    private View itemLayoutView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTextview = finder.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTextview'", TextView.class);
      target.mContenttype = finder.findRequiredViewAsType(source, R.id.tv_news_type, "field 'mContenttype'", TextView.class);
      target.mTimeview = finder.findRequiredViewAsType(source, R.id.tv_news_time, "field 'mTimeview'", TextView.class);
      target.mNewview = finder.findRequiredViewAsType(source, R.id.iv_news, "field 'mNewview'", ImageView.class);
      // The item layout view is kept in a field because unbind must reach it again to detach the
      // click listener.
      View view = finder.findRequiredView(source, R.id.item_layout, "method 'onViewClick'");
      itemLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind nulls target at its end, so a second call on the same unbinder throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTextview = null;
      target.mContenttype = null;
      target.mTimeview = null;
      target.mNewview = null;

      itemLayoutView.setOnClickListener(null);
      itemLayoutView = null;

      this.target = null;
    }
  }
}
