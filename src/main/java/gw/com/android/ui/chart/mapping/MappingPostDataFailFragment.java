/*
 * Handles the outcome side of an order ticket: it builds the request for editing an existing
 * pending order and reacts to the server's success and failure notices. hasPostData and
 * onOrderFailNotify sort every call into the same four cases: an existing pending order (OrderType
 * 2 or 4), an existing market position, a new pending order (hasMoveOpenPrice) and a new market
 * order, where a null mOrderData means a new order. The pending-edit path fills jsonData, mDetail,
 * mSeq and mOrderSuccessNeedString, and later notices read these fields. The success notice for a
 * new pending order acts only when its id equals mSeq, and the notices handled here also write the
 * shared analyticsJson.
 */
package gw.com.android.ui.chart.mapping;

import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeSimplifyRequestBean;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.TransactionLogUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;

abstract class MappingPostDataFailFragment extends MappingMarketRequestFragment {

    /**
     * Success notice for a new pending order. It copies the server's order model into mDetail,
     * hands mDetail to the status listener, and then records analytics.
     */
    void doPendingCreateOrderSuccessNotify(int notifyId, int itemId, DataItemDetail model) {
        // A notice carrying any other sequence number belongs to a different request, so it is
        // ignored and nothing changes.
        if (mSeq == notifyId) {  //下单回包
            Logger.e("挂单下单成功后  orderId = " + itemId + " mSeq == " + mSeq);
            if (null != model) {
                // mOrderSuccessNeedString must already hold its text from before the send. The
                // result is the order-id label, "【#", the id and "】", then that earlier text, the
                // order price and the pending label. For example, id 1234 gives "…【#1234】…".
                mOrderSuccessNeedString = AppMain.getAppString(R.string.order_id) + "【#" + itemId + "】"
                        + mOrderSuccessNeedString + model.getString("OrderPrice") + " " + AppMain.getAppString(R.string.pending_order_is_pending);
                mDetail.setIntValue("mOrderID", itemId);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));
                // The price is formatted to the symbol's Digits_ decimal places, so it matches how
                // quotes for that symbol are shown.
                mDetail.setStringValue("mPrice", DoubleConverter.toStringData(model.getString("OrderPrice"), mSymbolModel.getInt("Digits_")));
                mDetail.setIntValue("mType", model.getInt("OrderType"));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("Time")));
                // A zero stop-loss or stop-profit is stored as an empty string rather than "0", so
                // a stop that was not set reads as blank.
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

                // The listener is optional. When it is present, it receives the filled mDetail
                // before any analytics are written.
                if (mOnOrderStatusListener != null) {
                    Logger.e("onOrderSuccessNotify mStatusListener 挂单下单成功后  orderId = " + itemId);
                    mOnOrderStatusListener.onSuc(mDetail);
                }

                // Only the analytics sit inside this try. A failure here is printed after onSuc
                // has already run, so the listener's result is not affected.
                try {
                    analyticsJson.put("is_success", true);
                    analyticsJson.put("trade_status", "开仓成功");
                    analyticsJson.put("open_order_time", StringFormatter.instance().secToDateTime(model.getInt("Time")));
                    analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("OrderPrice"), mSymbolModel.getInt("Digits_")));
                    // The order id is taken from the model's Id field, not from itemId, and is
                    // stored as a string.
                    analyticsJson.put("order_id", model.getInt("Id") + "");
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                        analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                    }
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                        analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                    }
                    // The same JSON is saved to the local transaction log and also sent as the
                    // ORDER_SUCCESS event.
                    analyticsJson.put("log_event_type", GAUtil.EventAction.OPEN_ORDER.getValue());
                    TransactionLogUtil.saveAction(analyticsJson, getActivity());
                    GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onOrderFailNotify(int notifyId, int errorId) {
        // The superclass handling runs first. The analytics below are added on top of it.
        super.onOrderFailNotify(notifyId, errorId);
        //处理修改类型
        if (null != mOrderData) {
            // OrderType 2 and 4 count as pending orders, and any other existing order counts as a
            // market position. hasPostData uses the same test.
            if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                // isFromSubmitBtn separates an edit submission from the other action on an
                // existing order, which is a cancel for a pending order and a close for a
                // position.
                if (isFromSubmitBtn) {
                    doPendingModifyOrderFailNotify(notifyId, errorId);
                } else {
                    doPendingCancelOrderFailNotify(notifyId, errorId);
                }
            } else {
                if (isFromSubmitBtn) {
                    doMarketModifyOrderFailNotify(notifyId, errorId);
                } else {
                    doMarketCloseOrderFailNotify(notifyId, errorId);
                }
            }

        } else if (hasMoveOpenPrice) {
            // With no existing order, a moved open price marks the request as a new pending order;
            // otherwise it is a new market order.
            doPendingCreateOrderFailNotify(notifyId, errorId);
        } else {
            doMarketCreateOrderFailNotify(notifyId, errorId);
        }
    }

    /**
     * Failure of a stop-loss or stop-profit edit on a market position. It is only saved to the
     * transaction log, with the SET_PROFIT_LOSS event type.
     */
    private void doMarketModifyOrderFailNotify(int notifyId, int errorId) {
        try {
            // analyticsJson is a field reused across calls, so keys written earlier for this order
            // stay in the object next to these failure keys.
            analyticsJson.put("is_success", false);
            analyticsJson.put("log_event_type", GAUtil.EventAction.SET_PROFIT_LOSS.getValue());
            TransactionLogUtil.saveAction(analyticsJson, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure to close a position. It is tracked as an event first and then saved to the
     * transaction log, with the literal type "close_order".
     */
    private void doMarketCloseOrderFailNotify(int notifyId, int errorId) {
        try {
            analyticsJson.put("is_success", false);
            analyticsJson.put("trade_status", "平仓失败");
            analyticsJson.put("log_event_type", "close_order");
            GAUtil.trackEvent(GAUtil.EventAction.CLOSE_ORDER_SUCCESS.getValue(), analyticsJson);
            TransactionLogUtil.saveAction(analyticsJson, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure to open a market order. It is saved with the literal event type "open_order" and
     * tracked under the ORDER_SUCCESS action, with is_success set to false.
     */
    private void doMarketCreateOrderFailNotify(int notifyId, int errorId) {
        try {
            analyticsJson.put("is_success", false);
            analyticsJson.put("trade_status", "开仓失败");
            analyticsJson.put("log_event_type", "open_order");
            TransactionLogUtil.saveAction(analyticsJson, getActivity());
            GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure to open a pending order. It matches the market case except that log_event_type takes
     * the OPEN_ORDER enum value.
     */
    private void doPendingCreateOrderFailNotify(int notifyId, int errorId) {
        try {
            analyticsJson.put("is_success", false);
            analyticsJson.put("trade_status", "开仓失败");
            analyticsJson.put("log_event_type", GAUtil.EventAction.OPEN_ORDER.getValue());
            TransactionLogUtil.saveAction(analyticsJson, getActivity());
            GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the chosen builder has prepared the request fields. Each case goes to
     * its own builder.
     */
    @Override
    public boolean hasPostData() {
        if (null != mOrderData) {
            if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                return doHasPostDataPendingModifyOrder();
            } else {
                return doHasPostDataMarketModifyOrder();
            }
        } else if (hasMoveOpenPrice) {
            return doHasPostDataPendingCreateOrder();
        } else {
            return doHasPostDataMarketCreateOrder();
        }
    }

    /**
     * Builds the edit request (cmd 13) for an existing pending order. It returns false on a
     * validation error, on a failed trade-state check, or when price and both stops are unchanged.
     */
    private boolean doHasPostDataPendingModifyOrder() {
        /**
         * 点击后重新判断端错误  如果有错误 则直接返回
         */
        if (checkError(true)) {
            // checkError(true) returning true means an error was found, so nothing is built.
            return false;
        }

        // The position's Zone and TradeState must pass TradeBusiness.PreOrderCheck, or the edit
        // stops here.
        if (!TradeBusiness.PreOrderCheck(getActivity(), mPositionModel.getInt("Zone"),
                mPositionModel.getInt("TradeState"), true)) {
            return false;
        }
        try {
            // Starting from a new JSON object and a cleared mDetail keeps values from an earlier
            // attempt out of this one. This matters because mPreLoss and mPreWin are only set
            // conditionally.
            jsonData = new JSONObject();
            mDetail.clear();
            cmd = 13;
            // The post-increment takes the shared counter's current value and advances it, so the
            // next request gets a new number. The pair (seq, cmd) is then registered with the
            // listener.
            mSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(mSeq + "", cmd + "");
            Logger.e("改单下单的seq == " + mSeq);
            jsonData.put("Id", mPositionModel.getInt("Id"));
            jsonData.put("CodeId", mPositionModel.getInt("CodeId"));
            jsonData.put("Direction", mPositionModel.getInt("Direction"));
            jsonData.put("Volume", mPositionModel.getString("Volume"));

            // Only the open price comes from user input (mInputPrice). Id, CodeId, Direction,
            // Volume and OrderType are copied from the existing position.
            jsonData.put("OrderPrice", mInputPrice);
            jsonData.put("OrderType", mPositionModel.getInt("OrderType"));

            // "0" is the stop price that gets sent when no amount produces one. The "…1" strings
            // are display text such as "-$20".
            String mCurLossPrice = "0";
            String mCurProfitPrice = "0";

            String mCurLossPrice1 = "";
            String mCurProfitPrice1 = "";

            // The position's current price and stops are kept for the comparison below. A stop is
            // recorded only when it parses above zero, so an unset stop leaves no mPre key.
            mDetail.setStringValue("mPrePrice", mPositionModel.getString("OrderPrice"));
            if (null != mPositionModel.getString("StopLoss")
                    && !mPositionModel.getString("StopLoss").isEmpty() && DoubleConverter.toFloatData(mPositionModel.getString("StopLoss")) > 0) {
                mDetail.setStringValue("mPreLoss", mPositionModel.getString("StopLoss"));
            }

            if (null != mPositionModel.getString("StopProfit")
                    && !mPositionModel.getString("StopProfit").isEmpty() && DoubleConverter.toFloatData(mPositionModel.getString("StopProfit")) > 0) {
                mDetail.setStringValue("mPreWin", mPositionModel.getString("StopProfit"));
            }
            String mPrePrice = mInputPrice;
            TradeSimplifyRequestBean requestBean = null;
            // In LOT mode, the stop prices are derived from the loss and profit points around the
            // new price and trade direction, and the display amounts come from expect_loss and
            // expect_win.
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                requestBean = TradeBusiness.getSimplifyRequestBean(mSymbolModel, mCurLossPoint, mCurProfitPoint, mPrePrice, mTradeDir);
                mCurLossPrice = requestBean.requestLossPrice;
                mCurProfitPrice = requestBean.requestWinPrice;
                // Sign formatting works like this: "-12.5" becomes "-$12.5" and "8" becomes "+$8".
                // An empty value takes the else branch and becomes "+$".
                if (!TextUtils.isEmpty(expect_loss) && Double.parseDouble(expect_loss) < 0) {
                    mCurLossPrice1 = "-$" + expect_loss.replace("-", "");
                } else {
                    mCurLossPrice1 = "+$" + expect_loss;
                }
                if (!TextUtils.isEmpty(expect_win) && Double.parseDouble(expect_win) < 0) {
                    mCurProfitPrice1 = "-$" + expect_win.replace("-", "");
                } else {
                    mCurProfitPrice1 = "+$" + expect_win;
                }
            } else {
                // In amount mode, the loss amount has its minus removed, so "-20" becomes "20". An
                // empty amount becomes "0" so that the BigDecimal parse below succeeds.
                String tempLoss = mCurLossAmount;
                if (TextUtils.isEmpty(tempLoss)) {
                    tempLoss = "0";
                } else {
                    tempLoss = tempLoss.replace("-", "");
                }
                String tempAmount = mCurAmount;
                String tempPrice = mPrePrice;

                // A zero amount keeps the "0" default, so no stop price is computed from it.
                if (new BigDecimal(tempLoss).compareTo(zeroBigDecimal) != 0) {
                    mCurLossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(tempAmount, tempLoss, tempPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
                }
                if (new BigDecimal(mCurProfitAmount).compareTo(zeroBigDecimal) != 0) {
                    mCurProfitPrice = TradeBusiness.getPendingOrderWinPriceByAmount(tempAmount, mCurProfitAmount, tempPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
                }
                if (!TextUtils.isEmpty(mCurLossAmount) && Double.parseDouble(mCurLossAmount) < 0) {
                    mCurLossPrice1 = "-$" + mCurLossAmount.replace("-", "");
                } else {
                    mCurLossPrice1 = "+$" + mCurLossAmount;
                }
                if (!TextUtils.isEmpty(mCurProfitAmount) && Double.parseDouble(mCurProfitAmount) < 0) {
                    mCurProfitPrice1 = "-$" + mCurProfitAmount.replace("-", "");
                } else {
                    mCurProfitPrice1 = "+$" + mCurProfitAmount;
                }
            }

            // A stop is put into the request only when its flag is set. Otherwise the key is
            // absent, and optString below yields "".
            if (isNeedSetLoss) {
                jsonData.put("StopLoss", mCurLossPrice);
                mDetail.setStringValue("StopLossAmount", mCurLossPrice1);
            }
            if (isNeedSetProfit) {
                jsonData.put("StopProfit", mCurProfitPrice);
                mDetail.setStringValue("StopProfitAmount", mCurProfitPrice1);

            }

            // 编辑单也有这个字段
            jsonData.put("ExpireType", mPositionModel.getInt("ExpireType"));

            // Range comes from the symbol model and UseDip is always sent as 0.
            jsonData.put("Range", mSymbolModel.getString("Range"));
            jsonData.put("UseDip", 0);

            // mLoss and mWin reflect what is actually sent, and a zero stop is stored as "". These
            // are the values compared with mPreLoss and mPreWin.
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
            // The request body carries the same Seq that was registered above, which is the value
            // the notices are compared against.
            jsonData.put("Seq", mSeq);
            mDetail.setBooleanValue("orderPointType", (mTradeMode == BaseOrderFragment.TradeMode.LOT));//分为 手和金额  true表示手 false表示金额
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("StopLoss", mCurLossPrice);
            mDetail.setStringValue("StopProfit", mCurProfitPrice);
            mDetail.setStringValue("Volume", mPositionModel.getString("Volume"));
            // An expireType of 1 shows the day-expiry label and any other value shows the week
            // label. A priceType of 2 shows the limit label and any other value shows the stop
            // label.
            String expireStr = expireType == 1 ? AppMain.getAppString(R.string.order_price_wraning_expiry_day) : AppMain.getAppString(R.string.order_price_wraning_expiry_week);
            mDetail.setStringValue("effective_date", expireStr);
            String delegateStr = priceType == 2 ? AppMain.getAppString(R.string.order_limit_price) : AppMain.getAppString(R.string.order_stop_price);
            mDetail.setStringValue("delegate_type", delegateStr);
            mDetail.setStringValue("mCurrentTag", "pending_modify_order");
            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mPositionID", mPositionModel.getInt("Id"));
            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("mTradeDir", mTradeDir);
            mDetail.setIntValue("mType", mPositionModel.getInt("OrderType"));
            mDetail.setStringValue("mPrice", jsonData.optString("OrderPrice"));
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("mCurAmount", mCurAmount);
            // Records when the request was built, as epoch milliseconds in string form.
            mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Price and stops are each compared at the symbol's Digits_ precision, old value against
        // new.
        boolean isEqualPrice =
                DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPrePrice")), DoubleConverter.toFloatData(mDetail.getString("mPrice")), mSymbolModel.getInt("Digits_"));

        boolean isEqualLoss = DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreLoss")), DoubleConverter.toFloatData(mDetail.getString("mLoss")), mSymbolModel.getInt("Digits_"));

        boolean isEqualWin = DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreWin")), DoubleConverter.toFloatData(mDetail.getString("mWin")), mSymbolModel.getInt("Digits_"));

        // If nothing changed, the request is not sent. The configured text for server error 1029
        // is shown and the method returns false.
        if (isEqualPrice && isEqualLoss && isEqualWin) {
            showToastPopWindow(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1029));
            return false;
        }
        // The message lists only the changed items. For example, a new price with the same loss
        // and a new profit lists the price and the profit, and an unset stop shows the "not set"
        // text.
        if (!isEqualPrice && !isEqualLoss && !isEqualWin) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_price_updated_to) + " ";
            mOrderSuccessNeedString += mDetail.getString("mPrice");
            mOrderSuccessNeedString += "\n";
            mOrderSuccessNeedString += AppMain.getAppString(R.string.order_loss_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mLoss")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mLoss");
            mOrderSuccessNeedString += "\n";
            mOrderSuccessNeedString += AppMain.getAppString(R.string.order_profit_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mWin")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mWin");

        } else if (!isEqualPrice && isEqualLoss && !isEqualWin) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_price_updated_to) + " ";
            mOrderSuccessNeedString += mDetail.getString("mPrice");
            mOrderSuccessNeedString += "\n";
            mOrderSuccessNeedString += AppMain.getAppString(R.string.order_profit_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mWin")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mWin");
        } else if (!isEqualPrice && !isEqualLoss) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_price_updated_to) + " ";
            mOrderSuccessNeedString += mDetail.getString("mPrice");
            mOrderSuccessNeedString += "\n";
            mOrderSuccessNeedString += AppMain.getAppString(R.string.order_loss_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mLoss")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mLoss");
        } else if (isEqualPrice && !isEqualLoss && !isEqualWin) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_loss_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mLoss")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mLoss");
            mOrderSuccessNeedString += "\n";
            mOrderSuccessNeedString += AppMain.getAppString(R.string.order_profit_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mWin")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mWin");
        } else if (isEqualPrice && isEqualLoss) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_profit_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mWin")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mWin");
        } else if (isEqualPrice) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_loss_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mLoss")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mLoss");
        } else if (!isEqualPrice) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_price_updated_to) + " ";
            mOrderSuccessNeedString += mDetail.getString("mPrice");
        }
        // The analytics for this edit are prepared from the position's Volume before the method
        // reports success.
        initAnalyticsDataPendingModifyOrder(mPositionModel.getString("Volume"));

        return true;
    }
}
