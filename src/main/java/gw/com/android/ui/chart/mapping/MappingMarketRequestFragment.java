/*
 * Builds the requests for two trade actions on a chart screen: changing the stop-loss and
 * take-profit of an existing position (cmd 14) and opening a market order (cmd 10). Each entry
 * method first runs checkError and TradeBusiness.PreOrderCheck. It then rebuilds jsonData as the
 * request payload and mDetail as the data for the result screen, and registers a fresh sequence
 * number with GTSDataListener. Analytics fields are written into analyticsJson last. The methods
 * read order state held in inherited fields (mTradeMode, isNeedSetLoss, isNeedSetProfit, the
 * current point and amount values, and the symbol, tick and position models), and they return true
 * once the payloads are filled.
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
import gw.com.android.utils.DateUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.util.DoubleConverter;

/**
 * Adds market-order creation and stop-modification request building on top of
 * MappingPendingCloseRequestFragment, and shares jsonData, mDetail, analyticsJson, cmd and mSeq
 * with it.
 */
abstract class MappingMarketRequestFragment extends MappingPendingCloseRequestFragment {

    /**
     * Multiplier of -1 used only by the modify path to turn a positive loss amount into a negative
     * one, e.g. "30" becomes "-30".
     */
    BigDecimal lossSymbolBigDecimal = new BigDecimal(-1);

    /**
     * Fills analyticsJson for a pending-order modification from mPositionModel's OrderType,
     * Direction and ExpireType plus the caller's lot string. Any exception is printed and
     * swallowed, so analyticsJson can be left partly filled.
     */
    void initAnalyticsDataPendingModifyOrder(String requestLot) {
        
        try {
            analyticsJson.put("open_order_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("order_type", AppMain.getAppString(R.string.order_type_modity_pending_rcn));
            analyticsJson.put("product_name", mSymbol);

            int orderType =  mPositionModel.getInt("OrderType");
            String delegate_type = "";
            String string_one;
            // OrderType 2 maps to the limit label and 4 to the stop label; any other value keeps
            // delegate_type as the empty string.
            if (orderType == 2) { // order_type_limit_price
                delegate_type = AppMain.getAppString(R.string.order_limit_price_rcn);
            } else if (orderType == 4) { // order_type_stop_price
                delegate_type = AppMain.getAppString(R.string.order_stop_price_rcn);
            }
            analyticsJson.put("delegate_type", delegate_type);

            int tradeDir =  mPositionModel.getInt("Direction");

            // Direction 2 is reported as a sell; every other value, including 0, is reported as a
            // buy.
            string_one = tradeDir == 2 ? AppMain.getAppString(R.string.order_trade_type_sale_rcn) : AppMain.getAppString(R.string.order_trade_type_buy_rcn);
            analyticsJson.put("trade_type", string_one);

            analyticsJson.put("symbol_price", mInputPrice);
            analyticsJson.put("order_lot", requestLot);

            int expireType = mPositionModel.getInt("ExpireType");
            String effective_date;
            // ExpireType 1 gives the day label; any other value gives the week label.
            if (expireType == 1) {
                effective_date = AppMain.getAppString(R.string.order_item_trade_expiry_day_rcn);
            } else {
                effective_date = AppMain.getAppString(R.string.order_item_trade_expiry_week_rcn);
            }
            analyticsJson.put("effective_date", effective_date);

            // In LOT mode the label stays null when neither flag is set, and org.json's put with a
            // null value removes the key instead of storing null.
            String set_profit_loss = null;
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                // Chooses loss-only, profit-only or the combined label from the two flags.
                if (isNeedSetLoss || isNeedSetProfit) {
                    if (isNeedSetLoss && !isNeedSetProfit) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if(!isNeedSetLoss && isNeedSetProfit) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_profit_rcn);
                    } else if(isNeedSetLoss && isNeedSetProfit) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                    }
                }
                analyticsJson.put("set_profit_loss", set_profit_loss);

