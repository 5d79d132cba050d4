/*
 * Builds a MyCombinedChart of three candles plus an MA5 line in stick mode. It adds marker views
 * and a DataParse holding one dated bar per candle, then draws the chart at 400 by 300. It checks
 * the x range and left axis minimum, that a tap on bar 1 selects x = 1, and that after a redraw
 * the bottom marker shows that bar's date.
 */
package com.velvino.chart.output.customer;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CustomCombinedData;
import com.github.mikephil.charting.data.CustomLineDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.velvino.chart.R;
import com.velvino.chart.output.bean.DataParse;
import com.velvino.chart.output.bean.KLineBean;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTKDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyCombinedChartTest {

    @Test
    public void candlesWithIndicatorDrawAndTapHighlightsBarUnderFinger() {
        ChartConfig.instance().readPrefrence(RuntimeEnvironment.getApplication(), "");
        MyCombinedChart chart = new MyCombinedChart(RuntimeEnvironment.getApplication());
        DataParse parse = new DataParse();
        for (int i = 0; i < 3; i++) {
            parse.getkModel().add(new GTTKDataModel(i, 10, 12, 9, 11, 0, 0, 0));
            KLineBean bean = new KLineBean();
            // Each bar gets its own date string in candle order, so bar 1 has the second one.
            bean.date = "01/0" + (i + 1) + "/2026";
            parse.getKLineDatas().add(bean);
        }
        MyBottomMarkerView bottom = new MyBottomMarkerView(RuntimeEnvironment.getApplication(), R.layout.mymarkerview);
        // Only the bottom marker is kept in a variable, because the last assertion reads its text.
        chart.setMarker(new MyRightMarkerView(RuntimeEnvironment.getApplication(), R.layout.mymarkerview), bottom,
                new MyRightMarkerView(RuntimeEnvironment.getApplication(), R.layout.mymarkerview), new CustomCombinedData(), parse);
        CustomCombinedData data = new CustomCombinedData();
        // CandleEntry takes x, high, low, open and close. The lows are 9, 10 and 8, so the lowest
        // value is 8, which the left axis minimum check expects within 0.5.
        data.setData(new CandleData(new CandleDataSet(new ArrayList<>(Arrays.asList(new CandleEntry(0, 12, 9, 10, 11),
                new CandleEntry(1, 13, 10, 11, 12), new CandleEntry(2, 12, 8, 12, 9))), "KLine")));
        CustomLineDataSet ma = new CustomLineDataSet(new ArrayList<>(Arrays.asList(new Entry(0, 10), new Entry(1, 11), new Entry(2, 10))), "MA5");
        ma.setCustomMode(CustomLineDataSet.Mode.STICK);
        data.setData(new LineData(ma));
        chart.setData(data);
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        // Candles add half a bar of space on each side, so the visible x range starts at -0.5.
        assertEquals(-0.5f, chart.getLowestVisibleX(), 0f);
        assertEquals(8f, chart.getAxisLeft().getAxisMinimum(), 0.5f);

        final Highlight[] selected = new Highlight[1];
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                selected[0] = h;
            }

            @Override
            public void onNothingSelected() {
            }
        });
        float[] bar1 = {1f, 11f};
        // Bar 1's MA value is mapped to pixels, so the tap lands on that bar whatever offsets the
        // chart uses.
        chart.getTransformer(ma.getAxisDependency()).pointValuesToPixel(bar1);
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar1[0], bar1[1], 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar1[0], bar1[1], 0));
        assertEquals(1f, selected[0].getX(), 0f);
        // The chart is redrawn so the markers update for the new highlight.
        chart.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        // The bottom marker shows the date of the KLineBean at the highlighted index, here bar 1.
        assertEquals("01/02/2026", ((TextView) bottom.findViewById(R.id.marker_tv)).getText().toString());
    }
}
