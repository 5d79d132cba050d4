package com.velvino.chart.output.customer;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * Marker for the left side of the intraday chart, inflated from the given layout.
 */
public class MyLeftMarkerView extends MarkerView {
    public MyLeftMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
