/*
 * Hosts the screen for changing an open market order's settings within TradeOrderActivity's flow.
 * setActivityParam takes the source type, product code and tick model from the intent's "params"
 * bundle. showOrderFragment finds or creates one MarketOrderModifyFragment under the tag
 * "modify_order", and its listener drives loading, the error view, mDetailItem and mHandler. On
 * success the requested loss and win points are saved per product in GTConfig, results appear as
 * dialogs, and ticks are forwarded to the fragment once it exists.
 */
package gw.com.android.ui.trade;

import android.os.Bundle;
import android.view.View;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.MarketOrderModifyFragment;
import gw.com.android.ui.views.dialog.OrderFailDialog;
import gw.com.android.ui.views.dialog.OrderSuccDialog;

import www.com.library.app.FragmentsManagerUtil;
import www.com.library.model.DataItemDetail;

public class MarketOrderModifyActivity extends TradeOrderActivity {

    /**
     * Stays null before showOrderFragment runs or when the activity is finishing, which is why
     * both notify methods test it.
     */
    private MarketOrderModifyFragment mModifyOrderFragment;

    @Override
    protected void setActivityParam() {
        // The parent's set-up runs first and is then overridden here. Absent keys default to 0, so
        // the tick model lookup then uses product code 0.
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
        return R.layout.activity_order_modify;
    }

    @Override
    protected void initLayoutView() {
        super.initLayoutView();
        // Requests quotes only after the parent has initialised the layout; unlike the close
        // screen, no transparent bar is set.
        onSendQuote();
    }

    @Override
    protected void initViewData() {

    }

    private Bundle getBundle() {
        return getIntent().getBundleExtra("params");
    }

    @Override
    public void showOrderFragment() {
        // The tag is fixed before the lookup, so an existing fragment added under "modify_order"
        // is found and reused instead of duplicated.
        mTypeTag = "modify_order";
        mCurrentTag = "modify_order";
        mModifyOrderFragment = (MarketOrderModifyFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (mModifyOrderFragment == null) {
            mModifyOrderFragment = new MarketOrderModifyFragment();
            // The fragment receives the full "params" bundle through getBundle.
            mModifyOrderFragment.setArguments(getBundle());
            if (isFinishing()) {
                // The order is gone and the fragment has finished this screen: nothing to show.
                mModifyOrderFragment = null;
                return;
            }
            mModifyOrderFragment.setOrderStatusListener(new BaseOrderFragment.OnOrderStatusListener() {

                @Override
                public void onSuc(DataItemDetail detail) {
                    // The detail is stored before message 2 is posted, so the handler sees this
                    // result. The saved loss and win points are keyed by the detail's mPrdCode.
                    mDetailItem.clear().append(detail);
                    GTConfig.instance().saveProductOrderPointLoss(detail.getInt("mPrdCode"), detail.getString("requestLossPoint"));
                    GTConfig.instance().saveProductOrderPointWin(detail.getInt("mPrdCode"), detail.getString("requestWinPoint"));
                    mHandler.sendEmptyMessage(2);
                }

                @Override
                public void onFail(DataItemDetail detail) {
                    // A failure only stores the detail and posts message 3; unlike success,
                    // nothing is written to GTConfig.
                    mDetailItem.clear().append(detail);
                    mHandler.sendEmptyMessage(3);
                }

                @Override
                public void onFail() {
                    hideLoading();
                }

                @Override
                public void onBegin() {
                    // Loading is skipped while a result tag is current.
                    if (!"suc_order".equals(mCurrentTag) && !"fail_order".equals(mCurrentTag)) {
                        showLoading();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // An empty message, or any message while "fail_order" or "suc_order" is
                    // current, hides the error view rather than showing it.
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
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mModifyOrderFragment, mCurrentTag);
        }
        // Called for both new and reused fragments, so the modify screen is shown either way.
        showFragment(mModifyOrderFragment);

    }

    @Override
    public void showOrderFailFragment(final DataItemDetail mDetail) {
        // Failure details are shown in a dialog over this screen.
        new OrderFailDialog(MarketOrderModifyActivity.this).setData(mDetail).show();
    }

    @Override
    public void showOrderSucFragment(DataItemDetail mDetail){
        new OrderSuccDialog(MarketOrderModifyActivity.this).setData(mDetail).show();
    }

    @Override
    public void onSymbolNotify(DataItemDetail tickModel) {
        // The tick goes to the parent before it reaches the fragment.
        super.onSymbolNotify(tickModel);
        if (mModifyOrderFragment != null) {
            mModifyOrderFragment.onSymbolNotify(tickModel);
        }
    }

    @Override
    public void onSymbolUpdateNotify() {
        // Only the fragment is notified, and without a tick; the parent method is not called.
        if (mModifyOrderFragment != null) {
            mModifyOrderFragment.onSymbolNotify();
        }
    }

}
