/*
 * Keeps a static handle to the running Application so static helpers can resolve strings and
 * arrays, preferring the current activity's resources and falling back to the application's.
 * onCreate sets the log path, auto-configures language on a fresh install, registers activity
 * callbacks, and sets up AppsFlyer and the global OkGo HTTP client. The callbacks count started
 * activities. When the count reaches zero and the process no longer reports foreground importance,
 * they mark background state on ServerConnnectUtil, AppTerminal and this object and disconnect. On
 * the next start they clear those marks and may reconnect. Font scale is pinned to 1 through the
 * getResources override.
 */
package gw.com.android.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.multidex.MultiDex;

import com.appsflyer.AppsFlyerLib;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import fx.com.android.R;

import gw.com.android.model.ConfigUtil;
import gw.com.android.net.SafeHostnameVerifier;
import gw.com.android.presenter.AdvertisePresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.account.LoginActivity;
import gw.com.android.ui.chart.ChartTypeData;
import gw.com.android.utils.ENV;
import gw.com.android.utils.ServerConnnectUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

import okhttp3.OkHttpClient;

import www.com.library.app.AppActivities;
import www.com.library.app.ExceptionLogger;
import www.com.library.app.Logger;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;

public class AppMain extends Application {
    /**
     * Assigned in the constructor, so getApp returns null only before the framework has
     * constructed this Application.
     */
    private static AppMain app;

    private Handler mHandler;

    public boolean startFlag = true;// 开机启动类型

    /**
     * Written by changedThemeMode and read by setThemeMode; true selects NightTheme, false selects
     * DayTheme.
     */
    public boolean isNight = false;

    private boolean isVietnamPhone = false;

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so zero means no
     * activity is currently started.
     */
    private int foreActivities = 0;//存数打开了几个页面

    // 是否在后台处理
    public boolean isBackRunning = false;

    /**
     * The framework constructs the Application before calling attachBaseContext, so getApp already
     * works during attachBaseContext and onCreate.
     */
    public AppMain() {
        app = this;
    }

