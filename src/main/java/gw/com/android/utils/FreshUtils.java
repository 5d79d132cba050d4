/*
 * Debounces clicks with one static lastClickTime that both methods read and overwrite, so a call
 * to either resets the window for the other.
 */
package gw.com.android.utils;

/**
 * 快速点击
 */
public class FreshUtils {
    private static long lastClickTime;
    private static long minTimeInterval = 500;

    public synchronized static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = System.currentTimeMillis();
        // Example: 300 ms after the last call returns true, 500 ms returns false, and a gap of 0
        // ms also returns false.
        if (timeD > 0 && timeD < minTimeInterval) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized static boolean isFasterDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = System.currentTimeMillis();
        if (timeD > 0 && timeD < (minTimeInterval + 500)) {
            return true;
        } else {
            return false;
        }
    }
}
