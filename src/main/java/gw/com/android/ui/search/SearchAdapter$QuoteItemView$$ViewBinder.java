/*
 * Binds a SearchAdapter.QuoteItemView holder to its row layout through ButterKnife's Finder. The
 * unbinder's constructor looks up the add icon and the product name by id and stores them in the
 * holder's public fields. It also attaches debounced click listeners that forward to the holder's
 * onProductAddClick and onProductClick. unbind undoes this work, and because it nulls target at
 * its end, a second call throws.
 */
package gw.com.android.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.TintImageView;

public class SearchAdapter$QuoteItemView$$ViewBinder<T extends SearchAdapter.QuoteItemView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchAdapter.QuoteItemView> implements Unbinder {
    protected T target;

    /**
     * Kept here so unbind can detach the listener from the same view instance that received it.
     */
    private View addView;

    private View llProductItem;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.add_view, "field 'tvProductAdd' and method 'onProductAddClick'");
      target.tvProductAdd = (TintImageView) finder.castView(view, R.id.add_view, "field 'tvProductAdd'");
      addView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onProductAddClick(p0);
        }
      });
      target.tvProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'tvProductName'", TextView.class);
      // The row container is only a click target, so it is held by the unbinder and not by the
      // holder.
      view = finder.findRequiredView(source, R.id.ll_product_item, "method 'onProductClick'");
      llProductItem = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onProductClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, because the last step below clears it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvProductAdd = null;
      target.tvProductName = null;

      addView.setOnClickListener(null);
      addView = null;
      llProductItem.setOnClickListener(null);
      llProductItem = null;

      this.target = null;
    }
  }
}
