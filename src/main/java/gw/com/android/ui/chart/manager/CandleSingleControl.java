/*
 * Draws one combined price chart from parsed k-line data. It builds a candle, stick or line
 * dataset for the price series plus line datasets for the indicators, installs them on the chart,
 * and sets the zoom and scroll position. refreshData(DataParse) is the full-load entry: it resets
 * the scroll counters when the period code changes, then calls setData, which picks the price
 * renderer from ChartConfig. addDataToFoot appends a new bar to the live datasets, and
 * refreshFootData rewrites the last bar in place; both cast the chart's data to
 * CustomCombinedData, so a setData or refresh must have installed it first. mData, showNumber, the
 * two bar counters and mDecimalFormat are shared between these paths.
 */
package gw.com.android.ui.chart.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CustomCombinedData;
import com.github.mikephil.charting.data.CustomLineDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.StickData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.velvino.chart.output.bean.DataParse;
import com.velvino.chart.output.bean.KLineBean;
import com.velvino.chart.output.customer.GWYAxisRenderer;
import com.velvino.chart.output.customer.MyBottomMarkerView;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.customer.MyRightMarkerView;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTLineModel;

import fx.com.android.R;

import gw.com.android.app.GTConfig;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.DecimalFormatUtils;
import www.com.library.util.StringFormatter;

/**
 * Instances come only from Build, because the constructor is private; every public call works on
 * the chart passed at construction.
 */
public class CandleSingleControl implements ChartSingleInterface {
    private static String TAG = "CandleSingleControl";
    /**
     * Prefix for the log lines; each method appends its own name from the current stack trace.
     */
    private static String METHOD = "class=" + TAG + " method=";


    /**
     * Cached by initChart. setData later changes axisRightK's label count: 7 for the main chart, 3
     * for a vice chart.
     */
    private YAxis axisRightK, axisLeftK;
    private XAxis xAxisK;
    private Context mContext;
    /**
     * Both right markers and the bottom marker are built once, in the constructor, with the format
     * held at that moment; later precision changes reach the chart through
     * mCombinedchart.refreshProductDecimalNum.
     */
    private MyRightMarkerView rightMarkerView;
    private MyRightMarkerView markerView;
    MyBottomMarkerView bottomMarkerView;
    private MyCombinedChart mCombinedchart;
    /**
     * Number of bars meant to fit on screen. It starts at 49, and setData recomputes it from the
     * current zoom before rescaling, so a reload keeps roughly the same visible width.
     */
    float showNumber = 49f;
    private DataParse mData;

    private float sum = 0f;
    DecimalFormat mDecimalFormat;
    /**
     * Bar counts left by the last main and vice setData. They make moveViewToX land at size -
     * previous - 1: a first load of 300 bars scrolls to x 299 and stores 300, and a reload with
     * 320 bars then scrolls to x 19.
     */
    private int numberOfKLineDate = 0;
    private int numberOfViceDate = 0;
    /**
     * Period code from the last refreshData. changeType reads it to format appended bars, and a
     * change in it resets both bar counters.
     */
    private int nativeKLineType = 0;

    private CandleSingleControl(Context context, MyCombinedChart chart) {
        mContext = context;
        mCombinedchart = chart;

        // initChart fills the axis fields that setData and the formatters use later.
        initChart(mCombinedchart);

        setOnChartGestureListener();

        // Two decimals until setProductDecimalNum or refreshProductDecimalNum replaces this field.
        mDecimalFormat = DecimalFormatUtils.getDecimalFormat("#0.00");

        rightMarkerView = new MyRightMarkerView(mContext, R.layout.mymarkerview, mDecimalFormat);
        markerView = new MyRightMarkerView(mContext, R.layout.mymarkerview, mDecimalFormat);
        bottomMarkerView = new MyBottomMarkerView(mContext, R.layout.mymarkerview);

        //设置展示光标标记的视图,多个使用此方法
        mCombinedchart.setMarker(rightMarkerView, bottomMarkerView, markerView);
    }

    public static CandleSingleControl Build(Context context, MyCombinedChart chart) {
        return new CandleSingleControl(context, chart);
    }


