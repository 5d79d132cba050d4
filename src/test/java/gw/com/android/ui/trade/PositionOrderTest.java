/*
 * Exercises closing and modifying positions and pending orders on product 101, and the screens'
 * handling of missing or removed items. Positions and pending orders are created by sending order
 * requests straight to AppTerminal. The change or close screen is then built with the product code
 * and the item id in its "params" bundle. Checks read the success dialog and the values
 * DataManager holds afterwards. They also cover the refusal of an unchanged pending order, screens
 * finishing for an unknown id, and the absence of unhandled RxJava errors after a position closes
 * under its stop screen.
 */
package gw.com.android.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import fx.com.android.R;
import gw.com.android.AppRun;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.dialog.OrderSuccDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PositionOrderTest {
    /** Logs in and opens a 1-lot EURUSD buy through the terminal; returns the new position's id. */
    private static int openPosition() throws Exception {
        TradeKit.login(1, "60000001");
        int before = DataManager.instance().getPositionByCodeId(101).getDataCount();
        // The request asks for a 1-lot buy on CodeId 101. The wait below lasts until the position
        // list grows.
        AppTerminal.instance().reqOrder(10, "{\"CodeId\":101,\"Direction\":1,\"Volume\":\"1\",\"Seq\":1}");
        TradeKit.waitFor(() -> DataManager.instance().getPositionByCodeId(101).getDataCount() > before);
        // The new position is read at index before, so the code takes it to be appended. With two
        // positions already held, it is read at index 2.
        return DataManager.instance().getPositionByCodeId(101).getItem(before).getInt("Id");
    }

    private static <T extends Activity> T open(Class<T> screen, int id) throws Exception {
        Bundle b = new Bundle();
        b.putInt("uiCode", 101);
        b.putInt("id", id);
        T act = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("params", b)).setup().get();
        // settle(10) lets the screen load its item and prices before the test enters values.
        TradeKit.settle(10);
        return act;
    }

    @Test
    public void partOfAPositionIsClosed() throws Exception {
        int id = openPosition();
        MarketOrderCloseActivity act = open(MarketOrderCloseActivity.class, id);
        ((NumericEdit) act.findViewById(R.id.et_lot)).setText("0.4");
        AppRun.tap(act.findViewById(R.id.btn_custom_confirm));
        assertTrue(TradeKit.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccDialog));
        // Closing 0.4 of the 1-lot position must leave "0.60" as the model's Volume string.
        assertEquals("0.60", DataManager.instance().getPositionModel(id).getString("Volume"));
    }

    @Test
    public void aPositionsStopLossIsChanged() throws Exception {
        int id = openPosition();
        MarketOrderModifyActivity act = open(MarketOrderModifyActivity.class, id);
        ((OrderBottomView) act.findViewById(R.id.bottom_view)).getLossInput().setText("1.07");
        AppRun.tap(act.findViewById(R.id.btn_custom_confirm));
        assertTrue(TradeKit.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccDialog));
        // The new stop is read back from the model, so this checks what the reply stored, not just
        // the screen.
        assertEquals("1.07", DataManager.instance().getPositionModel(id).getString("StopLoss"));
        String result = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog must name the position's own direction as a word starting a line.
        assertTrue(result, result.contains(DataManager.instance().getPositionModel(id).getInt("Direction") == 1 ? "\nBuy " : "\nSell ")); // the position's direction
    }

    @Test
    public void aPendingOrderChangeIsRefusedUntilSomethingChanges() throws Exception {
        TradeKit.login(1, "60000001");
        int before = DataManager.instance().getPendingListByCodeId(101).getDataCount();
        AppTerminal.instance().reqOrder(11, "{\"CodeId\":101,\"Direction\":1,\"OrderType\":2,\"Volume\":\"1\",\"OrderPrice\":\"1.07\",\"ExpireType\":2,\"Seq\":1}");
        TradeKit.waitFor(() -> DataManager.instance().getPendingListByCodeId(101).getDataCount() > before);
        int id = 0; // the newest order: the list need not keep the order they were placed in
        for (www.com.library.model.DataItemDetail o : DataManager.instance().getPendingListByCodeId(101).getDataList()) id = Math.max(id, o.getInt("Id"));
        PendingOrderModifyActivity act = open(PendingOrderModifyActivity.class, id);
        // Confirming with nothing changed is refused. The message comes as a popup window showing
        // the text for error 1029.
        AppRun.tap(act.findViewById(R.id.btn_custom_confirm));
        TradeKit.settle(2);
        android.view.View toast = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1029),
                ((android.widget.TextView) toast.findViewById(R.id.toast_text)).getText().toString());
        ((NumericEdit) act.findViewById(R.id.et_pending_price)).setText("1.06");
        AppRun.tap(act.findViewById(R.id.btn_custom_confirm));
        assertTrue(TradeKit.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccDialog));
        assertEquals("1.06", DataManager.instance().getOrderModel(id).getString("OrderPrice"));
    }

    /** An order or a position gone before its change or close screen opens: the screen closes instead of crashing. */
    @Test
    public void aScreenOpenedForAGoneOrderCloses() throws Exception {
        TradeKit.login(1, "60000001");
        for (Class<? extends Activity> screen : java.util.Arrays.asList(PendingOrderModifyActivity.class, MarketOrderModifyActivity.class, MarketOrderCloseActivity.class)) {
            // Id 999999 matches no order or position, so each of the three screens must be
            // finishing right after setup.
            assertTrue(open(screen, 999999).isFinishing());
        }
    }

    /** The position is closed elsewhere while its stop screen is open: the prices that follow must not crash the screen. */
    @Test
    public void aPositionClosedElsewhereLeavesItsStopScreenWorking() throws Exception {
        Throwable[] crash = {null}; // an error no subscriber handles ends the app on a device
        // Errors that no subscriber handles are captured here instead of being thrown. The handler
        // is reset to null in finally so other tests keep the default.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> crash[0] = e);
        try {
            openPosition(); // another EURUSD position: its revaluations reload the closed one
            int id = openPosition();
            MarketOrderModifyActivity act = open(MarketOrderModifyActivity.class, id);
            // Closes the whole position by its id while its modify screen stays open.
            AppTerminal.instance().reqOrder(12, "{\"Id\":" + id + ",\"CodeId\":101,\"Volume\":\"1\",\"Seq\":2}");
            assertTrue(TradeKit.waitFor(() -> DataManager.instance().getPositionModel(id) == null));
            TradeKit.settle(30); // new prices and revaluations arrive
            assertEquals(null, crash[0]);
            // The confirm button still shown means the screen kept working after its position
            // vanished.
            assertTrue(act.findViewById(R.id.btn_custom_confirm).isShown());
            act.finish();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
    }
}
