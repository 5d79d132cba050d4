/*
 * Prepares order requests for the chart order page and fills the analytics record that goes with
 * each one. There are three builders: one creates a pending order, one cancels a pending order
 * after a confirmation dialog, and one closes a position at market. The create and close builders
 * write the request into the inherited fields jsonData, cmd and mSeq, and write the display fields
 * into mDetail. Their boolean result says whether that data was built. The cancel path works
 * differently and sends its own request from the dialog's positive button. Each builder takes a
 * new sequence number from GTSDataListener.curSeq and registers it with its command id before
 * sending or storing anything.
 */
package gw.com.android.ui.chart.mapping;

import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.BaseDialog;
import gw.com.android.ui.dialog.DialogDismissedListener;
import gw.com.android.ui.dialog.PopupDoubleBtnDialog;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeSimplifyRequestBean;
import gw.com.android.utils.DateUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.util.DoubleConverter;
import www.com.library.view.BtnClickListener;

abstract class MappingPendingCloseRequestFragment extends MappingOrderConfirmFragment {

    /**
     * Sent as ExpireType on pending orders and used to pick the expiry label: 1 selects the day
     * string and any other value selects the week string.
     */
    int expireType = 2;

    /**
     * 上报埋点数据的
     */
    void initAnalyticsDataMarketCreateOrder(String requestLot, String requestAmount, String requestLossPoint, String requestWinPoint,
                                                    String requestLossAmount, String requestWinAmount) {
        // Any failure is caught and printed, so analyticsJson can be left partly filled. That
        // object is reused across orders, so keys from an earlier fill stay unless they are
        // overwritten or removed here.
        try {
            analyticsJson.put("open_order_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("order_type", AppMain.getAppString(R.string.order_create_market_rcn));
            analyticsJson.put("product_name", mSymbol);
            // With org.json, putting a null value removes the key, so a market order carries no
            // delegate type left over from an earlier pending order.
            analyticsJson.put("delegate_type", null);
            String tradeDir = mTradeDir == 2 ? AppMain.getAppString(R.string.order_trade_type_sale_rcn) : AppMain.getAppString(R.string.order_trade_type_buy_rcn);
            analyticsJson.put("trade_direction", tradeDir);
            String tradeType = mTradeMode.getId() == 0 ? AppMain.getAppString(R.string.trade_order_lots_rcn) : AppMain.getAppString(R.string.trade_order_amount_rcn);
            analyticsJson.put("trade_type", tradeType);
            String price;
            // A buy (direction 1) records the tick's BuyPrice and any other direction records
            // SellPrice. mTickModel must already be loaded, or this throws and is swallowed by the
            // catch.
            if (mTradeDir == 1) {
                price = mTickModel.getString("BuyPrice");
            } else {
                price = mTickModel.getString("SellPrice");
            }
            analyticsJson.put("symbol_price", price);

            analyticsJson.put("order_lot", requestLot);
            analyticsJson.put("order_amount", requestAmount);
            analyticsJson.put("effective_date", null);
            String setPoint = null;

            // A value that is empty or exactly "0" counts as unset. For example, loss "50" with
            // win "0" gives the loss-only label, and both nonzero gives the combined label. When
            // neither is set, setPoint stays null and the key is removed.
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) || (!TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0"))) {
                    if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) && (TextUtils.isEmpty(requestWinPoint) || requestWinPoint.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if ((TextUtils.isEmpty(requestLossPoint) || requestLossPoint.equals("0")) && (!TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_profit_rcn);
                    } else if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) && (!TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                    } else {
                        setPoint = "";
                    }
                }
            } else {
                // Amount mode repeats the same decision, but on the stop-loss and take-profit
                // amounts instead of points.
                if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) || (!TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0"))) {
                    if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) && (TextUtils.isEmpty(requestWinAmount) || requestWinAmount.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if ((TextUtils.isEmpty(requestLossAmount) || requestLossAmount.equals("0")) && (!TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_profit_rcn);
                    } else if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) && (!TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                    } else {
                        setPoint = "";
                    }
                }
            }

            analyticsJson.put("set_profit_loss", setPoint);
            // The type label is added only when some stop was chosen.
            if (!TextUtils.isEmpty(setPoint)) {
                analyticsJson.put("set_profit_loss_type", AppMain.getAppString(R.string.order_title_point_rcn));
            }

            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                analyticsJson.put("profit_loss_type", "点数");
            } else {
                analyticsJson.put("profit_loss_type", "金额");
            }

            analyticsJson.put("order_margin", getMarginValue());

            analyticsJson.put("source", "图表下单页面");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a pending order request in lot or amount mode. It returns false when checkError or
     * PreOrderCheck rejects the order, or when building the request fails.
     */
    boolean doHasPostDataPendingCreateOrder() {
        // checkError(true) returning true means the input is invalid, and the order is abandoned
        // before any sequence number is taken.
        if (checkError(true)) {
            return false;
        }
        // The tick is fetched lazily by mUiCode because PreOrderCheck below needs its Zone and
        // TradeState.
        if (mTickModel == null) {
            mTickModel = DataManager.instance().getTickModel(mUiCode);
        }
        //预下单检查
        if (!TradeBusiness.PreOrderCheck(getActivity(), mTickModel.getInt("Zone"), mTickModel.getInt("TradeState"), true)) {
            return false;
        }
        try {
            // A fresh request object and a cleared mDetail make sure no field from an earlier
            // order leaks into this one.
            jsonData = new JSONObject();
            mDetail.clear();
            cmd = 11;
            jsonData.put("CodeId", mUiCode);
            jsonData.put("Direction", mTradeDir);
            // Command 11 is paired with the new seq in GTSDataListener's list. The same seq is
            // also written into the request body further down.
            mSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList("" + mSeq, "" + cmd);
            Logger.e("挂单下单的seq == " + mSeq);

            String requestLossPoint = null;
            String requestWinPoint = null;
            String requestLossPrice = null;
            String requestWinPrice = null;
            String requestLot = null;
            String lossAmountString = null;
            String winAmountString = null;
            String requestPrice = null;
            String requestAmount = null;
            // Lot mode takes the volume directly, formatted to two decimals. It converts the stop
            // points into stop prices with getSimplifyRequestBean, relative to the typed order
            // price and the direction.
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                requestPrice = mInputPrice;
                requestLot = DoubleConverter.toStringData(mCurLot, 2);
                TradeSimplifyRequestBean simplifyRequestBean = TradeBusiness.getSimplifyRequestBean(mSymbolModel, mCurLossPoint, mCurProfitPoint, mInputPrice, mTradeDir);
                requestLossPrice = simplifyRequestBean.requestLossPrice;
                requestWinPrice = simplifyRequestBean.requestWinPrice;
                requestLossPoint = mCurLossPoint;
                requestWinPoint = mCurProfitPoint;

                // Signed display text for the expected amount. For example, "-12.5" becomes
                // "-$12.5" and "3" becomes "+$3". An empty value gives "+$" followed by the value,
                // and a non-numeric value throws and makes the method return false.
                lossAmountString = !TextUtils.isEmpty(expect_loss) && Double.parseDouble(expect_loss) < 0 ? "-$" + expect_loss.replace("-", "") : "+$" + expect_loss;
                winAmountString = !TextUtils.isEmpty(expect_win) && Double.parseDouble(expect_win) < 0 ? "-$" + expect_win.replace("-", "") : "+$" + expect_win;
                // A point typed with a trailing dot is completed, so "15." becomes "15.0" before
                // it is stored.
                if (!TextUtils.isEmpty(requestLossPoint) && requestLossPoint.endsWith(".")) {
                    requestLossPoint = requestLossPoint + "0";
                }
                if (!TextUtils.isEmpty(requestWinPoint) && requestWinPoint.endsWith(".")) {
                    requestWinPoint = requestWinPoint + "0";
                }
                mDetail.setStringValue("requestLossPoint", requestLossPoint);
                mDetail.setStringValue("requestWinPoint", requestWinPoint);
            } else {
                // Amount mode works the other way round. The user gives money amounts, and the
                // stop prices and the lot are derived from them with the TradeBusiness helpers.
                requestPrice = mInputPrice;
                String stopLoss = mCurLossAmount;
                if (!TextUtils.isEmpty(stopLoss)) {
                    // The stop-loss amount may be entered as negative. The sign is dropped here so
                    // the BigDecimal test and the price helper get a magnitude, and an empty value
                    // becomes "0".
                    stopLoss = stopLoss.replace("-", "");
                } else
                    stopLoss = "0";
                String stopProfit = mCurProfitAmount;
                requestAmount = mCurAmount;
                String orderPrice = mInputPrice;
                // A zero amount means no stop, and the price is sent as "0". A non-numeric amount
                // makes BigDecimal throw, which ends in the generic catch and a false result.
                if (new BigDecimal(stopLoss).compareTo(zeroBigDecimal) != 0) {
                    requestLossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(requestAmount, stopLoss, orderPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
                } else {
                    requestLossPrice = "0";
                }
                // The profit amount is checked for emptiness itself because, unlike the loss
                // amount, it was not defaulted to "0".
                if (!TextUtils.isEmpty(stopProfit) && new BigDecimal(stopProfit).compareTo(zeroBigDecimal) != 0) {
                    requestWinPrice = TradeBusiness.getPendingOrderWinPriceByAmount(requestAmount, stopProfit, orderPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
                } else {
                    requestWinPrice = "0";
                }
                // The volume sent is derived from the amount using the presenter and the symbol
                // model.
                requestLot = TradeBusiness.getLotValueByAmount(requestAmount, mPresenter, mSymbolModel);

                lossAmountString = !TextUtils.isEmpty(mCurLossAmount) && Double.parseDouble(mCurLossAmount) < 0 ? "-$" + mCurLossAmount.replace("-", "") : "+$" + mCurLossAmount;
                winAmountString = !TextUtils.isEmpty(mCurProfitAmount) && Double.parseDouble(mCurProfitAmount) < 0 ? "-$" + mCurProfitAmount.replace("-", "") : "+$" + mCurProfitAmount;
            }

            jsonData.put("OrderPrice", requestPrice);
            jsonData.put("Volume", requestLot);
            // StopLoss and StopProfit go into the request only when the matching flag is set, so a
            // stop computed above may still be left out.
            if (isNeedSetLoss) {
                jsonData.put("StopLoss", requestLossPrice);
            }
            if (isNeedSetProfit) {
                jsonData.put("StopProfit", requestWinPrice);
            }
            jsonData.put("ExpireType", expireType);
            jsonData.put("Range", mSymbolModel.getString("Range"));
            // priceType selects the kind of pending order. The label logic below treats 2 as a
            // limit order and any other value as a stop order.
            jsonData.put("OrderType", priceType);
            jsonData.put("UseDip", 0);
            jsonData.put("Seq", mSeq);

            // optString gives an empty string for an absent key. mLoss holds the stop price that
            // was sent, or an empty string when DoubleConverter reports that price as zero, so a
            // "0" price shows as blank.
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
            // orderPointType is true only in lot mode. orderMode keeps the mode's numeric id
            // alongside it.
            mDetail.setBooleanValue("orderPointType", mTradeMode == BaseOrderFragment.TradeMode.LOT);
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            if (isNeedSetLoss) {
                mDetail.setStringValue("StopLoss", requestLossPrice);
                mDetail.setStringValue("StopLossAmount", lossAmountString);
            }
            if (isNeedSetProfit) {
                mDetail.setStringValue("StopProfit", requestWinPrice);
                mDetail.setStringValue("StopProfitAmount", winAmountString);
            }

            mDetail.setStringValue("mCurrentTag", "pending_order");
            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("mTradeDir", mTradeDir);
            mDetail.setStringValue("mCurLot", jsonData.optString("Volume"));
            mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));

            // The order price is reformatted to the symbol's Digits_ decimal places for display.
            mDetail.setStringValue("mPrice", DoubleConverter.toStringData(jsonData.optString("OrderPrice"), mSymbolModel.getInt("Digits_")));

            String expireTypeStr = expireType == 1 ? AppMain.getAppString(R.string.order_price_wraning_expiry_day) : AppMain.getAppString(R.string.order_price_wraning_expiry_week);
            mDetail.setStringValue("effective_date", expireTypeStr);
            //委托类型 2：限价委托，其他：止损委托
            String orderType = priceType == 2 ? AppMain.getAppString(R.string.order_limit_price) : AppMain.getAppString(R.string.order_stop_price);
            mDetail.setStringValue("delegate_type", orderType);
            mDetail.setStringValue("mCurAmount", requestAmount);

            // The analytics record is filled last, from the same values that were written into the
            // request. In lot mode requestAmount is still null at this point.
            initAnalyticsDataPendingCreateOrder(requestPrice, requestLot, requestAmount, requestLossPoint, requestWinPoint, lossAmountString, winAmountString);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON or parsing failure returns false. jsonData and mDetail may then be only
            // partly built, so they must not be used.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reaching here means jsonData and mDetail were built completely.
        return true;
    }

    /**
     * 上报埋点数据的
     */
    private void initAnalyticsDataPendingCreateOrder(String requestPrice, String requestLot, String requestAmount, String requestLossPoint, String requestWinPoint,
                                                     String requestLossAmount, String requestWinAmount) {
        // Fills analyticsJson for a pending order in the same way as the market version, but it
        // records the typed order price instead of the live tick price. It also adds a delegate
        // type and an expiry label and never writes set_profit_loss_type.
        try {
            analyticsJson.put("open_order_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("order_type", AppMain.getAppString(R.string.order_create_pending_rcn));
            analyticsJson.put("product_name", mSymbol);
            String priceTypeStr = priceType == 2 ? AppMain.getAppString(R.string.order_limit_price_rcn) : AppMain.getAppString(R.string.order_stop_price_rcn);
            analyticsJson.put("delegate_type", priceTypeStr);
            String tradeDir = mTradeDir == 2 ? AppMain.getAppString(R.string.order_trade_type_sale_rcn) : AppMain.getAppString(R.string.order_trade_type_buy_rcn);
            analyticsJson.put("trade_direction", tradeDir);
            String tradeType = mTradeMode.getId() == 0 ? AppMain.getAppString(R.string.trade_order_lots_rcn) : AppMain.getAppString(R.string.trade_order_amount_rcn);
            analyticsJson.put("trade_type", tradeType);

            analyticsJson.put("symbol_price", requestPrice);
            analyticsJson.put("order_lot", requestLot);
            analyticsJson.put("order_amount", requestAmount);
            String extendTime = expireType == 1 ? AppMain.getAppString(R.string.order_item_trade_expiry_day_rcn) : AppMain.getAppString(R.string.order_item_trade_expiry_week_rcn);
            analyticsJson.put("effective_date", extendTime);
            String setPoint = "";
            // The resulting labels: loss only gives the loss title, loss and profit together give
            // the combined title, and profit only gives the profit title. When nothing is set the
            // value is null, which removes the key.
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) || (!TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0"))) {
                    if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) && (TextUtils.isEmpty(requestWinPoint) || requestWinPoint.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) || (TextUtils.isEmpty(requestWinPoint) || requestWinPoint.equals("0"))) {
                        if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) && (!TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0"))) {
                            setPoint = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                        } else {
                            setPoint = "";
                        }
                    } else {
                        setPoint = AppMain.getAppString(R.string.order_title_profit_rcn);
                    }
                } else {
                    setPoint = null;
                }
            } else {
                // In this branch the loss and win arguments are the signed strings built by the
                // caller, such as "-$12.5", not the raw amounts.
                if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) || (!TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0"))) {
                    if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) && (TextUtils.isEmpty(requestWinAmount) || requestWinAmount.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) || (TextUtils.isEmpty(requestWinAmount) || requestWinAmount.equals("0"))) {
                        if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) && (!TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0"))) {
                            setPoint = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                        } else {
                            setPoint = "";
                        }
                    } else {
                        setPoint = AppMain.getAppString(R.string.order_title_profit_rcn);
                    }
                } else {
                    setPoint = null;
                }
            }

            analyticsJson.put("set_profit_loss", setPoint);
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                analyticsJson.put("profit_loss_type", "点数");
            } else {
                analyticsJson.put("profit_loss_type", "金额");
            }
            analyticsJson.put("order_margin", getMarginValue());
            analyticsJson.put("source", "图表下单页面");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to confirm cancelling the pending order held in mPositionModel. It returns
     * true as soon as the dialog is shown, whatever the user later chooses, and the cancel request
     * itself is sent only from the positive button.
     */
    boolean doHasPostDataPendingCancelOrder() {
        if (!TradeBusiness.PreOrderCheck(getActivity(), mPositionModel.getInt("Zone"), mPositionModel.getInt("TradeState"), false)) {
            return false;
        }
        try {
            // The builder is cleared and then filled with the id tag, so for Id 1024 the tag is
            // "【#1024】". The tag is copied into mOrderSuccessNeedString before the confirmation
            // sentence is inserted in front, which means the success text holds only the tag.
            mOrderSpannableStringBuilder.clear();
            mOrderSpannableStringBuilder.append("【#");
            mOrderSpannableStringBuilder.append("" + mPositionModel.getInt("Id"));
            mOrderSpannableStringBuilder.append("】");
            mOrderSuccessNeedString = mOrderSpannableStringBuilder.toString();

            mOrderSpannableStringBuilder.insert(0, AppMain.getAppString(R.string.confirm_close_this_pending));

        } catch (Exception e) {
            // A failure while building the text is printed and the dialog is still shown with
            // whatever the builder holds.
            e.printStackTrace();
        }

        // mContext must be a BaseActivity, because both dialog paths cast it in order to hide the
        // loading indicator.
        PopupDoubleBtnDialog.newInstance(mContext
                , AppMain.getAppString(R.string.confirm_close_this_pending_title)
                , mOrderSpannableStringBuilder
                , new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            // Each confirmation takes its own seq, registered under command 15,
                            // and passes it with the order Id to reqOrderCancel.
                            int seq = GTSDataListener.curSeq++;
                            GTSDataListener.instance().addSeqList("" + seq, "15");

                            AppTerminal.instance().reqOrderCancel(mPositionModel.getInt("Id"), seq);
                        } else if (viewID == R.id.action_btn_neg) {
                            ((BaseActivity) mContext).hideLoading();
                        }
                    }
                }
        ).setContentGravity(3).setOnDismissedListener(new DialogDismissedListener() {
            // Dismissal also hides the loading indicator, so it is cleared on every way out of the
            // dialog.
            @Override
            public void onDismissed(BaseDialog dialog) {
                ((BaseActivity) mContext).hideLoading();
            }
        }).show();
        return true;
    }

    /**
     * 组装平仓下单数据，上报埋点数据
     */
    boolean doHasPostDataMarketCloseOrder() {
        //预下单检查
        if (!TradeBusiness.PreOrderCheck(getActivity(), mPositionModel.getInt("Zone"), mPositionModel.getInt("TradeState"), false)) {
            // Only the trading-state check can make this method return false. After it passes, the
            // result is true even when building the request threw, in which case jsonData and
            // mDetail may be incomplete.
            return false;
        }
        try {
            jsonData = new JSONObject();
            mDetail.clear();
            // Command 12 closes the whole position by sending an order in the opposite direction.
            // A position with Direction 1 is closed with direction 2, and any other value is
            // closed with direction 1.
            cmd = 12;
            int dir;
            if (mPositionModel.getInt("Direction") == 1) {
                dir = 2;
            } else {
                dir = 1;
            }
            jsonData.put("Id", mPositionModel.getInt("Id"));
            jsonData.put("CodeId", mPositionModel.getInt("CodeId"));
            jsonData.put("Direction", dir);
            jsonData.put("ExpireType", 1);
            // The close price is taken from the position itself, BuyPrice when closing with
            // direction 1 and SellPrice otherwise, rather than from the live tick.
            if (dir == 1) {
                //平空
                jsonData.put("OrderPrice", mPositionModel.getString("BuyPrice"));
            } else {
                //平多
                jsonData.put("OrderPrice", mPositionModel.getString("SellPrice"));
            }
            mSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList("" + mSeq, "" + cmd);
            Logger.e("平仓下单的seq == " + mSeq);
            // The full position volume, formatted to two decimals, is sent so that the position is
            // closed entirely.
            String close_lot = DoubleConverter.toStringData(mPositionModel.getString("Volume"), 2);
            jsonData.put("Volume", close_lot);
            jsonData.put("Range", mSymbolModel.getString("Range"));
            // Unlike the pending path, the order type and the expiry type here are fixed values
            // that do not depend on the user's choices.
            jsonData.put("OrderType", 8);
            jsonData.put("Seq", mSeq);
            // 记录下类型
            mDetail.setStringValue("mCurrentTag", "close_order");
            mDetail.setIntValue("mPrdCode", mUiCode);
            // Range must parse as an int. If it does not, the remaining mDetail fields are skipped
            // and the exception is caught below.
            mDetail.setIntValue("rangePrice", Integer.parseInt(mSymbolModel.getString("Range")));
            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mTradeDir", dir);
            mDetail.setStringValue("mCurLot", close_lot);
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("mCurAmount", mCurAmount);
            mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The analytics record for the close is filled even when building the request failed.
        initAnalyticsDataMarketCloseOrder();
        return true;
    }
}
