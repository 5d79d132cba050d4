/*
 * Extends the binder of MarketOrderFragmentOld to bind two extra views of the fast order layout.
 * The parent constructor binds all inherited fields first. The two extra fields use optional
 * lookups, so they stay null when the layout lacks them. unbind clears both after the parent has
 * released its own bindings.
 */
package gw.com.android.ui.trade.Fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

public class FastMarketOrderFragment$$ViewBinder<T extends FastMarketOrderFragment> extends MarketOrderFragmentOld$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FastMarketOrderFragment> extends MarketOrderFragmentOld$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mBtnCustomCancel = finder.findOptionalViewAsType(source, R.id.btn_custom_cancel, "field 'mBtnCustomCancel'", TextView.class);
      target.mLlTradeDirection = finder.findOptionalViewAsType(source, R.id.ll_trade_direction, "field 'mLlTradeDirection'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is read before super.unbind nulls this.target; the parent call also throws on a
      // second unbind, before these fields are touched.
      super.unbind();

      target.mBtnCustomCancel = null;
      target.mLlTradeDirection = null;
    }
  }
}
