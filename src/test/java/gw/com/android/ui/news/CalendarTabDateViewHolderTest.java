/*
 * Robolectric tests of the news calendar page. Each test adds a fresh CalendarFragment to a
 * started activity and drives its views. The first test wraps the fragment's date tab strip in a
 * CalendarTabDateViewHolder, starts it on the last day of a year, and checks the weekday labels
 * and the day a tap picks. The second test drives the month picker and checks that it reports a
 * date a year ahead as not today's month.
 */
package gw.com.android.ui.news;

import static gw.com.android.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.ui.dialog.CalendarPopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarTabDateViewHolderTest {

    /**
     * Declared before root because root's initializer calls show(), which needs the activity.
     * JUnit makes a new instance for each test, so each test gets its own activity and page.
     */
    private final FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final View root = show(CalendarFragment.newInstance());

    /** The calendar page on screen in an activity, as the news tab shows it. */
    private View show(CalendarFragment page) {
        // commitNow runs the transaction at once, so the fragment's view exists by the time
        // getView is read on the next line.
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    /** The three date tabs show the start day and the next two, across a year end; a tap picks that day. */
    @Test
    public void threeDateTabsPickTheTappedDay() throws Exception {
        CalendarTabDateViewHolder tabs = new CalendarTabDateViewHolder(act, root.findViewById(R.id.view_date_tab));
        List<Calendar> picked = new ArrayList<>();
        // Every picked date is appended, so the test reads the last entry as the result of its own
        // tap.
        tabs.setOnSelectedDateListener(picked::add);
        Calendar start = Calendar.getInstance();
        // Only the date changes, and the time of day stays as now. The three tabs become 31 Dec
        // (Tue), 1 Jan (Wed) and 2 Jan (Thu), which spans the year end.
        start.set(2024, Calendar.DECEMBER, 31);
        tabs.updateDate(start);
        assertEquals("Tue", ((CheckedTextView) root.findViewById(R.id.ctv_weekday_1)).getText().toString());
        assertEquals("Thu", ((CheckedTextView) root.findViewById(R.id.ctv_weekday_3)).getText().toString());
        // Tapping the third tab must yield 2 January 2025, so the year has to roll over from the
        // start date.
        tap(root.findViewById(R.id.rl_date_3));
        Calendar last = picked.get(picked.size() - 1);
        assertEquals(2025, last.get(Calendar.YEAR));
        assertEquals(2, last.get(Calendar.DATE));
        // Only the tapped tab is checked, and the first tab loses its check.
        assertTrue(((CheckedTextView) root.findViewById(R.id.ctv_monthday_3)).isChecked());
        assertFalse(((CheckedTextView) root.findViewById(R.id.ctv_monthday_1)).isChecked());
    }

    /** The month picker offers "back to today" for the same month of another year. */
    @Test
    public void sameMonthOfAnotherYearIsNotToday() throws Exception {
        CalendarPopView pop = new CalendarPopView(root.findViewById(R.id.view_calendar));
        List<Boolean> todayShown = new ArrayList<>();
        pop.setCallback(new CalendarPopView.CalendarCallback() {
            public void onSelectedDate(Calendar calendar) {
            }

            public void onCurDayVisibilityChanged(boolean show) {
                // Records each report, so the assertion can read the latest one.
                todayShown.add(show);
            }

            public void onDismiss() {
            }
        });
        // Same month and day as now, one year on: the month matches today's, so only the year
        // tells them apart.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        pop.gotoCurrentDay(nextYear);
        assertEquals(Boolean.FALSE, todayShown.get(todayShown.size() - 1));
    }
}
