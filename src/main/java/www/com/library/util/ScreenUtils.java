/*
 * Reads the screen size in pixels and the orientation from the context's resources, and hides the
 * soft keyboard through CommonUtils.
 */
package www.com.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size and orientation.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** True in portrait. */
    public static boolean getScreenPort(Context context) {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void hintKeyBoard(Activity activity) {
        CommonUtils.hideSoft(activity);
    }
}
