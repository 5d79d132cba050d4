package www.com.library.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import gw.com.android.utils.FreshUtils;

/**
 * Quick-repeat click guards (shared with FreshUtils) and keyboard hiding.
 */
public class CommonUtils extends FreshUtils {

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideSoft(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
