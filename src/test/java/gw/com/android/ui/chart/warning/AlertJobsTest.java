/*
 * Drives price and MACD alerts through the real screens against the stub server, logged in as
 * account 80000001. Alerts are created either by calling NetUtil directly or through the alert
 * screens. The tests then wait for the dialog that follows, reopen My alerts and look for the row
 * by its text. The helpers lean on PriceWarningTest to open screens and find rows. They scroll the
 * list first, because only laid-out rows can be found.
 */
package gw.com.android.ui.chart.warning;

import static gw.com.android.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fx.com.android.R;
import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;
import gw.com.android.net.NetUtil;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.chart.ChartActivity;
import gw.com.android.ui.dialog.PriceWarningDialog;
import gw.com.android.ui.dialog.PriceWarningTipDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertJobsTest {

    @Test
    public void alertFiresThenGoToChart() throws Exception {
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "80000001", "123456");
        // The bid of code 202 must be known before an alert price can be derived from it.
        waitFor(() -> DataManager.instance().hasAccount() && DataManager.instance().getTickModel(202) != null);
        String bid = DataManager.instance().getTickModel(202).getString("SellPrice");
        // An ask-side rise alert one unit below the current bid is already crossed, so it fires at
        // once. For example, a bid of 25.50 gives a trigger of 24.50.
        String price = new BigDecimal(bid).subtract(new BigDecimal("1")).toPlainString();
        new NetUtil().createPriceWaring(a, "create", "202", "", "XAGUSD", "XAGUSD", "ask", 0, price, 0, null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PriceWarningTipDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        // The tip text opens with the symbol, then the rise label without its colon and the price,
        // with lines split as texts joins them.
        assertTrue(texts(d.getWindow().getDecorView()).startsWith("XAGUSD\n" + a.getString(R.string.price_wraning_me_sell_rise).replace(":", "") + " " + price + "\n"));
        // The negative button of the fired-alert dialog leads to the chart of the alerted product.
        tap(d.findViewById(R.id.action_btn_neg));
        Intent chart = shadowOf(a).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(202, chart.getIntExtra("proCode", 0));
    }

    @Test
    public void notificationSettingsOfTheAppAndChartFromAnAlertRow() throws Exception {
        login(2, "80000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PriceWarningTest.create(host, 103, "990.000");
        // The settings page the app should open is registered with the package manager, so the
        // intent resolves under Robolectric.
        Intent settings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", app.getPackageName(), null));
        ResolveInfo page = new ResolveInfo();
        page.activityInfo = new ActivityInfo();
        page.activityInfo.packageName = "com.android.settings";
        page.activityInfo.name = "AppInfo";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, page);
        // Notifications are off while My alerts opens and are turned back on before the button is
        // tapped. The tap is still expected to open the app's details settings page.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        PriceWarningActivity alerts = myAlerts();
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        tap(alerts.findViewById(R.id.bt_open_notify));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(settings.getAction() + " " + settings.getData(), shown.getAction() + " " + shown.getData());
        // Tapping the row body, not its edit or delete icons, opens the chart for code 103.
        tap(PriceWarningTest.row(alerts, "990.000").findViewById(R.id.item_layout));
        assertEquals(103, shadowOf(alerts).getNextStartedActivity().getIntExtra("proCode", 0));
    }

    /** My alerts, scrolled down to the newest. */
    private static PriceWarningActivity myAlerts() throws Exception {
        // RecyclerView lays out only the rows in view, and the newest alert sits last. So the list
        // is scrolled to the end and the looper idled to lay it out before rows are searched.
        PriceWarningActivity a = PriceWarningTest.myAlerts();
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recyclerview);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    /** Picks the entry with this title from the open IndexSelectPopWindow. */
    private static void pick(String title) throws Exception {
        // Every row of the popup that has the title as a whole line is tapped, with no break after
        // a match. The leading newline keeps a match from starting mid-line, since texts ends each
        // line with one.
        android.view.ViewGroup list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycleview);
        for (int i = 0; i < list.getChildCount(); i++) if (("\n" + texts(list.getChildAt(i))).contains("\n" + title + "\n")) tap(list.getChildAt(i));
    }

    @Test
    public void createThenEditAMacdAlert() throws Exception {
        login(2, "80000001", "123456");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PriceWarningActivity.class).putExtra("mItem", DataManager.instance().getTickModel(102));
        tap(Robolectric.buildActivity(PriceWarningActivity.class, it).setup().get().findViewById(R.id.order_index_rl));
        IndexWarningActivity ind = PriceWarningTest.next(IndexWarningActivity.class);
        IndexMacdFragment macd = frag(ind, IndexMacdFragment.class);
        waitFor(() -> texts(macd.getView()).contains("GBPUSD"));
        // The MACD form's first text must be "Sound (Default)" once the product has loaded.
        assertTrue(texts(macd.getView()).startsWith("Sound (Default)\n"));
        tap(macd.getView().findViewById(R.id.rl_macd_cycle));
        pick("4 hours");
        tap(macd.getView().findViewById(R.id.rl_macd_trigger));
        pick("Death cross");
        // Clearing the dialog record makes the wait below see the dialog from this submit, not one
        // left from earlier.
        ShadowDialog.reset();
        tap(macd.getView().findViewById(R.id.tv_macd_create));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PriceWarningDialog);
        View row = PriceWarningTest.row(myAlerts(), "Death cross");
        tap(row.findViewById(R.id.iv_item_edit));
        IndexWarningChangeActivity change = PriceWarningTest.next(IndexWarningChangeActivity.class);
        IndexMacdFragment edit = frag(change, IndexMacdFragment.class);
        tap(edit.getView().findViewById(R.id.rl_macd_trigger));
        pick("MACD turns positive");
        ShadowDialog.reset();
        tap(edit.getView().findViewById(R.id.tv_macd_create));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PriceWarningDialog);
        PriceWarningActivity alerts = myAlerts();
        // The edit replaces the alert. No row keeps the old trigger, and the new row still carries
        // the 4 hours cycle chosen at creation.
        assertEquals(null, PriceWarningTest.row(alerts, "Death cross"));
        assertTrue(texts(PriceWarningTest.row(alerts, "MACD turns positive")).contains("MACD alert\n4 hours\n"));
    }
}
