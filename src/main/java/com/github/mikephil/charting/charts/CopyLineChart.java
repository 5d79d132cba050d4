package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.CustomLineChartRenderer;

/**
 * Line chart on the mapping base, so it can carry drawing paths, order lines and price boxes. Its
 * lines are drawn by CustomLineChartRenderer, which also knows the circle and stick line modes.
 */
public class CopyLineChart extends BarLineChartMappingBase<LineData> implements LineDataProvider {

    public CopyLineChart(Context context) {
        super(context);
    }

    public CopyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new CustomLineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }
}
