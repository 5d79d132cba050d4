/*
 * Describes each chart drawing tool option as three numbers: a string resource id, an int type
 * code and an icon resource id. The five category entries (codes 1 to 5) carry 0 in place of an
 * icon. The tool entries use codes whose tens digit is their category's code: lines are 12 to 18
 * under LINE (1), shapes are 21 to 23 under SHAPE (2), and strokes are 51 to 54 under THICK (5).
 * The static int constants repeat these codes as compile-time values.
 */
package gw.com.android.ui.chart.editable;

import fx.com.android.R;

public enum ChartSettingConfig {
    /**
     * Category entries use 0 for the icon, which is never a valid Android resource id.
     */
    LINE(R.string.chart_action_line,1,0), //直接尺规，分割线
    SHAPE(R.string.chart_action_shape,2,0),  //画矩形，圆形
    TEXT(R.string.chart_action_text,3,0), // 文字
    COLOR(R.string.chart_action_color,4,0), //颜色 取色器
    THICK(R.string.chart_action_thick,5,0),  //画笔粗细
    /**
     * From here on, a tool's code divided by 10 gives its category's code. For example,
     * SHAPE_ARROW has code 23, and 23 / 10 = 2, which is SHAPE.
     */
    LINE_HORIZONTAL(R.string.chart_action_line_horizontal,12,R.mipmap.a_chart_line_horizontal), //直接尺规，分割线  直线
    LINE_VERTICAL(R.string.chart_action_line_vertical,13,R.mipmap.a_chart_line_vertical), //直接尺规，分割线  垂直直线
    LINE_STRAIGHT(R.string.chart_action_line_straight,14,R.mipmap.a_chart_line_segment),  //直线
    LINE_TREND(R.string.chart_action_line_trend,15,R.mipmap.a_chart_line_trend), //趋势线
    LINE_PARALLEL(R.string.chart_action_line_parallel,16,R.mipmap.a_chart_line_parallel), //平行线
    LINE_FIBONACCI(R.string.chart_action_line_fibonacci,17,R.mipmap.a_chart_line_fibonacci), //斐波纳切
    LINE_FIBONACCI_EXPAND(R.string.chart_action_line_fibonacci_expand,18,R.mipmap.g_lines_w), //斐波纳切 扩展
    SHAPE_RECTANGLE(R.string.chart_action_shape_rectangle,21,R.mipmap.a_chart_shape_rectangle), //矩形
    SHAPE_CIRCULAR(R.string.chart_action_shape_circular,22,R.mipmap.a_chart_shape_ellipse),  //圆形
    SHAPE_ARROW(R.string.chart_action_shape_arrow,23,R.mipmap.a_chart_shape_arrow),//箭头
    THICK_DOTTED(R.string.chart_action_thick_dotted,51,R.mipmap.a_chart_thick_dotted), //线段点状
    THICK_THIN(R.string.chart_action_thick_thin,52,R.mipmap.a_chart_thick_thin), //细线
    THICK_CENTER(R.string.chart_action_thick_center,53,R.mipmap.a_chart_thick_center), //中等粗细
    THICK_THICK(R.string.chart_action_thick_thick,54,R.mipmap.a_chart_thick_thick); //粗线
    /**
     * These fields are package-private and mutable. Each enum constant is a single shared
     * instance, so any write is seen by every user of that constant in the process.
     */
    int name;
    int type;
    int resouce;

    /**
     * These are compile-time constants, so they can serve as switch case labels, which getType()
     * results cannot. Keep each value equal to the matching entry's type code.
     */
    public static  final int CHART_SETTING_TYPE_LINE = 1;// 直接尺规，分割线
    public static  final int CHART_SETTING_TYPE_SHAPE = 2;// 画矩形，圆形
    public static  final int CHART_SETTING_TYPE_TEXT = 3;//文字
    public static  final int CHART_SETTING_TYPE_COLOR = 4;//取色器
    public static  final int CHART_SETTING_TYPE_THICK = 5;//画笔粗细


    public static  final int CHART_SETTING_TYPE_LINE_HORIZONTAL = 12;//直接尺规，分割线  直线
    public static  final int CHART_SETTING_TYPE_LINE_VERTICAL = 13;//直接尺规，分割线 垂直直线
    public static  final int CHART_SETTING_TYPE_LINE_STRAIGHT = 14;//直线
    public static  final int CHART_SETTING_TYPE_LINE_TREND = 15; //趋势线
    public static  final int CHART_SETTING_TYPE_LINE_PARALLEL = 16;//平行线
    public static  final int CHART_SETTING_TYPE_LINE_FIBONACCI = 17;//斐波纳切
    public static  final int CHART_SETTING_TYPE_LINE_FIBONACCI_EXPAND = 18;//斐波纳切 扩展
    public static  final int CHART_SETTING_TYPE_LINE_REGRESSION_CHANNEL = 19;//回归通道


    public static  final int CHART_SETTING_TYPE_SHAPE_RECTANGLE = 21;//矩形
    public static  final int CHART_SETTING_TYPE_SHAPE_CIRCULAR = 22;//圆形
    public static  final int CHART_SETTING_TYPE_SHAPE_ARROW = 23;//箭头

    public static  final int CHART_SETTING_TYPE_THICK_DOTTED = 51;//线段点状
    public static  final int CHART_SETTING_TYPE_THICK_THIN = 52;//细线
    public static  final int CHART_SETTING_TYPE_THICK_CENTER = 53;//中等粗细
    public static  final int CHART_SETTING_TYPE_THICK_THICK = 54;//粗线


    public int getName() {
        return name;
    }

    /**
     * The setters change the shared enum constant itself, not a copy. A change made on one screen
     * shows up everywhere that constant is read.
     */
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
     * Arguments come in the order string resource, type code, icon resource, matching the entry
     * list above.
     */
    ChartSettingConfig(int name,int type,int resouce){
        this.name=name;
        this.type=type;
        this.resouce=resouce;
    }
}
