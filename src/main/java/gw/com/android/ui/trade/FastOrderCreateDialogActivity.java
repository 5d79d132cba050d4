/*
 * A dialog-style screen where the user places either a market order or a pending order for one
 * product, each in its own fragment that is built from the launch "params" bundle. Order fragments
 * report through listeners: on success they save the entered values per product, and on either
 * outcome they copy the result into mDetailItem and post a message to mHandler, which shows the
 * success or failure dialog. Bus events keep the screen in step. They swap the product and
 * re-request quotes, choose which order fragment is visible, and toggle both fragments' trading
 * mode. The back key is held until the commit finishes, and a confirmation dialog is shown in the
 * meantime.
 */
package gw.com.android.ui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.FastMarketOrderFragment;
import gw.com.android.ui.trade.Fragment.OrderFailFragment;
import gw.com.android.ui.trade.Fragment.OrderSucFragment;
import gw.com.android.ui.trade.Fragment.PendingOrderFragment;
import gw.com.android.ui.views.dialog.OrderFailDialog;
import gw.com.android.ui.views.dialog.OrderSuccDialog;
import gw.com.android.utils.OnNoDoubleClickListener;
import gw.com.android.utils.SoftKeyInputHidWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import www.com.library.app.FragmentsManagerUtil;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.view.BtnClickListener;

/**
 * 　类的用途： 快速下单弹窗
 *
 */
public class FastOrderCreateDialogActivity extends TradeOrderActivity {
    /**
     * Built in initLayoutView and replaced by the instance found under the "create_order" tag, so
     * it may differ from the first one created.
     */
    private FastMarketOrderFragment mMarketOrderFragment;
    private PendingOrderFragment mPendingOrderFragment;
    /**
     * Holds the product name from doShowTitle; this class only writes it.
     */
    private String mSymbol;

    /**
     * Reads the launch values into inherited fields after the parent's setup. zoneType is read
     * from the intent's own extras and defaults to 14, while the other values come from the nested
     * "params" bundle.
     */
    @Override
    protected void setActivityParam() {
        super.setActivityParam();
        //mTickModel是底层过来解码的数据模型
        if (getIntent() != null) {
            Bundle data = getIntent().getBundleExtra("params");
            mFromType = data.getInt("fromType", 0);
            mUiCode = data.getInt("uiCode", 0);
            // Looks up the tick model by the product code just read, so uiCode must be set before
            // this line.
            mTickModel = DataManager.instance().getTickModel(mUiCode);
            mZoneType = getIntent().getIntExtra("zoneType", 14);
            mTradeDir = data.getInt("orderDir");// 传过来的买卖方向
            Log.i("showOrderActivity", "参数是：mUiCode=" + mUiCode + ",mFromType=" + mFromType);
        }
        // Sits outside the intent check, so the bar is made transparent whatever the intent holds.
        setTransparentBar(true);
    }

    /**
     * The order matters: both fragments are built before anything can show them, so
     * showOrderFragment and showPendingOrderFragment find a fragment to add. Neither fragment is
     * shown here; that happens through handler message 5 or the trade-type bus event.
     */
    @Override
    public void initLayoutView() {
        // Called before the parent builds the layout so the screen adapts when the soft keyboard
        // opens.
        SoftKeyInputHidWidget.assistActivity(this);//输入法弹出时界面自适应
        super.initLayoutView();
        onSendQuote();
        initEvents();
        createPendingOrderFragment();
        createMarketOrderFragment();
        doShowTitle();
        // Tapping the transparent area outside the dialog behaves like pressing back.
        findViewById(R.id.divider_trans_view).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initEvents() {
    }

    /**
     * Writes the current product code, direction and source type into the Bundle taken from the
     * intent's "params" extra and returns that same Bundle. Both fragments receive it as their
     * arguments. The source type is stored under "mFromType", while setActivityParam reads it as
     * "fromType".
     */
    private Bundle getBundle() {
        Bundle bundle = getIntent().getBundleExtra("params");
        bundle.putInt("uiCode", mUiCode);
        bundle.putInt("orderDir", mTradeDir);
        bundle.putInt("mFromType", mFromType);
        return bundle;
    }

    /**
     * Built with no looper argument, so it runs on the thread that creates the activity. Messages
     * posted from the order listeners are therefore handled there, and the dialogs are shown from
     * there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by the order listeners after a success has been copied into mDetailItem.
                case 2:
                    //下单成功弹窗
                    hideLoading();//先关闭提示框，省得底层先响应，切换成失败界面后还在显示loading
                    // The result dialog appears only once the inherited commit flag is true; the
                    // loading indicator is hidden either way.
                    if (hasCommitFinish) {
                        new OrderSuccDialog(FastOrderCreateDialogActivity.this).setData(mDetailItem).show();
                    }
                    break;
                case 3:
                    hideLoading();//先关闭提示框，省得底层先响应，切换成失败界面后还在显示loading
                    if (hasCommitFinish) {
                        new OrderFailDialog(FastOrderCreateDialogActivity.this).setData(mDetailItem).show();
                    }
                    break;
                // Switches to the market order fragment.
                case 5:
                    showOrderFragment();
                    break;
            }
        }
    };

    /**
     * mTypeTag records which order screen was last chosen, so the result fragments' buttons know
     * where to return. A fragment already registered under the tag takes priority; otherwise the
     * held fragment, built first if it is null, is added under the tag before being shown.
     */
    @Override
    public void showOrderFragment() {
        mTypeTag = "create_order";
        mCurrentTag = "create_order";
        FastMarketOrderFragment fragmentByTag = (FastMarketOrderFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (fragmentByTag == null) {
            if (mMarketOrderFragment == null) {
                createMarketOrderFragment();
                FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mMarketOrderFragment, mCurrentTag);
            } else {
                FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mMarketOrderFragment, mCurrentTag);
            }
        } else {
            mMarketOrderFragment = fragmentByTag;
        }
        showFragment(mMarketOrderFragment);
    }

