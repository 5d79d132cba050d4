/*
 * Configures a MikePhil line chart as a one-day minute chart: a trade-price line and an
 * average-price line plotted over x positions 0 to 1440. The constructor styles axes and markers
 * via initChart, builds the minute labels and installs marker views. Callers then push data
 * through refreshData or setData. Each refresh re-applies the product's decimal precision,
 * rebuilds labels from mStartTime, converts the data points into two datasets on the right axis
 * and redraws. In partial-day mode the view is zoomed six times and is scrolled to the newest
 * points only on the first refresh for each tag.
 */
package gw.com.android.ui.chart.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CustomLineDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.velvino.chart.output.bean.DataParse;
import com.velvino.chart.output.bean.KLineBean;
import com.velvino.chart.output.bean.MinutesBean;
import com.velvino.chart.output.customer.MyBottomMarkerView;
import com.velvino.chart.output.customer.MyLeftMarkerView;
import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.output.customer.MyRightMarkerView;
import com.velvino.chart.output.customer.MyXAxis;
import com.velvino.chart.output.customer.MyYAxis;
import com.velvino.chart.output.customer.MyYAxisRenderer;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTIndicatorsModel;

import fx.com.android.R;

import gw.com.android.ui.chart.ChartActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import jonathanfinerty.once.Once;

import www.com.library.app.Logger;
import www.com.library.util.DecimalFormatUtils;
import www.com.library.util.StringFormatter;

public class TimeChartControl implements ChartSingleInterface {

    /**
     * Used only as a prefix in log messages.
     */
    private static String TAG = "TimeChartControl";
    private static String METHOD = "class=" + TAG + " method=";

    MyLineChart lineChart;
    SparseArray<String> stringSparseArray;
    Context mContext;
    DecimalFormat mDecimalFormat;
    MyXAxis xAxisLine;
    MyYAxis axisLeftLine;
    MyYAxis axisRightLine;


    MyLeftMarkerView leftMarkerView;
    MyRightMarkerView rightMarkerView;
    MyBottomMarkerView bottomMarkerView;
    /**
     * Both datasets are rebuilt on every setData call and bound to the right Y axis.
     */
    private CustomLineDataSet d1; // 成交价
    private CustomLineDataSet d2; // 均价

    /**
     * Latest data passed to setData; getFitPosition reads it to pick the initial scroll offset.
     */
    private DataParse mData;

    /**
     * Reused buffer for the zeros of the fraction pattern; DecimalFormat(int) clears it before
     * each use.
     */
    private StringBuilder stringBuilder = new StringBuilder();


    /**
     * Key for the Once library, so the first-refresh scroll in setData happens once per tag and
     * not once per instance.
     */
    private String REFRESH_TAG = "default";
    private boolean isFullDayMode = true;

    /**
     * isFullDayMode must be assigned before initChart runs, because initChart uses it to choose
     * between fit-to-screen and the 6x zoom. Labels built here use mStartTime 0, since
     * setStartTime can only be called after construction; setData rebuilds them later.
     */
    private TimeChartControl(MyLineChart lineChart, Context mContext, String tag, boolean isFullMode) {
        this.lineChart = lineChart;
        this.mContext = mContext;
        this.isFullDayMode = isFullMode;
        initChart();
        stringSparseArray = setXLabels();
        setShowLabels(stringSparseArray);
        mDecimalFormat = DecimalFormatUtils.getDecimalFormat("#0.00");
        leftMarkerView = new MyLeftMarkerView(this.mContext, R.layout.mymarkerview);
        rightMarkerView = new MyRightMarkerView(this.mContext, R.layout.mymarkerview, mDecimalFormat);
        bottomMarkerView = new MyBottomMarkerView(this.mContext, R.layout.mymarkerview);
        lineChart.setMarker(leftMarkerView, rightMarkerView, bottomMarkerView);
        this.REFRESH_TAG = tag;
    }

    /**
     * Factory wrapper around the private constructor.
     */
    public static TimeChartControl Build(MyLineChart chart, Context context, String tag, boolean isFullMode) {
        return new TimeChartControl(chart, context, tag, isFullMode);
    }

    /**
     * 外部调用更新整个表
     *
     * @param data
     */
    @Override
    public void refreshData(DataParse data) {

        // Index 2 of the current stack trace is used to log the method name.
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + data);

