/*
 * Robolectric tests of the trade tab. They place, close and cancel orders straight through
 * AppTerminal and check that lists, tab badges, the summary card, the chart panel and result
 * dialogs follow. trade() resets DataManager and waits until all four lists, and the account for
 * its own login, have loaded again. Positions and orders that earlier tests left open remain, so
 * helpers pick the newest row for a product or match on a price no other test uses. Holding
 * TerminalServer.HOLD's write lock delays the terminal's answers, which lets a test tap before
 * another close takes effect or wait out the app's timeout.
 */
package gw.com.android.ui.positions;

import static gw.com.android.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import fx.com.android.R;
import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.account.OpenAccountActivity;
import gw.com.android.ui.chart.ChartActivity;
import gw.com.android.ui.trade.PendingOrderModifyActivity;
import gw.com.android.ui.views.OrderBottomView;
import www.com.library.model.DataItemDetail;
import gw.com.jni.library.terminal.TerminalServer;
import gw.com.android.ui.trade.Fragment.DepositGuideFragment;
import gw.com.android.ui.trade.Fragment.LoginGuideFragment;
import gw.com.android.ui.views.dialog.OrderFailDialog;
import gw.com.android.ui.views.dialog.OrderSuccDialog;

@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {
    /** The trade tab once its own login's lists are in and shown: as in a new process, the last test's lists and ticks don't count. */
    private MainActivity trade() throws Exception {
        // Resetting first means load flags set by an earlier test can't satisfy the wait below
        // before this login's data has arrived.
        DataManager.instance().reset();
        MainActivity a = main(ConfigType.TAB_TRADE_TAG, "60000001", "123456");
        // Waits for the position, pending, deal and profit lists to load, for the account name to
        // match this login, and for the position page to exist.
        waitFor(() -> java.util.stream.Stream.of(ConfigType.TAB_POSITION_TYPE, ConfigType.TAB_PENDING_TYPE, ConfigType.TAB_DEAL_TYPE, ConfigType.TAB_PROFIT_TYPE).allMatch(DataManager.instance()::getLoadDataState)
                && "60000001".equals(DataManager.instance().mAccount.getString("Name")) && frag(a, PositionFragment.class) != null);
        // Runs tasks posted to the main looper, so the views reflect the loaded lists before the
        // test reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    /** Orders through the terminal as the order screen does: cmd 10 opens, 11 places a pending order. */
    private static void order(int cmd, String json) throws Exception {
        // Adds a Seq of 900 plus the command, for example 910 for an open and 911 for a pending
        // order.
        AppTerminal.instance().reqOrder(cmd, new JSONObject(json).put("Seq", 900 + cmd).toString());
    }

    private static RecyclerView list(SubFragment f) {
        return f.getView().findViewById(R.id.recycler_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list's place of the newest position in the product: positions other tests left open may come first. */
    private static int at(RecyclerView list, int code) {
        // Scans every adapter item, not only the shown rows, and keeps the highest Id for the
        // product. For example, Ids 5 at index 0 and 9 at index 3 give 3. It returns -1 when the
        // product has no position.
        PositionAdapter p = (PositionAdapter) list.getAdapter();
        int at = -1;
        for (int i = 0; i < p.getItemCount(); i++) {
            if (p.getItem(i).getInt("CodeId") == code && (at < 0 || p.getItem(i).getInt("Id") > p.getItem(at).getInt("Id"))) at = i;
        }
        return at;
    }

    private static Dialog dialog() {
        // The latest dialog Robolectric has seen, whether or not it is still showing.
        return ShadowDialog.getLatestDialog();
    }

    /** The summary shows the funds and the positions' profit and unfolds the stop-out level; the eye hides them. */
    @Test
    public void summaryShowsFundsAndHides() throws Exception {
        MainActivity a = trade();
        TextView balance = a.findViewById(R.id.tv_balance), stopOut = a.findViewById(R.id.tv_forced_point);
        // The balance text must equal the account's Balance string exactly, with no reformatting.
        waitFor(() -> balance.getText().toString().equals(DataManager.instance().mAccount.getString("Balance")));
        TextView pl = a.findViewById(R.id.tv_product_quote_change), worth = a.findViewById(R.id.tv_net_worth);
        // The regex check keeps BigDecimal from failing on a placeholder text. compareTo ignores
        // scale, so 1.5 and 1.50 count as equal.
        waitFor(() -> pl.getText().toString().matches("-?[\\d.]+") // the positions' profit: net worth less balance
                && new BigDecimal(pl.getText().toString()).compareTo(new BigDecimal(worth.getText().toString()).subtract(new BigDecimal(balance.getText().toString()))) == 0);
        assertFalse(stopOut.isShown());
        tap(a.findViewById(R.id.iv_arrow_up)); // the card unfolds its margin level and stop-out level
        assertTrue(stopOut.isShown());
        // The unfolded stop-out level reads 50.00.
        assertEquals("50.00", stopOut.getText().toString());
        // The eye masks the balance with asterisks.
        tap(a.findViewById(R.id.iv_me_main_eye));
        assertEquals("* * * *", balance.getText().toString());
    }

    /** A USDJPY position's row shows its profit in the account's dollars, expands and closes with one tap. */
    @Test
    public void positionExpandsAndClosesQuickly() throws Exception {
        MainActivity a = trade();
        // With one-key close on, tapping the close button closes the position with no confirm
        // step, and the test taps no confirm dialog.
        GTConfig.instance().setOrderCloseOneKey(true);
        RecyclerView list = list(frag(a, PositionFragment.class));
        int before = DataManager.instance().mPositionInfoList.getDataCount();
        // A market order on product 103 for 0.10 lots: OrderPrice 0, with a 50-point range.
        order(10, "{CodeId:103,Direction:1,Volume:'0.10',OrderPrice:'0',Range:'50'}");
        waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        waitFor(() -> !text(row(list, at(list, 103)), R.id.trade_profit).equals("0.00")); // revalued at a price
        // USDJPY's yen profit in the account's dollars: price change x lots x contract size / price. The row's price
        // and profit come in separate notices, so the check waits for a pair that belongs together.
        waitFor(() -> {
            // Worked example: opened at 150.000 and now at 150.500, the move 0.500 × 0.10 × 100000
            // = 5000 yen, and 5000 / 150.500 gives 33.22 dollars at two places.
            View shown = row(list, at(list, 103));
            BigDecimal open = new BigDecimal(text(shown, R.id.trade_open_price)), close = new BigDecimal(text(shown, R.id.trade_close_price));
            return text(shown, R.id.trade_profit).equals(close.subtract(open).multiply(new BigDecimal("0.10")).multiply(BigDecimal.valueOf(100000)).divide(close, 2, RoundingMode.HALF_UP).toPlainString());
        });
        View row = row(list, at(list, 103));
        tap(row.findViewById(R.id.rl_content));
        // The row is looked up again after the tap, since the list may bind a new view for that
        // position when it expands.
        row = row(list, at(list, 103));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_item_expanded).getVisibility());
        tap(row.findViewById(R.id.close_btn));
        // Done once the success dialog shows and the position count is back to its value before
        // the open.
        waitFor(() -> dialog() instanceof OrderSuccDialog && list.getAdapter().getItemCount() == before);
    }

    @Test
    public void closingAPositionClosedElsewhereIsRejected() throws Exception {
        MainActivity a = trade();
        GTConfig.instance().setOrderCloseOneKey(true);
        RecyclerView list = list(frag(a, PositionFragment.class));
        // Opens 0.02 lots of product 102 at market.
        order(10, "{CodeId:102,Direction:2,Volume:'0.02',OrderPrice:'0',Range:'50'}");
        waitFor(() -> at(list, 102) >= 0);
        int at = at(list, 102);
        tap(row(list, at).findViewById(R.id.rl_content));
        TerminalServer.HOLD.writeLock().lock(); // the close made elsewhere reaches the app only after the user's tap, as over a network
        try {
            // Closes the same position by its Id with command 12. While the lock is held, the
            // answer can't reach the app yet.
            AppTerminal.instance().reqOrder(12, "{Id:" + ((PositionAdapter) list.getAdapter()).getItem(at).getInt("Id") + ",CodeId:102,Volume:'0.02',Seq:1}");
            // The user's close is tapped while the other close is still unanswered, so the server
            // sees the position already closed.
            tap(row(list, at).findViewById(R.id.close_btn));
        } finally {
            TerminalServer.HOLD.writeLock().unlock();
        }
        waitFor(() -> dialog() instanceof OrderFailDialog);
    }

    @Test
    public void fillShowsInDealsAndPositionBadge() throws Exception {
        MainActivity a = trade();
        RecyclerView deals = list(frag(a, DealFragment.class));
        // The deal count before the fill, so the wait below needs exactly one new deal row.
        int before = deals.getAdapter().getItemCount();
        order(10, "{CodeId:201,Direction:1,Volume:'0.01',OrderPrice:'0',Range:'50'}");
        waitFor(() -> deals.getAdapter().getItemCount() == before + 1);
        com.flyco.tablayout.SlidingTabLayout tabs = a.findViewById(R.id.tabs);
        // The first tab's badge must show the current number of positions.
        waitFor(() -> tabs.getMsgView(0).getText().toString().equals("" + DataManager.instance().mPositionInfoList.getDataCount()));
    }

    @Test
    public void closeShowsInClosedTrades() throws Exception {
        MainActivity a = trade();
        RecyclerView closed = list(frag(a, ProfitFragment.class));
        order(10, "{CodeId:301,Direction:2,Volume:'0.01',OrderPrice:'0',Range:'50'}");
        waitFor(() -> DataManager.instance().mPositionInfoList.getDataCount() > 0);
        // Taken after the open, so only the close can raise the closed-trade count.
        int before = closed.getAdapter().getItemCount();
        // Item 0 may be a position an earlier test left open. It is closed with its own Id,
        // product and full volume.
        DataItemDetail p = DataManager.instance().mPositionInfoList.getItem(0);
        AppTerminal.instance().reqOrder(12, "{Id:" + p.getInt("Id") + ",CodeId:" + p.getInt("CodeId") + ",Volume:'" + p.getString("Volume") + "',Seq:2}");
        waitFor(() -> closed.getAdapter().getItemCount() == before + 1);
    }

    /** Places a buy limit 0.00123 under the ask (a price no other test uses), with the stops (may be empty), and returns its row position once listed. */
    private static int placeLimit(RecyclerView list, String stops) throws Exception {
        // Product 101's ask, less 0.00123, formatted to five places. For example, an ask of
        // 1.10500 gives 1.10377.
        String price = String.format("%.5f", new JSONObject(gw.com.jni.library.terminal.TerminalServer.product(101)).getDouble("BuyPrice") - 0.00123);
        // OrderType 2 with ExpireType 1. The stops text is spliced into the JSON as extra fields,
        // for example ,StopLoss:'1.00000'.
        order(11, "{CodeId:101,Direction:1,OrderType:2,ExpireType:1,Volume:'0.01',OrderPrice:'" + price + "'" + stops + "}");
        PendingAdapter ad = (PendingAdapter) list.getAdapter();
        int[] at = {-1};
        waitFor(() -> {
            // Matches on the exact price string, and the last match in adapter order wins.
            for (int i = 0; i < ad.getItemCount(); i++) if (ad.getItem(i).getString("OrderPrice").equals(price)) at[0] = i;
            return at[0] >= 0;
        });
        // Scrolls to the row and waits until its view is laid out, so callers can tap inside it.
        list.scrollToPosition(at[0]);
        waitFor(() -> list.getLayoutManager().findViewByPosition(at[0]) != null);
        return at[0];
    }

    /** A pending order's modify screen shows its stops and refuses a submit that changes nothing as unchanged; back on the list, the order is cancelled. */
    @Test
    public void pendingOrderModifyShowsItsStopsThenItIsCancelled() throws Exception {
        MainActivity a = trade();
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = list(frag(a, PendingFragment.class));
        int at = placeLimit(list, ",StopLoss:'1.00000',StopProfit:'1.15000'");
        // The Id is kept so the end of the test can check the order is gone after the cancel.
        int id = ((PendingAdapter) list.getAdapter()).getItem(at).getInt("Id");
        tap(list.getLayoutManager().findViewByPosition(at).findViewById(R.id.rl_content));
        tap(list.getLayoutManager().findViewByPosition(at).findViewById(R.id.modify_btn));
        // Robolectric only records the started intent, so the modify screen is built from that
        // intent here.
        PendingOrderModifyActivity m = Robolectric.buildActivity(PendingOrderModifyActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        OrderBottomView stops = m.findViewById(R.id.bottom_view);
        waitFor(() -> stops.getLossInput().isShown() && stops.getWinInput().isShown());
        assertEquals("1.00000 1.15000", stops.getLossInput().getText() + " " + stops.getWinInput().getText());
        // Submits without changing anything.
        tap(m.findViewById(R.id.btn_custom_confirm));
        // The popup must show the configured text for server error 1029.
        assertEquals(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1029),
                ((TextView) shadowOf(m.getApplication()).getLatestPopupWindow().getContentView()).getText().toString());
        m.finish();
        // Back on the list, the cancel button is tapped, then its confirm dialog's positive
        // button.
        tap(list.getLayoutManager().findViewByPosition(at).findViewById(R.id.cancel_btn));
        tap(dialog().findViewById(R.id.action_btn_pos));
        waitFor(() -> DataManager.instance().getOrderModel(id) == null);
    }

    @Test
    public void moreTabAndPendingBadge() throws Exception {
        MainActivity a = trade();
        com.flyco.tablayout.SlidingTabLayout tabs = a.findViewById(R.id.tabs);
        // Places a limit order with no stops and reads its Id from the row placeLimit found.
        int id = ((PendingAdapter) list(frag(a, PendingFragment.class)).getAdapter()).getItem(placeLimit(list(frag(a, PendingFragment.class)), "")).getInt("Id");
        // The second tab's badge must be visible and show the number of pending orders.
        waitFor(() -> tabs.getMsgView(1).isShown() && tabs.getMsgView(1).getText().toString().equals("" + DataManager.instance().mOrderInfoList.getDataCount()));
        // Cancels the placed order by Id. The test doesn't wait for the result.
        AppTerminal.instance().reqOrderCancel(id, 1);
        // Taps the fourth tab through the parent of its badge view.
        tap((View) tabs.getMsgView(3).getParent());
        MoreFragment more = frag(a, MoreFragment.class);
        waitFor(() -> more.isVisible());
        assertEquals("Deals\nTrade records\nOrder records\nP/L records\nCredit records\n", texts(more.getView().findViewById(R.id.more_tabs)));
    }

    @Test
    public void guestIsInvitedToLogInAndAnInactiveAccountToDeposit() throws Exception {
        // Opens the quote tab with no login, then taps the third bottom tab.
        MainActivity a = main(ConfigType.TAB_QUOTE_TAG, "", "");
        tap(((android.view.ViewGroup) a.findViewById(R.id.bottom_tab)).getChildAt(2));
        waitFor(() -> frag(a, LoginGuideFragment.class) != null && frag(a, LoginGuideFragment.class).isVisible());
        // The guest's register button must start OpenAccountActivity.
        tap(a.findViewById(R.id.btn_to_register));
        assertEquals(OpenAccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Logs in as account 60000002, which must come back with activeState "N" before the trade
        // tab shows the deposit guide.
        MainActivity b = main(ConfigType.TAB_QUOTE_TAG, "60000002", "abcdef");
        waitFor(() -> DataManager.instance().hasAccount() && "N".equals(GTConfig.instance().activeState));
        tap(((android.view.ViewGroup) b.findViewById(R.id.bottom_tab)).getChildAt(2));
        waitFor(() -> frag(b, DepositGuideFragment.class) != null && frag(b, DepositGuideFragment.class).isVisible());
        assertTrue(texts(frag(b, DepositGuideFragment.class).getView()).contains("60000002, your real account is ready"));
    }

    @Test
    public void chartPanelListsTheProductsPositionsAndClosesOne() throws Exception {
        MainActivity a = trade();
        GTConfig.instance().setOrderCloseOneKey(true);
        // n is the count of product 103 positions the panel should show once this test's open has
        // filled.
        int before = DataManager.instance().getPositionByCodeId(103).getDataCount(), n = before + 1;
        order(10, "{CodeId:103,Direction:1,Volume:'0.03',OrderPrice:'0',Range:'50'}");
        waitFor(() -> DataManager.instance().getPositionByCodeId(103).getDataCount() == n);
        // Opens the chart for product 103. Robolectric only records the start, so the activity is
        // built from the recorded intent.
        ActivityManager.showChartActivity(a, 103, 2, 0);
        ChartActivity c = Robolectric.buildActivity(ChartActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        // The switch shows the list of the product's positions.
        tap(c.findViewById(R.id.iv_switch));
        ListView rows = c.findViewById(R.id.lv_expandable);
        waitFor(() -> rows.isShown() && rows.getChildCount() > 0);
        View close = null;
        // Takes the close button from the last shown row that has one.
        for (int i = 0; i < rows.getChildCount(); i++) if (rows.getChildAt(i).findViewById(R.id.tv_close_position_or_immediately) != null) close = rows.getChildAt(i).findViewById(R.id.tv_close_position_or_immediately);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the button's guard wants 1 s of uptime since 0
        tap(close);
        java.util.function.BooleanSupplier closed = () -> DataManager.instance().getPositionByCodeId(103).getDataCount() == n - 1
                && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof OrderSuccDialog); // the position goes before the result shows
        // The assertion message dumps the counts, the shown dialogs and the screen text, so a
        // failure shows what state was reached.
        until(closed);
        assertTrue(n + " " + DataManager.instance().getPositionByCodeId(103).getDataCount() + ShadowDialog.getShownDialogs() + texts(c.getWindow().getDecorView()), closed.getAsBoolean());
    }

    /** A close answered only after the app's 5 s wait (a slow network) still shows the closed position's number. */
    @Test
    public void closeAnsweredLateShowsItsPositionNumber() throws Exception {
        MainActivity a = trade();
        GTConfig.instance().setOrderCloseOneKey(true);
        RecyclerView list = list(frag(a, PositionFragment.class));
        int before = DataManager.instance().mPositionInfoList.getDataCount();
        order(10, "{CodeId:103,Direction:2,Volume:'0.01',OrderPrice:'0',Range:'50'}");
        waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        // The position's Id, which the late result dialog's title must end with.
        int id = ((PositionAdapter) list.getAdapter()).getItem(at(list, 103)).getInt("Id");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the row's guard wants 1 s since the last tap
        tap(row(list, at(list, 103)).findViewById(R.id.rl_content));
        TerminalServer.HOLD.writeLock().lock(); // the answer reaches the app after the 5 s wait, as over a slow network
        try {
            tap(row(list, at(list, 103)).findViewById(R.id.close_btn));
            // Sleeps 5.5 s of real time while HOLD blocks the answer, so the app's 5 s wait runs
            // out first.
            Thread.sleep(5500);
        } finally {
            TerminalServer.HOLD.writeLock().unlock();
        }
        waitFor(() -> dialog() instanceof OrderSuccDialog);
        // The title must end with " #" and the closed position's Id.
        assertTrue(((TextView) dialog().findViewById(R.id.dlg_title)).getText().toString().endsWith(" #" + id));
        dialog().dismiss();
    }
}
