/*
 * Shows the open-position list and runs a one-tap close of a position. The adapter's close
 * callback calls doCloseOrder, which starts loading and a 5-second timer. hasPostData then fills
 * jsonData, mDetail and analyticsJson and takes a fresh mSeq, and requestData sends jsonData
 * through AppTerminal. Replies come back on the RxBus as 7000 or 7001 bundles and are matched
 * against mSeq before a success, failure or timeout dialog is shown and the analytics event is
 * saved. jsonData, mDetail and analyticsJson are fields reused across closes, so any key not
 * overwritten keeps its value from an earlier close.
 */
package gw.com.android.ui.positions;

import android.os.Bundle;
import android.view.View;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.AdPresenter;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.dialog.OrderOutTimeDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.views.dialog.OrderFailDialog;
import gw.com.android.ui.views.dialog.OrderSuccDialog;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.TransactionLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

import jonathanfinerty.once.Once;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;

public class PositionFragment extends SubFragment {
    /**
     * Created in initViewData and used only by the bottom-ad subscription, so it is null before
     * initViewData runs.
     */
    private AdPresenter adPresenter = null;
    /**
     * Receives a fresh copy of mDetail (cleared, then appended) just before each success or
     * failure dialog, which displays it.
     */
    public DataItemDetail mDetailItem = new DataItemDetail();
    /**
     * Only read in this class (Digits_, Range, MarginInitial_) and never reassigned here, so those
     * reads see whatever this instance holds.
     */
    public DataItemDetail mSymbolModel = new DataItemDetail();
    /**
     * Built up by initAnalyticsData and then completed by the reply handlers before
     * TransactionLogUtil saves it; keys from a previous close stay unless overwritten.
     */
    JSONObject analyticsJson = new JSONObject();
    //平仓请求参数
    JSONObject jsonData = new JSONObject();

    /**
     * Replaced only when DataManager returns a non-null model, so a failed lookup leaves the
     * previous close's model for getSubName.
     */
    private DataItemDetail mPositionModel;
    /**
     * Holds the Id of the position being closed; reset to 0 when there is no network or when the
     * close timer fires.
     */
    private int mOrderID;
    /**
     * Sequence number of the latest close request. The reply handlers drop any bundle whose
     * iNotification differs, so only the most recent close gets a dialog.
     */
    private int mSeq;
    /**
     * Kept so that a second close can cancel the first close's pending timer.
     */
    private Timer mCloseTimer;
    /**
     * Command code passed to reqOrder and registered next to the seq in GTSDataListener.
     */
    private int cmd = 12;

    private String mSymbol, mSubName;
    private int resultType;

    /**
     * Describes the close for the dialogs: hasPostData writes the request fields and the success
     * handler adds the fill fields.
     */
    public DataItemDetail mDetail = new DataItemDetail();

    public static PositionFragment newInstance() {
        PositionFragment fragment = new PositionFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewData() {
        adPresenter = new AdPresenter(getActivity());

        mCurrentTag = ConfigType.TAB_POSITION_TYPE;

        // Each row's close action reaches doCloseOrder with that row's data item.
        mAdapter = new PositionAdapter(getActivity(), mListView);
        ((PositionAdapter)mAdapter).setOnCloseOrderListener((data)->{
            doCloseOrder(data);
        });
        mListView.setAdapter(mAdapter);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEmptyView() {
        mEmptyView.setText(AppMain.getAppString(R.string.order_position_no_date));
        // The new-order button is shown on this tab; ProfitFragment hides it.
        mTvNewOrder.setVisibility(View.VISIBLE);
    }

    /**
     * 注册订阅Rxbus
     */
    @Override
    public void registerRxBus() {
        //订阅返回给主视图的实时持仓
        bindSubscription(RxBus.getInstance().registertoObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle mObj) throws Exception {
                        Logger.i("持仓列表刷新MainActivity 持仓列表回包接收到回调");
                        // The bundle content is ignored; the whole list is rebuilt by
                        // refreshViewData.
                        refreshViewData();
                    }
                }));

