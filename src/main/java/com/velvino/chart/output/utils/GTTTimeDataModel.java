/*
 * Holds one intraday point's time, price and average price as public fields, with a toString that
 * prints all three.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;

/**
 * One intraday point; mTime is in seconds.
 */
public class GTTTimeDataModel implements Serializable {
    public int mTime;
    public double mPrice;
    public double mAvgPrice;

    @Override
    public String toString() {
        return "GTTTimeDataModel{mTime=" + mTime + ", mPrice=" + mPrice + ", mAvgPrice=" + mAvgPrice + '}';
    }
}
