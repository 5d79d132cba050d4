package gw.com.android.ui.account;

import static gw.com.android.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fx.com.android.R;
import gw.com.android.app.GTConfig;
import gw.com.android.firebase.MyFirebaseMessagingService;
import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.WebFragment;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.ui.dialog.LoginDialog;
import stubserver.Messages;
import www.com.library.model.DataItemDetail;
import www.com.library.util.AESCrypto;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent started(Class<?> c) throws InterruptedException {
        Intent[] it = new Intent[1];
        waitFor(() -> (it[0] = next()) != null && it[0].getComponent().getClassName().equals(c.getName()));
        return it[0];
    }

    private static String account() {
        return DataManager.instance().hasAccount() ? DataManager.instance().mAccount.getString("Name") : "";
    }

    /** The URL the page's web view loaded. */
    private static String page(Activity a) {
        android.webkit.WebView v = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.webview)).getView();
        return shadowOf(v).getLastLoadedUrl();
    }

    /** Job 4: the saved demo account logs in by itself at start and the Me tab shows demo trading. */
    @Test
    public void job4SavedAccountLogsInAtStart() throws Exception {
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "80000001", "123456");
        waitFor(() -> "80000001".equals(account()));
        assertEquals(2, GTConfig.instance().getAccountType());
        waitFor(() -> "Demo trading".equals(((TextView) a.findViewById(R.id.tv_account_switch_user_type)).getText().toString()));
    }

    /** Job 5: the account-opening page's btnlogin address logs the new account in and opens the quotes tab. */
    @Test
    public void job5WebAccountOpeningLogsIn() throws Exception {
        start();
        OpenAccountActivity a = Robolectric.buildActivity(OpenAccountActivity.class).setup().get();
        String url = "https://btnlogin.com/" + AESCrypto.Encrypt("uid=80000001&pw=123456&type=2&mobilePhone=912345678&mobilePhonePrefix=84&pageType=quote");
        android.webkit.WebView v = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.webview)).getView();
        assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, url));
        Intent main = started(MainActivity.class);
        assertEquals(ConfigType.TAB_QUOTE_TAG, main.getStringExtra("mCurTag"));
        waitFor(() -> "80000001".equals(account()));
        assertEquals(2, GTConfig.instance().getAccountType());
    }

    /** Job 6: forgot password opens the reset page; register opens the real account page, whose other tab is the demo page. */
    @Test
    public void job6ForgotPasswordAndOpenAccountPages() throws Exception {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.login_forgot_password));
        WebPageActivity reset = Robolectric.buildActivity(WebPageActivity.class, started(WebPageActivity.class)).setup().get();
        assertTrue(page(reset).startsWith("http://127.0.0.1:18080/web/forgetPwd?"));
        tap(login.findViewById(R.id.tv_regist_now));
        OpenAccountActivity open = Robolectric.buildActivity(OpenAccountActivity.class, started(OpenAccountActivity.class)).setup().get();
        assertTrue(page(open).startsWith("http://127.0.0.1:18080/web/addLoginReal"));
    }

    /** Job 9: after login the profile, the phone (20011) and the push token are fetched and saved. */
    @Test
    public void job9ProfilePhoneAndPushTokenAfterLogin() throws Exception {
        GTConfig.instance().accountLevel = "";
        GTConfig.instance().mCurLoginPhone = "";
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("job9-token");
        try {
            main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
            waitFor(() -> "Gold".equals(GTConfig.instance().accountLevel) && "job9-token".equals(Messages.token("60000001")));
            assertEquals("912345678", GTConfig.instance().mCurLoginPhone);
        } finally {
            com.blankj.utilcode.util.SPUtils.getInstance().put("GOOGLE_FIREBASE_TOKEN", "");
        }
    }

    /** Job 10: a guest asked to log in goes to the login screen, or to account opening. */
    @Test
    public void job10LoginDialogLeadsToLoginOrOpening() throws Exception {
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "", "");
        LoginDialog.showLoginDialog(a, "Log in first");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_neg));
        started(OpenAccountActivity.class);
        LoginDialog.showLoginDialog(a, "Log in first");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        started(LoginActivity.class);
    }
}
