package com.velvino.chart.output.customer.editable;

/**
 * What the chart's paths are being edited for: drawing tools, a market order or a pending order.
 */
public enum DrawType {
    MAPPING, MARKET, PENDING
}
