package gw.com.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.presenter.LoginPresenter;
import gw.com.android.ui.MainActivity;
import gw.com.android.utils.ServerConnnectUtil;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.StubServer;
import www.com.library.app.AppActivities;

/** Test rig: stand-in server, manifest providers, terminal; logins, MainActivity on a tab, taps and waits. */
public final class AppRun {
    /** The id this device answers for ANDROID_ID. */
    public static final String DEVICE_ID = "5f3a9c1e7b2d4068";
    private static boolean started;
    /** The main screens built since the test's app was made: a device ends them with their process. */
    private static final List<ActivityController<MainActivity>> screens = new ArrayList<>();
    private static Application screensApp;

    public static void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        closeEarlierScreens();
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID); // a device's id, where the app reads it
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

    /** MainActivity on the tab, logged in with the saved account (empty: guest). */
    public static MainActivity main(String tag, String name, String pwd) throws Exception {
        return mainScreen(tag, name, pwd).get();
    }

    /** As main, with the screen's controller, to pause and resume it as another screen comes and goes. */
    public static ActivityController<MainActivity> mainScreen(String tag, String name, String pwd) throws Exception {
        start();
        AppMain.getApp().initParam(); // afresh for each screen: the last test's account and caches go
        GTConfig.instance().saveUserAgreementFlag(true);
        GTConfig.instance().saveLoginName(name, pwd);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mCurTag", tag).putExtra("where", 0);
        return screen(it);
    }

    /** The main screen that the intent opens, closed at the next test's start. */
    public static ActivityController<MainActivity> screen(Intent it) {
        closeEarlierScreens();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, it).setup();
        screens.add(screen);
        return screen;
    }

    /** In a new test, earlier tests' screens close, or their feeds and timers answer this test's events. */
    private static void closeEarlierScreens() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == screensApp) return;
        for (ActivityController<MainActivity> c : screens) {
            try {
                c.close();
            } catch (RuntimeException e) {
                // a screen that cannot close in another test's app is left as it is
            }
        }
        screens.clear();
        screensApp = app;
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (Activity a : openScreens()) { // the other screens earlier tests built and left open
            if (a.getApplication() == app) continue;
            try {
                Lifecycle.State state = ((LifecycleOwner) a).getLifecycle().getCurrentState();
                if (state.isAtLeast(Lifecycle.State.RESUMED)) in.callActivityOnPause(a);
                if (state.isAtLeast(Lifecycle.State.STARTED)) in.callActivityOnStop(a);
                in.callActivityOnDestroy(a);
                View decor = a.getWindow().getDecorView();
                if (decor.isAttachedToWindow()) a.getWindowManager().removeViewImmediate(decor); // as the system does for a destroyed screen
            } catch (RuntimeException e) {
                // as above
            }
        }
    }

    /** The screens the app keeps as open (AppActivities), oldest first. */
    @SuppressWarnings("unchecked")
    private static List<Activity> openScreens() {
        try {
            java.lang.reflect.Field open = AppActivities.class.getDeclaredField("mActivities");
            open.setAccessible(true);
            return new ArrayList<>((List<Activity>) open.get(AppActivities.getSingleton()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first fragment of the class anywhere under the activity. */
    public static <T> T frag(androidx.fragment.app.FragmentActivity a, Class<T> c) {
        return frag(a.getSupportFragmentManager(), c);
    }

    private static <T> T frag(androidx.fragment.app.FragmentManager m, Class<T> c) {
        for (androidx.fragment.app.Fragment f : m.getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
            T t = f.getHost() == null ? null : frag(f.getChildFragmentManager(), c);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Taps the view as a user can, past the app's quick-repeat guard: its window lays it out again (a size forced
     * on a view does not count), it is scrolled to as a user would, and it must be shown with a width and height
     * inside its window. A row of a list that does not take the touch itself is clicked by its list, as a touch on it is.
     */
    public static void tap(View v) throws InterruptedException {
        reach(v);
        if (v.getParent() instanceof AdapterView && !v.isClickable()) {
            // a row of a list that does not take the touch itself: its list clicks the item, as on a touch
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int at = list.getPositionForView(v);
            if (v.hasExplicitFocusable() || list.getAdapter() instanceof ListAdapter && !((ListAdapter) list.getAdapter()).isEnabled(at)) throw new AssertionError("a tap on the row does nothing: " + v);
            list.performItemClick(v, at, list.getItemIdAtPosition(at));
        } else {
            v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, then again 0.1 s later, as a user's quick second tap (inside the app's quick-repeat guard). */
    public static void tapTwice(View v) throws InterruptedException {
        tap(v);
        Thread.sleep(100);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the view as a user can, with the checks of tap. */
    public static void press(View v) throws InterruptedException {
        reach(v);
        v.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Past the quick-repeat guard, the view laid out by its window, settled and scrolled to; refused unless shown with a size inside its window. */
    private static void reach(View v) throws InterruptedException {
        Thread.sleep(510);
        v.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        settle(v);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !v.getGlobalVisibleRect(new Rect())) {
            StringBuilder b = new StringBuilder("a user cannot see or tap " + v);
            for (View p = v; p.getParent() instanceof View; ) { p = (View) p.getParent(); b.append("\n in ").append(p); }
            throw new AssertionError(b);
        }
    }

    /** Runs frames until the view stops moving in its window: pages and drawers slide on draw, which Robolectric does not run. */
    private static void settle(View v) {
        for (int i = 0, at = Integer.MIN_VALUE, was; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            int[] xy = new int[2];
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) p.computeScroll();
            v.getLocationInWindow(xy);
            was = at;
            at = xy[0] * 31 + xy[1];
            if (at == was) return;
        }
    }

    /** Row i of the list, scrolled to as a user would and laid out by its window. */
    public static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Row i (flat position) of the list, scrolled to as a user would and laid out by its window. */
    public static View listRow(AbsListView list, int i) {
        list.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** Waits as a user does, with the looper running, so that replies land before the next step. */
    public static void pause(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The shown texts under the view, one a line. */
    public static String texts(View v) {
        if (!v.isShown()) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
