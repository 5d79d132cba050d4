/*
 * Holds one bar's time, open, high, low, last, change, range and volume as public fields. A bar
 * can be built empty and filled field by field, or all at once through the eight-argument
 * constructor.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;

/**
 * One K-line bar; priceTime is in seconds.
 */
public class GTTKDataModel implements Serializable {
    public int priceTime;
    public double openPrice;
    public double highPrice;
    public double lowPrice;
    public double lastPrice;
    public double changePrice;
    public double range;
    public double volume;

    public GTTKDataModel() {
    }

    /**
     * Arguments are assigned by position, so callers must pass time, open, high, low, last,
     * change, range and volume in that order.
     */
    public GTTKDataModel(int priceTime, double openPrice, double highPrice, double lowPrice, double lastPrice, double changePrice, double range, double volume) {
        this.priceTime = priceTime;
        this.openPrice = openPrice;
        this.highPrice = highPrice;
        this.lowPrice = lowPrice;
        this.lastPrice = lastPrice;
        this.changePrice = changePrice;
        this.range = range;
        this.volume = volume;
    }

    @Override
    public String toString() {
        // Volume is left out of the text.
        return "GTTKDataModel{priceTime=" + priceTime + ", open=" + openPrice + ", high=" + highPrice + ", low=" + lowPrice + ", last=" + lastPrice + ", change=" + changePrice + ", range=" + range + '}';
    }
}
