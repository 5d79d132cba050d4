package com.velvino.chart.listener;

/**
 * Asks for more chart data; the chart calls it with 0 when panned back to its oldest bar.
 */
public interface OnChartDataListenner {
    void updata(int operation);
}
