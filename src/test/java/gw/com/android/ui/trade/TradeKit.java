package gw.com.android.ui.trade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.presenter.LoginPresenter;
import gw.com.android.utils.ServerConnnectUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the order and chart job tests: log in through the terminal stand-in and wait for its replies. */
public final class TradeKit {
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) { // 10 s, as AppRun.waitFor
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }

    /** Logs in account (type 1 real, 2 demo), or as a guest when account is null. */
    public static void login(int type, String account) throws InterruptedException {
        ServerConnnectUtil.instance(); // made on the main thread first, as the start screens do (it owns a Handler)
        ((AppMain) RuntimeEnvironment.getApplication()).initParam();
        LoginPresenter p = new LoginPresenter(Robolectric.buildActivity(Activity.class).setup().get());
        if (account == null) p.guestLogin(false);
        else {
            GTConfig.instance().setAccountType(type);
            p.mCurName = account;
            p.mPassword = "123456";
            p.loginFun(false);
        }
        settle(20);
    }

    public static void settle(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
