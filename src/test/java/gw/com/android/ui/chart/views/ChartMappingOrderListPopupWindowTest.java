/*
 * Builds a popup over a bare Robolectric activity from two hand-made order records, then checks
 * the row text it draws and what a row tap does. The order helper fills the fields the popup
 * reads. The listener lambda collects the item the popup hands back, and the popup is expected to
 * be closed once that has happened.
 */
package gw.com.android.ui.chart.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import fx.com.android.R;
import gw.com.android.AppRun;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

@RunWith(RobolectricTestRunner.class)
public class ChartMappingOrderListPopupWindowTest {

    /**
     * Each record carries a fixed volume of 0.1. Callers pass "0" for whichever of OpenPrice and
     * OrderPrice the order lacks.
     */
    private static DataItemDetail order(String id, int dir, int type, String open, String pending) {
        DataItemDetail d = new DataItemDetail();
        d.setStringValue("Id", id);
        d.setIntValue("Direction", dir);
        d.setIntValue("OrderType", type);
        d.setStringValue("Volume", "0.1");
        d.setStringValue("OpenPrice", open);
        d.setStringValue("OrderPrice", pending);
        return d;
    }

    @Test
    public void overlappingOrderLinesAreListedAndTheTappedOneIsOpened() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DataItemResult orders = new DataItemResult();
        // Order 11 has an open price and no pending price, and order 12 is the reverse. So the
        // second row shows the pending price: "#12", the sell label, 0.1 and @1.2000.
        orders.addItem(order("11", 1, 1, "1.1000", "0"));
        orders.addItem(order("12", 2, 4, "0", "1.2000"));
        List<DataItemDetail> picked = new ArrayList<>();
        ChartMappingOrderListPopupWindow pop = new ChartMappingOrderListPopupWindow(act, act.getWindow().getDecorView(),
                R.drawable.a_chart_order_list_menu_bg, orders, new Point(10, 20), (pos, item) -> picked.add(item));
        pop.show();
        assertTrue(pop.hasShowing());
        RecyclerView list = pop.popWindow.getContentView().findViewById(R.id.rv_chart_order_list);
        assertEquals("#12 " + act.getString(R.string.quote_menu_sell) + " 0.1 @1.2000", ((TextView) AppRun.row(list, 1)).getText().toString());
        // The tap is expected to report order 12 through the listener and then dismiss the popup.
        AppRun.tap(AppRun.row(list, 1));
        assertEquals("12", picked.get(0).getString("Id"));
        assertFalse(pop.hasShowing());
    }
}
