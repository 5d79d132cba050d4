/*
 * Robolectric tests of the Me tab and the screens it reaches: the account header, the menu list,
 * web pages and their JavaScript bridge, settings, about, feedback with photo picking, the MT5
 * entry and app updates. Most tests start MainActivity on a tab through AppRun's main() with an
 * account and password (both empty for a guest), poll asynchronous state with waitFor, and tap
 * views. They then take the next started Intent and build its target activity by hand, since
 * Robolectric records started activities instead of launching them. Several tests change static
 * state in GTConfig, CFCon, UserCenter, AppServices or TerminalServer, and many set it back at
 * their end.
 */
package gw.com.android.ui.me;

import static gw.com.android.AppRun.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import jonathanfinerty.once.Once;

import fx.com.android.R;
import gw.com.android.app.ActivityManager;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.model.DataManager;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.account.OpenAccountActivity;
import gw.com.android.ui.dialog.BaseDialog;
import gw.com.android.ui.bulletin.BulletinActivity;
import gw.com.android.ui.system.AppDesActivity;
import gw.com.android.ui.system.AppPrivacyActivity;
import gw.com.android.ui.system.AppSettingActivity;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.account.LoginActivity;
import www.com.library.util.StringFormatter;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.FreshUtils;
import gw.com.android.utils.Util;
import gw.com.jni.library.terminal.TerminalServer;
import stubserver.AppServices;
import stubserver.PushStatus;
import stubserver.UserCenter;
import www.com.library.model.DataItemDetail;

