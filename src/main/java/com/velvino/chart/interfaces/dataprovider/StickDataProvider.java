package com.velvino.chart.interfaces.dataprovider;

import com.github.mikephil.charting.data.StickData;

/**
 * A chart that holds stick (open-high-low-close bar) data.
 */
public interface StickDataProvider {
    StickData getStickData();
}
