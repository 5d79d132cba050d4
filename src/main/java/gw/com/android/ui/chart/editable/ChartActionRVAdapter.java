/*
 * Binds chart editing action items to a row of cells, each showing the item's name and icon. Cell
 * width is derived in convert from the screen size and the item count. One cell, chosen by
 * colorIndex, is tinted highlight blue in both text and icon, while the rest take the night or day
 * colour fixed when the adapter was built.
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
 * Description:图表编辑的适配器
 */

public class ChartActionRVAdapter extends BaseQuickAdapter<ChartSettingConfig, BaseViewHolder> {

    /**
     * Position of the highlighted cell; -1 matches no position, so nothing is highlighted.
     */
    private int colorIndex = -1;
    /**
     * Captured once at construction, so a later night mode switch shows only in a new adapter.
     */
    private final boolean isNight = ChartConfig.instance().isNightOn();
    private final boolean isScreenPort = ChartConfig.instance().isScreenPort();

    public ChartActionRVAdapter(int layoutResId, List<ChartSettingConfig> data) {
        super(layoutResId, data);
    }

    /**
     * Does not refresh the list; the new highlight appears only after a notify call or a rebind.
     */
    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void initAction() {
        colorIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartSettingConfig item) {
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.tv_item_chart_action).getLayoutParams();
        if (isScreenPort) {
            int item_number = 4;
            if (getItemCount() <= 4) {
                item_number = getItemCount();
            }
            // Example: a screen 1080 px wide with 6 items gives 1080 / 4 = 270 px cells, so the
            // row scrolls; with 3 items it gives 1080 / 3 = 360 px, filling the width.
            layoutParams.width = ScreenUtils.getScreenWidth(mContext) / item_number;
            helper.getView(R.id.tv_item_chart_action).setLayoutParams(layoutParams);
        } else {
            // Landscape divides the screen height by one more than the count, e.g. 1080 / (5 + 1)
            // = 180 px per cell for 5 items.
            int item_number = getItemCount() + 1;
            layoutParams.width = ScreenUtils.getScreenHeight(mContext) / item_number;
            helper.getView(R.id.tv_item_chart_action).setLayoutParams(layoutParams);
        }
        helper.setText(R.id.tv_item_chart_action, item.getName());
        helper.setImageResource(R.id.iv_item_chart_action, item.getResouce());
        ImageView imgview = helper.getView(R.id.iv_item_chart_action);
        // The same colour tints the label and, through SRC_IN, replaces the icon's colours while
        // keeping its shape.
        if (colorIndex == helper.getPosition()) {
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

    private void updateImage(ImageView view, int color, PorterDuff.Mode mode) {
        view.setColorFilter(color, mode);
    }
}
