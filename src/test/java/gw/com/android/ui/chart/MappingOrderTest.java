package gw.com.android.ui.chart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.widget.TextView;

import fx.com.android.R;
import gw.com.android.AppRun;

import com.velvino.chart.output.customer.editable.PathOrderLineGenerator;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MappingOrderTest {
    private ChartMappingActivity open() throws Exception {
        AppRun.login(2, "80000001", "123456");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChartMappingActivity.class).putExtra("proCode", 101).putExtra("zoneType", 2);
        ChartMappingActivity act = Robolectric.buildActivity(ChartMappingActivity.class, it).setup().get();
        AppRun.until(() -> ((TextView) act.findViewById(R.id.buy_price)).getText().toString().startsWith("1.08"));
        return act;
    }

    /** The confirmation shown: its text, then its confirm button is clicked. */
    private static String confirm() throws InterruptedException {
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.dialog_content_text)).getText().toString();
        AppRun.tap(d.findViewById(R.id.action_btn_pos));
        return text;
    }

    private static void buy(ChartMappingActivity act) throws InterruptedException {
        AppRun.tap(act.findViewById(R.id.buy_price_layout));
        AppRun.tap(act.findViewById(R.id.mapping_market_submit));
        confirm();
        AppRun.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("opened"));
    }

    /** Taps the chart's line of the position or order, as the chart reports a touch on it. */
    private static ChartMappingTimeFragment time(ChartMappingActivity act) {
        ChartMappingTimeFragment time = null;
        for (Object f : act.getSupportFragmentManager().getFragments()) if (f instanceof ChartMappingTimeFragment) time = (ChartMappingTimeFragment) f;
        return time;
    }

    /** Picks the order lines drawn on the time chart, as a tap on them does. */
    static ChartMappingTimeFragment pickLine(ChartMappingActivity act) {
        ChartMappingTimeFragment time = time(act);
        time.updateOpenPriceDataList();
        for (Object p : time.mBarLineChartMappingBase.getPathList()) {
            if (p instanceof PathOrderLineGenerator) act.onPathOrderLineSelected(Collections.singletonList((PathOrderLineGenerator) p), new Point());
        }
        return time;
    }

    /** A position picked on the chart is closed with its delete button, after the confirmation (cmd 12). */
    @Test
    public void positionPickedOnTheChartIsClosedAfterConfirmation() throws Exception {
        ChartMappingActivity act = open();
        buy(act);
        ChartMappingTimeFragment time = pickLine(act);
        act.onOrderCloseOrder(time.getPathPendingOrderGenerator());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirm().startsWith("Close this position"));
        assertTrue(AppRun.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(" closed at ")));
    }

    /** A position's stop-loss line dragged under the price (its switch on) is sent as a modify (cmd 14) after the confirmation. */
    @Test
    public void positionStopLossDraggedOnTheChartIsModified() throws Exception {
        ChartMappingActivity act = open();
        buy(act);
        pickLine(act);
        AppRun.tap(act.findViewById(R.id.order_loss_bottom_price_parent));
        act.onPendingOrderLossParamsChanged(1.0505f);
        AppRun.tap(act.findViewById(R.id.mapping_market_submit));
        assertTrue(confirm().matches("(?s)Buy [0-9.]+ lots EURUSD @.*"));
        assertTrue(AppRun.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("stop loss now 1.050")));
    }

    /** The price line dragged under the market makes a buy limit (cmd 11); picked on the chart, it is cancelled. Each after its confirmation. */
    @Test
    public void priceLineDraggedBelowTheMarketPlacesABuyLimitThatCanBeCancelled() throws Exception {
        ChartMappingActivity act = open();
        AppRun.tap(act.findViewById(R.id.buy_price_layout));
        act.onPendingOrderParamsChanged(1.07f, 0f, 0f, false, true);
        AppRun.tap(act.findViewById(R.id.mapping_market_submit));
        assertTrue(confirm().matches("(?s)Buy Limit ?[0-9.]+ lots EURUSD@1.07000.*"));
        assertTrue(AppRun.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("@1.07000 pending")));
        pickLine(act);
        act.onOrderCloseOrder(time(act).getPathPendingOrderGenerator());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirm().startsWith("Cancel this order"));
        assertTrue(AppRun.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(" cancelled")));
    }

    /** Buy at market from the chart's panel; after the confirmation the terminal fills it (cmd 10, 7000). */
    @Test
    public void marketOrderFromThePanelIsConfirmedThenFilled() throws Exception {
        ChartMappingActivity act = open();
        AppRun.tap(act.findViewById(R.id.buy_price_layout));
        AppRun.tap(act.findViewById(R.id.mapping_market_submit));
        assertTrue(confirm().matches("(?s)Buy [0-9.]+ lots EURUSD@Market price.*"));
        assertTrue(AppRun.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("opened")));
    }
}
