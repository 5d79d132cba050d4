/* Stand-in for MPAndroidChart (not served by Maven Central), written from this project's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each line set as a straight or smoothed path, with optional fill below it and circles on its points. */
public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;
    protected final Path mPath = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    /** Pixel positions of the visible entries, as x, y pairs. */
    protected float[] visiblePixels(ILineDataSet set) {
        int[] b = visibleBounds(set, mChart);
        int n = Math.max(0, b[1] - b[0] + 1);
        float[] pts = new float[n * 2];
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(b[0] + i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        float[] pts = visiblePixels(set);
        if (pts.length == 0) return;
        mPath.reset();
        mPath.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            // The library also has stepped and horizontal-bezier modes, which this stub draws as
            // straight segments.
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // control points along the neighbours' directions, a fifth of the way
                int before = Math.max(0, i - 4), after = Math.min(pts.length - 2, i + 2);
                // The fixed 0.2 stands where the library uses the set's cubic intensity.
                mPath.cubicTo(pts[i - 2] + (pts[i] - pts[before]) * 0.2f, pts[i - 1] + (pts[i + 1] - pts[before + 1]) * 0.2f,
                        pts[i] - (pts[after] - pts[i - 2]) * 0.2f, pts[i + 1] - (pts[after + 1] - pts[i - 1]) * 0.2f, pts[i], pts[i + 1]);
            } else {
                mPath.lineTo(pts[i], pts[i + 1]);
            }
        }
        if (set.isDrawFilledEnabled()) drawFill(c, set, pts);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        c.drawPath(mPath, mRenderPaint);
        if (set.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getCircleColor());
            // The library also punches a hole in each circle when the set enables it, whereas this
            // stub draws solid circles only.
            for (int i = 0; i < pts.length; i += 2) c.drawCircle(pts[i], pts[i + 1], set.getCircleRadius(), mRenderPaint);
        }
    }

    /** Fills between the line and the fill formatter's value, or the content bottom without one. */
    private void drawFill(Canvas c, ILineDataSet set, float[] pts) {
        float baseY = mViewPortHandler.contentBottom();
        if (set.getFillFormatter() != null) {
            float[] base = {0f, set.getFillFormatter().getFillLinePosition(set, mChart)};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(base);
            baseY = base[1];
        }
        Path fill = new Path(mPath);
        fill.lineTo(pts[pts.length - 2], baseY);
        fill.lineTo(pts[0], baseY);
        fill.close();
        Drawable d = set.getFillDrawable();
        if (d != null) {
            int save = c.save();
            c.clipPath(fill);
            // The library sizes the fill drawable to the whole content area, whereas this stub
            // spans only the first to the last visible point.
            d.setBounds((int) pts[0], (int) mViewPortHandler.contentTop(), (int) pts[pts.length - 2], (int) mViewPortHandler.contentBottom());
            d.draw(c);
            c.restoreToCount(save);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        for (Highlight h : indices) {
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            drawHighlightLines(c, h, set, t);
        }
    }
}
