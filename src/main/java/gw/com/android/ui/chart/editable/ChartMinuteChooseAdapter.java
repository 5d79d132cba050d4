/*
 * Binds chart periods to a selectable list. Each row gets a fixed title from its period ID, and a
 * selected period gets highlight blue text and a visible indicator. Unselected rows hide the
 * indicator and use the night or day text colour, and setNight changes that mode and repaints
 * every row.
 */
package gw.com.android.ui.chart.editable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.Periodicity;

import fx.com.android.R;

import java.util.List;

/**
 * Description: 周期分钟选择
 */
public class ChartMinuteChooseAdapter extends BaseQuickAdapter<Periodicity, BaseViewHolder> {

    /**
     * Starts from the chart config but, unlike the action adapters, can be changed later through
     * setNight.
     */
    boolean isNight = ChartConfig.instance().isNightOn();

    public ChartMinuteChooseAdapter(int layoutResId, List<Periodicity> data) {
        super(layoutResId, data);
    }

    public void setNight(boolean night) {
        isNight = night;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Periodicity item) {
        // Both branches set the indicator, because a recycled row may still show it from an
        // earlier item.
        if (item.isSeleted()) {
            helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.color_0A95FF));
            helper.setVisible(R.id.item_indicator, true);
        } else {
            if (isNight) {
                helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.color_e));
            } else {
                helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.color_text));
            }
            helper.setVisible(R.id.item_indicator, false);
        }
        // IDs 0 to 10 each map to one title; any other ID sets no text, so the row keeps whatever
        // title its view last had.
        switch (item.periodID()) {
            case 0:
                helper.setText(R.id.item_title, R.string.chart_period_1_mins);
                break;
            case 1:
                helper.setText(R.id.item_title, R.string.chart_period_5_mins);
                break;
            case 2:
                helper.setText(R.id.item_title, R.string.chart_period_15_mins);
                break;
            case 3:
                helper.setText(R.id.item_title, R.string.chart_period_30_mins);
                break;
            case 4:
                helper.setText(R.id.item_title, R.string.chart_period_60_mins);
                break;
            case 5:
                helper.setText(R.id.item_title, R.string.chart_period_2_hours);
                break;
            case 6:
                helper.setText(R.id.item_title, R.string.chart_period_4_hours);
                break;
            case 7:
                helper.setText(R.id.item_title, R.string.chart_period_day);
                break;
            case 8:
                helper.setText(R.id.item_title, R.string.chart_period_week);
                break;
            case 9:
                helper.setText(R.id.item_title, R.string.chart_period_month);
                break;
            case 10:
                helper.setText(R.id.item_title, R.string.chart_type_time);
                break;
        }
    }
}
