/*
 * Layout that can be switched to take touches away from its chart children. When the switch is on,
 * MOVE events are intercepted and every touch reaching this view is consumed. When it is off,
 * RelativeLayout handles touches as usual.
 */
package gw.com.android.ui.chart.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Chart container that, while intercepting, keeps move (swipe) events from its charts; taps still
 * reach them.
 */
public class InterceptView extends RelativeLayout {
    private boolean isIntercept;

    public InterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN and UP are not intercepted, so children still see taps; once a MOVE is taken,
        // Android sends the child a cancel.
        if (isIntercept && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while intercepting consumes the event, even though nothing here acts on
        // it.
        return isIntercept || super.onTouchEvent(event);
    }
}
