package com.velvino.chart.output.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CopyLineChart;

/**
 * Small buy and sell price line chart of the order screens, with the current buy and sell prices
 * boxed at its right edge.
 */
public class MyLightningLineChart extends CopyLineChart {
    private boolean hasPrices;

    public MyLightningLineChart(Context context) {
        super(context);
    }

    public MyLightningLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLightningLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLightningPrice(String buyPrice, String sellPrice) {
        hasPrices = buyPrice != null && sellPrice != null;
        super.setLightningPrice(buyPrice, sellPrice);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData != null && hasPrices) {
            drawLightningPrice(canvas);
        }
    }
}
