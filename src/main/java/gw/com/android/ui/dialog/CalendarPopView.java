/*
 * Drives a calendar panel that lives in the layout and is shown or hidden by toggling its parent
 * view, not through a popup window. show makes the parent visible and moves the calendar to the
 * given day. Picking a day hides the panel and reports the day. Paging months reports whether the
 * month holding today is on screen. The parent's visibility is the only showing state.
 */
package gw.com.android.ui.dialog;

import android.view.View;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import fx.com.android.R;

import gw.com.android.ui.views.CustomDateFormatTitleFormatter;

import java.util.Calendar;

public class CalendarPopView implements View.OnClickListener {
    private MaterialCalendarView mCvCalendar;
    private View mParent;
    private CalendarCallback mCallback;

    public CalendarPopView(View view) {
        mParent = view;
        mCvCalendar = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        mCvCalendar.setTitleFormatter(new CustomDateFormatTitleFormatter());
        mCvCalendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                if (selected) {
                    widget.setSelectedDate(date);
                    // hide runs first and calls onDismiss, so the callback gets onDismiss before
                    // onSelectedDate.
                    hide();
                    if (mCallback != null) {
                        mCallback.onSelectedDate(date.getCalendar());
                    }
                }
            }
        });
        mCvCalendar.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                if (mCallback == null)
                    return;

                // Compares only the year and month with the current time, so any day of the
                // current month counts as showing today.
                if (isInMonth(Calendar.getInstance(), date.getCalendar())) {
                    //展示当天
                    mCallback.onCurDayVisibilityChanged(true);
                } else {
                    //不展示当天
                    mCallback.onCurDayVisibilityChanged(false);
                }
            }
        });
    }

    public void setCallback(CalendarCallback callback) {
        mCallback = callback;
    }

    public void show(View parent, Calendar cur) {
        // isShown is true only when the parent and all its ancestors are visible and attached.
        if (!isShowing()) {
            mParent.setVisibility(View.VISIBLE);
            gotoCurrentDay(cur);
        }
    }

    public void gotoCurrentDay(Calendar calendar) {
        // setCurrentDate moves the displayed month, and setSelectedDate marks the day.
        mCvCalendar.setCurrentDate(calendar);
        mCvCalendar.setSelectedDate(calendar);
    }

    public boolean isInMonth(Calendar cur, Calendar ref) {
        return cur.get(Calendar.YEAR) == ref.get(Calendar.YEAR) && cur.get(Calendar.MONTH) == ref.get(Calendar.MONTH);
    }

    public boolean isShowing() {
        return mParent.isShown();
    }

    public void hide() {
        mParent.setVisibility(View.GONE);
        if (mCallback != null) {
            mCallback.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }


    public interface CalendarCallback {
        void onSelectedDate(Calendar calendar);
        void onCurDayVisibilityChanged(boolean show);
        void onDismiss();
    }
}
