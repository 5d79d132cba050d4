/*
 * Screen for changing the price, stop loss and take profit of an existing pending order.
 * setArguments loads the order, tick and symbol models and derives price, lot and margin.
 * initLayoutView fills fixed labels, wires listeners and creates mRangeModel, which initViewData
 * then uses to set the price range and seed the bottom stop view. Edits, quote notifications and
 * margin events go through handlerCallback on the main thread, which refreshes the range and
 * bottom view and reruns checkError. hasPostData validates the input, fills jsonData and mDetail
 * and rejects an unchanged order. requestData sends it, and onOrderSuccessNotify matches the reply
 * by mSeq before handing mDetail to the status listener.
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
import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;
import gw.com.android.ui.views.dialog.BottomCommonNounDialog;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.TransactionLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.util.StringUtils;
import www.com.library.view.NumberInput;

public class PendingOrderModifyFragment extends BaseOrderFragment {
    TextView tvProductName;
    TextView tvDirection;
    TextView tvLot;
    TextView tvOrderId;

    TextView tvPendingPrice;
    TextView tvCurrentPrice;
    TextView tvPendingType;
    TitleRangeSingleView tvPriceRange;
    // 价格输入框
    NumericEdit etPendingPrice;
    OrderBottomView mBottomView;
    TextView tvPendingExpiry;

    /**
     * Secondary product name, taken from the order and falling back to the tick model. It is only
     * copied into mDetail on success.
     */
    private String mSubName;
    /**
     * Analytics record built by initAnalyticsData, then completed and saved by requestData on
     * failure or by onOrderSuccessNotify on success. The same object is reused, so keys put only
     * conditionally, such as set_loss_price, remain from an earlier attempt.
     */
    JSONObject analyticsJson = new JSONObject();

    /**
     * Bound to the main looper, so its UI refreshes run on the main thread whichever thread posted
     * them. In this handler 5002 refreshes the bottom view, 5006 also reapplies the range to the
     * price field and rechecks errors, and 6 first recomputes the range from mInputPrice.
     */
    public Handler handlerCallback = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5002:
                    mBottomView.updateProduct(mRangeModel, mCurLot, mCurAmount, mSymbolModel, etPendingPrice.getValueString(), mTickModel, mPropertyPresenter, mPresenter);
                    break;

                case 5006:
                    onConfigDynamicViews();
                    mBottomView.updateProduct(mRangeModel, mCurLot, mCurAmount, mSymbolModel, etPendingPrice.getValueString(), mTickModel, mPropertyPresenter, mPresenter);
                    checkError();
                    break;
                case 6:
                    // Reads OrderType from the order model again. It holds the same value stored
                    // in mOrderType by setArguments.
                    TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModel, mInputPrice, mTradeDir, mPositionModel.getInt("OrderType"));
                    mBottomView.updateProduct(mRangeModel, mCurLot, mCurAmount, mSymbolModel, etPendingPrice.getValueString(), mTickModel, mPropertyPresenter, mPresenter);
                    checkError();
                    break;
            }
        }
    };
    /**
     * Runs on each change of the watched field. The 5006 refresh is removed before it is resent,
     * so a burst of keystrokes leaves at most one pending. The null checks cover changes arriving
     * after onDestroy has cleared the handler.
     */
    private final NumberInput.OnTextChangedListener mTextChangedListener = (edit, s) -> {
        if (handlerCallback != null) {
            handlerCallback.removeMessages(5006);
            handlerCallback.sendEmptyMessage(5006);
        }

        // Only the pending price field updates mInputPrice. Message 6 is not removed first, so
        // each price edit queues its own recalculation.
        if (edit == etPendingPrice.getNumericInput()) {
            //挂单价格变化时重新计算止损止盈
            mInputPrice = etPendingPrice.getValueString();
            if (handlerCallback != null) {
                handlerCallback.sendEmptyMessage(6);
            }
        }
        // Also checked at once, against the range as it stands before the queued recalculation
        // runs.
        checkError();
    };

    /**
     * 传递的相关数据
     */
    private int mOrderID = 0;//挂单ID
    /**
     * Order type from the order model. 2 selects the limit labels everywhere and any other value
     * the stop labels; analytics names only 2 and 4.
     */
    private int mOrderType;
    /**
     * Expiry type from the order model: 2 shows the week label, anything else the day label.
     */
    private int mExpiryType;
    /**
     * Pending price as text: the order's own price at first, then whatever the price field holds
     * after each edit. It feeds every range recalculation.
     */
    private String mInputPrice = "";
    /**
     * Margin text for the order's volume, computed once in setArguments. It is shown in the bottom
     * view and copied into mDetail.
     */
    private String mCurAmount = "";

    private TradePresenter mPresenter; //预下单相关接口
    private PropertyPresenter mPropertyPresenter;//属性相关接口

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_modify_apply;
    }

    /**
     * Runs when the arguments are set, before the views are used, so only models and derived
     * values are prepared here. id selects the order and uiCode the product; Bundle.getInt returns
     * 0 for a missing key, which the check below rejects for uiCode.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args == null) {
            return;
        }
        mOrderID = args.getInt("id");
        mUiCode = args.getInt("uiCode");
        //产品mTickModel和mSymbolModel对象获取
        mPositionModel = DataManager.instance().getOrderModel(mOrderID);
        mTickModel = DataManager.instance().getTickModel(mUiCode);
        updateSymbolModel();
        // Without the order, product code or symbol the screen cannot be built. The activity is
        // finished (the one being created when the fragment is not attached yet), and mPresenter
        // and the prices stay unset.
        if (mPositionModel == null || mUiCode == 0 || mSymbolModel == null) {
            Logger.e("改单mPositionModel对象为空，出现异常" + mUiCode);
            if (getActivity() != null) {
                getActivity().finish();
            } else {
                AppActivities.getSingleton().currentActivity().finish();
            }
            return;
        }
        mSymbol = DataManager.instance().getPrdName(mPositionModel);
        mSubName = DataManager.instance().getSubName(mPositionModel);
        // Falls back to the tick model's sub name when the order carries none.
        if (TextUtils.isEmpty(mSubName)) {
            mSubName = DataManager.instance().getSubName(mTickModel);
        }
        mPresenter = new TradePresenter(mUiCode);
        mTradeDir = mPositionModel.getInt("Direction");
        mInputPrice = mPositionModel.getString("OrderPrice");
        mOrderType = mPositionModel.getInt("OrderType");
        mExpiryType = mPositionModel.getInt("ExpireType");
        mCurLot = mPositionModel.getString("Volume");
        // mCurLot stays the order's Volume text. Only this margin call converts it to a float,
        // through DoubleConverter.
        mCurAmount = TradeBusiness.getMarginStringValue(DoubleConverter.toFloatData(mCurLot), mTradeDir, mPresenter, mSymbolModel);
        // Point value, loss and win are read from GTConfig for this product, with "0" passed as
        // the fallback argument.
        mCurPointValue = GTConfig.instance().getProductOrderPointValue(mUiCode, "0");
        mCurPointLoss = GTConfig.instance().getProductOrderPointLoss(mUiCode, "0");
        mCurPointWin = GTConfig.instance().getProductOrderPointWin(mUiCode, "0");
    }

    @Override
    protected void initLayoutView() {
        super.initLayoutView();
        tvProductName.setText(mSymbol);
        // A buy shows the buy label and price colour 1, a sell the sell label and colour -1.
        // Within each, OrderType 2 picks limit and anything else stop.
        if (isPositionBuy()) {
            tvDirection.setText(mOrderType == 2 ? R.string.order_trade_buy_limit : R.string.order_trade_buy_stop);
            tvDirection.setBackgroundTintList(ColorStateList.valueOf(ColorThemeUtil.instance().getPriceColor(1)));
        } else {
            tvDirection.setText(mOrderType == 2 ? R.string.order_trade_sell_limit : R.string.order_trade_sell_stop);
            tvDirection.setBackgroundTintList(ColorStateList.valueOf(ColorThemeUtil.instance().getPriceColor(-1)));
        }
        tvLot.setText(mCurLot);
        tvOrderId.setText(String.format("#%s", mOrderID));
        tvPendingPrice.setText(mInputPrice);
        // The current price is the order model's BuyPrice for a buy and SellPrice for a sell,
        // coloured by the matching price state.
        tvCurrentPrice.setText(mPositionModel.getString(isPositionBuy() ? "BuyPrice" : "SellPrice"));
        tvCurrentPrice.setTextColor(ColorThemeUtil.instance().getPriceColor(mPositionModel.getInt(isPositionBuy() ? "BuyPriceState" : "SellPriceState")));
        // Copies the direction label set above, so this line must stay after it.
        tvPendingType.setText(tvDirection.getText());
        // Posted to the view's queue, so the price is set after this method returns, by which time
        // the text listener below is attached.
        etPendingPrice.post(() -> etPendingPrice.setText(mInputPrice));
        tvPendingExpiry.setText(getString(mExpiryType == 2 ? R.string.order_item_trade_expiry_week : R.string.order_item_trade_expiry_day));

        etPendingPrice.setLongClickable(false);

        etPendingPrice.setAfterTextChangedListener(mTextChangedListener);
        // Focus changes on the inner input come to onFocusChange, which forwards them to the
        // bottom view and rechecks errors.
        etPendingPrice.getNumericInput().setOnFocusChangeListener(this);

        // Bottom 区域
        mBottomView.setPriceType(false);
        mBottomView.setFocusChange(this);
        // The bottom view reports its own edits through this callback, so price and stop errors
        // are always rechecked together.
        mBottomView.setErrorCheckLisenter(() -> checkError());

        // mRangeModel is created only here, so initViewData and the handler, which read it, depend
        // on this having run. cmd 13 is the request code used by hasPostData's seq entry and by
        // requestData.
        mRangeModel = new TradeRangeModel();
        cmd = 13;
    }

    @Override
    protected void initViewData() {
        // Created once and kept across repeated calls.
        if (mPropertyPresenter == null) {
            mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        }

        // The range comes from the order's original price before onConfigDynamicViews applies it
        // to the views.
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModel, mInputPrice, mTradeDir, mOrderType);
        onConfigDynamicViews();

        //记录原挂单价格，用于判断是否有修改
        mDetail.setStringValue("mPrePrice", mPositionModel.getString("OrderPrice"));

        // mPresenter is null when setArguments returned early.
        if (mPresenter != null) {
            mPresenter.setMarginLevel(mUiCode);
        }

        // Bottom 区域 初始值
        mBottomView.setFoldView(false);
        // The bottom view starts folded and is unfolded below only when the order already has a
        // stop.
        mBottomView.setProductInfo(mRangeModel, mCurLot, mCurAmount, mSymbolModel, mInputPrice, mTickModel, mPropertyPresenter, mPresenter);

        // A stop loss counts as set only if it is non-empty and above 0. Only then is mPreLoss
        // recorded for the change check in hasPostData; otherwise that key stays unset.
        String stopLoss = mPositionModel.getString("StopLoss");
        if (!StringUtils.isEmpty(stopLoss) && DoubleConverter.toFloatData(stopLoss) > 0) {
            mDetail.setStringValue("mPreLoss", stopLoss);
            mBottomView.setFoldView(true);
            mBottomView.setLossValue(stopLoss, mInputPrice);
        }

        // Same rule for take profit, recorded as mPreWin and unfolding the take-profit area.
        String stopPorfit = mPositionModel.getString("StopProfit");
        if (!StringUtils.isEmpty(stopPorfit) && DoubleConverter.toFloatData(stopPorfit) > 0) {
            mDetail.setStringValue("mPreWin", stopPorfit);
            mBottomView.setFoldViewTP(true);
            mBottomView.setWinValue(stopPorfit, mInputPrice);
        }
    }

    /**
     * Refreshes the current price and applies the latest mRangeModel to the price field: range
     * label, step, digits and default value. Min and max are the smallest and largest positive
     * doubles, so the range itself is enforced by checkError against minRangePrice and
     * maxRangePrice. Example: with mDigit 5 the call is setDigits(10, 4, 5).
     */
    public void onConfigDynamicViews() {
        tvCurrentPrice.setText(mPositionModel.getString(isPositionBuy() ? "BuyPrice" : "SellPrice"));
        tvCurrentPrice.setTextColor(ColorThemeUtil.instance().getPriceColor(mPositionModel.getInt(isPositionBuy() ? "BuyPriceState" : "SellPriceState")));

        tvPriceRange.setRangeViewNoBracket(AppMain.getAppString(R.string.order_create_pending_amount_range), mRangeModel.minRangePrice, mRangeModel.maxRangePrice);
        etPendingPrice.setMinSteps(mRangeModel.pointToPrice);
        etPendingPrice.setMin(Double.MIN_VALUE);
        etPendingPrice.setMax(Double.MAX_VALUE);
        etPendingPrice.setDigits(10, 9 - mRangeModel.mDigit, mRangeModel.mDigit);
        etPendingPrice.setDefaultValue(mRangeModel.defalutPrice);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mBottomView.onFocusChanged(v, hasFocus);
        checkError();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rechecks the input each time the fragment is shown again, so the range label colour
        // matches it.
        if (!hidden) {

            checkError();
        }
    }

    /**
     * Returns true when there is an error and false when the input may be sent; it also colours
     * the range label. A price error takes precedence over a bottom error. Example: a price
     * outside the range gives a message, so result is false and true is returned. A valid price
     * with an invalid stop uses bottomError and also returns true. Both empty returns false. Any
     * exception returns true, which blocks hasPostData.
     */
    private boolean checkError() {
        try {
            boolean result = true;
            String price = etPendingPrice.getText();
            String priceError = TradeBusiness.getApplyPriceErrorMsg(mRangeModel.minRangePrice, mRangeModel.maxRangePrice, price);
            if (!"".equals(priceError)) {
                tvPriceRange.setErrorColor();
            } else {
                priceError = "";
                tvPriceRange.setDefaultColor();
            }
            String bottomError = mBottomView.checkError();
            result = "".equals((!"".equals(bottomError) && "".equals(priceError)) ? bottomError : priceError);
            return !result;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

    }

    /**
     * 提交前校验输入并组装改单数据
     */
    @Override
    public boolean hasPostData() {
        // Clearing focus first lets both focus listeners handle the last edit before checkError
        // runs.
        etPendingPrice.getNumericInput().clearFocus();
        mBottomView.clearAllFocus();
        if (checkError()) {
            return false;
        }
        // 检测产品交易状态
        if (!TradeBusiness.PreOrderCheck(getActivity(), mPositionModel.getInt("Zone"), mPositionModel.getInt("TradeState"), true)) {
            return false;
        }
        try {
            // curSeq is a shared static counter. The post-increment gives this request the current
            // value and advances it for the next; onOrderSuccessNotify later matches replies
            // against mSeq.
            mSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(mSeq + "", cmd + "");
            Logger.e("改单下单的seq == " + mSeq);
            // Only OrderPrice and the stops come from the screen. Id, product, direction, volume,
            // type and expiry are copied unchanged from the order model.
            jsonData.put("Id", mPositionModel.getInt("Id"));
            jsonData.put("CodeId", mPositionModel.getInt("CodeId"));
            jsonData.put("Direction", mPositionModel.getInt("Direction"));
            jsonData.put("Volume", mPositionModel.getString("Volume"));
            jsonData.put("OrderPrice", etPendingPrice.getText());
            jsonData.put("OrderType", mPositionModel.getInt("OrderType"));

            // 保存数据
            String loss, profit, losstype, profittype;
            // Both trade modes read the same four values from the bottom view.
            if (mTradeMode == TradeMode.LOT) {
                loss = mBottomView.getLossPrice();
                profit = mBottomView.getWinPrice();
                losstype = mBottomView.getLossAmount();
                profittype = mBottomView.getWinAmount();
            } else {
                loss = mBottomView.getLossPrice();
                profit = mBottomView.getWinPrice();
                losstype = mBottomView.getLossAmount();
                profittype = mBottomView.getWinAmount();
            }
            jsonData.put("StopLoss", loss);
            jsonData.put("StopProfit", profit);
            mDetail.setStringValue("StopLossAmount", losstype);
            mDetail.setStringValue("StopProfitAmount", profittype);

            jsonData.put("ExpireType", mPositionModel.getInt("ExpireType"));
            jsonData.put("Range", mSymbolModel.getString("Range"));
            jsonData.put("UseDip", 0);

            jsonData.put("Seq", mSeq);
            // A stop that parses to zero is stored as an empty string. Example: StopLoss "0" gives
            // mLoss "", which the change check then compares.
            mDetail.setStringValue("mLoss", DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopLoss"))) ? "" : jsonData.optString("StopLoss"));
            mDetail.setStringValue("mWin", DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopProfit"))) ? "" : jsonData.optString("StopProfit"));
            mDetail.setBooleanValue("orderPointType", mBottomView.getPointType());
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("StopLoss", loss);
            mDetail.setStringValue("StopProfit", profit);
            mDetail.setStringValue("Volume", mPositionModel.getString("Volume"));
            mDetail.setStringValue("effective_date", getString(mExpiryType == 2 ? R.string.order_item_trade_expiry_week : R.string.order_item_trade_expiry_day));
            mDetail.setStringValue("delegate_type", getString(mOrderType == 2 ? R.string.order_limit_price : R.string.order_stop_price));

            // These keys describe the request for the status listener, which receives mDetail from
            // onOrderSuccessNotify.
            mDetail.setStringValue("mCurrentTag", "pending_modify_order");
            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mPositionID", mOrderID);
            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("mTradeDir", mTradeDir);
            mDetail.setIntValue("mType", mPositionModel.getInt("OrderType"));
            mDetail.setStringValue("mPrice", jsonData.optString("OrderPrice"));
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("mCurAmount", mCurAmount);
            mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rejects a request that changes nothing. Price, loss and win are each compared with the
        // values recorded in initViewData, at the symbol's Digits_ precision. If all three match,
        // the configured SERVER_ERROR_1029 text is shown and false is returned.
        if (DoubleConverter.isEqual(
                DoubleConverter.toFloatData(mDetail.getString("mPrePrice")),
                DoubleConverter.toFloatData(mDetail.getString("mPrice")),
                mSymbolModel.getInt("Digits_")) &&
                DoubleConverter.isEqual(
                        DoubleConverter.toFloatData(mDetail.getString("mPreLoss")),
                        DoubleConverter.toFloatData(mDetail.getString("mLoss")),
                        mSymbolModel.getInt("Digits_")) &&
                DoubleConverter.isEqual(
                        DoubleConverter.toFloatData(mDetail.getString("mPreWin")),
                        DoubleConverter.toFloatData(mDetail.getString("mWin")),
                        mSymbolModel.getInt("Digits_"))) {
            showToastPopWindow(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1029));
            return false;
        }

        // 行为日志数据
        initAnalyticsData(mPositionModel.getString("Volume"));
        return true;
    }

    //埋点数据
    private void initAnalyticsData(String lots) {
        try {
            analyticsJson.put("open_order_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("order_type", getString(R.string.order_type_modity_pending_rcn));

            analyticsJson.put("product_name", mSymbol);

            String orderType = "";
            // OrderType 2 and 4 get labels; any other type logs an empty delegate type.
            if (mOrderType == 2) {
                orderType = getString(R.string.order_limit_price_rcn);
            } else if (mOrderType == 4) {
                orderType = getString(R.string.order_stop_price_rcn);
            }
            analyticsJson.put("delegate_type", orderType);

            String trade_type = "";
            // Direction 2 is logged as a sell, any other value as a buy.
            trade_type = mTradeDir == 2 ? getString(R.string.order_trade_type_sale_rcn) : getString(R.string.order_trade_type_buy_rcn);
            analyticsJson.put("trade_type", trade_type);

            analyticsJson.put("symbol_price", etPendingPrice.getText());
            analyticsJson.put("order_lot", lots);

            String effectiveDate = "";
            effectiveDate = mExpiryType == 2 ? getString(R.string.order_item_trade_expiry_week_rcn) : getString(R.string.order_item_trade_expiry_day_rcn);
            analyticsJson.put("effective_date", effectiveDate);

            // Only in LOT mode with the stop area unfolded is the stop kind worked out from the
            // entered prices. A price counts as set unless it is empty or exactly "0", so "0.0"
            // counts as set. Loss only, win only and both each get their own label. Neither leaves
            // null, and then no point type is logged.
            if (mTradeMode == TradeMode.LOT) {
                if (mBottomView.getFoldViewVisibility() == View.VISIBLE) {
                    String stop = null;//tp sl
                    if ((!TextUtils.isEmpty(mBottomView.getLossPrice()) && !mBottomView.getLossPrice().equals("0"))
                            || (!TextUtils.isEmpty(mBottomView.getWinPrice()) && !mBottomView.getWinPrice().equals("0"))) {
                        if ((!TextUtils.isEmpty(mBottomView.getLossPrice()) && !mBottomView.getLossPrice().equals("0"))
                                && (TextUtils.isEmpty(mBottomView.getWinPrice()) || mBottomView.getWinPrice().equals("0"))) {
                            stop = getString(R.string.order_title_loss_rcn);
                        } else if ((TextUtils.isEmpty(mBottomView.getLossPrice()) || mBottomView.getLossPrice().equals("0"))
                                && (!TextUtils.isEmpty(mBottomView.getWinPrice()) && !mBottomView.getWinPrice().equals("0"))) {
                            stop = getString(R.string.order_title_profit_rcn);
                        } else if ((!TextUtils.isEmpty(mBottomView.getLossPrice()) && !mBottomView.getLossPrice().equals("0"))
                                && (!TextUtils.isEmpty(mBottomView.getWinPrice()) && !mBottomView.getWinPrice().equals("0"))) {
                            stop = getString(R.string.order_title_loss_and_profit_rcn);
                        }
                    }

                    analyticsJson.put("set_profit_loss", stop);
                    if (!TextUtils.isEmpty(stop)) {
                        String pointType = mBottomView.getPointType() ? getString(R.string.order_title_point_rcn) : getString(R.string.order_title_price_rcn);
                        analyticsJson.put("set_profit_loss_type", pointType);
                    }
                } else {
                    analyticsJson.put("set_profit_loss", null);
                    analyticsJson.put("set_profit_loss_type", null);
                }
            } else {
                // Outside LOT mode both stops and the point type are always logged.
                analyticsJson.put("set_profit_loss", getString(R.string.order_title_loss_and_profit_rcn));
                analyticsJson.put("set_profit_loss_type", getString(R.string.order_title_point_rcn));
            }
            analyticsJson.put("order_margin", getMarginValue());
            analyticsJson.put("trade_mode", mTradeMode == TradeMode.LOT ? getString(R.string.simplify_order_standard_log) : getString(R.string.simplify_order_simplify2_log));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        // A non-zero return from reqOrder is treated as a failed send.
        int error = AppTerminal.instance().reqOrder(cmd, jsonData.toString());
        if (error != 0) {
            // The failed attempt is logged to analytics only when a status listener is set.
            if (mStatusListener != null) {
                mStatusListener.onFail();
                //用户行为数据统计（不能下单）
                try {
                    analyticsJson.put("is_success", false);
                    analyticsJson.put("log_event_type", "open_order");
                    TransactionLogUtil.saveAction(analyticsJson, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 97 shows the SERVER_ERROR_1016 message; every other failure shows the
            // configured text under key 1068.
            if (error == 97) {
                PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
            } else {
                PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString("1068"));
            }
        }
    }

    @Override
    public void onSymbolNotify(DataItemDetail symbolModel) {
        super.onSymbolNotify(symbolModel);
        if (symbolModel != null) {
            try {
                if (mUiCode == symbolModel.getInt("CodeId")) {
                    mTickModel = symbolModel;
                    if (mRangeModel != null) {
                        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModel, mInputPrice, mTradeDir, mOrderType);
                        if (handlerCallback != null) {
                            handlerCallback.removeMessages(5006);
                            handlerCallback.sendEmptyMessage(5006);
                        }
                    }

                    if (mPresenter != null) {
                        mPresenter.setMarginLevel(mUiCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 保证金变化通知
     */
    @Override
    public void onMarginNotify(int price) {
        // The notified value is not used; the margin level is simply reread for this product.
        if (mPresenter != null) {
            mPresenter.setMarginLevel(mUiCode);
        }
    }

    /**
     * 计算保证金
     */
    private String getMarginValue() {
        // AMOUNT mode uses 0 lots. Otherwise mCurLot is parsed, so a non-numeric volume throws
        // NumberFormatException, which initAnalyticsData catches. The result is used only for
        // analytics.
        float lots = mTradeMode == TradeMode.AMOUNT ? 0 : Float.parseFloat(mCurLot);
        return mPresenter.calLevelMargin(lots, DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_")), mTradeDir);
    }

    @Override
    public void onSymbolNotify() {
        // Reloads the symbol model and queues a single 5002 bottom-view refresh, dropping one
        // still pending.
        super.onSymbolNotify();
        updateSymbolModel();
        if (handlerCallback != null) {
            handlerCallback.removeMessages(5002);
            handlerCallback.sendEmptyMessage(5002);
        }
    }

    /**
     * 改单成功后的回调
     */
    @Override
    public void onOrderSuccessNotify(int seq, int positionID, DataItemDetail data) {
        // Acts only on the reply whose seq equals the one sent by hasPostData, so replies to other
        // requests are ignored. mOrderID takes the returned id even when data is null. mDetail and
        // analytics are filled only when data is present, with zero stops stored as empty strings,
        // and the status listener then receives mDetail.
        if (mSeq == seq) {
            Logger.e("改单  orderId == " + positionID);
            mOrderID = positionID;
            if (data != null) {
                mDetail.setIntValue("mOrderID", positionID);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", data.getString("Commission"));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(data.getInt("Time")));
                mDetail.setStringValue("mPrice", DoubleConverter.toStringData(data.getString("OrderPrice"), mSymbolModel.getInt("Digits_")));
                if (DoubleConverter.isZero(DoubleConverter.toFloatData(data.getString("StopLoss")))) {
                    mDetail.setStringValue("mLoss", "");
                } else {
                    mDetail.setStringValue("mLoss", data.getString("StopLoss"));
                }
                if (DoubleConverter.isZero(DoubleConverter.toFloatData(data.getString("StopProfit")))) {
                    mDetail.setStringValue("mWin", "");
                } else {
                    mDetail.setStringValue("mWin", data.getString("StopProfit"));
                }
                //用户行为数据统计（可下单）
                try {
                    analyticsJson.put("is_success", true);
                    analyticsJson.put("modify_time", StringFormatter.instance().secToDateTime(data.getInt("Time")));
                    analyticsJson.put("symbol_price", DoubleConverter.toStringData(data.getString("OrderPrice"), mSymbolModel.getInt("Digits_")));
                    analyticsJson.put("order_id", data.getInt("Id") + "");
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(data.getString("StopLoss")))) {
                        analyticsJson.put("set_loss_price", data.getString("StopLoss"));
                    }
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(data.getString("StopProfit")))) {
                        analyticsJson.put("set_profit_price ", data.getString("StopProfit"));
                    }
                    analyticsJson.put("log_event_type", "open_order");
                    TransactionLogUtil.saveAction(analyticsJson, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mStatusListener != null) {
                Logger.e("onFragmentOrderUpdate 改单 mStatusListener ");
                mStatusListener.onSuc(mDetail);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending refreshes and nulls the handler; every posting path checks for null first.
        handlerCallback.removeCallbacksAndMessages(null);
        handlerCallback = null;
    }

    @Override
    public void registerRxBus() {
        // Topic 13000 bundles are delivered on the main thread, and each non-null one triggers
        // onMarginNotify.
        bindSubscription(RxBus.getInstance()
                .register("13000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> {
                    if (bundle != null) {
                        onMarginNotify(bundle.getInt("iNotification"));
                    }
                }));
    }


    /**
     * Bound to the title bar's left button; it behaves like the system back action.
     */
    void onToolbarNavClick() {
        requireActivity().onBackPressed();
    }

    @Override
    public String getTradeModeKey() {
        // Fixed key identifying this screen's trade mode setting.
        return "TRADE_MODE_KEY_PENDING_MODIFY";
    }

    /**
     * Bound to the expiry label. It shows an explanation dialog and changes nothing.
     */
    void onNoneLabelClick() {
        new BottomCommonNounDialog(requireContext())
                .title(getString(R.string.order_expire))
                .content(getString(R.string.order_expire_tip))
                .show();
    }
}
