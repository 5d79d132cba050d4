/*
 * Binds AccountInfoView's view fields and click handlers through ButterKnife's Finder, and later
 * undoes that binding. bind does nothing itself: the InnerUnbinder constructor looks up each
 * required view in source, stores it on the target, and for clickable views attaches a
 * DebouncingOnClickListener that forwards to a target method. Each view that gets a listener is
 * also kept in a private field, so unbind can detach every listener and null every target field.
 * The only order allowed is construction, then a single unbind; a second unbind throws
 * IllegalStateException.
 */
package gw.com.android.ui.positions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import gw.com.android.ui.AccountSwitchView;

public class AccountInfoView$$ViewBinder<T extends AccountInfoView> implements ViewBinder<T> {
  /**
   * All lookups and listener wiring happen inside the InnerUnbinder constructor, so a missing view
   * fails here, and the returned Unbinder is the only handle for releasing the bindings.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clicked views between bind and unbind; it is protected and static, so
   * it keeps no reference to the outer binder.
   */
  protected static class InnerUnbinder<T extends AccountInfoView> implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses null to detect an earlier call, so
     * nothing else should clear it.
     */
    protected T target;

    /**
     * These fifteen private fields hold the fifteen views given click listeners, one each,
     * including views such as iv_trade_setting that have no field on the target, so unbind can
     * still reach them to remove their listeners.
     */
    private View view2131362453;

    private View view2131362404;

    private View view2131363605;

    private View view2131362495;

    private View view2131362612;

    private View view2131362585;

    private View view2131362611;

    private View view2131362455;

    private View view2131362614;

    private View view2131362427;

    private View view2131363372;

    private View view2131363434;

    private View view2131363473;

    private View view2131363604;

    private View view2131363482;

