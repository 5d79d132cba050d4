/*
 * Wraps the caller's adapter so that position 0 is a refresh header, the added header views come
 * next, then the caller's items, and a footer comes last. Positions and change notifications are
 * shifted by the header count. The refresh header and footer are views whose layout height is
 * changed rather than views that are added or removed: finger moves grow the header, and letting
 * go at 60dp or more starts a refresh. Load-more starts when a scroll comes to rest near the end.
 * It is guarded by mLoadingData, mNoMore and mRefreshing, and the caller ends each cycle with
 * refreshComplete, loadMoreComplete or setNoMore.
 */
package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import www.com.common.library.R;

/**
 * RecyclerView with pull-down refresh and load-more. Pulling the top past the header height and
 * letting go calls LoadingListener.onRefresh; stopping a scroll with the last item in view calls
 * onLoadMore, until setNoMore(true). The list's items follow a refresh header and any views
 * given to addHeaderView; the footer comes last.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Header types count down from -10002, one per added header: position 1 gets -10002 and
     * position 2 gets -10003. The wrapped adapter's own types must stay out of this range.
     */
    private static final int TYPE_REFRESH = -10000, TYPE_FOOTER = -10001, TYPE_HEADER = -10002;
    /**
     * The header grows one pixel for every two pixels the finger moves.
     */
    private static final float DRAG_RATE = 2f;

    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true, mLoadingMoreEnabled = true;
    /**
     * mRefreshing blocks dragging and load-more while a refresh runs. mLoadingData blocks a second
     * onLoadMore until loadMoreComplete, setNoMore or resetNoMore clears it.
     */
    private boolean mRefreshing, mLoadingData, mNoMore;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final LinearLayout mRefreshHeader;
    private final TextView mRefreshText, mTimeText, mFooterView;
    /**
     * This is the pull threshold and also the header height while a refresh runs, for example 180
     * px at density 3.
     */
    private final int mHeaderFullHeight;
    /**
     * The format takes the default time zone when it is created. resetTimeZone is what makes it
     * follow a later change of zone.
     */
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private long mLastRefreshTime;
    /**
     * The value -1 means there is no previous y, so a move that arrives without a recorded down
     * counts as zero distance.
     */
    private float mLastY = -1;
    private WrapAdapter mWrapAdapter;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderFullHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        mRefreshHeader = new LinearLayout(context);
        mRefreshHeader.setOrientation(LinearLayout.VERTICAL);
        mRefreshHeader.setGravity(Gravity.CENTER);
        // A height of 0 keeps the header hidden until it is pulled or a refresh starts.
        mRefreshHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mRefreshText = new TextView(context);
        mTimeText = new TextView(context);
        mRefreshHeader.addView(mRefreshText);
        mRefreshHeader.addView(mTimeText);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        // The footer padding is a quarter of the header height, for example 45 px top and bottom
        // at density 3.
        int pad = mHeaderFullHeight / 4;
        mFooterView.setPadding(0, pad, 0, pad);
        // The footer starts at height 0, and showFooter switches it to WRAP_CONTENT.
        mFooterView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        // showFooter returns early while load-more is disabled, so the footer stays hidden until
        // it is enabled again.
        if (!enabled) hideFooter();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // headers() reads the list size each time, so a header added after setAdapter only needs
        // this notify to shift the positions.
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter must be non-null, because the wrapper registers an observer on it at once.
        // Each call builds a new wrapper with a new observer.
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /** true shows the refresh header and calls onRefresh, as a pull does; false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            refreshComplete();
        } else if (!mRefreshing) {
            mRefreshing = true;
            // With pull refresh disabled, the refreshing state and the listener call still happen,
            // but the header stays at height 0.
            if (mPullRefreshEnabled) setHeaderHeight(mHeaderFullHeight);
            mRefreshText.setText(R.string.lib_refreshing);
            if (mLoadingListener != null) mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        // The time is recorded on every call, including setRefreshing(false) when no refresh was
        // running.
        mLastRefreshTime = System.currentTimeMillis();
        setHeaderHeight(0);
        showTime();
    }

    public void loadMoreComplete() {
        mLoadingData = false;
        // mLoadingData is now false, so the footer shows the no-more text if mNoMore is set and is
        // hidden otherwise.
        showFooter(mNoMore);
    }

    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        mNoMore = noMore;
        showFooter(noMore);
    }

    /** Clears the loading state and sets noMore without showing the footer. */
    public void resetNoMore(boolean noMore) {
        // This sets the same state as setNoMore, but the footer is always hidden.
        mLoadingData = false;
        mNoMore = noMore;
        hideFooter();
    }

    public void hideFooter() {
        setHeight(mFooterView, 0);
    }

    /** Shows the last refresh time in the device's current time zone. */
    public void resetTimeZone() {
        mTimeFormat.setTimeZone(TimeZone.getDefault());
        showTime();
    }

    private void showTime() {
        // The value stays 0 until the first refreshComplete, so the time text stays empty until
        // then.
        if (mLastRefreshTime > 0) {
            mTimeText.setText(getContext().getString(R.string.lib_refresh_time, mTimeFormat.format(new Date(mLastRefreshTime))));
        }
    }

    private void showFooter(boolean noMore) {
        if (!mLoadingMoreEnabled) return;
        // When both flags are set, noMore takes priority and its text is shown instead of the
        // loading text.
        if (noMore || mLoadingData) {
            mFooterView.setText(noMore ? R.string.lib_no_more : R.string.lib_loading);
            setHeight(mFooterView, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            hideFooter();
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Skipping an unchanged height avoids a setLayoutParams call, and so a layout request, on
        // every move.
        if (lp.height == height) return;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    private void setHeaderHeight(int height) {
        // Negative heights are clamped to 0. For example, a height of 10 with dy -40 gives 10 - 20
        // = -10, which becomes 0.
        setHeight(mRefreshHeader, Math.max(height, 0));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only when scrolling stops, and only when no load, refresh or
        // no-more state is active.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !mLoadingMoreEnabled
                || mLoadingData || mNoMore || mRefreshing || mWrapAdapter == null) return;
        LayoutManager lm = getLayoutManager();
        // itemCount - 2 is the position of the last caller item, because the footer sits at
        // itemCount - 1. With one added header and 10 items the count is 13, and the trigger is
        // reaching position 11. Only LinearLayoutManager and its subclasses trigger load-more.
        if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= mWrapAdapter.getItemCount() - 2) {
            // The flag is set before showFooter so the footer shows the loading text. It is set
            // before the listener call so that a loadMoreComplete made inside onLoadMore clears
            // it.
            mLoadingData = true;
            showFooter(false);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are not changed by the list moving as the header grows.
                float dy = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The label is chosen from the height before this move is applied.
                int height = mRefreshHeader.getLayoutParams().height;
                // Moves resize the header only while it is attached. A downward move starts the
                // pull, and once the header is open, moves in either direction resize it. For
                // example, a height of 0 and dy 30 gives 15 px. Returning true keeps the list from
                // scrolling during the pull.
                if (mPullRefreshEnabled && !mRefreshing && mRefreshHeader.getParent() != null && (dy > 0 || height > 0)) {
                    setHeaderHeight(height + Math.round(dy / DRAG_RATE));
                    mRefreshText.setText(height >= mHeaderFullHeight ? R.string.lib_release_refresh : R.string.lib_pull_refresh);
                    return true;
                }
                break;
            default:
                // Any other action, including up and cancel, ends the drag. A header at or above
                // full height starts a refresh, and a shorter one collapses to 0.
                mLastY = -1;
                if (mPullRefreshEnabled && !mRefreshing) {
                    if (mRefreshHeader.getLayoutParams().height >= mHeaderFullHeight) {
                        setRefreshing(true);
                    } else {
                        setHeaderHeight(0);
                    }
                }
        }
        // Every event except a consumed pull move also reaches the normal RecyclerView handling.
        return super.onTouchEvent(ev);
    }

    private static class SimpleHolder extends ViewHolder {
        SimpleHolder(View view) {
            super(view);
            // The holder is not recyclable, so the single header or footer view never enters the
            // pool or gets bound to another position.
            setIsRecyclable(false);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    // Each of the caller's positions is shifted past the refresh header and the
                    // added headers before it is reported.
                    notifyItemRangeChanged(start + headers(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + headers(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyItemMoved(from + headers(), to + headers());
                }
            });
        }

        private int headers() {
            // The count is 1 for the refresh header plus the added headers. The footer is not
            // counted.
            return 1 + mHeaderViews.size();
        }

        private boolean isItem(int position) {
            return position >= headers() && position < headers() + mAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The count is at least 2, the refresh header plus the footer, even when the wrapped
            // adapter is empty.
            return headers() + mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position < headers()) return TYPE_HEADER - (position - 1);
            if (isItem(position)) return mAdapter.getItemViewType(position - headers());
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            return isItem(position) ? mAdapter.getItemId(position - headers()) : NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH) return hold(mRefreshHeader);
            if (viewType == TYPE_FOOTER) return hold(mFooterView);
            // This inverts the header type mapping: type -10003 gives index 1. The range check
            // limits it to the headers that exist.
            if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - mHeaderViews.size()) {
                return hold(mHeaderViews.get(TYPE_HEADER - viewType));
            }
            // Every other type is passed to the wrapped adapter unchanged.
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        /**
         * A holder for the one view of its type. The holder made before, not recyclable, keeps the view
         * as a hidden child after an item animation took it off the list; it lets the view go here.
         */
        private ViewHolder hold(View view) {
            if (view.getParent() != null) {
                // The animation ends first, so the view is no longer held by a running animation
                // when the layout manager removes it.
                if (getItemAnimator() != null) getItemAnimator().endAnimation(getChildViewHolder(view));
                getLayoutManager().removeView(view);
            }
            return new SimpleHolder(view);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Only caller items are bound, at the shifted position. The header and footer views
            // need no binding.
            if (isItem(position)) mAdapter.onBindViewHolder(holder, position - headers(), payloads);
        }

        /**
         * This is left empty because the payload overload above handles all binding.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }
    }
}
