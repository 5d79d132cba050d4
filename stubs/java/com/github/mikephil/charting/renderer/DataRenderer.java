/* Stand-in for MPAndroidChart (not served by Maven Central), written from this project's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(2f);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    public Paint getPaintHighlight() {
        return mHighlightPaint;
    }

    public abstract void initBuffers();

    public abstract void drawData(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    /** Crosshair through the highlighted x and y of a set that allows highlighting; the point is kept on the highlight. */
    protected void drawHighlightLines(Canvas c, Highlight h, IBarLineScatterCandleBubbleDataSet<?> set, Transformer trans) {
        float[] pts = {h.getX(), h.getY()};
        trans.pointValuesToPixel(pts);
        h.setDraw(pts[0], pts[1]);
        if (set == null || !set.isHighlightEnabled()) return;
        // The library also applies the set's highlight line width and dash effect here, whereas
        // this stub keeps the paint's current stroke width and effect.
        mHighlightPaint.setColor(set.getHighLightColor());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mHighlightPaint);
        }
    }

    /** First and last index of the entries on screen, taking in the entry just outside each side. */
    protected static <E extends Entry> int[] visibleBounds(IDataSet<E> set, BarLineScatterCandleBubbleDataProvider chart) {
        E from = set.getEntryForXValue(chart.getLowestVisibleX(), Float.NaN, DataSet.Rounding.DOWN);
        E to = set.getEntryForXValue(chart.getHighestVisibleX(), Float.NaN, DataSet.Rounding.UP);
        // The library's visible range adds no extra entry beyond each side and scales its length
        // by the animator's x phase, whereas this stub does neither.
        int min = from == null ? 0 : Math.max(0, set.getEntryIndex(from) - 1);
        int max = to == null ? set.getEntryCount() - 1 : Math.min(set.getEntryCount() - 1, set.getEntryIndex(to) + 1);
        return new int[]{min, max};
    }
}
