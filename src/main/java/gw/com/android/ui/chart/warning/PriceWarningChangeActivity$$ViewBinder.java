/*
 * Binds the price-warning change screen's views to fields of the activity and sends clicks on
 * eight of those views to its handler methods, then undoes both on unbind. bind builds an
 * InnerUnbinder. Its constructor first lets the base class bind its own views, then looks up each
 * required view in source, casts it, stores it on the target and attaches a debouncing click
 * listener where the activity has a handler. Each view that gets a listener is also kept in the
 * unbinder's own fields, so unbind can still detach the listeners after it has cleared the
 * target's fields.
 */
package gw.com.android.ui.chart.warning;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import www.com.library.view.NumberInput;

public class PriceWarningChangeActivity$$ViewBinder<T extends PriceWarningChangeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned unbinder is the only handle to the bound state, so the caller has to keep it in
    // order to release the views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PriceWarningChangeActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * These fields hold each view that was given a click listener. The iv_triggering view gets no
     * field on the target, so it can only be reached here.
     */
    private View view2131362481;
    private View view2131362415;
    private View view2131362476;
    private View view2131362435;
    private View view2131362493;
    private View view2131362494;
    private View view2131361998;
    private View view2131362501;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base unbinder binds the views declared for the base activity before this class binds
      // the screen's own views.
      super(target, finder, source);

      target.mTvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
      target.mTvProductBuy = finder.findRequiredViewAsType(source, R.id.tv_product_buy, "field 'mTvProductBuy'", TextView.class);
      target.mTvProductSell = finder.findRequiredViewAsType(source, R.id.tv_product_sell, "field 'mTvProductSell'", TextView.class);
      target.mTvProductQuoteChange = finder.findRequiredViewAsType(source, R.id.tv_product_quote_change, "field 'mTvProductQuoteChange'", TextView.class);
      View view;
      // findRequiredView fails with the description text when the id is missing. The text names
      // both the field and the handler method bound to this view.
      view = finder.findRequiredView(source, R.id.iv_sell, "field 'mIvSell' and method 'clickSell'");
      target.mIvSell = (ImageView) finder.castView(view, R.id.iv_sell, "field 'mIvSell'");
      view2131362481 = view;
      // ButterKnife's debouncing listener drops further clicks on debounced views until the
      // current click has been posted through. This keeps quick double taps from calling the
      // handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickSell(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_buy, "field 'mIvBuy' and method 'clickBuy'");
      target.mIvBuy = (ImageView) finder.castView(view, R.id.iv_buy, "field 'mIvBuy'");
      view2131362415 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickBuy(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_rise, "field 'mIvRise' and method 'clickRise'");
      target.mIvRise = (ImageView) finder.castView(view, R.id.iv_rise, "field 'mIvRise'");
      view2131362476 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickRise(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_fall, "field 'mIvFall' and method 'clickFall'");
      target.mIvFall = (ImageView) finder.castView(view, R.id.iv_fall, "field 'mIvFall'");
      view2131362435 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickFall(p0);
        }
      });
      // These views get fields only and no listener. The activity wires the left and right input
      // buttons itself and watches the number input for text changes.
      target.mRlPriceLess = finder.findRequiredViewAsType(source, R.id.input_left_btn, "field 'mRlPriceLess'", ImageView.class);
      target.mRlPriceAdd = finder.findRequiredViewAsType(source, R.id.input_right_btn, "field 'mRlPriceAdd'", ImageView.class);
      target.mEditAddWraningPrice = finder.findRequiredViewAsType(source, R.id.number_input, "field 'mEditAddWraningPrice'", NumberInput.class);
      target.tvEditPriceErrorRemind = finder.findRequiredViewAsType(source, R.id.tv_edit_price_error_remind, "field 'tvEditPriceErrorRemind'", TextView.class);
      target.llEditPriceRemind = finder.findRequiredViewAsType(source, R.id.ll_edit_price_remind, "field 'llEditPriceRemind'", LinearLayout.class);
      target.mTvPriceChangeSetting = finder.findRequiredViewAsType(source, R.id.tv_price_change_setting, "field 'mTvPriceChangeSetting'", TextView.class);
      target.mTvPriceTriggering = finder.findRequiredViewAsType(source, R.id.tv_price_triggering, "field 'mTvPriceTriggering'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_trade_expiry_day, "field 'mIvTradeExpiryDay' and method 'clickExpiryDay'");
      target.mIvTradeExpiryDay = (ImageView) finder.castView(view, R.id.iv_trade_expiry_day, "field 'mIvTradeExpiryDay'");
      view2131362493 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickExpiryDay(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_trade_expiry_week, "field 'mIvTradeExpiryWeek' and method 'clickExpiryWeek'");
      target.mIvTradeExpiryWeek = (ImageView) finder.castView(view, R.id.iv_trade_expiry_week, "field 'mIvTradeExpiryWeek'");
      view2131362494 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickExpiryWeek(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_wraning, "field 'mBtnAddWraning' and method 'clickAddWraning'");
      target.mBtnAddWraning = (TextView) finder.castView(view, R.id.btn_add_wraning, "field 'mBtnAddWraning'");
      view2131361998 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickAddWraning(p0);
        }
      });
      // This view is bound only for its click handler and gets no target field, so view2131362501
      // is its only reference.
      view = finder.findRequiredView(source, R.id.iv_triggering, "method 'clickTriggering'");
      view2131362501 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickTriggering(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;

      // The base views are released first. Then this class nulls its own target fields and removes
      // listeners in the same grouping used when binding.
      super.unbind();
      target.mTvProductName = null;
      target.mTvProductBuy = null;
      target.mTvProductSell = null;
      target.mTvProductQuoteChange = null;
      target.mIvSell = null;
      target.mIvBuy = null;
      target.mIvRise = null;
      target.mIvFall = null;
      target.mRlPriceLess = null;
      target.mRlPriceAdd = null;
      target.mEditAddWraningPrice = null;
      target.tvEditPriceErrorRemind = null;
      target.llEditPriceRemind = null;
      target.mTvPriceChangeSetting = null;
      target.mTvPriceTriggering = null;
      target.mIvTradeExpiryDay = null;
      target.mIvTradeExpiryWeek = null;
      target.mBtnAddWraning = null;

      // Clearing each listener drops the anonymous listener, which holds target, from the view.
      // unbind must run only once after construction, because it dereferences these fields and
      // then sets them to null.
      view2131362481.setOnClickListener(null);
      view2131362481 = null;
      view2131362415.setOnClickListener(null);
      view2131362415 = null;
      view2131362476.setOnClickListener(null);
      view2131362476 = null;
      view2131362435.setOnClickListener(null);
      view2131362435 = null;
      view2131362493.setOnClickListener(null);
      view2131362493 = null;
      view2131362494.setOnClickListener(null);
      view2131362494 = null;
      view2131361998.setOnClickListener(null);
      view2131361998 = null;
      view2131362501.setOnClickListener(null);
      view2131362501 = null;
    }
  }
}
