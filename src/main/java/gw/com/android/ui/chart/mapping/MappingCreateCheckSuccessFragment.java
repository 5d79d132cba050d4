/*
 * Checks the order ticket's inputs before an order is sent from the chart screen, and handles the
 * server's success notice afterwards. The market and pending check methods each reduce several
 * validations to one message, where the first failure wins and an empty string means valid. They
 * pass that message to mOnOrderStatusListener when the fragment is visible, optionally toast it,
 * and return true when the order must be blocked. onOrderSuccessNotify chooses a handler from
 * mOrderData, its OrderType, isFromSubmitBtn and hasMoveOpenPrice. Each handler fills the shared
 * mDetail for the listener and writes analyticsJson to the transaction log, and doResetTrade then
 * runs.
 */
package gw.com.android.ui.chart.mapping;

import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.chart.ChartMappingActivity;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.TradeAmountBean;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.TransactionLogUtil;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;

abstract class MappingCreateCheckSuccessFragment extends MappingPostDataFailFragment {

    /**
     * Supplies the loss and win amount bounds for amount-mode stop checks. It is dereferenced
     * without a null test, so it must be set before an amount check that has a loss or profit
     * entered.
     */
    TradeAmountBean tradeAmountBean;
    /**
     * Amount-mode bounds are passed to the lot check as String.valueOf text, so 100 becomes
     * "100.0".
     */
    double minAmount;
    double maxAmount;
    double stepsAmount;

