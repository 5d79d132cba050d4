package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.Arrays;

/**
 * Open-high-low-close data drawn as bars (sticks) rather than candle bodies.
 */
public class StickData extends BarLineScatterCandleBubbleData<ICandleDataSet> {
    public StickData() {
    }

    public StickData(ICandleDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
