/*
 * Binds calendar rows that show a country flag, an event text, an importance rating and previous,
 * forecast and actual values. Three item types are registered, and all of them use the same row
 * layout. convert sends every row, whatever its type, to bindDataItem. That method reads only the
 * given CalendarData, so no state is shared between rows.
 */
package gw.com.android.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fx.com.android.R;

import gw.com.android.net.CalendarDataParse.CalendarData;
import gw.com.android.utils.CalendarUtils;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.DateUtil;

import java.util.List;

/**
 * @description: 财经日历
 */

public class HomeCalendarAdapter extends BaseMultiItemQuickAdapter<CalendarData, BaseViewHolder> {
    /**
     * Type values for the multi-type adapter, which picks the row layout registered for each
     * item's type.
     */
    private static final int VIEW_TYPE_EVENT = 1;
    private static final int VIEW_TYPE_VACATION = 2;
    private static final int VIEW_TYPE_DATA = 3;


    /**
     * Every type maps to the same layout, so each view id that bindDataItem looks up exists in
     * every row.
     */
    public HomeCalendarAdapter(List<CalendarData> data) {
        super(data);
        addItemType(VIEW_TYPE_EVENT, R.layout.item_calendar_home_data);
        addItemType(VIEW_TYPE_VACATION, R.layout.item_calendar_home_data);
        addItemType(VIEW_TYPE_DATA, R.layout.item_calendar_home_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarData item) {
        // The holder carries the type the adapter assigned when it created the row for this item.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case VIEW_TYPE_EVENT: {
                bindDataItem(helper, item);
                break;
            }

            case VIEW_TYPE_VACATION: {
                bindDataItem(helper, item);
                break;
            }

            case VIEW_TYPE_DATA: {
                bindDataItem(helper, item);
                break;
            }
            // Any unlisted type value is bound the same way as the three known types.
            default:
                bindDataItem(helper, item);
                break;
        }
    }

    private void bindDataItem(BaseViewHolder helper, CalendarData data) {
        helper.setImageResource(R.id.iv_country, CalendarUtils.getIcFlagByName(data.country));
        helper.setText(R.id.tv_message, data.event);
        RatingBar rbStar = helper.getView(R.id.rate13);
        // A null or empty importance hides the stars. Any other value must be a whole-number
        // string: "3" sets a rating of 3, while "2.5" makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(data.importance)) {
            rbStar.setVisibility(View.GONE);
        } else {
            rbStar.setRating(Integer.parseInt(data.importance));
            rbStar.setVisibility(View.VISIBLE);
        }
        // The actual-value colour is reset to the theme's idle colour each time a row is bound.
        helper.setTextColor(R.id.tv_pub_value, ColorThemeUtil.instance().IdleColor);
        // Only an exact empty string becomes "--"; a null value is passed to setText unchanged.
        // The actual value uses the same test written the other way round.
        helper.setText(R.id.tv_last_value, "".equals(data.previous) ? "--" : data.previous);
        helper.setText(R.id.tv_pre_value, "".equals(data.forecast) ? "--" : data.forecast);
        helper.setText(R.id.tv_pub_value, !"".equals(data.actual) ? data.actual : "--");
    }

    private void bindVacationItem(BaseViewHolder helper, CalendarData data) {
        helper.setText(R.id.tv_message, data.event);
        helper.setImageResource(R.id.iv_country, CalendarUtils.getIcFlagByName(data.country));
    }

    private void bindEventItem(BaseViewHolder helper, CalendarData data) {
        if (TextUtils.isEmpty(data.ctime)) {
            helper.setText(R.id.tv_time, "00:00");
        } else {
            String date = DateUtil.stampToDate(data.ctime);
            if (date != null && date.length() >= 5) {
                helper.setText(R.id.tv_time, date.substring(date.length() - 5, date.length()));
            } else {
                helper.setText(R.id.tv_time, "00:00");
            }
        }
        RatingBar rbStar = helper.getView(R.id.rate13);
        if (TextUtils.isEmpty(data.importance)) {
            rbStar.setVisibility(View.GONE);
        } else {
            rbStar.setRating(Integer.parseInt(data.importance));
            rbStar.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_message, data.event);
        helper.setImageResource(R.id.iv_country, CalendarUtils.getIcFlagByName(data.country));
    }
}
