/*
 * Subclasses PushMsgTabFragment to log each hook it calls, adds it to a live FragmentActivity, and
 * posts RxBus events before and after destroying the activity. This checks both the build order
 * and that the bound subscription ends with the page.
 */
package www.com.library.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import com.velvino.android.rxbus.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import fx.com.android.R;

@RunWith(RobolectricTestRunner.class)
public class PushMsgTabFragmentTest {

    public static class Page extends PushMsgTabFragment {
        /**
         * A CopyOnWriteArrayList is used because RxBus may deliver on another thread while the
         * test thread reads the list.
         */
        final List<String> seen = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override protected int getLayoutId() { return R.layout.dialog_action_content; }
        /**
         * Records whether mRootView is already set when initLayoutView runs; the expected
         * "layout:true" requires the root view to exist first.
         */
        @Override protected void initLayoutView() { seen.add("layout:" + (mRootView != null)); }
        @Override protected void initViewData() { seen.add("data"); }
        @Override public void registerRxBus() {
            // bindSubscription ties the subscription to the page, and the "late" post below checks
            // that it ends on destroy.
            bindSubscription(RxBus.getInstance().register("page-test", String.class).subscribe(seen::add));
        }
    }

    @Test
    public void pageIsBuiltInOrderAndItsSubscriptionsEndWithIt() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Page page = new Page();
        // commitNow runs the transaction at once, so the fragment is attached before the
        // assertions.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertNotNull(page.mContext);
        RxBus.getInstance().post("page-test", "tick");
        gw.com.android.AppRun.waitFor(() -> page.seen.contains("tick")); // a post from another thread at once hands it on later, from that thread
        controller.destroy();
        // Posted after destroy, "late" must not reach seen.
        RxBus.getInstance().post("page-test", "late");
        // The exact list fixes the order: layout first, then data, then the one event received
        // while alive.
        assertEquals(List.of("layout:true", "data", "tick"), page.seen);
    }
}
