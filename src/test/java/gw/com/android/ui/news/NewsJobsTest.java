/*
 * Robolectric tests that open MainActivity on a tab, with or without a login, and drive the news
 * pages. They cover the instant news list and its read marks, flash news paging, calendar
 * filtering and an empty day, and strategy article paging. Shared helpers find the shown
 * fragment's list once it holds a given row, find rows and views by their text, and scroll a list
 * to its end and wait. Every wait goes through waitFor, so checks run only after asynchronous
 * loads have reached the views.
 */
package gw.com.android.ui.news;

import static gw.com.android.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.util.Calendar;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fx.com.android.R;
import gw.com.android.model.ConfigType;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.WebPageActivity;
import stubserver.StubServer;
import www.com.library.model.DataItemDetail;

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    /** The title view of the shown row with this title. */
    private static TextView title(RecyclerView rv, String text) {
        // Walks only the child views the RecyclerView has laid out. A title whose row is off
        // screen is not found, and the method returns null.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_news_title);
            if (t != null && t.getText().toString().equals(text)) return t;
        }
        return null;
    }

    /** The list of the shown page of the news tab, once it shows the row. */
    private static RecyclerView page(MainActivity a, Class<?> c, int id, String row) throws Exception {
        // A one-slot array, because the lambda can only capture effectively final locals. It
        // carries the found view out of waitFor.
        View[] list = {null};
        waitFor(() -> {
            androidx.fragment.app.Fragment f = (androidx.fragment.app.Fragment) frag(a, c);
            // Guards against the fragment not being attached yet, or its view not being created
            // yet, while the wait polls.
            list[0] = f == null || f.getView() == null ? null : f.getView().findViewById(id);
            return list[0] instanceof RecyclerView && texts(list[0]).contains(row);
        });
        return (RecyclerView) list[0];
    }

    @Test
    public void and11NewsTabListsNewsAndAReadItemOpensItsPageAndStaysRead() throws Exception {
        // Opens the news tab logged in as account 60000001.
        MainActivity a = main(ConfigType.TAB_NEWS_TAG, "60000001", "123456");
        assertEquals("Instant news\nAnalysis\nFlash\nCalendar\n", texts(a.findViewById(R.id.tabs_news)));
        RecyclerView rv = page(a, NewsFragment.class, R.id.list_view, "Market news 2\n");
        assertNotNull(title(rv, "Market news 2"));
        // Clears earlier starts, so the next read returns the activity started by this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Taps the view two levels above the title rather than the title itself.
        tap((View) title(rv, "Market news 2").getParent().getParent());
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), it.getComponent().getClassName());
        // The parcelled item carries the page URL: the server base, then news id 101, with
        // lang=en_US.
        assertEquals(StubServer.BASE + "/web/news/101?lang=en_US", ((DataItemDetail) it.getParcelableExtra("mItem")).getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG));
        // A second, fresh MainActivity, so the read mark must survive beyond the first activity's
        // views.
        RecyclerView again = page(main(ConfigType.TAB_NEWS_TAG, "60000001", "123456"), NewsFragment.class, R.id.list_view, "Market news 2\n");
        // The selected state marks the row as read, and only the tapped row has it.
        assertTrue(title(again, "Market news 2").isSelected());
        assertFalse(title(again, "Market news 1").isSelected());
    }

    /** Scrolls the list to its end and waits until it stops. */
    private static void toEnd(RecyclerView rv) throws Exception {
        // Scrolls to the last adapter position, which is the footer row.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Waits until scrolling stops, so any load the scroll set off has begun before the caller
        // checks the count.
        waitFor(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void flashNewsFromHomePagesByTime() throws Exception {
        MainActivity a = main(ConfigType.TAB_HOME_TAG, "", "");
        tap(a.findViewById(R.id.tv_news_more));
        RecyclerView rv = page(a, FlashFragment.class, R.id.flash_content, "Flash 1: EURUSD moves");
        assertTrue(texts(rv).contains("Flash 1: EURUSD moves"));
        // Runs twice: with rows 40 and then 60. Each scroll to the end must bring 20 more rows,
        // giving 42 and then 62 items.
        for (int rows = 40; rows <= 60; rows += 20) {
            int n = rows + 2; // with the list's header and footer
            toEnd(rv);
            waitFor(() -> rv.getAdapter().getItemCount() == n);
        }
        // A third scroll must add nothing. The count stays at 62 and the list ends with Flash 60.
        toEnd(rv);
        waitFor(() -> texts(rv).endsWith("\nFlash 60: XAUUSD moves\n"));
        assertEquals(62, rv.getAdapter().getItemCount());
    }

    /** The shown view under the root with this text. */
    private static View withText(View v, String text) {
        // Matches only a shown TextView with exactly this text. The search is depth first, so the
        // first match in child order wins.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The event names of the shown calendar rows. */
    private static String events(RecyclerView rv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View t = rv.getChildAt(i).findViewById(R.id.tv_message);
            // Skips rows whose message view is hidden, and joins the visible event names with
            // commas.
            if (t != null && t.isShown()) b.append(b.length() > 0 ? "," : "").append(((TextView) t).getText());
        }
        return b.toString();
    }

    private static View popup() {
        // The content of the most recent popup window, which is the one the last tap opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void calendarFiltersByCountryAndImportanceAndAnEmptyDayShowsEmpty() throws Exception {
        MainActivity a = main(ConfigType.TAB_HOME_TAG, "", "");
        tap(a.findViewById(R.id.tv_calendar_more));
        waitFor(() -> frag(a, CalendarFragment.class) != null && frag(a, CalendarFragment.class).getView() != null);
        View cal = frag(a, CalendarFragment.class).getView();
        // When today is a Sunday, it moves to the next day's tab, because the end of the test
        // expects a Sunday to be empty.
        if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) tap(cal.findViewById(R.id.rl_date_2));
        RecyclerView rv = cal.findViewById(R.id.rv_content);
        waitFor(() -> texts(rv).contains("United States index"));
        // First round: choosing Japan alone and confirming must leave only the Japan row.
        tap(cal.findViewById(R.id.ll_filter));
        tap(withText(popup(), "Japan"));
        tap(popup().findViewById(R.id.tv_confirm));
        assertEquals("Japan index", events(rv));
        // Second round: Japan is tapped again and the first importance box is tapped. The list
        // must then drop the Japan row and keep the United States index and the central bank
        // speech.
        tap(cal.findViewById(R.id.ll_filter));
        tap(withText(popup(), "Japan"));
        tap(popup().findViewById(R.id.cb_importance_1));
        tap(popup().findViewById(R.id.tv_confirm));
        assertEquals("United States index,Central bank speech", events(rv));
        // Finds the first Sunday of the current month by starting on the 1st and stepping one day
        // at a time. For example, if the 1st is a Wednesday, it stops on the 5th.
        Calendar sunday = Calendar.getInstance();
        sunday.set(Calendar.DAY_OF_MONTH, 1);
        while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) sunday.add(Calendar.DATE, 1);
        tap(cal.findViewById(R.id.ib_calendar));
        // Picks that day by its shown day number in the month view.
        tap(withText(cal.findViewById(R.id.view_calendar), String.valueOf(sunday.get(Calendar.DAY_OF_MONTH))));
        // The empty view must appear, and no event rows stay visible.
        waitFor(() -> cal.findViewById(R.id.rl_empty).isShown());
        assertEquals("", events(rv));
    }

    @Test
    public void strategyArticlesPageToTheEnd() throws Exception {
        start();
        // Builds the strategy screen directly rather than through the tabs, after start() has run.
        StrategyNewsActivity a = Robolectric.buildActivity(StrategyNewsActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_news);
        // The first load gives 12 items, and one scroll to the end brings the count to 17.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertTrue(texts(rv).contains("EURUSD: buy near support, stop below."));
        toEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 17);
        toEnd(rv);
        // Strips every line that starts with four digits and a hyphen, so timestamps don't affect
        // the match. The list must end with Analyst 3's USDJPY article and then the no-more
        // footer.
        waitFor(() -> texts(rv).replaceAll("\\d{4}-.*\n", "").endsWith("Analyst 3\n" + "USDJPY: buy near support, stop below.\n" + a.getString(R.string.lib_no_more) + "\n"));
        // A second scroll past the last page must not add items.
        assertEquals(17, rv.getAdapter().getItemCount());
    }
}