@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * Logs in real account 60000001 and waits for the account data and the Me fragment. Tapping
     * the eye icon then masks the balance with a fixed asterisk text.
     */
    @Test
    public void headerShowsTheAccountAndTheEyeHidesTheBalance() throws Exception {
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
        waitFor(() -> DataManager.instance().hasAccount() && frag(a, MeFragment.class) != null);
        TextView assets = a.findViewById(R.id.tv_assets);
        // The assets text is filled asynchronously after login, so the test waits until it equals
        // the account's Networth field instead of reading it once.
        waitFor(() -> assets.getText().toString().equals(DataManager.instance().mAccount.getString("Networth")));
        assertEquals("60000001", ((TextView) a.findViewById(R.id.tv_me_head_account)).getText().toString());
        tap(a.findViewById(R.id.iv_me_main_eye));
        assertEquals("* * * *", assets.getText().toString());
    }

    /**
     * Returns the text of the latest popup window the application shadow recorded, read from its
     * toast_text view. It is empty before any popup has shown, so waitFor checks that use equals()
     * simply keep polling.
     */
    private static String popup() {
        android.widget.PopupWindow p = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? "" : ((TextView) p.getContentView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Runs after every test. lastClickTime is a static field of FreshUtils, so a tap time set in
     * one test would otherwise carry into the next.
     */
    @After
    public void clickGuardPassed() {
        ReflectionHelpers.setStaticField(FreshUtils.class, "lastClickTime", 0L); // the next test's first tap counts
    }

    /** The shown dialog that has the view (a guest's Me tab may also show the register guide). */
    private static Dialog shown(int id) {
        // Only dialogs still showing count, because the shown-dialog list can also hold dialogs
        // that were later dismissed. Returns the first match, or null while none has the view.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    /**
     * Takes the next intent the activity started; each call removes one from the queue, so two
     * calls in a row return different intents or null.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Returns the config key of an intent that carries a DataItemDetail under the mItem extra,
     * which tells which config page a tap opened. Fails with a NullPointerException if that extra
     * is absent.
     */
    private static String key(Intent it) {
        return ((DataItemDetail) it.getParcelableExtra("mItem")).getString(ConfigType.CONFIG_TYPE_KEY_TAG);
    }

    @Test
    public void documentStatusAndBankCardTaskBar() throws Exception {
        // The first flag is the identity document and the second the bank card (compare the
        // personal-info test). With identity verified and no bank card, the bar offers the
        // bank-card task.
        UserCenter.setDocuments("60000001", true, false);
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
        ImageView id = a.findViewById(R.id.iv_verify_state);
        TextView bar = a.findViewById(R.id.tv_auth_text);
        waitFor(() -> id.getDrawable() != null && bar.isShown());
        assertEquals(R.mipmap.user_verified, shadowOf(id.getDrawable()).getCreatedFromResId());
        assertEquals(a.getString(R.string.account_guide_bar_one2), bar.getText().toString());
        // The bar's button opens the bank-info config page.
        tap(a.findViewById(R.id.tv_aut_btn));
        assertEquals(ConfigType.MY_BANK_INFO_TAG, key(next(a)));
        tap(a.findViewById(R.id.iv_close));
        assertFalse(bar.isShown());
        // Resets the documents and the Once mark keyed by today's date, so later tests start with
        // the guide bar not marked done.
        UserCenter.setDocuments("60000001", false, false);
        Once.clearDone("ONCE_ME_GUIDE" + DateUtil.getCurrDate());
    }

    @Test
    public void guestSeesRegisterGuideAndUnreadBadge() throws Exception {
        // A push is recorded first, so the message button has an unread mark to show and then
        // clear.
        PushStatus.push("");
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "", "");
        // A guest is started with an empty account and password. The register guide dialog is
        // found by its reward-amount view, and its text is the format filled with 100.
        waitFor(() -> shown(R.id.tv_reward_amount) != null);
        Dialog d = shown(R.id.tv_reward_amount);
        assertEquals(String.format(a.getString(R.string.account_guide_bar_l_two), 100), ((TextView) d.findViewById(R.id.tv_reward_amount)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(d.findViewById(R.id.tv_register_now));
        assertEquals(OpenAccountActivity.class.getName(), next(a).getComponent().getClassName());
        View msg = a.findViewById(R.id.message_btn);
        // mShowTip is read by reflection from the message button; it turns true asynchronously and
        // is false again after the bulletin screen is opened.
        waitFor(() -> ReflectionHelpers.getField(msg, "mShowTip"));
        tap(msg);
        assertEquals(BulletinActivity.class.getName(), next(a).getComponent().getClassName());
        assertFalse((Boolean) ReflectionHelpers.getField(msg, "mShowTip"));
    }

    /** A guest's header offers login (the login screen, for a real account) and register (account opening). */
    @Test
    public void guestHeaderOpensLoginAndRegister() throws Exception {
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "", "");
        waitFor(() -> a.findViewById(R.id.tv_me_head_login) != null);
        // The account type is recorded because tapping login sets it to 1; it is restored at the
        // end for later tests.
        int guest = GTConfig.instance().getAccountType();
        tap(a.findViewById(R.id.tv_me_head_login));
        // LoginActivity starts after an asynchronous step, so next() is polled; any other intents
        // are removed and dropped by the polling.
        waitFor(() -> { Intent it = next(a); return it != null && it.getComponent().getClassName().equals(LoginActivity.class.getName()); });
        assertEquals(1, GTConfig.instance().getAccountType());
        tap(a.findViewById(R.id.tv_me_head_register));
        assertEquals(OpenAccountActivity.class.getName(), next(a).getComponent().getClassName());
        GTConfig.instance().setAccountType(guest);
    }

    @Test
    public void depositOpensTheDepositPage() throws Exception {
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
        waitFor(() -> DataManager.instance().hasAccount() && frag(a, MeFragment.class) != null);
        // The deposit row opens a WebPageActivity. The SDK WebView's getView() gives the platform
        // WebView, whose shadow records the loaded URL.
        tap(a.findViewById(R.id.ll_me_main_deposit));
        WebPageActivity w = Robolectric.buildActivity(WebPageActivity.class, next(a)).setup().get();
        WebView v = (WebView) ((com.tencent.smtt.sdk.WebView) w.findViewById(R.id.webview)).getView();
        waitFor(() -> v.getUrl() != null);
        // The URL must be the DEPOSIT_TAG config path followed by a query string.
        assertTrue(v.getUrl().startsWith(ConfigUtil.instance().getUrlPath(ConfigType.DEPOSIT_TAG) + "?"));
        // The surrounding newlines make the check match a whole text view, not part of one.
        assertTrue(texts(w.getWindow().getDecorView()).contains("\nDeposit\n"));
    }

    @Test
    public void settingsListFromConfigOpensSettings() throws Exception {
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
        waitFor(() -> frag(a, MeFragment.class) != null);
        ExpandableListView list = a.findViewById(R.id.list_view);
        // The expected titles, in order, are those of the configured Me menu; rows() builds every
        // row, including ones off screen.
        assertEquals(Arrays.asList("Account info", "MT5 client", "Invite friends", "Hot activities", "Trade mode", "Lot presets", "Price alerts", "Feedback", "Settings"), rows(list));
        tapRow(list, "Settings");
        Intent it = next(a);
        assertEquals(AppSettingActivity.class.getName(), it.getComponent().getClassName());
        // The Settings row names its config in the mTag extra.
        assertEquals(ConfigType.SYSTEM_SETTING_TAG, it.getStringExtra("mTag"));
    }

    /** The invite-friends page, opened from the Me tab of real account 60000001. */
    private static WebPageActivity invitePage() throws Exception {
        // The Me tab must have the account and its fragment before the invite row is tapped.
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
        waitFor(() -> DataManager.instance().hasAccount() && frag(a, MeFragment.class) != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        tap(a.findViewById(R.id.ll_menu_recommend));
        // setup() takes the page through create, start and resume, so its WebView has already
        // begun loading when the caller gets it.
        return Robolectric.buildActivity(WebPageActivity.class, next(a)).setup().get();
    }

    /** A page that asks for login (invite friends) is handed the account by JS once it has loaded. */
    @Test
    public void pageWithLoginGetsTheAccountByJs() throws Exception {
        WebPageActivity w = invitePage();
        WebView v = (WebView) ((com.tencent.smtt.sdk.WebView) w.findViewById(R.id.webview)).getView();
        // onPageFinished is driven by hand with the last loaded URL. The page's client then
        // evaluates an autoLoginForApp call; its argument is not checked, and the assertion
        // message prints the evaluated script on failure.
        shadowOf(v).getWebViewClient().onPageFinished(v, shadowOf(v).getLastLoadedUrl());
        assertTrue(shadowOf(v).getLastEvaluatedJavascript(), shadowOf(v).getLastEvaluatedJavascript().startsWith("javascript:autoLoginForApp('"));
    }

    /** A page's intercept_deposit / intercept_login links open the deposit page / login screen; JS reads the account via uiObject. */
    @Test
    public void pageLinksOpenDepositAndLoginAndUiObjectGivesTheAccount() throws Exception {
        WebPageActivity w = invitePage();
        WebView v = (WebView) ((com.tencent.smtt.sdk.WebView) w.findViewById(R.id.webview)).getView();
        // The bridge object is reached only as the registered interface, so its methods are called
        // by reflection.
        Object ui = shadowOf(v).getJavascriptInterface("uiObject");
        // Started on an off-site URL, getInfo returns an empty JSON object; started again on the
        // page's own URL, it returns JSON carrying the account.
        shadowOf(v).getWebViewClient().onPageStarted(v, "https://other.test/page", null); // a link out of the site
        assertEquals("{}", ui.getClass().getMethod("getInfo").invoke(ui));
        shadowOf(v).getWebViewClient().onPageStarted(v, shadowOf(v).getLastLoadedUrl(), null);
        assertEquals("60000001", new org.json.JSONObject((String) ui.getClass().getMethod("getInfo").invoke(ui)).getString("account"));
        // shouldOverrideUrlLoading returns true for the intercept_ paths, so the WebView does not
        // load them. The deposit link starts its config page at once.
        assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, "https://h5.test/intercept_deposit"));
        assertEquals(ConfigType.DEPOSIT_TAG, key(next(w)));
        assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, "https://h5.test/intercept_login"));
        // The login screen starts only after main-looper work, so the looper is idled inside the
        // poll.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); Intent it = next(w); return it != null && it.getComponent().getClassName().equals(LoginActivity.class.getName()); });
    }

    /**
     * Returns the platform WebView inside the page's SDK WebView; its shadow holds the URL, the
     * clients and the JavaScript interfaces.
     */
    private static WebView web(Activity w) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) w.findViewById(R.id.webview)).getView();
    }

    /** The invite page fetches its link (GET_CACHE_NEW_REP); offering share shows the share icon, whose sheet lists the platforms; copy puts the link on the clipboard. */
    @Test
    public void invitePageSharesAndCopiesTheLink() throws Exception {
        // Cleared first, so the wait below passes only once the invite page has fetched its link
        // again.
        CFCon.SHARE_COPY_URL = null;
        WebPageActivity w = invitePage();
        waitFor(() -> CFCon.SHARE_COPY_URL != null);
        View share = w.findViewById(R.id.title_right_btn);
        // The share button stays hidden until the page calls whetherShareInfo through the bridge
        // with a title, text, link and an empty fourth argument.
        assertFalse(share.isShown());
        Object ui = shadowOf(web(w)).getJavascriptInterface("uiObject");
        ui.getClass().getMethod("whetherShareInfo", String.class, String.class, String.class, String.class).invoke(ui, "Invite friends", "Trade with me", "https://h5.test/r", "");
        // Runs the main-thread work the bridge call queued before the share icon is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(share);
        android.widget.PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Each text of the sheet ends with a newline: three platform rows, then the cancel text.
        assertEquals("Facebook\nMessenger\nZalo\n" + w.getString(R.string.share_cancel) + "\n", texts(sheet.getContentView()));
        ui.getClass().getMethod("copyShareUrl").invoke(ui);
        android.content.ClipboardManager clip = (android.content.ClipboardManager) w.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The SHARE_COPY_LINK_TAG path is quoted so its dots and slashes match literally, followed
        // by ?code=R and digits; the message prints the clipboard text on failure.
        assertTrue(clip.getText().toString(), clip.getText().toString().matches(java.util.regex.Pattern.quote(ConfigUtil.instance().getUrlPath(ConfigType.SHARE_COPY_LINK_TAG)) + "\\?code=R\\d+"));
        assertEquals(w.getString(R.string.app_share_copy_success), popup());
    }

    /** start(), forgetting the directories FileProvider and GTConfig kept from an earlier test's sandbox (each test has its own). */
    private static void startInOwnDirs() throws Exception {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // FileProvider's static sCache maps authorities to path strategies built from a sandbox's
        // directories. Clearing it before start() makes the provider resolve this test's
        // directories.
        start();
        ReflectionHelpers.setField(GTConfig.instance(), "mRootDirectory", "");
    }

    /** A page's intercept_idcard / intercept_bankinfo links open the identity / bank-card pages of a real account. */
    @Test
    public void pageLinksOpenIdentityAndBankCardPages() throws Exception {
        WebPageActivity w = invitePage();
        WebView v = web(w);
        // The identity link opens MY_INFO_TAG as a new WebPageActivity, loaded with a query string
        // and titled Identity.
        assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, "https://h5.test/intercept_idcard"));
        WebPageActivity id = Robolectric.buildActivity(WebPageActivity.class, next(w)).setup().get();
        waitFor(() -> web(id).getUrl() != null);
        assertTrue(web(id).getUrl().startsWith(ConfigUtil.instance().getUrlPath(ConfigType.MY_INFO_TAG) + "?"));
        assertTrue(texts(id.getWindow().getDecorView()).contains("\nIdentity\n"));
        // The bank link starts the bank-info config page, checked only by its key.
        assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, "https://h5.test/intercept_bankinfo"));
        assertEquals(ConfigType.MY_BANK_INFO_TAG, key(next(w)));
    }

    /** The bridge's toProductChartPage opens a known product's chart (1) and refuses an unknown one (0); closeAction closes the page. */
    @Test
    public void bridgeOpensAProductChartAndClosesThePage() throws Exception {
        WebPageActivity w = invitePage();
        Object ui = shadowOf(web(w)).getJavascriptInterface("uiObject");
        // The page is marked as started on its own URL, as in the getInfo check, before the bridge
        // is used.
        shadowOf(web(w)).getWebViewClient().onPageStarted(web(w), shadowOf(web(w)).getLastLoadedUrl(), null);
        java.lang.reflect.Method chart = ui.getClass().getMethod("toProductChartPage", String.class);
        // The chart call needs USDJPY's tick model, which DataManager fills asynchronously after
        // login.
        waitFor(() -> DataManager.instance().getTickModelBySubSymbolName("USDJPY") != null);
        assertEquals(1, chart.invoke(ui, "USDJPY"));
        // The chart intent carries the product code in proCode; 103 is the value this test's data
        // gives USDJPY.
        assertEquals(103, next(w).getIntExtra("proCode", 0));
        assertEquals(0, chart.invoke(ui, "NOPE"));
        // closeAction finishes the page, so isFinishing turns true.
        ui.getClass().getMethod("closeAction").invoke(ui);
        assertTrue(w.isFinishing());
    }

    /** A page that needs the login (the trade tab's reports) gets a user-centre token and loads with it. */
    @Test
    public void loginPageLoadsWithAUserCentreToken() throws Exception {
        // The trade tab's report row needs a logged-in account; the test waits for both the
        // account and the row.
        MainActivity a = main(ConfigType.TAB_TRADE_TAG, "60000001", "123456");
        waitFor(() -> DataManager.instance().hasAccount() && a.findViewById(R.id.ll_user_report) != null);
        tap(a.findViewById(R.id.ll_user_report));
        WebPageActivity w = Robolectric.buildActivity(WebPageActivity.class, next(a)).setup().get();
        waitFor(() -> web(w).getUrl() != null);
        assertTrue(web(w).getUrl().startsWith(ConfigUtil.instance().getUrlPath(ConfigType.TRADE_MORE_TAG) + "?"));
        android.net.Uri u = android.net.Uri.parse(web(w).getUrl());
        // The token query value, fetched from the user centre, has 36 characters; the account type
        // and pattern come from the logged-in account and the app settings.
        assertEquals(36, u.getQueryParameter("token").length());
        assertEquals("GTS2", u.getQueryParameter("accountType"));
        assertEquals("greenRed", u.getQueryParameter("pattern"));
    }

    /** The web page of the config key, as a menu row opens it. */
    private static WebPageActivity page(String tag) throws Exception {
        // Starts the app in fresh directories, then opens the config page as a menu row does, from
        // a bare host activity. The item value is ConfigSettingDeal's entry for the tag.
        startInOwnDirs();
        Activity host = Robolectric.setupActivity(Activity.class);
        ActivityManager.showWebPageActivity(host, new ConfigSettingDeal().getItemValue(tag), "Back");
        return Robolectric.buildActivity(WebPageActivity.class, next(host)).setup().get();
    }

    /** The activity started for a result with the action or class (earlier starts of the test are passed over). */
    private static Intent started(Activity a, String what) {
        // Each getNextStartedActivityForResult call removes one entry, so starts that do not match
        // are discarded. Because && binds tighter than ||, the class-name test runs only when the
        // intent has a component; a match on action comes first.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; )
            if (what.equals(r.intent.getAction()) || r.intent.getComponent() != null && what.equals(r.intent.getComponent().getClassName())) return r.intent;
        // Reached when the queue empties without a match.
        throw new AssertionError("not started: " + what);
    }

    private static View sheet() {
        // Fails with a NullPointerException if no popup has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The page's file input offers album or camera; the picked file, then the photo taken, is handed back to the page. */
    @Test
    public void fileChooserHandsThePickedThenTheTakenPhotoToThePage() throws Exception {
        WebPageActivity w = page(ConfigType.DEPOSIT_TAG);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView v = web(w);
        android.net.Uri[][] got = new android.net.Uri[1][];
        // A three-byte file in the cache directory is the image the album returns; its file URI is
        // the pick result's data.
        java.io.File pic = new java.io.File(w.getCacheDir(), "id.jpg");
        java.nio.file.Files.write(pic.toPath(), new byte[]{1, 2, 3});
        // Returning true means the chooser took the callback. The lambda stores the URI array the
        // page would receive, so got[0] holds the latest answer.
        assertTrue(shadowOf(v).getWebChromeClient().onShowFileChooser(v, u -> got[0] = u, null));
        tap(sheet().findViewById(R.id.tv_select_img));
        Intent pick = started(w, Intent.ACTION_PICK);
        shadowOf(w).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(pic)));
        assertEquals(android.net.Uri.fromFile(pic), got[0][0]);
        // A second chooser call gets a new callback, this time for the camera path.
        shadowOf(v).getWebChromeClient().onShowFileChooser(v, u -> got[0] = u, null);
        tap(sheet().findViewById(R.id.tv_take_photo));
        Intent cam = started(w, android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Four bytes are written to the EXTRA_OUTPUT URI through the content resolver, as a camera
        // would.
        try (java.io.OutputStream o = w.getContentResolver().openOutputStream(cam.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
            o.write(new byte[]{9, 8, 7, 6});
        }
        // The camera answers with no data, so the page must be handed the output file itself.
        shadowOf(w).receiveResult(cam, Activity.RESULT_OK, null);
        // A length of 4 shows the handed-back URI is the camera's output, not the earlier
        // three-byte pick.
        assertEquals(4, new java.io.File(got[0][0].getPath()).length());
    }

    /** A page's intercept_capturescreen link saves the screen as a PNG in Pictures. */
    @Test
    public void captureScreenSavesAPicture() throws Exception {
        WebPageActivity w = invitePage();
        // The storage permission is granted before the capture link is intercepted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView v = web(w);
        assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, "https://h5.test/intercept_capturescreen"));
        waitFor(() -> popup().equals(w.getString(R.string.home_save_success_title)));
        // The first insert into the content resolver carries the saved image's MIME type and
        // relative path.
        android.content.ContentValues saved = shadowOf(w.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", saved.getAsString(android.provider.MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(android.os.Environment.DIRECTORY_PICTURES, saved.getAsString(android.provider.MediaStore.MediaColumns.RELATIVE_PATH));
    }

    @Test
    public void mt5NeedsAStrongPasswordThenOpensShowsBalanceAndLaunches() throws Exception {
        MainActivity weak = main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
        waitFor(() -> DataManager.instance().hasAccount() && frag(weak, MeFragment.class) != null);
        tapRow(weak.findViewById(R.id.list_view), "MT5 client");
        // With account 60000001 and password 123456, the MT5 row shows the reset-password dialog
        // instead of opening the MT5 page.
        assertEquals(weak.getString(R.string.dialog_reset_pwd_content), ((TextView) BaseDialog.instance().findViewById(R.id.dialog_content_text)).getText().toString());
        // Cleared so the wait below passes only once platform data has been fetched for the new
        // account.
        CFCon.PLATFORMDATADTO = null;
        login(1, "60000050", "Abcdef1!"); // as after the login screen: the Me tab asks with this account
        waitFor(() -> "60000050".equals(DataManager.instance().mAccount.getString("Name")));
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000050", "Abcdef1!");
        waitFor(() -> CFCon.PLATFORMDATADTO != null && CFCon.PLATFORMDATADTO.getMt5() != null);
        tapRow(a.findViewById(R.id.list_view), "MT5 client");
        // The MT5 page is an AppSettingActivity; its assets view shows USD $0.0 for this account.
        AppSettingActivity s = Robolectric.buildActivity(AppSettingActivity.class, next(a)).setup().get();
        TextView assets = s.findViewById(R.id.tv_assets);
        waitFor(() -> assets.getText().toString().equals("USD $0.0"));
        tapRow(s.findViewById(R.id.list_view), "Open MT5");
        // Open MT5 starts a view intent whose URI carries the server, login and password of the
        // logged-in account.
        assertEquals("metatrader5://terminal?action=login&server=ExampleBroker-Real&login=60000050&password=Abcdef1!", next(s).getDataString());
        GTConfig.instance().isInMT5 = false; // as the MT5 page's onDestroy: later pages are not MT5
    }

    /** Started on the Me tab with the saved strong-password account while the login is slow (another account was in before), the MT5 entry opens its page once logged in. */
    @Test
    public void mt5EntryOpensWhenTheAppStartsOnTheMeTab() throws Exception {
        // 60000001 is logged in first, so the start with 60000050 replaces a different account.
        login(1, "60000001", "123456");
        CFCon.PLATFORMDATADTO = null;
        TerminalServer.loginMillis = 1500; // the Me tab resumes before the login is answered
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000050", "Abcdef1!");
        // Set to the shorter delay right after main(), so later logins in this run answer quickly.
        TerminalServer.loginMillis = 100;
        // Both the account switch and the MT5 platform data must arrive before the row is tapped.
        waitFor(() -> "60000050".equals(DataManager.instance().mAccount.getString("Name")) && CFCon.PLATFORMDATADTO != null && CFCon.PLATFORMDATADTO.getMt5() != null);
        tapRow(a.findViewById(R.id.list_view), "MT5 client");
        AppSettingActivity s = Robolectric.buildActivity(AppSettingActivity.class, next(a)).setup().get();
        waitFor(() -> ((TextView) s.findViewById(R.id.tv_assets)).getText().toString().equals("USD $0.0"));
        GTConfig.instance().isInMT5 = false; // as the MT5 page's onDestroy: later pages are not MT5
    }

    @Test
    public void personalInfoShowsContactsAndDocumentsAndOpensSocialPages() throws Exception {
        // Identity unverified and bank card verified for this test; both are reset at the end.
        UserCenter.setDocuments("60000001", false, true);
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
        // A non-empty mCurLoginEmail shows the user details have arrived, so the e-mail row below
        // has data.
        waitFor(() -> frag(a, MeFragment.class) != null && !GTConfig.instance().mCurLoginEmail.isEmpty());
        tap(a.findViewById(R.id.rl_me_head_account));
        AppSettingActivity s = Robolectric.buildActivity(AppSettingActivity.class, next(a)).setup().get();
        View personal = s.findViewById(R.id.layout_personal);
        waitFor(() -> texts(personal).contains(s.getString(R.string.status_verified)));
        // Rows are a label then a value, each ending with a newline; the phone appears masked.
        assertEquals("Account\n60000001\nPhone\n912**5678\nE-mail\nreal1@example.com\nIdentity\n" + s.getString(R.string.status_unverified)
                + "\nBank card\n" + s.getString(R.string.status_verified) + "\n", texts(personal));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The first child of layout_social opens the config page keyed FACEBOOK_TAG.
        tap(((ViewGroup) s.findViewById(R.id.layout_social)).getChildAt(0));
        assertEquals(ConfigType.FACEBOOK_TAG, key(next(s)));
        UserCenter.setDocuments("60000001", false, false);
    }

    /** The personal info screen closed before its document status is answered: the late answer does not crash the app. */
    @Test
    public void personalInfoClosedBeforeItsStatusArrives() throws Exception {
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
        waitFor(() -> frag(a, MeFragment.class) != null && !GTConfig.instance().mCurLoginEmail.isEmpty());
        tap(a.findViewById(R.id.rl_me_head_account));
        java.util.concurrent.locks.Lock hold = stubserver.StubServer.HOLD.writeLock(); // answers come late, as over a slow network
        hold.lock();
        // setup() runs while answers are held, so the screen's first request waits; unlocking lets
        // it through.
        org.robolectric.android.controller.ActivityController<AppSettingActivity> s = Robolectric.buildActivity(AppSettingActivity.class, next(a)).setup();
        hold.unlock();
        Thread.sleep(200); // the held token request is answered
        hold.lock(); // the status request that the token starts is held
        // The finally releases the lock even if tearing down throws, so the held request and later
        // tests are not blocked.
        try {
            // AppRun's pause lets time pass while the status request is held; the screen is then
            // taken through pause, stop and destroy.
            pause(500);
            s.pause().stop().destroy();
        } finally {
            hold.unlock();
        }
        pause(1000); // the status answer reaches the closed screen
    }

    /** The settings screen of the tag, as a menu row opens it. */
    private static AppSettingActivity settings(String tag, String title) throws Exception {
        // Runs start(), then builds the settings screen from the intent
        // ActivityManager.showSettingActivity starts on a bare host; the returned screen is
        // resumed.
        start();
        Activity host = Robolectric.setupActivity(Activity.class);
        ActivityManager.showSettingActivity(host, tag, "Back", title);
        return Robolectric.buildActivity(AppSettingActivity.class, next(host)).setup().get();
    }

    private static String value(ExpandableListView l, String title) {
        // The row view is newly made by the adapter, so the value reflects the adapter's data
        // rather than what is on screen.
        return ((TextView) rowView(l, title).findViewById(R.id.item_value)).getText().toString();
    }

    @Test
    public void switchIsKeptAndTimeZoneGoesToTheTerminal() throws Exception {
        // The terminal's zone is saved first and restored at the end in both AppTerminal and
        // StringFormatter.
        int zone = AppTerminal.instance().getZoneType();
        AppSettingActivity s = settings(ConfigType.SYSTEM_SETTING_TAG, "Settings");
        ExpandableListView l = s.findViewById(R.id.list_view);
        tapRow(l, "Keep screen on");
        assertTrue(GTConfig.instance().getBooleanValue("keepscreenonopen"));
        // Keep screen on is stored under keepscreenonopen and also sets FLAG_KEEP_SCREEN_ON on the
        // window.
        assertTrue((s.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        tapRow(l, "Time zone");
        AppSettingActivity z = Robolectric.buildActivity(AppSettingActivity.class, next(s)).setup().get();
        assertTrue((z.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0); // on every screen opened
        tapRow(z.findViewById(R.id.list_view), "GMT+7");
        // Picking GMT+7 sets zone 7 in the terminal and closes the list.
        assertEquals(7, AppTerminal.instance().getZoneType());
        assertTrue(z.isFinishing());
        // A new Settings screen reads both choices back; the switch is then tapped off again.
        ExpandableListView again = settings(ConfigType.SYSTEM_SETTING_TAG, "Settings").findViewById(R.id.list_view);
        assertEquals("GMT+7", value(again, "Time zone"));
        assertTrue(((CompoundButton) rowView(again, "Keep screen on").findViewById(R.id.item_switch)).isChecked());
        tapRow(again, "Keep screen on");
        AppTerminal.instance().setZoneType(zone);
        StringFormatter.instance().updateZone(zone);
    }

    /** Settings' notice switches and its Sound page's alert switches are kept and read back (Settings, the alert screen's ring status); a ring picked there is kept and its tone played. */
    @Test
    public void noticeAndAlertSwitchesAreKeptAndAPickedRingIsPlayed() throws Exception {
        // Account type 2 with 80000001 is logged in before Settings is opened.
        login(2, "80000001", "123456");
        AppSettingActivity s = settings(ConfigType.SYSTEM_SETTING_TAG, "Settings");
        int[] switches = {R.string.setting_order_sound, R.string.setting_order_shake, R.string.setting_order_trade,
                R.string.setting_order_quote, R.string.setting_order_onlive, R.string.setting_order_news};
        ExpandableListView list = s.findViewById(R.id.list_view);
        String notice = s.getString(R.string.setting_order_sound);
        tapTwice(listRow(list, at(list, notice)).findViewById(R.id.item_switch)); // the second, quick tap is dropped
        assertFalse(((CompoundButton) listRow(list, at(list, notice)).findViewById(R.id.item_switch)).isChecked()); // as saved
        // The other five switches are turned off with single taps; the sound switch was handled
        // above.
        for (int n : switches) if (n != R.string.setting_order_sound) tapRow(list, s.getString(n));
        tapRow(s.findViewById(R.id.list_view), s.getString(R.string.setting_sound));
        AppSettingActivity sound = Robolectric.buildActivity(AppSettingActivity.class, next(s)).setup().get();
        ExpandableListView l = sound.findViewById(R.id.list_view);
        tapRow(l, s.getString(R.string.setting_alert_sound));
        tapRow(l, s.getString(R.string.setting_alert_shake));
        // Picking the drum ring plays a tone; the last played tone's type is TONE_CDMA_PIP.
        tapRow(l, s.getString(R.string.setting_ring_drum));
        java.util.List<org.robolectric.shadows.ShadowToneGenerator.Tone> tones = org.robolectric.shadows.ShadowToneGenerator.getPlayedTones();
        assertEquals(android.media.ToneGenerator.TONE_CDMA_PIP, tones.get(tones.size() - 1).type());
        assertTrue(listRow(l, at(l, s.getString(R.string.setting_ring_drum))).findViewById(R.id.item_check).isShown()); // the shown rows tick the pick
        assertFalse(listRow(l, at(l, s.getString(R.string.me_ring_default))).findViewById(R.id.item_check).isShown());
        ExpandableListView again = settings(ConfigType.SYSTEM_SETTING_TAG, "Settings").findViewById(R.id.list_view);
        // A fresh Settings screen shows all six switches off, read from the saved values.
        for (int n : switches) assertFalse(((CompoundButton) rowView(again, s.getString(n)).findViewById(R.id.item_switch)).isChecked());
        Activity host = Robolectric.setupActivity(Activity.class);
        // The price alert screen for tick model 101 shows the ring status: the picked ring, sound
        // and vibrate as off, then the change entry.
        ActivityManager.showOpenPriceWraningSet(host, DataManager.instance().getTickModel(101), 1);
        Activity alert = Robolectric.buildActivity(gw.com.android.ui.chart.warning.PriceWarningSetActivity.class, next(host)).setup().get();
        assertEquals(s.getString(R.string.setting_sound) + " (Drum)\n" + s.getString(R.string.setting_sound) + "\n" + s.getString(R.string.setting_close) + "\n"
                + s.getString(R.string.setting_vibrate) + "\n" + s.getString(R.string.setting_close) + "\n" + s.getString(R.string.setting_sound_change) + "\n",
                texts(alert.findViewById(R.id.view_ring_status)));
        // Every preference this test changed is set back to true and the ring to ringDefault, so
        // later tests start with notices on.
        for (String pref : new String[]{"pendingOrderNoticeSoundOnisopen", "pendingOrderNoticeVibratorOnisopen", "pendingOrderNoticeTrade",
                "pendingOrderNoticeQuote", "pendingOrderNoticeOnlive", "pendingOrderNoticeNews", "prefAlertSound", "prefAlertShake"}) {
            GTConfig.instance().setBooleanValue(pref, true);
        }
        GTConfig.instance().setAlertRingType("ringDefault");
    }

    /** The address that the web screen the activity started loads, and the page the stand-in server serves there. */
    private static String served(Activity from) throws Exception {
        // Builds the started page, waits for its URL, and reads that URL with java.net.URL. The
        // result is the URL, a newline, then the body as UTF-8, so callers split on the first
        // newline to get the URL.
        WebPageActivity w = Robolectric.buildActivity(WebPageActivity.class, next(from)).setup().get();
        waitFor(() -> web(w).getUrl() != null);
        try (java.io.InputStream in = new java.net.URL(web(w).getUrl()).openStream()) {
            return web(w).getUrl() + "\n" + new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Settings, opened from the Me tab of real account 60000001. */
    private static AppSettingActivity meSettings() throws Exception {
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "60000001", "123456");
        // Both the account data and the Me fragment must exist before the Settings row is tapped.
        waitFor(() -> DataManager.instance().hasAccount() && frag(a, MeFragment.class) != null);
        tapRow(a.findViewById(R.id.list_view), "Settings");
        return Robolectric.buildActivity(AppSettingActivity.class, next(a)).setup().get();
    }

    /** Settings' account rows open their pages (change password, reports, and closing the account with a user-centre token); About's WeChat row copies the account and opens WeChat. */
    @Test
    public void accountRowsOpenTheirPagesAndWeChatOpensTheApp() throws Exception {
        AppSettingActivity s = meSettings();
        ExpandableListView l = s.findViewById(R.id.list_view);
        tapRow(l, s.getString(R.string.setting_modify_pass));
        // Each row's page is fetched and checked by a text in its body.
        assertTrue(served(s).contains("Reset your password"));
        tapRow(l, s.getString(R.string.setting_report));
        assertTrue(served(s).contains("<h1>Account reports</h1>"));
        tapRow(l, s.getString(R.string.setting_logout_account));
        String close = served(s);
        // The close-account URL is the first line of served()'s result; its token has 36
        // characters, and the body is printed on failure.
        assertTrue(close, close.contains("<h1>Close account</h1>") && android.net.Uri.parse(close.split("\n")[0]).getQueryParameter("token").length() == 36);
        AppSettingActivity about = settings(ConfigType.ABOUT_US_TAG, "About us");
        // The setting_we_chat row copies the broker name to the clipboard and asks in a dialog.
        // Confirming starts the external app's launcher activity by explicit component.
        tapRow(about.findViewById(R.id.list_view), s.getString(R.string.setting_we_chat));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) s.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("ExampleBroker", clip.getText().toString());
        tap(BaseDialog.instance().findViewById(R.id.action_btn_pos));
        assertEquals("com.tencent.mm/.ui.LauncherUI", next(about).getComponent().flattenToShortString());
    }

    /** Opens the settings row's list and picks the choice; the list's screen. */
    private static AppSettingActivity pick(AppSettingActivity s, String row, String choice) throws Exception {
        tapRow(s.findViewById(R.id.list_view), row);
        // The sub-list is built from the intent the row started, so the row must open a new
        // AppSettingActivity.
        AppSettingActivity sub = Robolectric.buildActivity(AppSettingActivity.class, next(s)).setup().get();
        tapRow(sub.findViewById(R.id.list_view), choice);
        return sub;
    }

    /** A language or colour picked in its list is saved, the Me tab reopens for the language, and Settings shows both. */
    @Test
    public void languageAndColourPicksAreSavedAndShown() throws Exception {
        AppSettingActivity s = settings(ConfigType.SYSTEM_SETTING_TAG, "Settings");
        // Picking a language starts a screen whose mCurTag extra names the Me tab.
        assertEquals(ConfigType.TAB_MYSELF_TAG, next(pick(s, "Language", "Tiếng Việt")).getStringExtra("mCurTag"));
        assertTrue(pick(s, "Colours", "Đỏ tăng, xanh giảm").isFinishing()); // screens opened after the pick are in Vietnamese
        AppSettingActivity again = settings(ConfigType.SYSTEM_SETTING_TAG, "Settings");
        // Titles are now in Vietnamese, so rows are looked up by their translated titles.
        assertEquals("Tiếng Việt", value(again.findViewById(R.id.list_view), "Ngôn ngữ"));
        assertEquals("Đỏ tăng, xanh giảm", value(again.findViewById(R.id.list_view), "Màu sắc"));
        assertEquals("vi_VN", GTConfig.instance().getLanguage());
        // English and the green-up colours are picked back, so later tests see the English titles.
        pick(again, "Ngôn ngữ", "English");
        pick(again, "Màu sắc", "Green up, red down");
    }

    @Test
    public void clearCacheAndLogOutAskFirst() throws Exception {
        AppSettingActivity s = meSettings();
        ExpandableListView l = s.findViewById(R.id.list_view);
        // An empty file in the cache directory shows that confirming Clear cache removes its
        // contents.
        java.io.File junk = new java.io.File(s.getCacheDir(), "junk");
        assertTrue(junk.createNewFile());
        tapRow(l, "Clear cache");
        assertEquals(s.getString(R.string.dialog_clear_cache_content), ((TextView) BaseDialog.instance().findViewById(R.id.dialog_content_text)).getText().toString());
        tap(BaseDialog.instance().findViewById(R.id.action_btn_pos));
        assertFalse(junk.exists());
        assertEquals(s.getString(R.string.dialog_clear_cache_done), popup());
        // Log out asks first; confirming starts LoginActivity after asynchronous work and turns
        // off the saved auto-login flag.
        tapRow(l, "Log out");
        assertEquals(s.getString(R.string.dialog_quit_account_content), ((TextView) BaseDialog.instance().findViewById(R.id.dialog_content_text)).getText().toString());
        tap(BaseDialog.instance().findViewById(R.id.action_btn_pos));
        waitFor(() -> { Intent it = next(s); return it != null && it.getComponent().getClassName().equals(LoginActivity.class.getName()); });
        assertFalse(GTConfig.instance().getBooleanValue("openAutoLoginisopen2"));
    }

    @Test
    public void aboutListOpensTermsDescriptionServiceAndMail() throws Exception {
        AppSettingActivity about = settings(ConfigType.ABOUT_US_TAG, "About us");
        ExpandableListView l = about.findViewById(R.id.list_view);
        // Terms and About the app open their activities with fixed texts; service opens the
        // QQ_SERVICE_TAG page, and mail starts a mailto URI.
        tapRow(l, "Terms");
        AppPrivacyActivity terms = Robolectric.buildActivity(AppPrivacyActivity.class, next(about)).setup().get();
        assertEquals(terms.getString(R.string.system_privacy_content), ((TextView) terms.findViewById(R.id.qpp_des_view)).getText().toString());
        tapRow(l, "About the app");
        AppDesActivity des = Robolectric.buildActivity(AppDesActivity.class, next(about)).setup().get();
        assertEquals(des.getString(R.string.appDesValue), ((TextView) des.findViewById(R.id.qpp_des_view)).getText().toString());
        assertTrue(texts(des.getWindow().getDecorView()).contains("About the app"));
        tapRow(l, "Contact service");
        assertEquals(ConfigType.QQ_SERVICE_TAG, key(next(about)));
        tapRow(l, "E-mail us");
        assertEquals("mailto:service@example.com", next(about).getDataString());
    }

    @Test
    public void debugPageStartedDirectlyShowsChannelAndVersion() throws Exception {
        start();
        // Started with no intent, the debug page lists its channel and build details one per line.
        DebugPageActivity d = Robolectric.buildActivity(DebugPageActivity.class).setup().get();
        assertEquals("tt&utm_medium=gw\n" + d.getString(R.string.about_version, "2.2.6") + "\n226\ncom.example.app.tt\ntt",
                ((TextView) d.findViewById(R.id.tv_channel_config)).getText().toString());
        assertTrue(texts(d.getWindow().getDecorView()).contains("Debug Page\n"));
    }

    /** The titles of the list's menu rows. */
    static java.util.List<String> rows(ExpandableListView l) {
        // Builds every row view through the adapter instead of reading on-screen children, so rows
        // scrolled out of view are included; views without item_title are skipped.
        java.util.List<String> r = new java.util.ArrayList<>();
        for (int i = 0; i < l.getCount(); i++) {
            TextView t = l.getAdapter().getView(i, null, l).findViewById(R.id.item_title);
            if (t != null) r.add(t.getText().toString());
        }
        return r;
    }

    private static int at(ExpandableListView l, String title) {
        // Returns the flat list position of the first row whose title matches exactly, counting
        // every adapter position.
        for (int i = 0; i < l.getCount(); i++) {
            TextView t = l.getAdapter().getView(i, null, l).findViewById(R.id.item_title);
            if (t != null && t.getText().toString().equals(title)) return i;
        }
        // Reached when no row has the title.
        throw new AssertionError("no row " + title);
    }

    static View rowView(ExpandableListView l, String title) {
        // The view is detached from the list, so it is for reading only; tapRow taps the shown row
        // through listRow.
        return l.getAdapter().getView(at(l, title), null, l);
    }

    /** Taps the shown menu row with the title, scrolled to as a user would. */
    static View tapRow(ExpandableListView l, String title) throws InterruptedException {
        View v = listRow(l, at(l, title));
        tap(v);
        // The tapped view is returned so callers can check its state after the tap.
        return v;
    }

    @Test
    public void newerVersionDialogOpensTheDownloadAndAManualCheckWithoutOneSaysSo() throws Exception {
        // latestCode 1000 makes the server's version answer show the update dialog on start, even
        // for a guest.
        AppServices.latestCode = 1000;
        MainActivity a = main(ConfigType.TAB_MYSELF_TAG, "", "");
        waitFor(() -> shown(R.id.version_text) != null);
        Dialog d = shown(R.id.version_text);
        assertEquals(AppServices.latestName, ((TextView) d.findViewById(R.id.version_text)).getText().toString());
        tap(d.findViewById(R.id.action_btn_pos)); // no app store here: the download link opens in the browser
        assertEquals(stubserver.StubServer.BASE + "/download/app.apk", next(a).getDataString());
        assertFalse(d.isShowing());
        // With latestCode 1 there is no update. The manual check is then run through
        // ConfigSettingDeal.onViewClick with a function-type VERSION_UPDATE_TAG item, as a menu
        // row would.
        AppServices.latestCode = 1;
        Thread.sleep(510);
        www.com.library.model.DataItemDetail item = Util.genDataItemDetail(ConfigType.VERSION_UPDATE_TAG);
        item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_FUNC_TAG);
        new ConfigSettingDeal().onViewClick(a, null, item, "");
        waitFor(() -> popup().equals(a.getString(R.string.app_upgrade_no_version_update)));
    }

    /** The update dialog (UpgradeTool, which nothing in the code starts) downloads the file with Pump, then opens the installer. */
    @Test
    public void updateDialogDownloadsTheFileAndOpensTheInstaller() throws Exception {
        // Fresh directories keep the download and FileProvider paths inside this test's sandbox.
        startInOwnDirs();
        DebugPageActivity a = Robolectric.buildActivity(DebugPageActivity.class).setup().get();
        // normalUpgradeInfo is given the download URL, notes and version 1.1, and the dialog it
        // shows reads V1.1.
        new gw.com.android.upgrade.UpgradeTool().normalUpgradeInfo(stubserver.StubServer.BASE + "/download/app.apk", "Fixes", "1.1");
        Dialog d = gw.com.android.ui.dialog.BaseUpdateDialog.instance();
        assertEquals("V1.1", ((TextView) d.findViewById(R.id.version_text)).getText().toString());
        // Confirming downloads the file into GTConfig's root directory under apk_name.
        tap(d.findViewById(R.id.action_btn_pos));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", next(a).getType());
        // Once the installer intent appears, the progress reads 100% and the file holds the 64 KiB
        // that StubServer sends.
        assertEquals("100%", ((TextView) d.findViewById(R.id.tv_percentage)).getText().toString());
        assertEquals(64 * 1024, new java.io.File(GTConfig.instance().getRootDirectory(), a.getString(R.string.apk_name)).length());
        assertFalse(d.isShowing());
    }

    /** A photo taken on the album screen joins the feedback; its preview deletes it after the confirm sheet. */
    @Test
    public void albumPhotoJoinsFeedbackAndPreviewDeletesIt() throws Exception {
        startInOwnDirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        gw.com.android.ui.views.PickImageView piv = f.findViewById(R.id.piv_add_photo);
        // The last child of the PickImageView is the add button; tapping it shows the picker
        // sheet.
        tap(piv.getChildAt(piv.getChildCount() - 1));
        tap(shown(R.id.tv_select_img).findViewById(R.id.tv_select_img));
        // The album is started for a result, so its reply is fed back to the feedback screen by
        // hand.
        Intent toAlbum = started(f, AlbumActivity.class.getName());
        AlbumActivity al = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = al.findViewById(R.id.rv_album);
        // Tapping the first grid cell starts the camera.
        tap(grid.getChildAt(0));
        Intent cam = started(al, android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        try (java.io.OutputStream o = al.getContentResolver().openOutputStream(cam.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
            o.write(new byte[]{1, 2});
        }
        shadowOf(al).receiveResult(cam, Activity.RESULT_OK, new Intent());
        assertTrue(al.isFinishing());
        // The album's result code and intent are passed to the feedback screen as if the album had
        // returned.
        shadowOf(f).receiveResult(toAlbum, shadowOf(al).getResultCode(), shadowOf(al).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Two children: the added photo and the add button.
        assertEquals(2, piv.getChildCount());
        tap(piv.getChildAt(0));
        Intent toPreview = started(f, PreviewActivity.class.getName());
        PreviewActivity p = Robolectric.buildActivity(PreviewActivity.class, toPreview).setup().get();
        // The 1/1 text shows the preview holds a single photo.
        assertTrue(texts(p.getWindow().getDecorView()).contains("1/1"));
        tap(p.findViewById(R.id.title_right_icon));
        // Delete is confirmed in a sheet; the preview then finishes, and its result removes the
        // photo from the feedback.
        tap(shown(R.id.tv_delete).findViewById(R.id.tv_delete));
        assertTrue(p.isFinishing());
        shadowOf(f).receiveResult(toPreview, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, piv.getChildCount());
    }

    @Test
    public void feedbackIsUploadedAndEmptyFeedbackRefused() throws Exception {
        start();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submitting with no content shows feedback_content_empty and leaves the screen open.
        tap(a.findViewById(R.id.tv_submit));
        assertEquals(a.getString(R.string.feedback_content_empty), popup());
        ((EditText) a.findViewById(R.id.et_content)).setText("Charts freeze");
        ((EditText) a.findViewById(R.id.et_phone_number)).setText("0912345678");
        tap(a.findViewById(R.id.tv_submit));
        waitFor(a::isFinishing);
        // The last feedback AppServices recorded has the phone number entered.
        assertEquals("0912345678", AppServices.feedback.get(AppServices.feedback.size() - 1).get("phone"));
    }

    /** A camera that saves the photo to the given path and answers with no data: the album still hands the photo back. */
    @Test
    public void albumCameraAnsweringWithoutDataHandsThePhotoBack() throws Exception {
        startInOwnDirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        gw.com.android.ui.views.PickImageView piv = f.findViewById(R.id.piv_add_photo);
        tap(piv.getChildAt(piv.getChildCount() - 1));
        tap(shown(R.id.tv_select_img).findViewById(R.id.tv_select_img));
        Intent toAlbum = started(f, AlbumActivity.class.getName());
        AlbumActivity al = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = al.findViewById(R.id.rv_album);
        tap(grid.getChildAt(0));
        Intent cam = started(al, android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        try (java.io.OutputStream o = al.getContentResolver().openOutputStream(cam.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
            o.write(new byte[]{1, 2});
        }
        // A null result is how the camera answers without data; the album must still return the
        // EXTRA_OUTPUT file.
        shadowOf(al).receiveResult(cam, Activity.RESULT_OK, null);
        assertTrue(al.isFinishing());
        shadowOf(f).receiveResult(toAlbum, shadowOf(al).getResultCode(), shadowOf(al).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Two children: the photo handed back and the add button.
        assertEquals(2, piv.getChildCount());
        f.finish();
    }
}
