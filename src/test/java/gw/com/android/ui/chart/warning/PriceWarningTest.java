/*
 * Exercises the price-alert screens against the stub server: adding, rejecting a price on the
 * wrong side of the bid, deleting, editing and refusing a lone dot. Each test starts logged in
 * through logIn. Time moves forward through idle, which both sleeps for real and advances the main
 * looper, step by step. The static helpers open screens from started intents, create alerts
 * directly through NetUtil and find rows by the text that texts collects. AlertJobsTest reuses
 * them.
 */
package gw.com.android.ui.chart.warning;

import static gw.com.android.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fx.com.android.R;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.NetUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.utils.CacheUtils;
import stubserver.StubServer;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DeviceUtil;
import www.com.library.view.NumberInput;

@RunWith(RobolectricTestRunner.class)
public class PriceWarningTest {
    /**
     * Product code the add screen is opened with.
     */
    static final int EURUSD = 101;

    @Before
    public void logIn() throws Exception {
        // Order matters: the server is up and the config reset before the app reads its parameters
        // and logs in as account 80000001.
        StubServer.start();
        // the bundled config only (another test may have left a downloaded copy)
        CacheUtils.writeFile(ConfigUtil.instance().mFileName + DeviceUtil.instance().appVersionCode(AppMain.getApp()), "{}");
        // The reload reads the empty cached copy just written, so the app falls back to its
        // bundled config.
        ConfigUtil.reloadConfigData();
        AppMain.getApp().initParam();
        AppTerminal.instance().loginFun(0, 2, "80000001", "123456");
        idle(1200);
    }

