/*
 * Feeds three buy/sell price pairs into LightningChartUtil and reads back the two line data sets
 * it puts on a MyLightningLineChart: index 0 holds buy and index 1 holds sell.
 */
package gw.com.android.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.velvino.chart.output.customer.MyLightningLineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LightningChartUtilTest {

    /** The order screen's mini chart keeps 20 points a line: the prices so far, then the last one repeated; a bad price is skipped. */
    @Test
    public void miniChartPadsTheLinesToTwentyPoints() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        MyLightningLineChart chart = new MyLightningLineChart(act);
        LightningChartUtil util = LightningChartUtil.getInstance(act);
        // clear() runs first so that points kept from earlier calls on the instance cannot shift
        // the counts.
        util.clear();
        util.updateLightningCharts(chart, "1.2", "1.1");
        util.updateLightningCharts(chart, "1.3", "1.0");
        // The buy price "x" cannot be read as a number; buy still ends on 1.3, so this call adds
        // no buy point.
        util.updateLightningCharts(chart, "x", "0.9");
        ILineDataSet buy = chart.getData().getDataSetByIndex(0), sell = chart.getData().getDataSetByIndex(1);
        assertEquals(20, buy.getEntryCount());
        assertEquals(1.2f, buy.getEntryForIndex(0).getY(), 1e-6);
        // Trace: buy gets 1.2 at index 0 and 1.3 at index 1, and the padding then repeats 1.3
        // through index 19.
        assertEquals(1.3f, buy.getEntryForIndex(19).getY(), 1e-6);
        assertEquals(1.0f, sell.getEntryForIndex(1).getY(), 1e-6);
        // X values follow the index, so the last of the 20 points sits at x 19.
        assertEquals(19f, sell.getEntryForIndex(19).getX(), 1e-6);
    }
}
