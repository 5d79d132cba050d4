// Stand-in for SwipeToLoadLayout's SwipeRefreshHeaderLayout: the pull-down header, told of each step of a refresh.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshHeaderLayout extends FrameLayout {
    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The refresh has started. */
    public void onRefresh() {
    }

    /** A drag has begun. */
    public void onPrepare() {
    }

    /** The header is shown y pixels deep. */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    /** The drag was let go. */
    public void onRelease() {
    }

    /** The refresh has ended. */
    public void onComplete() {
    }

    /** The header is hidden again. */
    public void onReset() {
    }
}
