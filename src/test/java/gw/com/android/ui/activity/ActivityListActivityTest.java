/*
 * Opens the promotions list from a settings item through ConfigSettingDeal and builds
 * ActivityListActivity from the intent that click started. It checks the current and ended tabs
 * row by row, then checks that tapping an ended row starts WebPageActivity. row and rows read the
 * list by counting only children that contain a name view, so children without one are skipped.
 */
package gw.com.android.ui.activity;

import static gw.com.android.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fx.com.android.R;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.utils.Util;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityListActivityTest {

    @Test
    public void promotionsCurrentAndEndedFromSettings() throws Exception {
        start();
        FragmentActivity me = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Thread.sleep(510);
        new ConfigSettingDeal().onViewClick(me, null, Util.genDataItemDetail(ConfigType.HOT_ACTIVE_TAG), "");
        StubServer.HOLD.writeLock().lock(); // the list answers after the first frame, as over a network
        // Builds the list screen from the intent the settings click started.
        ActivityListActivity a = Robolectric.buildActivity(ActivityListActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        StubServer.HOLD.writeLock().unlock();
        waitFor(() -> !rows(frag(a, AllListFragment.class)).isEmpty());
        assertEquals("Deposit bonus In progress;Trading contest In progress;", rows(frag(a, AllListFragment.class)));
        // The first child of tabs_self holds the tab views, and its second child is the ended tab.
        tap(((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs_self)).getChildAt(0)).getChildAt(1));
        waitFor(() -> !rows(frag(a, EndedListFragment.class)).isEmpty());
        assertEquals("Summer cashback Ended;Refer a friend Ended;", rows(frag(a, EndedListFragment.class)));
        tap(row(frag(a, EndedListFragment.class), 0).findViewById(R.id.rl_item_layout));
        assertEquals(WebPageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the i-th child that has a name view, or null. i is decremented only when a name view
     * is present, so with children [header, A, B] where the header has none, row(f, 1) gives B.
     */
    private static View row(ActivityListFragment f, int i) {
        ViewGroup list = f.getView().findViewById(R.id.list_view);
        for (int c = 0; c < list.getChildCount(); c++) if (list.getChildAt(c).findViewById(R.id.name) != null && i-- == 0) return list.getChildAt(c);
        return null;
    }

    private static String rows(ActivityListFragment f) {
        StringBuilder b = new StringBuilder();
        // The next index is the number of semicolons so far: split with limit -1 on "" gives one
        // part, so index 0, and on "X Y;" gives two, so index 1. The loop ends when row returns
        // null.
        for (View r; (r = row(f, b.toString().split(";", -1).length - 1)) != null; )
            b.append(((TextView) r.findViewById(R.id.name)).getText()).append(' ').append(((TextView) r.findViewById(R.id.item_status_label)).getText()).append(';');
        return b.toString();
    }
}
