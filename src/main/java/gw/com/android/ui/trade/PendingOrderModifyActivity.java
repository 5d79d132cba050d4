/*
 * Hosts the screen that edits an existing pending order for one product. The product code comes
 * from the launching intent's params bundle, quotes are requested once the layout is built, and a
 * single PendingOrderModifyFragment gets that bundle unchanged as its arguments. Its listener
 * copies results into mDetailItem and posts message 2 or 3 to mHandler, saving only the stop-loss
 * and take-profit points on success, while result dialogs and symbol updates are passed on to the
 * fragment.
 */
package gw.com.android.ui.trade;

import android.os.Bundle;
import android.view.View;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.PendingOrderModifyFragment;
import gw.com.android.ui.views.dialog.OrderFailDialog;
import gw.com.android.ui.views.dialog.OrderSuccDialog;

import www.com.library.app.FragmentsManagerUtil;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class PendingOrderModifyActivity extends TradeOrderActivity {

    private PendingOrderModifyFragment mModifyOrderFragment;

    @Override
    protected void setActivityParam() {
        super.setActivityParam();
        if (getIntent() != null) {
            final Bundle bundle = getIntent().getBundleExtra("params");
            // Only the product code is read; direction and source are not read on this screen.
            mUiCode = bundle.getInt("uiCode", 0);
            mTickModel = DataManager.instance().getTickModel(mUiCode);
        }
    }

    @Override
    public void initLayoutView() {
        super.initLayoutView();
        onSendQuote();
    }

    private Bundle getBundle() {
        // Passed through as is; nothing is written into the bundle before the fragment receives
        // it.
        return getIntent().getBundleExtra("params");
    }

    @Override
    public void showOrderFragment() {
        Logger.i("showModifyOrderFragment = " + System.currentTimeMillis());
        mTypeTag = "pending_modify_order";
        mCurrentTag = "pending_modify_order";

        // A fragment the manager already holds under pending_modify_order is shown as it is, with
        // no listener attached here; only a newly built one gets arguments, the listener and is
        // added.
        mModifyOrderFragment = (PendingOrderModifyFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (null == mModifyOrderFragment) {
            mModifyOrderFragment = new PendingOrderModifyFragment();
            mModifyOrderFragment.setArguments(getBundle());
            // Checked after the fragment is built but before it is added, so a finishing activity
            // leaves mModifyOrderFragment null and shows nothing.
            if (isFinishing()) {
                // The order is gone and the fragment has finished this screen: nothing to show.
                mModifyOrderFragment = null;
                return;
            }

            mModifyOrderFragment.setOrderStatusListener(new BaseOrderFragment.OnOrderStatusListener() {
                @Override
                public void onSuc(DataItemDetail mDetail) {
                    // mDetailItem is filled before message 2 is posted; no lot, range or hasChange
                    // flag is touched when a modification succeeds.
                    mDetailItem.clear().append(mDetail);
                    GTConfig.instance().saveProductOrderPointLoss(mDetail.getInt("mPrdCode"), mDetail.getString("requestLossPoint"));
                    GTConfig.instance().saveProductOrderPointWin(mDetail.getInt("mPrdCode"), mDetail.getString("requestWinPoint"));
                    mHandler.sendEmptyMessage(2);
                }

                @Override
                public void onFail(DataItemDetail mDetail) {
                    mDetailItem.clear().append(mDetail);
                    mHandler.sendEmptyMessage(3);
                }

                @Override
                public void onFail() {
                    hideLoading();
                }

                @Override
                public void onBegin() {
                    if (!"suc_order".equals(mCurrentTag) && !"fail_order".equals(mCurrentTag)) {
                        showLoading();
                    }
                }

                @Override
                public void onError(String errorMessage) {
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
        showFragment(mModifyOrderFragment);
    }


    @Override
    public void showOrderFailFragment(final DataItemDetail mDetail) {
        new OrderFailDialog(this).setData(mDetail).show();
    }

    @Override
    public void showOrderSucFragment(final DataItemDetail mDetail) {
        new OrderSuccDialog(this).setData(mDetail).show();
    }

    @Override
    public void onSymbolNotify(DataItemDetail tickModel) {
        // The base handling runs first, then the tick goes to the fragment if one exists.
        super.onSymbolNotify(tickModel);
        if (mModifyOrderFragment != null) {
            mModifyOrderFragment.onSymbolNotify(tickModel);
        }
    }


    @Override
    public void onSymbolUpdateNotify() {
        if (mModifyOrderFragment != null) {
            mModifyOrderFragment.onSymbolNotify();
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_order_modify;
    }


    @Override
    public void initViewData() {

    }
}
