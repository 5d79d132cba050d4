/*
 * Keeps a growing list of news-flash items for a RecyclerView and draws each one as a time, a
 * title and connecting lines, grouped by calendar day. Each item's ctime string is read as epoch
 * milliseconds. The adapter compares the yyyy-MM-dd part of neighbouring items to decide where a
 * day header appears and where the line breaks. The fragment feeds pages in through replaceData
 * and addData and gets the next page's cursor from getLastDataItemTime.
 */
package gw.com.android.ui.news;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity;
import gw.com.android.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.StringFormatter;

public class FlashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity mContext;
    private DataItemResult mArray;
    private String format = "yyyy-MM-dd HH:mm:ss";
    // week
    private String[] weekDays;

    public FlashAdapter(BaseActivity context) {
        mContext = context;
        mArray = new DataItemResult();
        // This is the same Sunday-first array of seven entries that the date strip uses, and it is
        // indexed the same way.
        weekDays = mContext.getResources().getStringArray(R.array.home_calendar_week);
    }

    /**
     * Appends the items, then redraws the whole list.
     */
    public void addData(DataItemResult array) {
        mArray.appendItems(array);
        notifyDataSetChanged();
    }

    public void replaceData(DataItemResult array) {
        mArray.clear();
        mArray.appendItems(array);
        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside 0 to count minus 1 instead of throwing.
     */
    public DataItemDetail getItem(int position) {
        if (mArray != null && position >= 0 && mArray.getDataCount() > position)
            return mArray.getItem(position);
        return null;
    }

    /**
     * Needs at least one item. Returns the last item's ctime, or 0 when that ctime is empty, and
     * the fragment sends this back as the start point for the next page.
     */
    public long getLastDataItemTime() {
        int lastPosition = getItemCount() - 1;
        DataItemDetail dataItemDetail = getItem(lastPosition);
        String ctime = dataItemDetail.getString("ctime");
        long lastTime = 0;
        if (!TextUtils.isEmpty(ctime)) lastTime = Long.valueOf(ctime);
        return lastTime;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = mContext.getLayoutInflater();
        return new SimpleViewHolder(inflater.inflate(R.layout.item_flash, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        final DataItemDetail detail = getItem(position);
        if (detail == null) return;
        // An empty ctime ends binding here, before any text is set.
        String ctime = detail.getString("ctime");
        if (TextUtils.isEmpty(ctime)) return;
        Date date = new Date(Long.valueOf(ctime));
        // Full date-time string; only its first ten characters, the day part, are compared below.
        String currentDate = DateUtil.getCurrentDate(format, date);
        String title = detail.getString("title");
        simpleViewHolder.mTvMessage.setText(TextUtils.isEmpty(title) ? "" : title);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String day = StringFormatter.instance().toDate(date);
        simpleViewHolder.mTvTime.setText(StringFormatter.instance().toTime(date));
        // bottom line
        String nextItemDate = getNextItemDate(position);
        // The bottom line stays when this is the last row or the next row is on the same day, and
        // it hides when the next row starts a new day; a next item without ctime also gives null
        // here.
        if (nextItemDate == null || currentDate.startsWith(nextItemDate)) {
            simpleViewHolder.mTvLineBottom.setVisibility(View.VISIBLE);
        } else {
            simpleViewHolder.mTvLineBottom.setVisibility(View.INVISIBLE);
        }

        // top line
        String previousItemDate = getPreviousItemDate(position);
        // Example: rows at 09:00 and 08:00 on one day, then 23:00 on the day before. Row 0 shows
        // the date header, row 1 hides it and shows its top line, and row 2 shows a header again
        // because the row above is on another day.
        if (position != 0 && (previousItemDate == null || currentDate.startsWith(previousItemDate))) {
            simpleViewHolder.mTvDate.setVisibility(View.GONE);
            simpleViewHolder.mTvLineTop.setVisibility(View.VISIBLE);
        } else {
            simpleViewHolder.mTvLineTop.setVisibility(View.INVISIBLE);
            simpleViewHolder.mTvDate.setVisibility(View.VISIBLE);
            // The header reads the formatted date followed by the weekday name.
            day += " " + getWeekDay(calendar);
            simpleViewHolder.mTvDate.setText(day);
        }
    }

    /**
     * Returns the day part of the item above, or null for position 0 or when that item's ctime is
     * empty.
     */
    private String getPreviousItemDate(final int position) {
        String date = null;
        if (position <= 0) return date;
        DataItemDetail detail = getItem(position - 1);
        String ctime = detail.getString("ctime");
        if (TextUtils.isEmpty(ctime)) return date;
        Date dt = new Date(Long.valueOf(ctime));
        String itemDate = DateUtil.getCurrentDate(format, dt);
        if (detail != null && itemDate != null && itemDate.length() > 10) {
            date = itemDate.substring(0, 10);
        }
        return date;
    }

    /**
     * Works like getPreviousItemDate for the item below, and returns null past the end of the
     * list.
     */
    private String getNextItemDate(final int position) {
        String date = null;
        DataItemDetail detail = getItem(position + 1);
        if (detail == null) return date;
        String ctime = detail.getString("ctime");
        if (TextUtils.isEmpty(ctime)) return date;
        Date dt = new Date(Long.valueOf(ctime));
        String itemDate = DateUtil.getCurrentDate(format, dt);
        if (detail != null && itemDate != null && itemDate.length() > 10) {
            date = itemDate.substring(0, 10);
        }
        return date;
    }

    @Override
    public int getItemCount() {
        return (mArray == null) ? 0 : mArray.getDataCount();
    }


    private String getWeekDay(Calendar calendar) {
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        return weekDays[week - 1];
    }


    /**
     * Looks up the row's views once per inflated item_flash layout.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTime;
        private TextView mTvDate;
        private TextView mTvMessage;
        private View mTvLineTop, mTvLineBottom;

        SimpleViewHolder(final View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            mTvLineTop = itemView.findViewById(R.id.tv_line_top);
            mTvLineBottom = itemView.findViewById(R.id.tv_line_bottom);
        }
    }
}
