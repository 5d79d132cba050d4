/*
 * Holds chart settings in one lazily created shared instance, backed by a SharedPreferences file
 * chosen by name. checkPreference or readPrefrence must run first: it opens the file and loads
 * periodicity, chart type and the indicator type strings into fields. Every method that touches
 * mPreferences, except saveChartType and checkPreference, reads it without a null check. Setters
 * change only the in-memory fields, and the matching save methods write them back with apply.
 * Static helpers convert between dip, sp and pixels using the display metrics.
 */
package com.velvino.chart.output.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

import www.com.library.app.AppActivities;
import www.com.library.util.DeviceUtil;

public class ChartConfig {
    public static final int CHART_PERIOD_15_MINS = 4;
    public static final int CHART_PERIOD_1_MINS = 1;
    public static final int CHART_PERIOD_2_HOURS = 7;
    public static final int CHART_PERIOD_30_MINS = 5;
    public static final int CHART_PERIOD_3_MINS = 2;
    public static final int CHART_PERIOD_4_HOURS = 8;
    public static final int CHART_PERIOD_5_MINS = 3;
    public static final int CHART_PERIOD_60_MINS = 6;
    public static final int CHART_PERIOD_DAY = 9;
    public static final int CHART_PERIOD_MONTH = 11;
    public static final int CHART_PERIOD_WEEK = 10;
    public static final int CHART_TYPE_DETAILED = 12;
    public static final int CHART_TYPE_TIME = 0;
    /**
     * The methods below use string literals equal to these key constants rather than the constants
     * themselves, so changing a constant's value does not change where data is stored.
     */
    private static final String KEY_IS_NIGHT = "key_is_night";
    public static final String NUMBER_OF_SUB_CHART = "NumberOfSubChart";
    public static final String NUMBER_OF_SUB_MAPPING_CHART = "NumberOfSubMappingChart";
    public static final String SECOND_CHART_ON = "secondChartOnisopen";
    public static final String UPREF_CHART_MAIN_K_TYPE = "ChartMainKType";
    public static final String UPREF_CHART_PERIODICITY = "ChartPeriodicity";
    public static final String UPREF_CHART_RENDERER_TYPE = "ChartRendererType";
    public static final String UPREF_CHART_SECOND_K_TYPE = "ChartSecondKType";
    public static final String UPREF_CHART_THIRD_K_TYPE = "ChartThirdKType";
    public static final String UPREF_CHART_TIMELINE_SCALE = "ChartTimelineScale";
    public static final String UPREF_CHART_TYPE = "ChartType";
    public static final String UPREF_MAPPING_CHART_SECOND_K_TYPE = "MappingChartSecondKType";
    private static ChartConfig mInstance;
    private Periodicity mChartPeriodicity;
    private ChartRendererFactory.ChartRendererType mChartRendererType;
    private int mChartType;
    private String mMainKType;
    private String mMappingChartSecondKType;
    private String mSecondKType;
    private String mThirdKType;
    /**
     * Set from outside; isScreenPort compares it against portrait, which is also its starting
     * value.
     */
    public int mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
    private String PREFERENCE_NAME = "chart";
    /**
     * Null until checkPreference or readPrefrence runs.
     */
    private SharedPreferences mPreferences = null;

    public static ChartConfig instance() {
        if (mInstance == null) {
            mInstance = new ChartConfig();
        }
        return mInstance;
    }

    /**
     * Uses the current activity's display density. It falls back to 1.0 if that lookup throws, and
     * asks DeviceUtil when there is no current activity.
     */
    public static float getDensity() {
        try {
            Activity currentActivity = AppActivities.getSingleton().currentActivity();
            if (currentActivity != null) {
                return currentActivity.getResources().getDisplayMetrics().density;
            }
        } catch (Exception e) {
            return 1.0f;
        }
        return DeviceUtil.instance().getScreenDensity(AppActivities.getSingleton().currentActivity());
    }

    public static int getPixelFromDip(Resources resources, float dipValue) {
        return getPixel(resources, TypedValue.COMPLEX_UNIT_DIP, dipValue);
    }

    /**
     * The float from applyDimension is truncated by the cast, not rounded: 10 dip at density 1.5
     * gives 15, and 10.5 dip also gives 15 (15.75 is cut to 15).
     */
    public static int getPixel(Resources resources, int unit, float size) {
        return (int) TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
    }

    public static int getPixelFromSP(Resources resources, float spValue) {
        return getPixel(resources, TypedValue.COMPLEX_UNIT_SP, spValue);
    }

