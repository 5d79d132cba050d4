/*
 * Binds a BaseOrderFragment's view fields from a source using ButterKnife's Finder, and undoes the
 * binding later. Every lookup is optional, so a layout that lacks an id leaves that field null
 * instead of failing. The confirm button and the bottom create layout both get debouncing click
 * listeners that call the fragment's submitTrade. The unbinder remembers those two views so that
 * unbind can detach their listeners, clear every bound field and mark itself as spent.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.PriceTextView;

public class BaseOrderFragment$$ViewBinder<T extends BaseOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new InnerUnbinder is made per bind call; the caller keeps it and must call unbind exactly
    // once.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BaseOrderFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener; stays null when the layout has no confirm
     * button.
     */
    private View confirmButtonView;

    /**
     * Same role as confirmButtonView, for the bottom create layout.
     */
    private View createBottomLayoutView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.current_bid_price_title = finder.findOptionalViewAsType(source, R.id.current_bid_price_title, "field 'current_bid_price_title'", TextView.class);
      target.current_ask_price_title = finder.findOptionalViewAsType(source, R.id.current_ask_price_title, "field 'current_ask_price_title'", TextView.class);
      target.m_sellLayout = finder.findOptionalView(source, R.id.sell_price_layout);
      target.m_buyLayout = finder.findOptionalView(source, R.id.buy_price_layout);
      target.m_buypriceView = finder.findOptionalViewAsType(source, R.id.current_bid_price, "field 'm_buypriceView'", PriceTextView.class);
      target.m_sellpriceView = finder.findOptionalViewAsType(source, R.id.current_ask_price, "field 'm_sellpriceView'", PriceTextView.class);
      target.mSpreadPrice = finder.findOptionalViewAsType(source, R.id.spread_view, "field 'mSpreadPrice'", TextView.class);
      view = finder.findOptionalView(source, R.id.btn_custom_confirm);
      // castView runs even when the optional lookup found nothing, so m_ConfirmButton may end up
      // null, and the listener is attached only inside the null check.
      target.m_ConfirmButton = finder.castView(view, R.id.btn_custom_confirm, "field 'm_ConfirmButton'");
      if (view != null) {
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.submitTrade(p0);
          }
        });
      }
      target.mContentLayout = finder.findOptionalView(source, R.id.order_content_layout);
      view = finder.findOptionalView(source, R.id.create_bottom_layout);
      target.createBottomLayout = view;
      if (view != null) {
        createBottomLayoutView = view;
        // This view routes clicks to the same submitTrade as the confirm button, so either control
        // places the order.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.submitTrade(p0);
          }
        });
      }
      target.createBottomPriceTitle = finder.findOptionalViewAsType(source, R.id.create_bottom_price_title, "field 'createBottomPriceTitle'", TextView.class);
      target.createBottomPrice = finder.findOptionalViewAsType(source, R.id.create_bottom_price, "field 'createBottomPrice'", PriceTextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call, or a call after bindings were cleared, throws here instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.current_bid_price_title = null;
      target.current_ask_price_title = null;
      target.m_sellLayout = null;
      target.m_buyLayout = null;
      target.m_buypriceView = null;
      target.m_sellpriceView = null;
      target.mSpreadPrice = null;
      target.m_ConfirmButton = null;
      target.mContentLayout = null;
      target.createBottomLayout = null;
      target.createBottomPriceTitle = null;
      target.createBottomPrice = null;

      // Listeners are detached before the references are dropped, so a view that lives on after
      // the fragment cannot call back into it.
      if (confirmButtonView != null) {
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
      }
      if (createBottomLayoutView != null) {
        createBottomLayoutView.setOnClickListener(null);
        createBottomLayoutView = null;
      }

      // Clearing target is what makes the check at the start of unbind reject a repeat call.
      this.target = null;
    }
  }
}
