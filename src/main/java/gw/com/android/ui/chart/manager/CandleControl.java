package gw.com.android.ui.chart.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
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
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.velvino.chart.listener.CustomBarLineChartTouchListener;
import com.velvino.chart.listener.OnChartHighLightListener;
import com.velvino.chart.output.bean.DataParse;
import com.velvino.chart.output.bean.KLineBean;
import com.velvino.chart.output.customer.CoupleChartGestureListener;
import com.velvino.chart.output.customer.GWYAxisRenderer;
import com.velvino.chart.output.customer.MyBottomMarkerView;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.customer.MyRightMarkerView;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTLineModel;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.ui.chart.ChartActivity;
import gw.com.android.utils.IndicatorUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.StringFormatter;

public class CandleControl implements ChartInterface {
    private final static String TAG = "CandleControl";
    private static String METHOD = "class=" + TAG + " method=";

    /**
     * Number of bars the x zoom aims to show. setData resets it to 49 when the chart has no data
     * or its maximum x is 0, otherwise derives it from the current zoom, and getScaleNomal divides
     * the bar count by it.
     */
    float showNumber = 49;

    private Context mContext;
    private MyCombinedChart mCombinedchart;
    private MyCombinedChart mViceChartView;
    private MyCombinedChart mViceChartView2;
    /**
     * initChart reassigns these on every call. After the constructor has run, they hold the axes
     * of mViceChartView2, the last chart initialised. setData therefore sets label counts through
     * the right axis of the chart it is given.
     */
    private YAxis axisLeftK, axisRightK;
    private XAxis xAxisK;
    private float sum = 0;
    /**
     * Bar count seen at the last main-chart setData; the next main load moves the view to size -
     * this - 1, and refreshData clears it when the K-line type changes.
     */
    private int numberOfKLineDate = 0;
    /**
     * Same role for the sub-charts. Only the second sub-chart's setData stores it, so both
     * sub-charts in one refresh read the value left by the previous refresh.
     */
    private int numberOfViceDate = 0;
    /**
     * When true, the main chart shows only prices and the price data set carries the highlight
     * cursor; when false, indicator lines are added and the first of them carries it. It is read
     * only when data is next built or appended.
     */
    private boolean hideMainIndicator = false;
    /**
     * Touch listeners of the three charts, or null when a chart's listener is not a
     * CustomBarLineChartTouchListener; every use checks for null.
     */
    private CustomBarLineChartTouchListener combinedTouchListener;
    private CustomBarLineChartTouchListener viceTouchListener;
    private CustomBarLineChartTouchListener viceTouchListener2;

    /**
     * The only way to create an instance; the constructor styles and links the three charts at
     * once, so all three must already exist and be non-null.
     */
    public static CandleControl Build(Context context, MyCombinedChart combinedChart, MyCombinedChart viceChart, MyCombinedChart viceChart2) {
        return new CandleControl(context, combinedChart, viceChart, viceChart2);
    }

    private CandleControl(Context context, MyCombinedChart combinedChart, MyCombinedChart viceChart, MyCombinedChart viceChart2) {
        this.mContext = context;
        this.mCombinedchart = combinedChart;
        this.mViceChartView = viceChart;
        this.mViceChartView2 = viceChart2;
        initChart(mCombinedchart);
        initChart(mViceChartView);
        initChart(mViceChartView2);
        // Reads each chart's current touch listener once; a listener installed on a chart later is
        // not seen by the highlight linking.
        setOnChartGestureListener();
        // Two-decimal default until refreshProductDecimalNum swaps in a format for the product;
        // the marker views below are handed this first instance.
        mDecimalFormat = new DecimalFormat("#0.00");
        rightMarkerView = new MyRightMarkerView(mContext, R.layout.mymarkerview, mDecimalFormat);
        bottomMarkerView = new MyBottomMarkerView(mContext, R.layout.mymarkerview);
        markerView = new MyRightMarkerView(mContext, R.layout.mymarkerview, mDecimalFormat);
        // All three charts share the same three marker views, so a marker looks and formats the
        // same on each chart.
        mCombinedchart.setMarker(rightMarkerView, bottomMarkerView, markerView);
        mViceChartView.setMarker(rightMarkerView, bottomMarkerView, markerView);
        mViceChartView2.setMarker(rightMarkerView, bottomMarkerView, markerView);
    }

    /**
     * Applies the same styling to any of the three charts; besides styling the chart it overwrites
     * xAxisK, axisLeftK and axisRightK with this chart's axes.
     */
    private void initChart(MyCombinedChart mCombinedchart) {
        //显示边界
        mCombinedchart.setDrawBorders(true);
        //设置边界线的宽度
        mCombinedchart.setBorderWidth(1);
        // A minimum offset of zero leaves the spacing to the extra offsets set below and to the
        // room the right-axis labels take.
        mCombinedchart.setMinOffset(0f);
        //设置chart边界与图表内容的距离，优先级高于 offset
        mCombinedchart.setExtraRightOffset(5);
        mCombinedchart.setExtraBottomOffset(15);
        //设置chart 边界 Line 的颜色
        mCombinedchart.setBorderColor(ChartThemeUtil.instance().color_line);

        mCombinedchart.setDescription(null);
        //设置是否可以拖动，true，可以；false，不可以
        mCombinedchart.setDragEnabled(true);
        //是否可以Y轴缩放
        mCombinedchart.setScaleYEnabled(false);
        //当x轴上最大或者最小的数据位于屏幕外时，是否自动调整坐标轴范围，为了避免出现空白
        mCombinedchart.setAutoScaleMinMaxEnabled(true);

        mCombinedchart.setDoubleTapToZoomEnabled(false);
        //同时设置X/Y轴的缩放
        mCombinedchart.setPinchZoom(true);
        //输出log，影响性能
        mCombinedchart.setLogEnabled(false);

        Legend mLegend = mCombinedchart.getLegend();
        mLegend.setEnabled(false);

        xAxisK = mCombinedchart.getXAxis();
        xAxisK.setDrawLabels(true);
        xAxisK.setDrawGridLines(true);
        xAxisK.setDrawAxisLine(false);
        // Labels stay enabled but are drawn with alpha 0, so they still take their height at the
        // bottom while staying invisible; the grid lines still draw.
        xAxisK.setTextColor(Color.argb(0, 255, 255, 255));
        xAxisK.setPosition(XAxisPosition.BOTTOM);
        xAxisK.setGridColor(ChartThemeUtil.instance().color_line);

        // 左侧坐标轴
        axisLeftK = mCombinedchart.getAxisLeft();
        axisLeftK.setDrawGridLines(false);
        axisLeftK.setDrawAxisLine(false);
        axisLeftK.setDrawLabels(false);
        axisLeftK.setGridColor(ChartThemeUtil.instance().color_line);
        // The left axis draws nothing, yet every data set built here depends on it, so it carries
        // the value range while the right axis shows the labels.
        axisLeftK.setPosition(YAxisLabelPosition.INSIDE_CHART);

        // 右侧坐标轴
        axisRightK = mCombinedchart.getAxisRight();
        axisRightK.setDrawGridLines(true);
        axisRightK.setDrawAxisLine(false);
        axisRightK.setDrawLabels(true);
        axisRightK.setTextColor(Color.parseColor("#999999"));
        axisRightK.setGridColor(ChartThemeUtil.instance().color_line);
        axisRightK.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        axisRightK.enableGridDashedLine(3, 4, 0);
        // Forces exactly seven evenly spaced labels; setData later forces 7 again on the main
        // chart and 3 on the sub-charts.
        axisRightK.setLabelCount(7, true);


        // Each chart gets its own renderer instance, built from that chart's viewport handler,
        // right axis and right-axis transformer.
        GWYAxisRenderer gwyAxisRenderer = new GWYAxisRenderer(mCombinedchart.getViewPortHandler(),
                axisRightK, mCombinedchart.getTransformer(YAxis.AxisDependency.RIGHT));
        mCombinedchart.setRendererRightYAxis(gwyAxisRenderer);
        mCombinedchart.setDragDecelerationEnabled(true);
        // A friction of 0.9 lets a fling keep sliding for a while after the finger lifts, since
        // values near 1 slow the chart down more gently.
        mCombinedchart.setDragDecelerationFrictionCoef(0.9f);
    }

