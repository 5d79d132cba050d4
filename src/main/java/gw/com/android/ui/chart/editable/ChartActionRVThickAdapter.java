/*
 * Binds line style action items like the chart action adapter, but treats the first cell as an
 * on/off dotted toggle. Position 0 is highlighted by mDotted alone, and every other cell is
 * highlighted when its position equals colorIndex. dotted and initAction repaint the list
 * themselves, while setColorIndex leaves the refresh to the caller.
 */
package gw.com.android.ui.chart.editable;

import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvino.chart.output.utils.ChartConfig;

import fx.com.android.R;

import java.util.List;

import www.com.library.util.ScreenUtils;

/**
 * Description:图表 粗线 设置 的适配器
 */

public class ChartActionRVThickAdapter extends BaseQuickAdapter<ChartSettingConfig, BaseViewHolder> {

    /**
     * Position of the highlighted cell among positions 1 and up; -1 highlights none.
     */
    private int colorIndex = -1;
    /**
     * Dotted toggle state shown on cell 0 and read back through isDotted.
     */
    private boolean mDotted = false;
    /**
     * Fixed at construction like the orientation flag below, so a new adapter is needed to pick up
     * a change.
     */
    private final boolean isNight = ChartConfig.instance().isNightOn();
    private final boolean isScreenPort = ChartConfig.instance().isScreenPort();

    public ChartActionRVThickAdapter(int layoutResId, List<ChartSettingConfig> data) {
        super(layoutResId, data);
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    /**
     * Clears both the highlight and the dotted state, then repaints every cell.
     */
    public void initAction() {
        colorIndex = -1;
        mDotted = false;
        notifyDataSetChanged();
    }

    public void dotted(boolean bDotted) {
        mDotted = bDotted;
        notifyDataSetChanged();
    }

    public boolean isDotted() {
        return mDotted;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartSettingConfig item) {
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.tv_item_chart_action).getLayoutParams();
        if (isScreenPort) {
            int item_number = 4;
            if (getItemCount() <= 4) {
                item_number = getItemCount();
            }
            // Example: a screen 1080 px wide with 8 items gives 1080 / 4 = 270 px cells, four
            // visible at a time; 2 items give 540 px each.
            layoutParams.width = ScreenUtils.getScreenWidth(mContext) / item_number;
        } else {
            int item_number = getItemCount() + 1;
            // Example: a screen 1080 px high with 7 items gives 1080 / 8 = 135 px cells.
            layoutParams.width = ScreenUtils.getScreenHeight(mContext) / item_number;
            helper.getView(R.id.tv_item_chart_action).setLayoutParams(layoutParams);
        }

        helper.getView(R.id.tv_item_chart_action).setLayoutParams(layoutParams);
        helper.setText(R.id.tv_item_chart_action, item.getName());
        helper.setImageResource(R.id.iv_item_chart_action, item.getResouce());
        ImageView imgview = helper.getView(R.id.iv_item_chart_action);

        // Cell 0 is checked first, so it never takes the colorIndex highlight, even when
        // colorIndex is 0.
        if (helper.getPosition() == 0) {
            if (mDotted) {
                helper.setTextColor(R.id.tv_item_chart_action, mContext.getResources().getColor(R.color.color_0A95FF));
                updateImage(imgview, mContext.getResources().getColor(R.color.color_0A95FF), PorterDuff.Mode.SRC_IN);
            } else {
                if (isNight) {
                    helper.setTextColor(R.id.tv_item_chart_action, mContext.getResources().getColor(R.color.color_e));
                    updateImage(imgview, mContext.getResources().getColor(R.color.color_e), PorterDuff.Mode.SRC_IN);
                } else {
                    helper.setTextColor(R.id.tv_item_chart_action, mContext.getResources().getColor(R.color.color_333333));
                    updateImage(imgview, mContext.getResources().getColor(R.color.color_333333), PorterDuff.Mode.SRC_IN);
                }
            }
        } else if (colorIndex == helper.getPosition()) {
            helper.setTextColor(R.id.tv_item_chart_action, mContext.getResources().getColor(R.color.color_0A95FF));
            updateImage(imgview, mContext.getResources().getColor(R.color.color_0A95FF), PorterDuff.Mode.SRC_IN);
        } else {
            if (isNight) {
                helper.setTextColor(R.id.tv_item_chart_action, mContext.getResources().getColor(R.color.color_e));
                updateImage(imgview, mContext.getResources().getColor(R.color.color_e), PorterDuff.Mode.SRC_IN);
            } else {
                helper.setTextColor(R.id.tv_item_chart_action, mContext.getResources().getColor(R.color.color_333333));
                updateImage(imgview, mContext.getResources().getColor(R.color.color_333333), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * SRC_IN keeps the icon's shape and replaces its colours with the given one.
     */
    private void updateImage(ImageView view, int color, PorterDuff.Mode mode) {
        view.setColorFilter(color, mode);
    }
}
