/*
 * Y axis with extra settings: a base value, NaN when unset, that MyYAxisRenderer centres its
 * labels on; an optional text that replaces the bottom label; and a stored limit line colour.
 */
package com.velvino.chart.output.customer;

import com.github.mikephil.charting.components.YAxis;

public class MyYAxis extends YAxis {

    private float baseValue = Float.NaN;
    private String minValue;
    private int limitLineColor;

    public MyYAxis() {
    }

    public MyYAxis(AxisDependency position) {
        super(position);
    }

    /**
     * A non-empty value makes MyYAxisRenderer draw only two labels, with this text at the bottom.
     */
    public void setShowMaxAndUnit(String minValue) {
        this.minValue = minValue;
    }

    public float getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public int getLimitLineColor() {
        return limitLineColor;
    }

    public void setLimitLineColor(int limitLineColor) {
        this.limitLineColor = limitLineColor;
    }

    @Override
    public String getLongestLabel() {
        // A fixed seven-character label reserves the same axis width whatever the data.
        return "0.00000";
    }
}
