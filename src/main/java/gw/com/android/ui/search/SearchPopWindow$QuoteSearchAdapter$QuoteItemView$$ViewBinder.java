/*
 * Wires one search result row holder to its layout: the constructor looks up the add icon, the
 * product name and the row container through the ButterKnife Finder, stores the first two in the
 * holder's public fields, and routes debounced clicks on the icon and on the row to the holder's
 * onProductAddClick and onProductClick. unbind reverses this by clearing the fields and click
 * listeners, and it may run only once per binding.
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

public class SearchPopWindow$QuoteSearchAdapter$QuoteItemView$$ViewBinder<T extends SearchPopWindow.QuoteSearchAdapter.QuoteItemView>
    implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new InnerUnbinder<>(target, finder, source);
  }
  
  protected static class InnerUnbinder<T extends SearchPopWindow.QuoteSearchAdapter.QuoteItemView>
    implements Unbinder
  {
    /**
     * Both clickable views are kept here so unbind can detach their listeners after the target's
     * fields are cleared.
     */
    private View addView;
    private View productItemView;
    protected T target;
    
    protected InnerUnbinder(final T target, Finder finder, Object source)
    {
      this.target = target;
      // findRequiredView fails when the id is missing from the layout, so the row layout must
      // contain all three ids.
      View view = finder.findRequiredView(source, R.id.add_view, "field 'tvProductAdd' and method 'onProductAddClick'");
      target.tvProductAdd = ((TintImageView)finder.castView(view, R.id.add_view, "field 'tvProductAdd'"));
      this.addView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clickedView)
        {
          target.onProductAddClick(clickedView);
        }
      });
      target.tvProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'tvProductName'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_product_item, "method 'onProductClick'");
      this.productItemView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clickedView)
        {
          target.onProductClick(clickedView);
        }
      });
    }
    
    @Override
    public void unbind()
    {
      // target is nulled at the end of unbind, so a second call lands here and throws.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      this.target.tvProductAdd = null;
      this.target.tvProductName = null;
      this.addView.setOnClickListener(null);
      this.addView = null;
      this.productItemView.setOnClickListener(null);
      this.productItemView = null;
      this.target = null;
    }
  }
}
