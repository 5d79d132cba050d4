/*
 * Draws y-axis labels and horizontal grid lines at evenly spaced rows across the chart content
 * area, instead of at the library's computed value positions. Both methods divide the content
 * height by the entry count minus one, so labels and grid lines fall on the same rows. The grid
 * then moves its top and bottom rows inward by an offset based on label height. The zero line is
 * still drawn by the library's drawZeroLine.
 */
package com.velvino.chart.output.customer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class GWYAxisRenderer extends YAxisRenderer {
    /**
     * Set in the constructor to the same axis that is passed to the superclass; both overrides
     * read the entry count and style settings from it.
     */
    protected YAxis mYAxis;

    public GWYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mYAxis = yAxis;
    }

    /**
     * Ignores the library positions and spaces labels evenly over the content height. For example,
     * with a height of 300 and 4 entries the step is 100, so labels sit at 300, 200, 100 and 0
     * below the content top, each plus offset.
     */
    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        float offsetY = 0;

        float bottom = mViewPortHandler.contentBottom();
        float top = mViewPortHandler.contentTop();
        float space = (bottom - top);
        // draw
        for (int i = 0; i < mYAxis.mEntryCount; i++) {

            String text = mYAxis.getFormattedLabel(i);

            // With the top label disabled, the last entry is skipped; that entry's row is exactly
            // the content top.
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount-1)
                break;

            int h = Utils.calcTextHeight(mAxisLabelPaint, text);
            offsetY = (space / (mYAxis.mEntryCount - 1));

            float labelY = bottom - (i * offsetY) + offset;
            // keep the label inside the content area
            if (labelY - h < mViewPortHandler.contentTop()) {
                // A label that would rise above the content top is pinned just below it; for
                // example, an offset of 4 places it at contentTop + 13.
                labelY = mViewPortHandler.contentTop() + offset * 2.5f+3;
            } else if (labelY + (h / 2) > mViewPortHandler.contentBottom()) {
                // A label whose baseline plus half its text height would pass the content bottom
                // is lifted to 3 pixels above that bottom.
                labelY = mViewPortHandler.contentBottom() - 3;
            }
            c.drawText(text, fixedPosition, labelY, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {

        if (!mYAxis.isEnabled())
            return;

        float[] mGetTransformedPositionsBuffer = new float[2];

        if (mYAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());

            Path gridLinePath = new Path();

            float offsetY = 0;
            float bottom = mViewPortHandler.contentBottom();
            float top = mViewPortHandler.contentTop();
            float space = (bottom - top);

            // The height of one letter gives an approximate label height without measuring every
            // label.
            float h = Utils.calcTextHeight(mAxisLabelPaint, "A");
            // Example: a y offset of 5 and a letter height of 10 give 9, so the bottom row moves 9
            // pixels up and the top row 9 pixels down.
            offsetY = (mYAxis.getYOffset() + (h / 2.5f));
            // draw
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                float topY;
                if (i == mYAxis.mEntryCount - 1)
                    topY = bottom - (i * space / (mYAxis.mEntryCount - 1)) + offsetY;
                else if(i == 0)
                    topY = bottom - (i * space / (mYAxis.mEntryCount - 1)) - offsetY;
                else
                    topY = bottom - (i * space / (mYAxis.mEntryCount - 1));

                gridLinePath.moveTo(mViewPortHandler.offsetLeft(), topY);
                gridLinePath.lineTo(mViewPortHandler.contentRight(), topY);
                c.drawPath(gridLinePath, mGridPaint);
                // The path is reset after each draw so the next row is a single new segment and
                // earlier rows are not drawn again.
                gridLinePath.reset();
            }

        }

        if (mYAxis.isDrawZeroLineEnabled()) {

            // draw zero line
            mGetTransformedPositionsBuffer[0] = 0;
            mGetTransformedPositionsBuffer[1] = 0;

            // The zero value is converted into this local buffer, but drawZeroLine receives only
            // the canvas.
            mTrans.pointValuesToPixel(mGetTransformedPositionsBuffer);
            drawZeroLine(c);
        }
    }
}