    /**
     * Mirrors showOrderFragment for pending orders under the "pending_order" tag.
     */
    public void showPendingOrderFragment() {
        mTypeTag = "pending_order";
        mCurrentTag = "pending_order";
        PendingOrderFragment fragmentByTag = (PendingOrderFragment) FragmentsManagerUtil.instance().
                getFragmentbyTag(this, mCurrentTag);
        if (fragmentByTag == null) {
            if (mPendingOrderFragment == null) {
                createPendingOrderFragment();
                FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mPendingOrderFragment, mCurrentTag);
            } else {
                FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mPendingOrderFragment, mCurrentTag);
            }
        } else {
            mPendingOrderFragment = fragmentByTag;
        }
        showFragment(mPendingOrderFragment);
    }

    /**
     * Creates the pending order fragment and wires its status listener. On success it sets the
     * change flags and saves lot, point value, stop-loss and take-profit points for the product
     * code, but not a price range.
     */
    private void createPendingOrderFragment() {
        mPendingOrderFragment = new PendingOrderFragment();
        mPendingOrderFragment.setArguments(getBundle());
        mPendingOrderFragment.setOrderStatusListener(new BaseOrderFragment.OnOrderStatusListener() {
            @Override
            public void onSuc(final DataItemDetail detail) {
                Logger.i("onSuc----------------");
                hasChangeLot = true;
                hasChangePointValue = true;
                hasChangePointLoss = true;
                hasChangePointWin = true;
                GTConfig.instance().saveProductOrderLot(detail.getInt("mPrdCode"), detail.getString("mCurLot"));
                GTConfig.instance().saveProductOrderPointValue(detail.getInt("mPrdCode"), detail.getString("orderPointValue"));
                GTConfig.instance().saveProductOrderPointLoss(detail.getInt("mPrdCode"), detail.getString("requestLossPoint"));
                GTConfig.instance().saveProductOrderPointWin(detail.getInt("mPrdCode"), detail.getString("requestWinPoint"));
                // The detail is copied into the shared mDetailItem before posting, because the
                // handler's dialogs read mDetailItem and not the listener's argument.
                mDetailItem.clear().append(detail);
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onFail(final DataItemDetail detail) {
                Logger.i("onFail----------------");
                // On failure the change flags are cleared and nothing is saved, so stored values
                // stay at the last successful order.
                hasChangeLot = false;
                hasChangePointValue = false;
                hasChangePointLoss = false;
                hasChangePointWin = false;
                mDetailItem.clear().append(detail);
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onFail() {
                hideLoading();
            }

            // While a success or failure fragment is current, no loading indicator is shown.
            @Override
            public void onBegin() {
                if (mCurrentTag == "suc_order" || mCurrentTag == "fail_order") {
                    return;
                } else {
                    showLoading();
                }
            }

            // An empty message, or a current result fragment, hides the error text instead of
            // showing it.
            @Override
            public void onError(String msg) {
                if (!"".equals(msg) && mCurrentTag != "fail_order" && mCurrentTag != "suc_order") {
                    m_errorTextView.setText(msg);
                    m_errorTextView.setVisibility(View.VISIBLE);
                } else {
                    m_errorTextView.setVisibility(View.GONE);
                }
            }

            // This listener hides mProgress, while the market one hides mProgressLayout.
            @Override
            public void onShowView() {
                mProgress.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Same wiring as the pending fragment, except that a success also saves the "rangePrice" value
     * and sets hasChangeRange. A failure clears that flag as well.
     */
    private void createMarketOrderFragment() {
        mMarketOrderFragment = new FastMarketOrderFragment();
        mMarketOrderFragment.setArguments(getBundle());
        mMarketOrderFragment.setOrderStatusListener(new BaseOrderFragment.OnOrderStatusListener() {
            @Override
            public void onSuc(DataItemDetail detail) {
                Logger.i("showCreateOrderFragment onSuc----------------");
                // 保存用户下单配置值到本地
                GTConfig.instance().saveProductOrderLot(detail.getInt("mPrdCode"), detail.getString("mCurLot"));
                GTConfig.instance().saveProductOrderRange(detail.getInt("mPrdCode"), detail.getString("rangePrice"));
                GTConfig.instance().saveProductOrderPointValue(detail.getInt("mPrdCode"), detail.getString("orderPointValue"));
                GTConfig.instance().saveProductOrderPointLoss(detail.getInt("mPrdCode"), detail.getString("requestLossPoint"));
                GTConfig.instance().saveProductOrderPointWin(detail.getInt("mPrdCode"), detail.getString("requestWinPoint"));
                hasChangeLot = true;
                hasChangeRange = true;
                hasChangePointValue = true;
                hasChangePointLoss = true;
                hasChangePointWin = true;
                mDetailItem.clear().append(detail);
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onFail(DataItemDetail detail) {
                Logger.i("showCreateOrderFragment onFail----------------");
                hasChangeLot = false;
                hasChangeRange = false;
                hasChangePointValue = false;
                hasChangePointLoss = false;
                hasChangePointWin = false;
                mDetailItem.clear().append(detail);
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onFail() {
                hideLoading();
            }

            @Override
            public void onBegin() {
                if (mCurrentTag == "suc_order" || mCurrentTag == "fail_order") {
                    return;
                } else {
                    showLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (!"".equals(msg) && mCurrentTag != "fail_order" && mCurrentTag != "suc_order") {
                    m_errorTextView.setText(msg);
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
    }


    /**
     * Reuses a failure fragment already registered under "fail_order" by passing it the new item
     * through setData. Otherwise it builds one whose arguments hold the item and adds it. Any
     * button on it returns to the order screen named by mTypeTag; any value other than
     * "create_order" opens the pending one.
     */
    @Override
    public void showOrderFailFragment(final DataItemDetail item) {
        mCurrentTag = "fail_order";
        mFailFragment = (OrderFailFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (mFailFragment == null) {
            mFailFragment = new OrderFailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("mDetail", item);
            mFailFragment.setArguments(bundle);
            mFailFragment.setBtnClickListener(new BtnClickListener() {
                @Override
                public void onBtnClick(int viewID) {
                    if (mTypeTag.equals("create_order")) {
                        showOrderFragment();
                    } else {
                        showPendingOrderFragment();
                    }
                }
            });
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mFailFragment, mCurrentTag);
        } else {
            mFailFragment.setData(item);
        }
        // The order screen's error text is hidden so it does not overlay the result view.
        m_errorTextView.setVisibility(View.GONE);
        showFragment(mFailFragment);
    }

    /**
     * Same reuse-or-create pattern as the failure fragment, under "suc_order" and with setSucData.
     */
    @Override
    public void showOrderSucFragment(DataItemDetail item) {
        mCurrentTag = "suc_order";
        mSucFragment = (OrderSucFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (mSucFragment == null) {
            mSucFragment = new OrderSucFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("mDetail", item);
            mSucFragment.setArguments(bundle);
            mSucFragment.setSucClickListener(new BtnClickListener() {
                @Override
                public void onBtnClick(int viewID) {
                    // Only the left custom button navigates back to an order screen; other view
                    // IDs are ignored.
                    switch (viewID) {
                        case R.id.btn_custom_left:
                            if (mTypeTag.equals("create_order")) {
                                showOrderFragment();
                            } else {
                                showPendingOrderFragment();
                            }
                            break;
                    }
                }
            });
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mSucFragment, mCurrentTag);
        } else {
            mSucFragment.setSucData(item);
        }
        m_errorTextView.setVisibility(View.GONE);
        showFragment(mSucFragment);
    }

    /**
     * Forwards product updates to each order fragment that has been created. The null checks cover
     * calls that arrive before initLayoutView has built them.
     */
    @Override
    public void onSymbolUpdateNotify() {
        if (mMarketOrderFragment != null) {
            mMarketOrderFragment.onSymbolNotify();
        }
        if (mPendingOrderFragment != null) {
            mPendingOrderFragment.onSymbolNotify();
        }
    }

    /**
     * Passes the new tick data to both order fragments, skipping any that do not exist yet.
     */
    @Override
    public void onSymbolNotify(DataItemDetail tickModel) {
        if (mMarketOrderFragment != null) {
            mMarketOrderFragment.onSymbolNotify(tickModel);
        }
        if (mPendingOrderFragment != null) {
            mPendingOrderFragment.onSymbolNotify(tickModel);
        }

    }

    /**
     * Supplies the dialog layout; it must contain divider_trans_view, which initLayoutView looks
     * up and uses without a null check.
     */
    @Override
    public int getLayoutView() {
        return R.layout.activity_fast_order_create_dialog;
    }

    /**
     * Adds three main-thread subscriptions on top of the parent's; each is handed to
     * bindSubscription.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        bindSubscription(RxBus.getInstance()
                        .register("REPLY_REFRESH_PRODUCT", DataItemDetail.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DataItemDetail>() {
                            @Override
                            public void accept(DataItemDetail tickModel) throws Exception {
                                // Exceptions are caught inside accept so that a malformed event
                                // does not reach RxJava's error path; the Consumer-only subscribe
                                // has no error handler.
                                try {
                                    // 接收到的是切到主线程的事件对象,比如刷新合约
                                    mTickModel = tickModel;
                                    // The product code is taken from the event's "CodeId" field,
                                    // so later bundles and lookups use the new product.
                                    mUiCode = mTickModel.getInt("CodeId");
                                    doShowTitle();
                                    onSendQuote();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
        );
        // Sticky registration: a subscriber also receives the last trade type posted before it
        // subscribed. "MARKET_ORDER" shows the market fragment, "PENDING_ORDER" the pending one,
        // and any other string changes nothing.
        bindSubscription(RxBus.getInstance()
                        .registertoObservableSticky("REPLY_TRADE_TYPE", String.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String tradeType) throws Exception {
                                try {
                                    // 刷新当前tab是下单还是挂单fragment
                                    if ("MARKET_ORDER".equals(tradeType)) {
                                        //市价订单
                                        showOrderFragment();
                                    } else if ("PENDING_ORDER".equals(tradeType)) {
                                        //挂单
                                        showPendingOrderFragment();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
        );
        // Also sticky. The Boolean value is not read; each existing order fragment's switchMode is
        // called whenever an event arrives.
        bindSubscription(RxBus.getInstance()
                        .registertoObservableSticky("REPLY_TRADE_MODE", Boolean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean tradeMode) throws Exception {
                                // 切换简单交易模式和普通模式
                                if (mMarketOrderFragment != null) {
                                    mMarketOrderFragment.switchMode();
                                }
                                if (mPendingOrderFragment != null) {
                                    mPendingOrderFragment.switchMode();
                                }
                            }
                        })
        );
    }

    /**
     * Recomputes the product name from the current tick model; it must run again after mTickModel
     * changes, as the refresh event does.
     */
    private void doShowTitle() {
        mSymbol = DataManager.instance().getPrdName(mTickModel);
    }

    @Override
    protected void initViewData() {
    }

    /**
     * Consumes the back key. Until hasCommitFinish is true it shows a confirmation dialog instead
     * of leaving; after that it leaves through onLeftClick.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截返回按钮处理事务
            if (!hasCommitFinish) {
                // The dialog is created once and kept. On later presses it is shown again only if
                // it is not already on screen.
                if (mBackDialog == null) {
                    mBackDialog = getOrderBack(this);
                    mBackDialog.show();
                }
                if (!mBackDialog.isShowing()) {
                    mBackDialog.show();
                }
            } else {
                onLeftClick();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Passing zero for both animations after super.finish() turns off the exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102 coming back with result code 200 closes this screen; any other
        // result is left to the parent.
        if (requestCode == 102 && resultCode == 200) {
            finish();
        }
    }
}
