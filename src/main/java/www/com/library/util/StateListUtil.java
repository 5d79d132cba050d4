/*
 * Builds a StateListDrawable that shows one drawable when the view is focused, pressed or selected
 * and another drawable otherwise.
 */
package www.com.library.util;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

public class StateListUtil {
    public static StateListDrawable getDrawList(Context context, int defaultImage, int selectedimages) {
        StateListDrawable drawableSelected = new StateListDrawable();
        drawableSelected.addState(new int[]{android.R.attr.state_focused}, ContextCompat.getDrawable(context, selectedimages));
        drawableSelected.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(context, selectedimages));
        drawableSelected.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, selectedimages));
        // The empty state set matches any state, and the first matching entry wins, so it must
        // stay last as the fallback.
        drawableSelected.addState(new int[]{}, ContextCompat.getDrawable(context, defaultImage));  
        return drawableSelected;
    }
}