    /**
     * Advances in 50 ms rounds, each a real sleep for background threads plus an equal step of the
     * main looper clock. A value of 1200 gives 24 rounds, and anything under 50 does nothing.
     */
    static void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Takes the next recorded activity start and checks it targets the expected class. It then
     * builds that activity from the same intent, so its extras arrive as the app sent them.
     */
    static <T extends Activity> T next(Class<T> type) {
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(type, it).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the add tab from the alerts screen, picks the price alert and submits a price above the bid. */
    static PriceWarningSetActivity openSetScreen() throws Exception {
        // Opening the alerts screen with the EURUSD tick item and tapping the price-alert entry
        // starts the set screen for that product.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PriceWarningActivity.class);
        it.putExtra("mItem", DataManager.instance().getTickModel(EURUSD));
        PriceWarningActivity alerts = Robolectric.buildActivity(PriceWarningActivity.class, it).setup().get();
        tap(alerts.findViewById(R.id.order_price_normal_rl));
        PriceWarningSetActivity set = next(PriceWarningSetActivity.class);
        idle(200);
        return set;
    }

    @Test
    public void addPriceAlertThenSeeItInMyAlerts() throws Exception {
        PriceWarningSetActivity set = openSetScreen();
        // The trigger is half a unit over the bid, so a bid of 1.1000 gives 1.6000, which the set
        // screen accepts.
        String above = new BigDecimal(DataManager.instance().getTickModel(EURUSD).getString("SellPrice")).add(new BigDecimal("0.5")).toPlainString();
        ((NumberInput) set.findViewById(R.id.number_input)).setText(above);
        tap(set.findViewById(R.id.btn_add_wraning));
        idle(1500);
        Dialog done = ShadowDialog.getLatestDialog();
        // Success is confirmed by the dialog title here, before the list is checked.
        assertEquals(set.getString(R.string.price_wraning_setting_success), ((TextView) done.findViewById(R.id.dialog_title)).getText().toString());

        // Position 1 opens My alerts rather than the add tab.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PriceWarningActivity.class).putExtra("position", 1);
        PriceWarningActivity alerts = Robolectric.buildActivity(PriceWarningActivity.class, it).setup().get();
        idle(1500);
        assertTrue(texts(alerts.findViewById(R.id.recyclerview)).contains(above));
        assertEquals("EURUSD", ((TextView) row(alerts, above).findViewById(R.id.tv_item_name)).getText().toString()); // in English, as the quote rows
    }

    @Test
    public void priceOnTheWrongSideShowsTheLimit() throws Exception {
        PriceWarningSetActivity set = openSetScreen();
        tap(set.findViewById(R.id.rl_product)); // change product: USDJPY from the side list
        androidx.recyclerview.widget.RecyclerView list = set.findViewById(R.id.left_menu_list);
        // The side list is walked by adapter position, letting AppRun.row bring each entry into
        // view before its name is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = gw.com.android.AppRun.row(list, i).findViewById(R.id.item_select_type);
            if (name.getText().toString().equals("USDJPY")) { tap(name); break; }
        }
        assertEquals("USDJPY", text(set, R.id.tv_product_name));
        tap(set.findViewById(R.id.number_input)); // the price field, back on screen
        String bid = DataManager.instance().getTickModel(103).getString("SellPrice");
        ((NumberInput) set.findViewById(R.id.number_input)).setText(new BigDecimal(bid).subtract(new BigDecimal("0.5")).toPlainString());
        assertTrue(text(set, R.id.tv_edit_price_error_remind).startsWith(set.getString(R.string.price_wraning_more_than)));
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_edit_price_error_remind).getVisibility());
        tap(set.findViewById(R.id.btn_add_wraning));
        idle(500);
        // A rejected price sends nothing, so no dialog appears at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** Creates a price alert for the account as the set screen does: sell side, rise, today. */
    static void create(Activity a, int code, String price) throws Exception {
        // The names sent come from the tick record of the code, as the set screen would send them.
        DataItemDetail tick = DataManager.instance().getTickModel(code);
        new NetUtil().createPriceWaring(a, "create", code + "", "", tick.getString("SymbolNameGB"), tick.getString("SubSymbolName"),
                "ask", 0, price, 0, null);
        idle(500);
    }

    static PriceWarningActivity myAlerts() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PriceWarningActivity.class).putExtra("position", 1);
        PriceWarningActivity alerts = Robolectric.buildActivity(PriceWarningActivity.class, it).setup().get();
        idle(1500);
        return alerts;
    }

    /** The row of My alerts that shows this trigger price. */
    static View row(PriceWarningActivity alerts, String price) {
        ViewGroup list = alerts.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(price + "\n")) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void deleteAnAlertFromMyAlerts() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        create(a, 202, "99.000");
        PriceWarningActivity alerts = myAlerts();
        // The delete icon asks for confirmation, and the positive button carries it out.
        tap(row(alerts, "99.000").findViewById(R.id.iv_item_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        idle(1000);
        assertNull(row(alerts, "99.000"));
        // Checks both the open screen and a freshly loaded one, so the alert is gone from the
        // server's list too.
        assertNull(row(myAlerts(), "99.000"));
    }

    @Test
    public void editAnAlertsPrice() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        create(a, 103, "900.000");
        tap(row(myAlerts(), "900.000").findViewById(R.id.iv_item_edit));
        PriceWarningChangeActivity change = next(PriceWarningChangeActivity.class);
        idle(300);
        ((NumberInput) change.findViewById(R.id.number_input)).setText("950.000");
        tap(change.findViewById(R.id.btn_add_wraning));
        idle(1000);
        PriceWarningActivity alerts = myAlerts();
        assertNull(row(alerts, "900.000"));
        assertTrue(row(alerts, "950.000") != null);
    }

    /**
     * Collects text depth first, taking each TextView, buttons and inputs included, as one line
     * ending in a newline. Other leaf views add nothing, so an empty result means no text below
     * the view.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void aLoneDotInThePriceFieldIsNoPriceOnTheAddAndEditScreens() throws Exception {
        PriceWarningSetActivity set = openSetScreen();
        NumberInput price = set.findViewById(R.id.number_input);
        // A dot alone is no price, so the add button must stay disabled until a real price is
        // typed.
        price.setText(".");
        assertTrue(!set.findViewById(R.id.btn_add_wraning).isEnabled());
        price.setText(new BigDecimal(DataManager.instance().getTickModel(EURUSD).getString("SellPrice")).add(new BigDecimal("0.5")).toPlainString());
        assertTrue(set.findViewById(R.id.btn_add_wraning).isEnabled());
        set.finish();

        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        create(a, 103, "901.000");
        tap(row(myAlerts(), "901.000").findViewById(R.id.iv_item_edit));
        PriceWarningChangeActivity change = next(PriceWarningChangeActivity.class);
        idle(300);
        ((NumberInput) change.findViewById(R.id.number_input)).setText(".");
        assertTrue(!change.findViewById(R.id.btn_add_wraning).isEnabled());
        change.finish();
    }
}
