/*
 * Drives a calendar header made of a three-day date strip, a popup month calendar, a filter popup
 * and a back-to-today label. Dates picked in the strip or the popup become mCurCalendar and reach
 * the owner through CalendarHeadViewCallback.onRefresh. A confirmed filter reaches the owner
 * through onFilter. The filter area and the back-today label take turns on screen, depending on
 * whether the popup is open and whether it shows the current day. Call setCallback before the user
 * can pick dates, because events that arrive while the callback is null are dropped.
 */
package gw.com.android.ui.news;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.ui.dialog.CalendarFilterPopView;
import gw.com.android.ui.dialog.CalendarPopView;

import java.util.Calendar;

public class CalendarHeadViewHolder implements View.OnClickListener {

    /**
     * Supplies the context for the date strip and the filter arguments for each new filter popup.
     */
    private CalendarFragment fragment;
    //当前选中日期
    private Calendar mCurCalendar = null;

    /**
     * Built on the first filter click and reused after that; resetFilterPopup clears it so the
     * next click builds one from fresh arguments.
     */
    private CalendarFilterPopView mFilterPopview;
    private CalendarPopView mCalendarPopview;
    // layout
    private View mParent;
    private View mCalendar;
    private TextView mTvBackToday;
    private ImageButton mIbCalendar;
    private RelativeLayout mRlFilter;
    private CalendarTabDateViewHolder mDateTabViewHolder;

    /**
     * May be null; every use checks it first.
     */
    private CalendarHeadViewCallback mCallback;

    CalendarHeadViewHolder(CalendarFragment fragment, View parent, View calendar) {
        this.fragment = fragment;
        this.mParent = parent;
        this.mCalendar = calendar;
        initView();
    }

    private void initView() {
        mCurCalendar = Calendar.getInstance();
        mIbCalendar = (ImageButton) mParent.findViewById(R.id.ib_calendar);
        mRlFilter = (RelativeLayout) mParent.findViewById(R.id.rl_filter);
        LinearLayout llFilter = (LinearLayout) mParent.findViewById(R.id.ll_filter);
        // The popup works with the view passed in as calendar, and tapping that view while the
        // popup is open closes it.
        mCalendarPopview = new CalendarPopView(mCalendar);
        mCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCalendarPopview.isShowing()) {
                    mCalendarPopview.hide();
                }
            }
        });
        mTvBackToday = (TextView) mParent.findViewById(R.id.tv_back_today);
        hideBackToday();
        // updateDate runs here before any listener is set, so filling the strip with today fires
        // no refresh at start-up.
        mDateTabViewHolder = new CalendarTabDateViewHolder(fragment.getContext(), mParent.findViewById(R.id.view_date_tab));
        mDateTabViewHolder.updateDate(mCurCalendar);
        mDateTabViewHolder.setOnSelectedDateListener(new CalendarTabDateViewHolder.OnSelectedDateListener() {
            @Override
            public void onSelectedDate(Calendar calendar) {
                // Moves the popup to the picked day, stores it as the current date and asks the
                // owner to reload.
                mCalendarPopview.gotoCurrentDay(calendar);
                mCurCalendar = calendar;
                if (mCallback != null) mCallback.onRefresh(calendar);
            }
        });
        // pop calendar view call back
        mCalendarPopview.setCallback(new CalendarPopView.CalendarCallback() {
            @Override
            public void onSelectedDate(Calendar calendar) {
                calendarSelected(calendar);
            }

            @Override
            public void onCurDayVisibilityChanged(boolean isVisible) {
                // When the popup shows today, the label is not needed and the filter stays hidden
                // while the popup is open; otherwise the label offers a way back.
                if (isVisible) {
                    hideFilterView();
                    hideBackToday();
                } else {
                    showBackToday();
                }
            }

            @Override
            public void onDismiss() {
                // Closing the popup brings back the filter area and hides the label.
                showFilterView();
            }
        });
        mTvBackToday.setOnClickListener(this);
        mIbCalendar.setOnClickListener(this);
        llFilter.setOnClickListener(this);
    }

    /**
     * updateDate rebuilds the strip from this day and checks its first tab, which fires the strip
     * listener. The popup then moves, mCurCalendar becomes the strip's copy of the day, and
     * onRefresh runs once.
     */
    private void calendarSelected(Calendar calendar) {
        mCurCalendar = calendar;
        mDateTabViewHolder.updateDate(calendar);
        showFilterView();
    }

    private void showFilterView() {
        hideBackToday();
        mRlFilter.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the filter only while the popup is open; with the popup closed this call changes
     * nothing.
     */
    private void hideFilterView() {
        if (mCalendarPopview.isShowing())
            mRlFilter.setVisibility(View.INVISIBLE);
    }

    private void showBackToday() {
        mRlFilter.setVisibility(View.INVISIBLE);
        mTvBackToday.setVisibility(View.VISIBLE);
    }

    private void hideBackToday() {
        mTvBackToday.setVisibility(View.INVISIBLE);
    }

    public void setCallback(CalendarHeadViewCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Dropping the popup makes the next filter click read getFilterArgs again.
     */
    public void resetFilterPopup() {
        if (mFilterPopview != null)
            mFilterPopview = null;
    }

    private CalendarFilterPopView createFilterPopup() {
        CalendarArgs args = fragment.getFilterArgs();
        CalendarFilterPopView popup = new CalendarFilterPopView(fragment, args);
        popup.setCallback(new CalendarFilterPopView.FilterCallback() {
            @Override
            public void onConfirm(CalendarArgs calendarArgs) {
                if (mCallback != null)
                    mCallback.onFilter(calendarArgs);
            }
        });
        return popup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_calendar:
                // Opens the popup at mCurCalendar; the label appears only when isInMonth reports
                // that today and the current date do not share a month.
                if (mCalendarPopview.isShowing()) {
                    mCalendarPopview.hide();
                } else {
                    mCalendarPopview.show(mIbCalendar, mCurCalendar);
                    hideFilterView();
                    if (!mCalendarPopview.isInMonth(Calendar.getInstance(), mCurCalendar)) {
                        showBackToday();
                    } else {
                        hideBackToday();
                    }
                }
                break;
            case R.id.ll_filter:
                // The popup is created lazily and then shown again on every later click.
                if (mFilterPopview == null) mFilterPopview = createFilterPopup();
                mFilterPopview.show(mParent);
                break;
            case R.id.tv_back_today:
                // Jumps to today through the same path as a popup pick, so the strip, the popup
                // and the owner all update.
                Calendar calendar = Calendar.getInstance();
                calendarSelected(calendar);
                break;
        }
    }

    /**
     * Returns true when the back press was used to close the popup, and false to let the caller
     * handle it.
     */
    boolean onBackPressed() {
        if (mCalendarPopview != null && mCalendarPopview.isShowing()) {
            mCalendarPopview.hide();
            return true;
        }
        return false;
    }

    public interface CalendarHeadViewCallback {

        void onFilter(CalendarArgs args);

        void onRefresh(Calendar calendar);
    }
}
