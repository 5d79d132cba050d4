package com.velvino.chart.output.customer.editable;

/**
 * Kind of editable drawing. PathTextGenerator sets CHART_PARALLEL, so it shares the parallelogram
 * type.
 */
public enum PathType {
    /**垂直线*/
    LINE_VERTICAL,
    /**水平线*/
    LINE_HORIZONTAL,
    /**直线段*/
    LINE_SEGMENT,
    /**市价单*/
    CHART_MARKET_ORDER,
    /**市价单*/
    CHART_MARKET_lINE_ORDER,
    /**挂单*/
    CHART_PENDING_ORDER,
    /**椭圆形*/
    CHART_OVAL,
    /**长方形*/
    CHART_RECTANGLE,
    /**平行四边形*/
    CHART_PARALLEL,
    /**斐波纳契*/
    CHART_FIBONACCI,
    /**斐波纳契扩张线*/
    CHART_FIBONACCI_EXPAND,
    /**回归通道*/
    CHART_REGRESSION_CHANNEL,
    /**箭头*/
    CHART_ARROW


}
