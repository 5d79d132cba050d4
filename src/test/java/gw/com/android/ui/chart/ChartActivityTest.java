/*
 * Robolectric tests that open the chart screen and the contract page for EURUSD through the app's
 * own launch path and read back what the screens show. The first test takes the intent that
 * ActivityManager.showChartActivity starts from a bare host activity and builds ChartActivity from
 * it. The second builds PropertyActivity first for a plain account, then for a tiered one. Each
 * test logs in through TradeKit before building anything and calls TradeKit.settle before reading
 * views.
 */
package gw.com.android.ui.chart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.AppRun;
import gw.com.android.app.ActivityManager;
import gw.com.android.ui.trade.TradeKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {
    /**
     * Walks the view tree depth first and appends the text of each TextView that isShown() reports
     * as visible, so rows hidden by visibility or by a hidden parent are left out. The same list
     * is filled and returned, which lets a caller pass a fresh ArrayList and test the result at
     * once.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void theChartOpensOnTheProductWithALivePriceBar() throws Exception {
        TradeKit.login(0, null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The chart is not built directly: the launch helper is called from a real activity, and
        // the intent it started is handed to Robolectric, so the extras the chart reads are
        // exactly the ones the helper puts in.
        ActivityManager.showChartActivity(home, 101, 2, 0);
        Intent it = shadowOf(home).getNextStartedActivityForResult().intent;
        ChartActivity act = Robolectric.buildActivity(ChartActivity.class, it).setup().get();
        TradeKit.settle(10);
        TextView price = act.findViewById(R.id.price_new);
        String first = price.getText().toString();
        // A first price starting with "1.0" shows that the chart opened on the requested product;
        // waitFor then needs the same TextView to change its text, which only a live tick can
        // cause.
        assertTrue(first, first.startsWith("1.0"));
        assertTrue(TradeKit.waitFor(() -> !price.getText().toString().equals(first)));
    }

    @Test
    public void theContractPageListsContractLotsAndMarginAndATieredAccountsTiers() throws Exception {
        TradeKit.login(1, "60000001");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PropertyActivity.class).putExtra("uiCode", 101).putExtra("zone", 2)
                .putExtra("name", "EURUSD").putExtra("subName", "");
        PropertyActivity act = Robolectric.buildActivity(PropertyActivity.class, it).setup().get();
        TradeKit.settle(5);
        // Only visible rows count here, so a value that sits in a collapsed or hidden row fails
        // the contains checks below.
        List<String> shown = texts(act.findViewById(R.id.list_view), new ArrayList<>());
        assertTrue(shown.contains("100000"));
        assertTrue(shown.contains("0.01 lots~50 lots"));
        assertTrue(shown.contains("1000 USD"));
        TradeKit.login(1, "60000060"); // margin by lot tiers
        // The same intent is rebuilt after the second login, so the page reads the tiered
        // account's margin rules without a new product being picked.
        act = Robolectric.buildActivity(PropertyActivity.class, it).setup().get();
        TradeKit.settle(5);
        ViewGroup list = act.findViewById(R.id.list_view);
        for (int i = 0; i < list.getChildCount(); i++) { // the city margin row opens its tiers
            if (texts(list.getChildAt(i), new ArrayList<>()).contains("Initial margin")) AppRun.tap(list.getChildAt(i).findViewById(R.id.content_view));
        }
        shown = texts(list, new ArrayList<>());
        // Each tier row joins its header and one line per tier with "\n"; the two checks expect
        // two lot tiers (up to 10 lots, above 10) matched by margins of 1000.00 and 2000.00.
        assertTrue(shown.toString(), shown.contains("Lots range\n0<Lots\u226410\nLots>10"));
        assertTrue(shown.toString(), shown.contains("Margin range\n1000.00\n2000.00"));
    }
}
