/*
 * Checks that the message centre lists each message group once its data arrives, with a marker on
 * groups that still have unread messages. await is the polling helper that the bulletin tests
 * share.
 */
package gw.com.android.ui.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fx.com.android.R;
import gw.com.android.app.GTConfig;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BulletinActivityTest {

    /**
     * Polls up to 250 times, sleeping 20 ms and idling the main looper each round, so about five
     * seconds at most. It returns without failing, so callers assert the result afterwards.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void messageCentreShowsGroupsWithUnreadMarkers() throws Exception {
        StubServer.start();
        // Saves message id 14 as already seen before the list loads, which decides which groups
        // show the unread marker.
        GTConfig.instance().saveBulletinMsgId("14");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), BulletinActivity.class).putExtra("mTitle", "Messages");
        BulletinActivity activity = Robolectric.buildActivity(BulletinActivity.class, it).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        await(() -> list.getChildCount() == 3);
        assertEquals(3, list.getChildCount());
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            // Each row is recorded as its group name, plus * when its unread marker is visible.
            seen.append(((TextView) row.findViewById(R.id.tv_news_type)).getText())
                    .append(row.findViewById(R.id.tv_news_unread_rl).getVisibility() == View.VISIBLE ? "*" : "").append(";");
        }
        assertEquals("Important notices*;Offers;Quote reminders*;", seen.toString());
    }
}
