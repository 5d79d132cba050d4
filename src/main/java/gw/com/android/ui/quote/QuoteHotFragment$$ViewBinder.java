/*
 * Binds the fragment's view fields and click handlers to views in the inflated layout, and undoes
 * that binding later. bind creates an InnerUnbinder, whose constructor looks up each required view
 * by id and assigns it to the matching fragment field. It also attaches debounced click listeners
 * to the three title views, and those listeners call the fragment's toggle methods. unbind nulls
 * the same fields, removes those listeners and clears the target reference, so the bindings can be
 * cleared only once.
 */
package gw.com.android.ui.quote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.EfficientRecyclerView;
import www.com.library.view.LoadingProgress;

// Generated code from Butter Knife. Do not modify!
public class QuoteHotFragment$$ViewBinder<T extends QuoteHotFragment> implements ViewBinder<T> {
  /**
   * ButterKnife.bind(this, mRootView) in the fragment's initLayoutView ends up here, with
   * mRootView as the source the views are searched in.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuoteHotFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these three fields keeps a title view that got a click listener, so unbind can
     * detach it after the fragment's fields are nulled.
     */
    private View view2131362915;

    private View view2131362917;

    private View view2131362913;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The findRequired calls fail when the id is absent from the layout or the view has another
      // type, and the quoted description names the field in that error.
      target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);
      view = finder.findRequiredView(source, R.id.percent_speed_title, "field 'mPrecentSpeedView' and method 'onSpeedClik'");
      target.mPrecentSpeedView = finder.castView(view, R.id.percent_speed_title, "field 'mPrecentSpeedView'");
      view2131362915 = view;
      // The debouncing listener ignores a click that follows another one before its reset runs, so
      // a quick double tap toggles the list only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSpeedClik(p0);
        }
      });
      target.mSpeedListView = finder.findRequiredViewAsType(source, R.id.percent_speed_list, "field 'mSpeedListView'", EfficientRecyclerView.class);
      view = finder.findRequiredView(source, R.id.percent_up_title, "field 'mPrecentUpView' and method 'onUpClik'");
      target.mPrecentUpView = finder.castView(view, R.id.percent_up_title, "field 'mPrecentUpView'");
      view2131362917 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onUpClik(p0);
        }
      });
      target.mUpListView = finder.findRequiredViewAsType(source, R.id.percent_up_list, "field 'mUpListView'", EfficientRecyclerView.class);
      view = finder.findRequiredView(source, R.id.percent_down_title, "field 'mPrecentDownView' and method 'onDownClik'");
      target.mPrecentDownView = finder.castView(view, R.id.percent_down_title, "field 'mPrecentDownView'");
      view2131362913 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDownClik(p0);
        }
      });
      target.mDownListView = finder.findRequiredViewAsType(source, R.id.percent_down_list, "field 'mDownListView'", EfficientRecyclerView.class);
      target.mContentView = finder.findRequiredView(source, R.id.content_scroll_view, "field 'mContentView'");
    }

    @Override public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second unbind call lands here and throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProgress = null;
      target.mPrecentSpeedView = null;
      target.mSpeedListView = null;
      target.mPrecentUpView = null;
      target.mUpListView = null;
      target.mPrecentDownView = null;
      target.mDownListView = null;
      target.mContentView = null;

      // Detaching the listeners drops the anonymous classes' references to the fragment held by
      // views that may outlive it.
      view2131362915.setOnClickListener(null);
      view2131362915 = null;
      view2131362917.setOnClickListener(null);
      view2131362917 = null;
      view2131362913.setOnClickListener(null);
      view2131362913 = null;

      this.target = null;
    }
  }
}
