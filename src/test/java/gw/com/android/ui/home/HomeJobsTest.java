/*
 * Covers the home tab end to end against the stub server. It checks strategy likes, topic votes,
 * sentiment, customer trades, news and calendar previews, quote cards and the watch list, banners
 * and pull-to-refresh, the daily task card, the language picker and the mid ad. Each test opens
 * MainActivity on the home tab, as a guest or as account 60000001, and waits for the views to
 * fill. Stub data is added through Ads and Messages before the screen loads. Started activities
 * are cleared before a tap, so the check reads the activity that tap opened.
 */
package gw.com.android.ui.home;

import static gw.com.android.AppRun.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import gw.com.android.AppRun;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fx.com.android.R;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.chart.ChartActivity;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.quote.QuoteJobsTest;
import gw.com.android.ui.search.SearchActivity;
import www.com.library.model.DataItemDetail;
import gw.com.android.ui.account.LoginActivity;
import stubserver.Ads;
import stubserver.Messages;
import stubserver.StubServer;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.ui.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Reads the i-th laid-out child, which need not be adapter position i once the list has
     * scrolled.
     */
    private static String row(RecyclerView rv, int i, int id) {
        return ((TextView) rv.getChildAt(i).findViewById(id)).getText().toString();
    }

    /** A tap past OnNoDoubleClickListener's 1 s guard, which reads the looper's clock. */
    private static void click(View v) throws InterruptedException {
        // Advancing the looper 1.1 s first keeps a second click on the same view from being
        // swallowed by the guard.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        tap(v);
    }

    @Test
    public void strategyLikeIsKeptByTheServer() throws Exception {
        RecyclerView rv = strategies();
        assertEquals("0", row(rv, 0, R.id.tv_count));
        click(rv.getChildAt(0).findViewById(R.id.iv_like));
        assertEquals("1", row(rv, 0, R.id.tv_count));
        until(() -> false);
        // A fresh screen reads the count back, so 1 here means the server stored the like, not
        // just the row.
        RecyclerView again = strategies();
        assertEquals("1", row(again, 0, R.id.tv_count));
        click(again.getChildAt(0).findViewById(R.id.iv_like)); // unliked again for later tests
        assertEquals("0", row(again, 0, R.id.tv_count));
        until(() -> false);
    }

    private static RecyclerView strategies() throws Exception {
        // This account is expected to see two strategy rows.
        RecyclerView rv = main(ConfigType.TAB_HOME_TAG, "60000001", "123456").findViewById(R.id.rv_strategy_list);
        waitFor(() -> rv.getChildCount() == 2);
        return rv;
    }

    @Test
    public void topicVoteAsksAGuestToLogInAndCountsAnAccountsVote() throws Exception {
        MainActivity guest = main(ConfigType.TAB_HOME_TAG, "", "");
        TextView guestTitle = guest.findViewById(R.id.tv_topic_title);
        waitFor(() -> guestTitle.getText().length() > 0);
        // A guest's vote opens the login dialog instead of counting.
        click(guest.findViewById(R.id.rl_topic_agree));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
        MainActivity a = main(ConfigType.TAB_HOME_TAG, "60000001", "123456");
        TextView title = a.findViewById(R.id.tv_topic_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Will gold close the week higher?", title.getText().toString());
        click(a.findViewById(R.id.rl_topic_agree));
        View shares = a.findViewById(R.id.rl_topic_vote_show);
        waitFor(shares::isShown);
        // The regex drops every line that does not start with a percentage, leaving the two
        // shares. One vote for the first side gives 100% and 0%.
        assertEquals("100%\n0%\n", texts(shares).replaceAll("(?m)^(?!\\d+%).*\n", ""));
        assertEquals("【Higher】", ((TextView) a.findViewById(R.id.tv_vote_select_agree)).getText().toString());
    }

    @Test
    public void sentimentPerSymbol() throws Exception {
        RecyclerView rv = main(ConfigType.TAB_HOME_TAG, "", "").findViewById(R.id.home_data_center).findViewById(R.id.recyclerview);
        // Four symbols are listed, and the fourth, XAUUSD, leans 65% buy to 35% sell.
        waitFor(() -> rv.getChildCount() == 4);
        assertEquals("XAUUSD", row(rv, 3, R.id.tv_data_title));
        assertEquals("65%", row(rv, 3, R.id.tv_buy_ratios));
        assertEquals("35%", row(rv, 3, R.id.tv_sell_ratios));
    }

    @Test
    public void customerTradeFeedListsTradesAndIsAskedAgain() throws Exception {
        RecyclerView rv = main(ConfigType.TAB_HOME_TAG, "", "").findViewById(R.id.rv_customer_trade);
        waitFor(() -> rv.getChildCount() > 0);
        assertEquals(10, rv.getAdapter().getItemCount());
        // Customer numbers are masked: an 8, three digits and four stars.
        assertTrue(row(rv, 0, R.id.tv_customer_number).matches("8\\d{3}\\*{4}"));
        // The data list is held by reference, so the later wait ends once the adapter has been
        // given a new list object.
        Object first = ((HomeCustomerTradeAdapter) rv.getAdapter()).getData();
        // Thirty seconds of looper time are expected to bring the feed's next request.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        waitFor(() -> ((HomeCustomerTradeAdapter) rv.getAdapter()).getData() != first);
        int empty = 0; // the rows now hold the trades one place on: a trade without a profit shows none, not the last one's
        for (int i = 0; i < rv.getChildCount(); i++) {
            // getChildAdapterPosition maps each laid-out child back to its data entry, since child
            // order and data order differ once the feed has moved on.
            if (((HomeCustomerTradeAdapter) rv.getAdapter()).getData().get(rv.getChildAdapterPosition(rv.getChildAt(i))).getProfit() == null) {
                assertEquals("", row(rv, i, R.id.tv_profit));
                empty++;
            }
        }
        assertTrue(empty > 0);
    }

    @Test
    public void newsPreviewShowsThreeAndATapMarksItReadAndOpensIt() throws Exception {
        MainActivity a = main(ConfigType.TAB_HOME_TAG, "", "");
        RecyclerView rv = a.findViewById(R.id.rv_news_list);
        waitFor(() -> rv.getChildCount() == 3);
        assertEquals("Market news 3", row(rv, 2, R.id.tv_news_title));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(rv.getChildAt(1));
        // The tapped headline is marked selected as read, and the web page opens on the news URL
        // in English.
        assertTrue(rv.getChildAt(1).findViewById(R.id.tv_news_title).isSelected());
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("Analysis", it.getStringExtra("left_title"));
        assertEquals(StubServer.BASE + "/web/news/101?lang=en_US", ((DataItemDetail) it.getParcelableExtra("mItem")).getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG));
    }

    @Test
    public void calendarPreviewShowsTheNextEvents() throws Exception {
        RecyclerView rv = main(ConfigType.TAB_HOME_TAG, "", "").findViewById(R.id.rv_calendar_list);
        waitFor(() -> rv.getChildCount() == 3);
        // Each of the three messages either ends in " index" or is "Central bank speech".
        for (int i = 0; i < 3; i++) assertTrue(row(rv, i, R.id.tv_message).matches(".* index|Central bank speech"));
    }

    /** The row of the home quote card of the zone. */
    private static RecyclerView card(MainActivity a, String zone) {
        // Quote cards are child fragments of HomeFragment, told apart by their "type" argument. An
        // unknown zone fails the test.
        for (Fragment f : frag(a, HomeFragment.class).getChildFragmentManager().getFragments()) {
            if (zone.equals(f.getArguments().getString("type"))) return f.getView().findViewById(R.id.rv_home_quote);
        }
        throw new AssertionError("no card of zone " + zone);
    }

    /** The price the list shows for the product, scrolled to as a user would. */
    private static String price(RecyclerView list, String name) {
        // Walks adapter positions through AppRun.row, then reads new_price from the same parent as
        // the matched name. Returns null when the product is not listed.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView n = AppRun.row(list, i).findViewById(R.id.product_name);
            if (n != null && name.contentEquals(n.getText())) return ((TextView) ((View) n.getParent()).findViewById(R.id.new_price)).getText().toString();
        }
        return null;
    }

    /** Waits until the list shows a new price of the product, the terminal's last. */
    private static void ticks(RecyclerView list, String name) throws InterruptedException {
        // The first price is taken before waiting. The wait then needs both a change and agreement
        // with the terminal's CurPrice for that symbol.
        String before = price(list, name);
        waitFor(() -> !before.equals(price(list, name)) && price(list, name).equals(DataManager.instance().getTickModelBySubSymbolName(name).getString("CurPrice")));
    }

    @Test
    public void watchListRowShowsLivePricesOrTheEmptyLayoutThatOpensSearch() throws Exception {
        // An empty saved watch list makes the home tab show its empty layout.
        QuoteJobsTest.save("[]");
        ActivityController<MainActivity> home = mainScreen(ConfigType.TAB_HOME_TAG, "60000001", "123456");
        MainActivity a = home.get();
        try {
            waitFor(() -> a.findViewById(R.id.empty_layout).isShown());
            // Zone "15" is the card whose HK50 ticks are followed through the remaining steps.
            RecyclerView hot = card(a, "15");
            ticks(hot, "HK50");
            int held = DataManager.instance().getPositionByCodeId(101).getDataCount();
            AppTerminal.instance().reqOrder(10, "{CodeId:101,Direction:1,Volume:'0.1',Seq:935}"); // an order on the account: its position notice
            // The position notice is awaited first, so the next step checks that the card still
            // updates after it.
            waitFor(() -> DataManager.instance().getPositionByCodeId(101).getDataCount() > held);
            ticks(hot, "HK50");
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            tap(a.findViewById(R.id.empty_icon));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
            // Home is paused while search is in front.
            home.pause();
            ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, next).setup();
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            for (String name : new String[]{"EURUSD", "XAUUSD"}) {
                ((EditText) pop.findViewById(R.id.searchEditText)).setText(name);
                shadowOf(Looper.getMainLooper()).idle();
                tap(QuoteJobsTest.row(pop.findViewById(R.id.pop_list), name).findViewById(R.id.add_view));
            }
            // Closing search and resuming home is what brings the watch list back to the home tab
            // with the added products.
            search.pause().stop().destroy();
            home.resume();
            RecyclerView rv = a.findViewById(R.id.lv_product_list);
            waitFor(() -> rv.isShown() && rv.getChildCount() == 3);
            assertEquals("EURUSD", row(rv, 0, R.id.product_name));
            ticks(rv, "XAUUSD");
            ticks(hot, "HK50");
            View tabs = a.findViewById(R.id.bottom_tab);
            // Switching to Quotes and back must leave both lists receiving ticks.
            tap(gw.com.android.ui.StartUpTest.withText(tabs, "Quotes"));
            tap(gw.com.android.ui.StartUpTest.withText(tabs, "Home"));
            ticks(rv, "XAUUSD");
            ticks(hot, "HK50");
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            tap(rv.getChildAt(1));
            assertEquals(ChartActivity.class.getName(), started());
        } finally {
            QuoteJobsTest.save("[]");
            home.pause().stop().destroy(); // a left-over screen would subscribe its codes and run its feed's scroller
        }
    }

    /** Pulls the view down by the distance. */
    private static void pull(View v, int by) {
        // All events share one timestamp. The pointer goes down at y 0, moves in 20 px steps and
        // lifts at the distance, so 600 gives 31 moves.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
        for (int y = 0; y <= by; y += 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, by, 0));
    }

    @Test
    public void homeShowsBannersNoticeMenuQuotesAndLoginAndPullReloads() throws Exception {
        // The menu entry and the notice are added before the screen loads, so its first fetch
        // returns them.
        Ads.add(CFCon.ADS_HOME_MENU_TYPE, "Promotions", "", StubServer.BASE + "/img/menu.png", StubServer.BASE + "/web/promotion?id=0");
        Messages.push("5", "", "Maintenance tonight");
        MainActivity a = main(ConfigType.TAB_HOME_TAG, "", "");
        waitFor(() -> texts(a.findViewById(R.id.menu_layout)).contains("Promotions"));
        waitFor(() -> texts(a.findViewById(R.id.ll_notice)).startsWith("Maintenance tonight"));
        waitFor(() -> texts(a.findViewById(R.id.viewpager_home)).contains("EURUSD"));
        ViewPager banners = (ViewPager) ((ViewGroup) a.findViewById(R.id.xbanner)).getChildAt(0);
        // The banner count is read before the new ad is added, so the refresh can be checked to
        // add exactly one.
        int shown = banners.getAdapter() == null ? 0 : banners.getAdapter().getCount();
        Ads.add(CFCon.ADS_HOME_TOP_BANNER_TYPE, "Bonus", "", StubServer.BASE + "/img/bonus.png", StubServer.BASE + "/web/promotion?id=0");
        pull(a.findViewById(R.id.refresh_root), 600);
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == shown + 1);
        assertTrue(a.findViewById(R.id.xbanner).isShown());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(a.findViewById(R.id.tv_home_login));
        assertEquals(LoginActivity.class.getName(), started());
    }

    private static String started() throws Exception {
        Intent[] next = {null};
        // The array holds the found intent because the lambda cannot assign a local. The wait ends
        // at the first recorded start.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void dailyTaskCardCountsProgressAndItsButtonsLead() throws Exception {
        MainActivity a = main(ConfigType.TAB_HOME_TAG, "60000001", "123456");
        TextView progress = a.findViewById(R.id.daily_pb_desc);
        // An account's daily card shows progress out of 2 and the first task's title.
        waitFor(() -> progress.getText().toString().endsWith("/2"));
        assertEquals("Complete your details", ((TextView) a.findViewById(R.id.tv_appoint_title)).getText().toString());
        assertEquals(a.getString(R.string.account_guide_bar_one), ((TextView) a.findViewById(R.id.tv_go_btn)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(a.findViewById(R.id.tv_go_btn));
        assertEquals(WebPageActivity.class.getName(), started());
        MainActivity guest = main(ConfigType.TAB_HOME_TAG, "", "");
        // A guest sees the logged-out description and no progress bar, and the claim button leads
        // to login.
        waitFor(() -> ((TextView) guest.findViewById(R.id.tv_daily_desc)).getText().toString().equals(guest.getString(R.string.home_task_daily_desc_unlogin)));
        assertFalse(guest.findViewById(R.id.rl_pb).isShown());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(guest.findViewById(R.id.tv_claim_btn));
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void firstStartInAnUnknownLanguageOffersThePicker() throws Exception {
        // With the device language set to German, the first start offers a picker of five
        // languages with English first.
        RuntimeEnvironment.setQualifiers("de");
        try {
            MainActivity a = main(ConfigType.TAB_HOME_TAG, "", "");
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list);
            waitFor(() -> list.getChildCount() == 5);
            assertEquals("English", row(list, 0, R.id.tv_item_title));
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            tap(list.getChildAt(0).findViewById(R.id.rl_language_item));
            // Choosing English saves en_US and restarts through WelcomeActivity.
            assertEquals("en_US", GTConfig.instance().getLanguage());
            assertEquals(WelcomeActivity.class.getName(), started());
        } finally {
            // Restoring the qualifiers and the saved language keeps the picker from showing in
            // later tests.
            RuntimeEnvironment.setQualifiers("en");
            GTConfig.instance().saveLanguage("en_US");
        }
    }

    @Test
    public void midAdIsShownAndATapOpensItsPage() throws Exception {
        // The mid ad exists only for this test and is removed in finally, so other home tests do
        // not show it.
        Ads.add(CFCon.ADS_HOME_MID_VIDEO_TYPE, "Live", "", StubServer.BASE + "/img/live.png", StubServer.BASE + "/web/promotion?id=0");
        try {
            MainActivity a = main(ConfigType.TAB_HOME_TAG, "", "");
            View ad = a.findViewById(R.id.jiepan_ads_view);
            waitFor(ad::isShown);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // click steps past the double-tap guard before tapping.
            click(ad);
            assertEquals(WebPageActivity.class.getName(), started());
        } finally {
            Ads.remove(CFCon.ADS_HOME_MID_VIDEO_TYPE);
        }
    }
}
