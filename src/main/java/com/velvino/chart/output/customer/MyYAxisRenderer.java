/*
 * Renders y labels for MyYAxis. With a base value set, entries are spread evenly from the minimum
 * through the base and the same distance beyond it. Labels are coloured by their place relative to
 * the middle entry and nudged to stay inside the content area.
 */
package com.velvino.chart.output.customer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyYAxisRenderer extends YAxisRenderer {
    protected MyYAxis mYAxis;
    /**
     * colors used to draw different y-label entries text
     */

    public int NeutralColor = Color.parseColor("#666666");
    public int IncreasingColor = Color.parseColor("#ff3d02");
    public int DecreasingColor = Color.parseColor("#35c565");

    public MyYAxisRenderer(ViewPortHandler viewPortHandler, MyYAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mYAxis = yAxis;
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        if (Float.isNaN(mYAxis.getBaseValue())) {
            super.computeAxisValues(min, max);
        } else {
            float baseValue = mYAxis.getBaseValue();
            int labelCount = mYAxis.getLabelCount();
            // The base sits in the middle and max is not read, e.g. base 100, min 94 and 3 labels
            // give step 2 and seven entries, 94 to 106, with 100 at index 3.
            float step = (baseValue - min) / labelCount;

            int entriesLength = labelCount * 2 + 1;
            mYAxis.mEntryCount = entriesLength;
            mYAxis.mEntries = new float[mYAxis.mEntryCount];
            for (int i = 0; i < entriesLength; i++) {
                mYAxis.mEntries[i] = min;
                min += step;
            }
        }
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // When the replacement text is set, only two labels are drawn: that text at the bottom and
        // entry 1's label near the top.
        if (!TextUtils.isEmpty(mYAxis.getMinValue())) {
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                String text = mYAxis.getFormattedLabel(i);
                if (i == 0) {
                    text = mYAxis.getMinValue();
                }
                if (i == 1) {
                    c.drawText(text, fixedPosition, mViewPortHandler.offsetTop()+2 * offset+5, mAxisLabelPaint);
                } else if (i == 0) {
                    c.drawText(text, fixedPosition,  mViewPortHandler.contentBottom()-3, mAxisLabelPaint);
                }
            }
        } else {
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                String text = mYAxis.getFormattedLabel(i);
                // Stops at the top entry when its label is disabled, since it is the last one.
                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                    return;
                }
                int textHeight = Utils.calcTextHeight(mAxisLabelPaint, text);
                // Positions hold x,y pairs, so the y is at index 2i+1; labels that would cross the
                // top or bottom are pinned inside, and others lose the added offset.
                float py = positions[i * 2 + 1] + offset;
                if (py - textHeight < mViewPortHandler.contentTop()) {
                    py = mViewPortHandler.contentTop() + 3 + 2.5F* offset;
                } else if (py + textHeight / 2 > mViewPortHandler.contentBottom()) {
                    py = mViewPortHandler.contentBottom()-3;
                } else {
                    py -= offset;
                }
                Paint paint = mAxisLabelPaint;
                // For seven entries the middle index is 3, so indices 0 to 2 use the decreasing
                // colour, 3 neutral and 4 to 6 increasing; the colour stays set on the shared
                // label paint.
                if (i < (mYAxis.mEntryCount - 1) / 2) {
                    paint.setColor(getDecreasingColor());
                } else if (i > (mYAxis.mEntryCount - 1) / 2) {
                    paint.setColor(getIncreasingColor());
                } else {
                    paint.setColor(getNeutralColor());
                }

                // At index 3, the middle of seven entries, a leading minus sign is dropped.
                if(i==3&&text.substring(0,1).equals("-")){
                    text = text.substring(1,text.length());
                }

                c.drawText(text, fixedPosition, py, mAxisLabelPaint);
            }
        }


    }

    public int getNeutralColor() {
        return NeutralColor;
    }

    public void setNeutralColor(int neutralColor) {
        NeutralColor = neutralColor;
    }

    public int getIncreasingColor() {
        return IncreasingColor;
    }

    public void setIncreasingColor(int increasingColor) {
        IncreasingColor = increasingColor;
    }

    public int getDecreasingColor() {
        return DecreasingColor;
    }

    public void setDecreasingColor(int decreasingColor) {
        DecreasingColor = decreasingColor;
    }
}
