/*
 * Extends a combined chart to show price series (candle, stick and line data sets) with a
 * right-edge price marker, a bottom date marker and a dashed current-price line, while reporting
 * scroll and cursor state to listeners. init swaps in a custom right axis, highlighter, x-axis
 * renderer and chart renderer, and setData rebuilds the highlighter and renderer buffers after
 * every data change. On each frame drawMarkers compares the lowest visible x with lastMin to
 * detect scrolling, notifies the state listener, then draws the markers for the highlighted index,
 * taking dates and previous closes from minuteHelper. calcMinMax pads the x range by half a slot
 * at each end and can widen the y range to the extend prices. The marker views start null, so a
 * setMarker overload must run before markers or formats are used.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.CopyCombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.CustomCombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.StickData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.renderer.CustomCombinedChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.velvino.chart.highlight.CustomCombinedHighlighter;
import com.velvino.chart.interfaces.dataprovider.StickDataProvider;
import com.velvino.chart.listener.OnChartDataListenner;
import com.velvino.chart.listener.onChartStateListenner;
import com.velvino.chart.output.bean.DataParse;
import com.velvino.chart.output.bean.KLineBean;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTKDataModel;

import java.text.DecimalFormat;

import www.com.library.app.Logger;

public class MyCombinedChart extends CopyCombinedChart implements StickDataProvider {
    /**
     * Filled in init with every DrawOrder value, STICK last, and handed out unchanged by
     * getCustomDrawOrder.
     */
    protected DrawOrder[] mDrawOrder;
    private boolean isShowBottomMarker = true;
    private OnChartDataListenner mOnChartDataListenner;
    private MyBottomMarkerView mMyBottomMarkerView;
    /**
     * Set by onShowRightArrow, which only runs with a state listener: true when the last data
     * index is the highest visible x. onDraw draws the current-price line only while this and
     * showNowPrice are both true.
     */
    boolean nowPrice = false;//当前显示的是否是现价
    private onChartStateListenner mOnChartStateListenner;
    /**
     * Records that onShowCursor was sent, so onHideCursor fires once when the highlight goes away
     * rather than on every frame.
     */
    private boolean showCursor = false;//是否显示了十字星
    private int nowIndex = (int) getLowestVisibleX();
    private MyRightMarkerView myMarkerViewRight;
    private MyRightMarkerView myNowPriceMarkerView;
    private Context mContext;
    private boolean showNowPrice = false;
    /**
     * Raised when the view scrolls back to index 0 from a larger lowest x; drawMarkers clears it
     * and calls updata(0) once.
     */
    private boolean refrashNew = false;
    /**
     * Lowest visible x seen by the previous drawMarkers pass; the setMarker overload that takes
     * data resets it to 0.
     */
    private int lastMin = 0;
    private CustomCombinedData mCombinedData;
    /**
     * Gates the current-price, open-price and high/low markers in onDraw, so a chart marked as not
     * main draws none of them.
     */
    private boolean isMain = true;//是否属于主图
    private boolean isShowRightMaker = true;
    /**
     * Extra x range added in calcMinMax on top of the data span and the fixed 2.5 padding.
     */
    private float addToXAxisRange;

    public void setShowRightMaker(boolean showRightMaker) {
        isShowRightMaker = showRightMaker;
    }

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER,STICK
    }

    public MyCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyCombinedChart(Context context) {
        super(context);
    }

    public MyCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The replacements must follow super.init(), which creates the viewport handler, x axis and
     * left transformer that these constructors take; the library defaults it installs are
     * overwritten here.
     */
    @Override
    protected void init() {
        super.init();
        mDrawOrder = new DrawOrder[]{
                DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER,DrawOrder.STICK
        };
        mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);
        setHighlighter(new CustomCombinedHighlighter(this, this));
        mXAxisRenderer = new MyCombinedChartXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer, this);
        mRenderer = new CustomCombinedChartRenderer(this, mAnimator, mViewPortHandler);
        setNoDataText("");
    }

    public DrawOrder[] getCustomDrawOrder() {
        return mDrawOrder;
    }

    /**
     * Casts mData to CustomCombinedData, so data passed to setData must be that type whenever
     * stick data is read; returns null with no data.
     */
    public StickData getStickData() {
        if (mData == null)
            return null;
        else
            return ((CustomCombinedData)mData).getStickData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The chart itself is drawn first so the price lines and markers below land on top of it.
        super.onDraw(canvas);
        if (nowPrice && showNowPrice && isMain()) {
            drawNowPrice(canvas);
        }
        if (openPrice && showOpenPrice && isMain()) {
            drawOpenPrice(canvas);
        }
        if (showHighLowPrice && isMain()) {
            drawMaxMinMarker(canvas);
        }
        // The edit path is drawn on every frame, whatever isMain and the price flags say.
        drawEditPath(canvas);
    }

    /**
     * Visible span truncated to an int, e.g. lowest 10.5 and highest 40.2 give 29.
     */
    public int calCurrentVisibleMaxMin() {
        return ((int) (getHighestVisibleX() - getLowestVisibleX()));
    }

    /**
     * Candle and stick sets are marked whenever visible; line sets only when their label is
     * "KLine", compared ignoring case.
     */
    public void drawMaxMinMarker(Canvas canvas) {
        //画蜡烛图线
        CandleData candleData = getCandleData();
        if (candleData != null) {
            for (ICandleDataSet dataSet : candleData.getDataSets()) {
                if (dataSet.isVisible())
                    drawMaxMinLineMarker(canvas, dataSet);
            }
        }
        //画美国线
        StickData stickData = getStickData();
        if (stickData != null) {
            for (ICandleDataSet dataSet : stickData.getDataSets()) {
                if (dataSet.isVisible())
                    drawMaxMinLineMarker(canvas, dataSet);
            }
        }
        //画折线
        if (getLineData() != null) {
            for (ILineDataSet dataSet : getLineData().getDataSets()) {
                if (dataSet.isVisible())
                    if (dataSet.getLabel().equalsIgnoreCase("KLine"))//分时文字标注不需要绘制
                        drawMaxMinLineMarker(canvas, dataSet);
            }
        }
    }

    /**
     * Recomputes y bounds from the currently visible x window only, then offsets; unlike
     * calcMinMax it does not apply the extend prices.
     */
    @Override
    protected void autoScale() {
        final float fromX = getLowestVisibleX();
        final float toX = getHighestVisibleX();
        mData.calcMinMaxY(fromX, toX);

        if (mAxisLeft.isEnabled())
            mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));

        if (mAxisRight.isEnabled())
            mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));

        calculateOffsets();
    }

    @Override
    protected void calcMinMax() {
        if (isAutoScaleMinMaxEnabled()) {
            mData.calcMinMaxY(getLowestVisibleX(), getHighestVisibleX());
        }
        // The range uses mAxisMinimum as it stands before it is reset below; with minimum -0.5,
        // xMax 99 and addToXAxisRange 0 it is 99.5 + 2.5 = 102.
        mXAxis.mAxisMaximum = mData.getXMax();
        mXAxis.mAxisRange = Math.abs(mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) + addToXAxisRange + 2.5f;
        // A zero extend price means that side is not fixed. If both are zero, neither axis is
        // recalculated in this branch. Example: data y 10..20, minExtendPrice 8, maxExtendPrice 0
        // gives axis minimum 8 and calculate(8, 20).
        if (needExtend) {
            if (minExtendPrice != 0 && maxExtendPrice != 0) {
                mAxisRight.setAxisMinValue(minExtendPrice);
                mAxisLeft.setAxisMinValue(minExtendPrice);
                mAxisRight.setAxisMaxValue(maxExtendPrice);
                mAxisLeft.setAxisMaxValue(maxExtendPrice);
                mAxisLeft.calculate(
                        Math.min(mData.getYMin(YAxis.AxisDependency.LEFT), minExtendPrice),
                        Math.max(mData.getYMax(YAxis.AxisDependency.LEFT), maxExtendPrice));
                mAxisRight.calculate(
                        Math.min(mData.getYMin(YAxis.AxisDependency.RIGHT), minExtendPrice),
                        Math.max(mData.getYMax(YAxis.AxisDependency.RIGHT), maxExtendPrice));
            } else if (minExtendPrice == 0 && maxExtendPrice != 0) {
                mAxisRight.setAxisMaxValue(maxExtendPrice);
                mAxisLeft.setAxisMaxValue(maxExtendPrice);
                mAxisLeft.calculate(
                        mData.getYMin(YAxis.AxisDependency.LEFT),
                        Math.max(mData.getYMax(YAxis.AxisDependency.LEFT), maxExtendPrice));
                mAxisRight.calculate(
                        mData.getYMin(YAxis.AxisDependency.RIGHT),
                        Math.max(mData.getYMax(YAxis.AxisDependency.RIGHT), maxExtendPrice));
            } else if (minExtendPrice != 0 && maxExtendPrice == 0) {
                mAxisRight.setAxisMinValue(minExtendPrice);
                mAxisLeft.setAxisMinValue(minExtendPrice);
                mAxisLeft.calculate(
                        Math.min(mData.getYMin(YAxis.AxisDependency.LEFT), minExtendPrice),
                        mData.getYMax(YAxis.AxisDependency.LEFT));
                mAxisRight.calculate(
                        Math.min(mData.getYMin(YAxis.AxisDependency.RIGHT), minExtendPrice),
                        mData.getYMax(YAxis.AxisDependency.RIGHT));
            }
        } else {
            // Without extension any fixed minimum and maximum are cleared first, so calculate fits
            // the axes to the data alone.
            mAxisRight.resetAxisMinimum();
            mAxisRight.resetAxisMaximum();
            mAxisLeft.resetAxisMinimum();
            mAxisLeft.resetAxisMaximum();
            mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
            mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        }
        // calculate axis range (min / max) according to provided data
        if (getBarData() != null || getCandleData() != null || getStickData() != null
                || getBubbleData() != null || getLineData() != null) {
            // Half a slot on each side centres the first and last entries; 50 entries (xMax 49)
            // give an axis of -0.5..49.5. Bubble sets may only widen these bounds.
            mXAxis.mAxisMinimum = -0.5f;
            mXAxis.mAxisMaximum = mData.getXMax() + 1 - 0.5f;
            if (getBubbleData() != null) {

                // calculate followed up lowest and highest x values
                for (IBubbleDataSet set : getBubbleData().getDataSets()) {

                    float xmin = set.getXMin();
                    float xmax = set.getXMax();

                    if (xmin < mXAxis.mAxisMinimum)
                        mXAxis.mAxisMinimum = xmin;

                    if (xmax > mXAxis.mAxisMaximum)
                        mXAxis.mAxisMaximum = xmax;
                }
            }
        }
        // A single line entry yields a zero range, which is forced to 1 so the x scale is not
        // zero-width.
        if (mXAxis.mAxisRange == 0f && getLineData() != null && getLineData().getEntryCount() > 0) {
            mXAxis.mAxisRange = 1f;
        }
        Logger.e("calcMinMax","calcMinMax.mAxisRight.mAxisRange=" + mAxisRight.mAxisRange+",mAxisRight.mAxisMinimum=" + mAxisRight.mAxisMinimum+",mAxisRight.mAxisMaximum="+mAxisRight.mAxisMaximum);
    }

    @Override
    public void setData(CombinedData data) {
        // Exceptions from the base setData are printed and dropped, and the highlighter, renderers
        // and buffers are rebuilt anyway so they match the new data sets.
        try{
            super.setData(data);
        }catch (Exception e){
            e.printStackTrace();
        }
        setHighlighter(new CustomCombinedHighlighter(this, this));
        ((CustomCombinedChartRenderer) mRenderer).createRenderers();
        mRenderer.initBuffers();
    }

    /**
     * Colours the now-price marker too, so it relies on myNowPriceMarkerView having been set by
     * one of the other overloads first.
     */
    public void setMarker(MyRightMarkerView marker, MyBottomMarkerView xMarker,DataParse dataParse) {
        this.myMarkerViewRight = marker;
        this.mMyBottomMarkerView = xMarker;
        this.minuteHelper = dataParse;
        myMarkerViewRight.setTextColor(0, ChartThemeUtil.instance().color_chart_cursor);
        mMyBottomMarkerView.setTextColor(0, ChartThemeUtil.instance().color_chart_cursor);
        myNowPriceMarkerView.setTextColor(0, ChartThemeUtil.instance().color_chart_price);
    }
    public void setMarker(MyRightMarkerView marker, MyBottomMarkerView xMarker,MyRightMarkerView nowPriceMarker) {
        this.myMarkerViewRight = marker;
        this.myNowPriceMarkerView = nowPriceMarker;
        this.mMyBottomMarkerView = xMarker;
        marker.setTextColor(0, ChartThemeUtil.instance().color_chart_cursor);
        mMyBottomMarkerView.setTextColor(0, ChartThemeUtil.instance().color_chart_cursor);
        myNowPriceMarkerView.setTextColor(0, ChartThemeUtil.instance().color_chart_price);
    }

    /**
     * Resetting lastMin to 0 makes the next drawMarkers pass treat the viewport as moved unless
     * the lowest visible x is 0.
     */
    public void setMarker(MyRightMarkerView marker, MyBottomMarkerView xMarker,MyRightMarkerView nowPriceMarker, CustomCombinedData data) {
        this.myMarkerViewRight = marker;
        this.myNowPriceMarkerView = nowPriceMarker;
        this.mMyBottomMarkerView = xMarker;
        this.mCombinedData = data;
        lastMin = 0;
        marker.setTextColor(0, ChartThemeUtil.instance().color_chart_cursor);
        mMyBottomMarkerView.setTextColor(0, ChartThemeUtil.instance().color_chart_cursor);
        myNowPriceMarkerView.setTextColor(0, ChartThemeUtil.instance().color_chart_price);
    }

    /**
     * Same as the four-argument overload, and also replaces minuteHelper, which drawMarkers and
     * onDrawCursor read for dates and prices.
     */
    public void setMarker(MyRightMarkerView marker, MyBottomMarkerView xMarker,MyRightMarkerView nowPriceMarker, CustomCombinedData data,DataParse dataParse) {
        setMarker(marker,xMarker,nowPriceMarker,data);
        this.minuteHelper = dataParse;
    }
    /**
     * Runs on every frame: first scroll detection and listener updates, then the cursor and marker
     * drawing for each highlight. Any exception, such as a minuteHelper list shorter than the
     * data, is caught and printed, which leaves that frame without markers.
     */
    @Override
    protected void drawMarkers(Canvas canvas) {
        if (!isHighLightShowEnabled())
            return;

        try {
            // An xMax of 0 returns before any listener is notified or lastMin updated.
            if (0 == getData().getXMax()) {
                return;
            }
            int dataXCount = (int) mData.getXMax() + 1;
            int curLowestVisibleX = (int) getLowestVisibleX();
            // Reads the model at the highest visible x, so minuteHelper's model must have at least
            // that many entries plus one.
            int priceTime = minuteHelper.getkModel().get((int) getHighestVisibleX()).priceTime;
            int visibleCount = (int) (getHighestVisibleX() - getLowestVisibleX());
            if (lastMin != curLowestVisibleX) {//可视范围改变才需要判断
                if (mOnChartStateListenner != null) mOnChartStateListenner.onRespon(priceTime, visibleCount);
            }
            // Example: lastMin 20 and the view now starting at 0 means the user scrolled to the
            // left edge, so a data update is requested below.
            if (lastMin > curLowestVisibleX && curLowestVisibleX == 0) {
                refrashNew = true;
            }
            if (dataXCount != 0 && mOnChartDataListenner != null && refrashNew) {
                refrashNew = false;
                mOnChartDataListenner.updata(0);
            }
            //显示向右滑动的箭头
            onShowRightArrow();

            // Sends the entry count plus one (101 for 100 entries) when scrolled, whereas the
            // cursor path below sends the highlighted index.
            if (mOnChartStateListenner != null && lastMin != curLowestVisibleX) {
                onUpdateIndictor(dataXCount + 1);
            }
            // This must stay after the checks above, which compare the old lastMin with the new
            // lowest visible x.
            lastMin = curLowestVisibleX;

            // With no highlight, a cursor that was shown is hidden once and nothing else is drawn.
            if (!mDrawMarkers || !valuesToHighlight()) {
                if (null != mOnChartStateListenner && showCursor) {
                    onHideCursor();
                    showCursor = false;
                }
                return;
            }

            for (int i = 0; i < mIndicesToHighlight.length; i++) {

                Highlight highlight = mIndicesToHighlight[i];

                mData.getDataSetByIndex(highlight.getDataSetIndex());
                int xIndex = (int) mIndicesToHighlight[i].getX();
                //重新定位位置，避免越界在x轴最后一个对齐上
                if (xIndex < curLowestVisibleX && null != mOnChartStateListenner && highlight.getY() != Float.MAX_VALUE) {
                    xIndex = curLowestVisibleX;
                    Highlight topHighlight = new Highlight(
                            xIndex,
                            Float.MAX_VALUE,
                            highlight.getDataSetIndex());
                    // MAX VALUE 主要是避免左侧信息吧视图 绘制的
                    mOnChartStateListenner.onHighlightValue(new Highlight[]{topHighlight});
                    Highlight[] endHighlights = {new Highlight(xIndex, highlight.getY(), highlight.getDataSetIndex())};
                    this.highlightValues(endHighlights);
                    return;
                } else {
                    // Cursor events only go out with a state listener; onDrawCursor also hands it
                    // the previous close for xIndex.
                    if (null != mOnChartStateListenner) {
                        showCursor = true;
                        onShowCursor(true);
                        onUpdateIndictor(xIndex);
                        onDrawCursor(xIndex);
                    }
                }
                mIndicesToHighlight[i].getDataSetIndex();
                // mXAxis is assigned by the base chart, so the data-based fallback only applies if
                // it is null.
                float range;
                if (mXAxis != null)
                    range = mXAxis.mAxisRange;
                else
                    range = (mData == null ?
                            0.0f :
                            mData.getXMax() + 1.0f) - 1.0f;
                // Skips markers beyond the range or not yet revealed by the x animation; with
                // range 100 and phase 0.5, only indices up to 50 are drawn.
                if (xIndex <= range && xIndex <= range * mAnimator.getPhaseX()) {
                    float[] pos = getMarkerPosition(highlight);
                    // 设定限制渲染范围在左右坐标系
                    if (!mViewPortHandler.isInBoundsLeft(pos[0]))
                        pos[0] = mViewPortHandler.getContentRect().left;

                    if (!mViewPortHandler.isInBoundsRight(pos[0]))
                        pos[0] = mViewPortHandler.getContentRect().right;
                    //渲染右侧CB值信息
                    myMarkerViewRight.setData(mIndicesToHighlight[i].getY());
                    String xAxisStr;
                    // The date text comes from minuteHelper's kline list at xIndex, which must be
                    // at least as long as the data.
                    if (mData.getLineData() != null) {
                        xAxisStr = minuteHelper.getKLineDatas().get(xIndex).date;
                        mMyBottomMarkerView.setData(xAxisStr);
                    } else {
                        xAxisStr = minuteHelper.getKLineDatas().get(xIndex).date;
                        mMyBottomMarkerView.setData(xAxisStr);
                    }

                    myMarkerViewRight.refreshContent(null, mIndicesToHighlight[i]);
                    mMyBottomMarkerView.refreshContent(null, mIndicesToHighlight[i]);

                    // Measuring with UNSPECIFIED lets each view size itself to its text; layout
                    // then sets the getWidth and getHeight used for placement below.
                    myMarkerViewRight.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    myMarkerViewRight.layout(0, 0, myMarkerViewRight.getMeasuredWidth(), myMarkerViewRight.getMeasuredHeight());
                    mMyBottomMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    mMyBottomMarkerView.layout(0, 0, mMyBottomMarkerView.getMeasuredWidth(), mMyBottomMarkerView.getMeasuredHeight());

                    if (getXAxis().isDrawLabelsEnabled()&&isShowBottomMarker) {
                        // Keeps the bottom marker on screen: with width 80 and pos 30 it is drawn
                        // at 0; near the right it is right-aligned to contentRight; otherwise it
                        // is centred on pos.
                        if (pos[0] < mMyBottomMarkerView.getWidth() / 2) {
                            mMyBottomMarkerView.draw(canvas, 0, mViewPortHandler.contentBottom());
                        } else if (pos[0] + mMyBottomMarkerView.getWidth() / 2 > mViewPortHandler.contentRight()) {
                            mMyBottomMarkerView.draw(canvas, mViewPortHandler.contentRight() - mMyBottomMarkerView.getWidth(), mViewPortHandler.contentBottom());
                        } else {
                            mMyBottomMarkerView.draw(canvas, pos[0] - mMyBottomMarkerView.getWidth() / 2, mViewPortHandler.contentBottom());
                        }
                    }
                    if(isShowRightMaker) {
                        // Near the top (0 up to half the marker height) the right marker is pinned
                        // to y 0; otherwise, including negative positions, it is centred on the
                        // highlight y.
                        if (pos[1] < myMarkerViewRight.getHeight() / 2 && pos[1] >= 0) {
                            myMarkerViewRight.draw(canvas, mViewPortHandler.contentRight(), 0);
                        } else
                            myMarkerViewRight.draw(canvas, mViewPortHandler.contentRight(), pos[1] - myMarkerViewRight.getHeight() / 2);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the last entry of the "KLine" set, treating its xMax as the entry index, so x values
     * must equal positions. Candles use the close, other sets the y value; only y is turned into
     * pixels with that set's axis transformer.
     */
    protected void drawNowPrice(Canvas canvas) {
        if (mData.getDataSetByLabel("KLine", true) == null) return;
        int index = (int) mData.getDataSetByLabel("KLine", true).getXMax();
        float priceY;
        if (mData.getDataSetByLabel("KLine", true) instanceof CandleDataSet){
            priceY = ((CandleEntry)mData.getDataSetByLabel("KLine", true).getEntryForIndex(index)).getClose();
        }else {
            priceY = mData.getDataSetByLabel("KLine", true).getEntryForIndex(index).getY();
        }
        Transformer transformer = getTransformer(mData.getDataSetByLabel("KLine", true).getAxisDependency());
        float[] pts = new float[2];
        pts[1] = priceY;
        transformer.pointValuesToPixel(pts);
        float nowPriceY = pts[1];
        myNowPriceMarkerView.setData(priceY);
        Entry entry = new Entry(mData.getXMax(),priceY);
        myNowPriceMarkerView.refreshContent(entry, null);
        myNowPriceMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        myNowPriceMarkerView.layout(0, 0, myNowPriceMarkerView.getMeasuredWidth(), myNowPriceMarkerView.getMeasuredHeight());
        // The label uses the same top pinning as the right cursor marker and sits at the content's
        // right edge.
        if (nowPriceY < myNowPriceMarkerView.getHeight() / 2 && nowPriceY >= 0) {
            myNowPriceMarkerView.draw(canvas, mViewPortHandler.contentRight(), 0);
        } else
            myNowPriceMarkerView.draw(canvas, mViewPortHandler.contentRight(), nowPriceY - myNowPriceMarkerView.getHeight() / 2);

        // Borrows the renderer's highlight paint, so the colour and dash set here stay on it after
        // this call; the dash is 15 px on and 15 px off, with phase 1.
        Paint paint = mRenderer.getPaintHighlight();
        paint.setColor(ChartThemeUtil.instance().color_chart_price);
        paint.setPathEffect(new DashPathEffect(new float[]{15, 15, 15, 15}, 1));
        Path mRealnessPath = new Path();
        mRealnessPath.moveTo(mViewPortHandler.contentLeft(), nowPriceY);
        mRealnessPath.lineTo(mViewPortHandler.contentRight(), nowPriceY);
        canvas.drawPath(mRealnessPath, paint);
    }

    public void setListener(OnChartDataListenner onChartDataListenner) {
        this.mOnChartDataListenner = onChartDataListenner;
    }

    /**
     * The state listener also becomes the data listener, replacing one set through setListener, so
     * it receives the updata calls from drawMarkers.
     */
    public void setOnChartStateListenner(onChartStateListenner listener) {
        this.mOnChartStateListenner = listener;
        this.mOnChartDataListenner = listener;
    }

    /**
     * Example with 100 entries: highest visible x 97 shows the arrow and clears nowPrice; 99 hides
     * it and sets nowPrice. Nothing changes without a state listener or when the highest x is past
     * the last index.
     */
    private void onShowRightArrow() {
        CombinedData data = getData();
        int dataCount = (int) data.getXMax() + 1;
        int curVisibleX = (int) getHighestVisibleX();
        if (curVisibleX < dataCount - 1) {
            if (null != mOnChartStateListenner) {
                mOnChartStateListenner.onShowRightArrow(true);
                nowPrice = false;
            }

        } else if (curVisibleX == dataCount - 1) {
            if (null != mOnChartStateListenner) {
                mOnChartStateListenner.onShowRightArrow(false);
                nowPrice = true;
            }

        }
    }

    public void moveLastIndex(){
        this.moveViewToX(getData().getXMax());
    }
    /**
     * Queued as a viewport job targeting x = xMax - scaleProduct with the right-axis transformer,
     * e.g. 199 - 60 = 139; the library runs it once the view has its size.
     */
    public void moveLastIndexWithAxisDependencyRight(int scaleProduct){
        addViewportJob(MoveViewJob.getInstance(mViewPortHandler,getData().getXMax() -scaleProduct,0,getTransformer(YAxis.AxisDependency.RIGHT),this));
    }

    /**
     * Dereferences the state listener without a check, so callers test it for null first, as
     * drawMarkers does.
     */
    public void onUpdateIndictor(int curOffset) {
        mOnChartStateListenner.onUpdateIndictor(curOffset);
        Log.e("curoffset",""+curOffset);
    }

    private void onShowCursor(boolean firstCreate) {
        mOnChartStateListenner.onShowCursor(firstCreate);
    }

    private void onHideCursor() {
        mOnChartStateListenner.onHideCursor();
    }
    /**
     * Previous close is the lastPrice of the entry before xIndex, or of xIndex itself at 0; e.g.
     * xIndex 5 uses entry 4. Nothing is sent when minuteHelper is null or has no entry at xIndex.
     */
    private  void onDrawCursor(int xIndex){
        if(minuteHelper !=null && minuteHelper.getkModel().size()>xIndex){
            double preClosePrice;
            if(xIndex == 0){
                preClosePrice =minuteHelper.getkModel().get(xIndex).lastPrice ;
            }else
                preClosePrice =minuteHelper.getkModel().get(xIndex-1).lastPrice;
            GTTKDataModel model = minuteHelper.getkModel().get(xIndex);
            mOnChartStateListenner.onDrawCursor(preClosePrice,model);
        }
    }

    /**
     * Toggles the x-axis labels, which also hides the bottom cursor marker in drawMarkers.
     */
    public void showXAxis(boolean swich) {
        getXAxis().setDrawLabels(swich);
        invalidate();//显示隐藏x轴
    }

    public void onNextIndictor() {
        if (mOnChartStateListenner != null)
            mOnChartStateListenner.onNextIndictor();
    }
    public void showNowPrice(boolean select){
        showNowPrice = select;
    }
    public boolean getNowPrice(){
        return nowPrice;
    }

    /**
     * Both marker views must already be set through setMarker, since both are given the new
     * format.
     */
    public void refreshProductDecimalNum(DecimalFormat decimalFormat) {
        this.mDecimalFormat = decimalFormat;
        myMarkerViewRight.setmFormat(decimalFormat);
        myNowPriceMarkerView.setmFormat(decimalFormat);
    }

    /**
     * Pins the right axis minimum to 0 and installs empty combined data so the chart redraws
     * blank, with no-data text set to "" in init.
     */
    public void noDataView() {
        getAxisRight().setAxisMinValue(0);
        setData(new CustomCombinedData());
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * The bean's date must parse as an int or Integer.parseInt throws NumberFormatException; the
     * model's last argument is always 0 here.
     */
    public void addEntryToMinuteHelper(KLineBean kLineBean){
        GTTKDataModel model = new GTTKDataModel(Integer.parseInt(kLineBean.date),kLineBean.open,kLineBean.high,kLineBean.low,kLineBean.close,kLineBean.changePrice,kLineBean.range,0);
        minuteHelper.getkModel().add(model);
    }
    /**
     * Overwrites the newest model entry in place, so the list must be non-empty.
     */
    public void refrashEntryToMinuteHelper(KLineBean kLineBean){
        GTTKDataModel model = new GTTKDataModel(Integer.parseInt(kLineBean.date),kLineBean.open,kLineBean.high,kLineBean.low,kLineBean.close,kLineBean.changePrice,kLineBean.range,0);
        minuteHelper.getkModel().set(minuteHelper.getkModel().size()-1,model);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Path editing sees the event first, then the state listener, and only then the chart's own
     * gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onTouchPathEvent(event);
        if (mOnChartStateListenner != null)
            mOnChartStateListenner.onTouch(event);
        return super.onTouchEvent(event);
    }

    public boolean isMain() {
        return isMain;
    }

    public void setMain(boolean main) {
        isMain = main;
    }


    /**
     * Keeps the highlight even when no entry matches it, so the cursor can sit at any x; the
     * selection listener may then get a null entry.
     */
    @Override
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;

        if (high == null)
            mIndicesToHighlight = null;
        else {

            if (mLogEnabled)
                Log.i("MPAndroidChart", "Highlighted: " + high.toString());

            e = mData.getEntryForHighlight(high);
            if (e == null) {
                mIndicesToHighlight = new Highlight[]{
                        high
                };
            } else {

                // set the indices to highlight
                mIndicesToHighlight = new Highlight[]{
                        high
                };
            }
        }

        if (callListener && mSelectionListener != null)
        {
            if (!valuesToHighlight())
                mSelectionListener.onNothingSelected();
            else
                mSelectionListener.onValueSelected(e, high);
        }
        invalidate();
    }

    /**
     * Requires a data set labelled "KLine"; its axis decides which transformer is used.
     */
    @Override
    protected Transformer getCalculateTransformer() {
        return getTransformer(mData.getDataSetByLabel("KLine", true).getAxisDependency());
    }

    public void showBottomMarker(boolean isShow) {
        this.isShowBottomMarker = isShow;
    }
    /**
     * Chooses between the custom and the library x-axis renderer, then renotifies and redraws so
     * the swap shows at once.
     */
    public void setEnableXAxisRenderer(boolean isEnable) {
        this.mXAxisRenderer = (isEnable?new MyCombinedChartXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer, this):new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer));
        this.notifyDataSetChanged();
        this.invalidate();
    }

    /**
     * Takes effect on the next calcMinMax, where it is added to the x range.
     */
    public void addToXAxisRange(float addToXAxisRange) {
        this.addToXAxisRange = addToXAxisRange;
    }
}
