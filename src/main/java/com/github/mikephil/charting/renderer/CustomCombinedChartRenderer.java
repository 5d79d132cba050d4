/*
 * Builds one child renderer for each draw-order entry of a MyCombinedChart, then forwards buffer
 * setup and data drawing to the children in list order, so a later entry paints over an earlier
 * one. Line entries get the custom line renderer. Candle and stick entries each get a candle
 * renderer, and the stick one reads the chart's stick data sets instead of its candle data.
 * Highlight lines are drawn here, once per highlight, not by the children.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.StickData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.velvino.chart.output.customer.MyCombinedChart;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a MyCombinedChart's line, candle and stick data in the chart's draw order, and the
 * crosshair of the highlighted data set. No bar, bubble or scatter data is built by this project,
 * so those draw-order entries have no renderer.
 */
public class CustomCombinedChartRenderer extends DataRenderer {
    private final MyCombinedChart mChart;
    private final List<DataRenderer> mRenderers = new ArrayList<>();

    public CustomCombinedChartRenderer(MyCombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        createRenderers();
    }

    public void createRenderers() {
        // Cleared first so that calling this again rebuilds the list instead of doubling it.
        mRenderers.clear();
        for (MyCombinedChart.DrawOrder order : mChart.getCustomDrawOrder()) {
            if (order == MyCombinedChart.DrawOrder.LINE) {
                mRenderers.add(new CustomLineChartRenderer(mChart, mAnimator, mViewPortHandler));
            } else if (order == MyCombinedChart.DrawOrder.CANDLE) {
                mRenderers.add(new CandleStickChartRenderer(mChart, mAnimator, mViewPortHandler));
            } else if (order == MyCombinedChart.DrawOrder.STICK) {
                mRenderers.add(new CandleStickChartRenderer(mChart, mAnimator, mViewPortHandler) {
                    @Override
                    protected List<ICandleDataSet> getDataSets() {
                        // Qualified with the outer this to reach the MyCombinedChart, which has
                        // getStickData. Returns null when the chart holds no stick data.
                        StickData data = CustomCombinedChartRenderer.this.mChart.getStickData();
                        return data == null ? null : data.getDataSets();
                    }
                });
            }
        }
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : mRenderers) {
            renderer.initBuffers();
        }
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawData(c);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedData data = mChart.getData();
        if (data == null) return;
        for (Highlight h : indices) {
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = data.getDataSetByHighlight(h);
            // A highlight that matches no data set falls back to the left-axis transformer, so its
            // lines are still drawn rather than skipped.
            drawHighlightLines(c, h, set, mChart.getTransformer(set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency()));
        }
    }
}