    @Override
    public void setHideMainIndicator(boolean hideMainIndicator) {
        // Only stores the flag; nothing is rebuilt until the next full refresh, indicator refresh
        // or candle rebuild.
        this.hideMainIndicator = hideMainIndicator;
    }

    /**
     * Links the three charts both ways: gestures through CoupleChartGestureListener, taps through
     * OnChartValueSelectedListener and drag highlighting through each custom touch listener, so
     * any chart can lead and the other two follow. The three blocks mirror one another and differ
     * only in which chart leads.
     */
    private void setOnChartGestureListener() {
        combinedTouchListener = mCombinedchart.getOnTouchListener() != null && mCombinedchart.getOnTouchListener() instanceof CustomBarLineChartTouchListener
                ? (CustomBarLineChartTouchListener) mCombinedchart.getOnTouchListener() : null;
        viceTouchListener = mViceChartView.getOnTouchListener() != null && mViceChartView.getOnTouchListener() instanceof CustomBarLineChartTouchListener
                ? (CustomBarLineChartTouchListener) mViceChartView.getOnTouchListener() : null;
        viceTouchListener2 = mViceChartView2.getOnTouchListener() != null && mViceChartView2.getOnTouchListener() instanceof CustomBarLineChartTouchListener
                ? (CustomBarLineChartTouchListener) mViceChartView2.getOnTouchListener() : null;
        if (combinedTouchListener != null) {
            // New gesture style is turned on only for listeners of the custom type; a chart with
            // another listener type keeps its own behaviour.
            combinedTouchListener.setUseNewGestureStyle(true);
        }
        if (viceTouchListener != null) {
            viceTouchListener.setUseNewGestureStyle(true);
        }
        if (viceTouchListener2 != null) {
            viceTouchListener2.setUseNewGestureStyle(true);
        }
        // The main chart's gestures go to a CoupleChartGestureListener that holds both sub-charts
        // as partners.
        mCombinedchart.setOnChartGestureListener(new CoupleChartGestureListener(mCombinedchart,
                new Chart[]{mViceChartView, mViceChartView2}));
        mCombinedchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Only the chart that was touched shows its right-axis marker, so the value label
                // appears on one chart at a time.
                mViceChartView.setShowRightMaker(false);
                mViceChartView2.setShowRightMaker(false);
                mCombinedchart.setShowRightMaker(true);
                // Only x and the data set index carry over to the other charts; y is set to
                // Float.MAX_VALUE instead of the touched value, so the other charts are
                // highlighted at the same bar position.
                Highlight h2 = new Highlight(h.getX(), Float.MAX_VALUE, h.getDataSetIndex());
                mViceChartView.highlightValues(new Highlight[]{h2});
                mViceChartView2.highlightValues(new Highlight[]{h2});
                if (mContext instanceof ChartActivity) {
                    ChartActivity activity = (ChartActivity) mContext;
                }
            }

