/*
 * Wraps a list of chart setting configs; getDatas returns that same list, not a copy.
 */
package gw.com.android.ui.chart.editable;

import java.util.List;

/**
 * Description: 图表配置文件封装类
 */
public class ChartConfigArray {

    List<ChartSettingConfig> datas;

    public ChartConfigArray(List<ChartSettingConfig> datas) {
        this.datas = datas;
    }

    public List<ChartSettingConfig> getDatas() {
        return datas;
    }
}
