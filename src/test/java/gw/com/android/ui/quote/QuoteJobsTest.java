/*
 * Robolectric tests that drive the quotes tab of MainActivity against a local HTTP server and the
 * terminal's tick feed. Every test starts with quotes(), which logs in, shortens the hot-quote
 * timer in ConfigUtil and builds the activity. close() restores the timer and tears the activity
 * down. Helpers find list rows by product name, read their labels, replay touches and run the main
 * looper. Others read or overwrite the account's watch list on the server, so a test can set the
 * starting list and check what the app saved. Tests that change the watch list, the list style or
 * the sort put them back, mostly in finally blocks, so later tests start from the same state.
 */
package gw.com.android.ui.quote;

import static gw.com.android.AppRun.*;
import gw.com.android.AppRun;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.CopyLineChart;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import fx.com.android.R;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.ui.quote.editquote.EditOptionalActivity;
import gw.com.android.ui.quote.widget.NewUserInfoDialog;
import gw.com.android.ui.search.SearchActivity;
import stubserver.StubServer;
import www.com.library.model.DataItemDetail;
import gw.com.jni.library.terminal.TerminalServer;

@RunWith(RobolectricTestRunner.class)
public class QuoteJobsTest {
    /**
     * The controller of the activity built by quotes(), kept so that close() can pause, stop and
     * destroy it. JUnit makes a fresh instance per test, so this is null when a test never reached
     * the build.
     */
    private ActivityController<MainActivity> screen;
    /**
     * The config's hot-quote period as it was before quotes() overwrote it. close() writes it
     * back.
     */
    private long hotTime;
    /** The hot page's timer period: long, so that its lists, sorted again at each run, hold still while a test reads them. */
    private long hotPeriod = 600000;

    /** The quotes tab, logged in as in AppRun.main, closed after the test: a left-over screen would subscribe its own codes. */
    private MainActivity quotes() throws Exception {
        start();
        AppMain.getApp().initParam();
        // The agreement flag and the login name are saved before the activity is built, so its
        // setup already finds them.
        GTConfig.instance().saveUserAgreementFlag(true);
        GTConfig.instance().saveLoginName("60000001", "123456");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mCurTag", ConfigType.TAB_QUOTE_TAG).putExtra("where", 0);
        // The old value is read before the put below, so close() restores the pre-test period and
        // not hotPeriod.
        hotTime = ConfigUtil.instance().getHotQuoteTime();
        // Put before setup() so the hot page starts its timer with hotPeriod. A test that changes
        // hotPeriod must do so before calling quotes().
        ConfigUtil.instance().mConfigObject.put("hotQuoteTime", hotPeriod);
        // screen is assigned inside the expression, so close() can still destroy the activity if
        // the wait below fails.
        MainActivity a = (screen = Robolectric.buildActivity(MainActivity.class, it).setup()).get();
        // Returns only once zone "15" (the All tab) has loaded and the self-tab fragment is
        // attached, so callers can look up its pages at once.
        waitFor(() -> DataManager.instance().getLoadDataState("15") && frag(a, QuoteSelfTabFragment.class) != null);
        return a;
    }

    @After
    public void close() throws Exception {
        ConfigUtil.instance().mConfigObject.put("hotQuoteTime", hotTime);
        // Teardown runs after the config is restored and only when an activity was built.
        if (screen != null) screen.pause().stop().destroy();
    }

    private static View tab(View tabs, int i) {
        // The tab strip's first child holds the tab views. i counts from 0, so 1 is the second
        // tab, e.g. "All" among the zone tabs.
        return ((ViewGroup) ((SlidingTabLayout) tabs).getChildAt(0)).getChildAt(i);
    }

    /** The list of the zone's page on the quotes tab, after tapping its zone tab. */
    private static ViewGroup zone(MainActivity a, int tab, String zone) throws Exception {
        tap(tab(a.findViewById(R.id.zone_tabs), tab));
        return page(a, zone);
    }

