/*
 * Screen for changing the stop-loss and take-profit prices of one open position. setArguments
 * loads the position, tick and symbol from DataManager using the passed id and uiCode; if that
 * fails, it closes the activity. initLayoutView fills the fixed labels and sets up the bottom
 * order panel, and initViewData preloads the position's existing stops. hasPostData validates the
 * panel and builds jsonData and mDetail, requestData sends command 14, and the success and failure
 * callbacks match replies against mSeq and record analytics. Price pushes, symbol changes and
 * RxBus position updates all go through handlerCallback, which refreshes the panel and labels on
 * the main thread.
 */
package gw.com.android.ui.trade.Fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.PropertyPresenter;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeRangeModel;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.LightningChartUtil;
import gw.com.android.utils.TransactionLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;

/**
 * @description 市价单修改止损止盈
 */
public class MarketOrderModifyFragment extends BaseOrderFragment {

    /**
     * These are assigned by the view binder and set back to null on unbind, so they are only
     * usable between those two points.
     */
    TextView tvProductName;
    TextView tvDirection;
    TextView tvLot;
    TextView tvOrderId;
    TextView tvProfitLoss;
    TextView tvOpenPrice;
    TextView tvCurrentPrice;
    OrderBottomView mBottomView;
    MyLightningLineChart setTPSLLineChart;

    private String openPrice;//开仓价格
    /**
     * Stays 0 until setArguments runs. It is shown as "#id" and used to fetch the position again
     * on each RxBus 2005 event.
     */
    private int mOrderID = 0;  //持仓单ID
    private String mSubName;   //商品名称
    /**
     * Computed once in initViewData from lot, direction and symbol, then reused on every panel
     * refresh.
     */
    private String mCurAmount; //保证金
    /**
     * One object for the whole fragment instance. Keys put by hasPostData and by the reply
     * callbacks remain across repeated submissions.
     */
    JSONObject analyticsJson = new JSONObject();

