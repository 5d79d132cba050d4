/*
 * Lists the drawing tools for chart editing, each pairing a name string resource, an integer type
 * code and an icon. The type codes are declared as constants after the list, but they are
 * compile-time constants, so the qualified references in the list are inlined and carry their real
 * values. The setters change the shared enum constant, so any change is seen by every user of that
 * constant for the rest of the process.
 */
package gw.com.android.ui.chart.editable;

import fx.com.android.R;

/**
 * Description:图表编辑 路径设置常用属性
 */
public enum ChartPathConfig {

    LINE_HORIZONTAL(R.string.chart_action_line_horizontal, ChartPathConfig.CHART_SETTING_TYPE_LINE_HORIZONTAL, R.mipmap.a_chart_line_horizontal),
    LINE_VERTICAL(R.string.chart_action_line_vertical, ChartPathConfig.CHART_SETTING_TYPE_LINE_VERTICAL, R.mipmap.a_chart_line_vertical),
    LINE_STRAIGHT(R.string.chart_action_line_straight, ChartPathConfig.CHART_SETTING_TYPE_LINE_STRAIGHT, R.mipmap.a_chart_line_segment),
    LINE_TREND(R.string.chart_action_line_trend, ChartPathConfig.CHART_SETTING_TYPE_LINE_TREND, R.mipmap.a_chart_line_trend),
    LINE_PARALLEL(R.string.chart_action_line_parallel, ChartPathConfig.CHART_SETTING_TYPE_LINE_PARALLEL, R.mipmap.a_chart_line_parallel),
    LINE_FIBONACCI(R.string.chart_action_line_fibonacci, ChartPathConfig.CHART_SETTING_TYPE_LINE_FIBONACCI, R.mipmap.a_chart_line_fibonacci),
    LINE_FIBONACCI_EXPAND(R.string.chart_action_line_fibonacci_expand, ChartPathConfig.CHART_SETTING_TYPE_LINE_FIBONACCI_EXPAND, R.mipmap.g_lines_w),
    SHAPE_RECTANGLE(R.string.chart_action_shape_rectangle, ChartPathConfig.CHART_SETTING_TYPE_SHAPE_RECTANGLE, R.mipmap.a_chart_shape_rectangle),
    SHAPE_CIRCULAR(R.string.chart_action_shape_circular, ChartPathConfig.CHART_SETTING_TYPE_SHAPE_CIRCULAR, R.mipmap.a_chart_shape_ellipse),
    SHAPE_ARROW(R.string.chart_action_shape_arrow, ChartPathConfig.CHART_SETTING_TYPE_SHAPE_ARROW, R.mipmap.a_chart_shape_arrow);

    /**
     * Each code is distinct, so a type code leads back to a single tool.
     */
    public static final int CHART_SETTING_TYPE_LINE_HORIZONTAL = 12;
    public static final int CHART_SETTING_TYPE_LINE_VERTICAL = 13;
    public static final int CHART_SETTING_TYPE_LINE_STRAIGHT = 14;
    public static final int CHART_SETTING_TYPE_LINE_TREND = 15;
    public static final int CHART_SETTING_TYPE_LINE_PARALLEL = 16;
    public static final int CHART_SETTING_TYPE_LINE_FIBONACCI = 17;
    public static final int CHART_SETTING_TYPE_LINE_FIBONACCI_EXPAND = 18;
    public static final int CHART_SETTING_TYPE_LINE_REGRESSION_CHANNEL = 19;
    public static final int CHART_SETTING_TYPE_SHAPE_RECTANGLE = 21;
    public static final int CHART_SETTING_TYPE_SHAPE_CIRCULAR = 22;
    public static final int CHART_SETTING_TYPE_SHAPE_ARROW = 23;


    /**
     * Package-private and mutable, so code in this package can change them without going through
     * the setters.
     */
    int name;
    int type;
    int resouce;

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResouce() {
        return resouce;
    }

    public void setResouce(int resouce) {
        this.resouce = resouce;
    }

    /**
     * Enum constructors are implicitly private, so these values come only from the list above
     * until a setter changes them.
     */
    ChartPathConfig(int name, int type, int resouce) {
        this.name = name;
        this.type = type;
        this.resouce = resouce;
    }
}
