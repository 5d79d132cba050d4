package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that tells whether a finger is on it (mIsOnTouch) or it is still moving (mIsScrolling),
 * so callers can hold back row updates meanwhile.
 */
public class EfficientRecyclerView extends RecyclerView {

    public boolean mIsOnTouch;
    public boolean mIsScrolling;

    public EfficientRecyclerView(Context context) {
        super(context);
    }

    public EfficientRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        mIsOnTouch = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        mIsScrolling = state != SCROLL_STATE_IDLE;
    }
}