        //订阅行情数据
        bindSubscription(RxBus.getInstance().register("2005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {

                        // Price ticks are dropped while the list is touched or scrolling, so the
                        // rows are not redrawn during a gesture; dropped ticks are not replayed.
                        if (bundle != null && mListView != null) {
                            if (!(mListView.mIsOnTouch
                                    || mListView.mIsScrolling)) {
                                if (mAdapter != null) {
                                    mAdapter.refreshPrice(bundle.getIntegerArrayList("object"));
                                }
                            }
                        }
                    }
                }));

        /*
         *	订单刷新通知
         **/
        bindSubscription(RxBus.getInstance().register("2002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (bundle != null) {
                            refreshOrder(bundle.getInt("iNotification"));
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_RFRESH_ADS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bannerJson -> {
                    // The bottom ad is handled only until the ONCE_SESSION_POSITION_TAG key counts
                    // as done for this app session.
                    if (!Once.beenDone(Once.THIS_APP_SESSION, "ONCE_SESSION_POSITION_TAG")) {
                        adPresenter.dealPositionBottomAd(getActivity(), bannerJson, mPositionAdImg, mPositionAdClose, mRlBottomAd);
                    }
                }));

        /**
         *    订单推送
         *    iNotification:下单的时候返回的seq id
         *    iValue:服务器返回的正常的订单号
         **/
        bindSubscription(RxBus.getInstance().register("7000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> {
                    // A reply is acted on only while the host is the foreground MainActivity and
                    // its visible trade tab is a PositionFragment. Otherwise it is dropped here,
                    // and the 5-second timer is what hides the loading indicator.
                    if (mContext != null && ((mContext instanceof MainActivity) && BaseActivity.isForeground(mContext))) {
                        Object currentFragment = ((MainActivity) mContext).getCurrentFragment();
                        if (currentFragment instanceof MainTradeFragment && ((MainTradeFragment) currentFragment).getCurrentFragment() instanceof PositionFragment) {
                            onOrderSuccessNotify(bundle.getInt("iNotification"), bundle.getInt("iValue"), bundle.getParcelable("model"));
                        }
                    }
                }));

        /**
         *    订单失败
         *    iNotification:下单的时候返回的seq id
         *    iValue:订单失败的错误代码
         **/
        bindSubscription(RxBus.getInstance().register("7001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> {
                    if (mContext != null && ((mContext instanceof MainActivity) && BaseActivity.isForeground(mContext))) {
                        Object currentFragment = ((MainActivity) mContext).getCurrentFragment();
                        if (currentFragment instanceof MainTradeFragment && ((MainTradeFragment) currentFragment).getCurrentFragment() instanceof PositionFragment) {
                            // Code 1010 goes to timeOutFail. Every other code, including 0, goes
                            // to onOrderFailNotify.
                            if (bundle.getInt("iValue") != 1010) {
                                onOrderFailNotify(bundle.getInt("iNotification"), bundle.getInt("iValue"));
                            } else {
                                timeOutFail(bundle);
                            }
                        }
                    }
                }));
    }

    /**
     * 收到下单成功的回调来关闭订单
     *
     * @param notifyId 服务器seq
     * @param orderId
     */
    public void onOrderSuccessNotify(int notifyId, int orderId, DataItemDetail model) {
        Logger.e("平仓成功后  orderId = " + orderId + " notifyId == " + notifyId);
        if (mSeq == notifyId) {
            // With a null model, mDetail keeps the fields from hasPostData and the dialog still
            // shows. The model.getInt call below then throws, the catch swallows it, and no
            // analytics event is saved.
            if (model != null) {
                // The order id comes from the Id sent in jsonData, not from the orderId parameter.
                mDetail.setIntValue("mOrderID", jsonData.optInt("Id"));
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));
                mDetail.setStringValue("mPrice", model.getString("ClosePrice"));
                // CloseTime_ is in seconds and is formatted as a date-time string for the dialog.
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("CloseTime_")));
                mDetail.setStringValue("Profit", model.getString("Profit"));
                mDetail.setStringValue("Interest", model.getString("Interest"));
                mDetail.setIntValue("ProfitState", model.getInt("ProfitState"));
            }

            mDetailItem.clear().append(mDetail);

            // Stores the range sent with this close under its product code, which hasPostData had
            // written into mDetail.
            GTConfig.instance().saveProductOrderRange(mDetail.getInt("mPrdCode"), mDetail.getString("rangePrice"));
            ((BaseActivity) mContext).hideLoading();
            new OrderSuccDialog((BaseActivity) mContext).setData(mDetailItem).show();

            try {
                analyticsJson.put("is_success", true);
                analyticsJson.put("open_order_time", StringFormatter.instance().secToDateTime(model.getInt("Time")));
                //symbol价格
                analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("OpenPrice"), mSymbolModel.getInt("Digits_")));
                analyticsJson.put("order_id", "" + model.getInt("Id"));
                //止损价格
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                    analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                }
                //止盈价格
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                    analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                }
                analyticsJson.put("log_event_type", "close_order");
                //用于记录埋点信息
                TransactionLogUtil.saveAction(analyticsJson, (BaseActivity) mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 收到下单失败的回调来关闭订单
     *
     * @param notifyId  服务器seq
     * @param resultVal 下单失败的结果码
     */
    @Override
    public void onOrderFailNotify(int notifyId, int resultVal) {
        // Only a matching seq with a non-zero code updates failCode; the dialog and the
        // close_order event below follow for a matching seq, using whatever failCode mDetail holds.
        if (mSeq != notifyId) {
            return;
        }
        try {
            if (mSeq == notifyId && resultVal != 0) {
                //结果码为1时使用1016的错误提示
                if (resultVal == 1) {
                    mDetail.setIntValue("failCode", DoubleConverter.toIntData(ConfigType.SERVER_ERROR_1016));
                } else {
                    mDetail.setIntValue("failCode", resultVal);
                }
            }

            // The dialog is shown with mDetail as it stands, so any failCode from an earlier close
            // stays when resultVal is 0.
            mDetailItem.clear().append(mDetail);
            ((BaseActivity) mContext).hideLoading();
            new OrderFailDialog((BaseActivity) mContext).setData(mDetailItem).show();

            //此处是关闭订单失败的埋点信息
            analyticsJson.put("is_success", false);
            analyticsJson.put("log_event_type", "close_order");
            //用于记录埋点信息
            TransactionLogUtil.saveAction(analyticsJson, (BaseActivity) mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only for the current mSeq and records no analytics event. The timeout dialog is
     * suppressed while GTConfig reports a kick-out.
     */
    public void timeOutFail(Bundle bundleFail) {
        int notifyId = bundleFail.getInt("iNotification");
        if (mSeq == notifyId) {
            ((BaseActivity) mContext).hideLoading();
            resultType = 1010;
            if (!GTConfig.instance().mHasKickOut) {
                OrderOutTimeDialog.showOrderOutTimeDialog((BaseActivity) mContext);
            }
        }
    }

    /**
     * Without a network, it clears mOrderID and returns silently, with no loading indicator and no
     * message.
     */
    private void doCloseOrder(DataItemDetail mItem) {
        if (!NetworkMonitor.hasNetWork()) {
            mOrderID = 0;
            return;
        }

        ((BaseActivity) mContext).showLoading(true);

        // Fires once after 5000 ms whether or not a reply came, unless a later close replaces it.
        // It resets mOrderID and hides loading if the activity is still alive, and a reply does
        // not cancel it.
        if (mCloseTimer != null) {
            mCloseTimer.cancel();
        }
        final Timer timer = new Timer();
        mCloseTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                mOrderID = 0;
                if (mContext != null && !((BaseActivity) mContext).isFinishing()) {
                    ((BaseActivity) mContext).hideLoading();
                }
            }
        }, 5000);

        //配置后台下单的参数，然后在请求数据接口
        if (!hasPostData(mItem)) {
            ((BaseActivity) mContext).hideLoading();
            return;
        }
        requestData();
    }

    /**
     * 配置下单的参数
     *
     * @param mItem 要平仓的持仓订单
     */
    public boolean hasPostData(DataItemDetail mItem) {
        // If the pre-order check fails, the method returns before any field is touched, so mSeq
        // and jsonData keep the previous close's values.
        if (!TradeBusiness.PreOrderCheck((BaseActivity) mContext, mItem.getInt("Zone"), mItem.getInt("TradeState"), false)) {
            return false;
        }
        try {
            mOrderID = mItem.getInt("Id");

            //获得当前选中订单的信息
            DataItemDetail positionModel = DataManager.instance().getPositionModel(mOrderID);
            if (positionModel != null) {
                mPositionModel = positionModel;
            }

            int codeId = mItem.getInt("CodeId");

            //平仓方向与持仓方向相反
            int direction = 0;
            if (mItem.getInt("Direction") == 1) {
                direction = 2;
            } else {
                direction = 1;
            }

            ((PositionAdapter) mAdapter).updateSymbolModel(codeId, direction);
            mSymbol = DataManager.instance().getPrdName(mItem);
            mSubName = DataManager.instance().getSubName(mPositionModel);

            jsonData.put("Id", mItem.getInt("Id"));
            jsonData.put("CodeId", mItem.getInt("CodeId"));
            jsonData.put("Direction", direction);
            jsonData.put("ExpireType", 1);
            //根据下单的方向来设置相应的Orderprice
            if (direction == 1) {
                jsonData.put("OrderPrice", mItem.getString("BuyPrice"));
            } else {
                jsonData.put("OrderPrice", mItem.getString("SellPrice"));
            }

            // Reads the shared static counter and then increments it, so successive closes get
            // increasing seq numbers; the seq is registered with cmd in GTSDataListener.
            mSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(mSeq + "", cmd + "");
            Logger.e("平仓下单的seq == " + mSeq);
            jsonData.put("Volume", mItem.getString("Volume"));
            // Looks up the stored range for codeId, passing the symbol's Range as text.
            String productRange = GTConfig.instance().getProductRange(codeId, mSymbolModel.getInt("Range") + "");
            jsonData.put("Range", productRange);
            jsonData.put("OrderType", 8);
            jsonData.put("Seq", mSeq);
            mDetail.setStringValue("mCurrentTag", "close_order_quick");
            mDetail.setIntValue("mPrdCode", codeId);
            // parseInt throws NumberFormatException on a non-integer range; the catch below does
            // not handle that, so the exception leaves the method.
            mDetail.setIntValue("rangePrice", Integer.parseInt(productRange));
            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mTradeDir", direction);
            mDetail.setStringValue("mCurLot", jsonData.optString("Volume"));
            mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));
            mDetail.setIntValue("orderMode", BaseOrderFragment.TradeMode.LOT.getId());

            //初始化分析的信息
            initAnalyticsData(codeId, direction, mItem);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 初始化分析
     *
     * @param mUiCode
     * @param mTradeDir
     */
    private void initAnalyticsData(int mUiCode, int mTradeDir, DataItemDetail mItem) {
        try {
            //关闭订单时间 - 取的是系统时间
            analyticsJson.put("close_order_time", DateUtil.getCurrDateAndTime());
            //商品名称
            analyticsJson.put("product_name", mSymbol);
            //交易类别
            String tradeType = AppMain.getAppString(R.string.order_trade_type_sale_rcn);
            analyticsJson.put("trade_type", tradeType);
            //symbol价格
            analyticsJson.put("symbol_price", jsonData.getString("OrderPrice"));
            //订单的手数
            analyticsJson.put("order_lot", mItem.getString("Volume"));
            //Init TradePresenter
            TradePresenter presenter = new TradePresenter(mUiCode);
            //计算订单的保证金
            analyticsJson.put("order_margin", presenter.calLevelMarginAnalytics(
                    Float.parseFloat(mItem.getString("Volume")), DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_")), mTradeDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求数据
     */
    public void requestData() {
        // A zero result leaves loading on until a reply or the timer. Any non-zero result hides
        // loading at once and shows an error prompt.
        int result = AppTerminal.instance().reqOrder(cmd, jsonData.toString());
        if (result != 0) {
            ((BaseActivity) mContext).hideLoading();
            // 97 shows the SERVER_ERROR_1016 message from the error config; every other non-zero
            // result shows the entry stored under "1068".
            if (result == 97) {
                PopupConfirmDialog.NotifyPrompt((BaseActivity) mContext, ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
            } else {
                PopupConfirmDialog.NotifyPrompt((BaseActivity) mContext, ConfigUtil.instance().mErrorConfigObject.optString("1068"));
            }
        }
    }
}
