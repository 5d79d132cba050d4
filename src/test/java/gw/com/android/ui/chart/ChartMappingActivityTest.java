/*
 * End-to-end Robolectric check of the chart trading screen. The app is started, a guest login runs
 * on a bare activity, and the main looper is settled. The screen is then opened for product code
 * 101 and must show the EURUSD title, a buy price starting with 1.08 and a visible intraday chart.
 */
package gw.com.android.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.AppRun;
import gw.com.android.presenter.LoginPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChartMappingActivityTest {
    /**
     * Lets real background threads and queued main-looper work both make progress: each of the 30
     * rounds sleeps 50 ms of wall time, then advances the paused main looper by 100 ms, giving
     * about 1.5 s real and 3 s looper time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void tradeFromChartScreenShowsTheProductItsPricesAndTheIntradayChart() throws Exception {
        AppMain app = (AppMain) RuntimeEnvironment.getApplication();
        AppRun.start();
        new LoginPresenter(Robolectric.buildActivity(Activity.class).setup().get()).guestLogin(false);
        settle();
        Intent it = new Intent(app, ChartMappingActivity.class).putExtra("proCode", 101).putExtra("zoneType", 2);
        ChartMappingActivity act = Robolectric.buildActivity(ChartMappingActivity.class, it).setup().get();
        settle();
        assertEquals("EURUSD", ((TextView) act.findViewById(R.id.app_title)).getText().toString());
        assertTrue(((TextView) act.findViewById(R.id.buy_price)).getText().toString().startsWith("1.08"));
        assertTrue(act.findViewById(R.id.line_chart_time_chart).isShown());
    }
}
