/*
 * Connects the edit screen to its views: after the base binder does its own binding, it looks up
 * the list, the select-all toggle, the delete button and the empty-state icon by id and stores
 * them in the activity's fields. Unbinding clears those same four fields.
 */
package gw.com.android.ui.quote.editquote;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import www.com.library.view.TintImageTextView;

public class EditOptionalActivity$$ViewBinder<T extends EditOptionalActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new EditOptionalActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EditOptionalActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each lookup is required, so a missing id or a view of the wrong type fails here, at bind
      // time, and not later as a null field in the activity.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
      target.checkbox = finder.findRequiredViewAsType(source, com.facebook.R.id.checkbox, "field 'checkbox'", TintImageTextView.class);
      target.delOptional = finder.findRequiredViewAsType(source, R.id.del_optional, "field 'delOptional'", TintImageTextView.class);
      target.mEmptyIcon = finder.findRequiredViewAsType(source, R.id.empty_icon, "field 'mEmptyIcon'", TintImageTextView.class);
    }

    @Override
    public void unbind() {
      // The target is read into a local before super.unbind(), so the four fields below are
      // cleared on that same object after the base unbinder has run.
      T target = this.target;

      super.unbind();

      target.recyclerView = null;
      target.checkbox = null;
      target.delOptional = null;
      target.mEmptyIcon = null;
    }
  }
}
