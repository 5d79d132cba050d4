package gw.com.android.ui.chart.ChartUtils;

///数据操作标志
public class ChartOperateName {

    /**
     * These are the status codes for ChartDataHelper.setMappingViceChartStatus. 0 toggles the
     * saved state; 1, 2 and any other code keep it.
     */
    public static final int RESET_AXIS_BY_SETTING = 0;
    public static final int RESET_AXIS_BY_CHANGE_PRODUCT_OR_PERIOD = 1;
    public static final int RESET_AXIS_NOTHING = 2;

    public static final int TRIGGER_BY_SELF = 0;
    public static final int TRIGGER_WITH_OTHER = 1;
}
