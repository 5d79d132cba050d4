/*
 * Connects AlbumActivity's layout to its fields. The constructor looks up the complete and preview
 * text views and the album RecyclerView, stores them on the activity, and routes taps on the two
 * text views to complete() and preview(). unbind() reverses each of these steps, clearing the
 * fields and the click listeners.
 */
package gw.com.android.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

/**
 * bind passes all the work to InnerUnbinder, whose constructor does every lookup at once.
 */
public class AlbumActivity$$ViewBinder<T extends AlbumActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AlbumActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AlbumActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'complete'");
      target.tvComplete = (TextView) finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
      // The view is kept so that unbind can detach this listener later. The same is done for view2
      // below.
      view1 = view;
      // DebouncingOnClickListener drops a rapid second tap, so one double-tap does not run
      // complete() twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.complete(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'preview'");
      target.tvPreview = (TextView) finder.castView(view, R.id.tv_preview, "field 'tvPreview'");
      view2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.preview(p0);
        }
      });
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_album, "field 'recyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
      // Kept in a local so the field resets below still use the target taken before super.unbind()
      // runs.
      T target = this.target;
      super.unbind();
      target.tvComplete = null;
      target.tvPreview = null;
      target.recyclerView = null;

      // Removing the listeners releases the anonymous classes, which each capture target.
      view1.setOnClickListener(null);
      view1 = null;
      view2.setOnClickListener(null);
      view2 = null;
    }

    private View view1;

    private View view2;
  }
}
