package gw.com.android.ui.views;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * While a view is held down, repeats its click listener: first after HOLD_DELAY, then every REPEAT_DELAY.
 * The touch is not consumed, so the view's own click still fires once on release.
 */
public class OnTouchHoldListener implements View.OnTouchListener {
    private static final long HOLD_DELAY = 500;
    private static final long REPEAT_DELAY = 100;
    private final View.OnClickListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mView;

    private final Runnable mRepeat = new Runnable() {
        @Override
        public void run() {
            mListener.onClick(mView);
            mHandler.postDelayed(this, REPEAT_DELAY);
        }
    };

    public OnTouchHoldListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mView = v;
                mHandler.removeCallbacks(mRepeat);
                mHandler.postDelayed(mRepeat, HOLD_DELAY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(mRepeat);
                break;
        }
        return false;
    }
}
