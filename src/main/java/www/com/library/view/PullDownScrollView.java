/*
 * Keeps the header as child 0 and treats child 1 as the scrolling content. onInterceptTouchEvent
 * takes over a downward drag only while the content cannot scroll further up. onTouchEvent then
 * sets the header height from the drag distance and picks the header state from that height. While
 * mRefreshing is set, touches go to the content until finishRefresh clears it and collapses the
 * header. Without a header from setPullDownElastic no touch is handled.
 */
package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout around a scrolling view. Pulling down while that view is at its top opens the
 * elastic header; letting go past the header's height calls RefreshListener.onRefresh, and
 * finishRefresh closes the header again.
 */
public class PullDownScrollView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(PullDownScrollView view);
    }

    /**
     * The header grows one pixel for every two pixels the finger moves.
     */
    private static final float DRAG_RATE = 2f;

    private RefreshListener mRefreshListener;
    private PullDownElasticImp mElastic;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mRefreshing;

    public PullDownScrollView(Context context) {
        this(context, null);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setPullDownElastic(PullDownElasticImp elastic) {
        if (mElastic != null) removeView(mElastic.getElasticLayout());
        mElastic = elastic;
        // Index 0 puts the header above the content; a height of 0 keeps it hidden until a drag.
        addView(elastic.getElasticLayout(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** Closes the header; text is shown in it as the last refresh note. */
    public void finishRefresh(String text) {
        mRefreshing = false;
        if (mElastic == null) return;
        mElastic.setLastText(text);
        mElastic.changeElasticState(PullDownElasticImp.STATE_PULL);
        setHeaderHeight(0);
    }

    private int headerHeight() {
        return mElastic.getElasticLayout().getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        View header = mElastic.getElasticLayout();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // An upward drag gives a negative height, which is clamped to 0.
        lp.height = Math.max(height, 0);
        header.setLayoutParams(lp);
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mElastic == null || mRefreshing) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The start point is taken here as well, because onTouchEvent never sees the down
            // event when a child handles it.
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only a downward drag longer than the touch slop is taken over; upward and short
            // moves stay with the content.
            return ev.getY() - mDownY > mTouchSlop && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mElastic == null || mRefreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, with a 120px header a 150px drag gives 75px and the pull text; a
                // drag of 240px or more gives the release text.
                setHeaderHeight(Math.round((ev.getY() - mDownY) / DRAG_RATE));
                mElastic.changeElasticState(headerHeight() >= mElastic.getElasticHeight()
                        ? PullDownElasticImp.STATE_RELEASE : PullDownElasticImp.STATE_PULL);
                return true;
            // Up and cancel land here. At full height the header is pinned at its own height and
            // the listener is called; short of it the header closes.
            default:
                if (headerHeight() >= mElastic.getElasticHeight()) {
                    mRefreshing = true;
                    setHeaderHeight(mElastic.getElasticHeight());
                    mElastic.changeElasticState(PullDownElasticImp.STATE_REFRESHING);
                    if (mRefreshListener != null) mRefreshListener.onRefresh(this);
                } else {
                    setHeaderHeight(0);
                }
                return true;
        }
    }
}
