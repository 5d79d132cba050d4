/*
 * Keeps other charts panned and zoomed along x in step with one source chart. After each scale,
 * translate, double tap or gesture end on the source, it copies the x values of the source's touch
 * matrix onto every visible destination chart. Each destination keeps its own y scale and y
 * offset.
 */
package com.velvino.chart.output.customer;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Makes the other charts follow the source chart's horizontal zoom and pan.
 */
public class CoupleChartGestureListener implements OnChartGestureListener {
    private final Chart srcChart;
    private final Chart[] dstCharts;

    public CoupleChartGestureListener(Chart srcChart, Chart[] dstCharts) {
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncCharts();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        syncCharts();
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
    }

    /** Copies the source chart's x scale and x translation onto each visible destination chart. */
    public void syncCharts() {
        // Each destination's whole matrix is read into dst, so only its x entries are overwritten.
        float[] src = new float[9];
        float[] dst = new float[9];
        srcChart.getViewPortHandler().getMatrixTouch().getValues(src);
        for (Chart chart : dstCharts) {
            if (chart == null || chart.getVisibility() != View.VISIBLE) {
                continue;
            }
            Matrix matrix = chart.getViewPortHandler().getMatrixTouch();
            matrix.getValues(dst);
            dst[Matrix.MSCALE_X] = src[Matrix.MSCALE_X];
            dst[Matrix.MTRANS_X] = src[Matrix.MTRANS_X];
            matrix.setValues(dst);
            // Example: a source x scale of 2 and x offset of -300 give the destination those same
            // two values. Refresh then applies the matrix to that chart's viewport within its own
            // limits and redraws the chart.
            chart.getViewPortHandler().refresh(matrix, chart, true);
        }
    }
}