    /**
     * Each findRequiredView* call raises an error when the id is absent from source, and the
     * quoted text names the field or method for that message. A missing id therefore aborts
     * binding partway, with earlier fields already set on the target.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for every view that needs both a field and a listener, or a listener
      // only.
      View view;
      target.mRlTradeTop = finder.findRequiredViewAsType(source, R.id.rl_trade_top, "field 'mRlTradeTop'", RelativeLayout.class);
      target.mLlAccountCard = finder.findRequiredViewAsType(source, R.id.ll_account_card, "field 'mLlAccountCard'", LinearLayout.class);
      target.mTvMoneySum = finder.findRequiredViewAsType(source, R.id.tv_money_sum, "field 'mTvMoneySum'", TextView.class);
      // For views that are both a field and a click source, the untyped View is fetched once and
      // then cast with castView, so the typed field and the listener share one instance.
      view = finder.findRequiredView(source, R.id.iv_me_main_eye, "field 'mIvMeMainEye' and method 'onEyeView'");
      target.mIvMeMainEye = (ImageView) finder.castView(view, R.id.iv_me_main_eye, "field 'mIvMeMainEye'");
      view2131362453 = view;
      // target is a final parameter, so the anonymous listener captures it directly.
      // DebouncingOnClickListener filters rapid repeat clicks before doClick, and the target's
      // handlers also check CommonUtils.isFastDoubleClick themselves.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onEyeView(p0);
        }
      });
      target.mLlAccountMoney = finder.findRequiredViewAsType(source, R.id.ll_account_money, "field 'mLlAccountMoney'", LinearLayout.class);
      target.mTvAccountContent = finder.findRequiredViewAsType(source, R.id.tv_account_content, "field 'mTvAccountContent'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_arrow_up, "field 'mIvArrawUp' and method 'onFoldView'");
      target.mIvArrawUp = (ImageView) finder.castView(view, R.id.iv_arrow_up, "field 'mIvArrawUp'");
      view2131362404 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onFoldView(p0);
        }
      });
      target.mTvProfitLoss = finder.findRequiredViewAsType(source, R.id.tv_product_quote_change, "field 'mTvProfitLoss'", TextView.class);
      target.mTvAvailable = finder.findRequiredViewAsType(source, R.id.tv_available, "field 'mTvAvailable'", TextView.class);
      target.mTvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
      target.mTvNetWorth = finder.findRequiredViewAsType(source, R.id.tv_net_worth, "field 'mTvNetWorth'", TextView.class);
      target.mTvOccupationMargin = finder.findRequiredViewAsType(source, R.id.tv_occupation_margin, "field 'mTvOccupationMargin'", TextView.class);
      target.mTvDepositLevel = finder.findRequiredViewAsType(source, R.id.tv_deposit_level, "field 'mTvDepositLevel'", TextView.class);
      target.mTvForcedPoint = finder.findRequiredViewAsType(source, R.id.tv_forced_point, "field 'mTvForcedPoint'", TextView.class);
      target.mRlBottomAd = finder.findRequiredViewAsType(source, R.id.rl_bottom_ad, "field 'mRlBottomAd'", RelativeLayout.class);
      target.mAccountSwitchView = finder.findRequiredViewAsType(source, R.id.trade_account_switch, "field 'mAccountSwitchView'", AccountSwitchView.class);
      // vUserDeposit is declared as a plain View on the target, so it is stored without a cast.
      view = finder.findRequiredView(source, R.id.tv_user_deposit, "field 'vUserDeposit' and method 'onDepositView'");
      target.vUserDeposit = view;
      view2131363605 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDepositView(p0);
        }
      });
      // Views bound only for a method get no target field; the private field below is their only
      // reference.
      view = finder.findRequiredView(source, R.id.iv_trade_setting, "method 'onTradeSettingView'");
      view2131362495 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTradeSettingView(p0);
        }
      });
      // ll_user_deposit routes to the same onDepositView as tv_user_deposit, so both trigger the
      // deposit listener and the tracking event.
      view = finder.findRequiredView(source, R.id.ll_user_deposit, "method 'onDepositView'");
      view2131362612 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDepositView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_order_record, "method 'onOrderRecord'");
      view2131362585 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onOrderRecord(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_user_bs, "method 'onBalanceView'");
      view2131362611 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBalanceView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_news_order, "method 'onNewsOrderView'");
      view2131362455 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onNewsOrderView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_user_report, "method 'onReportView'");
      view2131362614 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onReportView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_directions, "method 'onDirectionsView'");
      view2131362427 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDirectionsView(p0);
        }
      });
      // The five description views all call onDesc, which tells them apart by view.getId() to pick
      // the dialog text.
      view = finder.findRequiredView(source, R.id.tv_balance_desc, "method 'onDesc'");
      view2131363372 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDesc(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_free_margin_desc, "method 'onDesc'");
      view2131363434 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDesc(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_margin_level_desc, "method 'onDesc'");
      view2131363473 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDesc(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_used_margin_desc, "method 'onDesc'");
      view2131363604 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDesc(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_min_margin_desc, "method 'onDesc'");
      view2131363482 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDesc(p0);
        }
      });
    }

    /**
     * Releases the target's view references and detaches all fifteen listeners, so the target can
     * be used after its views are gone without reaching them through this object.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the target's fields first means any later use of them from the target fails with
      // a null reference instead of touching released views.
      target.mRlTradeTop = null;
      target.mLlAccountCard = null;
      target.mTvMoneySum = null;
      target.mIvMeMainEye = null;
      target.mLlAccountMoney = null;
      target.mTvAccountContent = null;
      target.mIvArrawUp = null;
      target.mTvProfitLoss = null;
      target.mTvAvailable = null;
      target.mTvBalance = null;
      target.mTvNetWorth = null;
      target.mTvOccupationMargin = null;
      target.mTvDepositLevel = null;
      target.mTvForcedPoint = null;
      target.mRlBottomAd = null;
      target.mAccountSwitchView = null;
      target.vUserDeposit = null;

      // Each listener is removed before its field is nulled, because the listener's anonymous
      // class captures target and would keep it reachable from the view.
      view2131362453.setOnClickListener(null);
      view2131362453 = null;
      view2131362404.setOnClickListener(null);
      view2131362404 = null;
      view2131363605.setOnClickListener(null);
      view2131363605 = null;
      view2131362495.setOnClickListener(null);
      view2131362495 = null;
      view2131362612.setOnClickListener(null);
      view2131362612 = null;
      view2131362585.setOnClickListener(null);
      view2131362585 = null;
      view2131362611.setOnClickListener(null);
      view2131362611 = null;
      view2131362455.setOnClickListener(null);
      view2131362455 = null;
      view2131362614.setOnClickListener(null);
      view2131362614 = null;
      view2131362427.setOnClickListener(null);
      view2131362427 = null;
      view2131363372.setOnClickListener(null);
      view2131363372 = null;
      view2131363434.setOnClickListener(null);
      view2131363434 = null;
      view2131363473.setOnClickListener(null);
      view2131363473 = null;
      view2131363604.setOnClickListener(null);
      view2131363604 = null;
      view2131363482.setOnClickListener(null);
      view2131363482 = null;

      // Done last so that the guard at the top rejects any further call.
      this.target = null;
    }
  }
}
