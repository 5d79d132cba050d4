/*
 * Takes over the drawing of each line data set. Sets in CIRCLE or STICK mode are drawn here from
 * the pixel positions of their visible points. Every other set, including a plain LineDataSet
 * whose mode reads as null, goes to the stock line renderer.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CustomLineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer that also draws CustomLineDataSet's circle mode (a small ring on each point) and
 * stick mode (a vertical bar from zero to each value, as for MACD).
 */
public class CustomLineChartRenderer extends LineChartRenderer {

    public CustomLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, ILineDataSet set) {
        CustomLineDataSet.Mode mode = set instanceof CustomLineDataSet ? ((CustomLineDataSet) set).getCustomMode() : null;
        if (mode != CustomLineDataSet.Mode.CIRCLE && mode != CustomLineDataSet.Mode.STICK) {
            super.drawDataSet(c, set);
            return;
        }
        // Pixel positions come as x, y pairs, so the loops below step through them two at a time.
        float[] pts = visiblePixels(set);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        if (mode == CustomLineDataSet.Mode.CIRCLE) {
            float radius = Utils.convertDpToPixel(1.5f);
            for (int i = 0; i < pts.length; i += 2) {
                c.drawCircle(pts[i], pts[i + 1], radius, mRenderPaint);
            }
        } else {
            // Only the y pixel of value 0 is used, as the baseline. With zero at y 200 and a point
            // at y 120, the stick spans y 120 to 200, and a negative value draws below the
            // baseline.
            float[] zero = {0f, 0f};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(zero);
            for (int i = 0; i < pts.length; i += 2) {
                c.drawLine(pts[i], zero[1], pts[i], pts[i + 1], mRenderPaint);
            }
        }
    }
}
