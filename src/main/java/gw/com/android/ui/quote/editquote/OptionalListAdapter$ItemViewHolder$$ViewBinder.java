/*
 * Binds one row holder's checkbox, name text, sort handle and to-top image to its fields, and
 * returns an unbinder that later undoes this. The unbinder's constructor looks up each required
 * view from the source and assigns it to the holder. It also sends checkbox clicks through a
 * debounced listener to the holder's click handler. unbind clears the fields, detaches that
 * listener and drops the holder.
 */
package gw.com.android.ui.quote.editquote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.R;

import www.com.library.view.TintImageView;

public class OptionalListAdapter$ItemViewHolder$$ViewBinder<T extends OptionalListAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OptionalListAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the same view the constructor wired.
     */
    private View checkboxView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'OnCheckboxClick'");
      target.checkBox = (TintImageView) finder.castView(view, R.id.checkbox, "field 'checkBox'");
      checkboxView = view;
      // The debounced listener forwards each accepted click to OnCheckboxClick with the clicked
      // view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnCheckboxClick(p0);
        }
      });
      target.name = finder.findRequiredViewAsType(source, fx.com.android.R.id.product_name, "field 'name'", TextView.class);
      target.editsort = finder.findRequiredViewAsType(source, fx.com.android.R.id.editsort, "field 'editsort'", ImageView.class);
      target.to_top = finder.findRequiredViewAsType(source, fx.com.android.R.id.to_top, "field 'to_top'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.checkBox = null;
      target.name = null;
      target.editsort = null;
      target.to_top = null;

      // Detaching the listener releases the anonymous class, which holds the final target.
      checkboxView.setOnClickListener(null);
      checkboxView = null;

      this.target = null;
    }
  }
}