    /**
     * 判断市价下的单中的入参
     */
    boolean checkErrorMarketCreateOrder(boolean isNeedToast) {
        // Any exception inside the checks falls through to the final return true, so the order is
        // blocked with no listener call and no toast.
        try {
            // Holds the first error found, with "" meaning none so far. Its precedence is the
            // volume error, then the loss points, then the profit points.
            String lotErrorMsg = "";
            String resultErrorMsg = "";
            // LOT mode validates volume and pip distances; the other mode validates money amounts
            // against the amount bounds.
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                //校验手数合法性
                String finalLossErrorMsg;
                // The symbol's own volume minimum, maximum and step are read from mSymbolModel as
                // strings.
                lotErrorMsg = TradeBusiness.getLotErrorMsg(mSymbolModel.getString("VolumesMin_"),
                        mSymbolModel.getString("VolumesMax_"),
                        mSymbolModel.getString("VolumesStep_"),
                        mCurLot);

                if ("".equals(lotErrorMsg)) {
                    lotErrorMsg = "";
                }

                //止损点数
                if (!TextUtils.isEmpty(mCurLossPoint) && !"0".equals(mCurLossPoint)) {
                    // Loss points are checked only when they are entered and not "0", because "0"
                    // means no stop is set. The allowed distance is the market range's
                    // minPips..maxPips.
                    finalLossErrorMsg = TradeBusiness.getPointLossErrorMsg(getRangeModelMarket()
                                    .minPips,
                            getRangeModelMarket().maxPips, mCurLossPoint);
                } else {
                    finalLossErrorMsg = "";
                }

                // A later message only fills an empty slot. For example, a bad lot plus an
                // out-of-range loss shows the lot message, and the loss message shows only once
                // the lot is valid.
                if (!"".equals(finalLossErrorMsg) && ("").equals(lotErrorMsg)) {
                    lotErrorMsg = finalLossErrorMsg;
                }

                //止赢点数
                String finalProfitErrorMsg;
                if (!TextUtils.isEmpty(mCurProfitPoint) && !"0".equals(mCurProfitPoint)) {
                    // Profit points are checked against the same market pips range as loss points.
                    finalProfitErrorMsg = TradeBusiness.getPointProfitErrorMsg
                            (getRangeModelMarket().minPips,
                                    getRangeModelMarket().maxPips, mCurProfitPoint);
                } else {
                    finalProfitErrorMsg = "";
                }

                if (!"".equals(finalProfitErrorMsg) && ("").equals(lotErrorMsg)) {
                    lotErrorMsg = finalProfitErrorMsg;
                }

            } else {
                // Amount mode reuses the lot validator with amount bounds. For example, min 100,
                // max 10000 and step 100 are passed as "100.0", "10000.0" and "100.0".
                String amountErrorMsg = TradeBusiness.getLotErrorMsg(String.valueOf(minAmount), String.valueOf(maxAmount),
                        String.valueOf(stepsAmount),
                        mCurAmount);
                if ("".equals(amountErrorMsg)) {
                    amountErrorMsg = "";
                }

                if (!TextUtils.isEmpty(mCurLossAmount) && !"0".equals(mCurLossAmount)) {
                    // A stop-loss amount must be typed with a leading "-", and without one the
                    // message is config error 1408. With it, every "-" is removed, so "-50" is
                    // checked as 50 against lossMin..lossMax.
                    if (!mCurLossAmount.startsWith("-")) {
                        //校验是否填了负号，如果没有填负号提示错误
                        resultErrorMsg = ConfigUtil.instance().getErrorConfigObject()
                                .optString("1408");
                    } else {
                        //校验金额是否在区间内
                        resultErrorMsg = TradeBusiness.getAmountLossErrorMsg
                                (tradeAmountBean.lossMinAmount.toString(), tradeAmountBean.lossMaxAmount.toString(), mCurLossAmount.replace
                                        ("-", ""));
                    }
                } else {
                    resultErrorMsg = "";
                }

                if (!"".equals(resultErrorMsg) && ("").equals(amountErrorMsg)) {
                    amountErrorMsg = resultErrorMsg;
                }

                if (!TextUtils.isEmpty(mCurProfitAmount) && !"0".equals(mCurProfitAmount)) {
                    // The profit amount needs no sign and is checked as typed against
                    // winMin..winMax, using the same amount validator as the loss.
                    resultErrorMsg = TradeBusiness.getAmountLossErrorMsg
                            (tradeAmountBean.winMinAmount.toString(), tradeAmountBean.winMaxAmount.toString(), mCurProfitAmount);
                } else {
                    resultErrorMsg = "";
                }

                if (!"".equals(resultErrorMsg) && ("").equals(amountErrorMsg)) {
                    amountErrorMsg = resultErrorMsg;
                }

                // Moves the amount-mode result into lotErrorMsg so that both modes share the
                // reporting tail below.
                lotErrorMsg = amountErrorMsg;
            }

            // The listener also receives an empty message, which lets it clear an earlier error,
            // but only while the fragment is visible.
            if (isVisible() && mOnOrderStatusListener != null) {
                mOnOrderStatusListener.onError(lotErrorMsg);
            }

            // Returning true means the order is blocked; the popup appears only when the caller
            // asked for it.
            if (!"".equals(lotErrorMsg)) {
                if (isNeedToast) {
                    showToastPopWindow(lotErrorMsg);
                }
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Reached only through the catch above.
        return true;
    }

    /**
     * 判断挂单下的单中的入参
     */
    boolean checkErrorPendingCreateOrder(boolean isNeedToast) {

        // Same shape as the market check, with an extra first step: the typed price decides which
        // kind of pending order this is.
        try {
            String lotErrorMsg = "";
            //手数
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                // The one typed price is validated against two ranges, the limit range and the
                // stop range, and the result of each is kept.
                String limitLimitPrice = mInputPrice; // 限价挂单价格
                String lotErrorMsgLimitPrice = TradeBusiness.getApplyPriceErrorMsg
                        (getRangeModelLimitPrice().minRangePrice,
                                getRangeModelLimitPrice().maxRangePrice,
                                limitLimitPrice);

                String limitStopTypePrice = mInputPrice; // 停损停盈挂单价格
                String lotErrorMsgStopTypePrice = TradeBusiness.getApplyPriceErrorMsg
                        (getRangeModelStopType().minRangePrice,
                                getRangeModelStopType().maxRangePrice,
                                limitStopTypePrice);

                //只有限价和停损停盈
                //处理 限价和停损停盈挂单 挂单 tab
                String applyPriceErrorMsg;
                // If the price fits the limit range, priceType becomes 2. If it fits only the stop
                // range, priceType becomes 4. If it fits neither, the limit range's message is
                // reported. When both ranges accept the price, limit wins. These values match the
                // OrderType codes that onOrderSuccessNotify treats as pending.
                if ("".equals(lotErrorMsgLimitPrice) || "".equals(lotErrorMsgStopTypePrice)) {
                    if ("".equals(lotErrorMsgLimitPrice)) {
                        priceType = 2;
                    } else {
                        priceType = 4;
                    }
                    lotErrorMsg = "";
                } else {
                    lotErrorMsg = lotErrorMsgLimitPrice;
                }

                //止损点数
                if (isNeedSetLoss) {
                    // The loss distance is gated by isNeedSetLoss rather than by an empty or "0"
                    // test. It is checked against the limit range's pips even when the price
                    // matched the stop range.
                    applyPriceErrorMsg = mCurLossPoint;
                    String finalLossErrorMsg = TradeBusiness.getPointProfitErrorMsg
                            (getRangeModelLimitPrice().minPips,
                                    getRangeModelLimitPrice().maxPips, applyPriceErrorMsg);
                    if (!"".equals(finalLossErrorMsg) && (("").equals(lotErrorMsg))) {
                        lotErrorMsg = finalLossErrorMsg;
                    }
                }

                //止盈点数
                if (isNeedSetProfit) {
                    applyPriceErrorMsg = mCurProfitPoint;
                    // The profit distance is also checked against the limit range's pips, and it
                    // only fills the slot if nothing failed earlier.
                    String finalProfitErrorMsg = TradeBusiness.getPointProfitErrorMsg
                            (getRangeModelLimitPrice().minPips, getRangeModelLimitPrice()
                                    .maxPips, applyPriceErrorMsg);

                    if (!"".equals(finalProfitErrorMsg) && (("").equals(lotErrorMsg))) {
                        lotErrorMsg = finalProfitErrorMsg;
                    }
                }

            } else {
                //判断金额
                String amountErrorMsg = "";
                // In amount mode the price is classified exactly as in LOT mode and sets priceType
                // the same way.
                String pendingInputPrice = mInputPrice;
                String limitLimitPrice = pendingInputPrice; // 限价挂单价格
                String lotErrorMsgLimitPrice = TradeBusiness.getApplyPriceErrorMsg
                        (getRangeModelLimitPrice().minRangePrice, getRangeModelLimitPrice().maxRangePrice, limitLimitPrice);

                String limitStopTypePrice = pendingInputPrice; // 停损停盈挂单价格
                String lotErrorMsgStopTypePrice = TradeBusiness.getApplyPriceErrorMsg
                        (getRangeModelStopType().minRangePrice, getRangeModelStopType().maxRangePrice, limitStopTypePrice);

                //只有限价和停损停盈
                //处理 限价和停损停盈挂单 挂单 tab
                if ("".equals(lotErrorMsgLimitPrice) || "".equals(lotErrorMsgStopTypePrice)) {
                    if ("".equals(lotErrorMsgLimitPrice)) {
                        priceType = 2;
                    } else {
                        priceType = 4;
                    }
                    amountErrorMsg = "";
                } else {
                    amountErrorMsg = lotErrorMsgLimitPrice;
                }

                if (isNeedSetLoss) {
                    // An empty loss amount yields no error even when isNeedSetLoss is true.
                    // Non-empty values follow the same "-" rule and bounds as the market check.
                    if (!TextUtils.isEmpty(mCurLossAmount)) {
                        if (!mCurLossAmount.startsWith("-")) {
                            //校验是否填了负号，如果没有填负号提示错误
                            lotErrorMsg = ConfigUtil.instance().getErrorConfigObject()
                                    .optString("1408");
                        } else {
                            //校验金额是否在区间内
                            lotErrorMsg = TradeBusiness.getAmountLossErrorMsg
                                    (tradeAmountBean.lossMinAmount.toString(), tradeAmountBean.lossMaxAmount.toString(), mCurLossAmount.replace
                                            ("-", ""));
                        }
                    } else {
                        lotErrorMsg = "";
                    }

                    if (!"".equals(lotErrorMsg) && ("").equals(amountErrorMsg)) {
                        amountErrorMsg = lotErrorMsg;
                    }
                }

                //金额止盈
                if (isNeedSetProfit) {
                    // When a profit is wanted, the profit amount is always validated, including
                    // when it is empty.
                    lotErrorMsg = TradeBusiness.getAmountLossErrorMsg
                            (tradeAmountBean.winMinAmount.toString(), tradeAmountBean.winMaxAmount.toString(), mCurProfitAmount);
                    if (!"".equals(lotErrorMsg) && ("").equals(amountErrorMsg)) {
                        amountErrorMsg = lotErrorMsg;
                    }
                }
                // lotErrorMsg served as scratch space for the stop messages above, so the final
                // amount-mode result is copied back into it here.
                lotErrorMsg = amountErrorMsg;
            }

            if (isVisible() && mOnOrderStatusListener != null) {
                mOnOrderStatusListener.onError(lotErrorMsg);
            }

            // Returns true on error, with an optional toast, exactly as the market check does.
            if (!"".equals(lotErrorMsg)) {
                if (isNeedToast) {
                    showToastPopWindow(lotErrorMsg);
                }
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    /**
     * Dispatch rule: a non-null mOrderData means an existing order is being acted on. OrderType 2
     * or 4 means it is pending. isFromSubmitBtn picks modify over cancel or close. A null
     * mOrderData means a new order, and hasMoveOpenPrice picks pending creation over market
     * creation.
     */
    @Override
    public void onOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        if (mOrderData != null) {

            // The chart activity is told about the order before any handler runs, but only when
            // the host context is a ChartMappingActivity.
            if (mContext != null && mContext instanceof ChartMappingActivity) {
                ((ChartMappingActivity) mContext).onOrderPathSuccessNotify(mOrderData);
            }

            // 订单类型 2 和 4 为挂单
            if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                if (isFromSubmitBtn) {
                    doPendingModifyOrderSuccessNotify(seq, orderId, model);
                } else {
                    doPendingCancelOrderSuccessNotify(seq, orderId, model);
                }

            } else {
                if (isFromSubmitBtn) {
                    doMarketModifyOrderSuccessNotify(seq, orderId, model);
                } else {
                    doMarketCloseOrderSuccessNotify(seq, orderId, model);
                }
            }

        } else {
            if (hasMoveOpenPrice) {
                doPendingCreateOrderSuccessNotify(seq, orderId, model);
            } else {
                doMarketCreateOrderSuccessNotify(seq, orderId, model);
            }

        }

        // Runs after every notification, including those whose seq the handlers ignore.
        doResetTrade();
    }

    /**
     * 挂单修改 成功后
     */
    private void doPendingModifyOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        // Notices whose seq differs from mSeq belong to another request and change nothing here.
        if (mSeq == seq) {
            Logger.e("改单  orderId == " + orderId);
            if (model != null) {
                mDetail.setIntValue("mOrderID", orderId);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));
                // The server Time in seconds is shown as a date-time, and the price is formatted
                // to the symbol's Digits_.
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("Time")));
                mDetail.setStringValue("mPrice", DoubleConverter.toStringData(model.getString("OrderPrice"), mSymbolModel
                        .getInt("Digits_")));
                // A zero stop loss or take profit is stored as "", so the listener shows no stop.
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                    mDetail.setStringValue("mLoss", model.getString("StopLoss"));
                } else {
                    mDetail.setStringValue("mLoss", "");
                }

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                    mDetail.setStringValue("mWin", model.getString("StopProfit"));
                } else {
                    mDetail.setStringValue("mWin", "");
                }

            }

            // The listener is called even when model is null, and then mDetail keeps whatever
            // values it held before.
            if (mOnOrderStatusListener != null) {
                Logger.e("onFragmentOrderUpdate 改单 mStatusListener ");
                mOnOrderStatusListener.onSuc(mDetail);
            }

            // If model is null, the reads below throw and are caught, so nothing is logged.
            try {
                analyticsJson.put("is_success", true);
                analyticsJson.put("modify_time", StringFormatter.instance().secToDateTime(model.getInt("Time")));
                analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("OrderPrice"),
                        mSymbolModel.getInt("Digits_")));
                analyticsJson.put("order_id", "" + model.getInt("Id"));

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                    analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                }

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                    analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                }

                analyticsJson.put("log_event_type", "open_order");
                TransactionLogUtil.saveAction(analyticsJson, getActivity());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 设置止损止盈 成功后
     */
    private void doMarketModifyOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        // This follows the same seq filter and mDetail filling as the pending modify, but the time
        // shown comes from Pos_Update_Time, while the log records Time.
        if (mSeq == seq) {
            Logger.e("设置止损止盈成功 orderId = " + orderId + " notifyId == " + seq);
            if (model != null) {
                mDetail.setIntValue("mOrderID", orderId);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("Pos_Update_Time")));

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                    mDetail.setStringValue("mLoss", model.getString("StopLoss"));
                } else {
                    mDetail.setStringValue("mLoss", "");
                }

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                    mDetail.setStringValue("mWin", model.getString("StopProfit"));
                } else {
                    mDetail.setStringValue("mWin", "");
                }

                // Unlike the pending modify, the listener is only called here when model is
                // present.
                if (mOnOrderStatusListener != null) {
                    Logger.e("onFragmentPositionUpdate 设置止损止盈成功 mStatusListener ");
                    mOnOrderStatusListener.onSuc(mDetail);
                }

                try {

                    analyticsJson.put("is_success", true);

                    analyticsJson.put("open_order_time", StringFormatter.instance().secToDateTime(model.getInt("Time")));

                    analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("OpenPrice"),
                            mSymbolModel.getInt("Digits_")));

                    analyticsJson.put("order_id", "" + model.getInt("Id"));

                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                        analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                    }

                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                        analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                    }

                    analyticsJson.put("log_event_type", GAUtil.EventAction.SET_PROFIT_LOSS.getValue());
                    TransactionLogUtil.saveAction(analyticsJson, getActivity());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * 挂单平仓 (取消平仓)成功后
     */
    private void doPendingCancelOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        // This path tests neither seq nor model. It prefixes the order-id label and appends the
        // cancelled text to the message already held.
        mOrderSuccessNeedString = AppMain.getAppString(R.string.order_id) + mOrderSuccessNeedString + " " + AppMain.getAppString(R.string
                .pending_close_order_canceled);
        //挂平仓
        if (mOnOrderStatusListener != null) {
            mOnOrderStatusListener.onSuc(mDetail);
        }

        // Clearing mOrderData makes the next success notice follow the new-order branch.
        mOrderData = null;

    }

    /**
     * 市价平仓
     */
    private void doMarketCloseOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        if (mSeq == seq) {
            //市价平仓
            if (model != null) {
                // The message becomes the label, then the earlier text, then the closed text, then
                // the close price.
                mOrderSuccessNeedString = AppMain.getAppString(R.string.order_id) + mOrderSuccessNeedString + AppMain.getAppString(R.string
                        .market_order_is_closed) + " " + model.getString("ClosePrice");

                mDetail.setIntValue("mOrderID", orderId);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));
                // The close price and CloseTime_ replace the open price and time in mDetail.
                mDetail.setStringValue("mPrice", model.getString("ClosePrice"));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("CloseTime_")));

                // Profit, Interest and Commission are kept as strings, and the net profit below is
                // computed from them.
                mDetail.setStringValue("Profit", model.getString("Profit"));
                mDetail.setStringValue("Interest", model.getString("Interest"));

                mDetail.setIntValue("ProfitState", model.getInt("ProfitState"));

            }

            // The listener is called even when model is null; the analytics step that follows then
            // fails and is caught.
            if (mOnOrderStatusListener != null) { //市价平仓
                Logger.e("onFragmentDealUpdate mStatusListener 平仓成功后  orderId = " + orderId);
                mOnOrderStatusListener.onSuc(mDetail);
            }

            try {
                analyticsJson.put("is_success", true);
                analyticsJson.put("trade_status", "平仓成功");

                analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("ClosePrice"),
                        mSymbolModel.getInt("Digits_")));

                analyticsJson.put("order_id", "" + model.getInt("Id"));

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                    analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                }

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                    analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                }

                analyticsJson.put("log_event_type", "close_order");

                //利润=平仓利润+利息+手续费
                double profitVal = DoubleConverter.add(Double.valueOf(mDetail.getString("Profit")),
                        Double.valueOf(mDetail.getString("Interest")));

                // Double.valueOf throws on an empty or non-numeric value. In that case the catch
                // skips the tracking, the logging and the clearing of mOrderData.
                profitVal =
                        DoubleConverter.add(profitVal, Double.valueOf(mDetail.getString("Commission")));

                String profit = DoubleConverter.to2Decimal(profitVal);
                analyticsJson.put("real_profit_loss", profit);

                // The close is sent both to event tracking and to the local transaction log.
                GAUtil.trackEvent(GAUtil.EventAction.CLOSE_ORDER_SUCCESS.getValue(), analyticsJson);

                TransactionLogUtil.saveAction(analyticsJson, getActivity());

                // mOrderData is cleared only when every analytics step before it succeeds.
                mOrderData = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 市价下单
     */
    private void doMarketCreateOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        // A new market order is matched by seq, like the modify and close handlers.
        if (mSeq == seq) { //市价下单
            Logger.e("下单成功后  orderId = " + orderId + " mSeq == " + mSeq);

            if (model != null) {
                // The text is label + "【#" + order id + "】" + earlier text (which ends at "@") + open
                // price + " " + open message. For example, order 1234 opened at 1.2345 gives
                // "…【#1234】…@1.2345 …".
                mOrderSuccessNeedString = AppMain.getAppString(R.string.order_id) + "【#" + orderId + "】" + mOrderSuccessNeedString +
                        model
                        .getString("OpenPrice") + " " + AppMain.getAppString(R.string.market_order_is_open);

                // mDetail is filled from the server's open record, with the price rounded to the
                // symbol's Digits_.
                mDetail.setIntValue("mOrderID", orderId);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));
                mDetail.setStringValue("mPrice", DoubleConverter.toStringData(model.getString("OpenPrice"), mSymbolModel
                        .getInt("Digits_")));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("Time")));

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                    mDetail.setStringValue("mLoss", model.getString("StopLoss"));
                } else {
                    mDetail.setStringValue("mLoss", "");
                }

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                    mDetail.setStringValue("mWin", model.getString("StopProfit"));
                } else {
                    mDetail.setStringValue("mWin", "");
                }

                // The listener is called only when model is present, and it receives the same
                // mDetail that is filled above.
                if (mOnOrderStatusListener != null) {
                    Logger.e("onOrderSuccessNotify mStatusListener 下单成功后  orderId = " + orderId);
                    mOnOrderStatusListener.onSuc(mDetail);
                }

                try {
                    analyticsJson.put("is_success", true);
                    // The status text, open time, price, id and non-zero stops make up the event
                    // record for a new order.
                    analyticsJson.put("trade_status", "开仓成功");

                    analyticsJson.put("open_order_time", StringFormatter.instance().secToDateTime(model.getInt("Time")));

                    analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("OpenPrice"),
                            mSymbolModel.getInt("Digits_")));

                    analyticsJson.put("order_id", "" + model.getInt("Id"));

                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                        analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                    }

                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                        analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                    }

                    // The event is tracked as ORDER_SUCCESS and then saved with the transaction
                    // log.
                    GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);

                    TransactionLogUtil.saveAction(analyticsJson, getActivity());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
