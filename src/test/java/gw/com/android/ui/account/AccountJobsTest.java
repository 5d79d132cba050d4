/*
 * Drives account flows end to end under Robolectric through the AppRun helpers (main, start, tap,
 * waitFor). Each test logs in, taps Me-tab controls, dialogs or web links, then checks three
 * things: the account name from DataManager, the account type and login phone in GTConfig, and
 * which activity or page starts next. TerminalServer's static state is shared by every test in the
 * run. demoOf rewrites the demo account bound to a phone customer by reflection, and each test
 * that changes it sets it back to null in a finally block so the next test starts from the same
 * binding. started consumes queued start intents until one matches, so any earlier intents are
 * dropped.
 */
package gw.com.android.ui.account;

import static gw.com.android.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fx.com.android.R;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.firebase.MyFirebaseMessagingService;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.utils.Util;
import gw.com.android.model.DataManager;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.WebFragment;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.ui.dialog.AddAccountInfoDialog;
import gw.com.android.ui.dialog.BackLoginDialog;
import gw.com.android.ui.dialog.BindEnterPasswordDialog;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.dialog.SwitchAccountDialog;
import gw.com.jni.library.terminal.TerminalServer;
import stubserver.Messages;
import www.com.library.model.DataItemDetail;
import www.com.library.util.AESCrypto;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Pops, rather than peeks, the next queued start intent from the application shadow, so each
     * intent is seen by one caller only.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Polls through waitFor and drains start intents one at a time until one names class c.
     * Intents for other activities are discarded on the way, so callers must ask for activities in
     * the order they start. The one-slot array lets the lambda hand the matching intent back out.
     */
    private static Intent started(Class<?> c) throws InterruptedException {
        Intent[] it = new Intent[1];
        // The null check short-circuits first, so an empty queue just makes this poll false
        // instead of dereferencing a missing component.
        waitFor(() -> (it[0] = next()) != null && it[0].getComponent().getClassName().equals(c.getName()));
        return it[0];
    }

    /**
     * Returns the empty string when no account is loaded, so the equals and startsWith checks in
     * waitFor conditions stay false instead of throwing.
     */
    private static String account() {
        return DataManager.instance().hasAccount() ? DataManager.instance().mAccount.getString("Name") : "";
    }

    /** The URL the page's web view loaded. */
    private static String page(Activity a) {
        return page(a.getWindow().getDecorView());
    }

    /**
     * The webview id holds a Tencent WebView whose getView() is the platform WebView, which is the
     * view the Robolectric shadow can ask for its last loaded URL; the result is null until a URL
     * has loaded.
     */
    private static String page(View root) {
        android.webkit.WebView v = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) root.findViewById(R.id.webview)).getView();
        return shadowOf(v).getLastLoadedUrl();
    }

    /** Sets the demo account bound to the stand-in's phone customer (tests share one terminal: restore it). */
    static void demoOf(String phone, String demo) throws Exception {
        // Walks server, accounts, customers, the phone, then demo, starting from the
        // TerminalServer class itself. A Class step reads a static field (get(null)), and an
        // object step reads that object's field. A Map is indexed by the next name instead of
        // reflected, which is how the phone number picks its customer entry. The last name, demo,
        // is written with the new value instead of read.
        Object o = TerminalServer.class;
        for (String f : new String[]{"server", "accounts", "customers", phone, "demo"}) {
            if (o instanceof java.util.Map) { o = ((java.util.Map<?, ?>) o).get(f); continue; }
            java.lang.reflect.Field fd = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(f);
            fd.setAccessible(true);
            if (f.equals("demo")) fd.set(o, demo); else o = fd.get(o instanceof Class ? null : o);
        }
    }

    /**
     * Gives the empty string when the switch label is absent, as in a layout without the account
     * switch, so the label checks simply keep waiting.
     */
    private static String label(Activity a) {
        TextView t = a.findViewById(R.id.tv_account_switch_user_type);
        return t == null ? "" : t.getText().toString();
    }

    /** Taps the Me tab's account switch, then the real or demo row of its pop-up. */
    private static void switchTo(Activity a, boolean real) throws Exception {
        // The account switch opens a PopupWindow, not a dialog, so its rows are found through the
        // latest popup the application shadow recorded.
        tap(a.findViewById(R.id.me_account_switch));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop.findViewById(real ? R.id.ll_real : R.id.ll_demo));
    }

    /** Real to demo binds the phone's demo account after its password, then back to real goes straight in. */
    @Test
    public void switchRealToDemoBindsThenBackToReal() throws Exception {
        // With no demo bound to the phone, switching to demo has to ask for a password to bind
        // one.
        demoOf("912345678", null);
        try {
            MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
            // Waits for the login phone as well as the account, because the later switch works
            // from that phone.
            waitFor(() -> "60000001".equals(account()) && "912345678".equals(GTConfig.instance().mCurLoginPhone));
            switchTo(a, false);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindEnterPasswordDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog bind = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) bind.findViewById(R.id.dialog_title_text)).getText().toString().contains("demo account 80000001"));
            ((EditText) bind.findViewById(R.id.password_et)).setText("123456");
            // Confirms the password typed into the bind dialog.
            tap(bind.findViewById(R.id.action_btn_pos));
            waitFor(() -> "80000001".equals(account()) && "Demo trading".equals(label(a)));
            // Going back to real needs no dialog here; the wait goes straight to the real account
            // and its label.
            switchTo(a, true);
            waitFor(() -> "60000001".equals(account()) && "Real trading".equals(label(a)));
        } finally {
            // Restores the unbound state, since TerminalServer is shared with later tests.
            demoOf("912345678", null);
        }
    }

    /** A real-only phone customer switching to demo gets a new demo account and switches back to real; a demo-only one switching to real is sent to complete its details. */
    @Test
    public void openDemoAccountOrAddRealDetails() throws Exception {
        // This login's phone has no demo bound, so the switch to demo below opens a new demo
        // account instead of binding an existing one.
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000003", "123456");
        waitFor(() -> "60000003".equals(account()) && "912000003".equals(GTConfig.instance().mCurLoginPhone)); // the login's own phone, which the switch logs in with
        switchTo(a, false);
        // The new demo's name is not known in advance, so only its leading 8 is checked; demo
        // accounts in these tests start with 8 and real ones with 6.
        waitFor(() -> account().startsWith("8") && "Demo trading".equals(label(a)));
        switchTo(a, true);
        waitFor(() -> "60000003".equals(account()) && "Real trading".equals(label(a)));
        // A second main() call logs in a demo-only customer in the same test.
        MainActivity d = main(ConfigType.TAB_MYSELF_TAG, "80000009", "123456");
        waitFor(() -> "80000009".equals(account()) && "912000009".equals(GTConfig.instance().mCurLoginPhone));
        switchTo(d, true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddAccountInfoDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Please complete your account information", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_text)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        // The details page arrives as a WebPageActivity intent carrying a DataItemDetail under
        // "mItem", whose URL field holds the page address.
        String url = ((DataItemDetail) started(WebPageActivity.class).getExtras().get("mItem")).getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        // The phone query parameter is AES-encrypted, and decrypting it must give this login's own
        // phone.
        assertEquals("912000009", AESCrypto.Decrypt(android.net.Uri.parse(url).getQueryParameter("phone")));
    }

    /** A demo account needing real money (Me tab deposit) is offered the phone's real account and switched to it. */
    @Test
    public void demoDepositOffersSwitchToReal() throws Exception {
        // Binds 80000001 as the phone's demo, so the deposit tap can look up the real account on
        // the same phone.
        demoOf("912345678", "80000001");
        try {
            MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "80000001", "123456");
            waitFor(() -> "80000001".equals(account()));
            tap(a.findViewById(R.id.ll_me_main_deposit));
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof SwitchAccountDialog && ShadowDialog.getLatestDialog().isShowing());
            // The dialog text must equal the configured error string for code 1014, not a fixed
            // literal.
            assertEquals(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_text)).getText().toString());
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
            // Account type 1 is the real type here, as opposed to 2 for demo.
            waitFor(() -> "60000001".equals(account()) && GTConfig.instance().getAccountType() == 1);
        } finally {
            demoOf("912345678", null);
        }
    }

    /** A demo account whose phone has another demo bound is asked to log in again, and goes to the login screen. */
    @Test
    public void backLoginDialogWhenPhoneHasOtherDemo() throws Exception {
        // Binds a different demo (80000077) to the phone than the one being logged in, which is
        // the case that leads to the log-in-again dialog.
        demoOf("912345678", "80000077");
        try {
            MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "80000001", "123456");
            waitFor(() -> "80000001".equals(account()) && "912345678".equals(GTConfig.instance().mCurLoginPhone));
            switchTo(a, true);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof BackLoginDialog && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("This account is already bound", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_text)).getText().toString());
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
            // Passes once a LoginActivity start intent is found.
            started(LoginActivity.class);
        } finally {
            demoOf("912345678", null);
        }
    }

    /** The saved demo account logs in by itself at start and the Me tab shows demo trading. */
    @Test
    public void savedAccountLogsInAtStart() throws Exception {
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "80000001", "123456");
        waitFor(() -> "80000001".equals(account()));
        // Type 2 marks the demo account.
        assertEquals(2, GTConfig.instance().getAccountType());
        waitFor(() -> "Demo trading".equals(((TextView) a.findViewById(R.id.tv_account_switch_user_type)).getText().toString()));
    }

    /** A saved phone logs in the account last used with it; with auto-login switched off the user enters as a guest. */
    @Test
    public void savedPhoneMapsToAccountAndSwitchedOffIsGuest() throws Exception {
        // initParam reloads preferences after start(), so the values set below go into this test's
        // preferences.
        start();
        AppMain.getApp().initParam(); // this test's preferences
        GTConfig.instance().setAccountType(1);
        // Maps the phone to the real account, so logging in with the phone number as the name
        // resolves to 60000001.
        GTConfig.instance().savePhoneLoginInfo("912345678", "60000001");
        main(ConfigType.TAB_MYSELF_TAG, "912345678", "123456");
        waitFor(() -> "60000001".equals(account()));
        GTConfig.instance().setBooleanValue(GTConfig.PREF_AUTO_LOGIN, false);
        try {
            MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
            // With auto-login off, type 0 and no account switch view show that the user entered as
            // a guest.
            assertEquals(0, GTConfig.instance().getAccountType());
            assertNull(a.findViewById(R.id.me_account_switch));
        } finally {
            // Turns auto-login back on for the tests that follow.
            GTConfig.instance().setBooleanValue(GTConfig.PREF_AUTO_LOGIN, true);
        }
    }

    /** The account-opening page's btnlogin address logs the new account in: a demo goes to quotes, a real one to the deposit page. */
    @Test
    public void webAccountOpeningLogsIn() throws Exception {
        start();
        // Each row is {account, account type, pageType}: the demo row should land on the quote tab
        // and the real row on the deposit page.
        for (String[] c : new String[][]{{"80000001", "2", "quote"}, {"60000001", "1", "deposit"}}) {
            OpenAccountActivity a = Robolectric.buildActivity(OpenAccountActivity.class).setup().get();
            // The whole query string is AES-encrypted into the path of the btnlogin address, which
            // is what the page's web client intercepts.
            String url = "https://btnlogin.com/" + AESCrypto.Encrypt("uid=" + c[0] + "&pw=123456&type=" + c[1] + "&mobilePhone=912345678&mobilePhonePrefix=84&pageType=" + c[2]);
            android.webkit.WebView v = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.webview)).getView();
            // A true return means the web client handled the address itself instead of loading it.
            assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, url));
            Intent main = started(MainActivity.class);
            waitFor(() -> c[0].equals(account()));
            assertEquals(c[1], String.valueOf(GTConfig.instance().getAccountType()));
            // For the real account, the deposit WebPageActivity starts after MainActivity, so it
            // is looked up only after that intent has been consumed.
            if (c[1].equals("2")) assertEquals(ConfigType.TAB_QUOTE_TAG, main.getStringExtra("mCurTag"));
            else assertEquals(ConfigType.DEPOSIT_TAG, ((DataItemDetail) started(WebPageActivity.class).getExtras().get("mItem")).getString(ConfigType.CONFIG_TYPE_KEY_TAG));
        }
    }

    /** Forgot password opens the reset page; register opens the real account page, whose shown demo tab opens the demo page. */
    @Test
    public void forgotPasswordAndOpenAccountPages() throws Exception {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.login_forgot_password));
        // Builds the started WebPageActivity from its own intent, so the page URL it loads can be
        // read back.
        WebPageActivity reset = Robolectric.buildActivity(WebPageActivity.class, started(WebPageActivity.class)).setup().get();
        assertTrue(page(reset).startsWith("http://127.0.0.1:18080/web/forgetPwd?"));
        tap(login.findViewById(R.id.tv_regist_now));
        OpenAccountActivity open = Robolectric.buildActivity(OpenAccountActivity.class, started(OpenAccountActivity.class)).setup().get();
        assertTrue(page(open).startsWith("http://127.0.0.1:18080/web/addLoginReal"));
        TextView demo = open.findViewById(R.id.main_top_right_tab);
        // Non-zero width and height show that the demo tab was actually laid out, not just set
        // visible.
        assertTrue(demo.isShown() && demo.getWidth() > 0 && demo.getHeight() > 0);
        assertEquals("Demo account", demo.getText().toString());
        tap(demo);
        // The demo page lives in a separate fragment, found by its tag, with its own web view.
        assertTrue(page(open.getSupportFragmentManager().findFragmentByTag(ConfigType.ADD_LOGIN_DEMO_TAG).getView()).startsWith("http://127.0.0.1:18080/web/addLoginDemo"));
    }

    /** After login the profile, the phone (20011) and the push token are fetched and saved. */
    @Test
    public void profilePhoneAndPushTokenAfterLogin() throws Exception {
        // Clears the level and phone first, so the waits below can only pass on values fetched by
        // this login.
        GTConfig.instance().accountLevel = "";
        GTConfig.instance().mCurLoginPhone = "";
        // Delivering a new token through the messaging service stores it for the app to send after
        // login.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("push-token");
        try {
            main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
            // Messages.token reads the token the server received for this account.
            waitFor(() -> "Gold".equals(GTConfig.instance().accountLevel) && "push-token".equals(Messages.token("60000001")));
            assertEquals("912345678", GTConfig.instance().mCurLoginPhone);
        } finally {
            // Clears the saved push token so it does not carry over into other tests.
            com.blankj.utilcode.util.SPUtils.getInstance().put("GOOGLE_FIREBASE_TOKEN", "");
        }
    }

    /** A guest opening price alerts from the menu is asked to log in: to the login screen, or to account opening. */
    @Test
    public void loginDialogLeadsToLoginOrOpening() throws Exception {
        // Empty name and password open the main screen as a guest.
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "", "");
        // Builds a price-alert menu item typed as a page, which is what a menu tap would pass to
        // onViewClick.
        DataItemDetail alerts = Util.genDataItemDetail(ConfigType.PRICEWARING_TAG);
        alerts.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_PAGE_TAG);
        // The negative button should open account opening and the positive one the login screen;
        // the same dialog is raised once for each.
        for (int button : new int[]{R.id.action_btn_neg, R.id.action_btn_pos}) {
            Thread.sleep(510);
            new ConfigSettingDeal().onViewClick(a, null, alerts, "");
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof LoginDialog);
            assertEquals(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1013), ((TextView) d.findViewById(R.id.dialog_content_text)).getText().toString());
            tap(d.findViewById(button));
            started(button == R.id.action_btn_neg ? OpenAccountActivity.class : LoginActivity.class);
        }
    }

    /** On the demo tab, back steps back inside the demo page, not the hidden real one. */
    @Test
    public void demoTabBackStepsBackInTheDemoPage() throws Exception {
        start();
        // The controller is kept so the activity can be torn down at the end.
        org.robolectric.android.controller.ActivityController<OpenAccountActivity> shown = Robolectric.buildActivity(OpenAccountActivity.class).setup();
        OpenAccountActivity open = shown.get();
        tap(open.findViewById(R.id.main_top_right_tab));
        View demo = open.getSupportFragmentManager().findFragmentByTag(ConfigType.ADD_LOGIN_DEMO_TAG).getView();
        // Waits for the demo page's first load, since both history entries are built from its URL.
        waitFor(() -> page(demo) != null);
        android.webkit.WebView v = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) demo.findViewById(R.id.webview)).getView();
        // Two history entries give the demo web view a page to go back to.
        shadowOf(v).pushEntryToHistory(page(demo));
        shadowOf(v).pushEntryToHistory(page(demo) + "&step=2"); // the page goes on to its next step
        open.onBackPressed();
        // Exactly one goBack on the demo web view shows that back was routed to the demo page and
        // not to the hidden real one.
        assertEquals(1, shadowOf(v).getGoBackInvocations());
        // No dialog should be showing, since back stayed inside the page.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Ends the activity's lifecycle so its web views do not outlive this test.
        shown.pause().stop().destroy();
    }
}
