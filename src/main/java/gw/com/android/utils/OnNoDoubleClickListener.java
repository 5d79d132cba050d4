/*
 * A click listener base that forwards a click to onNoDoubleClick only if more than a second has
 * passed since the last forwarded click.
 */
package gw.com.android.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速点击冲突
 */

public abstract class OnNoDoubleClickListener implements View.OnClickListener{
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    @Override public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // Dropped clicks don't move lastClickTime: clicks at 0, 600 and 1100 ms forward the first
        // and the third.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
