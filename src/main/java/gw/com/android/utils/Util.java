/*
 * Static Android helpers that share no state of their own. They build menu config items and parse
 * query strings into maps. They launch other activities: an external trading terminal, the home
 * screen, a share chooser, a browser view, and a restart of this app. They convert between dp and
 * px, resize a ListView or scroll a ScrollView, format byte counts, and hide the keyboard. They
 * also clear web cookies, save a window screenshot to the shared Pictures collection, and look up
 * the current process name. Several methods read global state through AppMain, GTConfig and ENV,
 * so that state must be set up before they are called.
 */
package gw.com.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.util.Consumer;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import www.com.library.model.DataItemDetail;

public class Util {


    /**
     * Builds a config item whose "key" is the given tag; only the listed tags also get a "type", a
     * localized title and sometimes "hasLogin" = "true". Any other tag yields an item with just
     * "key". A null argument throws on the first equals call.
     */
    public static DataItemDetail genDataItemDetail(String aValue) {
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("key", aValue);
        if (aValue.equals(ConfigType.ACCOUNT_UPDATE_TAG)) {
            item.setStringValue("type", "urlRgs");//urlRgs
            item.setStringValue("hasLogin", "true");
            item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_account_update"));
        } else if (aValue.equals(ConfigType.HOT_ACTIVE_TAG)) {
            item.setStringValue("type", "url");
            item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG,  AppMain.getStringByName("system_hot_activity"));
        } else if (aValue.equals(ConfigType.RECOMMENDED_TAG)) {
            item.setStringValue("type", "url");
            item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_account_pecommended_prize"));
            item.setStringValue("hasLogin", "true");
        } else if (aValue.equals(ConfigType.TASKCENTER_TAG)) {
            item.setStringValue("type", "url");
            item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_task_center"));
            item.setStringValue("hasLogin", "true");
        } else if (aValue.equals(ConfigType.MY_INFO_LIST_TAG)) {
            item.setStringValue("type", "next");
            item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_info_list"));
            item.setStringValue("hasLogin", "true");
        } else if (aValue.equals(ConfigType.STATS_TAG)) {
            item.setStringValue("type", "urlRgs");
            item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_top_stats"));
            item.setStringValue("hasLogin", "true");
        } else if (aValue.equals(ConfigType.MY_INFO_TAG)) {
            item.setStringValue("type", "urlRgs");//urlRgs
            item.setStringValue("hasLogin", "true");
            item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_myinfo"));
        } else if (aValue.equals(ConfigType.MY_BANK_INFO_TAG)) {
            item.setStringValue("type", "urlRgs");//urlRgs
            item.setStringValue("hasLogin", "true");
            item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_bankinfo"));
        }
        return item;
    }

    /**
     * Opens the external terminal app by package with a login deep link built from the current
     * account name and password, each URI-encoded. If that start throws (for example the app is
     * not installed), it falls back to the store listing, then to the web store page.
     */
    public static void goMT5(Activity aActivity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("metatrader5://terminal?action=login&server=ExampleBroker-Real&login=" + Uri.encode(GTConfig.instance().mCurName) + "&password=" + Uri.encode(GTConfig.instance().mUserPwd)));
            intent.setPackage("net.metaquotes.metatrader5");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            aActivity.startActivity(intent);
        } catch (Exception aE) {
            try {
                aActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "net.metaquotes.metatrader5")));
            } catch (ActivityNotFoundException anfe) {
                aActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "net.metaquotes.metatrader5")));
            }
        }
    }

    /**
     * 重启APP
     */
    public static void restartApp() {
        // Reloads config data before relaunching, so the restarted launcher activity reads fresh
        // settings.
        ConfigUtil.reloadConfigData();

        Intent intent = AppMain.getApp().getPackageManager().getLaunchIntentForPackage(AppMain.getApp().getPackageName());
        // CLEAR_TOP finishes the activities above an existing launcher instance instead of
        // stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppMain.getApp().startActivity(intent);
    }

    /**
     * Sends the user to the device home screen without finishing the current activity.
     */
    public static void toHome(Activity aActivity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aActivity.startActivity(intent);
    }

    public static void shareText(Context aContext, String aSubject, String aText, String aDialogTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        intent.putExtra(Intent.EXTRA_SUBJECT, aSubject);
        intent.putExtra(Intent.EXTRA_TEXT, aText);
        // NEW_TASK allows the call with a non-activity Context; the chooser then lets the user
        // pick the receiving app each time.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aContext.startActivity(Intent.createChooser(intent, aDialogTitle));
    }

    /**
     * Shows the given URL with whichever app handles VIEW for it; if no app can, startActivity
     * throws ActivityNotFoundException.
     */
    public static void goExplore(Context aContext, String aUrl) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUrl = Uri.parse(aUrl);
        intent.setData(contentUrl);
        aContext.startActivity(intent);
    }


    public static Drawable getTVDrawable(Context aContext, int aId) {
        Drawable tvDrawable = aContext.getResources().getDrawable(aId);
        // Bounds must be set before the drawable is used as a compound drawable in a TextView, or
        // it is not drawn.
        tvDrawable.setBounds(0, 0, tvDrawable.getMinimumWidth(), tvDrawable.getMinimumHeight());
        return tvDrawable;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest for positive values: 15dp at density 1.5
        // gives 22.5 + 0.5 = 23px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 45px at density 2.0 gives 22.5 + 0.5, so 23dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将 ScrollView 滚动到顶部
     */
    public static void retScrollView(final ScrollView aView) {
        // Posting defers the scroll until after the pending layout pass, so it is not undone when
        // the content is measured.
        aView.post(new Runnable() {
            @Override
            public void run() {
                aView.scrollTo(0, 0);
            }
        });
    }

    public static void setScrollView(final ScrollView aView, final int x, final int y) {
        aView.post(new Runnable() {
            @Override
            public void run() {
                aView.scrollTo(x, y);
            }
        });
    }

    public static LinearLayout createDistanceLayout(Context aContext) {
        LinearLayout layout = new LinearLayout(aContext);
        // A full-width empty row 20dp tall, used as vertical spacing.
        LinearLayout.LayoutParams svLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(aContext, 20));
        layout.setLayoutParams(svLP);
        return layout;
    }


    /**
     * Fixes a ListView's height so it can sit inside a scrolling parent without scrolling itself;
     * returns early when there is no adapter or it is empty.
     */
    public static void setListViewHeightBasedOnChildren(ListView aListView, Context aContext, boolean aIsHideLastDiver) {
        ListAdapter listAdapter = aListView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int count = listAdapter.getCount();
        if (count == 0)
            return;
        // 以第一项的高度作为每一项的高度
        View listItem = listAdapter.getView(0, null, aListView);
        // Only the first row is measured and its height is assumed for every row, so rows of
        // differing heights give a wrong total.
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight() * count;

        ViewGroup.LayoutParams params = aListView.getLayoutParams();
        // Dividers sit between rows only, hence count - 1: three 100px rows with 2px dividers give
        // 300 + 4 = 304px.
        params.height = totalHeight + (aListView.getDividerHeight() * (count - 1));
        aListView.setLayoutParams(params);
    }

    /**
     * Chooses the largest unit the size reaches and keeps two digits after the decimal point by
     * cutting, not rounding.
     */
    public static String formatFileSize(long fileSize) {
        if (fileSize >= 1024 * 1024 * 1024) {
            String sizeStr = (float) fileSize / ((float) 1024 * 1024 * 1024) + "";
            int position = sizeStr.indexOf(".");
            // Padding with "000" guarantees at least two characters after the dot before the cut:
            // 1536 bytes gives "1.5", padded to "1.5000", cut to "1.50KB".
            sizeStr = sizeStr + "000";
            sizeStr = sizeStr.substring(0, position + 3) + "GB";
            return sizeStr;
        } else if (fileSize >= 1024 * 1024) {
            String sizeStr = (float) fileSize / ((float) 1024 * 1024) + "";
            int position = sizeStr.indexOf(".");
            sizeStr = sizeStr + "000";
            sizeStr = sizeStr.substring(0, position + 3) + "MB";
            return sizeStr;
        } else if (fileSize >= 1024) {
            String sizeStr = (float) fileSize / ((float) 1024) + "";
            int position = sizeStr.indexOf(".");
            sizeStr = sizeStr + "000";
            sizeStr = sizeStr.substring(0, position + 3) + "KB";
            return sizeStr;
        } else if (fileSize < 1024) {
            // Sizes under 1024, negatives included, are printed as whole bytes, e.g. "512B".
            return Long.toString(fileSize) + "B";
        }
        return null;
    }


    /**
     * Blocks the calling thread; an interrupt ends the wait early and is only logged, leaving the
     * interrupt flag cleared.
     */
    public static void delayTime(long aDelayTime) {
        try {
            Thread.sleep(aDelayTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param aActivity
     */
    public static void hideSoftKeyboard(Activity aActivity) {
        // Uses the decor view's window token so the keyboard is hidden no matter which view holds
        // focus.
        InputMethodManager inputMethodManager =
                (InputMethodManager) aActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    aActivity.getWindow().getDecorView().getWindowToken(), 0
            );
        }

    }


    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process's pid against the running process list; returns null when no entry
        // matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    public static void clearWebViewCookie() {
        // The cookie managers used here come from the imported web library, not from the platform
        // WebView.
        CookieSyncManager cookie = CookieSyncManager.createInstance(AppMain.getApp());
        CookieManager manager = CookieManager.getInstance();
        // From Lollipop on, session cookies are removed asynchronously and flushed to storage;
        // older versions use the synchronous removeSessionCookie call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 对于 5.0 以上版本的 Android 系统，可放心调用该接口
            manager.removeSessionCookies(null);
            manager.flush();
        } else {
            // Android 系统版本低于 5.0
            manager.removeSessionCookie();
        }

        // 设置 cookie 过期
        String domain = ENV.isUat()?"203.0.113.10":"admin.example";
        // The domain depends on whether ENV reports the UAT environment; writing an empty value
        // for it is meant to expire that cookie, and sync then persists the change.
        manager.setCookie(domain, "");
        // 向磁盘中刷新
        cookie.sync();
    }

    /**
     * Copies the activity window to a bitmap and saves it as a PNG in the shared Pictures
     * collection, reporting success or failure through captureResult.
     */
    public static void captureScreen(Activity activity, Consumer<Boolean> captureResult) {
        Function<Bitmap, Boolean> saveFunction = bitmap -> {
            // The save function returns false on a null bitmap, a failed insert, a failed
            // directory creation or any IOException.
            if (bitmap == null) {
                return false;
            }
            // Image name
            long imageTime = System.currentTimeMillis() / 1000;
            // DATE_ADDED is stored in seconds, so the time is divided by 1000, while the file name
            // uses raw milliseconds.
            String imageName = "screenshot_" + System.currentTimeMillis() + ".png";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.TITLE, imageName);
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
                values.put(MediaStore.MediaColumns.DATE_ADDED, imageTime);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.DESCRIPTION, "ExampleBroker captureScreen save");
                // From Android 10 on, MediaStore places the file under Pictures from RELATIVE_PATH
                // and hands back a content URI to write into.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                values.put(MediaStore.Images.Media.ORIENTATION, 0);
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                try (OutputStream outputStream = activity.getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            } else {  // Android 10 以下
                // Before Android 10 the PNG is written straight to the public Pictures directory
                // and then registered in MediaStore.
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File appDir = new File(downloadDir.getAbsolutePath());
                if (!appDir.exists()) {
                    boolean mkdirResult = appDir.mkdirs();
                    if (!mkdirResult) {
                        return false;
                    }
                }
                // Image name
                imageName = "screenshot_" + System.currentTimeMillis() + ".png";
                // The name was regenerated just above, so its milliseconds can differ from the
                // value computed at the start.
                String filePath = appDir.getAbsolutePath() + "/" + imageName;
                try (FileOutputStream fos = new FileOutputStream(filePath)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }

                long imageSize = new File(filePath).length();
                ContentValues values = new ContentValues(8);
                values.put(MediaStore.MediaColumns.TITLE, imageName);
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
                values.put(MediaStore.MediaColumns.DATE_ADDED, imageTime);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.DESCRIPTION, "ExampleBroker captureScreen save");
                values.put(MediaStore.Images.Media.ORIENTATION, 0);
                // On these versions MediaStore finds the existing file through the DATA column,
                // and SIZE is read from the file just written.
                values.put(MediaStore.Images.Media.DATA, filePath);
                values.put(MediaStore.Images.Media.SIZE, imageSize);
                return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) != null;
            }
        };
        View decorView = activity.getWindow().getDecorView();
        // From Android O, PixelCopy captures the window asynchronously; its callback, and so the
        // save and captureResult, run on the main looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
            PixelCopy.request(activity.getWindow(), bitmap, copyResult -> {
                // Any copy result other than SUCCESS reports false without trying to save.
                if (copyResult == PixelCopy.SUCCESS) {
                    captureResult.accept(saveFunction.apply(bitmap));
                } else {
                    captureResult.accept(false);
                }
            }, new Handler(Looper.getMainLooper()));
        } else {
            // Before Android O the drawing cache is built and copied synchronously, so
            // captureResult is called before this method returns.
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
            captureResult.accept(saveFunction.apply(bitmap));
        }
    }

    /**
     * 获取手机默认屏幕像素密度值
     *
     * @param activity
     * @return
     */
    public static int getDefaultDisplayDensity(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Returns 0 when the window service is not available.
        if (wm == null) {
            return 0;
        }
        // Reads the densityDpi reported by the default display's metrics.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    /**
     * 设置手机默认像素密度值
     *
     * @param activity
     */
    public static void setDefaultDisplay(Activity activity) {
        // Applies only above API 23: the activity's resources are reset to the display's reported
        // density, which replaces any other densityDpi already set in their configuration.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Configuration configuration = activity.getResources().getConfiguration();
            //使用默认的屏幕像素密度值
            configuration.densityDpi = getDefaultDisplayDensity(activity);
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        }
    }

    /**
     * 将类似 ?type=0&id=20 的字符串转换成map
     *
     * @param strUrlParam
     * @return
     */
    public static Map<String, String> parseKeyValueToMap(String strUrlParam) {
        // A null input gives an empty map, never null.
        Map<String, String> mapRequest = new HashMap<String, String>();
        if (strUrlParam == null) {
            return mapRequest;
        }
        String[] arrSplit = null;
        //每个键值为一组
        arrSplit = (strUrlParam.startsWith("?") ? strUrlParam.substring(1) : strUrlParam).split("[&]");
        // A leading "?" is dropped, so "?type=0&id=20" gives {type=0, id=20}; a repeated key keeps
        // the last value.
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            // Only the first two parts of a split on "=" are used: "a=b=c" maps a to "b", and "=x"
            // maps the empty key to "x".
            arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {
                // A part with no "=" maps the key to "", as in "flag"; empty parts from "&&" or an
                // empty input are skipped.
                if (!arrSplitEqual[0].isEmpty()) {
                    //只有参数没有值，值记为空串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * Returns the system status bar height in pixels, falling back to 20dp when the resource is
     * missing or lookup throws.
     */
    public static int getTitleBarHeight(Context aContext) {
        try {
            int statusBarHeight;
            int resourceId = aContext.getResources()
                    .getIdentifier("status_bar_height", "dimen",
                            "android");
            if (resourceId > 0) {
                statusBarHeight = aContext.getResources().getDimensionPixelSize(resourceId);
                // The 20 here is compared in pixels, while the fallback is 20dp: at density 3.0 a
                // reported height of 18px is replaced by 60px.
                if (statusBarHeight > 20) {
                    return statusBarHeight;
                } else {
                    return Util.dip2px(aContext, 20);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Util.dip2px(aContext, 20);
    }

    /**
     * 判断包是否存在
     */
    public static boolean isPackageExisted(Context c, String targetPackage) {
        // A package counts as present only if its info can be read; NameNotFoundException means
        // false.
        PackageManager pm = c.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
