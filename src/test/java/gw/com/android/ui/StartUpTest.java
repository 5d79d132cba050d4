package gw.com.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fx.com.android.R;
import gw.com.android.AppRun;
import gw.com.android.model.ConfigType;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.trade.Fragment.LoginGuideFragment;
import gw.com.android.utils.ServerConnnectUtil;
import gw.com.jni.library.terminal.TerminalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import www.com.library.model.DataItemDetail;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Job 1: the splash shows the launch image, then hands over to the ad or the main screen. */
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

    /** Jobs 7, 8 and 12: a guest enters (auto-login), a where=15 launch opens its page, the Trade tab shows the login guide. */
    @Test
    public void guestMainScreenOpensDeepLinkAndLoginGuide() throws Exception {
        AppRun.start();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("where", 15).putExtra("url", "http://127.0.0.1:18080/page").putExtra("title", "Offer");
        MainActivity act = Robolectric.buildActivity(MainActivity.class, in).setup().get();
        Intent web = next();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page", ((DataItemDetail) web.getExtras().get("mItem")).getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG));
        withText(act.findViewById(android.R.id.content), "Trade").performClick();
        assertTrue(AppRun.until(() -> act.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginGuideFragment && f.isVisible())));
    }

    /** Job 14: the server ends the session (1000 with iNotification 6) and the kick-out dialog shows the config text. */
    @Test
    public void kickOutShowsConfirmDialog() throws Exception {
        AppRun.login(1, "60000001", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowDialog.reset();
        TerminalServer.kickOut(1004);
        assertTrue(AppRun.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView t = d == null || !d.isShowing() ? null : d.findViewById(R.id.dialog_content_text);
            return t != null && t.getText().toString().startsWith("You have been logged out");
        }));
    }

    /** Job 14: a trade-link drop marks only the trade link for reconnect. */
    @Test
    public void tradeDisconnectMarksOnlyTradeLink() {
        ServerConnnectUtil.instance().autoQuoteConnect = 0;
        ServerConnnectUtil.instance().autoTradeConnect = 0;
        AppTerminal.instance().onDisconnect(1);
        assertEquals(0, ServerConnnectUtil.instance().autoQuoteConnect);
        assertEquals(1, ServerConnnectUtil.instance().autoTradeConnect);
    }
}