    /**
     * Sets borders, offsets and gestures. The x axis keeps only its grid, the left axis is hidden,
     * and the right axis carries the price labels over a dashed grid.
     */
    private void initChart(MyCombinedChart mCombinedchart) {
        mCombinedchart.setDrawBorders(true);  //是否在折线图上添加边框
        mCombinedchart.setBorderWidth(1);
        mCombinedchart.setMinOffset(0f);
        mCombinedchart.setExtraRightOffset(5f);
        mCombinedchart.setExtraBottomOffset(15f);
        mCombinedchart.setBorderColor(ChartThemeUtil.instance().color_line);
        mCombinedchart.setDescription(null);//不显示描述
        mCombinedchart.setDragEnabled(true);// 是否可以拖拽
        mCombinedchart.setScaleYEnabled(true); //表格纵列缩放
        mCombinedchart.setScaleXEnabled(true);   //表格横向缩放
        mCombinedchart.setAutoScaleMinMaxEnabled(true);//设置后,图表将针对调用时可见的当前x范围自动调整y轴范围.
        mCombinedchart.setDoubleTapToZoomEnabled(false); //设置双击表格后不会变大
        mCombinedchart.setPinchZoom(true);//如果为false，x和y轴可以单独放大。如果为true，x和y轴同时缩放。
        mCombinedchart.setLogEnabled(false);//如果启用，将在控制台中打印图表操作的值。
        Legend mLegend = mCombinedchart.getLegend();
        mLegend.setEnabled(false); //是否启用图列（实例下面的标签）

        xAxisK = mCombinedchart.getXAxis();
        xAxisK.setDrawLabels(true);
        xAxisK.setDrawGridLines(true);
        xAxisK.setDrawAxisLine(false);
        // Alpha 0 makes the x-axis labels fully transparent, even though label drawing stays
        // enabled.
        xAxisK.setTextColor(Color.argb(0, 255, 255, 255));
        xAxisK.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisK.setGridColor(ChartThemeUtil.instance().color_line);

        axisLeftK = mCombinedchart.getAxisLeft();
        axisLeftK.setDrawGridLines(false);
        axisLeftK.setDrawAxisLine(false);
        axisLeftK.setDrawLabels(false);
        axisLeftK.setGridColor(ChartThemeUtil.instance().color_line);
        axisLeftK.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        axisRightK = mCombinedchart.getAxisRight();
        axisRightK.setDrawGridLines(true);
        axisRightK.setDrawAxisLine(false);
        axisRightK.setDrawLabels(true);

        axisRightK.setTextColor(Color.parseColor("#999999"));
        axisRightK.setGridColor(ChartThemeUtil.instance().color_line);
        axisRightK.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisRightK.enableGridDashedLine(3f, 4f, 0);

        // Forces exactly 7 evenly spaced price labels; setData resets this on each load (7 for
        // main, 3 for vice).
        axisRightK.setLabelCount(7, true);

        // The custom renderer gets the chart's own viewport handler and right-axis transformer, so
        // its labels map values the same way the chart does.
        GWYAxisRenderer yAxisRenderer = new GWYAxisRenderer(mCombinedchart.getViewPortHandler(),
                axisRightK, mCombinedchart.getTransformer(YAxis.AxisDependency.RIGHT));

        mCombinedchart.setRendererRightYAxis(yAxisRenderer);

        mCombinedchart.setDragDecelerationEnabled(true); //拖拽滚动时，手离开屏幕后是否继续滚动
        mCombinedchart.setDragDecelerationFrictionCoef(0.9f);  // 拖拽滚动时手放开的速度越快，滚动的持续翻滚的时间值（s），取值范围:0f-1f(0f,不滚动)
    }