    private static ViewGroup page(MainActivity a, String zone) {
        // Runs pending main-looper work, so pages created by a preceding tap are attached before
        // the child fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : frag(a, QuoteSelfTabFragment.class).getChildFragmentManager().getFragments()) {
            // Zone pages are told apart by their mZoneType argument. The first match supplies its
            // product list view.
            if (zone.equals(f.getArguments().getString("mZoneType"))) return f.getView().findViewById(R.id.lv_product_list);
        }
        // Fails here instead of returning null, so a missing zone shows up at the lookup and not
        // as a later null dereference.
        throw new AssertionError("no page of zone " + zone);
    }

    /** The shown row of the list that names the product. */
    public static View row(ViewGroup list, String name) {
        // Only laid-out children are scanned, so a row scrolled out of a RecyclerView gives null
        // just like an absent product.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.product_name);
            // contentEquals compares the CharSequence directly. Rows whose name label is hidden
            // are passed over.
            if (n != null && n.isShown() && name.contentEquals(n.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(View row, int id) {
        // A null row gives null instead of throwing, so callers can read a row that is not laid
        // out yet.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<Float> percents(ViewGroup list) {
        List<Float> p = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(R.id.percent_view);
            // Shown percent labels are read in screen order. For example "-1.25%" becomes -1.25f.
            // Hidden labels are skipped, so the list holds only values a user can see.
            if (v != null && v.isShown()) p.add(Float.parseFloat(v.getText().toString().replace("%", "")));
        }
        return p;
    }

    /** The codes of the account's watch list as the stand-in server keeps it, in order. */
    private static String kept() {
        try (InputStream in = new URL(StubServer.BASE + "/getOptiByAccount?accountNo=60000001").openStream()) {
            // Every iCodeId value is taken in document order. List.toString joins them with a
            // comma and a space, e.g. "[101, 201]", or "[]" when none are kept, which is the form
            // the tests compare against.
            return Pattern.compile("\"iCodeId\":\"(\\d+)\"").matcher(new String(in.readAllBytes())).results().map(m -> m.group(1)).collect(Collectors.toList()).toString();
        } catch (IOException e) {
            // Rethrown unchecked, so kept() declares no checked exception and can sit inside plain
            // boolean lambdas.
            throw new UncheckedIOException(e);
        }
    }

    /** The account's list as a session before this one saved it. */
    public static void save(String list) throws Exception {
        start();
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.BASE + "/saveOptiForAccount").openConnection();
        // setDoOutput turns the request into a POST that carries the form body below.
        c.setDoOutput(true);
        // The list goes URL-encoded as a form field. For example "[]" is sent as "%5B%5D".
        c.getOutputStream().write(("accountNo=60000001&optionalParam=" + URLEncoder.encode(list, "UTF-8")).getBytes());
        // getResponseCode sends the request. Any status but 200 fails before the app under test
        // reads the list.
        assertEquals(200, c.getResponseCode());
    }

    /** Presses at (x, y) of the list, moves by dy and lets go. */
    private static void drag(View list, float x, float y, float dy) {
        // All events share the down time t and are stamped on a timeline starting at t, so the
        // gesture reads as one continuous drag.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, each a tenth of dy further. With dy = 110 the pointer goes to y+11, y+22,
            // up to y+110, and the looper runs after each step so the list can react as the drag
            // goes.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The up event lands at the final position 100 ms after the last move.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item of the row's long-press menu. */
    private static void menu(View row, String item) throws Exception {
        press(row.findViewById(R.id.ll_product_item));
        // The press opens the menu as a popup window. It is reached through the shadow
        // application's latest popup.
        ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_quote_menu);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Every item whose text matches is tapped. When none matches, nothing happens and the
            // caller's later wait fails instead.
            if (item.contentEquals(((TextView) items.getChildAt(i)).getText())) tap(items.getChildAt(i));
        }
    }

    /** Runs the screen's frames for the time, the terminal's ticks coming in meanwhile. */
    private static void frames(long millis) throws InterruptedException {
        // Wall-clock time: each pass sleeps 16 ms and advances the looper 16 ms, so ticks from the
        // terminal arrive while frames run. 1500 ms gives about 90 passes.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(16)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void zoneTabsShowSubscribedRowsThatTicksUpdate() throws Exception {
        // Set before quotes(), which reads it when it builds the screen.
        hotPeriod = 1000; // the hot page, made beside the lists, refreshes at the period
        MainActivity a = quotes();
        // Only the leading tabs are checked, so later tabs do not break the test.
        assertTrue(texts(a.findViewById(R.id.zone_tabs)).startsWith("Watchlist\nAll\nForex\nMetals\nEnergy\nIndices\n"));
        // zones[i] is the page behind tab i+1, and names[i] is a product expected on it. HK50
        // belongs to both All ("15") and Indices ("6").
        String[] zones = {"15", "2", "4", "5", "6"}, names = {"HK50", "EURUSD", "XAUUSD", "USOIL", "HK50"};
        RecyclerView all = (RecyclerView) zone(a, 1, "15");
        Thread.sleep(600); // a tick comes in, drawn with the jump
        // Item count minus 2 is the last product, as the inline comment says, so one adapter item
        // follows it.
        assertTrue(AppRun.row(all, all.getAdapter().getItemCount() - 2).isShown()); // the last product
        all.fling(0, 8000); // on to its end, where the list asks for more
        frames(1500);
        all.fling(0, -8000); // back to the top
        frames(500);
        // Position 0 is the refresh header, so accepting 0 or 1 means the first product is fully
        // in view.
        assertTrue(((LinearLayoutManager) all.getLayoutManager()).findFirstCompletelyVisibleItemPosition() <= 1); // the first product, under the list's refresh header
        try {
            for (int style = 0; style < 2; style++) { // the second list style, then the first
                // Pass 0 reads the current-price label against the tick's CurPrice. After the
                // style tap, pass 1 reads the sell price against SellPrice.
                int price = style == 0 ? R.id.new_price : R.id.sell_price;
                String field = style == 0 ? "CurPrice" : "SellPrice";
                for (int i = 0; i < zones.length; i++) {
                    ViewGroup list = zone(a, i + 1, zones[i]); // the tap runs the looper: the pages made beside it have subscribed their own zones
                    String name = names[i];
                    waitFor(() -> row(list, name) != null);
                    // The message is the zone code. HK50 must be present exactly on the zones at
                    // indexes 0 and 4 and absent from the others.
                    assertEquals(zones[i], i == 0 || i == 4, row(list, "HK50") != null);
                    // The hot period plus 500 ms, so at least one hot-page refresh has run before
                    // the price is sampled.
                    frames(ConfigUtil.instance().getHotQuoteTime() + 500); // the hot page beside the tabs has refreshed meanwhile
                    String before = text(row(list, name), price);
                    // Both conditions must hold: the label moved since it was sampled and it
                    // equals the latest tick. A redraw with stale data therefore does not pass.
                    waitFor(() -> !before.equals(text(row(list, name), price))
                            && text(row(list, name), price).equals(DataManager.instance().getTickModelBySubSymbolName(name).getString(field)));
                }
                // The style is switched only after the first pass, which makes the second pass run
                // in the other style.
                if (style == 0) tap(a.findViewById(R.id.iv_change_style));
            }
        } finally {
            // riseQuote is still true if the second pass failed, so one more tap returns to the
            // first style for later tests.
            if (GTConfig.instance().getBooleanValue("riseQuote", false)) tap(a.findViewById(R.id.iv_change_style));
        }
    }

    @Test
    public void hotPageListsTheMoversAndCollapses() throws Exception {
        MainActivity a = quotes();
        // Tab 1 of the self tabs is the hot page.
        tap(tab(a.findViewById(R.id.tabs_self), 1));
        View hot = frag(a, QuoteHotFragment.class).getView();
        ViewGroup up = hot.findViewById(R.id.percent_up_list), down = hot.findViewById(R.id.percent_down_list), speed = hot.findViewById(R.id.percent_speed_list);
        waitFor(() -> up.getChildCount() == 3 && down.getChildCount() == 3 && speed.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            String name = text(up.getChildAt(i), R.id.product_name);
            // Each up-list row's name is mapped to its tick's CodeId, which must be among the
            // terminal's subscribed codes.
            assertTrue(TerminalServer.subscribed().contains(DataManager.instance().getTickModelBySubSymbolName(name).getInt("CodeId")));
        }
        // Tapping a list's title collapses that list.
        tap(hot.findViewById(R.id.percent_up_title));
        assertEquals(View.GONE, up.getVisibility());
    }

    @Test
    public void rowsDrawSparklinesFromTheTerminal() throws Exception {
        MainActivity a = quotes();
        ViewGroup all = zone(a, 1, "15");
        waitFor(() -> {
            View r = row(all, "EURUSD");
            CopyLineChart c = r == null ? null : r.findViewById(R.id.list_time_chart);
            // Passes once the EURUSD row's line chart holds more than 10 points.
            return c != null && c.getData() != null && c.getData().getEntryCount() > 10;
        });
    }

    @Test
    public void styleSwitchesAndChangeSortsBothWays() throws Exception {
        MainActivity a = quotes();
        tap(a.findViewById(R.id.iv_change_style));
        try {
            // The first tap sets riseQuote and swaps in QuoteSelfFragment. The tap in finally
            // undoes both, which the assertNull below checks.
            assertTrue(GTConfig.instance().getBooleanValue("riseQuote", false));
            waitFor(() -> frag(a, QuoteSelfFragment.class) != null);
        } finally {
            tap(a.findViewById(R.id.iv_change_style));
        }
        assertNull(frag(a, QuoteSelfFragment.class));
        ViewGroup all = zone(a, 1, "15");
        waitFor(() -> row(all, "HK50") != null);
        // Two seconds of ticks, so the rows have percent values to sort by.
        Thread.sleep(2000);
        AppTerminal.instance().setBackRunState(true); // the feed holds still while the order is read
        try {
            // The sort header is a sibling of the list under the same parent.
            View sort = ((View) all.getParent()).findViewById(R.id.percent_view);
            // The first tap sorts descending and the second ascending. The third returns to sort
            // type 0.
            tap(sort);
            List<Float> p = percents(all);
            for (int i = 1; i < p.size(); i++) assertTrue(p.toString(), p.get(i - 1) >= p.get(i));
            tap(sort);
            p = percents(all);
            for (int i = 1; i < p.size(); i++) assertTrue(p.toString(), p.get(i - 1) <= p.get(i));
            tap(sort);
            assertEquals(0, GTConfig.instance().mSortType);
        } finally {
            // Reset even on failure, so a later test does not start with a sorted list or a
            // stopped feed.
            GTConfig.instance().mSortType = 0;
            AppTerminal.instance().setBackRunState(false);
        }
    }

    @Test
    public void rowTapOpensTheChartAndItsMenuRemovesAndAddsToTheWatchList() throws Exception {
        // Seeds the server's watch list with EURUSD (code 101) before the screen loads it.
        save("[{symbol:'EURUSD',iCodeId:'101'}]");
        MainActivity a = quotes();
        ViewGroup self = page(a, "14");
        waitFor(() -> row(self, "EURUSD") != null);
        tap(row(self, "EURUSD").findViewById(R.id.ll_product_item));
        // The chart activity is started with proCode 101, the code seeded above.
        assertEquals(101, shadowOf(a).getNextStartedActivity().getIntExtra("proCode", 0));
        menu(row(self, "EURUSD"), "Remove from watch list");
        // Waits for both the server list and the screen row to be gone.
        waitFor(() -> kept().equals("[]") && row(self, "EURUSD") == null);
        View empty = ((View) self.getParent().getParent()).findViewById(R.id.empty_icon);
        assertTrue(empty.isShown());
        tap(empty);
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(tab(a.findViewById(R.id.tabs_self), 1));
        ViewGroup up = frag(a, QuoteHotFragment.class).getView().findViewById(R.id.percent_up_list);
        waitFor(() -> up.getChildCount() == 3);
        // A hot row's tag holds its DataItemDetail. Its CodeId is what the server must keep after
        // the add.
        int code = ((DataItemDetail) up.getChildAt(0).getTag()).getInt("CodeId");
        menu(up.getChildAt(0), "Add to watch list");
        assertEquals("Added to watch list\n", texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
        waitFor(() -> kept().equals("[" + code + "]"));
        // Clears the list for later tests. Unlike some tests, this is not in a finally block.
        save("[]");
    }

    @Test
    public void searchAddsAResultAndAnEmptyKeyShowsTheHistory() throws Exception {
        MainActivity a = quotes();
        tap(a.findViewById(R.id.ll_search));
        Robolectric.buildActivity(SearchActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The search field and results live in a popup window and not in the activity's own views.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText key = pop.findViewById(R.id.searchEditText);
        ViewGroup list = pop.findViewById(R.id.pop_list);
        // "zz" matches nothing, so the empty title shows.
        key.setText("zz");
        assertTrue(pop.findViewById(R.id.empty_title).isShown());
        key.setText("usd");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5 results", text(pop, R.id.view_search));
        tap(row(list, "GBPUSD").findViewById(R.id.add_view));
        // Adding GBPUSD stores its code 102.
        waitFor(() -> kept().equals("[102]"));
        key.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        // An empty key brings back the history, now headed by GBPUSD.
        assertTrue(texts(pop), texts(pop).contains("Search history\nGBPUSD\n"));
        // The same add mark on the history row removes the product again.
        tap(row(list, "GBPUSD").findViewById(R.id.add_view));
        waitFor(() -> kept().equals("[]"));
        // Tapping the list's last child empties it, as the assertion checks.
        tap(list.getChildAt(list.getChildCount() - 1));
        assertEquals("", texts(list));
    }

    @Test
    public void searchAgainShowsAResultNotAddedWithTheAddMark() throws Exception {
        MainActivity a = quotes();
        tap(a.findViewById(R.id.ll_search));
        // The controller is kept so that the finally block can destroy the search screen.
        ActivityController<SearchActivity> s = Robolectric.buildActivity(SearchActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            EditText key = pop.findViewById(R.id.searchEditText);
            ViewGroup list = pop.findViewById(R.id.pop_list);
            key.setText("eur");
            shadowOf(Looper.getMainLooper()).idle(); // the list lays out the results in place of the history rows, which an earlier test may have left
            waitFor(() -> row(list, "EURUSD") != null);
            tap(row(list, "EURUSD").findViewById(R.id.add_view));
            waitFor(() -> kept().equals("[101]"));
            // The added state shows as a color filter on the mark's drawable. The not-added row
            // below must carry a different one.
            ColorFilter added = ((ImageView) row(list, "EURUSD").findViewById(R.id.add_view)).getDrawable().getColorFilter();
            assertNotNull(added);
            key.setText("gbp");
            waitFor(() -> row(list, "GBPUSD") != null);
            assertNotEquals(added, ((ImageView) row(list, "GBPUSD").findViewById(R.id.add_view)).getDrawable().getColorFilter());
            tap(pop.findViewById(R.id.cancel_btn));
        } finally {
            s.pause().stop().destroy();
            // Destroys the screen and resets the server list even if an assertion failed.
            save("[]");
        }
    }

    @Test
    public void editTheWatchListTickDeletePinAndDrag() throws Exception {
        save("[{symbol:'EURUSD',iCodeId:'101'},{symbol:'GBPUSD',iCodeId:'102'},{symbol:'XAUUSD',iCodeId:'201'}]");
        MainActivity a = quotes();
        ViewGroup self = page(a, "14");
        waitFor(() -> row(self, "XAUUSD") != null);
        tap(a.findViewById(R.id.iv_edit));
        EditOptionalActivity e = Robolectric.buildActivity(EditOptionalActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ViewGroup list = e.findViewById(R.id.recyclerview);
        assertEquals("EURUSD\nGBPUSD\nXAUUSD\n", texts(list));
        // Ticks row 1 (GBPUSD) and deletes it, leaving [101, 201].
        tap(list.getChildAt(1).findViewById(R.id.checkbox));
        tap(e.findViewById(R.id.del_optional));
        waitFor(() -> kept().equals("[101, 201]"));
        // Pinning row 1, now XAUUSD, moves it first, giving [201, 101].
        tap(list.getChildAt(1).findViewById(R.id.to_top));
        waitFor(() -> kept().equals("[201, 101]"));
        View row = list.getChildAt(0);
        // The first row is dragged by its sort handle one row height plus 10 px down, so XAUUSD
        // and EURUSD swap back to [101, 201].
        drag(list, row.findViewById(R.id.editsort).getLeft() + 5, row.getTop() + 5, row.getHeight() + 10);
        waitFor(() -> kept().equals("[101, 201]") && texts(list).equals("EURUSD\nXAUUSD\n"));
        // The checkbox beside the delete button ticks all rows, so the delete empties the list.
        tap(((View) e.findViewById(R.id.del_optional).getParent()).findViewById(R.id.checkbox));
        tap(e.findViewById(R.id.del_optional));
        waitFor(() -> kept().equals("[]"));
    }

    @Test
    public void accountBarShowsFundsDetailsAndDeposit() throws Exception {
        MainActivity a = quotes();
        View bar = a.findViewById(R.id.user_info_bar);
        // Passes once the account has loaded and the bar shows "Real" and then the balance.
        waitFor(() -> DataManager.instance().hasAccount() && texts(bar).startsWith("Real\n" + DataManager.instance().mAccount.getString("Balance") + "\n"));
        tap(bar.findViewById(R.id.iv_open_dlg));
        // The tap opens NewUserInfoDialog, which must show the same balance.
        NewUserInfoDialog d = (NewUserInfoDialog) ShadowDialog.getLatestDialog();
        assertEquals(DataManager.instance().mAccount.getString("Balance"), ((TextView) d.findViewById(R.id.tv_balance)).getText().toString());
        d.dismiss();
        tap(bar.findViewById(R.id.iv_deposit));
        assertEquals(WebPageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A row dragged to a new place, then pinned, goes to the top (not the row that sat there before the drag). */
    @Test
    public void pinARowMovedByADrag() throws Exception {
        save("[{symbol:'EURUSD',iCodeId:'101'},{symbol:'GBPUSD',iCodeId:'102'},{symbol:'XAUUSD',iCodeId:'201'}]");
        MainActivity a = quotes();
        waitFor(() -> row(page(a, "14"), "XAUUSD") != null);
        tap(a.findViewById(R.id.iv_edit));
        ActivityController<EditOptionalActivity> c = Robolectric.buildActivity(EditOptionalActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        try {
            ViewGroup list = c.get().findViewById(R.id.recyclerview);
            View row = list.getChildAt(0);
            drag(list, row.findViewById(R.id.editsort).getLeft() + 5, row.getTop() + 5, row.getHeight() + 10);
            // Dragging EURUSD down one place gives [102, 101, 201].
            waitFor(() -> kept().equals("[102, 101, 201]"));
            for (int i = 0; i < list.getChildCount(); i++) {
                // The row is found by its text, because the drag changed which child holds EURUSD.
                if (texts(list.getChildAt(i)).startsWith("EURUSD")) tap(list.getChildAt(i).findViewById(R.id.to_top));
            }
            waitFor(() -> kept().equals("[101, 102, 201]") && texts(list).equals("EURUSD\nGBPUSD\nXAUUSD\n"));
        } finally {
            c.pause().stop().destroy();
            save("[]");
        }
    }

    /** Adding a hot row to the watch list leaves the hot list as it was, each product once. */
    @Test
    public void addFromTheHotListKeepsItsRows() throws Exception {
        save("[]");
        MainActivity a = quotes();
        tap(tab(a.findViewById(R.id.tabs_self), 1));
        ViewGroup up = frag(a, QuoteHotFragment.class).getView().findViewById(R.id.percent_up_list);
        waitFor(() -> up.getChildCount() == 3);
        // The hot rows' text is taken before the add for the comparison below.
        String rows = texts(up);
        int code = ((DataItemDetail) up.getChildAt(0).getTag()).getInt("CodeId");
        try {
            menu(up.getChildAt(0), "Add to watch list");
            waitFor(() -> kept().equals("[" + code + "]"));
            // Frames let any redraw after the add happen before the rows are counted.
            frames(200);
            // The same number of label lines and three rows mean the add neither duplicated nor
            // dropped a hot product.
            assertEquals(rows.split("\n").length, texts(up).split("\n").length);
            assertEquals(3, up.getChildCount());
        } finally {
            save("[]");
        }
    }
}
