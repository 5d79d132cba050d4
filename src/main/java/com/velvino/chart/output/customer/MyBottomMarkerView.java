/*
 * A marker view that shows a time string in one TextView. The string is stored beforehand through
 * setData and is shown unchanged on every refresh, whatever entry is highlighted.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.velvino.chart.R;

public class MyBottomMarkerView extends MarkerView {

    private final TextView markerTv;

    private String time;

    public MyBottomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv = (TextView) findViewById(R.id.marker_tv);
        markerTv.setTextSize(10);
    }
public void setTextColor(int foreColor,int backCloror){
    // A zero color means the current color is kept, so the text color and the background can each
    // be set alone.
    if(foreColor!=0)
        markerTv.setTextColor(foreColor);
    if(backCloror!=0)
        markerTv.setBackgroundColor(backCloror);
}
    public void setData(String strTime) {
        this.time = strTime;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        markerTv.setText(time);
    }
}
