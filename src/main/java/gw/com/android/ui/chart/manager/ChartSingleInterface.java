/*
 * Controller contract similar to ChartInterface but for a main chart with a single sub chart.
 * Updates carry only two indicator models, and the per-indicator refresh picks its chart with a
 * boolean instead of a slot number.
 */
package gw.com.android.ui.chart.manager;

import com.velvino.chart.output.bean.DataParse;
import com.velvino.chart.output.bean.KLineBean;
import com.velvino.chart.output.utils.GTTIndicatorsModel;

public interface ChartSingleInterface {
    void addDataToFoot(KLineBean kLineBean, GTTIndicatorsModel mIndicatorsModel, GTTIndicatorsModel mViceIndicatorsModel);
    void addMaxMinValue();
    void refreshCandleData();
    void refreshData(DataParse dataModel);

    /**
     * isSuperIndicator chooses between the main chart and the single sub chart.
     */
    void refreshData(GTTIndicatorsModel mIndicatorsModel, boolean isSuperIndicator);

    void refreshFootData(KLineBean kLineBean, GTTIndicatorsModel mIndicatorsModel, GTTIndicatorsModel mViceIndicatorsModel);
    void refreshProductDecimalNum(int num);

    void setProductDecimalNum(int num);
    void setStartTime(int time);
}
