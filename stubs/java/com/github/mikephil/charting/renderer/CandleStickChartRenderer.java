/* Stand-in for MPAndroidChart (not served by Maven Central), written from this project's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws candles (shadow and body), or open-high-low-close bars when a set hides the candle body. */
public class CandleStickChartRenderer extends DataRenderer {
    protected CandleDataProvider mChart;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /** The sets this renderer draws. */
    protected List<ICandleDataSet> getDataSets() {
        CandleData data = mChart.getCandleData();
        return data == null ? null : data.getDataSets();
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        List<ICandleDataSet> sets = getDataSets();
        if (sets == null) return;
        for (ICandleDataSet set : sets) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ICandleDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float space = set.getBarSpace();
        float phaseY = mAnimator.getPhaseY();
        int[] b = visibleBounds(set, mChart);
        float[] p = new float[8];
        mRenderPaint.setStrokeWidth(set.getShadowWidth());
        for (int j = b[0]; j <= b[1]; j++) {
            CandleEntry e = set.getEntryForIndex(j);
            if (e == null) continue;
            float x = e.getX(), open = e.getOpen(), close = e.getClose();
            boolean up = close > open, down = close < open;
            int color = up ? set.getIncreasingColor() : down ? set.getDecreasingColor() : set.getNeutralColor();
            p[0] = x; p[1] = e.getHigh() * phaseY; p[2] = x; p[3] = e.getLow() * phaseY;
            p[4] = x - 0.5f + space; p[5] = open * phaseY; p[6] = x + 0.5f - space; p[7] = close * phaseY;
            trans.pointValuesToPixel(p);
            // When the shadow is not coloured like the candle, the library uses the set's shadow
            // colour, or the entry's colour when none is set, whereas this stub uses the neutral
            // colour.
            mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getNeutralColor());
            mRenderPaint.setStyle(Paint.Style.STROKE);
            if (set.getShowCandleBar()) {
                float top = Math.min(p[5], p[7]), bottom = Math.max(p[5], p[7]);
                c.drawLine(p[0], p[1], p[0], top, mRenderPaint);
                c.drawLine(p[0], bottom, p[0], p[3], mRenderPaint);
                mRenderPaint.setColor(color);
                mRenderPaint.setStyle(up ? set.getIncreasingPaintStyle() : down ? set.getDecreasingPaintStyle() : Paint.Style.STROKE);
                if (top == bottom) c.drawLine(p[4], top, p[6], top, mRenderPaint);
                else c.drawRect(p[4], top, p[6], bottom, mRenderPaint);
            } else {
                mRenderPaint.setColor(color);
                c.drawLine(p[0], p[1], p[2], p[3], mRenderPaint);
                c.drawLine(p[4], p[5], p[0], p[5], mRenderPaint);
                c.drawLine(p[0], p[7], p[6], p[7], mRenderPaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        List<ICandleDataSet> sets = getDataSets();
        if (sets == null) return;
        for (Highlight h : indices) {
            if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= sets.size()) continue;
            ICandleDataSet set = sets.get(h.getDataSetIndex());
            // The library centres the crosshair on the midpoint of the entry's high and low,
            // whereas this stub uses the highlight's own x and y.
            drawHighlightLines(c, h, set, mChart.getTransformer(set.getAxisDependency()));
        }
    }
}
