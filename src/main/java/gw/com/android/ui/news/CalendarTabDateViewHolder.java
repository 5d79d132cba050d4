/*
 * Shows three consecutive days as checkable tabs, each with a weekday label and a day-month label.
 * updateDate fills the tabs from a start day and checks the first one. Tapping a tab checks that
 * tab and reports its day to the OnSelectedDateListener. After any tap or update, exactly one tab
 * pair is checked.
 */
package gw.com.android.ui.news;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import fx.com.android.R;

import java.util.Calendar;

import www.com.library.util.StringFormatter;

public class CalendarTabDateViewHolder implements View.OnClickListener {

    private CheckedTextView mCtvWeekDay1;
    private CheckedTextView mCtvMonthDay1;
    private CheckedTextView mCtvWeekDay2;
    private CheckedTextView mCtvMonthDay2;
    private CheckedTextView mCtvWeekDay3;
    private CheckedTextView mCtvMonthDay3;
    // date
    private Calendar calendar1;
    /**
     * Like calendar1, this is a fresh copy made in updateDate, so later changes to the caller's
     * Calendar do not move the tabs.
     */
    private Calendar calendar2;
    private Calendar calendar3;
    // week
    private String[] weekDays;

    private OnSelectedDateListener listener;

    CalendarTabDateViewHolder(Context context, View view) {

        RelativeLayout mRlDate1 = (RelativeLayout) view.findViewById(R.id.rl_date_1);
        mCtvWeekDay1 = (CheckedTextView) view.findViewById(R.id.ctv_weekday_1);
        mCtvMonthDay1 = (CheckedTextView) view.findViewById(R.id.ctv_monthday_1);
        RelativeLayout mRlDate2 = (RelativeLayout) view.findViewById(R.id.rl_date_2);
        mCtvWeekDay2 = (CheckedTextView) view.findViewById(R.id.ctv_weekday_2);
        mCtvMonthDay2 = (CheckedTextView) view.findViewById(R.id.ctv_monthday_2);
        RelativeLayout mRlDate3 = (RelativeLayout) view.findViewById(R.id.rl_date_3);
        mCtvWeekDay3 = (CheckedTextView) view.findViewById(R.id.ctv_weekday_3);
        mCtvMonthDay3 = (CheckedTextView) view.findViewById(R.id.ctv_monthday_3);
        // Indexed by Calendar.DAY_OF_WEEK minus one, so it needs seven entries starting from
        // Sunday.
        weekDays = context.getResources().getStringArray(R.array.home_calendar_week);
        // add listener
        mRlDate1.setOnClickListener(this);
        mRlDate2.setOnClickListener(this);
        mRlDate3.setOnClickListener(this);
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    void setOnSelectedDateListener(OnSelectedDateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int ids = v.getId();
        if (R.id.rl_date_1 == ids) {
            checkDate(0);
        } else if (R.id.rl_date_2 == ids) {
            checkDate(1);
        } else if (R.id.rl_date_3 == ids) {
            checkDate(2);
        }
    }

    /**
     * Each tab gets its own Calendar. For example, a Friday start gives Friday, Saturday and
     * Sunday, and Calendar.add rolls the month and year over where needed. checkDate(0) runs
     * before the labels are set, so the listener receives calendar1 while the texts still show the
     * previous days.
     */
    void updateDate(Calendar calen) {
        calendar1 = Calendar.getInstance();
        calendar1.setTime(calen.getTime());
        calendar2 = Calendar.getInstance();
        calendar2.setTime(calendar1.getTime());
        calendar2.add(Calendar.DATE, 1);
        calendar3 = Calendar.getInstance();
        calendar3.setTime(calendar2.getTime());
        calendar3.add(Calendar.DATE, 1);
        checkDate(0);
        mCtvWeekDay1.setText(getWeekDay(calendar1));
        mCtvMonthDay1.setText(getDayMonth(calendar1));
        mCtvWeekDay2.setText(getWeekDay(calendar2));
        mCtvMonthDay2.setText(getDayMonth(calendar2));
        mCtvWeekDay3.setText(getWeekDay(calendar3));
        mCtvMonthDay3.setText(getDayMonth(calendar3));
    }

    /**
     * Clears both views of every tab, then checks the chosen pair and reports its day. A value of
     * -1 leaves the state untouched, and any other value outside 0 to 2 leaves all tabs unchecked
     * with no callback.
     */
    private void checkDate(int position) {
        if (position == -1) return;
        mCtvWeekDay1.setChecked(false);
        mCtvMonthDay1.setChecked(false);
        mCtvWeekDay2.setChecked(false);
        mCtvMonthDay2.setChecked(false);
        mCtvWeekDay3.setChecked(false);
        mCtvMonthDay3.setChecked(false);
        switch (position) {
            case 0:
                mCtvWeekDay1.setChecked(true);
                mCtvMonthDay1.setChecked(true);
                if (listener != null) listener.onSelectedDate(calendar1);
                break;
            case 1:
                mCtvWeekDay2.setChecked(true);
                mCtvMonthDay2.setChecked(true);
                if (listener != null) listener.onSelectedDate(calendar2);
                break;
            case 2:
                mCtvWeekDay3.setChecked(true);
                mCtvMonthDay3.setChecked(true);
                if (listener != null) listener.onSelectedDate(calendar3);
                break;
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Monday reads
     * weekDays[1].
     */
    private String getWeekDay(Calendar calendar) {
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        return weekDays[week - 1];
    }

    private String getMonthDay(Calendar calendar) {
        return StringFormatter.instance().toDate(calendar.getTime()).substring(5);
    }

    /**
     * The label text comes from StringFormatter.toDayMonth applied to the day's Date.
     */
    private String getDayMonth(Calendar calendar) {
        return StringFormatter.instance().toDayMonth(calendar.getTime());
    }


    public interface OnSelectedDateListener {
        void onSelectedDate(Calendar calendar);
    }

}