    /**
     * 读取传入参数并初始化持仓数据
     */
    @Override
    public void setArguments(Bundle args) {
        // Bundle.getInt yields 0 for an absent key. A missing "uiCode" therefore fails the check
        // below and takes the finishing branch.
        super.setArguments(args);
        if (args != null) {
            mOrderID = args.getInt("id");
            mUiCode = args.getInt("uiCode");
            mPositionModel = DataManager.instance().getPositionModel(mOrderID);
            mTickModel = DataManager.instance().getTickModel(mUiCode);
            // The check that follows depends on mSymbolModel as set by this call.
            updateSymbolModel();

            if (mPositionModel != null && mUiCode != 0 && mSymbolModel != null) {
                mSymbol = DataManager.instance().getPrdName(mPositionModel);
                mSubName = DataManager.instance().getSubName(mPositionModel);
                // If the position has no sub name, the name from the product's tick model is used
                // instead.
                if (TextUtils.isEmpty(mSubName))
                    mSubName = DataManager.instance().getSubName(mTickModel);
                mTradeDir = mPositionModel.getInt("Direction");
                mCurLot = mPositionModel.getString("Volume");
                openPrice = mPositionModel.getString("OpenPrice");//开仓价格
                // Per-product point settings from GTConfig, with "0" returned when none is stored.
                mCurPointValue = GTConfig.instance().getProductOrderPointValue(mUiCode, "0");
                mCurPointLoss = GTConfig.instance().getProductOrderPointLoss(mUiCode, "0");
                mCurPointWin = GTConfig.instance().getProductOrderPointWin(mUiCode, "0");
                mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
            } else {
                // Before the fragment is attached, getActivity() is null, so the foreground
                // activity from AppActivities is finished instead.
                Logger.e("设置止损止盈 mPositionModel对象为空，出现异常" + mUiCode);
                if (getActivity() != null) {
                    getActivity().finish();
                } else {
                    AppActivities.getSingleton().currentActivity().finish();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_modify_market;
    }

    @Override
    protected void initLayoutView() {
        super.initLayoutView();
        tvProductName.setText(mSymbol);
        // The direction label and its tint both follow the position side: price colour 1 for a
        // buy, -1 for a sell.
        tvDirection.setText(isPositionBuy() ? R.string.quote_menu_buy : R.string.quote_menu_sell);
        int directionColor = ColorThemeUtil.instance().getPriceColor(isPositionBuy() ? 1 : -1);
        tvDirection.setBackgroundTintList(ColorStateList.valueOf(directionColor));
        tvLot.setText(getString(R.string.order_trade_lot, mCurLot));
        // For example, mOrderID 12345 is shown as "#12345".
        tvOrderId.setText(String.format("#%s", mOrderID));
        tvOpenPrice.setText(openPrice);
        // This lets the bottom panel ask the fragment to run validation again after its own
        // changes.
        mBottomView.setErrorCheckLisenter(this::checkError);
        // The range starts empty. calLossAndWin2 fills it in initViewData and again on every price
        // push for this product.
        mRangeModel = new TradeRangeModel();
        // 初始化指令
        cmd = 14;
        // 设置交易模式
        if (mBottomView != null)
            mBottomView.switchMode(mTradeMode);
        //交易model
        mPresenter = new TradePresenter(mUiCode);
        // Sets up the panel in its folded stop-loss/take-profit form, without a price field, and
        // in market-order-modify mode. mPresenter is created above because initViewData needs it.
        mBottomView.setFoldView(true);
        mBottomView.setPriceType(false);
        mBottomView.setFromType(OrderBottomView.FromType.MARKET_ORDER_MODIFY);
    }

    @Override
    protected void initViewData() {
        // The lot string is converted to a float so the margin string can be computed from lot,
        // direction, presenter and symbol.
        float amount = DoubleConverter.toFloatData(mCurLot);
        mCurAmount = TradeBusiness.getMarginStringValue(amount, mTradeDir, mPresenter, mSymbolModel);
        // setArguments creates this only when the position loaded, so it is created here if still
        // missing.
        if (mPropertyPresenter == null)
            mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        //更新损失和盈利点数
        TradeBusiness.calLossAndWin2(mTickModel, mSymbolModel, mRangeModel, mTradeDir);

        // This must run after calLossAndWin2 so the panel receives a filled range model.
        mBottomView.setProductInfo(mRangeModel, mCurLot, mCurAmount, mSymbolModel, openPrice, mTickModel, mPropertyPresenter, mPresenter);

        // An existing stop-loss is preloaded only when it is non-empty and above zero. For
        // example, "0" is skipped and mPreLoss stays unset. mPreLoss is kept so hasPostData can
        // tell whether the user changed anything.
        if (mPositionModel.getString("StopLoss") != null && !mPositionModel.getString("StopLoss").isEmpty()) {
            if (DoubleConverter.toFloatData(mPositionModel.getString("StopLoss")) > 0) {
                mDetail.setStringValue("mPreLoss", mPositionModel.getString("StopLoss"));
                mBottomView.setLossValue(mPositionModel.getString("StopLoss"), openPrice);
            }
        }
        // The same rule applies to take-profit, which is remembered as mPreWin.
        if (mPositionModel.getString("StopProfit") != null && !mPositionModel.getString("StopProfit").isEmpty()) {
            if (DoubleConverter.toFloatData(mPositionModel.getString("StopProfit")) > 0) {
                mDetail.setStringValue("mPreWin", mPositionModel.getString("StopProfit"));
                mBottomView.setWinValue(mPositionModel.getString("StopProfit"), openPrice);
            }
        }
        onConfigDynamicViews();
    }

    /**
     * Refreshes the parts that follow live data: profit, current price and chart. It runs from
     * initViewData and from handler message 5006, and does nothing without a position.
     */
    public void onConfigDynamicViews() {
        if (mPositionModel == null)
            return;
        int profitState = mPositionModel.getInt("ProfitState");
        String profit = mPositionModel.getString("Profit");
        // Only ProfitState 1 gets a plus sign, so Profit "12.5" with state 1 shows "+12.5". The
        // colour comes from the same state.
        tvProfitLoss.setText(profitState == 1 ? "+" + profit : profit);
        tvProfitLoss.setTextColor(ColorThemeUtil.instance().getPriceColor(profitState));

        // The opposite quote is shown: SellPrice for a buy position, BuyPrice for a sell. Each is
        // coloured by its own tick state.
        tvCurrentPrice.setText(mPositionModel.getString(isPositionBuy() ? "SellPrice" : "BuyPrice"));
        tvCurrentPrice.setTextColor(ColorThemeUtil.instance().getPriceColor(mPositionModel.getInt(isPositionBuy() ? "SellPriceState" : "BuyPriceState")));

        // The chart always receives both quotes, whatever the position direction.
        LightningChartUtil.getInstance(getActivity()).updateLightningCharts(setTPSLLineChart, mPositionModel.getString("BuyPrice"), mPositionModel.getString("SellPrice"));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The panel handles the focus change first, so validation sees its updated values.
        mBottomView.onFocusChanged(v, hasFocus);
        checkError();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Validation runs again whenever the fragment becomes visible.
        if (!hidden) {
            checkError();
        }
    }

    /**
     * 请求之前查看合法性
     */
    @Override
    public boolean hasPostData() {

        // All panel fields lose focus before the values are read and checked below.
        mBottomView.clearAllFocus();

        //检查价格
        if (checkError()) return false;

        //检查交易状态和商品时间
        boolean can = TradeBusiness.PreOrderCheck(getActivity(), mPositionModel.getInt("Zone"), mPositionModel.getInt("TradeState"), false);
        // When the trade-state check fails, this returns before a sequence number is taken.
        if (!can) return false;

        // curSeq++ hands out the current counter value and then advances it. Registering mSeq with
        // cmd lets the order callbacks recognise the reply to this request. The number is taken
        // before the unchanged-stops check, so a rejected attempt still advances the counter.
        try {
            //初始化提交服务器的json值
            mSeq = GTSDataListener.curSeq++;
            //添加当前seq值到列表中
            GTSDataListener.instance().addSeqList(mSeq + "", cmd + "");
            Logger.e("设置止损止盈的seq == " + mSeq);

            // Most fields are copied from the position. OrderPrice is the open price and
            // ExpireType is fixed at 2. put replaces keys left in jsonData by an earlier attempt.
            jsonData.put("Id", mPositionModel.getInt("Id"));
            jsonData.put("CodeId", mPositionModel.getInt("CodeId"));
            jsonData.put("Direction", mPositionModel.getInt("Direction"));//报单方向
            jsonData.put("ExpireType", 2);//订单有效时间类型
            jsonData.put("OrderPrice", mPositionModel.getString("OpenPrice"));//报单价格

            jsonData.put("OrderType", mPositionModel.getInt("OrderType"));//订单类型

            String lossValue, winValue, lossAmount, winAmount;
            // Both trade modes read the same four values from the bottom panel.
            if (mTradeMode == TradeMode.LOT) {
                lossValue = mBottomView.getLossPrice();
                winValue = mBottomView.getWinPrice();
                lossAmount = mBottomView.getLossAmount();
                winAmount = mBottomView.getWinAmount();
            } else {
                lossValue = mBottomView.getLossPrice();
                winValue = mBottomView.getWinPrice();
                lossAmount = mBottomView.getLossAmount();
                winAmount = mBottomView.getWinAmount();
            }

            jsonData.put("StopLoss", lossValue);//止损价格
            jsonData.put("StopProfit", winValue);//止盈价格
            jsonData.put("Seq", mSeq);//唯一标识码
            //其他属性
            if (!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopLoss")))) {
                mDetail.setStringValue("mLoss", jsonData.optString("StopLoss"));
            } else {
                mDetail.setStringValue("mLoss", "");
            }
            if (!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopProfit")))) {
                mDetail.setStringValue("mWin", jsonData.optString("StopProfit"));
            } else {
                mDetail.setStringValue("mWin", "");
            }

            // Old and new stops are compared at the symbol's Digits_ precision. For example, with
            // mPreLoss "1.2345", mLoss "1.2345", mPreWin "1.3000" and mWin "1.3000", both pairs
            // match. That shows configured error 1029 and aborts. Changing either stop lets the
            // request continue.
            if (DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreLoss")), DoubleConverter.toFloatData(mDetail.getString("mLoss")), mSymbolModel.getInt("Digits_")) &&
                    DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreWin")), DoubleConverter.toFloatData(mDetail.getString("mWin")), mSymbolModel.getInt("Digits_"))) {
                showToastPopWindow(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1029));
                return false;
            }

            // mDetail becomes the record passed to mStatusListener.onSuc when the server confirms.
            mDetail.setBooleanValue("orderPointType", mBottomView.getPointType());
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("StopLoss", lossValue);
            mDetail.setStringValue("StopProfit", winValue);
            mDetail.setStringValue("StopLossAmount", lossAmount);
            mDetail.setStringValue("StopProfitAmount", winAmount);

            mDetail.setStringValue("Volume", mPositionModel.getString("Volume"));//下单量
            mDetail.setStringValue("effective_date", AppMain.getAppString(R.string.order_price_wraning_expiry_week));
            mDetail.setStringValue("mCurrentTag", "modify_order");
            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("mPositionID", mOrderID);
            mDetail.setIntValue("mTradeDir", mTradeDir);
            mDetail.setStringValue("mSymbol", mSymbol);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        initAnalyticsData();
        return true;
    }

    /**
     * Records which stops are being set, but only while the fold view is visible. An empty value
     * or "0" counts as not set. The label is take-profit only, stop-loss only, or both. When
     * neither is set, orderTypeString stays null, and Android's JSONObject.put with null removes
     * the key.
     */
    private void initAnalyticsData(){
        try {
            analyticsJson.put("set_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("product_name",mSymbol);
            if(mBottomView.getFoldViewVisibility() == View.VISIBLE){
                String orderTypeString = null;
                if((TextUtils.isEmpty(mBottomView.getLossPrice()) || mBottomView.getLossPrice().equals("0"))
                        &&(!TextUtils.isEmpty(mBottomView.getWinPrice()) && !mBottomView.getWinPrice().equals("0"))){
                    orderTypeString = AppMain.getAppString(R.string.order_title_profit_rcn);
                }else if((!TextUtils.isEmpty(mBottomView.getLossPrice()) && !mBottomView.getLossPrice().equals("0"))
                        && (TextUtils.isEmpty(mBottomView.getWinPrice()) || mBottomView.getWinPrice().equals("0"))){
                    orderTypeString = AppMain.getAppString(R.string.order_title_loss_rcn);
                }else if((!TextUtils.isEmpty(mBottomView.getLossPrice()) && !mBottomView.getLossPrice().equals("0"))
                        && (!TextUtils.isEmpty(mBottomView.getWinPrice()) && !mBottomView.getWinPrice().equals("0"))){
                    orderTypeString = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                }
                analyticsJson.put("set_profit_loss",orderTypeString);
            }else {
                analyticsJson.put("set_profit_loss",null);
                analyticsJson.put("set_profit_loss_type",null);
            }
            // The label is the standard-mode text for LOT and the simplified-mode text for any
            // other mode.
            analyticsJson.put("trade_mode",mTradeMode == TradeMode.LOT?AppMain.getAppString(R.string.simplify_order_standard_log):AppMain.getAppString(R.string.simplify_order_simplify2_log));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 发送请求
     */
    @Override
    public void requestData() {

        // A non-zero return means the request was not sent. The listener is told of the failure,
        // and the prompt is error 1016 for code 97 or configured error "1068" for any other code.
        int ret = AppTerminal.instance().reqOrder(cmd, jsonData.toString());
        if (ret != 0) {
            if (mStatusListener != null) {
                mStatusListener.onFail();
            }

            if (ret == 97)
                PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
            else
                PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString("1068"));
        }
    }

    @Override
    public void onSymbolNotify(DataItemDetail model) {
        super.onSymbolNotify(model);
        // Only ticks for this product are used. Ranges are recomputed with the position's
        // direction. Removing the message before sending it means a burst of ticks leaves only one
        // pending 5006 refresh.
        if (model != null && mUiCode == model.getInt("CodeId")) {
            mTickModel = model;
            if (mRangeModel != null && mPositionModel != null) {
                TradeBusiness.calLossAndWin2(mTickModel, mSymbolModel, mRangeModel, mPositionModel.getInt("Direction"));
                //刷新价格
                if (handlerCallback != null) {
                    handlerCallback.removeMessages(5006);
                    handlerCallback.sendEmptyMessage(5006);
                }
            }
        }

    }

    /**
     * 商品修改推送后 刷新基础数据
     */
    @Override
    public void onSymbolNotify() {
        // When symbol settings change, mSymbolModel is reloaded and message 5002 refreshes only
        // the panel. The labels wait for the next 5006.
        super.onSymbolNotify();
        updateSymbolModel();
        if (handlerCallback != null) {
            handlerCallback.removeMessages(5002);
            handlerCallback.sendEmptyMessage(5002);
        }
    }

    @Override
    public void onOrderSuccessNotify(int notifyId, int ID, DataItemDetail info) {
        // Replies for other requests are ignored. With a null info nothing happens, and the
        // listener is not called. Zero stops become empty strings, matching hasPostData.
        if (mSeq == notifyId) {
            Logger.e("设置止损止盈成功 orderId = " + ID + " notifyId == " + notifyId);
            if (info != null) {
                mDetail.setIntValue("mOrderID", ID);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", info.getString("Commission"));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(info.getInt("Pos_Update_Time")));
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(info.getString("StopLoss")))) {
                    mDetail.setStringValue("mLoss", info.getString("StopLoss"));
                } else {
                    mDetail.setStringValue("mLoss", "");
                }
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(info.getString("StopProfit")))) {
                    mDetail.setStringValue("mWin", info.getString("StopProfit"));
                } else {
                    mDetail.setStringValue("mWin", "");
                }
                if (mStatusListener != null) {
                    Logger.e("onFragmentPositionUpdate " + "设置止损止盈成功" + " mStatusListener ");
                    mStatusListener.onSuc(mDetail);
                }
                // Analytics is saved after the listener has been told. Only stops above zero are
                // logged.
                try {
                    analyticsJson.put("is_success", true);
                    analyticsJson.put("open_order_time",StringFormatter.instance().secToDateTime(info.getInt("Time")));
                    analyticsJson.put("symbol_price",DoubleConverter.toStringData(info.getString("OpenPrice"), mSymbolModel.getInt("Digits_")));
                    analyticsJson.put("order_id",info.getInt("Id") + "");
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(info.getString("StopLoss")))) {
                        analyticsJson.put("set_loss_price",info.getString("StopLoss"));
                    }
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(info.getString("StopProfit")))) {
                        analyticsJson.put("set_profit_price ",info.getString("StopProfit"));
                    }
                    analyticsJson.put("log_event_type", GAUtil.EventAction.SET_PROFIT_LOSS.getValue());
                    TransactionLogUtil.saveAction(analyticsJson,getActivity());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onOrderFailNotify(int seq, int ret) {
        // The base handling always runs. Failure analytics are recorded only for this fragment's
        // own mSeq.
        super.onOrderFailNotify(seq, ret);
        if (seq != mSeq) return;
        try {
            analyticsJson.put("is_success", false);
            analyticsJson.put("log_event_type", GAUtil.EventAction.SET_PROFIT_LOSS.getValue());
            TransactionLogUtil.saveAction(analyticsJson,getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so pushes arriving on any thread update views on the UI thread.
     * 5002 refreshes the panel. 5006 also refreshes the labels and chart and runs validation
     * again.
     */
    private Handler handlerCallback = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5002:
                    mBottomView.updateProduct(mRangeModel, mCurLot, mCurAmount, mSymbolModel, openPrice, mTickModel, mPropertyPresenter, mPresenter);
                    break;
                case 5006:
                    mBottomView.updateProduct(mRangeModel, mCurLot, mCurAmount, mSymbolModel, openPrice, mTickModel, mPropertyPresenter, mPresenter);
                    onConfigDynamicViews();
                    checkError();
                    break;
            }
        }
    };

    /**
     * True means there is an error: the panel returns "" when its input is valid. A null result
     * also counts as an error, because "".equals(null) is false.
     */
    private boolean checkError() {
        return !"".equals(mBottomView.checkError());
    }

    /**
     * Created in setArguments or initLayoutView, and shared by margin calculation, the panel and
     * margin pushes.
     */
    private TradePresenter mPresenter;
    private PropertyPresenter mPropertyPresenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed first. Setting the handler to null then stops the
        // null-guarded notify callbacks from posting more.
        handlerCallback.removeCallbacksAndMessages(null);
        handlerCallback = null;
        LightningChartUtil.getInstance(getActivity()).clear();
    }

    @Override
    public void onMarginNotify(int zoneID) {
        super.onMarginNotify(zoneID);
        // Margin pushes update the trade presenter's margin level for this product.
        if (mPresenter != null) mPresenter.setMarginLevel(mUiCode);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each RxBus event on key "2005" reloads the position by mOrderID and queues one 5006
        // refresh, replacing any refresh still pending.
        bindSubscription(RxBus.getInstance().register(String.valueOf(2005), Bundle.class).subscribe(bundle -> {
            //更新持仓
            mPositionModel = DataManager.instance().getPositionModel(mOrderID);
            handlerCallback.removeMessages(5006);
            handlerCallback.sendEmptyMessage(5006);
        }));
    }

    @Override
    public String getTradeModeKey() {
        return "TRADE_MODE_KEY_PROFIT_MODIFY";
    }

    /**
     * Called through the binder's debounced toolbar listener and handled as a normal back press.
     */
    void onToolbarNavClick() {
        requireActivity().onBackPressed();
    }
}