    //手势监听
    private void setOnChartGestureListener() {
        // Only deselection does anything here. Selecting a value runs an empty handler.
        mCombinedchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
                // Passes an index two past the last x value, so bars 0..99 give 101.
                mCombinedchart.onUpdateIndictor((int) mCombinedchart.getData().getXMax() + 2);
            }
        });
    }

    /**
     * Builds one CandleEntry per kModel bar, using lastPrice as the close. On any exception it
     * prints the stack trace and returns an empty CandleData, so callers never receive null.
     */
    CandleData setCandleChartData(DataParse mData) {
        try {
            Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
            ArrayList<CandleEntry> values = new ArrayList<>();
            for (int i = 0; i < mData.getkModel().size(); i++) {
                // The x value is the list index, so x runs 0..n-1 with no gaps. addDataToFoot and
                // changeData rely on this when they treat xMax as the last bar's index.
                values.add(new CandleEntry(i, (float) mData.getkModel().get(i).highPrice, (float) mData.getkModel().get(i).lowPrice,
                        (float) mData.getkModel().get(i).openPrice, (float) mData.getkModel().get(i).lastPrice));
            }

            // The label "KLine" is shared with the stick and line price datasets.
            CandleDataSet set = new CandleDataSet(values, "KLine");

            set.setDrawHorizontalHighlightIndicator(false);
            set.setDrawVerticalHighlightIndicator(false);
            set.setHighlightEnabled(false);
            set.setHighLightColor(ChartThemeUtil.instance().color_time_line);
            set.setDrawValues(false); //是否在图形上方显示值
            set.setNeutralColor(ChartThemeUtil.instance().IdleColor); // neutral平面颜色
            set.setIncreasingColor(ChartThemeUtil.instance().RiseColor);//open<close 开盘价<收盘价    上涨颜色
            set.setDecreasingColor(ChartThemeUtil.instance().FallColor);
            set.setShadowWidth(0.5f); //设置影线宽度
            set.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
            // When the config flag is set, rising candles are outlined only. Falling candles are
            // always filled.
            if (GTConfig.instance().getBooleanValue("keephollowklineshow", false))
                set.setIncreasingPaintStyle(Paint.Style.STROKE);// 空心上涨K线
            else
                set.setIncreasingPaintStyle(Paint.Style.FILL);
            set.setShadowColorSameAsCandle(true);
            // Every price and indicator dataset in this class is bound to the right axis, the only
            // axis with labels.
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            return new CandleData(set);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new CandleData();
        }
    }

    /**
     * Uses the same entries and colours as setCandleChartData, but turns off the candle body, uses
     * the cursor colour for highlights and wraps the set in StickData. Any exception gives an
     * empty StickData.
     */
    StickData setStickChartData(DataParse mData) {
        try {
            Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
            ArrayList<CandleEntry> values = new ArrayList<>();
            for (int i = 0; i < mData.getkModel().size(); i++) {
                values.add(new CandleEntry(i, (float) mData.getkModel().get(i).highPrice, (float) mData.getkModel().get(i).lowPrice,
                        (float) mData.getkModel().get(i).openPrice, (float) mData.getkModel().get(i).lastPrice));
            }

            CandleDataSet set = new CandleDataSet(values, "KLine");

            set.setDrawHorizontalHighlightIndicator(false);
            set.setDrawVerticalHighlightIndicator(false);
            set.setHighlightEnabled(false);
            set.setHighLightColor(ChartThemeUtil.instance().color_chart_cursor);
            set.setDrawValues(false); //是否在图形上方显示值

            set.setShowCandleBar(false);

            set.setNeutralColor(ChartThemeUtil.instance().IdleColor); // neutral平面颜色
            set.setIncreasingColor(ChartThemeUtil.instance().RiseColor);//open<close 开盘价<收盘价    上涨颜色
            set.setDecreasingColor(ChartThemeUtil.instance().FallColor);
            set.setShadowWidth(0.5f); //设置影线宽度
            set.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
            if (GTConfig.instance().getBooleanValue("keephollowklineshow", false))
                set.setIncreasingPaintStyle(Paint.Style.STROKE);// 空心上涨K线
            else
                set.setIncreasingPaintStyle(Paint.Style.FILL);
            set.setShadowColorSameAsCandle(true);
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            return new StickData(set);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new StickData();
        }


    }

    /**
     * Makes one label per kModel bar from its priceTime. Codes 7, 6 and 5 use secondToDate2; codes
     * 38, 37, 4, 3, 2, 1 and 35 use secondToDate3. For any other code the list stays empty, and
     * setData then sizes its zoom limits from that empty list.
     */
    ArrayList<String> getXVals(DataParse mData) {
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < mData.getkModel().size(); i++) {
            // periods labelled by date only
            if (mData.getNativeKLineType() == 7){
                xVals.add(StringFormatter.instance().secondToDate2(mData.getkModel().get(i).priceTime));
            }
            else if (mData.getNativeKLineType() == 6){
                xVals.add(StringFormatter.instance().secondToDate2(mData.getkModel().get(i).priceTime));
            }
            else if (mData.getNativeKLineType() == 5){
                xVals.add(StringFormatter.instance().secondToDate2(mData.getkModel().get(i).priceTime));
            }
            // periods labelled with date and time
            else if (mData.getNativeKLineType() == 38){
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            }
            else if (mData.getNativeKLineType() == 37){
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            }
            else if (mData.getNativeKLineType() == 4){
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            }
            else if (mData.getNativeKLineType() == 3){
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            }
            else if (mData.getNativeKLineType() == 2){
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            }
            else if (mData.getNativeKLineType() == 1){
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            }
            else if (mData.getNativeKLineType() == 35){
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            }
        }
        return xVals;
    }

    /**
     * Uses the same code grouping as getXVals, but reads the nativeKLineType field instead of the
     * data's type, and returns null for any other code.
     */
    private String changeType(long timeStamp) {
        if (nativeKLineType == 7) {
            return changeTimeToYYYYMMDD(timeStamp);
        } else if (nativeKLineType == 6) {
            return changeTimeToYYYYMMDD(timeStamp);
        } else if (nativeKLineType == 5) {
            return changeTimeToYYYYMMDD(timeStamp);
        } else if (nativeKLineType == 38) {
            return changeTimeToMMDDhhmm(timeStamp);
        } else if (nativeKLineType == 37) {
            return changeTimeToMMDDhhmm(timeStamp);
        } else if (nativeKLineType == 4) {
            return changeTimeToMMDDhhmm(timeStamp);
        } else if (nativeKLineType == 3) {
            return changeTimeToMMDDhhmm(timeStamp);
        } else if (nativeKLineType == 2) {
            return changeTimeToMMDDhhmm(timeStamp);
        } else if (nativeKLineType == 1) {
            return changeTimeToMMDDhhmm(timeStamp);
        } else if (nativeKLineType == 35) {
            return changeTimeToMMDDhhmm(timeStamp);
        } else
            return null;
    }

    /**
     * The input is in seconds; multiplying by 1000 gives the milliseconds Date expects. The date
     * is formatted in the device's default time zone, so 86400 gives 1970/01/02 in a UTC zone.
     */
    private String changeTimeToYYYYMMDD(long time) {
        Date date = new Date(time * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(date);
    }

    private String changeTimeToMMDDhhmm(long time) {
        Date date = new Date(time * 1000);
        // Year, month, day and 24-hour time: 90061 seconds gives 1970/01/02 01:01 in a UTC zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return dateFormat.format(date);
    }

    /**
     * Builds one dataset per indicator line, from the main or vice indicators. Each line is
     * right-aligned to the bars, and only the first line can be highlighted. Any exception gives
     * an empty LineData.
     */
    private LineData setLineChartData(DataParse dataParse, boolean main) {
        try {
            Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",dataParse=" + dataParse + ",main=" + main);
            List<ILineDataSet> sets = new ArrayList<>();
            GTTIndicatorsModel indicatorsModel;
            if (main) {
                indicatorsModel = dataParse.getmSuperIndicators();
            } else {
                indicatorsModel = dataParse.getmViceIndicators();
            }

            for (int i = 0; i < indicatorsModel.mLineList.size(); i++) {
                List<Entry> valuesA = new ArrayList<>();
                // Offset is the number of leading bars without a value. With 100 bars and 81
                // values it is 19, so entries cover x 19..99. With 105 values it is -5, so x 0..99
                // take values 5..104 and the first five are dropped.
                int offset = dataParse.getkModel().size() - indicatorsModel.mLineList.get(i).mLineData.mLines.size();
                for (int j = 0; j < indicatorsModel.mLineList.get(i).mLineData.mLines.size() + offset; j++) {
                    if (j >= offset) {
                        double lastPrice = indicatorsModel.mLineList.get(i).mLineData.mLines.get(j - offset).doubleValue();
                        valuesA.add(new Entry(j, (float) lastPrice));
                    }
                }
                // The line's mName becomes the dataset label. addDataToFoot and changeData look
                // the dataset up by this label later.
                CustomLineDataSet set1 = new CustomLineDataSet(valuesA, indicatorsModel.mLineList.get(i).mName);
                // Types 0, 3 and 6 pick linear, circle and stick drawing; any other type keeps the
                // dataset's default mode.
                switch (indicatorsModel.mLineList.get(i).mType) {
                    case 0:
                        set1.setCustomMode(CustomLineDataSet.Mode.LINEAR);
                        break;
                    case 3:
                        set1.setCustomMode(CustomLineDataSet.Mode.CIRCLE);
                        break;
                    case 6:
                        set1.setCustomMode(CustomLineDataSet.Mode.STICK);
                        break;
                }

                set1.setColor(indicatorsModel.mLineList.get(i).mColor);
                set1.setDrawCircles(false);
                set1.setDrawValues(false);
                // Only the first line of each group shows highlight crosshairs, so one touch gives
                // one crosshair, not one per line.
                if (i == 0) {
                    set1.setDrawHorizontalHighlightIndicator(true);
                    set1.setDrawVerticalHighlightIndicator(true);
                    set1.setHighlightEnabled(true);
                } else {
                    set1.setDrawHorizontalHighlightIndicator(false);
                    set1.setDrawVerticalHighlightIndicator(false);
                    set1.setHighlightEnabled(false);
                }
                set1.setHighLightColor(ChartThemeUtil.instance().color_chart_cursor);
                set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

                set1.setLineWidth(0.75f);//线条宽度

                sets.add(set1);
            }

            return new LineData(sets);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new LineData();
        }
    }

    /**
     * Full load of the chart, in this order: fix the bar counter, derive showNumber from the old
     * zoom, build the datasets, install them, set the zoom limits and scale, then scroll. An empty
     * bar list only sets the no-data text, and leaves mData and the chart unchanged.
     */
    public void setData(DataParse mData, MyCombinedChart chart, boolean main) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData + ",main=" + main);
        // If the new list is no longer than the stored count, the count is reset so the view
        // scrolls to the last bar and not to a negative x.
        if (main && numberOfKLineDate >= mData.getKLineDatas().size()) {
            numberOfKLineDate = 0;
        } else if (!main && numberOfViceDate >= mData.getKLineDatas().size()) {
            numberOfViceDate = 0;
        }
        if (chart.getData() == null || chart.getData().getXMax() == 0) {
            showNumber = 49f;
        } else {
            //控制缩放
            if (main) {
                // Keeps the visible width. With 300 bars (xMax 299) at scaleX 6, showNumber
                // becomes 50. Vice loads keep the previous value.
                showNumber = ((mCombinedchart.getData().getXMax() + 1) / mCombinedchart.getScaleX());
            }
        }
        if (mData.getKLineDatas().size() == 0) {
            chart.setNoDataText("暂无数据");
            return;
        }
        Logger.e("traceChart", "showNumber=" + showNumber);
        // mData is stored only for non-empty data; the refresh, append and marker paths read it
        // afterwards.
        this.mData = mData;

        ArrayList<String> xVals = getXVals(mData);
        CustomCombinedData data = new CustomCombinedData();

        if (main) {
            if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
                data.setData(setStickChartData(mData));
                data.setData(setLineChartData(mData, main));
            } else if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
                data.setData(setCandleChartData(mData));
                data.setData(setLineChartData(mData, main));
            } else if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
                // In line mode the indicator lines and the gray "KLine" price line share one
                // LineData, so addDataToFoot and changeData find the price line by label.
                LineData lineData = setLineChartData(mData, main);
                lineData.getDataSets().addAll(setLineChartData(mData));
                data.setData(lineData);
            }
            // The default is used when a key is unset: current price on, open price off, max/min
            // on.
            chart.showNowPrice(GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
            chart.showOpenPrice(GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow", false));
            chart.showMaxMin(GTConfig.instance().getBooleanValue("keepmaxminpriceshow", true));

            axisRightK.setLabelCount(7, true);
        } else {
            data.setData(setLineChartData(mData, main));
            // A vice chart holds indicator lines only, with 3 price labels.
            chart.setMain(false);

            axisRightK.setLabelCount(3, true);
        }
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();

        // xscale = size / showNumber
        float xscaleCombin = getScaleNomal(xVals.size());
        Logger.i("CandleControl", "CandleControl.setData.xscaleCombin=" + xscaleCombin);

        chart.setData(data);

        doEnableHighlight(chart);

        // Must come after chart.setData, because the markers receive the chart's new data object.
        setMarkerView(chart);

        // The zoom range allows about 25 bars at the closest and about 187 at the widest: 300 bars
        // give a maximum scale of 12 and a minimum of about 1.6. The scale is written straight
        // into the touch matrix, with y left at 1.
        viewPortHandler.setMaximumScaleX(xVals.size() / 25f);
        viewPortHandler.setMinimumScaleX(xVals.size() / 187.0f);
        viewPortHandler.getMatrixTouch().setScale(xscaleCombin, 1f);

        if (main) {
            Logger.i("CandleControl", "CandleControl.setData.moveViewToX=" + (mData.getKLineDatas().size() - numberOfKLineDate - 1));
            // Scrolls to the first bar not shown by the previous load, then stores the new count
            // for the next reload.
            chart.moveViewToX(mData.getKLineDatas().size() - numberOfKLineDate - 1);
            numberOfKLineDate = mData.getKLineDatas().size();
        } else {
            Logger.i("CandleControl", "CandleControl.setData.moveViewToX=" + (mData.getKLineDatas().size() - numberOfViceDate - 1));
            chart.moveViewToX(mData.getKLineDatas().size() - numberOfViceDate - 1);
            numberOfViceDate = mData.getKLineDatas().size();
        }
    }

    /**
     * Returns size divided by showNumber, so setData must set showNumber before calling this.
     */
    private float getScaleNomal(int size) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",size=" + size);
        return (float) size / showNumber;
    }

    private void setMarkerView(MyCombinedChart chart) {
        // The cast requires the chart to hold CustomCombinedData, which every data path in this
        // class installs.
        chart.setMarker(rightMarkerView, bottomMarkerView, markerView, (CustomCombinedData) chart.getData(), mData);
    }

    private void setOffset() {
        mCombinedchart.getViewPortHandler().offsetTop();
        mCombinedchart.getViewPortHandler().offsetRight();
        mCombinedchart.getViewPortHandler().offsetBottom();
    }

    /**
     * Main-chart reload. The highlight is cleared first, so no stale marker survives the data
     * swap.
     */
    @Override
    public void refreshData(DataParse mData) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
        mCombinedchart.highlightValue(null);

        // A new period code resets both counters, so the next setData scrolls to the newest bar.
        // The first call always resets, because the field starts at 0.
        if (mData.getNativeKLineType() != nativeKLineType) {
            nativeKLineType = mData.getNativeKLineType();
            numberOfKLineDate = 0;
            numberOfViceDate = 0;
        }

        setData(mData, mCombinedchart, true);

        setOffset();
    }

    @Override
    public void setProductDecimalNum(int num) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + num);
        refreshProductDecimalNum(num);

        //设置Y轴上的值的精度
        mCombinedchart.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return mDecimalFormat.format(value);
            }
        });
    }

    /**
     * Builds the pattern "#0." followed by num zeros, so 3 gives "#0.000" and 0 gives "#0". A
     * negative num adds no zeros and gives "#0.".
     */
    private void DecimalFormat(int num) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + num);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < num; i++) {
            s.append("0");
        }
        if (num == 0) {
            mDecimalFormat = DecimalFormatUtils.getDecimalFormat("#0");
        } else {
            mDecimalFormat = DecimalFormatUtils.getDecimalFormat("#0." + s.toString());
        }
    }

    @Override
    public void addDataToFoot(KLineBean kLineBean, GTTIndicatorsModel mainIndicatorsModel, GTTIndicatorsModel secondIndicatorsModel) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean + ",mainIndicatorsModel=" + mainIndicatorsModel + ",secondIndicatorsModel=" + secondIndicatorsModel);
        //分钟走势追加数据
        mCombinedchart.addEntryToMinuteHelper(kLineBean);
        // changeType reads the stored period code, so an unknown code leaves the date as null.
        kLineBean.date = changeType(Long.parseLong(kLineBean.date));
        CustomCombinedData data = (CustomCombinedData) mCombinedchart.getData();
        if (mData != null) {
            mData.getKLineDatas().add(kLineBean);
        }

        // Exactly one price dataset exists, chosen by the renderer at load time: candle, then
        // stick, then the "KLine" line. The new entry goes at xMax + 1, so xMax 299 gives x 300.
        if (data.getCandleData() != null) {
            CandleData candleData = data.getCandleData();
            int entryCount = (int) candleData.getXMax() + 1;

            CandleEntry entryData = new CandleEntry(entryCount, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            candleData.getDataSets().get(0).addEntry(entryData);
        } else if (data.getStickData() != null) {
            StickData stickData = data.getStickData();
            int entryCount = (int) stickData.getXMax() + 1;

            CandleEntry entryData = new CandleEntry(entryCount, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            ((ICandleDataSet) stickData.getDataSets().get(0)).addEntry(entryData);
        } else {
            LineData lineData = data.getLineData();
            int entryCount = (int) lineData.getXMax() + 1;
            //填充当前Kline数据线
            Entry entryData = new Entry(entryCount, kLineBean.close);
            lineData.getDataSetByLabel("KLine", true).addEntry(entryData);
        }

        LineData lineData = data.getLineData();
        // Adds each main indicator line's newest value as one point after that dataset group's
        // xMax. Lines with no values are skipped.
        for (GTTLineModel gttLineModel : mainIndicatorsModel.mLineList) {
            String label = gttLineModel.mName;
            int entryCount = (int) lineData.getXMax() + 1;
            int size = gttLineModel.mLineData.mLines.size() - 1;
            if(size == -1){
                continue;
            }
            double lastVal = gttLineModel.mLineData.mLines.get(size).doubleValue();
            Entry entryData = new Entry(entryCount, (float) lastVal);
            lineData.getDataSetByLabel(label, true).addEntry(entryData);
        }
        // Recomputes the data ranges and redraws, so the new bar is shown.
        mCombinedchart.notifyDataSetChanged();
        mCombinedchart.invalidate();
    }

    @Override
    public void refreshFootData(KLineBean kLineBean, GTTIndicatorsModel mainIndicatorsModel, GTTIndicatorsModel secondIndicatorsModel) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);
        changeData(kLineBean, mainIndicatorsModel, secondIndicatorsModel);
        mCombinedchart.refrashEntryToMinuteHelper(kLineBean);
    }

    //更新指标
    @Override
    public void refreshData(GTTIndicatorsModel indicatorsModel, boolean main) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",indicatorsModel=" + indicatorsModel + ",main=" + main);

        if (indicatorsModel == null || mData == null)
            return;
        if (main) {
            mData.setmSuperIndicators(indicatorsModel);
            refreshIndicators(mCombinedchart, true);
        } else
            mData.setmViceIndicators(indicatorsModel);
    }

    //刷新指标
    private void refreshIndicators(MyCombinedChart mCombinedchart, boolean main) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",myCombinedChart=" + mCombinedchart + ",main=" + main);
        getXVals(mData);
        CustomCombinedData data = new CustomCombinedData();

        if (main) {
            if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
                data.setData(setStickChartData(mData));
                data.setData(setLineChartData(mData, main));
            } else if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
                data.setData(setCandleChartData(mData));
                data.setData(setLineChartData(mData, main));
            } else if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
                LineData lineData = setLineChartData(mData, true);
                lineData.getDataSets().addAll(setLineChartData(mData));
                data.setData(lineData);
            }
            mCombinedchart.setData(data);
            doEnableHighlight(mCombinedchart);
        } else {
            data.setData(setLineChartData(mData, main));
            mCombinedchart.setData(data);
            doEnableHighlight(mCombinedchart);
        }
    }

    //更新蜡烛图
    @Override
    public void refreshCandleData() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (mData == null)
            return;
        getXVals(mData);
        CustomCombinedData data = new CustomCombinedData();

        if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
            data.setData(setStickChartData(mData));
            data.setData(setLineChartData(mData, true));
        } else if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
            data.setData(setCandleChartData(mData));
            data.setData(setLineChartData(mData, true));
        } else if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
            LineData lineData = setLineChartData(mData, true);
            lineData.getDataSets().addAll(setLineChartData(mData));
            data.setData(lineData);
        }
        mCombinedchart.setData(data);
        doEnableHighlight(mCombinedchart);

        mCombinedchart.notifyDataSetChanged();
        mCombinedchart.invalidate();
    }

    /**
     * Builds the gray, non-highlighted "KLine" close-price line, one point per bar at x = index.
     * It reads the mData field; the argument is only logged.
     */
    private List<ILineDataSet> setLineChartData(DataParse dataParse) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",dataParse=" + dataParse);
        List<ILineDataSet> sets = new ArrayList<>();
        List<Entry> valuesA = new ArrayList<>();
        for (int i = 0; i < mData.getkModel().size(); i++) {
            double lastPrice = mData.getkModel().get(i).lastPrice;
            valuesA.add(new Entry(i, (float) lastPrice));
        }

        CustomLineDataSet set1 = new CustomLineDataSet(valuesA, "KLine");

        set1.setCustomMode(CustomLineDataSet.Mode.LINEAR);
        set1.setColor(Color.GRAY);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setHighlightEnabled(false);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

        set1.setLineWidth(0.75f);//线条宽度
        sets.add(set1);
        return sets;
    }

    @Override
    public void refreshProductDecimalNum(int num) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + num);
        DecimalFormat(num);
        //设置Y轴上的值的精度
        mCombinedchart.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return mDecimalFormat.format(value);
            }
        });
        mCombinedchart.refreshProductDecimalNum(mDecimalFormat);
    }

    private void doEnableHighlight(MyCombinedChart mCombinedchart) {
    }

    @Override
    public void addMaxMinValue() {
    }

    @Override
    public void setStartTime(int startTime) {

    }

    /**
     * Replaces the current bar in place. The last price entry is removed, and a new one is added
     * at the same xMax, so x 300 is rewritten and not appended.
     */
    private void changeData(KLineBean kLineBean, GTTIndicatorsModel mainIndicatorsModel, GTTIndicatorsModel secondIndicatorsModel) {

        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);

        CustomCombinedData data = (CustomCombinedData) mCombinedchart.getData();

        if (data.getCandleData() != null) {
            CandleData candleData = data.getCandleData();
            int entryCount = (int) candleData.getXMax();

            CandleEntry entryData = new CandleEntry(entryCount, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            candleData.getDataSets().get(0).removeLast();
            candleData.getDataSets().get(0).addEntry(entryData);
        } else if (data.getStickData() != null) {
            StickData stickData = data.getStickData();
            int entryCount = (int) stickData.getXMax();

            CandleEntry entryData = new CandleEntry(entryCount, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            ((ICandleDataSet) stickData.getDataSets().get(0)).removeLast();
            ((ICandleDataSet) stickData.getDataSets().get(0)).addEntry(entryData);

        } else {
            LineData lineData = data.getLineData();
            int entryCount = (int) lineData.getXMax();

            //填充当前Kline数据线
            Entry entryData = new Entry(entryCount, kLineBean.close);

            lineData.getDataSetByLabel("KLine", true).removeLast();
            lineData.getDataSetByLabel("KLine", true).addEntry(entryData);
        }

        LineData lineData = data.getLineData();

        // Each main indicator dataset is cleared and refilled from scratch, right-aligned like
        // setLineChartData. With xMax 300 (301 bars) and 282 values, the offset is 19 and the
        // entries cover x 19..300.
        for (GTTLineModel gttLineModel : mainIndicatorsModel.mLineList) {
            String label = gttLineModel.mName;
            lineData.getDataSetByLabel(label, true).clear();
            int entryCount = (int) data.getXMax();

            int offset = entryCount + 1 - gttLineModel.mLineData.mLines.size();
            for (int i = 0; i < gttLineModel.mLineData.mLines.size() + offset; i++) {
                if (i >= offset) {
                    double lastVal = gttLineModel.mLineData.mLines.get(i - offset).doubleValue();
                    Entry entryData = new Entry(i, (float) lastVal);
                    lineData.getDataSetByLabel(label, true).addEntry(entryData);
                }
            }
        }
    }

}