            @Override
            public void onNothingSelected() {
                // onUpdateIndictor gets an index two past the last bar's x. With no data getData()
                // returns null and the resulting exception is printed and dropped.
                try {
                    mViceChartView.highlightValue(null);
                    mViceChartView2.highlightValue(null);
                    mCombinedchart.onUpdateIndictor((int) mCombinedchart.getData().getXMax() + 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (combinedTouchListener != null) {
            // While a highlight is dragged on the main chart, both sub-chart listeners get the
            // same x and highlighting state so their cursors follow.
            combinedTouchListener.setOnHighLightListener(new OnChartHighLightListener() {
                @Override
                public void onHighLightPosition(float xPos, float yPos) {
                    if (viceTouchListener != null) {
                        viceTouchListener.setLastHighlightedX(xPos);
                    }
                    if (viceTouchListener2 != null) {
                        viceTouchListener2.setLastHighlightedX(xPos);
                    }
                }

                @Override
                public void onHighLighting(boolean isHighLighting) {
                    if (viceTouchListener != null) {
                        viceTouchListener.setIsHighLighting(isHighLighting);
                    }
                    if (viceTouchListener2 != null) {
                        viceTouchListener2.setIsHighLighting(isHighLighting);
                    }
                }
            });
        }

        // The first sub-chart leads with the main chart and the second sub-chart as partners.
        mViceChartView.setOnChartGestureListener(new CoupleChartGestureListener(mViceChartView,
                new Chart[]{mCombinedchart, mViceChartView2}));
        mViceChartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                mCombinedchart.setShowRightMaker(false);
                mViceChartView.setShowRightMaker(true);
                mViceChartView2.setShowRightMaker(false);
                Highlight h2 = new Highlight(h.getX(), Float.MAX_VALUE, h.getDataSetIndex());
                mCombinedchart.highlightValues(new Highlight[]{h2});
                mViceChartView2.highlightValues(new Highlight[]{h2});
            }

            @Override
            public void onNothingSelected() {
                try {
                    // If the main chart still holds a highlight, the whole linked selection is
                    // cleared; otherwise the empty tap is passed to this sub-chart's
                    // onNextIndictor.
                    if (mCombinedchart.getHighlighted() != null) {
                        mCombinedchart.highlightValue(null);
                        mViceChartView2.highlightValue(null);
                        mCombinedchart.onUpdateIndictor((int) mCombinedchart.getData().getXMax() + 2);
                    } else {
                        mViceChartView.onNextIndictor();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (viceTouchListener != null) {
            viceTouchListener.setOnHighLightListener(new OnChartHighLightListener() {
                @Override
                public void onHighLightPosition(float xPos, float yPos) {
                    if (combinedTouchListener != null) {
                        combinedTouchListener.setLastHighlightedX(xPos);
                    }
                    if (viceTouchListener2 != null) {
                        viceTouchListener2.setLastHighlightedX(xPos);
                    }
                }

                @Override
                public void onHighLighting(boolean isHighLighting) {
                    if (combinedTouchListener != null) {
                        combinedTouchListener.setIsHighLighting(isHighLighting);
                    }
                    if (viceTouchListener2 != null) {
                        viceTouchListener2.setIsHighLighting(isHighLighting);
                    }
                }
            });
        }

        mViceChartView2.setOnChartGestureListener(new CoupleChartGestureListener(mViceChartView2,
                new Chart[]{mCombinedchart, mViceChartView}));
        // Mirrors the first sub-chart's wiring with the roles of the two sub-charts swapped.
        mViceChartView2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                mCombinedchart.setShowRightMaker(false);
                mViceChartView.setShowRightMaker(false);
                mViceChartView2.setShowRightMaker(true);
                Highlight h2 = new Highlight(h.getX(), Float.MAX_VALUE, h.getDataSetIndex());
                mCombinedchart.highlightValues(new Highlight[]{h2});
                mViceChartView.highlightValues(new Highlight[]{h2});
            }

            @Override
            public void onNothingSelected() {
                try {
                    if (mCombinedchart.getHighlighted() != null) {
                        mCombinedchart.highlightValue(null);
                        mViceChartView.highlightValue(null);
                        mCombinedchart.onUpdateIndictor((int) mCombinedchart.getData().getXMax() + 2);
                    } else {
                        mViceChartView2.onNextIndictor();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (viceTouchListener2 != null) {
            // Drags on the second sub-chart feed their x and highlighting state to the main chart
            // and the first sub-chart.
            viceTouchListener2.setOnHighLightListener(new OnChartHighLightListener() {
                @Override
                public void onHighLightPosition(float xPos, float yPos) {
                    if (combinedTouchListener != null) {
                        combinedTouchListener.setLastHighlightedX(xPos);
                    }
                    if (viceTouchListener != null) {
                        viceTouchListener.setLastHighlightedX(xPos);
                    }
                }

                @Override
                public void onHighLighting(boolean isHighLighting) {
                    if (combinedTouchListener != null) {
                        combinedTouchListener.setIsHighLighting(isHighLighting);
                    }
                    if (viceTouchListener != null) {
                        viceTouchListener.setIsHighLighting(isHighLighting);
                    }
                }
            });
        }
    }

    /**
     * Turns each bar of getkModel into a CandleEntry at x equal to its index, in the library's
     * order high, low, open, close, with lastPrice as close; prices are narrowed from double to
     * float.
     */
    CandleData setCandleChartData(DataParse mData) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
        ArrayList<CandleEntry> yVals1 = new ArrayList<CandleEntry>();
        for (int i = 0; i < mData.getkModel().size(); ++i) {
            yVals1.add(new CandleEntry(i, (float) mData.getkModel().get(i).highPrice, (float) mData.getkModel().get(i).lowPrice, (float) mData.getkModel().get(i).openPrice, (float) mData.getkModel().get(i).lastPrice));
        }
        CandleDataSet set1 = new CandleDataSet(yVals1, "KLine");
        // Highlighting on the price set follows hideMainIndicator: with indicators shown, the
        // first indicator line carries the cursor instead, so only one set draws it.
        set1.setDrawHorizontalHighlightIndicator(hideMainIndicator);
        set1.setDrawVerticalHighlightIndicator(hideMainIndicator);
        set1.setHighlightEnabled(hideMainIndicator);
        set1.setHighLightColor(ChartThemeUtil.instance().color_chart_cursor);
        set1.setDrawValues(false);
        set1.setNeutralColor(ChartThemeUtil.instance().IdleColor);
        set1.setIncreasingColor(ChartThemeUtil.instance().RiseColor);
        set1.setDecreasingColor(ChartThemeUtil.instance().FallColor);
        set1.setShadowWidth(0.5f);
        set1.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
        // With the keephollowklineshow flag true, rising candles are drawn as outlines only;
        // falling candles are always filled.
        if (GTConfig.instance().getBooleanValue("keephollowklineshow", false)) {
            set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        } else {
            set1.setIncreasingPaintStyle(Paint.Style.FILL);
        }
        set1.setShadowColorSameAsCandle(true);
        // Price data and indicator lines all use the left axis, so they share one y range on the
        // main chart.
        set1.setAxisDependency(AxisDependency.LEFT);
        return new CandleData(set1);
    }

    /**
     * Same entries and styling as setCandleChartData, but with the candle bar turned off and
     * wrapped in StickData for the BAR_CHART renderer.
     */
    StickData setStickChartData(DataParse mData) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
        ArrayList<CandleEntry> yVals1 = new ArrayList<CandleEntry>();
        for (int i = 0; i < mData.getkModel().size(); ++i) {
            yVals1.add(new CandleEntry(i, (float) mData.getkModel().get(i).highPrice, (float) mData.getkModel().get(i).lowPrice, (float) mData.getkModel().get(i).openPrice, (float) mData.getkModel().get(i).lastPrice));
        }
        CandleDataSet set1 = new CandleDataSet(yVals1, "KLine");
        set1.setDrawHorizontalHighlightIndicator(hideMainIndicator);
        set1.setDrawVerticalHighlightIndicator(hideMainIndicator);
        set1.setHighlightEnabled(hideMainIndicator);
        set1.setHighLightColor(ChartThemeUtil.instance().color_chart_cursor);
        set1.setDrawValues(false);
        set1.setShowCandleBar(false);
        set1.setNeutralColor(ChartThemeUtil.instance().IdleColor);
        set1.setIncreasingColor(ChartThemeUtil.instance().RiseColor);
        set1.setDecreasingColor(ChartThemeUtil.instance().FallColor);
        set1.setShadowWidth(0.5f);
        set1.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
        if (GTConfig.instance().getBooleanValue("keephollowklineshow", false)) {
            set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        } else {
            set1.setIncreasingPaintStyle(Paint.Style.FILL);
        }
        set1.setShadowColorSameAsCandle(true);
        set1.setAxisDependency(AxisDependency.LEFT);
        return new StickData(set1);
    }

    /**
     * One time label per bar of getkModel, from priceTime: types 7, 6 and 5 go through
     * secondToDate2, types 38, 37, 4, 3, 2, 1, 35 and 36 through secondToDate3, and any other type
     * adds no label, leaving the list empty. setData uses only the list's size, for the x zoom.
     */
    ArrayList<String> getXVals(DataParse mData) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mData.getkModel().size(); i++) {
            if (mData.getNativeKLineType() == 7) {
                xVals.add(StringFormatter.instance().secondToDate2(mData.getkModel().get(i).priceTime));
            } else if (mData.getNativeKLineType() == 6) {
                xVals.add(StringFormatter.instance().secondToDate2(mData.getkModel().get(i).priceTime));
            } else if (mData.getNativeKLineType() == 5) {
                xVals.add(StringFormatter.instance().secondToDate2(mData.getkModel().get(i).priceTime));
            } else if (mData.getNativeKLineType() == 38) {
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            } else if (mData.getNativeKLineType() == 37) {
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            } else if (mData.getNativeKLineType() == 4) {
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            } else if (mData.getNativeKLineType() == 3) {
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            } else if (mData.getNativeKLineType() == 2) {
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            } else if (mData.getNativeKLineType() == 1) {
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            } else if (mData.getNativeKLineType() == 35) {
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            } else if (mData.getNativeKLineType() == 36) {
                xVals.add(StringFormatter.instance().secondToDate3(mData.getkModel().get(i).priceTime));
            }
        }
        return xVals;
    }

    //设置线性数据（均线、辅图等）
    private LineData setLineChartData(DataParse dataParse, boolean isMain, int chartIdx) {
        // Builds one line data set per indicator line of the chosen model: the main chart's super
        // indicators, the first sub-chart's vice indicators, or vice indicators 2 for any other
        // chartIdx.
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",dataParse=" + dataParse + ",main=" + isMain);
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        boolean isFirst = true;
        GTTIndicatorsModel indicatorsModel;
        if (isMain) {
            indicatorsModel = dataParse.getmSuperIndicators();
        } else {
            if (chartIdx == 1) {
                indicatorsModel = dataParse.getmViceIndicators();
            } else {
                indicatorsModel = dataParse.getmViceIndicators2();
            }
        }
        // On the main chart, MA lines whose period is not selected in GTConfig get no data set at
        // all; addDataToFoot and changeData apply the same test so they look up only lines that
        // have a set.
        for (int index = 0; index < indicatorsModel.mLineList.size(); index++) {
            // 如果是主图，需要判断是否选中当前的ma周期
            if (isMain && indicatorsModel.mName.equals(IndicatorUtil.IND_MA)
                    && !GTConfig.instance().isShowSpecificIndicatorLine(IndicatorUtil.IND_MA
                    , IndicatorUtil.getParamNameByLineName(indicatorsModel.mLineList.get(index).mName))) {
                // 如果没有选中则跳过
                continue;
            }
            List<Entry> values = new ArrayList<Entry>();
            // offset = bars - line length right-aligns the line so its last value lands on the
            // last bar: 100 bars and 81 values give offset 19 and entries at x 19..99 from values
            // 0..80.
            int offset = dataParse.getkModel().size() - indicatorsModel.mLineList.get(index).mLineData.mLines.size();
            // The loop bound is line length + offset, which equals the bar count, and indices
            // before offset are skipped. A line longer than the bars gives a negative offset: 100
            // bars and 105 values give offset -5 and entries at x 0..99 from values 5..104,
            // dropping the oldest.
            for (int i = 0; i < indicatorsModel.mLineList.get(index).mLineData.mLines.size() + offset; ++i) {
                if (i >= offset) {
                    double value = indicatorsModel.mLineList.get(index).mLineData.mLines.get(i - offset);
                    values.add(new Entry(i, (float) value));
                }
            }

            CustomLineDataSet set1 = new CustomLineDataSet(values, indicatorsModel.mLineList.get(index).mName);
            // Line types 0, 3 and 6 select linear, circle and stick modes; any other type keeps
            // the data set's default mode.
            switch (indicatorsModel.mLineList.get(index).mType) {
                case 0://直线
                    set1.setCustomMode(CustomLineDataSet.Mode.LINEAR);
                    break;
                case 3://圆圈
                    set1.setCustomMode(CustomLineDataSet.Mode.CIRCLE);
                    break;
                case 6://柱状线
                    set1.setCustomMode(CustomLineDataSet.Mode.STICK);
                    break;
            }
            set1.setColor(indicatorsModel.mLineList.get(index).mColor);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);

            // Only the first line actually added, after the MA filter, takes the highlight cursor,
            // so each chart draws a single crosshair.
            if (isFirst) {
                isFirst = false;
                set1.setDrawHorizontalHighlightIndicator(true);
                set1.setDrawVerticalHighlightIndicator(true);
                set1.setHighlightEnabled(true);
            } else {
                set1.setDrawHorizontalHighlightIndicator(false);
                set1.setDrawVerticalHighlightIndicator(false);
                set1.setHighlightEnabled(false);
            }
            set1.setHighLightColor(ChartThemeUtil.instance().color_chart_cursor);
            set1.setAxisDependency(AxisDependency.LEFT);
            set1.setLineWidth(0.75f);
            dataSets.add(set1);
        }
        return new LineData(dataSets);
    }