    /**
     * Screens 320 pixels wide or narrower get half-width text; 0.5 is also the lowest scale
     * AutoScaleTextUtil narrows to.
     */
    public static float getPreferredTextScaleX(Resources resources) {
        if (resources.getDisplayMetrics().widthPixels <= 320) {
            return 0.5f;
        }
        return 1.0f;
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest for non-negative values: at density 3, 10
     * px is 3.33 and becomes 3, while 11 px is 3.67 and becomes 4.
     */
    public static int px2dip(Context context, float pxValue) {
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int dip2px(Context context, float dipValue) {
        return (int) ((dipValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) ((pxValue / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) ((spValue * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Loads only once: after the first call, later calls are ignored even with a different
     * curName, so use readPrefrence to switch files.
     */
    public void checkPreference(Context context, String curName) {
        if (this.mPreferences == null) {
            readPrefrence(context, curName);
        }
    }

    /**
     * Each curName gets its own file, "chart" plus the name. A null or empty name uses plain
     * "chart".
     */
    public void readPrefrence(Context context, String curName) {
        if (curName != null && !curName.isEmpty()) {
            this.mPreferences = context.getSharedPreferences(this.PREFERENCE_NAME + curName, Context.MODE_PRIVATE);
        } else {
            this.mPreferences = context.getSharedPreferences(this.PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        this.mPreferences.getInt("ChartRendererType", -1);
        this.mPreferences.getInt("ChartTimelineScale", -1);
        // -1 marks that no periodicity has been saved yet, so the default is used instead of
        // decoding a stored native type.
        int periodicityType = this.mPreferences.getInt("ChartPeriodicity", -1);
        if (periodicityType < 0) {
            this.mChartPeriodicity = Periodicity.getDefault();
        } else {
            this.mChartPeriodicity = Periodicity.nativeTypeToPeriodicity(periodicityType);
        }
        // Defaults when nothing is stored: CHART_TYPE_TIME, with MA, MACD, RSI and MACD
        // indicators.
        this.mChartType = this.mPreferences.getInt("ChartType", CHART_TYPE_TIME);
        this.mMainKType = this.mPreferences.getString("ChartMainKType", "MA");
        this.mSecondKType = this.mPreferences.getString("ChartSecondKType", "MACD");
        this.mThirdKType = this.mPreferences.getString("ChartThirdKType", "RSI");
        this.mMappingChartSecondKType = this.mPreferences.getString("MappingChartSecondKType", "MACD");
    }

    public boolean isScreenPort() {
        return this.mScreenOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Re-reads the stored id on every call and overwrites the field. No stored id gives
     * CANDLE_STICK, and an unknown id becomes BAR_CHART through getType.
     */
    public ChartRendererFactory.ChartRendererType getChartRendererType() {
        int i = this.mPreferences.getInt("ChartRendererType", -1);
        if (i < 0) {
            this.mChartRendererType = ChartRendererFactory.ChartRendererType.CANDLE_STICK;
        } else {
            this.mChartRendererType = ChartRendererFactory.ChartRendererType.getType(i);
        }
        return this.mChartRendererType;
    }

    /**
     * Changes only memory; unless saveChartRendererType runs first, the next getChartRendererType
     * call replaces this value with the stored one.
     */
    public void setChartRendererType(ChartRendererFactory.ChartRendererType chartRendererType) {
        this.mChartRendererType = chartRendererType;
    }

    /**
     * Needs mChartRendererType to have been set by setChartRendererType or getChartRendererType,
     * since typeId is called on it. apply updates memory at once and writes to disk in the
     * background.
     */
    public void saveChartRendererType() {
        SharedPreferences.Editor edit = this.mPreferences.edit();
        edit.putInt("ChartRendererType", this.mChartRendererType.typeId());
        edit.apply();
    }

    public int getChartType() {
        return this.mChartType;
    }

    public void setChartType(int type) {
        this.mChartType = type;
    }

    /**
     * Unlike the other save methods, this returns quietly when no preferences file is loaded and
     * prints any exception instead of throwing.
     */
    public void saveChartType() {
        try {
            if (this.mPreferences == null) {
                return;
            }
            SharedPreferences.Editor edit = this.mPreferences.edit();
            edit.putInt("ChartType", this.mChartType);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMainKType() {
        return this.mMainKType;
    }

    public void setMainKType(String type) {
        this.mMainKType = type;
    }

    public void saveMainKType() {
        SharedPreferences.Editor edit = this.mPreferences.edit();
        edit.putString("ChartMainKType", this.mMainKType);
        edit.apply();
    }

    public String getSecondKType() {
        return this.mSecondKType;
    }

    public String getMappingSecondKType() {
        return this.mMappingChartSecondKType;
    }

    public void setSecondKType(String type) {
        this.mSecondKType = type;
    }

    public void setMappingChartSecondKType(String type) {
        this.mMappingChartSecondKType = type;
    }

    public void saveSecondKType() {
        SharedPreferences.Editor edit = this.mPreferences.edit();
        edit.putString("ChartSecondKType", this.mSecondKType);
        edit.apply();
    }

    public void saveMappingSecondKType() {
        SharedPreferences.Editor edit = this.mPreferences.edit();
        edit.putString("MappingChartSecondKType", this.mMappingChartSecondKType);
        edit.apply();
    }

    public String getThirdKType() {
        return this.mThirdKType;
    }

    public void setThirdKType(String type) {
        this.mThirdKType = type;
    }

    public void saveThirdKType() {
        SharedPreferences.Editor edit = this.mPreferences.edit();
        edit.putString("ChartThirdKType", this.mThirdKType);
        edit.apply();
    }

    public Periodicity getChartPeriodicity() {
        return this.mChartPeriodicity;
    }

    public void setChartPeriodicity(Periodicity periodicity) {
        this.mChartPeriodicity = periodicity;
    }

    /**
     * Stores the periodicity's native type, which readPrefrence turns back into a Periodicity with
     * nativeTypeToPeriodicity.
     */
    public void saveChartPeriodicity() {
        SharedPreferences.Editor edit = this.mPreferences.edit();
        edit.putInt("ChartPeriodicity", this.mChartPeriodicity.nativeKLineType());
        edit.apply();
    }

    /**
     * Defaults to true when nothing is stored; the sub-chart counts below default to 1.
     */
    public boolean isSecondChartOn() {
        return this.mPreferences.getBoolean("secondChartOnisopen", true);
    }

    public int getNumberOfSubChart() {
        return this.mPreferences.getInt("NumberOfSubChart", 1);
    }

    public int getNumberOfSubChartMapping() {
        return this.mPreferences.getInt("NumberOfSubMappingChart", 1);
    }

    /**
     * Treats a single mapping sub-chart as none when its indicator type is empty; 0 and counts
     * above 1 are returned as stored.
     */
    public int getMappingChartNumberOfSubChartWithoutEmpty() {
        int i = this.mPreferences.getInt("NumberOfSubMappingChart", 1);
        if (i == 0) {
            return 0;
        }
        if (i == 1) {
            return getMappingSecondKType().isEmpty() ? 0 : 1;
        }
        return i;
    }

    /**
     * Drops sub-charts whose indicator type is empty. Stored 2 with second type MACD and an empty
     * third type gives 1. Stored 2 with third type RSI gives 2 whatever the second type is. Values
     * other than 0, 1 and 2 are returned as stored.
     */
    public int getNumberOfSubChartWithoutEmpty() {
        int i = this.mPreferences.getInt("NumberOfSubChart", 1);
        if (i == 0) {
            return 0;
        }
        if (i == 1) {
            return getSecondKType().isEmpty() ? 0 : 1;
        } else if (i != 2) {
            return i;
        } else {
            if (getThirdKType().isEmpty()) {
                return getSecondKType().isEmpty() ? 0 : 1;
            }
            return 2;
        }
    }

    public void saveSecondChartOn(boolean isKeep) {
        SharedPreferences.Editor edit = this.mPreferences.edit();
        edit.putBoolean("secondChartOnisopen", isKeep);
        edit.apply();
    }

    public void saveNumberOfSubChart(int num) {
        SharedPreferences.Editor edit = this.mPreferences.edit();
        edit.putInt("NumberOfSubChart", num);
        edit.apply();
    }

    public void saveNumberOfSubChartForMappingChart(int num) {
        SharedPreferences.Editor edit = this.mPreferences.edit();
        edit.putInt("NumberOfSubMappingChart", num);
        edit.apply();
    }

    /**
     * Stores under any caller-given key in the same preferences file as the chart settings;
     * getLastTime returns an empty string when the key is absent.
     */
    public void saveLastTime(String key, String time) {
        SharedPreferences.Editor edit = this.mPreferences.edit();
        edit.putString(key, time);
        edit.apply();
    }

    public String getLastTime(String key) {
        return this.mPreferences.getString(key, "");
    }

    /**
     * Defaults to false when nothing is stored.
     */
    public boolean isNightOn() {
        return this.mPreferences.getBoolean("key_is_night", false);
    }

    public void saveIsNightOn(boolean isNight) {
        SharedPreferences.Editor edit = this.mPreferences.edit();
        edit.putBoolean("key_is_night", isNight);
        edit.apply();
    }
}
