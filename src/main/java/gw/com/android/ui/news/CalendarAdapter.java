/*
 * Binds finance-calendar entries to a RecyclerView using one of three row layouts. getItemViewType
 * asks each CalendarData whether it is data, an event or a vacation, and onCreateViewHolder
 * inflates the matching layout into a holder. onBindViewHolder then picks the bind method by the
 * holder's class. The caller owns the entry list and swaps it whole through updateData. Data and
 * event rows share the same time and rating handling; vacation rows show only the event text and a
 * country flag.
 */
package gw.com.android.ui.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.net.CalendarDataParse.CalendarData;
import gw.com.android.utils.CalendarUtils;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.DateUtil;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. They only
     * need to be distinct from each other. Type 0, which the base class returns for items of no
     * known kind, falls to the default branch and gets the data layout.
     */
    private static final int VIEW_TYPE_DATA = 3;
    private static final int VIEW_TYPE_EVENT = 1;
    private static final int VIEW_TYPE_VACATION = 2;

    private Context mContext;
    /**
     * The list passed to updateData, held as the same reference; null means zero rows.
     */
    private List<CalendarData> mDataList;

    CalendarAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the whole row set, and notifyDataSetChanged rebinds every visible row. A caller may
     * pass a filtered list, or null for zero rows, at any time.
     */
    public void updateData(List<CalendarData> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Every type code, including the default 0, yields a holder; unknown codes get the data
        // layout.
        switch (viewType) {
            case VIEW_TYPE_DATA:
                viewHolder = new DataViewHolder(View.inflate(mContext, R.layout.item_calendar_data, null));
                break;
            case VIEW_TYPE_EVENT:
                viewHolder = new EventViewHolder(View.inflate(mContext, R.layout.item_calendar_event, null));
                break;
            case VIEW_TYPE_VACATION:
                viewHolder = new VacationViewHolder(View.inflate(mContext, R.layout.item_calendar_vacation, null));
                break;
            default:
                viewHolder = new DataViewHolder(View.inflate(mContext, R.layout.item_calendar_data, null));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getItem returns null past the end of the list. Dispatching on the holder's class keeps
        // the bind method matched to the layout built in onCreateViewHolder.
        CalendarData data = getItem(position);
        if (holder instanceof DataViewHolder) {
            bindDataItem((DataViewHolder) holder, data);
        } else if (holder instanceof EventViewHolder) {
            bindEventItem((EventViewHolder) holder, data);
        } else if (holder instanceof VacationViewHolder) {
            bindVacationItem((VacationViewHolder) holder, data);
        }
    }

    private void bindDataItem(DataViewHolder holder, CalendarData data) {
        // Null entries get the default type from getItemViewType, land in a data holder and are
        // skipped here.
        if (data == null) return;
        // Only the last five characters of DateUtil.stampToDate's result are shown, so a result
        // ending in "08:30" shows "08:30". An empty stamp, a null result or a result shorter than
        // five characters shows "00:00".
        if (TextUtils.isEmpty(data.ctime)) {
            holder.mTvTime.setText("00:00");
        } else {
            String time = DateUtil.stampToDate(data.ctime);
            if (time != null && time.length() >= 5) {
                time = time.substring(time.length() - 5, time.length());
                holder.mTvTime.setText(time);
            } else {
                holder.mTvTime.setText("00:00");
            }
        }
        // The rating bar follows the same rule as in bindEventItem below.
        if (TextUtils.isEmpty(data.importance)) {
            holder.mRateBar.setVisibility(View.GONE);
        } else {
            holder.mRateBar.setRating(Integer.parseInt(data.importance));
            holder.mRateBar.setVisibility(View.VISIBLE);
        }
        // The published-value color is reset on every bind, so a recycled row starts from the
        // theme's idle color.
        holder.mTvPubValue.setTextColor(ColorThemeUtil.instance().IdleColor);
        holder.mTvMessage.setText(data.event);
        // Only an empty string becomes "--"; null is passed to setText unchanged. For example,
        // previous "" shows "--" and previous "1.2" shows "1.2".
        holder.mTvLastValue.setText("".equals(data.previous) ? "--" : data.previous );
        holder.mTvPreValue.setText("".equals(data.forecast) ? "--" : data.forecast);
        holder.mTvPubValue.setText("".equals(data.actual) ? "--" : data.actual);
        holder.mIvCountry.setImageResource(CalendarUtils.getIcFlagByName(data.country));
    }

    /**
     * Event rows get the same time text and rating as data rows, but no value columns. There is no
     * null check here; getItemViewType gives this type only to non-null entries.
     */
    private void bindEventItem(EventViewHolder holder, CalendarData data) {
        if (TextUtils.isEmpty(data.ctime)) {
            holder.mTvTime.setText("00:00");
        } else {
            String time = DateUtil.stampToDate(data.ctime);
            if (time != null && time.length() >= 5) {
                time = time.substring(time.length() - 5, time.length());
                holder.mTvTime.setText(time);
            } else {
                holder.mTvTime.setText("00:00");
            }
        }
        // Importance must parse as an integer when present. An empty or null value hides the bar.
        // Visibility is set in both branches because a recycled holder may have hidden the bar.
        if (TextUtils.isEmpty(data.importance)) {
            holder.mRateBar.setVisibility(View.GONE);
        } else {
            holder.mRateBar.setRating(Integer.parseInt(data.importance));
            holder.mRateBar.setVisibility(View.VISIBLE);
        }
        holder.mTvMessage.setText(data.event);
        holder.mIvCountry.setImageResource(CalendarUtils.getIcFlagByName(data.country));
    }

    /**
     * The same non-null rule holds here, since getItemViewType gives the vacation type only to
     * non-null entries.
     */
    private void bindVacationItem(VacationViewHolder holder, CalendarData data) {
        holder.mTvMessage.setText(data.event);
        holder.mIvCountry.setImageResource(CalendarUtils.getIcFlagByName(data.country));
    }

    private void parseProfitable(TextView mTvDiscription, TextView mTvPubValue, String profitable) {
        if (!TextUtils.isEmpty(profitable)) {
            if (profitable.contains("利多")) {
                mTvDiscription.setTextColor(0xfffd383f);
                mTvPubValue.setTextColor(0xfffd383f);
            } else if (profitable.contains("利空")) {
                mTvDiscription.setTextColor(0xff2bbb72);
                mTvPubValue.setTextColor(0xff2bbb72);
            } else {
                mTvDiscription.setTextColor(0xffadb2bb);
                mTvPubValue.setTextColor(0xff000000);
            }
        }
        mTvDiscription.setText(profitable);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public CalendarData getItem(int position) {
        // Positions at or past the end return null, which getItemViewType and bindDataItem treat
        // as no data.
        if (mDataList == null || mDataList.size() <= position) return null;
        return mDataList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Kinds are tested in the order data, event, vacation, so an entry that reports more than
        // one kind is shown as data. Out-of-range positions, null entries and entries of no kind
        // fall to the base class, whose type 0 gets the data layout.
        if (position >= 0 && position < getItemCount()) {
            CalendarData data = getItem(position);
            if (data != null) {
                if (data.isFinanceData()) {
                    return VIEW_TYPE_DATA;
                } else if (data.isFinanceEvent()) {
                    return VIEW_TYPE_EVENT;
                } else if (data.isFinanceVacation()) {
                    return VIEW_TYPE_VACATION;
                }
            }
        }
        return super.getItemViewType(position);
    }

    public static class VacationViewHolder extends RecyclerView.ViewHolder {

        private RatingBar mRate;
        private TextView mTvTime;
        private TextView mTvDiscription;
        private TextView mTvMessage;
        private ImageView mIvCountry;

        VacationViewHolder(final View view) {
            super(view);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvDiscription = (TextView) view.findViewById(R.id.tv_description);
            mRate = (RatingBar) view.findViewById(R.id.rate);
            mTvMessage = (TextView) view.findViewById(R.id.tv_message);
            mIvCountry = (ImageView) view.findViewById(R.id.iv_country);
        }
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {

        private RatingBar mRateBar;
        private TextView mTvTime;
        private TextView mTvDiscription;
        private TextView mTvMessage;
        private ImageView mIvCountry;

        EventViewHolder(final View view) {
            super(view);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvDiscription = (TextView) view.findViewById(R.id.tv_description);
            // The data and event layouts both keep their rating bar under rate13; the vacation
            // holder looks its bar up under rate.
            mRateBar = (RatingBar) view.findViewById(R.id.rate13);
            mTvMessage = (TextView) view.findViewById(R.id.tv_message);
            mIvCountry = (ImageView) view.findViewById(R.id.iv_country);
        }
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {

        private RatingBar mRateBar;
        private TextView mTvTime;
        private TextView mTvDiscription;
        private TextView mTvMessage;
        private TextView mTvLastValue;
        private TextView mTvPreValue;
        private TextView mTvPubValue;
        private RelativeLayout mRlItemBackground;
        private ImageView mIvCountry;

        DataViewHolder(final View view) {
            super(view);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvDiscription = (TextView) view.findViewById(R.id.tv_description);
            mRateBar = (RatingBar) view.findViewById(R.id.rate13);
            mTvMessage = (TextView) view.findViewById(R.id.tv_message);
            mTvLastValue = (TextView) view.findViewById(R.id.tv_last_value);
            mTvPreValue = (TextView) view.findViewById(R.id.tv_pre_value);
            mTvPubValue = (TextView) view.findViewById(R.id.tv_pub_value);
            mRlItemBackground = (RelativeLayout) view.findViewById(R.id.rl_item_back);
            mIvCountry = (ImageView) view.findViewById(R.id.iv_country);
        }
    }

}
