/*
 * Shrinks an activity's content view while the soft keyboard covers part of the window.
 * assistActivity hooks a global layout listener onto the first child of the content frame. On each
 * layout pass the listener compares the visible frame's bottom with the last value seen. When it
 * changed, the child's height becomes that bottom, or goes back to match-parent.
 */
package gw.com.android.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 输入法弹出时让界面内容缩到可见区域内（全屏/沉浸式窗口下adjustResize不起作用时使用）
 */
public class SoftKeyInputHidWidget {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The instance stays alive through the listener it registers, so nothing needs to be
        // returned.
        new SoftKeyInputHidWidget(activity);
    }

    private SoftKeyInputHidWidget(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Skipping unchanged heights stops the requestLayout below from starting an endless chain
        // of layout passes.
        if (usableHeightNow != mUsableHeightPrevious) {
            int total = mChildOfContent.getRootView().getHeight();
            // The keyboard counts as open when more than a quarter of the root height is hidden.
            // For example, with a root of 2000 and a bottom of 1200, 800 > 500, so the height
            // becomes 1200.
            mParams.height = total - usableHeightNow > total / 4 ? usableHeightNow : FrameLayout.LayoutParams.MATCH_PARENT;
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }
}
