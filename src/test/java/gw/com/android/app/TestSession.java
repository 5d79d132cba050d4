package gw.com.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import gw.com.android.presenter.LoginPresenter;
import gw.com.android.utils.ServerConnnectUtil;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Test setup in the app's own order, shared by the tests that trade through the terminal stand-in. */
public final class TestSession {
    /**
     * Starts the terminal as WelcomeActivity does. In the app the first activity's start makes
     * ServerConnnectUtil on the main thread before the terminal answers; made first on the
     * terminal's thread, its Handler throws and the 8000/8001 states are lost.
     */
    public static void start() {
        ServerConnnectUtil.instance();
        AppMain.getApp().initParam();
    }

    /** Logs in an account of the stand-in (type 1 real, 2 demo) and waits for the trade link. */
    public static void login(int type, String number, String password) throws InterruptedException {
        start();
        GTConfig.instance().setAccountType(type);
        LoginPresenter p = new LoginPresenter(Robolectric.buildActivity(Activity.class).setup().get());
        p.mCurName = number;
        p.mPassword = password;
        p.loginFun(false);
        for (int i = 0; i < 100 && !(ServerConnnectUtil.instance().isTradeConnect && ServerConnnectUtil.instance().isQuoteConnect); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
