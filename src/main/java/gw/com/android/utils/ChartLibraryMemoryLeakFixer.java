package gw.com.android.utils;

import com.velvino.chart.output.customer.editable.PathCalculateUtils;

/**
 * 图表销毁后释放图表库静态持有的图表对象
 */
public final class ChartLibraryMemoryLeakFixer {
    private ChartLibraryMemoryLeakFixer() {
    }

    /** Drops the chart handlers and minute data PathCalculateUtils keeps statically from the last init. */
    public static void fix() {
        PathCalculateUtils.setTransformer(null);
        PathCalculateUtils.setViewPortHandler(null);
        PathCalculateUtils.setMinuteHelper(null);
    }
}
