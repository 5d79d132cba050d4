/*
 * Marker view with one 10-unit text view that shows a float through its DecimalFormat, two
 * decimals by default. setData stores the value and refreshContent writes it out, while setText
 * writes a value immediately.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.velvino.chart.R;

import java.text.DecimalFormat;

import www.com.library.util.DecimalFormatUtils;

public class MyRightMarkerView extends MarkerView {
    private TextView markerTv;

    private DecimalFormat mFormat;

    private float num;

    public MyRightMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mFormat = DecimalFormatUtils.getDecimalFormat("#0.00");
        markerTv = findViewById(R.id.marker_tv);
        markerTv.setTextSize(10);
    }

    public MyRightMarkerView(Context context, int layoutResource,DecimalFormat mFormat) {
        super(context, layoutResource);
        this.mFormat = mFormat;
        markerTv = findViewById(R.id.marker_tv);
        markerTv.setTextSize(10);
    }

    /**
     * A zero for either colour leaves that property unchanged, so callers pass 0 to set only the
     * background.
     */
    public void setTextColor(int mTextColor, int mBackColor) {
        if (mTextColor != 0)
            markerTv.setTextColor(mTextColor);
        if (mBackColor != 0)
            markerTv.setBackgroundColor(mBackColor);
    }

    public void setmFormat(DecimalFormat mFormat) {
        this.mFormat = mFormat;
    }

    public void setData(float num) {
        this.num = num;
    }

    public void setText(float num){
        markerTv.setText(mFormat.format(num));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Shows the value stored by setData; the entry and highlight are not read.
        markerTv.setText(mFormat.format(num));
    }
}
