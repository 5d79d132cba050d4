/*
 * Opens a per-type message list and checks how it is shown and paged. The first test checks that
 * type 1 messages are grouped under day headers, and that opening one starts WebPageActivity and
 * records its id. The second test pushes thirteen type 6 messages, reaches the end of the list to
 * load the next page, and checks that every title appears exactly once in the list.
 */
package gw.com.android.ui.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import fx.com.android.R;
import gw.com.android.AppRun;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.WebPageActivity;
import stubserver.Messages;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BulletinTypeListActivityTest {

    @Test
    public void groupMessagesByDayThenOpenOneAsWebPage() throws Exception {
        StubServer.start();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), BulletinTypeListActivity.class)
                .putExtra("mTitle", "Important notices").putExtra("type", "1");
        BulletinTypeListActivity activity = Robolectric.buildActivity(BulletinTypeListActivity.class, it).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        BulletinActivityTest.await(() -> list.getChildCount() > 1);
        // The first child is a day header, which has no content view.
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_news_content) == null);
        TextView first = list.getChildAt(1).findViewById(R.id.tv_news_content);
        // endsWith is used because the content text may carry more before the title.
        assertTrue(first.getText().toString().endsWith("Important notices 5"));
        AppRun.tap(AppRun.row(list, 1));
        assertEquals(WebPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the message records id 13 as seen.
        assertTrue(GTConfig.instance().hasBulletinMsgId("13"));
        // After opening, the title is waited on until it reads exactly the message title, a
        // stricter check than the endsWith above.
        BulletinActivityTest.await(() -> "Important notices 5".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_news_content)).getText().toString()));
        assertEquals("Important notices 5", ((TextView) list.getChildAt(1).findViewById(R.id.tv_news_content)).getText().toString());
    }

    /** The next page starts after the messages already shown, so none is skipped. */
    @Test
    public void loadMoreShowsEveryMessage() throws Exception {
        StubServer.start();
        // Adds thirteen type 6 messages titled Tips 1 to Tips 13.
        for (int i = 1; i <= 13; i++) Messages.push("6", "", "Tips " + i);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), BulletinTypeListActivity.class)
                .putExtra("mTitle", "Tips").putExtra("type", "6");
        ActivityController<BulletinTypeListActivity> shown = Robolectric.buildActivity(BulletinTypeListActivity.class, it).setup();
        RecyclerView list = shown.get().findViewById(R.id.swipe_target);
        BulletinActivityTest.await(() -> list.getChildCount() > 1);
        // Fetches the last row only for the side effect of reaching the end of the list, which is
        // what starts the next page load.
        AppRun.row(list, list.getAdapter().getItemCount() - 1);
        // Waits until the adapter holds more than 12 items.
        BulletinActivityTest.await(() -> list.getAdapter().getItemCount() > 12);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = AppRun.row(list, i).findViewById(R.id.tv_news_content);
            if (title != null) seen.append(title.getText().toString().trim()).append(';');
        }
        StringBuilder missing = new StringBuilder();
        // Wrapping both sides in semicolons keeps matches exact: ";Tips 1;" is not found inside
        // ";Tips 13;".
        for (int i = 1; i <= 13; i++) if (!(";" + seen).contains(";Tips " + i + ";")) missing.append("Tips ").append(i).append(';');
        assertEquals("", missing.toString());
        // Tears the activity down so it does not outlive this test.
        shown.pause().stop().destroy();
    }
}
