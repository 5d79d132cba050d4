// Stand-in for SwipeToLoadLayout: pull-to-refresh around one content view. A SwipeRefreshHeaderLayout child,
// if any, is the header shown above the content while pulling and refreshing.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Only pull-to-refresh from the top is imitated here; the library's load-more footer, its listener
 * and its swipe styles are absent.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private final int touchSlop;
    private SwipeRefreshHeaderLayout header;
    private View target;
    private OnRefreshListener listener;
    private boolean refreshing;
    private int dragOffset;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // This stub finds the header by its type and takes the first other child as the content,
        // while the library finds both children by the ids swipe_refresh_header and swipe_target.
        if (child instanceof SwipeRefreshHeaderLayout) header = (SwipeRefreshHeaderLayout) child;
        else if (target == null) target = child;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** true shows the header and starts a refresh (telling the listener); false ends it. */
    public void setRefreshing(boolean refresh) {
        if (refresh == refreshing) return;
        refreshing = refresh;
        dragOffset = 0;
        if (refresh) {
            requestLayout();
            if (header != null) header.onRefresh();
            if (listener != null) listener.onRefresh();
        } else {
            if (header != null) header.onComplete();
            postDelayed(() -> {
                if (refreshing) return;
                requestLayout();
                if (header != null) header.onReset();
            }, 300);
        }
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        if (target != null) target.measure(w, h);
        if (header != null) header.measure(w, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = refreshing ? headerHeight() : dragOffset;
        int left = getPaddingLeft(), top = getPaddingTop() + offset;
        if (header != null) header.layout(left, top - headerHeight(), left + header.getMeasuredWidth(), top);
        if (target != null) target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && header != null
                && ev.getY() - downY > touchSlop && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (refreshing || header == null) return false;
                if (dragOffset == 0) header.onPrepare();
                dragOffset = (int) Math.max(0, (ev.getY() - downY) / 2);
                header.onMove(dragOffset, false, false);
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (header == null || dragOffset == 0) return false;
                header.onRelease();
                if (dragOffset >= headerHeight()) {
                    setRefreshing(true);
                } else {
                    dragOffset = 0;
                    requestLayout();
                    header.onReset();
                }
                return true;
        }
        return false;
    }
}