        setData(data);
    }

    private void initChart() {
        // With auto-scale on, the Y range follows the points currently visible instead of the
        // whole dataset.
        lineChart.setAutoScaleMinMaxEnabled(true);
        lineChart.setDrawBorders(true);
        lineChart.setBorderWidth(1);
        lineChart.setMinOffset(0f);
        lineChart.setExtraRightOffset(5f);
        lineChart.setExtraBottomOffset(12f);

        lineChart.setBorderColor(ChartThemeUtil.instance().color_line);
        // The chart is disabled here, but the scale, drag and selection settings below are still
        // configured.
        lineChart.setEnabled(false);

        lineChart.setDescription(null);
        lineChart.setScaleXEnabled(true);
        lineChart.setScaleYEnabled(false);

        // 全天周期默认自适应
        if (isFullDayMode) {
            lineChart.fitScreen();
        } else {
            float curScaleX = lineChart.getScaleX();
            Logger.e("ChartLibraryLogInfo", "curScaleX=" + curScaleX);
            // The difference is zero only when the scale is exactly 1. Any leftover zoom is reset
            // first, so the zoom below always ends at 6x and does not multiply onto an earlier
            // scale.
            boolean isInitScale = Math.abs(curScaleX - 1) == 0;
            if (!isInitScale) {
                lineChart.fitScreen();
            }
            //水平缩放
            lineChart.zoom(6f, 1f, 0, 0);
        }


        Legend mLegend = lineChart.getLegend();
        if (ChartConfig.instance().isNightOn()) {
            mLegend.setTextColor(mContext.getResources().getColor(R.color.color_night_text));
        } else {
            mLegend.setTextColor(mContext.getResources().getColor(R.color.color_b));
        }


        //关闭图表日志显示
        lineChart.setLogEnabled(false);

        // The rise, fall and neutral colours are set only if the chart supplies the custom
        // renderer, so other renderers are left alone.
        if (lineChart.getRendererLeftYAxis() instanceof MyYAxisRenderer) {
            MyYAxisRenderer leftYAxisRenderer = (MyYAxisRenderer) lineChart.getRendererLeftYAxis();
            leftYAxisRenderer.setNeutralColor(ChartThemeUtil.instance().IdleColor);
            leftYAxisRenderer.setDecreasingColor(ChartThemeUtil.instance().FallColor);
            leftYAxisRenderer.setIncreasingColor(ChartThemeUtil.instance().RiseColor);
        }
        if (lineChart.getRendererRightYAxis() instanceof MyYAxisRenderer) {
            MyYAxisRenderer rightYAxisRenderer = (MyYAxisRenderer) lineChart.getRendererRightYAxis();
            rightYAxisRenderer.setNeutralColor(ChartThemeUtil.instance().IdleColor);
            rightYAxisRenderer.setDecreasingColor(ChartThemeUtil.instance().FallColor);
            rightYAxisRenderer.setIncreasingColor(ChartThemeUtil.instance().RiseColor);
        }

        xAxisLine = lineChart.getXAxis();
        //X轴显示时间最大值（分钟）
        xAxisLine.setAxisMaximum(1440);
        //X轴显示时间最小值
        xAxisLine.setAxisMinimum(0);
        //x轴线颜色
        xAxisLine.setAxisLineColor(ChartThemeUtil.instance().color_line);
        xAxisLine.setDrawLabels(true);
        //x轴显示在底部
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisLine.enableGridDashedLine(4, 3, 0);

        //自定义左边的Y轴
        axisLeftLine = lineChart.getAxisLeft();
        axisLeftLine.setLabelCount(7, true);
        axisLeftLine.enableGridDashedLine(4, 3, 0);
        axisLeftLine.setDrawLabels(true);
        axisLeftLine.setDrawGridLines(false);
        axisLeftLine.setDrawAxisLine(false);
        axisLeftLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Left labels are percentages: the value is multiplied by 100 by the % pattern, so 0.0123
        // shows as "1.23%".
        axisLeftLine.setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return DecimalFormatUtils.getDecimalFormat("#0.00%").format(value);
            }
        });

        //右边的Y轴
        axisRightLine = lineChart.getAxisRight();
        axisRightLine.setAxisLineColor(ChartThemeUtil.instance().color_line);
        axisRightLine.setLabelCount(7, true);
        axisRightLine.enableGridDashedLine(4, 3, 0);
        axisRightLine.setDrawLabels(true);
        axisRightLine.setDrawGridLines(true);
        axisRightLine.setDrawAxisLine(false);
        // Price labels sit outside the chart on the right, while the left percentage labels sit
        // inside.
        axisRightLine.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        xAxisLine.setGridColor(ChartThemeUtil.instance().color_line);
        xAxisLine.setAxisLineColor(ChartThemeUtil.instance().color_line);
        xAxisLine.setTextColor(ChartThemeUtil.instance().color_text);

        axisLeftLine.setGridColor(ChartThemeUtil.instance().color_line);
        axisLeftLine.setTextColor(ChartThemeUtil.instance().color_text);
        axisRightLine.setAxisLineColor(ChartThemeUtil.instance().color_line);
        axisRightLine.setTextColor(Color.parseColor("#999999"));


        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // 选中某个值时高亮显示该位置
                lineChart.highlightValues(new Highlight[]{h});
                if (mContext instanceof ChartActivity) {
                    ChartActivity chartActivity = (ChartActivity) mContext;
                }
            }

            @Override
            public void onNothingSelected() {

                // Passing null clears the current highlight.
                lineChart.highlightValue(null);

            }
        });
        lineChart.setDragDecelerationEnabled(true);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
    }


    public void setData(DataParse data) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + data);

        this.mData = data;

        // Precision is applied before any labels or data are built, so the axis formatter and the
        // markers use the product's digits.
        refreshProductDecimalNum(data.getProductCode());

        setMarkerView(data);
        // Labels are rebuilt on each refresh so a start time set after construction is reflected
        // on the x axis.
        stringSparseArray = setXLabels();
        setShowLabels(stringSparseArray);

        Log.e("###", data.getDatas().size() + "ee");
        // With no points the method returns before any datasets are built, so the chart's data is
        // not replaced and only the no-data text is set.
        if (data.getDatas().size() == 0) {
            lineChart.setNoDataText("暂无数据");
            return;
        }
        // A flat series gives a zero-height percentage range. The tiny offset keeps the left axis
        // maximum above its minimum of 0.
        if (data.getMinValue() == data.getMaxValue()) {
            axisLeftLine.setAxisMaximum(data.getPercentMax() + 0.000001f);
            axisLeftLine.setAxisMinimum(0);
        }
        //实时自适应精度
        axisRightLine.setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return mDecimalFormat.format(value);
            }
        });

        // The zero limit line is added only when the axis has none, so repeated refreshes do not
        // stack duplicate lines.
        if (axisRightLine.getLimitLines().size() < 1) {
            LimitLine ll = new LimitLine(0);
            ll.setLineWidth(1);
            ll.setLineColor(ChartThemeUtil.instance().color_line);
            ll.setLineWidth(1);
            axisRightLine.addLimitLine(ll);
        }
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        // 把数据放入list中
        int x = 0;
        // A null data point becomes a NaN entry at that x position in both lines, so the curves
        // show a gap there instead of a false value. When the label at index i contains a slash, i
        // is advanced once more and the point at the next index is plotted at that next x
        // position.
        for (int i = 0; i < data.getDatas().size(); i++, x++) {
            if (data.getDatas().get(x) == null) {
                float val = i;
                values1.add(new Entry(val, Float.NaN));
                values2.add(new Entry(val, Float.NaN));
                continue;
            }
            if (!TextUtils.isEmpty(stringSparseArray.get(i)) && stringSparseArray.get(i).contains("/")) {
                i++;
            }
            float val = i;
            // x is the index in minutes; cjprice feeds the trade-price line and avprice feeds the
            // average line.
            values1.add(new Entry(val, data.getDatas().get(i).cjprice));
            values2.add(new Entry(val, data.getDatas().get(i).avprice));
        }

        // create a dataset and give it a type
        d1 = new CustomLineDataSet(values1, mContext.getResources().getString(R.string.chart_config_trading_price)); // 成交价
        d2 = new CustomLineDataSet(values2, mContext.getResources().getString(R.string.chart_config_average_price)); // 均价
        d1.setDrawValues(false);
        d2.setDrawValues(false);
        d1.setCircleRadius(0);
        d2.setCircleRadius(0);
        d1.setDrawCircles(false);
        d2.setDrawCircles(false);


        d1.setColor(ChartThemeUtil.instance().color_time_line);
        d2.setColor(ChartThemeUtil.instance().color_avg_line);
        d1.setHighLightColor(ChartThemeUtil.instance().color_time_line);
        // Only the trade-price line responds to selection, so a highlight always lands on that
        // line.
        d2.setHighlightEnabled(false);
        // On API 18 and above the area under the trade-price line is filled with a drawable; on
        // older levels a plain theme colour is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_fillchart_drawable);
            d1.setFillDrawable(drawable);
        } else {
            d1.setFillColor(ChartThemeUtil.instance().color_time_shadow);
        }


        d1.setDrawFilled(true);
        // Alpha 60 out of 255 keeps the fill mostly transparent.
        d1.setFillAlpha(60);
        d1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        d2.setAxisDependency(YAxis.AxisDependency.RIGHT);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

        // Cubic Bezier mode smooths both lines between minute points.
        d1.setCustomMode(CustomLineDataSet.Mode.CUBIC_BEZIER);
        d2.setCustomMode(CustomLineDataSet.Mode.CUBIC_BEZIER);
        // 将两条线都add进list
        dataSets.add(d1);
        dataSets.add(d2);

        // create a data object with the datasets
        LineData lineData = new LineData(dataSets);

        lineChart.setData(lineData);

        // On the first refresh for this tag in partial-day mode, the view scrolls to the latest
        // data. Later refreshes keep the user's scroll position.
        if (!isFullDayMode && !Once.beenDone(REFRESH_TAG)) {
            lineChart.moveViewToX(getFitPosition());
            Once.markDone(REFRESH_TAG);
        }


        lineChart.invalidate();
    }

    /**
     * Returns the x offset that puts the last 240 points in view. For example, 300 points give 300
     * - 240 = 60. It returns 0 when there is no data or there are at most 240 points.
     */
    private float getFitPosition() {
        if (null == mData) {
            return 0;
        }
        int goodPos = 240;

        int currentCount = mData.getDatas().size();
        if (currentCount > goodPos) {
            return currentCount - goodPos;
        }

        return 0;
    }

    /**
     * 获取X轴显示的时间
     *
     * @return
     */
    private SparseArray<String> setXLabels() {

        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());

        SparseArray<String> minutesArray = new SparseArray<>();

        // 1441 labels give one label for each x position from 0 to 1440 inclusive.
        for (int i = 0; i < 1441; i++) { // 24 * 60 + 1
            String minStr = StringFormatter.instance().secToTimeSimple(mStartTime + i * 60);
            minutesArray.put(i, minStr);
        }
        return minutesArray;
    }

    /**
     * 格式化X轴时间
     *
     * @param labels
     */
    public void setShowLabels(SparseArray<String> labels) {

        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",labels=" + labels);

        xAxisLine.setXLabels(labels);
    }

    /**
     * Returns a new array of 1441 null entries, one per x position; no values are filled in.
     */
    public String[] getMinutesCount() {

        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());

        String[] mValues = new String[1441]; // 24 * 60 + 1
        return mValues;
    }

    /**
     * The data is passed with the markers so they can show the matching values for a highlighted
     * point.
     */
    private void setMarkerView(DataParse data) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + data);

        lineChart.setMarker(leftMarkerView, rightMarkerView, bottomMarkerView, data);
    }


    /**
     * 传入具体需要显示几位
     *
     * @param eNum
     */
    private void DecimalFormat(int eNum) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + eNum);
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(0, stringBuilder.length());
        }
        for (int i = 0; i < eNum; i++) {
            stringBuilder.append("0");
        }
        if (eNum == 0) {
            // Normally mDecimalFormat already exists from the constructor, so applyPattern updates
            // the object that the axis formatter and the chart already reference.
            if (null == mDecimalFormat) {
                mDecimalFormat = DecimalFormatUtils.getDecimalFormat("#0");
            } else {
                mDecimalFormat.applyPattern("#0");
            }
        } else {
            if (null == mDecimalFormat) {
                mDecimalFormat = new DecimalFormat();
            } else {
                mDecimalFormat.applyPattern("#0." + stringBuilder.toString());
            }
        }
    }


    /**
     * Start of the day in seconds, used to label the x axis. It only takes effect when labels are
     * next rebuilt, which happens on the next setData call.
     */
    int mStartTime = 0;

    @Override
    public void setStartTime(int time) {
        this.mStartTime = time;
    }

    /**
     * num is used as the number of fraction digits for the right axis and the chart.
     */
    @Override
    public void refreshProductDecimalNum(int num) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + num);
        DecimalFormat(num);
        axisRightLine.setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return mDecimalFormat.format(value);
            }
        });
        lineChart.refreshProductDecimalNum(mDecimalFormat);
    }


    /**
     * Calls to this method have no effect here; precision is applied through
     * refreshProductDecimalNum.
     */
    @Override
    public void setProductDecimalNum(int num) {

    }


    /**
     * Calls to this method, and to the indicator, candle and max/min methods below, have no effect
     * on this chart.
     */
    @Override
    public void addDataToFoot(KLineBean kLineBean, GTTIndicatorsModel mainIndicatorsModel, GTTIndicatorsModel secondIndicatorsModel) {

    }


    @Override
    public void refreshFootData(KLineBean kLineBean, GTTIndicatorsModel mainIndicatorsModel, GTTIndicatorsModel secondIndicatorsModel) {

    }

    @Override
    public void addMaxMinValue() {

    }

    @Override
    public void refreshData(GTTIndicatorsModel indicatorsModel, boolean isMain) {

    }

    @Override
    public void refreshCandleData() {

    }


}
