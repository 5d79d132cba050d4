/*
 * Binds the price-alert screen's views to PriceWarningSetActivity fields and routes taps on its
 * buttons to the activity's click methods, on top of whatever the base activity binder binds. bind
 * creates an InnerUnbinder, and its constructor looks up every view, stores it on the activity and
 * attaches click listeners. The same object's unbind later reverses this: it nulls the activity
 * fields and removes each listener. Nine views have click handlers, and each is also kept in the
 * unbinder so its listener can be cleared.
 */
package gw.com.android.ui.chart.warning;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;
import gw.com.android.ui.trade.TradeRingStatusView;

import www.com.library.view.NumberInput;

/**
 * bind only creates the InnerUnbinder; all lookups and listener wiring happen in its constructor,
 * and the returned object is what later undoes them.
 */
public class PriceWarningSetActivity$$ViewBinder<T extends PriceWarningSetActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new PriceWarningSetActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the clickable views so unbind can detach their listeners, including rl_product, which is
   * bound to a method but has no field on the activity.
   */
  protected static class InnerUnbinder<T extends PriceWarningSetActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Each of the following nine fields holds a view that received a click listener; they exist
     * only so unbind can clear that listener again.
     */
    private View sellView;

    private View buyView;

    private View triggeringView;

    private View riseView;

    private View fallView;

    private View expiryDayView;

    private View expiryWeekView;

    private View addWraningView;

    private View productView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base binder runs first, so the views it binds are attached before this screen's views.
      super(target, finder, source);

      View view;
      // Each required lookup fails with an error naming the quoted field when the id is missing
      // from the inflated layout, so a renamed or removed id breaks here instead of leaving a null
      // field to crash later.
      target.mRingStatus = finder.findRequiredViewAsType(source, R.id.view_ring_status, "field 'mRingStatus'", TradeRingStatusView.class);
      target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
      target.mTvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
      target.mTvProductBuy = finder.findRequiredViewAsType(source, R.id.tv_product_buy, "field 'mTvProductBuy'", TextView.class);
      target.mTvProductSell = finder.findRequiredViewAsType(source, R.id.tv_product_sell, "field 'mTvProductSell'", TextView.class);
      target.mTvProductQuoteChange = finder.findRequiredViewAsType(source, R.id.tv_product_quote_change, "field 'mTvProductQuoteChange'", TextView.class);
      // The view found here is stored in three places: the activity field, sellView for unbind,
      // and as the source of a listener that forwards taps to clickSell.
      view = finder.findRequiredView(source, R.id.bt_sell, "field 'mBtSell' and method 'clickSell'");
      target.mBtSell = view;
      sellView = view;
      // The debouncing listener drops a tap that arrives before the previous one has been
      // dispatched, so a quick double tap runs clickSell only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickSell(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bt_buy, "field 'mBtBuy' and method 'clickBuy'");
      target.mBtBuy = view;
      buyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickBuy(p0);
        }
      });
      target.mIvSell = finder.findRequiredViewAsType(source, R.id.iv_sell, "field 'mIvSell'", ImageView.class);
      target.mIvBuy = finder.findRequiredViewAsType(source, R.id.iv_buy, "field 'mIvBuy'", ImageView.class);
      view = finder.findRequiredView(source, R.id.iv_triggering, "field 'mIvTriggering' and method 'clickTriggering'");
      // castView converts the found view to the field's declared ImageView type, while the uncast
      // View is kept for the listener bookkeeping.
      target.mIvTriggering = finder.castView(view, R.id.iv_triggering, "field 'mIvTriggering'");
      triggeringView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickTriggering(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bt_rise, "field 'mBtRise' and method 'clickRise'");
      target.mBtRise = view;
      riseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickRise(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bt_fall, "field 'mBtFall' and method 'clickFall'");
      target.mBtFall = view;
      fallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickFall(p0);
        }
      });
      target.mIvRise = finder.findRequiredViewAsType(source, R.id.iv_rise, "field 'mIvRise'", ImageView.class);
      target.mIvFall = finder.findRequiredViewAsType(source, R.id.iv_fall, "field 'mIvFall'", ImageView.class);
      target.mRlPriceLess = finder.findRequiredViewAsType(source, R.id.input_left_btn, "field 'mRlPriceLess'", ImageView.class);
      target.mRlPriceAdd = finder.findRequiredViewAsType(source, R.id.input_right_btn, "field 'mRlPriceAdd'", ImageView.class);
      target.mEditAddWraningPrice = finder.findRequiredViewAsType(source, R.id.number_input, "field 'mEditAddWraningPrice'", NumberInput.class);
      target.tvEditPriceErrorRemind = finder.findRequiredViewAsType(source, R.id.tv_edit_price_error_remind, "field 'tvEditPriceErrorRemind'", TextView.class);
      target.llEditPriceRemind = finder.findRequiredViewAsType(source, R.id.ll_edit_price_remind, "field 'llEditPriceRemind'", LinearLayout.class);
      target.mTvPriceChangeSetting = finder.findRequiredViewAsType(source, R.id.tv_price_change_setting, "field 'mTvPriceChangeSetting'", TextView.class);
      target.mTvPriceTriggering = finder.findRequiredViewAsType(source, R.id.tv_price_triggering, "field 'mTvPriceTriggering'", TextView.class);
      view = finder.findRequiredView(source, R.id.bt_trade_expiry_day, "field 'mBtTradeExpiryDay' and method 'clickExpiryDay'");
      target.mBtTradeExpiryDay = view;
      expiryDayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickExpiryDay(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bt_trade_expiry_week, "field 'mBtTradeExpiryWeek' and method 'clickExpiryWeek'");
      target.mBtTradeExpiryWeek = view;
      expiryWeekView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickExpiryWeek(p0);
        }
      });
      target.mIvTradeExpiryDay = finder.findRequiredViewAsType(source, R.id.iv_trade_expiry_day, "field 'mIvTradeExpiryDay'", ImageView.class);
      target.mIvTradeExpiryWeek = finder.findRequiredViewAsType(source, R.id.iv_trade_expiry_week, "field 'mIvTradeExpiryWeek'", ImageView.class);
      view = finder.findRequiredView(source, R.id.btn_add_wraning, "field 'mBtnAddWraning' and method 'clickAddWraning'");
      // The add button is cast to the TextView type of its field; the plain View reference is the
      // one kept for unbinding.
      target.mBtnAddWraning = finder.castView(view, R.id.btn_add_wraning, "field 'mBtnAddWraning'");
      addWraningView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickAddWraning(p0);
        }
      });
      // Only a method is bound for rl_product, so no activity field is assigned and productView is
      // the only handle on it.
      view = finder.findRequiredView(source, R.id.rl_product, "method 'openProductView'");
      productView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openProductView(p0);
        }
      });
    }

    @Override public void unbind() {
      // target is read into a local before super.unbind() so the nulling below still has the
      // activity reference to work with.
      T target = this.target;

      super.unbind();

      // Nulling the fields drops the activity's hold on the layout's views, so any use of them
      // after unbind will meet null.
      target.mRingStatus = null;
      target.mDrawerLayout = null;
      target.mTvProductName = null;
      target.mTvProductBuy = null;
      target.mTvProductSell = null;
      target.mTvProductQuoteChange = null;
      target.mBtSell = null;
      target.mBtBuy = null;
      target.mIvSell = null;
      target.mIvBuy = null;
      target.mIvTriggering = null;
      target.mBtRise = null;
      target.mBtFall = null;
      target.mIvRise = null;
      target.mIvFall = null;
      target.mRlPriceLess = null;
      target.mRlPriceAdd = null;
      target.mEditAddWraningPrice = null;
      target.tvEditPriceErrorRemind = null;
      target.llEditPriceRemind = null;
      target.mTvPriceChangeSetting = null;
      target.mTvPriceTriggering = null;
      target.mBtTradeExpiryDay = null;
      target.mBtTradeExpiryWeek = null;
      target.mIvTradeExpiryDay = null;
      target.mIvTradeExpiryWeek = null;
      target.mBtnAddWraning = null;

      // The anonymous listeners capture target, so each one is removed before its handle is
      // dropped; otherwise the views would still reach the activity through them.
      sellView.setOnClickListener(null);
      sellView = null;
      buyView.setOnClickListener(null);
      buyView = null;
      triggeringView.setOnClickListener(null);
      triggeringView = null;
      riseView.setOnClickListener(null);
      riseView = null;
      fallView.setOnClickListener(null);
      fallView = null;
      expiryDayView.setOnClickListener(null);
      expiryDayView = null;
      expiryWeekView.setOnClickListener(null);
      expiryWeekView = null;
      addWraningView.setOnClickListener(null);
      addWraningView = null;
      productView.setOnClickListener(null);
      productView = null;
    }
  }
}
