/*
 * Draws x-axis labels and vertical grid lines at five evenly spaced pixel positions across the
 * content area, not at the axis's computed entries. Each label is looked up in the axis's label
 * collection by the truncated data x found under its pixel, and it is shifted sideways to stay
 * inside the content bounds. Both passes read the content edges from the chart passed in.
 */
package com.velvino.chart.output.customer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyXAxisRenderer extends XAxisRenderer {

    protected MyXAxis mXAxis;
    private final BarLineChartBase mChart;
    /**
     * Five positions give four gaps, e.g. content from 20 to 420 puts labels at 20, 120, 220, 320
     * and 420.
     */
    public static final int DEFAULT_SHOW_LABEL_COUNT = 5;

    public MyXAxisRenderer(ViewPortHandler viewPortHandler, MyXAxis xAxis, Transformer trans, BarLineChartBase chart) {
        super(viewPortHandler, xAxis, trans);
        mXAxis = xAxis;
        mChart = chart;
    }


    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] vals = new float[]{0, 0};

        float interval = (mChart.getViewPortHandler().contentRight() - mChart.getViewPortHandler().contentLeft()) / (DEFAULT_SHOW_LABEL_COUNT - 1);
        for (int i = 0; i < DEFAULT_SHOW_LABEL_COUNT; i++) {
            float x = mChart.getViewPortHandler().contentLeft() + interval * i;
            // The last position is set exactly to contentRight instead of the accumulated product.
            if (i == DEFAULT_SHOW_LABEL_COUNT - 1) {//最大值
                x = mChart.getViewPortHandler().contentRight();
            }
            vals[0] = x;
            // Converts the pixel x to a data x through the transformer; only the first slot is
            // used.
            mTrans.pixelsToValue(vals);
            String label = "";
            // Positions with no label draw an empty string.
            if (mXAxis.getXLabels().get((int) vals[0]) != null) {
                label = mXAxis.getXLabels().get((int) vals[0]);
            }

            float width = Utils.calcTextWidth(mAxisLabelPaint, label) / 2;

            // The label is centred on x unless half its width crosses an edge, e.g. half width 30
            // at x 420 with right edge 420 moves it to 390.
            if (width + x > mChart.getViewPortHandler().contentRight()) {
                x = mChart.getViewPortHandler().contentRight() - width;
            } else if (x - width < mChart.getViewPortHandler().contentLeft()) {
                x = mChart.getViewPortHandler().contentLeft() + width;
            }

            // The label's top sits at the axis position: its baseline is one text height below.
            float y = pos + Utils.calcTextHeight(mAxisLabelPaint, label);

            c.drawText(label, x, y, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {

        // Grid lines are skipped when the axis or its grid is disabled.
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        float[] vals = new float[]{
                0, 0
        };
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());


        float interval = (mChart.getViewPortHandler().contentRight() - mChart.getViewPortHandler().contentLeft()) / (DEFAULT_SHOW_LABEL_COUNT - 1);
        for (int i = 0; i < DEFAULT_SHOW_LABEL_COUNT; i++) {
            float x = mChart.getViewPortHandler().contentLeft() + interval * i;

            if (i == DEFAULT_SHOW_LABEL_COUNT - 1) {//最大值
                x = mChart.getViewPortHandler().contentRight();
            }
            vals[0] = x;
            Path gridLinePath = new Path();
            // Each line spans from the top offset down to contentBottom at one of the five
            // positions.
            gridLinePath.moveTo(x, mViewPortHandler.offsetTop());
            gridLinePath.lineTo(x, mViewPortHandler.contentBottom());
            c.drawPath(gridLinePath, mGridPaint);

        }


    }
}