    /**
     * Loads one chart, the main chart when isMain and otherwise sub-chart chartIdx, keeping the
     * user's zoom as a bar count across reloads and choosing where the view starts. The main chart
     * must be loaded first, because sub-chart calls reuse the showNumber it sets.
     */
    public void setData(DataParse mData, MyCombinedChart myCombinedChart, boolean isMain, int chartIdx, boolean forToggleMainIndicator) {
        // Read before the data is replaced, so a reload for a main-indicator toggle can return to
        // the same left edge.
        float lowestVisibleX = myCombinedChart.getLowestVisibleX();
        ViewPortHandler viewPortHandler = myCombinedChart.getViewPortHandler();
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData + ",main=" + isMain);
        // If the stored count is not below the new size, it is reset so the move below targets the
        // last bar: size - 0 - 1.
        if (isMain && numberOfKLineDate >= mData.getKLineDatas().size()) {
            numberOfKLineDate = 0;
        } else if (!isMain && numberOfViceDate >= mData.getKLineDatas().size()) {
            numberOfViceDate = 0;
        }

        // 49 bars on a first load or when this chart's maximum x is 0. Otherwise, for the main
        // chart, showNumber is the visible bar count of the current zoom, bars divided by the
        // touch matrix's x scale: maximum x 199 (200 bars) at scale 4 gives 50. The first
        // sub-chart's zoom is read while it is visible, the main chart's otherwise.
        if (myCombinedChart.getData() == null || myCombinedChart.getData().getXMax() == 0) {
            showNumber = 49;
        } else if (isMain && mViceChartView.getVisibility() == View.VISIBLE) {
            float[] matrix = new float[9];
            mViceChartView.getViewPortHandler().getMatrixTouch().getValues(matrix);
            showNumber = (mViceChartView.getData().getXMax() + 1) / matrix[Matrix.MSCALE_X];
            Logger.i("CandleControl", "CandleControl.setData.getXMax=" + mCombinedchart.getData().getXMax() + ",Matrix.MSCALE_X=" + matrix[Matrix.MSCALE_X] + ",mViceChartView.getVisibility()=" + mViceChartView.getVisibility());
        } else if (isMain && mViceChartView.getVisibility() != View.VISIBLE) {
            float[] matrix = new float[9];
            mCombinedchart.getViewPortHandler().getMatrixTouch().getValues(matrix);
            showNumber = (mCombinedchart.getData().getXMax() + 1) / matrix[Matrix.MSCALE_X];
            Logger.i("CandleControl", "CandleControl.setData.getXMax=" + mCombinedchart.getData().getXMax() + ",Matrix.MSCALE_X=" + matrix[Matrix.MSCALE_X] + ",mViceChartView.getVisibility()=" + mViceChartView.getVisibility());
        }
        // Sub-chart calls change showNumber only when their own chart has no data or a maximum x
        // of 0; otherwise they keep the value the main call just set.
        Logger.i("CandleControl", "CandleControl.setData.showNumber=" + showNumber + ",main=" + isMain);
        Logger.i("CandleControl", "CandleControl.setData.ViceChartScaleX=" + mViceChartView.getScaleX() + ",CombinedChartScaleX=" + mCombinedchart.getScaleX());

