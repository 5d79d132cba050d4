/*
 * Gives the mapping base chart the four getters of CombinedDataProvider, each reading one part of
 * the chart's CombinedData. The base class keeps that data in mData, and these getters only pass
 * through to it, so renderers and highlighters that take this chart as their provider see its
 * line, bar, candle and bubble parts.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;

/**
 * Combined (candle, stick and line) chart on the mapping base. The subclass sets the renderer and
 * highlighter that know its draw order.
 */
public class CopyCombinedChart extends BarLineChartMappingBase<CombinedData> implements CombinedDataProvider {

    public CopyCombinedChart(Context context) {
        super(context);
    }

    public CopyCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        // Null before any data is set, and also when the combined data has no line part, so
        // callers must handle both cases the same way.
        return mData == null ? null : mData.getLineData();
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public CandleData getCandleData() {
        return mData == null ? null : mData.getCandleData();
    }

    @Override
    public BubbleData getBubbleData() {
        return mData == null ? null : mData.getBubbleData();
    }
}
