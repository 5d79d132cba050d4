/*
 * Declares the callbacks a chart fires while the user edits orders drawn on it. These cover
 * pending-order parameter resets and changes, stop-loss and take-profit line resets and changes
 * for market and pending orders, volume edits, closing, and touches. Each order callback also
 * passes the path generator object that represents the edited order, so the implementer gets the
 * order together with the new numbers. Reset callbacks carry a line position and a selected index.
 * Change callbacks carry a parameter value, a parameter type and a price gap.
 */
package com.velvino.chart.listener;

import com.velvino.chart.output.customer.editable.PathMarketOrderGenerator;
import com.velvino.chart.output.customer.editable.PathPendingOrderGenerator;

/**
 * Every method returns void, so an implementer can only react to an edit and cannot reject it.
 */
public interface OnChartOrderParamsChangedListener {
    // 修改挂单参数
    void onPendingOrderParamsReset(float profitPrice, float lossPrice,float gapPrice, boolean showProfitOrderLine, boolean showLossOrderLine,
                                   int fixVolume, final PathPendingOrderGenerator po);

    // 修改挂单参数
    void onPendingOrderParamsChanged(float profitRate, float lossRate, float gapPrice,
            final boolean showProfit, final boolean showLoss, final int fixVolume, final float vol, final PathPendingOrderGenerator po);

    //市价单止损线重置
    void onMarketOrderLossParamsReset(float lineY,int selectIndex, final PathMarketOrderGenerator path);

    //市价单止损线参数变化
    void onMarketOrderLossParamsChanged(float paramY, int paramType, float gapPrice, final PathMarketOrderGenerator path);

    //市价单止盈线重置
    void onMarketOrderProfitParamsReset(float lineY,int selectIndex, final PathMarketOrderGenerator path);

    //市价单止盈线参数变化
    void onMarketOrderProfitParamsChanged(float paramY, int paramType, float gapPrice, final PathMarketOrderGenerator path);

    //挂单止损线重置
    void onPendingOrderLossParamsReset(float lineY,int selectIndex, final PathPendingOrderGenerator path);

    //挂单止损线参数变化
    void onPendingOrderLossParamsChanged(float paramY, int paramType, float gapPrice, final PathPendingOrderGenerator path);

    //挂单止盈线重置
    void onPendingOrderProfitParamsReset(float lineY,int selectIndex, final PathPendingOrderGenerator path);

    //挂单止盈线参数变化
    void onPendingOrderProfitParamsChanged(float paramY, int paramType, float gapPrice, final PathPendingOrderGenerator path);

    //挂单数量编辑
    void onOrderVolumeEdit(double paramDeltaY,int selectType, final PathPendingOrderGenerator path);

    //平仓
    void onOrderCloseOrder(final PathPendingOrderGenerator po);

    /**
     * Takes only a boolean named isTouchViewEdge, with no order object, unlike the other
     * callbacks.
     */
    void onOrderViewTouch(boolean isTouchViewEdge);
}
