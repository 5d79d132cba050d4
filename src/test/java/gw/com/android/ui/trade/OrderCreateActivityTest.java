/*
 * Opens the order-creation screen for product 101 after a real-account login. The tests enter a
 * lot and optional stops, tap confirm and check the margin text and the dialogs shown. For orders
 * refused on the device, they check that no request sequence number was used. The timeout test
 * skips the inputs and feeds GTSDataListener a server response for a sequence number set on the
 * order fragment.
 */
package gw.com.android.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import fx.com.android.R;
import gw.com.android.AppRun;

import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.dialog.OrderOutTimeDialog;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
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
public class OrderCreateActivityTest {
    /**
     * uiCode 101 picks the product, and orderDir is the trade direction (1 in every test here).
     * settle(10) lets quotes and layout arrive before any input is set.
     */
    private static OrderCreateActivity open(int dir) throws Exception {
        TradeKit.login(1, "60000001");
        Bundle b = new Bundle();
        b.putInt("uiCode", 101);
        b.putInt("zoneType", 2);
        b.putInt("orderDir", dir);
        OrderCreateActivity act = Robolectric.buildActivity(OrderCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderCreateActivity.class).putExtra("params", b)).setup().get();
        TradeKit.settle(10);
        return act;
    }

    private static void submit(OrderCreateActivity act, String lot) throws Exception {
        ((NumericEdit) act.findViewById(R.id.order_lot_input)).setText(lot);
        // The pause between the text and the tap lets the screen recompute from the new lot before
        // confirming.
        TradeKit.settle(2);
        AppRun.tap(act.findViewById(R.id.btn_custom_confirm));
    }

    /**
     * Reads a text view inside the most recently shown dialog.
     */
    private static String shownText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void marketBuyInLotsWithStopsShowsTheMarginAndTheSuccessDialog() throws Exception {
        OrderCreateActivity act = open(1);
        OrderBottomView stops = act.findViewById(R.id.bottom_view);
        stops.getLossInput().setText("1.07");
        stops.getWinInput().setText("1.10");
        submit(act, "1");
        // One lot of this product shows a margin of $1000.00. The text is trimmed before the
        // comparison.
        assertEquals("$1000.00", ((TextView) act.findViewById(R.id.order_margin_text)).getText().toString().trim());
        assertTrue(TradeKit.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccDialog));
        assertTrue(shownText(R.id.dlg_lot_num).contains("1.00"));
    }

    @Test
    public void aVolumeOutOfRangeOrAStopOnTheWrongSideIsRefusedBeforeSending() throws Exception {
        OrderCreateActivity act = open(1);
        // curSeq is read before either submit. Both submits are refused before sending, so it must
        // be unchanged at the end.
        int seq = GTSDataListener.curSeq;
        // 60 lots is outside the allowed volume, so a dialog with a non-empty message appears
        // instead of a request.
        submit(act, "60");
        TradeKit.settle(2);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.dialog_content_text)).getText().length() > 0);
        d.dismiss();
        ((OrderBottomView) act.findViewById(R.id.bottom_view)).getLossInput().setText("1.2");
        submit(act, "1");
        TradeKit.settle(2);
        // The refusal must come in a new, showing dialog, not the one already dismissed.
        assertTrue(ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(seq, GTSDataListener.curSeq);
    }

    @Test
    public void aTimedOutOrderShowsTheTimeoutDialog() throws Exception {
        OrderCreateActivity act = open(1);
        BaseOrderFragment f = (BaseOrderFragment) act.getSupportFragmentManager().findFragmentByTag("create_order");
        // The fragment's sequence is set to 999 and registered with the listener, so the response
        // below is matched to this order.
        f.mSeq = 999;
        GTSDataListener.instance().addSeqList("999", "10");
        GTSDataListener.instance().onServerResponse(7001, 999, 1010, "");
        assertTrue(TradeKit.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderOutTimeDialog));
    }
}
