/*
 * Job-level tests of the order screens on product 101, with a real account logged in. They cover
 * pending limit and stop orders with day and week expiry, the expected-loss label, and the result
 * screen for a filled order and a margin-refused one. They also cover the chart's one-tap order
 * dialog, switching product from the side drawer, custom quick-lot presets and the margin and lot
 * explanation sheets. open() builds OrderCreateActivity as a buy and waits until its lot input
 * exists. Tests that change stored settings or leave orders behind restore or cancel them, because
 * later tests share the account and the configuration.
 */
package gw.com.android.ui.trade;

import static gw.com.android.AppRun.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;
import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.ui.chart.mapping.MappingOrderResultActivity;
import gw.com.android.ui.chart.ChartActivity;
import gw.com.android.ui.me.LotsEditText;
import gw.com.android.ui.me.LotsSettingsActivity;
import gw.com.android.ui.trade.Fragment.PendingOrderFragment;
import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.dialog.OrderFailDialog;
import gw.com.android.ui.views.dialog.OrderSuccDialog;
import www.com.library.model.DataItemDetail;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * code becomes uiCode, the product shown. The lot input appearing is the sign that the order
     * form is laid out.
     */
    private static OrderCreateActivity open(int code) throws Exception {
        login(1, "60000001", "123456");
        Bundle b = new Bundle();
        b.putInt("uiCode", code);
        b.putInt("orderDir", 1);
        OrderCreateActivity a = Robolectric.buildActivity(OrderCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderCreateActivity.class).putExtra("params", b)).setup().get();
        waitFor(() -> a.findViewById(R.id.order_lot_input) != null);
        return a;
    }

    /** Places a pending order of the type (spinner row) and expiry (radio) at off from the ask; returns the new order. */
    private static DataItemDetail pending(OrderCreateActivity a, int type, int expiry, double off) throws Exception {
        // Before a type is chosen, the pending fragment may be absent or hidden, so the spinner is
        // looked up in the window instead.
        PendingOrderFragment f = frag(a, PendingOrderFragment.class);
        View root = f != null && f.isVisible() ? f.getView() : a.getWindow().getDecorView();
        ((Spinner) root.findViewById(R.id.spinner_order_type)).setSelection(type);
        // After the selection, the rest of the form is read from the visible pending fragment's
        // own view.
        waitFor(() -> frag(a, PendingOrderFragment.class) != null && frag(a, PendingOrderFragment.class).isVisible());
        View p = frag(a, PendingOrderFragment.class).getView();
        tap(p.findViewById(expiry));
        // The price is the ask shifted by off. An ask of 1.08000 with off -0.002 gives "1.07800",
        // and +0.002 gives "1.08200".
        double ask = Double.parseDouble(DataManager.instance().getTickModel(101).getString("BuyPrice"));
        ((NumericEdit) p.findViewById(R.id.order_price_input)).setText(String.format("%.5f", ask + off));
        ((NumericEdit) p.findViewById(R.id.order_lot_input)).setText("0.01");
        // Clearing the earlier dialogs makes the wait below see only this order's success dialog.
        ShadowDialog.reset();
        tap(p.findViewById(R.id.btn_custom_confirm));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccDialog);
        DataItemDetail last = null;
        // The new order is taken as the one with the largest Id, not the last in the list, since
        // the list order is not relied on.
        for (DataItemDetail o : DataManager.instance().getPendingListByCodeId(101).getDataList()) if (last == null || o.getInt("Id") > last.getInt("Id")) last = o;
        return last;
    }

    @Test
    public void pendingLimitForADayAndStopForAWeek() throws Exception {
        OrderCreateActivity a = open(101);
        // Spinner row 1 with day expiry must store ExpireType 1. Row 2 with week expiry must store
        // ExpireType 2 and OrderType 4.
        assertEquals(1, pending(a, 1, R.id.order_expiry_day, -0.002).getInt("ExpireType"));
        ShadowDialog.getLatestDialog().dismiss();
        DataItemDetail stop = pending(a, 2, R.id.order_expiry_week, 0.002);
        assertEquals(2, stop.getInt("ExpireType"));
        assertEquals(4, stop.getInt("OrderType"));
        // Cancels every pending order on 101 so that later tests start without them. The cancel
        // requests are sent without waiting for replies.
        for (DataItemDetail o : DataManager.instance().getPendingListByCodeId(101).getDataList()) AppTerminal.instance().reqOrderCancel(o.getInt("Id"), 1);
    }

    @Test
    public void expectedLossFollowsTheStopAndTheLot() throws Exception {
        OrderCreateActivity a = open(101);
        NumericEdit lot = a.findViewById(R.id.order_lot_input);
        TextView loss = a.findViewById(R.id.tv_estimated_sl);
        lot.setText("1");
        ((OrderBottomView) a.findViewById(R.id.bottom_view)).getLossInput().setText("1.07");
        // A 1-lot buy with its stop at 1.07 shows a loss containing "-$1". An empty lot must bring
        // the label back to $0.00.
        waitFor(() -> loss.getText().toString().contains("-$1"));
        lot.setText("");
        waitFor(() -> loss.getText().toString().endsWith("$0.00"));
    }

    private static MappingOrderResultActivity result(OrderCreateActivity a, String type) throws Exception {
        // The result screen is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        ActivityManager.showMappingOrderResultActivity(a, a.mDetailItem, Configuration.ORIENTATION_PORTRAIT, type);
        MappingOrderResultActivity r = Robolectric.buildActivity(MappingOrderResultActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        // The result content is shown in a fragment, so the wait lasts until one is attached.
        waitFor(() -> r.getSupportFragmentManager().getFragments().size() > 0);
        return r;
    }

    @Test
    public void resultDetailsAndTheMarginFailureWithItsDepositLink() throws Exception {
        OrderCreateActivity a = open(101);
        ((NumericEdit) a.findViewById(R.id.order_lot_input)).setText("0.02");
        tap(a.findViewById(R.id.btn_custom_confirm));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // The success screen must show the 0.02-lot volume and the buy label.
        String shown = texts(result(a, MappingOrderResultActivity.RESULT_TYPE_SUCCESS).getWindow().getDecorView());
        assertTrue(shown, shown.contains("0.02 lots") && shown.contains(a.getString(R.string.order_trade_type_buy)));
        ((NumericEdit) a.findViewById(R.id.order_lot_input)).setText("20");
        tap(a.findViewById(R.id.btn_custom_confirm));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderFailDialog);
        MappingOrderResultActivity fail = result(a, MappingOrderResultActivity.RESULT_TYPE_FAILED);
        assertEquals(ConfigUtil.instance().getErrorConfigObject().optString("39"), ((TextView) fail.findViewById(R.id.res_status_content)).getText().toString());
        tap(fail.findViewById(R.id.btn_custom_right));
        // The right-hand button on the failure screen opens a web page, the deposit link.
        assertEquals(WebPageActivity.class.getName(), shadowOf(fail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneTapDialogFromTheChartSendsTheOrder() throws Exception {
        login(1, "60000001", "123456");
        // The one-tap setting is saved here and restored in finally, so other tests see it
        // unchanged.
        boolean was = GTConfig.instance().isFastCreateMarketOrder();
        GTConfig.instance().setFastCreateMarketOrder(true);
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityManager.showChartActivity(home, 101, 2, 0);
            ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
            waitFor(() -> ((TextView) chart.findViewById(R.id.price_new)).getText().length() > 0);
            tap(chart.findViewById(R.id.buy_price_layout));
            FastOrderCreateDialogActivity f = Robolectric.buildActivity(FastOrderCreateDialogActivity.class, shadowOf(chart).getNextStartedActivityForResult().intent).setup().get();
            waitFor(() -> f.findViewById(R.id.ll_trade_direction) != null);
            int before = DataManager.instance().getPositionByCodeId(101).getDataCount();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button's guard wants 1 s of uptime
            tap(f.findViewById(R.id.ll_trade_direction));
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccDialog);
            // A successful one-tap order adds exactly one position on 101.
            assertEquals(before + 1, DataManager.instance().getPositionByCodeId(101).getDataCount());
        } finally {
            GTConfig.instance().setFastCreateMarketOrder(was);
        }
    }

    @Test
    public void productSwitchedFromTheDrawer() throws Exception {
        OrderCreateActivity a = open(101);
        DrawerLayout drawer = a.findViewById(R.id.id_drawerLayout);
        tap(a.findViewById(R.id.product_name_layout));
        until(() -> {
            drawer.computeScroll(); // the drawer slides on draw, which Robolectric does not run
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        // The target is product 102's display name. Rows are matched on their exact text, and only
        // rows already laid out are searched.
        String name = DataManager.instance().getPrdName(DataManager.instance().getTickModel(102));
        RecyclerView list = a.findViewById(R.id.left_menu_list);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(R.id.item_select_type);
            if (((TextView) v).getText().toString().equals(name)) row = v;
        }
        tap(row);
        TextView shown = a.findViewById(R.id.text_product_name);
        // Success means the name shown has changed and the drawer has closed. computeScroll is
        // driven on every poll for the same reason as in the opening wait.
        waitFor(() -> {
            drawer.computeScroll();
            return shown.getText().toString().equals(name) && !drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    @Test
    public void customLotPresetsReplaceTheQuickLots() throws Exception {
        OrderCreateActivity a = open(101);
        tap(a.findViewById(R.id.morder_input_lot_left_setting));
        // The intent is kept so that the settings screen's result can be handed back to this same
        // request later.
        Intent it = shadowOf(a).getNextStartedActivityForResult().intent;
        LotsSettingsActivity s = Robolectric.buildActivity(LotsSettingsActivity.class, it).setup().get();
        try {
            // Turns custom lots on so the rows and the save button take effect.
            tap(s.findViewById(R.id.lots_switch));
            RecyclerView rows = s.findViewById(R.id.lots_settings_controller);
            waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
            tap(row(rows, 1).findViewById(R.id.lot_switch)); // 0.1 off
            // The value is edited only after a scroll to the last row, so recycled row views are
            // part of the test.
            rows.smoothScrollToPosition(4); // down to the last row and back up, as a user does: the rows are reused
            waitFor(() -> rows.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
            LotsEditText last = row(rows, 4).findViewById(R.id.lot_input);
            last.setText("3");
            last.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO); // the keyboard's Go: the rows are drawn again
            rows.smoothScrollToPosition(0);
            waitFor(() -> rows.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
            tap(s.findViewById(R.id.lots_custom_save));
            assertTrue(s.isFinishing());
            // Robolectric does not deliver results between built activities, so RESULT_OK is
            // handed to the order screen by hand.
            shadowOf(a).receiveResult(it, Activity.RESULT_OK, null);
            String quick = texts(a.findViewById(R.id.order_lot_value_fast_layout));
            // With 0.1 switched off and the last row set to 3, the quick lots begin 0.01, 0.5, 1,
            // 3. startsWith leaves anything after those unchecked.
            assertTrue(quick, quick.startsWith("0.01\n0.5\n1\n3\n"));
        } finally {
            // Clears the stored switch and presets so later tests see the default quick lots.
            GTConfig.instance().setBooleanValue("settingCustomLotsIsEnable", false);
            GTConfig.instance().setStringValue("settingCustomLotsData", "");
        }
    }

    @Test
    public void marginAndLotSheetsExplainTheProduct() throws Exception {
        OrderCreateActivity a = open(101);
        tap(a.findViewById(R.id.order_margin_label));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1000 USD"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(a.findViewById(R.id.order_lot_label));
        // The lot sheet shows the contract size and the two currencies as separate texts: 100000,
        // EUR, USD.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("100000\nEUR\nUSD\n"));
    }
}
