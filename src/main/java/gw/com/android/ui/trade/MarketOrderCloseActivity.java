/*
 * Hosts the screen for closing a market order within TradeOrderActivity's flow. setActivityParam
 * reads the "params" bundle from the intent to set the source type, product code and tick model.
 * showOrderFragment then finds or creates a single MarketOrderCloseFragment under the tag
 * "close_order" and wires its status listener into this activity's loading indicator, error view,
 * stored result and handler. Tick notifications reach the fragment only once it exists, and
 * success or failure is shown as a dialog rather than a fragment.
 */
package gw.com.android.ui.trade;

import android.os.Bundle;
import android.view.View;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.MarketOrderCloseFragment;
import gw.com.android.ui.views.dialog.OrderFailDialog;
import gw.com.android.ui.views.dialog.OrderSuccDialog;

import www.com.library.app.FragmentsManagerUtil;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class MarketOrderCloseActivity extends TradeOrderActivity {

    /**
     * Null until showOrderFragment finds or creates the fragment, and set back to null when the
     * activity is already finishing; the notify methods check it for that reason.
     */
    private MarketOrderCloseFragment mCloseOrderFragment;

    @Override
    protected void setActivityParam() {
        // The parent runs first, so the values read here override anything it set for mFromType,
        // mUiCode and mTickModel. Missing keys fall back to 0, so a bundle without uiCode looks up
        // the tick model for product code 0.
        super.setActivityParam();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("params");
            mFromType = bundle.getInt("fromType", 0);
            mUiCode = bundle.getInt("uiCode", 0);
            mTickModel = DataManager.instance().getTickModel(mUiCode);
        }
    }

    //设置布局
    @Override
    public int getLayoutView() {
        return R.layout.activity_order_market_close;
    }

    @Override
    protected void initLayoutView() {
        super.initLayoutView();
        setTransparentBar(true);
        // Runs after super.initLayoutView() and the bar setting, so the quote request starts only
        // once the parent's layout set-up has run.
        onSendQuote();
    }

    @Override
    protected void initViewData() {

    }

    private Bundle getBundle() {
        // Returns the same "params" bundle that setActivityParam reads, so the fragment receives
        // every extra the activity was started with.
        return getIntent().getBundleExtra("params");
    }

    @Override
    public void showOrderFragment() {
        Logger.i("展示平仓界面");
        // Both tags are set before the lookup, so the fragment is stored and found under
        // "close_order" and the listener's checks of mCurrentTag start from that value.
        mTypeTag = "close_order";
        mCurrentTag = "close_order";
        mCloseOrderFragment = (MarketOrderCloseFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        // A fragment already registered under the tag is reused as it is. Only a new one gets
        // arguments and a listener and is added, which keeps a second copy from being stacked on
        // the screen.
        if (mCloseOrderFragment == null) {
            mCloseOrderFragment = new MarketOrderCloseFragment();
            mCloseOrderFragment.setArguments(getBundle());
            if (isFinishing()) {
                // The order is gone and the fragment has finished this screen: nothing to show.
                mCloseOrderFragment = null;
                return;
            }
            mCloseOrderFragment.setOrderStatusListener(new BaseOrderFragment.OnOrderStatusListener() {

                @Override
                public void onSuc(DataItemDetail mDetail) {
                    Logger.i("\u5e73\u4ed3\u6210\u529f\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                    // Sets the range flag and saves the returned rangePrice for its product code
                    // in GTConfig. It then copies the detail into mDetailItem before posting
                    // message 2, so whatever handles that message reads this result.
                    hasChangeRange = true;
                    GTConfig.instance().saveProductOrderRange(mDetail.getInt("mPrdCode"), mDetail.getString("rangePrice"));
                    mDetailItem.clear().append(mDetail);
                    mHandler.sendEmptyMessage(2);
                }

                @Override
                public void onFail(DataItemDetail mDetail) {
                    Logger.i("\u5e73\u4ed3\u5931\u8d25\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                    // A rejected close clears the range flag and stores the detail the same way,
                    // but posts message 3 instead of 2.
                    hasChangeRange = false;
                    mDetailItem.clear().append(mDetail);
                    mHandler.sendEmptyMessage(3);
                }

                @Override
                public void onFail() {
                    // The variant without a detail only stops the loading indicator; no message is
                    // posted and mDetailItem keeps its previous content.
                    hideLoading();
                }

                @Override
                public void onBegin() {
                    // Loading is not shown while a result tag is current, so it never covers a
                    // displayed result.
                    if (!"suc_order".equals(mCurrentTag) && !"fail_order".equals(mCurrentTag)) {
                        showLoading();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // The text is shown only when the message is non-empty and no result tag is
                    // current. For example, onError("") or any call while mCurrentTag is
                    // "fail_order" hides the view instead.
                    if (!"".equals(errorMessage) && !"fail_order".equals(mCurrentTag) && !"suc_order".equals(mCurrentTag)) {
                        m_errorTextView.setText(errorMessage);
                        m_errorTextView.setVisibility(View.VISIBLE);
                    } else {
                        m_errorTextView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onShowView() {
                    mProgressLayout.setVisibility(View.GONE);
                }
            });
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mCloseOrderFragment, mCurrentTag);
        }
        // Runs for both a new and a reused fragment, so calling this method again brings the
        // existing close screen back.
        showFragment(mCloseOrderFragment);
    }

    @Override
    public void showOrderFailFragment(final DataItemDetail mDetail) {
        Logger.i("展示下单失败界面");
        new OrderFailDialog(MarketOrderCloseActivity.this).setData(mDetail).show();
    }

    @Override
    public void showOrderSucFragment(DataItemDetail mDetail){
        new OrderSuccDialog(MarketOrderCloseActivity.this).setData(mDetail).show();
    }

    @Override
    public void onSymbolNotify(DataItemDetail tickModel) {
        // The parent handles the tick first; the fragment receives it only if it exists.
        super.onSymbolNotify(tickModel);
        if (mCloseOrderFragment != null) {
            mCloseOrderFragment.onSymbolNotify(tickModel);
        }
    }

    @Override
    public void onSymbolUpdateNotify() {
        // Forwards the update with no tick argument, and unlike onSymbolNotify it does not call
        // the parent method.
        if (mCloseOrderFragment != null) {
            mCloseOrderFragment.onSymbolNotify();
        }
    }
}
