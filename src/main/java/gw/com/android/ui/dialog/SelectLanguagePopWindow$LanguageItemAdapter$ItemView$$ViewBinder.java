/*
 * Binds the views of one language row to an ItemView holder. The constructor finds the row
 * container, title text and selection image by id, stores them in the holder's fields and hooks a
 * debounced click on the container to onLanguageItemClick. unbind reverses this by nulling the
 * fields and removing the click listener, and can succeed only once per binder.
 */
package gw.com.android.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class SelectLanguagePopWindow$LanguageItemAdapter$ItemView$$ViewBinder<T extends SelectLanguagePopWindow.LanguageItemAdapter.ItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SelectLanguagePopWindow.LanguageItemAdapter.ItemView> implements Unbinder {
    protected T target;

    private View rlLanguageItemView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.rl_language_item, "field 'rlLanguageItem' and method 'onLanguageItemClick'");
      target.rlLanguageItem = (RelativeLayout) finder.castView(view, R.id.rl_language_item, "field 'rlLanguageItem'");
      rlLanguageItemView = view;
      // ButterKnife's debouncing listener ignores repeated clicks that arrive before it re-arms,
      // then passes the clicked view to the holder's handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLanguageItemClick(p0);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvTitle'", TextView.class);
      target.imgView = finder.findRequiredViewAsType(source, R.id.iv_item_select, "field 'imgView'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binder must be unbound
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlLanguageItem = null;
      target.tvTitle = null;
      target.imgView = null;

      // The container is held separately so its click listener can still be removed after the
      // holder's field has been nulled above.
      rlLanguageItemView.setOnClickListener(null);
      rlLanguageItemView = null;

      this.target = null;
    }
  }
}
