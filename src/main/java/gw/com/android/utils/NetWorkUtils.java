package gw.com.android.utils;

import android.content.Context;

import www.com.library.util.NetworkMonitor;

/**
 * The connection kind as a code: 0 none, 1 wifi, 2 2G, 3 3G, 4 4G or faster.
 */
public class NetWorkUtils {
    public static int getAPNType(Context context) {
        return NetworkMonitor.getNetworkType(context);
    }
}
