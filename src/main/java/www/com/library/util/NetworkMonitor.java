/*
 * Reports whether the device has a connected network and what kind it is, all from the active
 * NetworkInfo that getActiveInfo reads from the ConnectivityManager. hasNetWork and
 * hasNetWorkNoToast check against the application context from Utils.getApp, so callers need no
 * context of their own, and hasNetWork also shows a short toast when there is none. getNetworkType
 * sorts a connected mobile network into a generation by its subtype.
 */
package www.com.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

import www.com.common.library.R;

/**
 * Network state: ready or not, and its type.
 */
public class NetworkMonitor {

    public static boolean isNetworkReady(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /** Like hasNetWorkNoToast, and tells the user when there is no network. */
    public static boolean hasNetWork() {
        boolean ready = hasNetWorkNoToast();
        if (!ready) {
            Toast.makeText(Utils.getApp(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
        return ready;
    }

    public static boolean hasNetWorkNoToast() {
        return isNetworkReady(Utils.getApp());
    }

    /** 0 none, 1 wifi, 2 2G, 3 3G, 4 4G or faster. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // No active network, or one that exists but is not connected, counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Every connected type other than mobile returns 1, so wifi and any other non-mobile link
        // give the same answer here.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
            // An unknown subtype is counted with the 2G types.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            // Any subtype not listed above, for example LTE, returns 4.
            default:
                return 4;
        }
    }

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager gives null, which every caller treats as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
