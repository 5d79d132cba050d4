/*
 * Computes the figures shown for an order being created or modified and validates the order before
 * it is sent. doCalculateData picks a range model and settles the open price. It then turns points
 * or amounts into stop prices and writes the results, range bounds and expected loss and profit
 * into chartDataItemDetail, which the confirmation dialog reads back. checkError routes to a
 * validator for a pending or market order, modified when mOrderData exists and created otherwise.
 * Validators report the first problem to the listener and can also show it as a toast.
 */
package gw.com.android.ui.chart.mapping;

import android.text.TextUtils;

import gw.com.android.model.ConfigUtil;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeRangeModel;

import java.math.BigDecimal;

import org.json.JSONObject;

import www.com.library.app.Logger;

abstract class MappingOrderCalculateCheckFragment extends MappingCreateCheckSuccessFragment {

    /**
     * When true, doCalculateData leaves lossPrice and profitPrice out of the freshly cleared
     * chartDataItemDetail.
     */
    boolean isTouch = false;

    /**
     *
     * @param isNeedResetPrice 配合修改订单时是否需要重置止盈止损的开关
     **/
    public void doCalculateData(boolean isNeedResetPrice, NotifyType notifyType) {
        try {

            // The stop-type model is used for a modified order of OrderType 2 or 4, or a new order
            // whose price was moved. Every other case uses the market model.
            TradeRangeModel tradeRangeModel;
            if (mOrderData != null) { // 修改订单
                if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                    tradeRangeModel = getRangeModelStopType();
                } else {
                    tradeRangeModel = getRangeModelMarket();
                }
            } else {
                if (hasMoveOpenPrice) {
                    tradeRangeModel = getRangeModelStopType();
                } else {
                    tradeRangeModel = getRangeModelMarket();
                }
            }

            // In lot mode, stop prices come from the stored points, and the native library
            // supplies the expected loss and win.
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {

                //手数模式

                String openPrice;
                String mCurLossPoint = this.mCurLossPoint;
                String mCurProfitPoint = this.mCurProfitPoint;
                String lossPrice;
                String profitPrice;
                // Open price rules, the same in amount mode. Modifying a pending order keeps a
                // non-zero mInputPrice or else takes OrderPrice. Modifying a filled order takes
                // OpenPrice. A new market order takes BuyPrice for direction 1 and SellPrice
                // otherwise. A new moved-price order uses mInputPrice as is. Each branch that
                // fetches a price also stores it in mInputPrice.
                if (mOrderData != null) { // 修改订单
                    if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                        if (!TextUtils.isEmpty(mInputPrice) && new BigDecimal(mInputPrice).compareTo(zeroBigDecimal) != 0) {
                            openPrice = mInputPrice;
                        } else {
                            openPrice = mOrderData.getString("OrderPrice");
                            mInputPrice = openPrice;
                        }
                    } else {
                        openPrice = mOrderData.getString("OpenPrice");
                        mInputPrice = openPrice;
                    }
                    lossPrice = TradeBusiness.lossPointToPrice(mCurLossPoint, tradeRangeModel);
                    profitPrice = TradeBusiness.profitPointToPrice(mCurProfitPoint, tradeRangeModel);
                } else {
                    if (!hasMoveOpenPrice) {

                        lossPrice = TradeBusiness.lossPointToPrice(mCurLossPoint, tradeRangeModel);
                        profitPrice = TradeBusiness.profitPointToPrice(mCurProfitPoint, tradeRangeModel);
                        if (mTradeDir == 1) {
                            openPrice = mTickModel.getString("BuyPrice");
                        } else {
                            openPrice = mTickModel.getString("SellPrice");
                        }
                        mInputPrice = openPrice;

                    } else {
                        openPrice = mInputPrice;
                        lossPrice = TradeBusiness.lossPointToPrice(mCurLossPoint, tradeRangeModel);
                        profitPrice = TradeBusiness.profitPointToPrice(mCurProfitPoint, tradeRangeModel);
                    }

                }
                String mCurLot = this.mCurLot;
                // A fresh JSON object on each call, so no keys from an earlier calculation carry
                // over.
                this.mCalProfitJson = new JSONObject();
                this.mCalProfitJson.put("Direction", tradeRangeModel.mTradeDir); //=> 交易方向
                this.mCalProfitJson.put("CodeId", Long.parseLong(tradeRangeModel.mCode)); //交易代码
                this.mCalProfitJson.put("OpenPrice", openPrice); //开仓价格
                this.mCalProfitJson.put("Volume", mCurLot); //手数
                this.mCalProfitJson.put("StopLoss", lossPrice); //止损价格
                this.mCalProfitJson.put("StopProfit", profitPrice);
                Logger.d("calculateLossAndWin", "getCalculatePriceData.before.mCalProfitJson=" + this.mCalProfitJson.toString());
                //cmd 调用库查询预计盈亏值
                String profit = AppTerminal.instance().CaclLimitExpectProfit(this.mCalProfitJson.toString());
                Logger.d("calculateLossAndWin", "getCalculatePriceData.after.profit=" + profit);
                // An empty result resets both figures to "0.0"; a result missing a key keeps that
                // field's previous value.
                if (!TextUtils.isEmpty(profit)) {
                    JSONObject json = new JSONObject(profit);
                    if (json.has("expect_loss")) {
                        expect_loss = json.getString("expect_loss");
                    }
                    if (json.has("expect_win")) {
                        expect_win = json.getString("expect_win");
                    }
                } else {
                    expect_loss = "0.0";
                    expect_win = "0.0";
                }

                // Cleared first so keys this run skips, such as a range that fails its check
                // below, are absent rather than stale.
                chartDataItemDetail.clear();
                chartDataItemDetail.setStringValue("price", openPrice);
                chartDataItemDetail.setStringValue("lot", mCurLot);
                chartDataItemDetail.setStringValue("lossPoint", mCurLossPoint);
                if (mOrderData != null) {
                    //修改订单时，窗口当中显示范围价格区间内容
                    chartDataItemDetail.setStringValue("lossMinPrice", tradeRangeModel.minRangeLoss);
                    chartDataItemDetail.setStringValue("lossMaxPrice", tradeRangeModel.maxRangeLoss);
                } else if (!TextUtils.isEmpty(mInputPrice)) {
                    // For new orders the loss range is published only when both bounds lie on the
                    // loss side of mInputPrice: at or below it for direction 1, at or above it for
                    // direction 2. For example, direction 1 at 1.2000 with bounds 1.1900 and
                    // 1.1990 is published. With an upper bound of 1.2010 it is left out.
                    if (!TextUtils.isEmpty(tradeRangeModel.minRangeLoss) && !TextUtils.isEmpty(tradeRangeModel.maxRangeLoss)) {
                        if ((mTradeDir == 1 && Double.parseDouble(tradeRangeModel.minRangeLoss) <= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeLoss) <= Double.parseDouble(mInputPrice)) || (mTradeDir == 2 && Double.parseDouble(tradeRangeModel.minRangeLoss) >= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeLoss) >= Double.parseDouble(mInputPrice))) {
                            chartDataItemDetail.setStringValue("lossMinPrice", tradeRangeModel.minRangeLoss);
                            chartDataItemDetail.setStringValue("lossMaxPrice", tradeRangeModel.maxRangeLoss);
                        }
                    }
                }

                if (!isTouch) {//面板上不是触摸导致
                    // Stop prices are written when a reset is requested or the order is at market
                    // price; a moved-price order without a reset leaves them absent.
                    if (isNeedResetPrice || !hasMoveOpenPrice) {
                        chartDataItemDetail.setStringValue("lossPrice", lossPrice);
                        chartDataItemDetail.setStringValue("profitPrice", profitPrice);
                    }
                }
                chartDataItemDetail.setStringValue("profitPoint", mCurProfitPoint);
                if (mOrderData != null) {
                    //修改订单时，窗口当中显示范围价格区间内容
                    chartDataItemDetail.setStringValue("profitMinPrice", tradeRangeModel.minRangeWin);
                    chartDataItemDetail.setStringValue("profitMaxPrice", tradeRangeModel.maxRangeWin);
                } else if (!TextUtils.isEmpty(mInputPrice)) {
                    // Profit range check mirrors the loss one: both bounds at or above mInputPrice
                    // for direction 1, at or below it for direction 2.
                    if (!TextUtils.isEmpty(tradeRangeModel.minRangeWin) && !TextUtils.isEmpty(tradeRangeModel.maxRangeWin)) {
                        if ((mTradeDir == 1 && Double.parseDouble(tradeRangeModel.minRangeWin) >= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeWin) >= Double.parseDouble(mInputPrice)) || (mTradeDir == 2 && Double.parseDouble(tradeRangeModel.minRangeWin) <= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeWin) <= Double.parseDouble(mInputPrice))) {
                            chartDataItemDetail.setStringValue("profitMinPrice", tradeRangeModel.minRangeWin);
                            chartDataItemDetail.setStringValue("profitMaxPrice", tradeRangeModel.maxRangeWin);
                        }
                    }
                }
                chartDataItemDetail.setStringValue("expect_loss", expect_loss);
                chartDataItemDetail.setStringValue("expect_profit", expect_win);
                // The stop-type and limit-price ranges are always published, whatever model was
                // chosen above.
                chartDataItemDetail.setStringValue("stopTypeMinPrice", getRangeModelStopType().minRangePrice);
                chartDataItemDetail.setStringValue("stopTypeMaxPrice", getRangeModelStopType().maxRangePrice);
                chartDataItemDetail.setStringValue("limitPriceMinPrice", getRangeModelLimitPrice().minRangePrice);
                chartDataItemDetail.setStringValue("limitPriceMaxPrice", getRangeModelLimitPrice().maxRangePrice);
            } else {

                //金额模式

                String lossPrice;
                String profitPrice;

                // In amount mode, stop prices are derived from the stored amounts, and lot and
                // points are then derived from those prices.
                String mCurLossAmount = this.mCurLossAmount;
                String lossAmount;
                // An empty loss amount counts as zero; otherwise the sign factor is applied before
                // the price lookup.
                if (TextUtils.isEmpty(mCurLossAmount)) {
                    lossAmount = "0";
                } else {
                    //止损金额乘以-1
                    lossAmount = new BigDecimal(mCurLossAmount).multiply(lossSymbolBigDecimal).toString();
                }
                String mCurProfitAmount = this.mCurProfitAmount;
                String mCurAmount = this.mCurAmount;
                String openPrice;
                if (mOrderData != null) { // 修改订单
                    if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                        if (!TextUtils.isEmpty(mInputPrice) && new BigDecimal(mInputPrice).compareTo(zeroBigDecimal) != 0) {
                            openPrice = mInputPrice;
                        } else {
                            openPrice = mOrderData.getString("OrderPrice");
                            mInputPrice = openPrice;
                        }
                    } else {
                        openPrice = mOrderData.getString("OpenPrice");
                        mInputPrice = openPrice;
                    }

                } else {
                    if (!hasMoveOpenPrice) {
                        if (mTradeDir == 1) {
                            openPrice = mTickModel.getString("BuyPrice");
                        } else {
                            openPrice = mTickModel.getString("SellPrice");
                        }
                        mInputPrice = openPrice;
                    } else {
                        openPrice = mInputPrice;
                    }
                }
                lossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(mCurAmount, lossAmount, openPrice, mTickModel, mSymbolModel, mPropertyPresenter, tradeRangeModel);
                profitPrice = TradeBusiness.getPendingOrderWinPriceByAmount(mCurAmount, mCurProfitAmount, openPrice, mTickModel, mSymbolModel, mPropertyPresenter, tradeRangeModel);

                String lot = TradeBusiness.getLotValueByAmount(mCurAmount, mPresenter, mSymbolModel);
                // These locals shadow the fields of the same name, so the derived points go into
                // chartDataItemDetail while the fields keep their values.
                String mCurLossPoint = TradeBusiness.lossPriceToPoint(lossPrice, tradeRangeModel);
                String mCurProfitPoint = TradeBusiness.profitPriceToPoint(profitPrice, tradeRangeModel);


                chartDataItemDetail.clear();
                chartDataItemDetail.setStringValue("price", openPrice);
                chartDataItemDetail.setStringValue("lot", lot);
                chartDataItemDetail.setStringValue("lossPoint", mCurLossPoint);


                if (mOrderData != null) {
                    //修改订单时，窗口当中显示范围价格区间内容
                    chartDataItemDetail.setStringValue("lossMinPrice", tradeRangeModel.minRangeLoss);
                    chartDataItemDetail.setStringValue("lossMaxPrice", tradeRangeModel.maxRangeLoss);
                } else if (!TextUtils.isEmpty(mInputPrice)) {
                    if (!TextUtils.isEmpty(tradeRangeModel.minRangeLoss) && !TextUtils.isEmpty(tradeRangeModel.maxRangeLoss)) {
                        if ((mTradeDir == 1 && Double.parseDouble(tradeRangeModel.minRangeLoss) <= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeLoss) <= Double.parseDouble(mInputPrice)) || (mTradeDir == 2 && Double.parseDouble(tradeRangeModel.minRangeLoss) >= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeLoss) >= Double.parseDouble(mInputPrice))) {
                            chartDataItemDetail.setStringValue("lossMinPrice", tradeRangeModel.minRangeLoss);
                            chartDataItemDetail.setStringValue("lossMaxPrice", tradeRangeModel.maxRangeLoss);
                        }
                    }
                }

                if (!isTouch) {//面板上不是触摸导致
                    if (isNeedResetPrice || !hasMoveOpenPrice) {
                        chartDataItemDetail.setStringValue("lossPrice", lossPrice);
                        chartDataItemDetail.setStringValue("profitPrice", profitPrice);
                    }
                }
                chartDataItemDetail.setStringValue("profitPoint", mCurProfitPoint);
                if (mOrderData != null) {
                    //修改订单时，窗口当中显示范围价格区间内容
                    chartDataItemDetail.setStringValue("profitMinPrice", tradeRangeModel.minRangeWin);
                    chartDataItemDetail.setStringValue("profitMaxPrice", tradeRangeModel.maxRangeWin);
                } else if (!TextUtils.isEmpty(mInputPrice)) {
                    if (!TextUtils.isEmpty(tradeRangeModel.minRangeWin) && !TextUtils.isEmpty(tradeRangeModel.maxRangeWin)) {
                        if ((mTradeDir == 1 && Double.parseDouble(tradeRangeModel.minRangeWin) >= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeWin) >= Double.parseDouble(mInputPrice)) || (mTradeDir == 2 && Double.parseDouble(tradeRangeModel.minRangeWin) <= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeWin) <= Double.parseDouble(mInputPrice))) {
                            chartDataItemDetail.setStringValue("profitMinPrice", tradeRangeModel.minRangeWin);
                            chartDataItemDetail.setStringValue("profitMaxPrice", tradeRangeModel.maxRangeWin);
                        }
                    }

                }
                // There is no native call here. The stored amounts are published as they are, the
                // loss one without the sign factor that lossAmount received.
                chartDataItemDetail.setStringValue("expect_loss", mCurLossAmount);
                chartDataItemDetail.setStringValue("expect_profit", mCurProfitAmount);

                chartDataItemDetail.setStringValue("stopTypeMinPrice", getRangeModelStopType().minRangePrice);
                chartDataItemDetail.setStringValue("stopTypeMaxPrice", getRangeModelStopType().maxRangePrice);
                chartDataItemDetail.setStringValue("limitPriceMinPrice", getRangeModelLimitPrice().minRangePrice);
                chartDataItemDetail.setStringValue("limitPriceMaxPrice", getRangeModelLimitPrice().maxRangePrice);

            }
        } catch (Exception e) {
            // Failures are only printed; chartDataItemDetail then holds just the keys written
            // before the exception.
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the chosen validator finds a problem. The choice is pending modify
     * (OrderType 2 or 4), market modify, pending create (moved price) or market create.
     */
    boolean checkError(boolean needToast) {
        if (mOrderData != null) {
            if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                return checkErrorPendingModifyOrder(needToast);
            } else {
                return checkErrorMarketModifyOrder(needToast);
            }
        } else {
            if (hasMoveOpenPrice) {
                return checkErrorPendingCreateOrder(needToast);
            } else {
                return checkErrorMarketCreateOrder(needToast);
            }
        }
    }

    /**
     * Only reached with mOrderData set. The first non-empty message wins, checked in order: price,
     * volume or amount, loss, profit. Any exception yields true.
     */
    private boolean checkErrorPendingModifyOrder(boolean needToast) {
        try {
            String errorMsgStop = "";
            String errorMsgLoss = "";
            String errorMsgWin = "";
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {

                //手数模式

                String openPrice = mInputPrice;//的委托价格
                String lossPoint = mCurLossPoint;//止损点数
                String profitPoint = mCurProfitPoint;//止盈点数
                String lots = mCurLot;//手数
                // Besides checking the price against the limit or stop-type range, this records
                // the order kind in priceType, which the confirmation prefix reads.
                if (mOrderData.getInt("OrderType") == 2) {
                    errorMsgStop = TradeBusiness.getApplyPriceErrorMsg(getRangeModelLimitPrice().minRangePrice,
                            getRangeModelLimitPrice().maxRangePrice, openPrice);
                    priceType = 2;
                } else if (mOrderData.getInt("OrderType") == 4) {
                    errorMsgStop = TradeBusiness.getApplyPriceErrorMsg(getRangeModelStopType().minRangePrice,
                            getRangeModelStopType().maxRangePrice, openPrice);
                    priceType = 4;
                }
                // Lot limits come from the symbol's VolumesMin_, VolumesMax_ and VolumesStep_.
                String min_volume = mSymbolModel.getString("VolumesMin_");
                String max_volume = mSymbolModel.getString("VolumesMax_");
                String volume_step = mSymbolModel.getString("VolumesStep_");
                String errorMsgGroup = TradeBusiness.getLotErrorMsg(min_volume, max_volume, volume_step, lots);
                if (!"".equals(errorMsgGroup) && "".equals(errorMsgStop)) {
                    errorMsgStop = errorMsgGroup;
                }
                if (isNeedSetLoss) {
                    errorMsgLoss = TradeBusiness.getPointProfitErrorMsg(getRangeModelLimitPrice().minPips,
                            getRangeModelLimitPrice().maxPips, lossPoint);
                    if (!"".equals(errorMsgLoss) && "".equals(errorMsgStop)) {
                        errorMsgStop = errorMsgLoss;
                    }
                }
                if (isNeedSetProfit) {
                    errorMsgWin = TradeBusiness.getPointProfitErrorMsg(getRangeModelLimitPrice().minPips,
                            getRangeModelLimitPrice().maxPips, profitPoint);
                    if (!"".equals(errorMsgWin) && "".equals(errorMsgStop)) {
                        errorMsgStop = errorMsgWin;
                    }
                }
            } else {

                //金额模式

                String openPrice = mInputPrice;//的委托价格
                String lossAmount = mCurLossAmount;//止损金额
                String profitAmount = mCurProfitAmount;//止盈金额
                String amount = mCurAmount;//投资额度

                //修改订单
                if (mOrderData.getInt("OrderType") == 2) {
                    errorMsgStop = TradeBusiness.getApplyPriceErrorMsg(getRangeModelLimitPrice().minRangePrice,
                            getRangeModelLimitPrice().maxRangePrice, openPrice);
                    priceType = 2;
                } else if (mOrderData.getInt("OrderType") == 4) {
                    errorMsgStop = TradeBusiness.getApplyPriceErrorMsg(getRangeModelStopType().minRangePrice,
                            getRangeModelStopType().maxRangePrice, openPrice);
                    priceType = 4;
                }

                // Amount mode reuses the lot checker with the amount limits minAmount, maxAmount
                // and stepsAmount.
                String errorMsgGroup = TradeBusiness.getLotErrorMsg(String.valueOf(minAmount), String.valueOf(maxAmount),
                        String.valueOf(stepsAmount), amount);
                if (!"".equals(errorMsgGroup) && "".equals(errorMsgStop)) {
                    errorMsgStop = errorMsgGroup;
                }
                if (isNeedSetLoss) {
                    if (!TextUtils.isEmpty(lossAmount)) {
                        // A stop-loss amount must be negative. One without a leading minus gets
                        // the configured message under key 1408; otherwise its unsigned value is
                        // range-checked. An empty amount gives no loss error.
                        if (!lossAmount.startsWith("-")) {
                            errorMsgLoss = ConfigUtil.instance().getErrorConfigObject().optString("1408");
                        } else {
                            errorMsgLoss = TradeBusiness.getAmountLossErrorMsg(tradeAmountBean.lossMinAmount.toString(),
                                    tradeAmountBean.lossMaxAmount.toString(), lossAmount.replace("-", ""));
                        }
                    }
                    if (!"".equals(errorMsgLoss) && "".equals(errorMsgStop)) {
                        errorMsgStop = errorMsgLoss;
                    }
                }
                if (isNeedSetProfit) {
                    errorMsgWin = TradeBusiness.getAmountLossErrorMsg(tradeAmountBean.winMinAmount.toString(), tradeAmountBean.winMaxAmount.toString(), profitAmount);
                    if (!"".equals(errorMsgWin) && "".equals(errorMsgStop)) {
                        errorMsgStop = errorMsgWin;
                    }
                }
            }
            // The listener is called even with an empty message, but only while the fragment is
            // visible.
            if (isVisible() && mOnOrderStatusListener != null) {
                mOnOrderStatusListener.onError(errorMsgStop);
            }
            if (!"".equals(errorMsgStop)) {
                if (needToast) {
                    showToastPopWindow(errorMsgStop);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * In amount mode, the bounds are the loss max and min multiplied by lossSymbolBigDecimal and
     * rounded half-up to two places, max passed first. With a factor of -1, a max of 12.345
     * becomes -12.35 and a min of 1.00 becomes -1.00. Point mode checks mCurLossPoint against the
     * market model's pips.
     */
    private String getLossErrorMsg() {
        String result;
        if (mTradeMode == BaseOrderFragment.TradeMode.AMOUNT) {
            result = TradeBusiness.getLossAndProfitAmountErrorMsg(
                    tradeAmountBean.lossMaxAmount.multiply(lossSymbolBigDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(),
                    tradeAmountBean.lossMinAmount.multiply(lossSymbolBigDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(),
                    mCurLossAmount);
        } else {
            result = TradeBusiness.getLossPointErrorMsg(getRangeModelMarket().minPips, getRangeModelMarket().maxPips, mCurLossPoint);
        }
        return result;
    }

    /**
     * Profit bounds get no sign factor: win min and max are rounded half-up to two places and
     * passed min first. Point mode uses the market model's pips.
     */
    private String getWinErrorMsg() {
        String result;
        if (mTradeMode == BaseOrderFragment.TradeMode.AMOUNT) {
            result = TradeBusiness.getLossAndProfitAmountErrorMsg(
                    tradeAmountBean.winMinAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(),
                    tradeAmountBean.winMaxAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(),
                    mCurProfitAmount);
        } else {
            result = TradeBusiness.getWinPointErrorMsg(getRangeModelMarket().minPips, getRangeModelMarket().maxPips, mCurProfitPoint);
        }
        return result;
    }

    /**
     * A filled order is checked only for its stops. The loss message takes priority, and the
     * profit one is used only when the loss passes or is off.
     */
    private boolean checkErrorMarketModifyOrder(boolean needToast) {
        try {
            String errorMsgStop = "";
            String errorMsgWin = "";
            if (isNeedSetLoss) {
                errorMsgStop = getLossErrorMsg();
            }

            if (isNeedSetProfit) {
                errorMsgWin = getWinErrorMsg();
                if (!"".equals(errorMsgWin) && "".equals(errorMsgStop)) {
                    errorMsgStop = errorMsgWin;
                }
            }
            if (isVisible() && mOnOrderStatusListener != null) {
                mOnOrderStatusListener.onError(errorMsgStop);
            }
            if (!"".equals(errorMsgStop)) {
                if (needToast) {
                    showToastPopWindow(errorMsgStop);
                }
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }
}