                // The point-type key is written only when a stop label was chosen.
                if (!TextUtils.isEmpty(set_profit_loss)) {
                    String set_profit_loss_type = AppMain.getAppString(R.string.order_title_point_rcn);
                    analyticsJson.put("set_profit_loss_type", set_profit_loss_type);
                }
            } else {
                analyticsJson.put("set_profit_loss", AppMain.getAppString(R.string.order_title_loss_and_profit_rcn));
                analyticsJson.put("set_profit_loss_type", AppMain.getAppString(R.string.order_title_point_rcn));
            }

            analyticsJson.put("order_margin", getMarginValue().toString());
            analyticsJson.put("trade_mode", mTradeMode == BaseOrderFragment.TradeMode.LOT ? AppMain.getAppString(R.string.simplify_order_standard_log) : AppMain.getAppString(R.string.simplify_order_simplify2_log));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same stop-label rules as the pending modify, but records set_time instead of open_order_time
     * and writes no price, lot or margin fields; called at the end of
     * doHasPostDataMarketModifyOrder.
     */
    private void initAnalyticsDataMarketModifyOrder() {
        try {
            analyticsJson.put("set_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("product_name", mSymbol);
            String set_profit_loss = null;
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                if (isNeedSetLoss || isNeedSetProfit) {
                    if (isNeedSetLoss && !isNeedSetProfit) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if(!isNeedSetLoss && isNeedSetProfit) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_profit_rcn);
                    } else if(isNeedSetLoss && isNeedSetProfit) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                    }
                }
                analyticsJson.put("set_profit_loss", set_profit_loss);

                if (!TextUtils.isEmpty(set_profit_loss)) {
                    String set_profit_loss_type = AppMain.getAppString(R.string.order_title_point_rcn);
                    analyticsJson.put("set_profit_loss_type", set_profit_loss_type);
                }
            } else {
                analyticsJson.put("set_profit_loss", AppMain.getAppString(R.string.order_title_loss_and_profit_rcn));
                analyticsJson.put("set_profit_loss_type", AppMain.getAppString(R.string.order_title_point_rcn));
            }

            analyticsJson.put("trade_mode", mTradeMode == BaseOrderFragment.TradeMode.LOT ? AppMain.getAppString(R.string.simplify_order_standard_log) : AppMain.getAppString(R.string.simplify_order_simplify2_log));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the stop modification for an open position. It returns false on a checkError
     * failure, on a PreOrderCheck rejection, or when neither stop value changes. Otherwise it
     * returns true, even after a caught JSONException.
     */
    boolean doHasPostDataMarketModifyOrder() {

        if (checkError(true)) {
            return false;
        }

        // Zone and trade state come from the position model here, and the last argument is false,
        // while the create path passes the tick model's values and true.
        boolean isEnable = TradeBusiness.PreOrderCheck(getActivity(),
                mPositionModel.getInt("Zone"),
                mPositionModel.getInt("TradeState"),
                false);
        if(!isEnable) {
            return false;
        }

        try {
            // A new payload and a cleared mDetail keep keys from an earlier request out of this
            // one.
            jsonData = new JSONObject();
            mDetail.clear();
            cmd = 14;
            
            // Post-increment: if curSeq is 7, this request uses 7 and the shared counter moves to
            // 8; the seq/cmd pair lets the response be matched to the request.
            mSeq = GTSDataListener.curSeq ++;
            GTSDataListener.instance().addSeqList(mSeq +"", cmd +"");
            Logger.e("设置止损止盈的seq == " + mSeq);
            
            String requestLossPrice = null, requestWinPrice = null;
            String stopLossAmount, stopProfitAmount;
            jsonData.put("Id", mPositionModel.getInt("Id"));
            jsonData.put("CodeId", mPositionModel.getInt("CodeId"));
            jsonData.put("Direction", mPositionModel.getInt("Direction"));
            // Expiry is fixed at 2 and OrderPrice is the position's OpenPrice, so only the stops
            // are meant to differ from the position.
            jsonData.put("ExpireType", 2);
            jsonData.put("OrderPrice", mPositionModel.getString("OpenPrice"));
            jsonData.put("OrderType", mPositionModel.getInt("OrderType"));


            //止盈止损之前的值，用来在成功页面判断是否修改成功
            if(mPositionModel.getString("StopLoss") != null && !mPositionModel.getString("StopLoss").isEmpty() && DoubleConverter.toFloatData(mPositionModel.getString("StopLoss")) > 0){
                // mPreLoss and mPreWin are set only for present, positive stops; otherwise they
                // stay absent after the clear.
                mDetail.setStringValue("mPreLoss", mPositionModel.getString("StopLoss"));
            }
            if(mPositionModel.getString("StopProfit") != null && !mPositionModel.getString("StopProfit").isEmpty() && DoubleConverter.toFloatData(mPositionModel.getString("StopProfit")) > 0 ){
                mDetail.setStringValue("mPreWin", mPositionModel.getString("StopProfit"));
            }

            // In LOT mode the stop prices come from the point values through lossPointToPrice and
            // profitPointToPrice using getRangeModel.
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {    //手数
                TradeBusiness.getSimplifyRequestBean(mSymbolModel, mCurLossPoint, mCurProfitPoint, mInputPrice, mTradeDir);

                requestLossPrice = TradeBusiness.lossPointToPrice(mCurLossPoint, getRangeModel());   //设置的止损价格

                requestWinPrice = TradeBusiness.profitPointToPrice(mCurProfitPoint, getRangeModel()); //设置的止盈价格

                // Sign formatting example: "-12.5" becomes "-$12.5" and "12.5" becomes "+$12.5";
                // an empty value takes the else branch.
                if (!TextUtils.isEmpty(expect_loss) && Double.parseDouble(expect_loss) < 0.00) {
                    stopLossAmount = "-$" +  expect_loss.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopLossAmount = "+$" + expect_loss;
                }

                if (!TextUtils.isEmpty(expect_win) && Double.parseDouble(expect_win) < 0.00) {
                    stopProfitAmount = "-$" + expect_win.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopProfitAmount = "+$" + expect_win;
                }
            } else { //金额
                // Amount mode: a non-zero loss amount is negated, e.g. "30" becomes "-30", while
                // zero or empty becomes "0". mCurLossAmount must be numeric or empty, or
                // BigDecimal throws NumberFormatException.
                String lossAmount;
                if (!TextUtils.isEmpty(mCurLossAmount)) {
                    BigDecimal curLossBigD = new BigDecimal(mCurLossAmount);
                    if (curLossBigD.compareTo(new BigDecimal(0)) == 0) {
                        lossAmount = "0";
                    } else {
                        lossAmount = curLossBigD.multiply(lossSymbolBigDecimal).toString();
                    }

                } else {
                    lossAmount = "0";
                }
                String profitAmount = mCurProfitAmount;
                String amount = mCurAmount;
                String price = mInputPrice;

                // Zero amounts map straight to price "0" without calling TradeBusiness; non-zero
                // ones are converted with mInputPrice and getRangeModelStopType.
                if (new BigDecimal(lossAmount).compareTo(zeroBigDecimal) == 0) {
                    requestLossPrice = "0";
                } else {
                    requestLossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(amount, lossAmount, price, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
                }

                // profitAmount goes straight into BigDecimal, so it must be a numeric string here.
                if (new BigDecimal(profitAmount).compareTo(zeroBigDecimal) == 0) {
                    requestWinPrice = "0";
                } else {
                    requestWinPrice = TradeBusiness.getPendingOrderWinPriceByAmount(amount, profitAmount, price, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
                }


                // The display sign uses the raw mCurLossAmount, not the negated lossAmount built
                // above.
                if (!TextUtils.isEmpty(mCurLossAmount) && Double.parseDouble(mCurLossAmount) < 0.00) {
                    stopLossAmount = "-$" + mCurLossAmount.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopLossAmount = "+$" + mCurLossAmount;
                }

                if (!TextUtils.isEmpty(profitAmount) && Double.parseDouble(profitAmount) < 0.00) {
                    stopProfitAmount = "-$" + profitAmount.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopProfitAmount = "+$" + profitAmount;
                }
            }


            // A stop key is only put when its flag is set; when it is absent, optString below
            // returns the empty string.
            if (isNeedSetLoss) {
                jsonData.put("StopLoss", requestLossPrice);
            }

            if (isNeedSetProfit) {
                jsonData.put("StopProfit", requestWinPrice);
            }

            jsonData.put("Seq", mSeq);

            // mLoss and mWin hold the sent stop only when DoubleConverter judges it non-zero;
            // otherwise they are "", which the success text shows as not set.
            if(!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopLoss")))){
                mDetail.setStringValue("mLoss", jsonData.optString("StopLoss"));
            }else{
                mDetail.setStringValue("mLoss", "");
            }

            if(!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopProfit")))){
                mDetail.setStringValue("mWin", jsonData.optString("StopProfit"));
            }else{
                mDetail.setStringValue("mWin", "");
            }

            //对一下更新之后的止盈止损是否和原始相等，如果都相等，提示价格无修改。
            if(DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreLoss")), DoubleConverter.toFloatData(mDetail.getString("mLoss")), mSymbolModel.getInt("Digits_")) &&
                    DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreWin")), DoubleConverter.toFloatData(mDetail.getString("mWin")), mSymbolModel.getInt("Digits_"))){
                String msg = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1029);
                showToastPopWindow(msg);
                return false;
            } else if(!DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreLoss")), DoubleConverter.toFloatData(mDetail.getString("mLoss")), mSymbolModel.getInt("Digits_")) &&
                    !DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreWin")), DoubleConverter.toFloatData(mDetail.getString("mWin")), mSymbolModel.getInt("Digits_"))){
                mOrderSuccessNeedString = AppMain.getAppString(R.string.order_loss_price_updated_to) + " ";
                mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mLoss"))?AppMain.getAppString(R.string.order_result_title_not_set): mDetail.getString("mLoss"); //停损价
                mOrderSuccessNeedString += "\n";
                mOrderSuccessNeedString += AppMain.getAppString(R.string.order_profit_price_updated_to) + " ";
                mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mWin"))?AppMain.getAppString(R.string.order_result_title_not_set): mDetail.getString("mWin");// 停赢价
            } else if(!DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreLoss")), DoubleConverter.toFloatData(mDetail.getString("mLoss")), mSymbolModel.getInt("Digits_"))){
                mOrderSuccessNeedString = AppMain.getAppString(R.string.order_loss_price_updated_to) + " ";
                mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mLoss"))?AppMain.getAppString(R.string.order_result_title_not_set): mDetail.getString("mLoss"); //停损价
            } else {
                mOrderSuccessNeedString = AppMain.getAppString(R.string.order_profit_price_updated_to) + " ";
                mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mWin"))?AppMain.getAppString(R.string.order_result_title_not_set): mDetail.getString("mWin");// 停赢价
            }

            // orderPointType is true only in LOT mode; orderMode stores the mode's id for the
            // result screen.
            mDetail.setBooleanValue("orderPointType", mTradeMode == BaseOrderFragment.TradeMode.LOT);
            mDetail.setIntValue("orderMode", mTradeMode.getId());

            mDetail.setStringValue("StopLoss", requestLossPrice);
            mDetail.setStringValue("StopProfit", requestWinPrice);

            mDetail.setStringValue("StopLossAmount",  stopLossAmount);
            mDetail.setStringValue("StopProfitAmount",  stopProfitAmount);

            // Volume is copied from the position, and effective_date is always the week warning
            // text in this path.
            mDetail.setStringValue("Volume", mPositionModel.getString("Volume"));
            mDetail.setStringValue("effective_date", AppMain.getAppString(R.string.order_price_wraning_expiry_week));


            // The tag lets the result screen tell this flow apart from "create_order".
            mDetail.setStringValue("mCurrentTag", "modify_order");

            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("mPositionID", mPositionModel.getInt("Id"));
            mDetail.setStringValue("mSymbol", mSymbol);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try block, so analytics is written even if building the payload threw a
        // JSONException.
        initAnalyticsDataMarketModifyOrder();


        return true;
    }

    /**
     * Prepares a market open order (cmd 10). Tradability is checked with the tick model's Zone and
     * TradeState and true as the last argument. Every exception is caught and printed, and the
     * method still returns true.
     */
    boolean doHasPostDataMarketCreateOrder () {

        if (checkError(true)) {
            return false;
        }
        boolean isEnable = TradeBusiness.PreOrderCheck(getActivity(),
                mTickModel.getInt("Zone"),
                mTickModel.getInt("TradeState"),
                true);
        if(!isEnable) {
            return false;
        }


        try {
            jsonData = new JSONObject();
            mDetail.clear();
            cmd = 10;
            jsonData.put("CodeId", mUiCode);
            jsonData.put("Direction", mTradeDir);

            String requestLot, requestLossPrice = null, requestWinPrice = null;
            String requestSymbolLossPrice = null, requestSymbolWinPrice = null;
            String stopLossAmount, stopProfitAmount;


            String requestAmount = null;//金额

            BigDecimal zeroBigDecimal = new BigDecimal(0);

            // mTradeDir 1 sends the tick's BuyPrice; any other direction sends SellPrice.
            if (mTradeDir == 1) { //买
                jsonData.put("OrderPrice", mTickModel.getString("BuyPrice"));
            } else {
                jsonData.put("OrderPrice", mTickModel.getString("SellPrice"));
            }
            
            // The sequence is taken after cmd is set to 10, so it is registered under the create
            // command.
            mSeq = GTSDataListener.curSeq ++;
            GTSDataListener.instance().addSeqList(mSeq +"", cmd +"");
            Logger.e("市价开仓下单的seq == " + mSeq);
            
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {   //手数

                // The lot is formatted to 2 decimals.
                requestLot = DoubleConverter.toStringData(mCurLot, 2);
                TradeBusiness.getSimplifyRequestBean(mSymbolModel, mCurLossPoint, mCurProfitPoint, jsonData.getString("OrderPrice"), mTradeDir);
                // The stop prices sent are the texts of the bottom price labels; the placeholder
                // text means not set and becomes "0".
                requestLossPrice = mOrderLossBottomPrice.getText().toString();  //设置的止损价格
                if (AppMain.getAppString(R.string.trade_order_loss_price).equals(requestLossPrice)) {
                    requestLossPrice = "0";
                }
                requestWinPrice = mOrderProfitBottomPrice.getText().toString();  //设置的止盈价格
                if (AppMain.getAppString(R.string.trade_order_win_price).equals(requestWinPrice)) {
                    requestWinPrice = "0";
                }

                // Raw point strings are kept for mDetail and analytics, not for the payload.
                requestSymbolLossPrice = mCurLossPoint;

                requestSymbolWinPrice = mCurProfitPoint;



                if (!TextUtils.isEmpty(expect_loss) && Double.parseDouble(expect_loss) < 0.00) {
                    stopLossAmount = "-$" +  expect_loss.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopLossAmount = "+$" + expect_loss;
                }

                if (!TextUtils.isEmpty(expect_win) && Double.parseDouble(expect_win) < 0.00) {
                    stopProfitAmount = "-$" + expect_win.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopProfitAmount = "+$" + expect_win;
                }


                // Example: "15." becomes "15.0", while "15" and "15.5" are left unchanged.
                if (!TextUtils.isEmpty(requestSymbolLossPrice) && requestSymbolLossPrice.endsWith(".")) {  //需求去掉小数点 制定规则 如果小数点结尾说明去掉小数点后面是0 一下代码为补0
                    requestSymbolLossPrice += "0";
                }
                if (!TextUtils.isEmpty(requestSymbolWinPrice) && requestSymbolWinPrice.endsWith(".")) {
                    requestSymbolWinPrice += "0";
                }

                mDetail.setStringValue("requestLossPoint",  requestSymbolLossPrice);
                mDetail.setStringValue("requestWinPoint", requestSymbolWinPrice);


            } else {  //金额
                // Here the minus sign is stripped rather than multiplied, e.g. "-30" becomes "30"
                // before the price calculation.
                String lossAmount = null;
                if (!TextUtils.isEmpty(mCurLossAmount)) {  //止损
                    lossAmount = mCurLossAmount.replace("-", "");
                } else {
                    lossAmount = "0";
                }

                String profitAmount = mCurProfitAmount;
                requestAmount = mCurAmount;

                // Same zero short-circuit as the modify path, but it uses this method's local
                // zeroBigDecimal and the market range model.
                if (new BigDecimal(lossAmount).compareTo(zeroBigDecimal) == 0) {  //止损
                    requestLossPrice = "0";
                } else {
                    requestLossPrice = TradeBusiness.getMarketOrderLossPriceByAmount(requestAmount, lossAmount, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelMarket());
                }

                if (new BigDecimal(profitAmount).compareTo(zeroBigDecimal) == 0) { // 止盈
                    requestWinPrice = "0";
                } else {
                    requestWinPrice = TradeBusiness.getMarketOrderWinPriceByAmount(requestAmount, profitAmount, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelMarket());
                }
                // In amount mode the lot is derived from the amount through getLotValueByAmount
                // with mPresenter.
                requestLot = TradeBusiness.getLotValueByAmount(requestAmount, mPresenter, mSymbolModel);

                // The values finally sent are the ones shown in the bottom price labels, with
                // placeholder text mapped to "0", as in LOT mode.
                requestLossPrice = mOrderLossBottomPrice.getText().toString();
                if (AppMain.getAppString(R.string.trade_order_loss_price).equals(requestLossPrice)) {
                    requestLossPrice = "0";
                }
                requestWinPrice = mOrderProfitBottomPrice.getText().toString();
                if (AppMain.getAppString(R.string.trade_order_win_price).equals(requestWinPrice)) {
                    requestWinPrice = "0";
                }


                if (!TextUtils.isEmpty(mCurLossAmount) && Double.parseDouble(mCurLossAmount) < 0.00) {
                    stopLossAmount = "-$" + mCurLossAmount.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopLossAmount = "+$" + mCurLossAmount;
                }

                if (!TextUtils.isEmpty(profitAmount) && Double.parseDouble(profitAmount) < 0.00) {
                    stopProfitAmount = "-$" + profitAmount.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopProfitAmount = "+$" + profitAmount;
                }

            }



            // Volume is either the 2-decimal lot or the lot derived from the amount.
            jsonData.put("Volume", requestLot);
            if (isNeedSetLoss) {
                jsonData.put("StopLoss", requestLossPrice);
            }

            if (isNeedSetProfit) {
                jsonData.put("StopProfit", requestWinPrice);
            }

            // Market orders are sent with fixed ExpireType 1, OrderType 1 and UseDip 0, plus the
            // symbol's Range.
            jsonData.put("ExpireType", 1);
            jsonData.put("Range", mSymbolModel.getString("Range"));
            jsonData.put("OrderType", 1);
            jsonData.put("UseDip", 0);
            jsonData.put("Seq", mSeq);

            mDetail.setBooleanValue("orderPointType", mTradeMode == BaseOrderFragment.TradeMode.LOT);
            mDetail.setIntValue("orderMode", mTradeMode.getId());

            // Unlike the modify path, stop prices and signed amounts go into mDetail only for the
            // stops that are enabled.
            if (isNeedSetLoss) {
                mDetail.setStringValue("StopLoss", requestLossPrice);
                mDetail.setStringValue("StopLossAmount",  stopLossAmount);
            }
            if (isNeedSetProfit) {
                mDetail.setStringValue("StopProfit", requestWinPrice);
                mDetail.setStringValue("StopProfitAmount",  stopProfitAmount);
            }


            mDetail.setStringValue("mCurrentTag", "create_order");

            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("mTradeDir", mTradeDir);
            // Range must be an integer string; a NumberFormatException here is absorbed by the
            // general catch, and mDetail is left partly filled.
            mDetail.setIntValue("rangePrice",Integer.parseInt(mSymbolModel.getString("Range")));
            mDetail.setStringValue("mCurLot", jsonData.optString("Volume"));
            mDetail.setStringValue("mCurTime", System.currentTimeMillis()+"");

            // The sent order price is reformatted to the symbol's Digits_ decimals for display.
            mDetail.setStringValue("mPrice", DoubleConverter.toStringData(jsonData.optString("OrderPrice"), mSymbolModel.getInt("Digits_")));
            // requestAmount is still null in LOT mode, so mCurAmount is stored as null there.
            mDetail.setStringValue("mCurAmount", requestAmount);

            // Analytics receives the lot, the amount, the point strings and the signed amount
            // texts built above.
            initAnalyticsDataMarketCreateOrder(requestLot, requestAmount, requestSymbolLossPrice, requestSymbolWinPrice, stopLossAmount, stopProfitAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // true only means the payloads were prepared; earlier exceptions may have left them
        // incomplete.
        return true;
    }
}
