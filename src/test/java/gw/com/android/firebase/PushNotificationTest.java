/*
 * Checks that MyFirebaseMessagingService posts a notification for a push in the app's language and
 * counts it unread, and that NotificationClickReceiver starts WebPageActivity from the newest kept
 * screen with a timeZone added to the URL and the unread count cleared. Neither test calls AppRun;
 * they work on Robolectric's application, GTConfig and the AppActivities singleton directly.
 */
package gw.com.android.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.ui.WebPageActivity;
import www.com.library.app.AppActivities;
import www.com.library.model.DataItemDetail;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushInTheAppLanguageIsShownAndCountedUnread() {
        // Counting starts at 0, so a single push must leave exactly 1.
        GTConfig.instance().saveNotifiCount("notificationCount", 0);
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "Notice");
        b.putString("gcm.n.body", "Market closes early today");
        // The app's own language, so the push counts and is shown.
        b.putString("lang", GTConfig.instance().getLanguage());
        b.putString("code", "101");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(b));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's notification manager records every posted notification; exactly one must
        // be there, on the "fcm_default_channel" channel, with the push body as its text.
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("fcm_default_channel", shown.get(0).getChannelId());
        assertEquals("Market closes early today", shadowOf(shown.get(0)).getContentText());
        assertEquals(1, GTConfig.instance().getNotifiCount("notificationCount"));
    }

    @Test
    public void tapOpensThePageWithTimeZoneAndClearsUnread() {
        // A nonzero start, so the tap's reset to 0 can be seen.
        GTConfig.instance().saveNotifiCount("notificationCount", 3);
        DataItemDetail data = new DataItemDetail();
        data.setStringValue("title", "Notice");
        data.setStringValue("url", "http://127.0.0.1:18080/web/msg?id=1");
        Activity open = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain activity is pushed onto AppActivities, and the page's intent is then read from
        // this activity's shadow.
        AppActivities.getSingleton().pushActivity(open);
        new NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("data", data));
        Intent page = shadowOf(open).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        DataItemDetail item = page.getParcelableExtra("mItem");
        // The URL already has a query ("?id=1"), so the time zone is joined with "&timeZone="; its
        // value is not checked.
        assertTrue(item.getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG).startsWith("http://127.0.0.1:18080/web/msg?id=1&timeZone="));
        assertEquals(0, GTConfig.instance().getNotifiCount("notificationCount"));
    }
}
