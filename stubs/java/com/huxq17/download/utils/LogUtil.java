// Stand-in for Pump's LogUtil: error lines to the Android log.
package com.huxq17.download.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String msg) {
        Log.e("Pump", msg);
    }
}