        // With no bars the chart keeps whatever it showed before, only its no-data text is set,
        // and mData is not replaced.
        if (mData.getKLineDatas().size() == 0) {
            myCombinedChart.setNoDataText("暂无数据");
            return;
        }
        Logger.e("spenceChart", "showNumber=" + showNumber);
        // Stored before building, because setLineChartData(DataParse) reads this field and later
        // incremental updates append to this load.
        this.mData = mData;
        ArrayList<String> xVals = getXVals(mData);
        CustomCombinedData data = new CustomCombinedData();
        // Main chart content depends on the renderer type in ChartConfig; a type outside these
        // three leaves the combined data empty.
        if (isMain) {
            // 主图表数据设施
            if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
                data.setData(setStickChartData(mData));
                if (!hideMainIndicator) {
                    data.setData(setLineChartData(mData, isMain, chartIdx));
                }
            } else if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
                data.setData(setCandleChartData(mData));
                if (!hideMainIndicator) {
                    data.setData(setLineChartData(mData, isMain, chartIdx));
                }
            } else if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
                LineData lineData = null;
                if (!hideMainIndicator) {
                    lineData = setLineChartData(mData, isMain, chartIdx);
                    // In line mode the close-price KLine set is appended after the indicator lines
                    // so all share one LineData; with indicators hidden it is the only set.
                    lineData.getDataSets().addAll(setLineChartData(mData));
                } else {
                    lineData = new LineData(setLineChartData(mData));
                }
                data.setData(lineData);
            }
            // The three show switches come from GTConfig keys read on every load, with defaults
            // true, false and true.
            myCombinedChart.showNowPrice(GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
            myCombinedChart.showOpenPrice(GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow", false));
            myCombinedChart.showMaxMin(GTConfig.instance().getBooleanValue("keepmaxminpriceshow", true));
            myCombinedChart.getAxisRight().setLabelCount(7, true);
        } else {
            // 辅图表数据设施
            LineData lineData = setLineChartData(mData, isMain, chartIdx);
            data.setData(lineData);
            myCombinedChart.setMain(false);
            myCombinedChart.getAxisRight().setLabelCount(3, true);
        }

        // scale = bars / showNumber: 490 bars with showNumber 49 gives 10, so the touch matrix
        // shows about a tenth of the x range.
        float scale = getScaleNomal(xVals.size());
        // The limits and scale are applied exactly once per call, before setData when the first
        // sub-chart has no data or holds more bars than the new load, after it otherwise;
        // isDataExist records which path ran.
        boolean isDataExist = false;
        // 无副图数据或副图数据多于当前数据时，在设置数据之前调整缩放
        if (mViceChartView.getData() == null || mViceChartView.getData().getXMax() + 1 > mData.getKLineDatas().size()) {
            isDataExist = true;

            // Zoom limits scale with the bar count: a maximum of size/25 keeps at least about 25
            // bars in view and a minimum of size/187 shows at most about 187; for 374 bars that is
            // 14.96 and 2.
            viewPortHandler.setMaximumScaleX(xVals.size() / 25.0f);
            viewPortHandler.setMinimumScaleX(xVals.size() / 187.0f);
            // Matrix.setScale resets the touch matrix to a pure scale with y at 1, dropping any
            // translation, which is why moveViewToX sets the position afterwards.
            viewPortHandler.getMatrixTouch().setScale(scale, 1);
        }
        myCombinedChart.setData(data);
        // Markers are handed the new combined data and mData on every load, so this must follow
        // setData.
        setMarkerView(myCombinedChart);
        if (!isDataExist) {
            viewPortHandler.setMaximumScaleX(xVals.size() / 25.0f);
            viewPortHandler.setMinimumScaleX(xVals.size() / 187.0f);
            viewPortHandler.getMatrixTouch().setScale(scale, 1);
        }
        Logger.i("CandleControl", "CandleControl.setData.ViceChartScaleX=" + mViceChartView.getViewPortHandler().getScaleX() + ",CombinedChartScaleX=" + mCombinedchart.getViewPortHandler().getScaleX());
        // A main-indicator toggle restores the left edge read at the start; otherwise the view
        // moves to size - previous count - 1. A first load of 300 bars (count 0) moves to x 299,
        // and growing from 200 to 300 bars moves to x 99.
        if (isMain) {
            Logger.i("CandleControl", "CandleControl.setData.moveViewToX=" + (mData.getKLineDatas().size() - numberOfKLineDate - 1));
            if (forToggleMainIndicator) {
                myCombinedChart.moveViewToX(lowestVisibleX);
            } else {
                myCombinedChart.moveViewToX(mData.getKLineDatas().size() - numberOfKLineDate - 1);
            }
            // Stored so the next main load computes its target from the change in bar count.
            numberOfKLineDate = mData.getKLineDatas().size();
        } else {
            Logger.i("CandleControl", "CandleControl.setData.moveViewToX=" + (mData.getKLineDatas().size() - numberOfViceDate - 1));
            if (forToggleMainIndicator) {
                myCombinedChart.moveViewToX(lowestVisibleX);
            } else {
                myCombinedChart.moveViewToX(mData.getKLineDatas().size() - numberOfViceDate - 1);
            }
            // The first sub-chart leaves the count alone, so the second sub-chart in the same
            // refresh computes the same target from the same previous count and only then stores
            // the new size.
            if (chartIdx != 1) {
                numberOfViceDate = mData.getKLineDatas().size();
            }
        }
    }

    /**
     * Returns size / showNumber as a float, the x scale that fits showNumber bars into the view;
     * 200 bars with showNumber 50 gives 4.
     */
    private float getScaleNomal(int size) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",size=" + size);
        return size / (float) showNumber;
    }

    /**
     * Last non-empty DataParse passed to setData; incremental updates, indicator refreshes and
     * marker setup all read it, and it stays null until such a load.
     */
    private DataParse mData;

    /**
     * Passes the shared marker views together with this chart's current data and mData.
     */
    private void setMarkerView(MyCombinedChart myCombinedchart) {
        myCombinedchart.setMarker(rightMarkerView, bottomMarkerView, markerView, (CustomCombinedData) myCombinedchart.getData(), mData);
    }

    /**
     * Lines up the right edge of all three plotting areas by giving them the larger right offset
     * of the main chart and the first sub-chart. The left offset is forced to 0, the Left-named
     * locals hold the top offsets, and every chart takes the main chart's bottom offset; equal
     * right offsets change nothing.
     */
    private void setOffset() {
        float offsetLeftMainChart = mCombinedchart.getViewPortHandler().offsetTop();
        float offsetRightMainChart = mCombinedchart.getViewPortHandler().offsetRight();
        float offsetRightVice = mViceChartView.getViewPortHandler().offsetRight();
        float offsetBottomMainChart = mCombinedchart.getViewPortHandler().offsetBottom();
        float offsetBottomSubChart = mViceChartView.getViewPortHandler().offsetBottom();
        float offsetLeftViceChart = mViceChartView.getViewPortHandler().offsetTop();
        if (offsetRightVice < offsetRightMainChart) {
            float newOffset = offsetRightMainChart - offsetRightVice;
            // The gap is converted from pixels to dp because setExtraRightOffset takes dp.
            newOffset = Utils.convertPixelsToDp(newOffset);
            mCombinedchart.setExtraRightOffset(newOffset);
            mCombinedchart.setViewPortOffsets(0f, offsetLeftMainChart,
                    offsetRightMainChart, offsetBottomMainChart);
            // The second sub-chart takes the first sub-chart's top offset, not its own.
            mViceChartView.setViewPortOffsets(0f, offsetLeftViceChart,
                    offsetRightMainChart, offsetBottomMainChart);
            mViceChartView2.setViewPortOffsets(0f, offsetLeftViceChart,
                    offsetRightMainChart, offsetBottomMainChart);
        } else if (offsetRightVice > offsetRightMainChart) {
            float newOffset = offsetRightVice - offsetRightMainChart;
            newOffset = Utils.convertPixelsToDp(newOffset);
            mViceChartView.setExtraRightOffset(newOffset);
            mCombinedchart.setViewPortOffsets(0f, offsetLeftMainChart, offsetRightVice, offsetBottomMainChart);
            mViceChartView.setViewPortOffsets(0f, offsetLeftViceChart, offsetRightVice, offsetBottomMainChart);
            mViceChartView2.setViewPortOffsets(0f, offsetLeftViceChart, offsetRightVice, offsetBottomMainChart);
        }
    }

    /**
     * Marker views created once in the constructor and shared by all three charts.
     */
    private MyRightMarkerView rightMarkerView;
    private MyRightMarkerView markerView;
    MyBottomMarkerView bottomMarkerView;

    @Override
    public void refreshData(DataParse mData) {
        // Full reload that moves each chart to the position setData computes from the change in
        // bar count.
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
        refreshData(mData, false);
    }

    @Override
    public void refreshDataForToggleMainIndicator(DataParse mData) {
        // Full reload that keeps each chart's current left edge, passed down as
        // forToggleMainIndicator.
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
        refreshData(mData, true);
    }

    private void refreshData(DataParse mData, boolean forToggleMainIndicator) {
        mCombinedchart.highlightValue(null);
        mViceChartView.highlightValue(null);
        mViceChartView2.highlightValue(null);

        // A change of K-line type resets both bar counters, so every chart moves to its last bar
        // as on a first load.
        if (mData.getNativeKLineType() != nativeKLineType) {
            nativeKLineType = mData.getNativeKLineType();
            numberOfKLineDate = 0;
            numberOfViceDate = 0;
        }

        // 设置主图
        setData(mData, mCombinedchart, true, 0, forToggleMainIndicator);
        // Offsets are re-aligned after each chart is loaded, using the offsets the charts hold at
        // that moment.
        setOffset();
        // 设置第一副图
        setData(mData, mViceChartView, false, 1, forToggleMainIndicator);
        setOffset();
        // 设置第二副图
        setData(mData, mViceChartView2, false, 2, forToggleMainIndicator);
        setOffset();
    }

    /**
     * Appends one new bar at the right end: one price entry and one point per indicator line on
     * each chart, each at one past that data's current maximum x. The indicator models must
     * already hold the new bar's value as the last element of each line.
     */
    @Override
    public void addDataToFoot(KLineBean kLineBean, GTTIndicatorsModel indicatorsModel
            , GTTIndicatorsModel viceIndicatorsModel, GTTIndicatorsModel viceIndicatorsModel2) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean + ",mainIndicatorsModel=" + indicatorsModel + ",secondIndicatorsModel=" + viceIndicatorsModel);
        mCombinedchart.addEntryToMinuteHelper(kLineBean);
        // kLineBean.date arrives as epoch seconds in a string and is replaced by text formatted
        // for nativeKLineType, or by null for a type outside the listed ones; a non-numeric date
        // throws NumberFormatException.
        kLineBean.date = changeType(Long.parseLong(kLineBean.date));
        CustomCombinedData data = (CustomCombinedData) mCombinedchart.getData();
        if (mData != null) {
            // The new bar is also appended to mData's K-line list, so the stored load grows with
            // the chart.
            mData.getKLineDatas().add(kLineBean);
        }
        // Only one of candle, stick or line data holds the prices, matching the renderer type used
        // at the last load.
        if (data.getCandleData() != null) {
            CandleData candleData = data.getCandleData();
            int xIndex = (int) candleData.getXMax() + 1;
            CandleEntry entry = new CandleEntry(xIndex, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            candleData.getDataSets().get(0).addEntry(entry);
        } else if (data.getStickData() != null) {
            StickData stickData = data.getStickData();
            int xIndex = (int) (stickData.getXMax() + 1);
            CandleEntry entry = new CandleEntry(xIndex, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            stickData.getDataSets().get(0).addEntry(entry);
        } else {
            // 折线图
            LineData lineData = data.getLineData();
            int xIndex = (int) lineData.getXMax() + 1;
            Entry entry = new Entry(xIndex, (float) kLineBean.close);
            // In line mode the prices live in the set labelled KLine, looked up ignoring case.
            lineData.getDataSetByLabel("KLine", true).addEntry(entry);
        }
        // 主图指标
        if (!hideMainIndicator) {
            LineData lineData = data.getLineData();
            if (lineData != null) {
                // Same MA selection test as setLineChartData, so only lines that were given a data
                // set are looked up.
                for (GTTLineModel model : indicatorsModel.mLineList) {
                    // 如果是主图，需要判断是否选中当前的ma周期
                    if (indicatorsModel.mName.equals(IndicatorUtil.IND_MA)
                            && !GTConfig.instance().isShowSpecificIndicatorLine(IndicatorUtil.IND_MA
                            , IndicatorUtil.getParamNameByLineName(model.mName))) {
                        // 如果没有选中则跳过
                        continue;
                    }
                    String lineName = model.mName;
                    int xIndex = (int) lineData.getXMax() + 1;
                    // Takes the last value of the line; an empty line gives count -1 and adds
                    // nothing.
                    int count = model.mLineData.mLines.size() - 1;
                    if (count == -1) {
                        continue;
                    }
                    double value = model.mLineData.mLines.get(count);
                    Entry entry = new Entry(xIndex, (float) value);
                    lineData.getDataSetByLabel(lineName, true).addEntry(entry);
                }
            }
        }
        // notifyDataSetChanged recalculates the bounds after the direct addEntry calls, before the
        // redraw.
        mCombinedchart.notifyDataSetChanged();
        mCombinedchart.invalidate();

        // 准备第一副图
        CustomCombinedData data1 = (CustomCombinedData) mViceChartView.getData();
        // Sub-chart lines are matched to data sets by name, ignoring case; lines with no values or
        // no matching set are skipped.
        LineData lineData1 = data1.getLineData();
        for (GTTLineModel model : viceIndicatorsModel.mLineList) {
            if (model.mLineData.mLines == null || model.mLineData.mLines.size() == 0) {
                continue;
            }
            String lineName = model.mName;
            int xIndex = (int) lineData1.getXMax() + 1;
            int count = model.mLineData.mLines.size() - 1;
            double value = model.mLineData.mLines.get(count);
            Entry entry = new Entry(xIndex, (float) value);
            IDataSet dataSetByLabel = lineData1.getDataSetByLabel(lineName, true);
            if (dataSetByLabel != null) {
                // 添加数据
                dataSetByLabel.addEntry(entry);
            }
        }
        mViceChartView.notifyDataSetChanged();
        mViceChartView.invalidate();

        // 准备第二副图
        CustomCombinedData data2 = (CustomCombinedData) mViceChartView2.getData();
        LineData lineData2 = data2.getLineData();
        for (GTTLineModel model : viceIndicatorsModel2.mLineList) {
            if (model.mLineData.mLines == null || model.mLineData.mLines.size() == 0) {
                continue;
            }
            String lineName = model.mName;
            int xIndex = (int) lineData2.getXMax() + 1;
            int count = model.mLineData.mLines.size() - 1;
            double value = model.mLineData.mLines.get(count);
            Entry entry = new Entry(xIndex, (float) value);
            IDataSet dataSetByLabel = lineData2.getDataSetByLabel(lineName, true);
            if (dataSetByLabel != null) {
                // 添加数据
                dataSetByLabel.addEntry(entry);
            }
        }
        mViceChartView2.notifyDataSetChanged();
        mViceChartView2.invalidate();
    }

    /**
     * Updates the still-forming last bar in place instead of adding one, then refreshes the minute
     * helper with the same bean.
     */
    @Override
    public void refreshFootData(KLineBean kLineBean, GTTIndicatorsModel indicatorsModel
            , GTTIndicatorsModel viceIndicatorsModel, GTTIndicatorsModel viceIndicatorsModel2) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);
        changeData(kLineBean, indicatorsModel, viceIndicatorsModel, viceIndicatorsModel2);
        mCombinedchart.refrashEntryToMinuteHelper(kLineBean);
    }

    /**
     * Replaces the last price entry at the current maximum x and rebuilds each indicator line from
     * its full value list instead of touching only the last point.
     */
    private void changeData(KLineBean kLineBean, GTTIndicatorsModel indicatorsModel
            , GTTIndicatorsModel viceIndicatorsModel, GTTIndicatorsModel viceIndicatorsModel2) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);
        CustomCombinedData data = (CustomCombinedData) mCombinedchart.getData();
        if (data.getCandleData() != null) {
            CandleData candleData = data.getCandleData();
            int xIndex = (int) candleData.getXMax();
            CandleEntry entry = new CandleEntry(xIndex, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            // removeLast followed by addEntry keeps the entry count unchanged and the x position
            // at the current maximum.
            candleData.getDataSets().get(0).removeLast();
            candleData.getDataSets().get(0).addEntry(entry);
        } else if (data.getStickData() != null) {
            StickData stickData = data.getStickData();
            int xIndex = (int) stickData.getXMax();
            CandleEntry entry = new CandleEntry(xIndex, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            stickData.getDataSets().get(0).removeLast();
            stickData.getDataSets().get(0).addEntry(entry);
        } else {
            // 折线图
            LineData lineData = data.getLineData();
            int xIndex = (int) lineData.getXMax();
            Entry entry = new Entry(xIndex, (float) kLineBean.close);
            // In line mode the KLine set is replaced only if it exists.
            if (lineData.getDataSetByLabel("KLine", true) != null) {
                lineData.getDataSetByLabel("KLine", true).removeLast();
                lineData.getDataSetByLabel("KLine", true).addEntry(entry);
            }
        }
        // 主图指标
        if (!hideMainIndicator) {
            LineData lineData = data.getLineData();
            if (lineData != null) {
                for (GTTLineModel model : indicatorsModel.mLineList) {
                    // 如果是主图，需要判断是否选中当前的ma周期
                    if (indicatorsModel.mName.equals(IndicatorUtil.IND_MA)
                            && !GTConfig.instance().isShowSpecificIndicatorLine(IndicatorUtil.IND_MA
                            , IndicatorUtil.getParamNameByLineName(model.mName))) {
                        // 如果没有选中则跳过
                        continue;
                    }
                    String lineName = model.mName;
                    // Each selected line is cleared and refilled right-aligned to data.getXMax() +
                    // 1 bars: maximum x 149 and 130 values give offset 20 and entries at x
                    // 20..149.
                    lineData.getDataSetByLabel(lineName, true).clear();
                    int offset = (int) data.getXMax() + 1 - model.mLineData.mLines.size();
                    for (int index = 0; index < model.mLineData.mLines.size() + offset; index++) {
                        if (index >= offset) {
                            double value = model.mLineData.mLines.get(index - offset);
                            Entry entry = new Entry(index, (float) value);
                            ((ILineDataSet) lineData.getDataSetByLabel(lineName, true)).addEntry(entry);
                        }
                    }
                }
            }
        }

        // 准备第一副图
        CustomCombinedData data1 = (CustomCombinedData) mViceChartView.getData();
        LineData lineData1 = data1.getLineData();
        // Sub-chart lines without a matching data set are left out. An empty value list gives
        // offset equal to the bar count, so the loop adds nothing and the set stays cleared.
        for (GTTLineModel model : viceIndicatorsModel.mLineList) {
            String lineName = model.mName;
            IDataSet dataSetByLabel = lineData1.getDataSetByLabel(lineName, true);
            if (dataSetByLabel != null) {
                lineData1.getDataSetByLabel(lineName, true).clear();
                // data1's maximum x spans only the sub-chart's own lines, so alignment follows the
                // sub-chart's bar count.
                int offset = (int) data1.getXMax() + 1 - model.mLineData.mLines.size();
                for (int index = 0; index < model.mLineData.mLines.size() + offset; index++) {
                    if (index >= offset) {
                        double value = model.mLineData.mLines.get(index - offset);
                        Entry entry = new Entry(index, (float) value);
                        ((ILineDataSet) lineData1.getDataSetByLabel(lineName, true)).addEntry(entry);
                    }
                }
            }
        }

        // 准备第二副图
        CustomCombinedData data2 = (CustomCombinedData) mViceChartView2.getData();
        LineData lineData2 = data2.getLineData();
        for (GTTLineModel model : viceIndicatorsModel2.mLineList) {
            String lineName = model.mName;
            IDataSet dataSetByLabel = lineData2.getDataSetByLabel(lineName, true);
            if (dataSetByLabel != null) {
                lineData2.getDataSetByLabel(lineName, true).clear();
                int offset = (int) data2.getXMax() + 1 - model.mLineData.mLines.size();
                for (int index = 0; index < model.mLineData.mLines.size() + offset; index++) {
                    if (index >= offset) {
                        double value = model.mLineData.mLines.get(index - offset);
                        Entry entry = new Entry(index, (float) value);
                        ((ILineDataSet) lineData2.getDataSetByLabel(lineName, true)).addEntry(entry);
                    }
                }
            }
        }
    }

    /**
     * Each formatter reads the field mDecimalFormat when it formats, not when it is created, so
     * later format changes reach the axis labels.
     */
    @Override
    public void setProductDecimalNum(int mProductDecimalNum) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + mProductDecimalNum);
        refreshProductDecimalNum(mProductDecimalNum);
        // 右侧坐标轴
        mCombinedchart.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return mDecimalFormat.format(value);
            }
        });
        mViceChartView.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return mDecimalFormat.format(value);
            }
        });
        mViceChartView2.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return mDecimalFormat.format(value);
            }
        });
    }

    /**
     * Price format shared by the axis formatters and, through refreshProductDecimalNum, the
     * charts; it is replaced by a new instance on each decimal change, not changed in place.
     */
    DecimalFormat mDecimalFormat;

    /**
     * Rebuilds mDecimalFormat for a digit count: 0 gives "#0" and 3 gives "#0.000". A negative
     * count appends no zeros and takes the else branch, giving "#0.".
     */
    private void DecimalFormat(int productDecimalNum) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + productDecimalNum);
        StringBuilder showFormat = new StringBuilder();
        for (int i = 0; i < productDecimalNum; i++) {
            showFormat.append("0");
        }
        if (productDecimalNum == 0) {
            mDecimalFormat = new DecimalFormat("#0");
        } else {
            mDecimalFormat = new DecimalFormat("#0." + showFormat.toString());
        }
    }

    /**
     * Swaps one chart's indicator model into mData and rebuilds that chart; chartIdx 1 means the
     * first sub-chart and any other non-main value the second. Without a prior full load (mData
     * null) nothing happens.
     */
    @Override
    public void refreshData(GTTIndicatorsModel indicatorsModel, boolean isMain, int chartIdx) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",indicatorsModel=" + indicatorsModel + ",main=" + isMain);
        if (indicatorsModel == null || mData == null) {
            return;
        }
        if (isMain) {
            mData.setmSuperIndicators(indicatorsModel);
            refreshIndicators(mCombinedchart, true, chartIdx);
        } else {
            if (chartIdx == 1) {
                mData.setmViceIndicators(indicatorsModel);
                refreshIndicators(mViceChartView, false, chartIdx);
            } else {
                mData.setmViceIndicators2(indicatorsModel);
                refreshIndicators(mViceChartView2, false, chartIdx);
            }
        }
    }

    /**
     * Rebuilds a chart's data from mData as setData does, but skips setData's zoom, position,
     * marker and label-count steps.
     */
    private void refreshIndicators(MyCombinedChart myCombinedChart, boolean isMain, int chartIdx) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",myCombinedChart=" + myCombinedChart + ",main=" + isMain);
        getXVals(mData);
        CustomCombinedData data = new CustomCombinedData();
        if (isMain) {
            if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
                data.setData(setStickChartData(mData));
                if (!hideMainIndicator) {
                    data.setData(setLineChartData(mData, isMain, chartIdx));
                }
            } else if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
                data.setData(setCandleChartData(mData));
                if (!hideMainIndicator) {
                    data.setData(setLineChartData(mData, isMain, chartIdx));
                }
            } else if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
                LineData lineData = null;
                if (!hideMainIndicator) {
                    lineData = setLineChartData(mData, true, 0);
                    lineData.getDataSets().addAll(setLineChartData(mData));
                } else {
                    lineData = new LineData(setLineChartData(mData));
                }
                data.setData(lineData);
            }
            myCombinedChart.setData(data);
        } else {
            LineData lineData = setLineChartData(mData, isMain, chartIdx);
            data.setData(lineData);
            myCombinedChart.setData(data);
        }
    }

    /**
     * Rebuilds only the main chart from mData with the renderer type currently set in ChartConfig,
     * then redraws it; the sub-charts are not touched, and nothing happens before a full load.
     */
    @Override
    public void refreshCandleData() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (mData == null) {
            return;
        }
        getXVals(mData);
        CustomCombinedData data = new CustomCombinedData();
        if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
            data.setData(setStickChartData(mData));
            if (!hideMainIndicator) {
                data.setData(setLineChartData(this.mData, true, 0));
            }
        } else if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
            data.setData(setCandleChartData(mData));
            if (!hideMainIndicator) {
                data.setData(setLineChartData(this.mData, true, 0));
            }
        } else if (ChartConfig.instance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
            LineData lineData = null;
            if (!hideMainIndicator) {
                lineData = setLineChartData(this.mData, true, 0);
                lineData.getDataSets().addAll(setLineChartData(this.mData));
            } else {
                lineData = new LineData(setLineChartData(this.mData));
            }
            data.setData(lineData);
        }
        mCombinedchart.setData(data);
        mCombinedchart.notifyDataSetChanged();
        mCombinedchart.invalidate();
    }

    /**
     * Builds the gray close-price line labelled KLine, one entry per bar of getkModel using
     * lastPrice; entries come from the mData field, which every caller here has set before this
     * runs.
     */
    private List<ILineDataSet> setLineChartData(DataParse dataParse) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",dataParse=" + dataParse);
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        List<Entry> list1 = new ArrayList<Entry>();
        for (int i = 0; i < mData.getkModel().size(); ++i) {
            double value = mData.getkModel().get(i).lastPrice;
            list1.add(new Entry(i, (float) value));
        }
        CustomLineDataSet set1 = new CustomLineDataSet(list1, "KLine");
        set1.setCustomMode(CustomLineDataSet.Mode.LINEAR);
        set1.setColor(Color.GRAY);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        // Highlighting on this set follows hideMainIndicator, as for the candle and stick sets.
        set1.setDrawHorizontalHighlightIndicator(hideMainIndicator);
        set1.setDrawVerticalHighlightIndicator(hideMainIndicator);
        set1.setHighlightEnabled(hideMainIndicator);
        set1.setHighLightColor(ChartThemeUtil.instance().color_chart_cursor);
        set1.setAxisDependency(AxisDependency.LEFT);
        set1.setLineWidth(0.75f);
        dataSets.add(set1);
        return dataSets;
    }

    /**
     * Rebuilds mDecimalFormat for the digit count, points all three right axes at it and hands the
     * new instance to each chart.
     */
    @Override
    public void refreshProductDecimalNum(int productDecimalNum) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + productDecimalNum);
        DecimalFormat(productDecimalNum);
        // 右侧坐标轴
        mCombinedchart.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return mDecimalFormat.format(value);
            }
        });
        mViceChartView.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return mDecimalFormat.format(value);
            }
        });
        mViceChartView2.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return mDecimalFormat.format(value);
            }
        });
        mCombinedchart.refreshProductDecimalNum(mDecimalFormat);
        mViceChartView.refreshProductDecimalNum(mDecimalFormat);
        mViceChartView2.refreshProductDecimalNum(mDecimalFormat);
    }

    /**
     * Formats epoch seconds by nativeKLineType: types 7, 6 and 5 give a date only, the other
     * listed types a date and time, and any other type, including the initial 0 before a full
     * refresh, gives null.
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
        } else if (nativeKLineType == 36) {
            return changeTimeToMMDDhhmm(timeStamp);
        }
        return null;
    }

    private String changeTimeToYYYYMMDD(long timeStamp) {
        // Seconds are multiplied by 1000 for Date's milliseconds; SimpleDateFormat formats in the
        // device's default time zone and locale.
        Date date = new Date(timeStamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }


    /**
     * The pattern yields year, month and day, then the hour on a 24-hour clock and the minute.
     */
    private String changeTimeToMMDDhhmm(long timeStamp) {
        Date date = new Date(timeStamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(date);
    }

    /**
     * K-line type of the last full refresh; refreshData compares against it to reset the bar
     * counters, and changeType formats new bars by it.
     */
    private int nativeKLineType = 0;

    @Override
    public void setStartTime(int time) {
    }

    @Override
    public void addMaxMinValue() {

    }

    /**
     * Hands the call to the touch listener touched most recently: the one whose getLastTouchTime
     * is largest and above -1, with ties going to the earlier of main, first sub-chart, second
     * sub-chart. Nothing happens if no custom listener exists or none reports a time above -1.
     */
    @Override
    public void highlightIfNeeded() {
        CustomBarLineChartTouchListener[] listeners = new CustomBarLineChartTouchListener[]{combinedTouchListener, viceTouchListener, viceTouchListener2};
        CustomBarLineChartTouchListener latestListener = null;
        long latestTouchTime = -1;
        for (CustomBarLineChartTouchListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            if (listener.getLastTouchTime() > latestTouchTime) {
                latestTouchTime = listener.getLastTouchTime();
                latestListener = listener;
            }
        }
        if (latestListener != null) {
            latestListener.highlightIfNeeded();
        }
    }
}
