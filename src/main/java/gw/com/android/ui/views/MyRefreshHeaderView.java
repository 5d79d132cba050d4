/*
 * Pull-to-refresh header whose callbacks from the swipe layout swap the hint text, the arrow and
 * the spinner as a refresh goes on. While the user drags, onMove flips the arrow up with a ready
 * hint once the pull passes mHeaderHeight, and back down with the normal hint below it. onRefresh
 * hides the arrow and spins the loading icon. onComplete stops the spinner and onReset shows the
 * arrow again. Each of those three also rewrites the time label through friendlyTime2.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;

import fx.com.android.R;

import java.util.Date;

import www.com.library.util.StringFormatter;

public class MyRefreshHeaderView extends SwipeRefreshHeaderLayout {

    private TextView textView;
    private TextView header_time;

    private View arrowIcon;
    private View loadingIcon;

    private Animation rotate_up;
    private Animation rotate_down;
    private Animation rotate_infinite;

    /**
     * Drag distance in pixels at which the hint switches between normal and ready. It is read from
     * a dimension resource when the instance is created.
     */
    private int mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.height_e);

    public MyRefreshHeaderView(Context context) {
        this(context, null);
    }

    public MyRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rotate_up = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotate_down = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
        rotate_infinite = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite);
        inflate(context, R.layout.custom_refresh_header, this);
        textView = findViewById(com.facebook.R.id.text);
        arrowIcon = findViewById(R.id.arrowIcon);
        loadingIcon = findViewById(R.id.loadingIcon);
        header_time = findViewById(R.id.xlistview_header_time);
        header_time.setText(friendlyTime2(new Date()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onRefresh() {
        // The arrow is made invisible rather than gone, so it keeps its place in the layout.
        // onReset makes it visible again.
        arrowIcon.setVisibility(View.INVISIBLE);
        loadingIcon.setVisibility(View.VISIBLE);
        textView.setText(getResources().getText(R.string.listview_header_hint_loading));
        arrowIcon.clearAnimation();
        loadingIcon.startAnimation(rotate_infinite);
        header_time.setText(friendlyTime2(new Date()));
    }

    @Override
    public void onPrepare() {

        Log.d("TwitterRefreshHeader", "onPrepare()");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Nothing changes while isComplete is true. Each call clears and restarts the arrow
        // animation. When y equals mHeaderHeight exactly, neither branch runs and the current
        // state stays.
        if (!isComplete) {
            if (y > mHeaderHeight) {
                textView.setText(getResources().getText(R.string.listview_header_hint_ready));
                arrowIcon.clearAnimation();
                arrowIcon.startAnimation(rotate_up);
            } else if (y < mHeaderHeight) {
                textView.setText(getResources().getText(R.string.listview_header_hint_normal));
                arrowIcon.clearAnimation();
                arrowIcon.startAnimation(rotate_down);
            }
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        // Only the spinner is hidden here. The arrow stays invisible from onRefresh until onReset.
        loadingIcon.setVisibility(View.INVISIBLE);
        loadingIcon.clearAnimation();
        textView.setText(getResources().getText(R.string.listview_header_hint_done));
        header_time.setText(friendlyTime2(new Date()));
    }

    @Override
    public void onReset() {
        textView.setText(getResources().getText(R.string.listview_header_hint_normal));
        arrowIcon.setVisibility(View.VISIBLE);
        arrowIcon.clearAnimation();
        loadingIcon.setVisibility(View.INVISIBLE);
        loadingIcon.clearAnimation();
        header_time.setText(friendlyTime2(new Date()));
    }

    /**
     * The first call comes from the constructor while mRefreshDate is still null. It stores the
     * argument and returns the full date and time of now. Every later call overwrites mRefreshDate
     * with now and returns the today label, two spaces and only the time. So the argument is used
     * only on that first call.
     */
    public String friendlyTime2(Date time) {
        if (mRefreshDate == null) {
            mRefreshDate = time;
            return StringFormatter.instance().toDateTime(new Date());
        } else {
            mRefreshDate = new Date();
            String dataTime = getContext().getString(R.string.listview_header_time_today) + "  " + StringFormatter.instance().toTime(mRefreshDate);
            return dataTime;
        }
    }

    //记录最后一次的刷新时间
    private Date mRefreshDate;
}
