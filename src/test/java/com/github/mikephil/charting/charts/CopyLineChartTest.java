/*
 * Tests CopyLineChart on a 300 by 200 chart with no offsets, built by chart(). It checks the
 * value-to-pixel mapping, that a tap highlights the nearest entry, panning while zoomed, and the
 * long-press crosshair of CustomBarLineChartTouchListener. A last test checks the right axis range
 * of MyLineChart. Touches go through dispatchTouchEvent, so the chart's touch listener handles
 * them as it would a finger.
 */
package com.github.mikephil.charting.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import com.velvino.chart.listener.CustomBarLineChartTouchListener;
import com.velvino.chart.listener.OnChartHighLightListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CopyLineChartTest {

    /** A 300 x 200 chart of (0,1) (1,3) (2,2), drawn edge to edge. */
    private static CopyLineChart chart() {
        CopyLineChart chart = new CopyLineChart(RuntimeEnvironment.getApplication());
        // With zero offsets the content area is the whole 300 × 200 view, so the pixel arithmetic
        // below needs no margins.
        chart.setViewPortOffsets(0, 0, 0, 0);
        chart.setData(new LineData(new LineDataSet(new ArrayList<>(Arrays.asList(
                new Entry(0, 1), new Entry(1, 3), new Entry(2, 2))), "KLine")));
        chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Layout gives the chart its size, which the transforms need.
        chart.layout(0, 0, 300, 200);
        return chart;
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Each event has the same down and event time. The long press waits for looper time
        // instead.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void mapsValuesToPixelsAndBack() {
        CopyLineChart chart = chart();
        // The chart is drawn once so its axis ranges and transform are in place before the
        // mapping.
        chart.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // y spans 1..3 plus 10 % of the range each way: 0.8..3.2 over 200 px
        float[] pts = {1f, 3f};
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
        // x = 1 lies halfway across the range 0..2, so it maps to 150 of 300 px.
        assertEquals(150f, pts[0], 0.01f);
        // y = 3 is 2.2 above the bottom value of 0.8 in a span of 2.4, so it maps to about 200 -
        // 183.33 = 16.67 px from the top.
        assertEquals(200f - 2.2f / 2.4f * 200f, pts[1], 0.01f);
        // The reverse mapping uses the same transform, so y comes back as 3.
        chart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        assertEquals(3f, pts[1], 0.001f);
        // With no zoom and no offsets, the visible x range equals the data range 0..2.
        assertEquals(0f, chart.getLowestVisibleX(), 0f);
        assertEquals(2f, chart.getHighestVisibleX(), 0f);
    }

    @Test
    public void tapHighlightsNearestEntryAndDragPansZoomedChart() {
        CopyLineChart chart = chart();
        final Highlight[] selected = new Highlight[1];
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                selected[0] = h;
            }

            @Override
            public void onNothingSelected() {
                selected[0] = null;
            }
        });
        // 290 px is about value 1.93, so the nearest entry is x = 2.
        touch(chart, MotionEvent.ACTION_DOWN, 290, 100);
        touch(chart, MotionEvent.ACTION_UP, 290, 100);
        assertEquals(2f, selected[0].getX(), 0f);
        assertTrue(chart.valuesToHighlight());

        // Zooming 2× in x around pixel 0 keeps value 0 at the left edge and halves the visible
        // range to 0..1.
        chart.zoom(2f, 1f, 0, 100);
        assertEquals(1f, chart.getHighestVisibleX(), 0.001f);
        // At 2× zoom, 300 px covers 1 unit, so a 100 px drag to the left moves the lowest visible
        // x from 0 to 1/3.
        touch(chart, MotionEvent.ACTION_DOWN, 200, 100);
        touch(chart, MotionEvent.ACTION_MOVE, 100, 100);
        touch(chart, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(1f / 3f, chart.getLowestVisibleX(), 0.001f);
    }

    @Test
    public void newGestureStyleLongPressShowsCrosshairThatFollowsFingerUntilTap() {
        CopyLineChart chart = chart();
        CustomBarLineChartTouchListener listener = (CustomBarLineChartTouchListener) chart.getOnTouchListener();
        listener.setUseNewGestureStyle(true);
        final boolean[] highLighting = new boolean[1];
        listener.setOnHighLightListener(new OnChartHighLightListener() {
            @Override
            public void onHighLightPosition(float xPos, float yPos) {
            }

            @Override
            public void onHighLighting(boolean isHighLighting) {
                highLighting[0] = isHighLighting;
            }
        });
        touch(chart, MotionEvent.ACTION_DOWN, 10, 100);
        // One second of looper time lets the long press fire while the finger is still down.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 160 px is about value 1.07, so the crosshair moves to entry x = 1. In this mode the move
        // does not pan, and transX stays 0.
        touch(chart, MotionEvent.ACTION_MOVE, 160, 100);
        touch(chart, MotionEvent.ACTION_UP, 160, 100);
        assertTrue(highLighting[0]);
        assertEquals(1f, chart.getHighlighted()[0].getX(), 0f);
        assertEquals(0f, chart.getViewPortHandler().getTransX(), 0f);
        // The next tap ends the crosshair and clears the highlight.
        touch(chart, MotionEvent.ACTION_DOWN, 160, 100);
        touch(chart, MotionEvent.ACTION_UP, 160, 100);
        assertFalse(highLighting[0]);
        assertFalse(chart.valuesToHighlight());
    }

    /** The intraday line chart with no extended price range set draws its axis over the data. */
    @Test
    public void intradayChartWithoutExtendedRangeSpansItsData() {
        // ChartConfig is loaded before the chart is built, as MyCombinedChartTest also does.
        com.velvino.chart.output.utils.ChartConfig.instance().readPrefrence(RuntimeEnvironment.getApplication(), "");
        com.velvino.chart.output.customer.MyLineChart chart = new com.velvino.chart.output.customer.MyLineChart(RuntimeEnvironment.getApplication());
        chart.setData(new LineData(new LineDataSet(new ArrayList<>(Arrays.asList(
                new Entry(0, 1.081f), new Entry(1, 1.083f), new Entry(2, 1.082f))), "KLine")));
        chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 300, 200);
        chart.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        YAxis right = chart.getAxisRight();
        // The test passes when the right axis covers 1.081..1.083 and its maximum stays below 2.
        // On failure the message shows the actual range.
        assertTrue(right.getAxisMinimum() + ".." + right.getAxisMaximum(), right.getAxisMinimum() <= 1.081f && right.getAxisMaximum() >= 1.083f && right.getAxisMaximum() < 2f);
    }
}
