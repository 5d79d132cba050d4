/*
 * Tests what MyFirebaseMessagingService and NotificationClickReceiver do with pushes, new tokens
 * and taps, driving the app through AppRun's helpers on Robolectric's main looper. push builds a
 * RemoteMessage from a Bundle of fixed notification keys plus the test's key/value pairs and hands
 * it to a newly set-up service. The alert test runs with a guest MainActivity open on the "me"
 * tab. The token test logs in through LoginActivity and then polls stubserver's Messages for the
 * saved token. The tap test pops the app's kept screens before the receiver runs.
 */
package gw.com.android.firebase;

import static gw.com.android.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fx.com.android.R;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.account.LoginActivity;
import gw.com.android.ui.dialog.PriceWarningTipDialog;
import gw.com.android.ui.WebPageActivity;
import stubserver.Messages;
import www.com.library.app.AppActivities;
import www.com.library.model.DataItemDetail;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Title and body are the same for every push; only lang, code and the extra pairs change
     * between calls.
     */
    private static void push(String lang, String code, String... data) {
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "Alert");
        b.putString("gcm.n.body", "XAUUSD reached 2100.00");
        b.putString("lang", lang);
        b.putString("code", code);
        // data alternates key then value, so {"codeid", "201"} puts codeid=201; an odd count makes
        // data[i + 1] run past the end and throw.
        for (int i = 0; i < data.length; i += 2) b.putString(data[i], data[i + 1]);
        // Each push goes to a new service instance, created and set up by Robolectric, so nothing
        // on the service object carries over between pushes.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(b));
    }

    @Test
    public void code202InTheAppLanguageShowsTheAlertPopupAndOtherLanguagesAreNotCounted() throws Exception {
        // Empty name and password open the main screen as a guest, as AppRun.main does.
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "", "");
        // The unread counter starts at 0, so the counts asserted below come only from this test's
        // pushes.
        GTConfig.instance().saveNotifiCount("notificationCount", 0);
        // The uuid carries nanoTime so it differs from run to run, and the same array is pushed
        // three times so the last push repeats this exact alert; triggertime is in seconds
        // (milliseconds / 1000).
        String[] alert = {"uuid", "push-202-" + System.nanoTime(), "codeid", "201", "prdName", "XAUUSD", "warntype", "price", "basePrice", "bid",
                "triggerCond", "0", "price", "2100.00", "triggertime", String.valueOf(System.currentTimeMillis() / 1000)};
        // A language other than the app's: this push must leave the count at 0 and show no alert
        // popup, checked once the looper has idled.
        push("xx_XX", "202", alert);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, GTConfig.instance().getNotifiCount("notificationCount"));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof PriceWarningTipDialog));
        push(GTConfig.instance().getLanguage(), "202", alert);
        // waitFor polls for up to 10 s; the popup's arrival is what the asserts after it need.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PriceWarningTipDialog);
        assertEquals(1, GTConfig.instance().getNotifiCount("notificationCount"));
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The shown texts run one per line: the product, then the buy-rise label with its colon
        // removed followed by the price, e.g. "XAUUSD\n<label> 2100.00\n".
        assertTrue(shown, shown.startsWith("XAUUSD\n" + a.getString(R.string.price_wraning_me_buy_rise).replace(":", "") + " 2100.00\n"));
        // tap waits past the app's quick-repeat guard and fails unless the button is shown with a
        // size in its window.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos)); // a bid alert orders a buy
        // The order screen's intent carries orderDir 1 inside its "params" bundle.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBundleExtra("params").getInt("orderDir"));
        // Clearing the recorded dialogs means any popup from the repeated alert below would become
        // the latest one.
        ShadowDialog.reset();
        push(GTConfig.instance().getLanguage(), "202", alert); // an alert pops up once
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newTokenIsKeptAndLoginSavesItWithTheAccount() throws Exception {
        start();
        // nanoTime makes the token unique, so the match awaited below can only come from this
        // test.
        String token = "fcm-" + System.nanoTime();
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken(token);
        // Account-login mode; the account number goes into et_phone_number when rl_phone_layout is
        // shown, else into et_phone_number2.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isAccountLogin", true)).setup().get();
        ((EditText) login.findViewById(login.findViewById(R.id.rl_phone_layout).isShown() ? R.id.et_phone_number : R.id.et_phone_number2)).setText("60000001");
        ((EditText) login.findViewById(R.id.et_phone_password)).setText("123456");
        tap(login.findViewById(R.id.login_button));
        // The login must send the token that onNewToken received before it; waitFor fails after 10
        // s without it.
        waitFor(() -> token.equals(Messages.token("60000001")));
    }

    @Test
    public void tapWithNoScreenOpenRelaunchesTheAppUnderThePage() throws Exception {
        start();
        // The kept screens are popped and earlier started intents cleared, so the started intents
        // read below are the receiver's own.
        AppActivities.getSingleton().popAllActivityExceptOne("");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        DataItemDetail data = new DataItemDetail();
        data.setStringValue("title", "Notice");
        data.setStringValue("url", "http://127.0.0.1:18080/web/msg?id=2");
        new NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("data", data));
        // getNextStartedActivity takes intents in the order they were started: first the page,
        // then one whose "where" extra is 15.
        assertEquals(WebPageActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(15, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("where", 0));
    }
}
