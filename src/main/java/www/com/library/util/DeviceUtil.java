/*
 * Singleton of device helpers that read package data, hardware facts and screen metrics from the
 * Android context. Package lookups return 0, "" or false instead of throwing when the package is
 * not found. It also classifies login names by digit count. On two vendor ROMs it sets dark
 * status-bar icons through reflection, returning false when the ROM lacks the needed field or
 * method.
 */
package www.com.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device, app and screen facts, login-name kinds, and the light status bar of two vendor ROMs.
 */
public class DeviceUtil {
    private static final DeviceUtil INSTANCE = new DeviceUtil();

    public static DeviceUtil instance() {
        return INSTANCE;
    }

    public int appVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public String appVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns "" both for a failed lookup and for a package that has no version name.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 loads only the basic package fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String packageName(Context context) {
        return context.getPackageName();
    }

    public String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only the lookup's success matters; the PackageInfo itself is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /** Hardware address of wlan0 as "aa:bb:..", or "" when the system does not give it. */
    public String getMacAddr(Context context) {
        try {
            // Walks all interfaces and returns the first one named wlan0 that has a hardware
            // address.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(nif.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two lowercase hex digits, and %02x prints a byte's
                        // unsigned value, so -1 becomes ff.
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            // no address
        }
        // Also the result when no wlan0 has an address or enumeration throws, for example when the
        // interface list is null.
        return "";
    }

    public float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public int getScreenPixelsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenPixelsHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int dip2px(float dip, Context context) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.625 is
        // 26.25 + 0.5, giving 26.
        return (int) (dip * getScreenDensity(context) + 0.5f);
    }

    public int getPixelFromSP(Resources resources, float sp) {
        // The cast truncates: 14 sp at a scaled density of 3.3 is 46.2, giving 46.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }

    public int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; the identifier is 0 when
        // no such resource exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A phone number: 9 to 15 digits (the login screen asks at least 9). */
    public boolean isPhone(String name) {
        // matches requires the whole string to be digits: "123456789" passes, while "+123456789"
        // or eight digits fail.
        return name != null && name.matches("\\d{9,15}");
    }

    /** A trading-account number: 5 to 8 digits. */
    public boolean isAccount(String name) {
        // "12345" passes and "123456789" fails. The two digit ranges do not overlap, so no name is
        // both a phone and an account.
        return name != null && name.matches("\\d{5,8}");
    }

    /** Dark status-bar icons on Flyme; false where the ROM lacks the flag. */
    public boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both fields exist only in that ROM's framework. Elsewhere getDeclaredField throws
            // and the method returns false.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int flags = meizuFlags.getInt(lp);
            // Sets or clears only the dark-icon bit and leaves the other vendor flags as they
            // were.
            meizuFlags.setInt(lp, dark ? flags | bit : flags & ~bit);
            // Reapplying the params is what makes the window pick up the changed flag.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Dark status-bar icons on MIUI; false where the ROM lacks the flag. */
    public boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        try {
            // This class exists only on that ROM. Elsewhere the lookup throws and the method
            // returns false.
            Class<?> lpClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int bit = lpClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask, so only the dark-mode bit changes: it is set when
            // dark and cleared otherwise.
            setExtraFlags.invoke(window, dark ? bit : 0, bit);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
