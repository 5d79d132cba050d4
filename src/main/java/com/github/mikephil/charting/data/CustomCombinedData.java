/*
 * Adds a stick part to CombinedData and puts it into the list of all parts, so code that walks
 * that list also reaches the stick data.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Combined data that can also hold stick data, placed after the candle data.
 */
public class CustomCombinedData extends CombinedData {
    private StickData mStickData;

    public void setData(StickData data) {
        mStickData = data;
        notifyDataChanged();
    }

    public StickData getStickData() {
        return mStickData;
    }

    @Override
    public List<BarLineScatterCandleBubbleData> getAllData() {
        List<BarLineScatterCandleBubbleData> all = super.getAllData();
        if (mStickData != null) {
            // Example: with [line, candle, bubble] from super, the candle is at index 1 and the
            // sticks go in at 2. With no candle they go before a trailing bubble part, or else at
            // the end.
            int at = getCandleData() != null ? all.indexOf(getCandleData()) + 1
                    : all.size() - (getBubbleData() != null ? 1 : 0);
            all.add(at, mStickData);
        }
        return all;
    }
}
