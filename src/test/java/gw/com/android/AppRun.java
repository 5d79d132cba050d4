package gw.com.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.presenter.LoginPresenter;
import gw.com.android.utils.ServerConnnectUtil;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Test setup shared by the start-up and login tests: stand-in server, manifest providers, terminal. */
public final class AppRun {
    private static boolean started;

    public static void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
        // The app's first activity makes ServerConnnectUtil on the main thread before the terminal
        // answers; made first on the terminal's thread, its Handler throws and 8000/8001 are lost.
        ServerConnnectUtil.instance();
        if (!started) AppMain.getApp().initParam();
        started = true;
    }

    /** Logs in an account of the terminal stand-in (type 1 real, 2 demo) and waits for both links. */
    public static void login(int type, String number, String password) throws Exception {
        start();
        GTConfig.instance().setAccountType(type);
        LoginPresenter p = new LoginPresenter(Robolectric.buildActivity(Activity.class).setup().get());
        p.mCurName = number;
        p.mPassword = password;
        p.loginFun(false);
        until(() -> ServerConnnectUtil.instance().isTradeConnect && ServerConnnectUtil.instance().isQuoteConnect);
    }

    /** Idles the main looper until the condition holds (terminal replies come from its worker thread). */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return true;
        }
        return false;
    }
}