    /**
     * 程序是在前台运行
     */
    public static boolean isAppOnForeground() {
        // Scans running processes for one whose name equals the package name and whose importance
        // is IMPORTANCE_FOREGROUND. Returns false when the service or the process list is null.
        ActivityManager activityManager = (ActivityManager) AppMain.getApp().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = AppMain.getApp().getPackageName();
        if (activityManager == null)
            return false;
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 程序是在运行
     */
    public static boolean isAppRun() {
        // Same scan as isAppOnForeground but without the importance check, so any process named
        // after the package counts as running.
        ActivityManager activityManager = (ActivityManager) AppMain.getApp().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = AppMain.getApp().getPackageName();
        if (activityManager == null)
            return false;
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static AppMain getApp() {
        return app;
    }

    /**
     * The current activity comes first because its resources carry the language applied per
     * activity. The application context is used only when no activity is current.
     */
    public static String getAppString(int strid) {
        Activity currentActivity = AppActivities.getSingleton().currentActivity();
        if (currentActivity != null)
            return currentActivity.getString(strid);
        return getApp().getString(strid);
    }

    public static String getAppString(int strid, Object... formatArgs) {
        Activity currentActivity = AppActivities.getSingleton().currentActivity();
        if (currentActivity != null)
            return currentActivity.getString(strid, formatArgs);
        return getApp().getString(strid, formatArgs);
    }


    public static String[] getAppArrayString(int strid) {
        Activity currentActivity = AppActivities.getSingleton().currentActivity();
        if (currentActivity != null)
            return currentActivity.getResources().getStringArray(strid);
        return getApp().getResources().getStringArray(strid);
    }

    public static String getStringByName(String name) {
        return getStringByName(name, null);
    }

    /**
     * Looks up a string resource by its name in this package, trying the given context, then the
     * current activity, then the application. An unknown name makes getIdentifier return 0,
     * getString(0) then throws NotFoundException, and the method returns "". For example,
     * getStringByName("no_such_key") gives "".
     */
    public static String getStringByName(String name, Context mContext) {
        String value = "";
        int id = 0;

        try {
            if (mContext != null) {
                id = mContext.getResources().getIdentifier(name, "string", AppMain.getApp().getPackageName());
                value = mContext.getResources().getString(id);
                return value;

            } else {
                Activity currentActivity = AppActivities.getSingleton().currentActivity();
                if (currentActivity != null) {
                    id = currentActivity.getResources().getIdentifier(name, "string", AppMain.getApp().getPackageName());
                    value = currentActivity.getResources().getString(id);
                    return value;
                }
                id = getApp().getResources().getIdentifier(name, "string", getApp().getPackageName());
                value = getApp().getResources().getString(id);
                return value;
            }
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Applies the theme that matches isNight to the given context.
     */
    public void setThemeMode(Context mContext) {
        Logger.i("isNight == " + isNight);
        if (isNight) {
            mContext.setTheme(R.style.NightTheme);
        } else {
            mContext.setTheme(R.style.DayTheme);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is first wrapped by GTConfig so the application runs on its configured
        // context. MultiDex is installed after super because it needs the attached context.
        super.attachBaseContext(GTConfig.instance(base).attachBaseContext(base));
        MultiDex.install(this);
    }

    /**
     * Any style other than DayTheme counts as night, so passing NightTheme or any other style id
     * sets isNight to true.
     */
    public void changedThemeMode(Context mContext, int res) {
        if (res == R.style.DayTheme) {
            isNight = false;
        } else {
            isNight = true;
        }
        mContext.setTheme(res);
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created in onCreate on the main thread, so it posts to the main looper. getHandler
        // returns null before onCreate runs.
        mHandler = new Handler();

        // Set before the other initialisation so that its log output goes to the configured
        // directory.
        Logger.setSaveLogPath(GTConfig.instance().getRootLogDirectory());

        Once.initialise(this);
        // Language is auto-configured only while the first-start tag is not recorded for this
        // install. This check does not record the tag itself.
        if (!Once.beenDone(Once.THIS_APP_INSTALL, CFCon.ONCE_FIRST_START_APP)) {
            GTConfig.instance().autoConfigureLanguage();
        }

        registerActivityLifecycleCallbacks();

        initAppsFlyer();//初始化AppsFlyer

        initOkgo();

        Logger.i("AppMain", "新的Application");
        // Seeds the bulletin read time with the current epoch milliseconds only when it is empty,
        // so later launches keep the stored value.
        if (TextUtils.isEmpty(GTConfig.instance().getStringValue("BULLETIN_MSG_READ_TIME"))) {
            String currentTime = String.valueOf(System.currentTimeMillis());
            GTConfig.instance().setStringValue("BULLETIN_MSG_READ_TIME", currentTime);
        }

    }


    private void initOkgo() {
        //必须调用初始化
        OkGo.getInstance().init(this);
        //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 15000 ms, that is 15 s, each for read, write and connect.
        builder.readTimeout(15000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(15000, TimeUnit.MILLISECONDS);

        // 使用系统默认的证书校验
        builder.hostnameVerifier(new SafeHostnameVerifier());
        // init is called again only to get the OkGo instance for chaining. It installs the client
        // built above and disables caching globally.
        OkGo.getInstance().init(this)//
                .setOkHttpClient(builder.build())//
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)            //全局统一缓存时间,默认永不过期,可以不传
                .setRetryCount(3);                                //全局统一超时重连次数,默认为三次,那么最差的情况会请求4次(一次原始请求,三次重连请求),不需要可以设置为0
    }

    private void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            /**
             * 应用从前台到后台时回调这个方法
             * */
            @Override
            public void onActivityStopped(Activity activity) {
                // A stop that brings the count to zero is treated as going to background only if
                // isAppOnForeground also reports false. A momentary zero while the process still
                // has foreground importance is therefore ignored.
                foreActivities--;
                Logger.e("ActivityLifecycleCallbacks onActivityStopped " + foreActivities);
                if (foreActivities == 0) { // 應用切換到后台
                    if (!isAppOnForeground()) {
                        ServerConnnectUtil.instance().isBackRuning = true;
                        isBackRunning = true;
                        AppTerminal.instance().setBackRunState(true);
                        // Runs after the background flags are set; the pending disconnect is
                        // cancelled by cancelDisConnectTask in onActivityStarted when the app
                        // returns.
                        ServerConnnectUtil.instance().disConnectServer();
                        Logger.e("ActivityLifecycleCallbacks 从前台回到后台");
                    }
                }
            }

            /**
             * 应用从后台到前台时回调这个方法
             * */
            @Override
            public void onActivityStarted(Activity activity) {
                // Every start is counted, but the return-from-background work runs only when
                // isBackRuning was set by onActivityStopped. Ordinary switches between activities
                // only change the count.
                foreActivities++;
                Logger.e("ActivityLifecycleCallbacks onActivityStarted " + foreActivities);
                if (isAppOnForeground()) {
                    if (ServerConnnectUtil.instance().isBackRuning) {
                        ServerConnnectUtil.instance().isBackRuning = false;
                        isBackRunning = false;
                        ServerConnnectUtil.instance().cancelDisConnectTask();
                        AppTerminal.instance().setBackRunState(false);
                        // 条围判断需要重连的情况 不在被踢的状态，并且有网，并且该页面不是登陆页面；
                        boolean hasNetWorkNoToast = NetworkMonitor.hasNetWorkNoToast();
                        boolean notKickedOut = !GTConfig.instance().mHasKickOut;
                        boolean notLoginScreen = !(activity instanceof LoginActivity);
                        Logger.e("ActivityLifecycleCallbacks 从后台回到前台" + hasNetWorkNoToast + notKickedOut + notLoginScreen
                                + GTConfig.instance().hasShowMain);
                        // Reconnects only when all four hold: a network is available, the session
                        // was not kicked out, the started activity is not LoginActivity, and the
                        // main screen has been shown.
                        if (NetworkMonitor.hasNetWorkNoToast() && !GTConfig.instance().mHasKickOut
                                && !(activity instanceof LoginActivity) && GTConfig.instance().hasShowMain) {
                            Logger.e("ActivityLifecycleCallbacks 从后台回到前台 进入重连判断方法。。。");
                            ServerConnnectUtil.instance().hasReConnectServer();
                        }
                        Logger.i("ActivityLifecycleCallbacks", " activity = " + activity);
                        // Runs on every return from background, whether or not a reconnect was
                        // attempted.
                        AdvertisePresenter.getInstance().onAwake(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("application", "---- onActivityResumed: " + activity.toString());
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every activity creation re-applies the stored language to AppTerminal and the
                // app configuration, reloads the language-specific error config, and resets chart
                // type data.
                Logger.e("sky", "onActivityCreated == " + GTConfig.instance().getLanguage());
                //初始化语言
                AppTerminal.instance().setLanguage(GTConfig.instance().getLanguage());
                GTConfig.instance().configureLanguage(getApp());
                ConfigUtil.instance().getErrorConfigObjectByLanguage();

                ChartTypeData.reset();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 初始化AppsFlyer
     */
    private void initAppsFlyer() {
        // The key comes from a string resource. Debug logging is enabled only outside release
        // builds, and tracking starts only after init.
        String appsFlyerKeyId = getString(R.string.appsflyer_key_id);
        AppsFlyerLib.getInstance().init(appsFlyerKeyId, null, getApplicationContext());
        if (!ENV.isRelease()){
            AppsFlyerLib.getInstance().setDebugLog(true);
        }
        //启动AppsFlyer
        AppsFlyerLib.getInstance().start(this);
    }

    public void initParam() {

        // Preferences are read first because the language and the root and log directories used
        // below come from GTConfig.
        GTConfig.instance().readPreference(this);
        ConfigUtil.instance();

        // Release builds turn log printing off. Other builds turn it on and register an exception
        // logger that writes to the log directory.
        if (ENV.isRelease()) {
            Logger.setPrintlog(false);
        } else {
            ExceptionLogger.registerException(GTConfig.instance().getRootLogDirectory());
            Logger.setPrintlog(true);
        }

        // 监听类以斜杠分隔的类路径传入
        AppTerminal.instance().initTerminal(ConfigUtil.instance().urlJsonStr , GTConfig.instance().getRootDirectory(),
                getAssets(), "gw/com/android/terminal/GTSDataListener");
        // Subscribes before addGTSDataListener registers the listener with the terminal.
        GTSDataListener.instance().subscribe();
        // 添加监听对象
        AppTerminal.instance().addGTSDataListener();
        // 设置StirngFormatter中的语言以及时区

        AppTerminal.instance().setLanguage(GTConfig.instance().getLanguage());

        try {
            // Any exception from time zone setup is printed and swallowed, so initParam still
            // completes.
            StringFormatter.instance().initTime(AppTerminal.instance().getZoneType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝Formular库文件到根目录下的formular.db
     */
    public void copyFormular() {
        // Creates the root directory and an empty formular.db if they are missing, then copies the
        // bundled asset in 1024-byte chunks. The try-with-resources block closes both streams.
        String pathForFormular = GTConfig.instance().getRootDirectory();
        try {
            File rootDir = new File(pathForFormular);
            File formularFile = new File(pathForFormular + "/formular.db");
            Logger.e("copyFormular::" + formularFile.getPath());
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
            if (!formularFile.exists()) {
                Logger.e("创建文件！！！");
                formularFile.createNewFile();
            }
            // The copy runs only when the file has zero bytes, such as one just created above. A
            // file that already has content is left as it is.
            if (formularFile.length() < 1) {
                Logger.e("复制formular.db到sd卡指定路径！！！" + formularFile.getPath() + formularFile.exists());
                try (InputStream is = getAssets().open("formular.db");
                     FileOutputStream fos = new FileOutputStream(formularFile)) {
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds this process's name by matching its pid in the running process list, and returns null
     * when no entry matches.
     */
    private String getCurrentProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public boolean isVietnamPhone() {
        return isVietnamPhone;
    }
    public void setVietnamPhone(boolean isVietnamPhone) {
        this.isVietnamPhone = isVietnamPhone;
    }

    // 监听系统字体改变动作，字体不随系统字体大小变化
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // For any font scale other than 1, getResources resets the scale to 1 before the
        // configuration is passed on to super.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // 在资源被获取之前调用，保证创建的是正确的资源字体大小
        android.content.res.Resources resources = super.getResources();
        // Forces fontScale to 1 on every call, so text sizes ignore the system font size; for
        // example, a system scale of 1.3 becomes 1.
        if (resources != null) {
            android.content.res.Configuration configuration = resources.getConfiguration();
            if (configuration != null && configuration.fontScale != 1) {
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /**
     * Reads the system status_bar_height dimen and sets the view's height to it only when the id
     * is positive and the size is over 20 px. The view's layout params must be
     * LinearLayout.LayoutParams; otherwise the cast throws and the exception is caught and
     * printed.
     */
    public static void resetTitleBarHeight(View mSystemTitleBar, Context context) {
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int result = context.getResources().getDimensionPixelSize(resourceId);
                if (mSystemTitleBar != null && result > 20) {
                    LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) mSystemTitleBar
                            .getLayoutParams();
                    para.height = result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
