/*
 * Binds the deposit guide page's views and click handlers through ButterKnife, and unbinds them
 * again. bind creates an InnerUnbinder whose constructor looks up four views into the fragment's
 * fields and attaches a debounced listener to four clickable views. Every listener calls the
 * fragment's onClickBtn. The clickable views are also kept here so that unbind can detach their
 * listeners. unbind can run once only, because a second call finds the target cleared and throws.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import gw.com.android.ui.AccountSwitchView;

public class DepositGuideFragment$$ViewBinder<T extends DepositGuideFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DepositGuideFragment> implements Unbinder {
    private View viewIvTradeAd;

    private View viewIvQqService;

    private View viewTvImmeDeposit;

    private View viewTvCommonQuestion;

    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTvUserPhone = finder.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
      View view;
      // The ad image is both a field and a click target, so it is looked up once, cast to
      // ImageView for the field, and kept for listener removal.
      view = finder.findRequiredView(source, R.id.iv_trade_ad, "field 'mIvTradeAd' and method 'onClickBtn'");
      target.mIvTradeAd = (ImageView) finder.castView(view, R.id.iv_trade_ad, "field 'mIvTradeAd'");
      viewIvTradeAd = view;
      // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
      // being handled; onClickBtn adds its own fast-double-click check on top of this.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
      target.mTvDescContent = finder.findRequiredViewAsType(source, R.id.tv_desc_content, "field 'mTvDescContent'", TextView.class);
      target.mAccountSwitchView = finder.findRequiredViewAsType(source, R.id.trade_account_switch, "field 'mAccountSwitchView'", AccountSwitchView.class);
      // The remaining three clickable views have no field in the fragment and are referenced only
      // here, so that their listeners can be removed on unbind.
      view = finder.findRequiredView(source, R.id.iv_qq_service, "method 'onClickBtn'");
      viewIvQqService = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_imme_deposit, "method 'onClickBtn'");
      viewTvImmeDeposit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_common_question, "method 'onClickBtn'");
      viewTvCommonQuestion = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtn(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This null check is what makes a repeated unbind fail loudly instead of touching views that
      // were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvUserPhone = null;
      target.mIvTradeAd = null;
      target.mTvDescContent = null;
      target.mAccountSwitchView = null;

      // Detaching each listener stops the views from keeping the fragment reachable through the
      // anonymous listeners after unbinding.
      viewIvTradeAd.setOnClickListener(null);
      viewIvTradeAd = null;
      viewIvQqService.setOnClickListener(null);
      viewIvQqService = null;
      viewTvImmeDeposit.setOnClickListener(null);
      viewTvImmeDeposit = null;
      viewTvCommonQuestion.setOnClickListener(null);
      viewTvCommonQuestion = null;

      // The target is cleared last; this is what marks the binding as released for the check
      // above.
      this.target = null;
    }
  }
}
