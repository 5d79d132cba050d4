package gw.com.android.ui.chart.mapping;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import fx.com.android.R;
import gw.com.android.AppRun;
import gw.com.android.ui.chart.ChartMappingActivity;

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

    private static void click(android.view.View v) throws InterruptedException {
        Thread.sleep(600); // past the double-tap guard
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The confirmation shown: its text, then its confirm button is clicked. */
    private static String confirm() throws InterruptedException {
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.dialog_content_text)).getText().toString();
        click(d.findViewById(R.id.action_btn_pos));
        return text;
    }

    /** Job 2: buy at market from the chart's panel; after the confirmation the terminal fills it (cmd 10, 7000). */
    @Test
    public void marketOrderFromThePanelIsConfirmedThenFilled() throws Exception {
        ChartMappingActivity act = open();
        click(act.findViewById(R.id.buy_price_layout));
        click(act.findViewById(R.id.mapping_market_submit));
        assertTrue(confirm().matches("(?s)Buy [0-9.]+ lots EURUSD@Market price.*"));
        assertTrue(AppRun.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("opened")));
    }
}
