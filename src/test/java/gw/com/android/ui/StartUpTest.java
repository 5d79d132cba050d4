package gw.com.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fx.com.android.R;
import gw.com.android.AppRun;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.AdvertisePresenter;
import gw.com.android.ui.dialog.AdsPopWindow;
import gw.com.android.ui.news.NewsFragment;
import gw.com.android.ui.quote.NewQuoteFragment;
import gw.com.android.ui.trade.Fragment.DepositGuideFragment;
import gw.com.android.ui.trade.OrderCreateActivity;
import gw.com.android.ui.trade.TradeKit;
import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.dialog.OrderSuccDialog;
import gw.com.android.utils.CacheUtils;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.trade.Fragment.LoginGuideFragment;
import gw.com.android.utils.ServerConnnectUtil;
import gw.com.jni.library.terminal.TerminalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.zip.ZipInputStream;

import jonathanfinerty.once.Once;
import org.json.JSONObject;
import stubserver.Ads;
import stubserver.DeviceInfo;
import stubserver.LogUpload;
import stubserver.PushStatus;
import stubserver.RemoteConfig;
import stubserver.StubServer;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DeviceUtil;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view under v that shows the text. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The started activities' class names, oldest first. */
    private static String started() {
        StringBuilder b = new StringBuilder();
        for (Intent i; (i = next()) != null; ) b.append(i.getComponent().getClassName()).append('\n');
        return b.toString();
    }

    private static void idle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static ActivityController<WelcomeActivity> splash;

    /** Starts the splash and returns the screen it hands over to. */
    private static Intent splashForward() throws Exception {
        splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent[] it = new Intent[1];
        AppRun.waitFor(() -> (it[0] = next()) != null);
        return it[0];
    }

    /** The texts of the dialogs showing. */
    private static String dialogText() {
        StringBuilder b = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) b.append(AppRun.texts(d.getWindow().getDecorView()));
        return b.toString();
    }

    /** The splash shows the launch image, then hands over to the ad or the main screen. */
    @Test
    public void splashShowsImageThenForwards() throws Exception {
        AppRun.start();
        WelcomeActivity act = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNotNull(((ImageView) act.findViewById(R.id.image_top)).getDrawable());
        Intent[] it = new Intent[1];
        assertTrue(AppRun.until(() -> (it[0] = next()) != null));
        String to = it[0].getComponent().getClassName();
        assertTrue(to, to.equals(AdvertiseActivity.class.getName()) || to.equals(MainActivity.class.getName()));
    }

    /** A guest enters (auto-login), the device report is stored, a where=15 launch opens its page, the Trade tab shows the login guide. */
    @Test
    public void guestMainScreenOpensDeepLinkAndLoginGuide() throws Exception {
        AppRun.start();
        int reports = DeviceInfo.reports.size();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("where", 15).putExtra("url", "http://127.0.0.1:18080/page").putExtra("title", "Offer");
        MainActivity act = AppRun.screen(in).get();
        Intent web = next();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page", ((DataItemDetail) web.getExtras().get("mItem")).getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG));
        AppRun.tap(withText(act.findViewById(android.R.id.content), "Trade"));
        assertTrue(AppRun.until(() -> act.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginGuideFragment && f.isVisible())));
        AppRun.waitFor(() -> DeviceInfo.reports.size() > reports); // the start's report (type 0), then the guest login's
        assertEquals("0 " + AppRun.DEVICE_ID, DeviceInfo.reports.get(reports).get("type") + " " + DeviceInfo.reports.get(reports).get("android_id"));
    }

    /** The server ends the session (1000 with iNotification 6): the kick-out dialog shows the config text; confirming opens the login screen. */
    @Test
    public void kickOutShowsConfirmDialog() throws Exception {
        AppRun.login(1, "60000001", "123456");
        AppRun.screen(null);
        ShadowDialog.reset();
        TerminalServer.kickOut(1004);
        assertTrue(AppRun.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView t = d == null || !d.isShowing() ? null : d.findViewById(R.id.dialog_content_text);
            return t != null && t.getText().toString().startsWith("You have been logged out");
        }));
        started();
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        assertFalse(GTConfig.instance().mHasKickOut);
        assertTrue(AppRun.until(() -> started().contains(gw.com.android.ui.account.LoginActivity.class.getName())));
    }

    /** A trade-link drop marks only the trade link for reconnect. */
    @Test
    public void tradeDisconnectMarksOnlyTradeLink() {
        ServerConnnectUtil.instance().autoQuoteConnect = 0;
        ServerConnnectUtil.instance().autoTradeConnect = 0;
        AppTerminal.instance().onDisconnect(1);
        assertEquals(0, ServerConnnectUtil.instance().autoQuoteConnect);
        assertEquals(1, ServerConnnectUtil.instance().autoTradeConnect);
    }

    /** The splash asks config server 1 (down), then 2; the new content asks for a restart, which the main screen shows and runs. */
    @Test
    public void remoteConfigFallsToServer2AndRestarts() throws Exception {
        AppRun.start();
        ConfigUtil.instance().mConfigObject.getJSONObject("urls").put(ConfigType.CONFIG_URL_TAG1, StubServer.BASE + "/down");
        String v = String.valueOf(RemoteConfig.publish("{\"companyId\":16,\"functionChoose\":{\"needRestartFunc\":{\"title\":1}}}"));
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppRun.waitFor(() -> v.equals(GTConfig.instance().getConfigVersion()));
        AppRun.main(ConfigType.TAB_QUOTE_TAG, "", "");
        assertTrue(dialogText().contains("The app will restart"));
        started();
        idle(4000);
        assertTrue(started().contains(WelcomeActivity.class.getName()));
        CacheUtils.writeFile(ConfigUtil.instance().mFileName + DeviceUtil.instance().appVersionCode(AppMain.getApp()), "{}");
        ConfigUtil.reloadConfigData();
    }

    /** On first run with the guide on in config, the splash opens the guide; its button opens the main screen. */
    @Test
    public void firstRunGuideThenMain() throws Exception {
        AppRun.start();
        JSONObject f = ConfigUtil.instance().mConfigObject.getJSONObject(ConfigType.FUNCTION_CHOOSE_TAG);
        f.put(ConfigType.USER_GUIDE_TAG, true);
        GTConfig.instance().setBooleanValue("userfirst", false);
        try {
            Intent it = splashForward();
            assertEquals(UserHelpActivity.class.getName(), it.getComponent().getClassName());
            UserHelpActivity h = Robolectric.buildActivity(UserHelpActivity.class, it).setup().get();
            AppRun.tap(withText(h.findViewById(android.R.id.content), "Skip"));
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            f.put(ConfigType.USER_GUIDE_TAG, false);
        }
    }

    /** The splash hands over to the full-screen ad, which counts down; skip opens the main screen.
     *  With the config's awake switch on, the ad shows again on return from background, and a tap opens its page. */
    @Test
    public void fullScreenAdCountdownSkipAgainOnReturnAndTap() throws Exception {
        AppRun.start();
        AdvertisePresenter.instance = null;
        ConfigUtil.instance().mConfigObject.put(ConfigType.ADVERTISEMENT_PAGE_TAG, new JSONObject("{\"awake\":true}"));
        Ads.add(CFCon.ADS_FULLSCREEN_TYPE, "Promo", "", StubServer.BASE + "/ads/image", StubServer.BASE + "/web/appDes");
        try {
            Intent it = splashForward();
            assertEquals(AdvertiseActivity.class.getName(), it.getComponent().getClassName());
            ActivityController<AdvertiseActivity> adc = Robolectric.buildActivity(AdvertiseActivity.class, it).setup();
            AdvertiseActivity ad = adc.get();
            assertNotNull(((ImageView) ad.findViewById(R.id.iv_ad)).getDrawable());
            TextView skip = ad.findViewById(R.id.tv_skip);
            assertEquals("3 s Skip", skip.getText().toString());
            idle(1000);
            assertEquals("2 s Skip", skip.getText().toString());
            AppRun.tap(skip);
            Intent main = next();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            ActivityController<MainActivity> c = AppRun.screen(main);
            splash.pause().stop().destroy();
            adc.pause().stop().destroy();
            importance(RunningAppProcessInfo.IMPORTANCE_CACHED);
            c.pause().stop();
            importance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
            c.start().resume().visible(); // back in front, its window shows again
            it = next();
            assertTrue(it.getBooleanExtra("awake", false));
            AppRun.tap(Robolectric.buildActivity(AdvertiseActivity.class, it).setup().get().findViewById(R.id.iv_ad));
            Intent web = next();
            assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(StubServer.BASE + "/web/appDes", ((DataItemDetail) web.getExtras().get("mItem")).getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG));
        } finally {
            Ads.remove(CFCon.ADS_FULLSCREEN_TYPE);
            ConfigUtil.instance().mConfigObject.remove(ConfigType.ADVERTISEMENT_PAGE_TAG);
            AdvertisePresenter.instance = null;
        }
    }

    private static void importance(int importance) {
        RunningAppProcessInfo p = new RunningAppProcessInfo(RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        p.importance = importance;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(p));
    }

    /** The home tab shows the pop-up ad (a tap opens its page); the quotes tab its notice bar. */
    @Test
    public void popUpAdAndNoticeBarOnTabs() throws Exception {
        Ads.add(CFCon.ADS_HOME_POP_WINDOW_TYPE, "Pop", "", StubServer.BASE + "/ads/image", StubServer.BASE + "/web/appDes");
        Ads.add(CFCon.ADS_QUOTE_NOTICE_TYPE, "Notice", "Markets close early today", "", StubServer.BASE + "/web/appDes");
        try {
            GTConfig.instance().loadedAdsPop = false;
            ShadowDialog.reset();
            MainActivity a = AppRun.main(ConfigType.TAB_HOME_TAG, "", "");
            assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AdsPopWindow && ShadowDialog.getLatestDialog().isShowing()));
            started();
            AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ads_imageview));
            assertEquals(WebPageActivity.class.getName(), next().getComponent().getClassName());
            AppRun.tap(withText(a.findViewById(android.R.id.content), "Quotes"));
            assertTrue(AppRun.until(() -> a.findViewById(R.id.quote_notice) != null && AppRun.texts(a.findViewById(R.id.quote_notice)).contains("Markets close early today")));
        } finally {
            Ads.remove(CFCon.ADS_HOME_POP_WINDOW_TYPE);
            Ads.remove(CFCon.ADS_QUOTE_NOTICE_TYPE);
        }
    }

    /** A real account not yet activated gets the deposit guide on the Trade tab. */
    @Test
    public void tradeTabRealNotActivatedShowsDepositGuide() throws Exception {
        try {
            MainActivity a = AppRun.main(ConfigType.TAB_QUOTE_TAG, "60000002", "abcdef");
            AppRun.waitFor(() -> DataManager.instance().hasAccount() && "N".equals(GTConfig.instance().activeState));
            AppRun.tap(withText(a.findViewById(android.R.id.content), "Trade"));
            assertTrue(AppRun.until(() -> AppRun.frag(a, DepositGuideFragment.class) != null && AppRun.frag(a, DepositGuideFragment.class).isVisible()));
        } finally {
            GTConfig.instance().saveLoginName("", "");
        }
    }

    /** The user agreement shows on the main screen until accepted, and not after. */
    @Test
    public void userAgreementAcceptedOnce() throws Exception {
        AppRun.start();
        GTConfig.instance().saveUserAgreementFlag(false);
        GTConfig.instance().saveLoginName("", "");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mCurTag", ConfigType.TAB_QUOTE_TAG);
        ShadowDialog.reset();
        AppRun.screen(in);
        assertTrue(dialogText().contains("Please read and accept the user agreement"));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        assertFalse(dialogText().contains("user agreement"));
        AppRun.screen(in);
        assertFalse(dialogText().contains("user agreement"));
    }

    /** A message pushed to everyone after the last read puts the red tip on the Me tab. */
    @Test
    public void unreadMessageBadgeOnMeTab() throws Exception {
        AppRun.start();
        GTConfig.instance().setStringValue("BULLETIN_MSG_READ_TIME", String.valueOf(System.currentTimeMillis() - 1));
        PushStatus.push("");
        try {
            MainActivity a = AppRun.main(ConfigType.TAB_QUOTE_TAG, "", "");
            View me = withText(a.findViewById(android.R.id.content), "Me");
            assertTrue(AppRun.until(() -> {
                android.graphics.Canvas c = new android.graphics.Canvas();
                me.draw(c);
                return shadowOf(c).hasDrawnCircle();
            }));
        } finally {
            GTConfig.instance().setStringValue("BULLETIN_MSG_READ_TIME", String.valueOf(System.currentTimeMillis() + 1));
        }
    }

    /** The first run takes the system's language when the app has it (zh: zh_TW, no picker), and the next screen shows in it. */
    @Test
    public void firstRunTakesSystemLanguageForNextScreens() throws Exception {
        RuntimeEnvironment.setQualifiers("zh-rCN");
        try {
            AppRun.start();
            Once.clearDone("ONCE_FIRST_START_APP");
            AppRun.main(ConfigType.TAB_HOME_TAG, "", "");
            idle(100);
            assertEquals("zh_TW", GTConfig.instance().getLanguage());
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            MainActivity a = AppRun.main(ConfigType.TAB_QUOTE_TAG, "", "");
            assertEquals(java.util.Locale.TAIWAN, a.getResources().getConfiguration().getLocales().get(0));
        } finally {
            RuntimeEnvironment.setQualifiers("en");
            GTConfig.instance().saveLanguage("en_US");
        }
    }

    /** 简体中文 picked on a first run in a language the app lacks restarts the app; the main screen, its Me tab and an error text are then in Chinese, and a news page opens. */
    @Test
    public void pickedLanguageShowsTheScreensAndErrorsInIt() throws Exception {
        RuntimeEnvironment.setQualifiers("fr");
        try {
            AppRun.main(ConfigType.TAB_HOME_TAG, "", "");
            AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list);
            AppRun.waitFor(() -> withText(list, "简体中文") != null);
            started();
            AppRun.tap((View) withText(list, "简体中文").getParent());
            assertEquals("zh_CN", GTConfig.instance().getLanguage());
            assertEquals(WelcomeActivity.class.getName(), started().trim());
            MainActivity a = AppRun.main(ConfigType.TAB_HOME_TAG, "", "");
            String tabs = AppRun.texts(a.findViewById(android.R.id.content));
            assertTrue(tabs, tabs.contains("首页\n") && tabs.contains("行情\n") && tabs.contains("资讯\n") && tabs.contains("我的\n"));
            AppRun.tap(withText(a.findViewById(R.id.bottom_tab), "资讯"));
            AppRun.waitFor(() -> AppRun.frag(a, NewsFragment.class) != null && AppRun.frag(a, NewsFragment.class).getView() != null
                    && withText(AppRun.frag(a, NewsFragment.class).getView(), "Market news 2") != null);
            started();
            AppRun.tap((View) withText(AppRun.frag(a, NewsFragment.class).getView(), "Market news 2").getParent().getParent());
            Robolectric.buildActivity(WebPageActivity.class, next()).setup(); // the news page opens
            AppRun.tap(withText(a.findViewById(android.R.id.content), "我的"));
            android.widget.ExpandableListView l = AppRun.frag(a, gw.com.android.ui.me.MeFragment.class).getView().findViewById(R.id.list_view);
            AppRun.waitFor(() -> withText(l, "价格提醒") != null && withText(l, "价格提醒").isShown());
            View row = (View) withText(l, "价格提醒").getParent();
            ShadowDialog.reset();
            AppRun.tap(row);
            assertTrue(dialogText(), dialogText().contains("请先登录。"));
        } finally {
            RuntimeEnvironment.setQualifiers("en");
            GTConfig.instance().saveLanguage("en_US");
            ConfigUtil.instance().getErrorConfigObjectByLanguage();
        }
    }

    /** After an order the trade log holds it; when support asks, the next start's login zips and uploads that log,
     *  kept on the SD card or, with none, in internal storage. */
    @Test
    public void tradeLogUploadedWhenServerAsks() throws Exception {
        String[][] cases = {{Environment.MEDIA_MOUNTED, "60000001"}, {Environment.MEDIA_UNMOUNTED, "60000060"}};
        try {
            for (String[] c : cases) {
                ShadowEnvironment.setExternalStorageState(c[0]);
                TradeKit.login(1, c[1]);
                Bundle b = new Bundle();
                b.putInt("uiCode", 101);
                b.putInt("zoneType", 2);
                b.putInt("orderDir", 1);
                OrderCreateActivity act = Robolectric.buildActivity(OrderCreateActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), OrderCreateActivity.class).putExtra("params", b)).setup().get();
                TradeKit.settle(10);
                ((NumericEdit) act.findViewById(R.id.order_lot_input)).setText("1");
                AppRun.tap(act.findViewById(R.id.btn_custom_confirm));
                AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccDialog);
                LogUpload.ask(c[1]);
                try {
                    AppRun.main(ConfigType.TAB_QUOTE_TAG, c[1], "123456");
                } finally {
                    GTConfig.instance().saveLoginName("", "");
                }
                AppRun.waitFor(() -> LogUpload.received.containsKey(c[1]));
                ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(LogUpload.received.get(c[1])));
                assertNotNull(zip.getNextEntry());
                assertTrue(new String(zip.readAllBytes()).contains("\"order_id\""));
            }
        } finally {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        }
    }

    private static String toast() {
        android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? "" : AppRun.texts(p.getContentView());
    }

    /** The network drops (offline notice, toast, quote link gone) and comes back (link back, notice gone). */
    @Test
    public void networkLostThenBackReconnects() throws Exception {
        MainActivity a = AppRun.main(ConfigType.TAB_QUOTE_TAG, "", "");
        AppRun.waitFor(() -> ServerConnnectUtil.instance().isQuoteConnect && DataManager.instance().getLoadDataState("15"));
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppRun.until(() -> a.findViewById(R.id.net_error_view).isShown() && !ServerConnnectUtil.instance().isQuoteConnect));
        assertEquals("Network connection timed out.\n", toast());
        shadowOf(cm).setActiveNetworkInfo(net);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppRun.until(() -> !a.findViewById(R.id.net_error_view).isShown() && ServerConnnectUtil.instance().isQuoteConnect));
    }

    private static boolean linksUp() {
        return ServerConnnectUtil.instance().isQuoteConnect && ServerConnnectUtil.instance().isTradeConnect && DataManager.instance().getLoadDataState("15");
    }

    /** The links up once the account's own login has landed: the test resets DataManager first, as the last test's links, list and account still show. */
    private static boolean loggedIn(String account) {
        return linksUp() && account.equals(DataManager.instance().mAccount.getString("Name"));
    }

    /** The quote tab's own progress (its pages have their own under the same id). */
    private static View progress(MainActivity a) {
        ViewGroup root = (ViewGroup) AppRun.frag(a, NewQuoteFragment.class).getView();
        for (int i = 0; ; i++) if (root.getChildAt(i).getId() == R.id.loading_progress_view) return root.getChildAt(i);
    }

    private static void network(MainActivity a, boolean up, NetworkInfo net) {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? net : null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(10);
    }

    /** The quote server drops: the quote tab shows the server notice, the reconnect progress and the 1056 toast; once it is back, a return to the tab reconnects and clears them. */
    @Test
    public void reconnectProgressAndFailureNotices() throws Exception {
        DataManager.instance().reset(); // a fresh start
        MainActivity a = AppRun.main(ConfigType.TAB_QUOTE_TAG, "60000001", "123456");
        View tabs = a.findViewById(R.id.bottom_tab); // the bar's tabs: the hidden quotes page has its own "Quotes" tab
        try {
            AppRun.waitFor(() -> loggedIn("60000001"));
            TerminalServer.settle(); // the login's connect, sent after the account (an earlier test's login in flight may have marked the list loaded)
            idle(10); // the main thread's handling of the connect (else it hides the progress after the drop)
            TerminalServer.quoteServerDown(true);
            assertTrue(AppRun.until(() -> a.findViewById(R.id.server_error_view).isShown() && progress(a).isShown() && toast().equals("Failed to connect to the server.\n")));
            TerminalServer.quoteServerDown(false);
            AppRun.tap(withText(tabs, "Home"));
            AppRun.tap(withText(tabs, "Quotes"));
            assertTrue(AppRun.until(() -> ServerConnnectUtil.instance().isQuoteConnect && !a.findViewById(R.id.server_error_view).isShown() && !progress(a).isShown()));
        } finally {
            TerminalServer.quoteServerDown(false);
            GTConfig.instance().saveLoginName("", "");
        }
    }

    /** With the quote server unreachable after login, the network comes back, the quotes wait 30 s and show the retry view; its tap, once the server is back, loads them. */
    @Test
    public void serverErrorViewRetryLoadsQuotes() throws Exception {
        AppRun.start();
        TerminalServer.quoteServerDown(true);
        TerminalServer.settle(); // the list an earlier test's login had in flight reaches the app before the fresh start
        DataManager.instance().reset(); // a fresh start: no product list yet
        try {
            MainActivity a = AppRun.main(ConfigType.TAB_QUOTE_TAG, "", "");
            NetworkInfo net = ((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            network(a, false, net);
            network(a, true, net);
            NewQuoteFragment q = AppRun.frag(a, NewQuoteFragment.class);
            for (int i = 0; i < 12 && q.task == null; i++) AppRun.until(() -> q.task != null); // up to a minute: the reconnect work before it is slow late in the whole suite
            q.task.run(); // the 30 s timer fires
            idle(10);
            assertTrue(a.findViewById(R.id.severerror_layout).isShown());
            TerminalServer.HOLD.writeLock().lock(); // the server's return reaches the app after the user's tap, as over a network
            try {
                TerminalServer.quoteServerDown(false);
                AppRun.tap(a.findViewById(R.id.error_layout));
            } finally {
                TerminalServer.HOLD.writeLock().unlock();
            }
            assertTrue(AppRun.until(() -> !a.findViewById(R.id.severerror_layout).isShown() && DataManager.instance().getLoadDataState("15")));
        } finally {
            TerminalServer.quoteServerDown(false);
        }
    }

    /** 180 s after the app goes to background the terminal drops both links; on return it reconnects both. */
    @Test
    public void backgroundDisconnectAfter180sAndReconnectOnReturn() throws Exception {
        AppRun.start();
        AppMain.getApp().initParam();
        GTConfig.instance().saveUserAgreementFlag(true);
        GTConfig.instance().saveLoginName("60000001", "123456");
        DataManager.instance().reset(); // a fresh start
        try {
            ActivityController<MainActivity> c = AppRun.screen(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra("mCurTag", ConfigType.TAB_QUOTE_TAG).putExtra("where", 0));
            AppRun.waitFor(() -> loggedIn("60000001"));
            importance(RunningAppProcessInfo.IMPORTANCE_CACHED);
            c.pause().stop();
            java.lang.reflect.Field f = ServerConnnectUtil.class.getDeclaredField("disConnectTask");
            f.setAccessible(true);
            ((java.util.TimerTask) f.get(ServerConnnectUtil.instance())).run(); // the 180 s timer fires
            assertTrue(AppRun.until(() -> !ServerConnnectUtil.instance().isQuoteConnect && !ServerConnnectUtil.instance().isTradeConnect));
            importance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
            c.start().resume().visible(); // back in front, its window shows again
            assertTrue(AppRun.until(() -> linksUp() && !TerminalServer.subscribed().isEmpty()));
        } finally {
            GTConfig.instance().saveLoginName("", "");
        }
    }

    /** A saved account whose number has the demo prefix is logged in as demo on entry. */
    @Test
    public void savedDemoAccountLogsInOnEntry() throws Exception {
        MainActivity a = AppRun.main(ConfigType.TAB_QUOTE_TAG, "80000001", "123456");
        try {
            assertTrue(AppRun.until(() -> "80000001".equals(DataManager.instance().mAccount.getString("Name"))
                    && AppRun.texts(a.findViewById(R.id.user_info_bar)).startsWith("Demo\n")));
        } finally {
            GTConfig.instance().saveLoginName("", "");
        }
    }

    /** The back key on the main screen asks before exiting; confirming closes the app. */
    @Test
    public void backKeyAsksThenExits() throws Exception {
        MainActivity a = AppRun.main(ConfigType.TAB_QUOTE_TAG, "", "");
        ShadowDialog.reset();
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(dialogText().contains("Exit the app?"));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        assertTrue(a.isFinishing());
    }

    /** The splash starts the terminal and shows times in the zone the terminal gives. */
    @Test
    public void splashStartsTerminalTimesInItsZone() throws Exception {
        AppRun.start();
        int zone = AppTerminal.instance().getZoneType();
        AppTerminal.instance().setZoneType(9);
        try {
            splashForward();
            assertEquals("09:00:00", www.com.library.util.StringFormatter.instance().secToTime(0));
        } finally {
            AppTerminal.instance().setZoneType(zone);
            www.com.library.util.StringFormatter.instance().updateZone(zone);
        }
    }

}
