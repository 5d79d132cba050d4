/*
 * Loads chart colors from the current activity's theme into public fields of one lazily created
 * shared instance. Both theme methods read the same attribute list and fill the same fields. They
 * differ only in which of the rise and fall attributes go into RiseColor and FallColor, and in the
 * isGreenRise value they set. setColorConfig picks between them, and a current activity must exist
 * when either runs.
 */
package com.velvino.chart.output.utils;

import android.content.res.TypedArray;

import com.velvino.chart.R;

import www.com.library.app.AppActivities;

public class ChartThemeUtil {
    /**
     * Positions in this array are the indexes passed to getColor below, so adding or reordering
     * attributes means updating every index in both theme methods.
     */
    private static final int[] ATTRS = {R.attr.theme_color_bg, R.attr.theme_color_text, R.attr.theme_color_line, R.attr.theme_color_cursor_text, R.attr.theme_color_time_lines, R.attr.theme_color_time_shadow, R.attr.theme_color_avg_line, R.attr.theme_color_chart_rise, R.attr.theme_color_chart_fall, R.attr.theme_color_chart_unchang, R.attr.theme_color_chart_cursor, R.attr.theme_color_chart_line_1, R.attr.theme_color_chart_line_2, R.attr.theme_color_chart_line_3, R.attr.theme_color_chart_line_4, R.attr.theme_color_chart_line_5, R.attr.theme_color_chart_line_6, R.attr.theme_color_chart_price};
    private static ChartThemeUtil mInstance = null;
    public int FallColor;
    public int IdleColor;
    public int RiseColor;
    public int color_avg_line;
    public int color_bg;
    public int color_chart_cursor;
    public int color_chart_fall;
    public int color_chart_line_1;
    public int color_chart_line_2;
    public int color_chart_line_3;
    public int color_chart_line_4;
    public int color_chart_line_5;
    public int color_chart_line_6;
    public int color_chart_price;
    public int color_chart_rise;
    public int color_chart_unchang;
    public int color_cursor_text;
    public int color_line;
    public int color_text;
    public int color_time_line;
    public int color_time_shadow;
    /**
     * Records which mapping the last theme load used; it starts as true before any load.
     */
    public boolean isGreenRise = true;

    public static ChartThemeUtil instance() {
        if (mInstance == null) {
            mInstance = new ChartThemeUtil();
        }
        return mInstance;
    }

    /**
     * Calls through the shared instance rather than this object, so instance() must already have
     * created it. true selects defaultColorTheme and false selects changeColorTheme.
     */
    public void setColorConfig(boolean isGreenRise) {
        if (isGreenRise) {
            mInstance.defaultColorTheme();
        } else {
            mInstance.changeColorTheme();
        }
    }

    public void defaultColorTheme() {
        // Attributes the theme lacks read as 0, the default passed to every getColor call.
        TypedArray obtainStyledAttributes = AppActivities.getSingleton().currentActivity().obtainStyledAttributes(ATTRS);
        this.color_bg = obtainStyledAttributes.getColor(0, 0);
        this.color_text = obtainStyledAttributes.getColor(1, 0);
        this.color_line = obtainStyledAttributes.getColor(2, 0);
        this.color_cursor_text = obtainStyledAttributes.getColor(3, 0);
        this.color_time_line = obtainStyledAttributes.getColor(4, 0);
        this.color_time_shadow = obtainStyledAttributes.getColor(5, 0);
        this.color_avg_line = obtainStyledAttributes.getColor(6, 0);
        this.color_chart_rise = obtainStyledAttributes.getColor(7, 0);
        this.color_chart_fall = obtainStyledAttributes.getColor(8, 0);
        this.color_chart_unchang = obtainStyledAttributes.getColor(9, 0);
        this.color_chart_cursor = obtainStyledAttributes.getColor(10, 0);
        this.color_chart_line_1 = obtainStyledAttributes.getColor(11, 0);
        this.color_chart_line_2 = obtainStyledAttributes.getColor(12, 0);
        this.color_chart_line_3 = obtainStyledAttributes.getColor(13, 0);
        this.color_chart_line_4 = obtainStyledAttributes.getColor(14, 0);
        this.color_chart_line_5 = obtainStyledAttributes.getColor(15, 0);
        this.color_chart_line_6 = obtainStyledAttributes.getColor(16, 0);
        this.color_chart_price = obtainStyledAttributes.getColor(17, 0);
        // RiseColor takes the rise attribute, FallColor the fall attribute and IdleColor the
        // unchanged attribute, the same values as color_chart_rise, color_chart_fall and
        // color_chart_unchang.
        this.RiseColor = obtainStyledAttributes.getColor(7, 0);
        this.FallColor = obtainStyledAttributes.getColor(8, 0);
        this.IdleColor = obtainStyledAttributes.getColor(9, 0);
        this.isGreenRise = true;
        // Recycling must come after the last read; the TypedArray can't be used afterwards.
        obtainStyledAttributes.recycle();
    }

    public void changeColorTheme() {
        // Reads the same attributes into the same color_ fields as defaultColorTheme.
        TypedArray obtainStyledAttributes = AppActivities.getSingleton().currentActivity().obtainStyledAttributes(ATTRS);
        this.color_bg = obtainStyledAttributes.getColor(0, 0);
        this.color_text = obtainStyledAttributes.getColor(1, 0);
        this.color_line = obtainStyledAttributes.getColor(2, 0);
        this.color_cursor_text = obtainStyledAttributes.getColor(3, 0);
        this.color_time_line = obtainStyledAttributes.getColor(4, 0);
        this.color_time_shadow = obtainStyledAttributes.getColor(5, 0);
        this.color_avg_line = obtainStyledAttributes.getColor(6, 0);
        this.color_chart_rise = obtainStyledAttributes.getColor(7, 0);
        this.color_chart_fall = obtainStyledAttributes.getColor(8, 0);
        this.color_chart_unchang = obtainStyledAttributes.getColor(9, 0);
        this.color_chart_cursor = obtainStyledAttributes.getColor(10, 0);
        this.color_chart_line_1 = obtainStyledAttributes.getColor(11, 0);
        this.color_chart_line_2 = obtainStyledAttributes.getColor(12, 0);
        this.color_chart_line_3 = obtainStyledAttributes.getColor(13, 0);
        this.color_chart_line_4 = obtainStyledAttributes.getColor(14, 0);
        this.color_chart_line_5 = obtainStyledAttributes.getColor(15, 0);
        this.color_chart_line_6 = obtainStyledAttributes.getColor(16, 0);
        this.color_chart_price = obtainStyledAttributes.getColor(17, 0);
        // Swapped against defaultColorTheme: RiseColor gets the fall attribute and FallColor the
        // rise attribute, while color_chart_rise and color_chart_fall keep their own attributes.
        // Code reading the two sets of fields therefore sees different pairings.
        this.RiseColor = obtainStyledAttributes.getColor(8, 0);
        this.FallColor = obtainStyledAttributes.getColor(7, 0);
        this.IdleColor = obtainStyledAttributes.getColor(9, 0);
        this.isGreenRise = false;
        obtainStyledAttributes.recycle();
    }
}
