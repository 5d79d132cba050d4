/*
 * Abstract base for the order screens, sharing their loading overlay, quote subscription,
 * order-result events and back handling. onCreate resets the commit and change flags and stores
 * the instance in mInstance. initLayoutView shows the loading layout and posts message 5 so the
 * subclass builds its order fragment. onResume subscribes quotes for the product. RxBus events for
 * quote changes and for order success or failure are delivered on the main thread to the subclass
 * hooks or to the current BaseOrderFragment. hasCommitFinish, set false by showLoading and true by
 * hideLoading, decides whether Back asks for confirmation or closes at once. finish and onDestroy
 * clear the instance and the handler.
 */
package gw.com.android.ui.trade;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.OrderOutTimeDialog;
import gw.com.android.ui.dialog.PopupDoubleBtnDialog;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.OrderFailFragment;
import gw.com.android.ui.trade.Fragment.OrderSucFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;

/***
 * 下单activity基类
 */
public abstract class TradeOrderActivity extends BaseActivity {
    /***单例**/
    public static TradeOrderActivity mInstance;
    /**
     * Product code used to build quote subscriptions, fetch the tick model on sticky quote events,
     * and filter quote events.
     */
    public int mUiCode;/***uiCode***/
    /**
     * Its int "CodeMiddle", when non-zero, is added as a second code to the quote subscription.
     */
    public DataItemDetail mTickModel;
    public String mTypeTag = "create_order";/***当前fragment的tag***/
    public int mFromType = 0;/****from 类型**********/
    public OrderSucFragment mSucFragment;//下单成功页面
    public OrderFailFragment mFailFragment;//下单失败fragment
    public PopupDoubleBtnDialog mBackDialog;//返回的dialog
    /**
     * False only between showLoading and hideLoading; while false, Back shows the confirmation
     * dialog instead of closing.
     */
    public boolean hasCommitFinish = true;//是否提交完成
    /**
     * Passed to the success or failure fragment when the handler gets message 2 or 3.
     */
    public DataItemDetail mDetailItem = new DataItemDetail();//下单返回请求的数据
    /**
     * Set to 1010 by timeOutFail; onLeftClick checks it before closing.
     */
    public int resultType = 0;//超时

    /*****==========修改标识============****/
    public boolean hasChangeLot = false;
    public boolean hasChangeRange = false;
    public boolean hasChangePointValue = false;
    public boolean hasChangePointLoss = false;
    public boolean hasChangePointWin = false;

    /**
     * Assigned by the view binder from R.id.morder_alarm_title; its clicks go to this activity's
     * onClick.
     */
    TextView m_errorTextView;

    /**
     * Loading overlay toggled by showLoading and hideLoading; its clicks also go to this activity.
     */
    View mProgress;

    View mProgressLayout;

