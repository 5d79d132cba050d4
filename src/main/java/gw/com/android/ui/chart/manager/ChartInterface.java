/*
 * Contract for the controller that draws a main chart and two sub charts. It covers full reloads
 * from a DataParse, appending or updating the newest bar together with all three indicator models,
 * redrawing one indicator, and setting the price digit count. ChartKViewImp obtains one from
 * CandleControl.Build.
 */
package gw.com.android.ui.chart.manager;

import com.velvino.chart.output.bean.DataParse;
import com.velvino.chart.output.bean.KLineBean;
import com.velvino.chart.output.utils.GTTIndicatorsModel;

public interface ChartInterface {
    void addDataToFoot(KLineBean kLineBean, GTTIndicatorsModel mIndicatorsModel, GTTIndicatorsModel mViceIndicatorsModel,GTTIndicatorsModel mViceIndicatorsModel2);
    void addMaxMinValue();
    void refreshCandleData();
    void refreshData(DataParse dataModel);

    /**
     * As ChartKViewImp calls it, num picks the chart: 0 for the main indicator (with
     * isSuperIndicator true), 1 for the first sub chart and 2 for the second.
     */
    void refreshData(GTTIndicatorsModel mIndicatorsModel, boolean isSuperIndicator, int num);

    // 转换指标时重绘
    void refreshDataForToggleMainIndicator(DataParse dataModel);

    void refreshFootData(KLineBean kLineBean, GTTIndicatorsModel mIndicatorsModel, GTTIndicatorsModel mViceIndicatorsModel,GTTIndicatorsModel mViceIndicatorsModel2);
    void refreshProductDecimalNum(int num);

    void setProductDecimalNum(int num);
    void setStartTime(int time);

    void highlightIfNeeded();
    void setHideMainIndicator(boolean hide);
}