    public String mPrdName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static reference to the open screen; finish and onDestroy set it back to null.
        mInstance = this;
        // Reset on every create so a new screen starts with no pending commit and no recorded
        // edits.
        hasCommitFinish = true;
        hasChangeLot = false;
        hasChangeRange = false;
        hasChangePointValue = false;
        hasChangePointLoss = false;
        hasChangePointWin = false;
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_order_base;
    }

    @Override
    protected void initLayoutView() {
        mProgress.setOnClickListener(this);
        mProgressLayout.setVisibility(View.VISIBLE);
        m_errorTextView.setOnClickListener(this);
        // Message 5 makes the handler call showOrderFragment on the main looper after this setup
        // returns, not inside it.
        mHandler.sendEmptyMessage(5);
    }

    public void onRightClick(int viewID) {

    }

    public void onSymbolNotify(DataItemDetail model) {

    }

    /***==========刷新行情事件===========***/
    public abstract void onSymbolUpdateNotify();

    public int mZoneType = 14;
    public int mTradeDir = 1;

    /**
     * 订阅报价
     */
    @Override
    protected void onSendQuote() {
        // Builds the code list to subscribe. Starting from DataManager's list for mUiCode: if that
        // is empty, the list for the middle code is used and mUiCode appended; otherwise the
        // middle code and mUiCode are appended when absent. Example: list [100], middle 200,
        // mUiCode 300 gives [100, 200, 300]; an empty list with middle code 0 is sent unchanged.
        // Codes are added to the list DataManager returned.
        ArrayList<Integer> list = DataManager.instance().getQuoteSubscribeCode(mUiCode);
        if (list == null || list.size() == 0) {
            if (mTickModel != null) {
                int middleCode = mTickModel.getInt("CodeMiddle");
                if (middleCode != 0) {
                    list = DataManager.instance().getQuoteSubscribeCode(middleCode);
                    if (list != null && list.size() > 0 && !list.contains(mUiCode)) {
                        list.add(mUiCode);
                    }
                }
            }
        } else {
            if (mTickModel != null) {
                int middleCode = mTickModel.getInt("CodeMiddle");
                if (middleCode != 0 && !list.contains(middleCode)) {
                    list.add(middleCode);
                }
            }

            if (!list.contains(mUiCode)) {
                list.add(mUiCode);
            }
        }
        // Sent even when the list is null or empty.
        AppTerminal.instance().sendQuoteSubscribe(list);
        Log.i("showOrderActivity", "onSendQuote参数是：list=" + list);
    }

    /*****============拉起下单时间超时============****/
    public void timeOutFail(Bundle bundle) {
        Logger.e("onOrderFailNotify 下单超时失败处理逻辑 mSeq = "
                + ((BaseOrderFragment) mCurrentFragment).mSeq + ", notifyId = " + bundle.getInt("iNotification") + ", resultCode = " + bundle.getInt("iValue"));
        if (mCurrentFragment == null) return;
        if (!(mCurrentFragment instanceof BaseOrderFragment)) return;
        // Only the timeout of the order this fragment submitted, matched by sequence number, is
        // handled; others are ignored.
        if (((BaseOrderFragment) mCurrentFragment).mSeq != bundle.getInt("iNotification")) return;
        hideLoading();
        // Records the timeout so onLeftClick can react to it.
        resultType = 1010;
        // No timeout dialog is shown once the session has been kicked out.
        if(!GTConfig.instance().mHasKickOut){
            OrderOutTimeDialog.showOrderOutTimeDialog(this);
        }
    }

    @Override
    public void showLoading() {
        // Skipped on the success and failure pages, so hasCommitFinish stays true there and Back
        // closes directly.
        if(!mCurrentTag.equals("suc_order") && !mCurrentTag.equals("fail_order")){
            mProgress.setVisibility(View.VISIBLE);
            hasCommitFinish = false;
        }
    }

    @Override
    public void hideLoading() {
        // Null-checked because finish and onDestroy also call this.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
        }
        hasCommitFinish = true;
    }

    public abstract void showOrderFragment();

    public abstract void showOrderFailFragment(DataItemDetail detailItem);

    public abstract void showOrderSucFragment(DataItemDetail detailItem);

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        /***============行情变化===========***/
        bindSubscription(
                RxBus.getInstance().registertoObservableSticky("5005", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        // Event "5005" is sticky, so the latest one is replayed on registration
                        // and the screen refreshes at once with the stored tick for mUiCode.
                        onSymbolUpdateNotify();
                        DataItemDetail model = DataManager.instance().getTickModel(mUiCode);
                        onSymbolNotify(model);
                    }
                }));

        bindSubscription(
                RxBus.getInstance().register("5002", DataItemDetail.class)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        // Only the screen's own product triggers a full refresh; onSymbolNotify
                        // also accepts the fixed code 3224113.
                        if (model.getInt("CodeId") == mUiCode) {
                            onSymbolUpdateNotify();
                        }
                        if ((model.getInt("CodeId") == mUiCode || 3224113 == model.getInt("CodeId")) && model != null) {
                            onSymbolNotify(model);
                        }
                    }
                }));

        bindSubscription(
                RxBus.getInstance().register("5006", DataItemDetail.class)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        // Event "5006" only passes the model to onSymbolNotify, never to
                        // onSymbolUpdateNotify.
                        if ((model.getInt("CodeId") == mUiCode || 3224113 == model.getInt("CodeId")) && model != null) {
                            onSymbolNotify(model);
                        }
                    }
                }));

        /**===========下单成功================**/
        bindSubscription(
                RxBus.getInstance().register("7000", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        // Success events are ignored unless the current fragment is a
                        // BaseOrderFragment; it saves its mode before being given the notification
                        // id, result value and parcelled model.
                        if (bundle == null) return;
                        if (mCurrentFragment == null) return;
                        if (!(mCurrentFragment instanceof BaseOrderFragment)) return;
                        ((BaseOrderFragment) mCurrentFragment).saveMode();
                        ((BaseOrderFragment) mCurrentFragment).onOrderSuccessNotify(bundle.getInt("iNotification"), bundle.getInt("iValue"), (DataItemDetail) bundle.getParcelable("model"));
                    }
                }));

        /***===========下单失败=============***/
        bindSubscription(
                RxBus.getInstance().register("7001", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (bundle == null) return;
                        if (mCurrentFragment == null) return;
                        if (!(mCurrentFragment instanceof BaseOrderFragment)) return;
                        // A result value of 1010 is handled as a timeout via timeOutFail; any
                        // other value goes to the fragment's onOrderFailNotify.
                        if (bundle.getInt("iValue") != 1010) {
                            ((BaseOrderFragment) mCurrentFragment).onOrderFailNotify(bundle.getInt("iNotification"), bundle.getInt("iValue"));
                        } else {
                            timeOutFail(bundle);
                        }
                    }
                }));
    }

    /**
     * Closes the screen; after a timeout (resultType 1010) NetworkMonitor is queried first.
     */
    protected void onLeftClick() {
        if (resultType == 1010) {
            NetworkMonitor.hasNetWork();
        }
        TradeOrderActivity.this.finish();
    }

    /***============返回dialog==============****/
    public PopupDoubleBtnDialog getOrderBack(final Activity act) {
        // Confirmation dialog whose positive button finishes the activity; other buttons leave the
        // screen open.
        PopupDoubleBtnDialog dialog = PopupDoubleBtnDialog.newInstance(act,
                getString(R.string.exist_dialog_title),
                getString(R.string.order_result_order_status), new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            TradeOrderActivity.this.finish();
                        }
                    }
                });
        return dialog;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is always consumed. With a commit pending the dialog is created once, shown, and
        // reused later; the isShowing check stops a second show right after creation. Otherwise
        // the screen closes via onLeftClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            if (!hasCommitFinish) {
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

    @Override
    public void finish() {
        // Pending handler messages are dropped so messages 2, 3 or 5 cannot switch fragments after
        // finishing; the null check lets onDestroy repeat this.
        super.finish();
        mInstance = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInstance = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resubscribes every time the screen returns to the foreground.
        onSendQuote();
    }

    /**
     * Runs on the main looper: 5 shows the order fragment, 3 the failure page, 2 the success page,
     * the last two with mDetailItem after the overlay is hidden.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    showOrderFragment();
                    break;
                case 3:
                    hideLoading();
                    if (hasCommitFinish) {
                        showOrderFailFragment(mDetailItem);
                    }
                    break;
                case 2:
                    hideLoading();
                    if (hasCommitFinish) {
                        showOrderSucFragment(mDetailItem);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
