/*
 * Adds an editable drawing layer and trading-price overlays on top of the bar/line chart base.
 * Drawn shapes are PathGeneratorBase objects kept in a copy-on-write list. Touches reach them
 * through onTouchPathEvent, which sends a gesture either to doInitPointData to place a new shape
 * or to checkSelected to hit-test, drag, select or delete one, and doRefreshData reports each
 * change to the listener interfaces. mDrawType filters which shapes are drawn, hit-tested and
 * deletable: MARKET and PENDING keep only their own order widget, and MAPPING keeps the other
 * drawings. mTempPathList holds a baseline and mTempRevokePathList a redo stack for undo and redo.
 * init must build the paints before the open-price, lightning-price and high/low marker routines
 * draw.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.velvino.chart.listener.CustomBarLineChartTouchListener;
import com.velvino.chart.listener.OnChartOrderParamsChangedListener;
import com.velvino.chart.listener.OnMappingDataSelectedListener;
import com.velvino.chart.listener.OnMappingInitPointDataListener;
import com.velvino.chart.output.bean.DataParse;
import com.velvino.chart.output.customer.editable.DrawType;
import com.velvino.chart.output.customer.editable.PathCalculateUtils;
import com.velvino.chart.output.customer.editable.PathGeneratorBase;
import com.velvino.chart.output.customer.editable.PathMarketOrderGenerator;
import com.velvino.chart.output.customer.editable.PathOrderLineGenerator;
import com.velvino.chart.output.customer.editable.PathPendingOrderGenerator;
import com.velvino.chart.output.customer.editable.PathTextGenerator;
import com.velvino.chart.output.customer.editable.PathType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public abstract class BarLineChartMappingBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> extends BarLineChartBase<T> {

    public DataParse minuteHelper;//分时图数据工具类
    /**
     * Passed unchanged to every path's onDraw to format the values it draws; this class never
     * assigns it, so it holds whatever a subclass sets, or null.
     */
    protected DecimalFormat mDecimalFormat;

    //价格线下方文本的背景矩形与文本的间距
    public static final float OPEN_TEXT_MARGIN_WIDTH = 5f;
    public static final int TEXT_CORNER = 6;//文本背景框圆角
    /**
     * Read once in init to compute textRectOffset, so changing this static after init does not
     * resize boxes already sized for that chart.
     */
    public static float FRAME_TEXT_PADDING = 13.0f;

    //右侧价格提示框背景图的背景色和宽高
    public static final int COLOR_RIGHT_PRICE = Color.rgb(239, 163, 78);
    /**
     * Width in pixels of the price box drawn to the right of contentRight, which places the box
     * outside the content rectangle, over the right axis area.
     */
    public static final float RIGHT_PRICE_WIDTH = 130f;
    /**
     * Depth of the left-pointing triangle on the price box, and half its height: its base runs
     * from y - 10 to y + 10.
     */
    public static final float RIGHT_PRICE_TRIANGLE_HEIGHT = 10f;

    /**
     * White, used for text drawn on top of the coloured price boxes and the open-price bubble.
     */
    public static final int COLOR_PRICE_TIPS = Color.rgb(255, 255, 255);
    public static final int COLOR_RIGHT_TYPE = Color.rgb(153, 153, 153);
    public static final int COLOR_RED_TYPE = Color.rgb(251, 70, 62);
    public static final int COLOR_GREEN_TYPE = Color.rgb(48, 184, 64);
    /**
     * Given in dp; init converts it to pixels and stores the result in textSize.
     */
    public static final float ORDER_DEFAULT_TEXT_SIZE = 10f;
    /**
     * Left inset, from contentLeft, of the translucent open-price label bubble.
     */
    public static final float OPEN_TEXT_PENDING_WIDTH = 5f;
    /**
     * Read only in init, so the open-price dash line width is fixed when init runs.
     */
    public static float LINE_STROKE_WIDTH = 3.0f;

    //是否需要固定默认显示的金额条数
    protected boolean needFixed;
    //最大的固定金额显示
    protected float maxExtendPrice;
    //最小的固定金额显示
    protected float minExtendPrice;
    //是否需要放大左侧坐标轴
    protected boolean needExtend;
    //左侧坐标轴最大放大比例
    protected float leftMaxExtendPercent;
    //左侧坐标轴最小放大比例
    protected float leftMinExtendPercent;

    //是否可以显示高亮
    protected boolean mHighLightShowEnabled;
    //绘制的路径集合
    private List<PathGeneratorBase> mPathList;
    //最后选中的路径
    private PathGeneratorBase mLastSelectedPath;
    //当前手头操作的路径
    private PathGeneratorBase currentDownSelectedPath;
    //是否可以显示路径图
    private boolean canShowPathGraph;
    //是否允许触摸操作路径图
    private boolean canTouchPathGraph;
    //编辑路径的类型
    private DrawType mDrawType;
    //选点初始化回调
    private OnMappingInitPointDataListener mOnMappingInitPointDataListener;
    //路径选中回调
    private OnMappingDataSelectedListener mOnMappingDataSelectedListener;
    //订单参数变化回调
    private OnChartOrderParamsChangedListener mOnOrderParamsChangedListener;
    //撤销操作的缓存集合
    private List<PathGeneratorBase> mTempPathList;
    /**
     * mTempPathList is the undo baseline, meaning paths that revokePath(true) will not remove.
     * mTempRevokePathList is a last-in-first-out redo stack that revokePath(false) pops, and
     * addPathGeneratorBase empties it.
     */
    private List<PathGeneratorBase> mTempRevokePathList;
    /**
     * When true, the next ACTION_DOWN places a new path through the init-point listener instead of
     * hit-testing existing paths; doInitPointData clears it on that down.
     */
    private boolean isInitPointData;
    /**
     * Created on ACTION_DOWN and then updated in place on each ACTION_MOVE, so it always holds the
     * latest touch position used for hit tests and for doRefreshData.
     */
    private Point downPoint;
    /**
     * pointStart and pointEnd both start at the same down position and are handed together to the
     * init-point listener.
     */
    private Point pointStart;
    private Point pointEnd;
    /**
     * Position of the previous event; move deltas are measured from here, so each doRefreshData
     * call gets an incremental offset, not the distance from the down point.
     */
    private float lastX, lastY;
    /**
     * Per-event deltas, for example lastX 100 and currentX 106 give moveX 6.
     */
    private float moveX, moveY;
    private float currentX, currentY;

    /**
     * Kept as strings and parsed with Float.parseFloat only at draw time.
     */
    private String buyLightningPrice;
    private String sellLightningPrice;
    /**
     * Reused on every high/low marker pass and refilled by set() before each loop.
     */
    protected BarLineChartMappingBase<T>.XBounds mXBounds;
    protected boolean showOpenPrice;
    protected boolean openPrice;
    protected boolean showHighLowPrice;
    /**
     * One Path shared by the open-price and lightning-price drawing steps; each step calls reset()
     * before building its own shape.
     */
    private Path openPricePath;
    private Paint openPriceLinePaint;
    private Paint openPriceTipsPaint;
    private Paint openPriceTextPaint;
    private Paint maxMinRectPaint;
    private Paint maxMinTextPaint;
    private Paint maxMinLinePaint;
    /**
     * Two chart-space points (left x, y, right x, y) that the transformer converts to pixels in
     * place; drawMaxMin reads indices 0, 1 and 2.
     */
    private final float[] mBodyBuffers = new float[4];

    /**
     * Pixel text size truncated to int, so textSize / 2 below is integer division.
     */
    private int textSize;
    /**
     * Half-height of the right price box, FRAME_TEXT_PADDING + textSize / 2; for textSize 31 that
     * is 13 + 15 = 28, a 56 px tall box.
     */
    private float textRectOffset;
    /**
     * Labels drawn in the open-price bubble: the buy label for Direction 1, the sell label for any
     * other value.
     */
    private String openOrderBuyString;
    private String openOrderSaleString;

    //持仓开仓价格
    protected DataItemResult positions;
    //是否处理惯性滚动
    private boolean canComputeScroll;

    /**
     * Where the current gesture started; used on ACTION_MOVE to cancel a press on a delete handle
     * once the finger drifts past the slop distance.
     */
    private float downX, downY;

    /**
     * All three constructors set the same defaults after super returns: path graph hidden, MAPPING
     * mode, highlights on, and copy-on-write lists so for-each loops over the paths see a snapshot
     * and never throw ConcurrentModificationException if the list changes meanwhile.
     */
    public BarLineChartMappingBase(Context context) {
        super(context);
        showOpenPrice = false;
        openPrice = true;
        showHighLowPrice = false;
        mHighLightShowEnabled = true;
        mPathList = new CopyOnWriteArrayList<PathGeneratorBase>();
        mLastSelectedPath = null;
        mDrawType = DrawType.MAPPING;
        mTempPathList = new CopyOnWriteArrayList<PathGeneratorBase>();
        mTempRevokePathList = new CopyOnWriteArrayList<PathGeneratorBase>();
        mXBounds = new XBounds();
    }

    /**
     * Same defaults as the single-argument constructor.
     */
    public BarLineChartMappingBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        showOpenPrice = false;
        openPrice = true;
        showHighLowPrice = false;
        mHighLightShowEnabled = true;
        mPathList = new CopyOnWriteArrayList<PathGeneratorBase>();
        mLastSelectedPath = null;
        mDrawType = DrawType.MAPPING;
        mTempPathList = new CopyOnWriteArrayList<PathGeneratorBase>();
        mTempRevokePathList = new CopyOnWriteArrayList<PathGeneratorBase>();
        mXBounds = new XBounds();
    }

    /**
     * Same defaults as the single-argument constructor.
     */
    public BarLineChartMappingBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        showOpenPrice = false;
        openPrice = true;
        showHighLowPrice = false;
        mHighLightShowEnabled = true;
        mPathList = new CopyOnWriteArrayList<PathGeneratorBase>();
        mLastSelectedPath = null;
        mDrawType = DrawType.MAPPING;
        mTempPathList = new CopyOnWriteArrayList<PathGeneratorBase>();
        mTempRevokePathList = new CopyOnWriteArrayList<PathGeneratorBase>();
        mXBounds = new XBounds();
    }

    @Override
    protected void init() {
        super.init();
        // Replaces the base touch listener with the custom one built on the viewport's touch
        // matrix; computeScroll later forwards to it.
        mChartTouchListener = new CustomBarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch());
        textSize = (int) Utils.convertDpToPixel(ORDER_DEFAULT_TEXT_SIZE);
        // Computed once here, so the price box height follows the text size at init time.
        textRectOffset = FRAME_TEXT_PADDING + textSize / 2;

        openPricePath = new Path();
        openPriceLinePaint = new Paint();
        openPriceLinePaint.setColor(COLOR_RIGHT_PRICE);
        openPriceLinePaint.setAntiAlias(true);
        openPriceLinePaint.setStyle(Paint.Style.STROKE);
        openPriceLinePaint.setStrokeWidth(LINE_STROKE_WIDTH);
        // Dash of 13 px on and 13 px off, with phase 1; doDrawOpenPrice sets it again because it
        // clears the effect when it fills the bubble.
        DashPathEffect dash = new DashPathEffect(new float[]{13f, 13f, 13f, 13f}, 1);
        openPriceLinePaint.setPathEffect(dash);
        // Used both as the fill for the right price box background and for the price text, so
        // callers change its color before each use.
        openPriceTextPaint = new Paint();
        openPriceTextPaint.setColor(COLOR_RIGHT_PRICE);
        openPriceTextPaint.setTextSize(textSize);
        openPriceTextPaint.setTextAlign(Paint.Align.CENTER);
        openPriceTextPaint.setStyle(Paint.Style.FILL);
        openPriceTextPaint.setStrokeWidth(0);
        openPriceTextPaint.setAntiAlias(true);
        openPriceTextPaint.setPathEffect(null);
        openPriceTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        openPriceTextPaint.setFakeBoldText(false);

        // White centred text for the buy/sell label inside the open-price bubble.
        openPriceTipsPaint = new Paint();
        openPriceTipsPaint.setColor(COLOR_PRICE_TIPS);
        openPriceTipsPaint.setTextSize(textSize);
        openPriceTipsPaint.setTextAlign(Paint.Align.CENTER);
        openPriceTipsPaint.setStyle(Paint.Style.FILL);
        openPriceTipsPaint.setStrokeWidth(0);
        openPriceTipsPaint.setAntiAlias(true);
        openPriceTipsPaint.setPathEffect(null);
        openPriceTipsPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        openPriceTipsPaint.setFakeBoldText(false);

        // Paints for the high/low markers; the three public setters below can recolour them after
        // init.
        maxMinLinePaint = new Paint();
        maxMinLinePaint.setColor(Color.GRAY);
        maxMinLinePaint.setStyle(Paint.Style.STROKE);
        maxMinLinePaint.setStrokeWidth(1);
        maxMinRectPaint = new Paint();
        maxMinRectPaint.setColor(Color.GRAY);
        maxMinRectPaint.setStyle(Paint.Style.FILL);
        maxMinTextPaint = new Paint();
        maxMinTextPaint.setColor(Color.WHITE);
        maxMinTextPaint.setStyle(Paint.Style.FILL);
        maxMinTextPaint.setTextSize(Utils.convertDpToPixel(10));
        maxMinTextPaint.setAntiAlias(true);
    }

    /**
     * 设置最高低线颜色
     */
    public void setMaxMinLineColor(int color) {
        // The paints exist only once init has run, so a color set before then is ignored, not
        // stored.
        if (maxMinLinePaint != null) {
            maxMinLinePaint.setColor(color);
        }
    }

    /**
     * 设置最高低线矩形背景颜色
     */
    public void setMaxMinRectColor(int color) {
        if (maxMinRectPaint != null) {
            maxMinRectPaint.setColor(color);
        }
    }

    /**
     * 设置最高低线文本颜色
     */
    public void setMaxMinTextColor(int color) {
        if (maxMinTextPaint != null) {
            maxMinTextPaint.setColor(color);
        }
    }

    @Override
    public boolean valuesToHighlight() {
        // Reports highlights only when at least one exists and highlighting is enabled, so turning
        // the flag off hides the highlight without clearing mIndicesToHighlight.
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 &&
                mIndicesToHighlight[0] != null && mHighLightShowEnabled ? true : false;
    }

    /**
     * 设置是否可以显示高亮（显示某条数据的指定线，面板，十字线）
     */
    public void setHighLightShowEnabled(boolean isHighLightShowEnabled) {
        this.mHighLightShowEnabled = isHighLightShowEnabled;
    }

    /**
     * 判断是否可以显示高亮（显示某条数据的指定线，面板，十字线）
     */
    public boolean isHighLightShowEnabled() {
        return mHighLightShowEnabled;
    }

    /**
     * 设置是否需要强制表达金额范围
     */
    public void setNeedFixed(boolean needFixed) {
        // Only stored here; the code that reads it is not in this class.
        this.needFixed = needFixed;
    }

    /**
     * 设置是否需要放大左侧坐标轴的值域
     */
    public void setNeedExtend(boolean needExtend) {
        this.needExtend = needExtend;
    }

    /**
     * 设置图表最大金额显示
     */
    public void setMaxExtendPrice(float maxExtendPrice) {
        // Stores the value and writes a debug log line with it.
        this.maxExtendPrice = maxExtendPrice;
        Logger.d("Alder", "LineChart.initChartPrice.maxExtendPrice=" + maxExtendPrice);
    }

    /**
     * 设置图表最小金额显示
     */
    public void setMinExtendPrice(float minExtendPrice) {
        this.minExtendPrice = minExtendPrice;
        Logger.d("Alder", "LineChart.initChartPrice.minExtendPrice=" + minExtendPrice);
    }

    /**
     * 获取图表最大金额显示
     */
    public float getMaxExtendPrice() {
        return this.maxExtendPrice;
    }

    /**
     * 获取图表最小金额显示
     */
    public float getMinExtendPrice() {
        return this.minExtendPrice;
    }

    /**
     * 设置左侧坐标轴最大放大比例
     */
    public void setLeftMaxExtendPercent(float leftMaxExtendPercent) {
        this.leftMaxExtendPercent = leftMaxExtendPercent;
    }

    /**
     * 设置左侧坐标轴最小放大比例
     */
    public void setLeftMinExtendPercent(float leftMinExtendPercent) {
        this.leftMinExtendPercent = leftMinExtendPercent;
    }

    /**
     * 恢复图表默认设置
     */
    public void resetExtendPrice() {
        // Turns off extension, zeroes both extend prices, and drops any custom min and max on the
        // left and right axes.
        setNeedExtend(false);
        setMaxExtendPrice(0f);
        setMinExtendPrice(0f);
        mAxisLeft.resetAxisMaximum();
        mAxisLeft.resetAxisMinimum();
        mAxisRight.resetAxisMaximum();
        mAxisRight.resetAxisMinimum();
        // Also zeroes the computed extents directly, so no stale range stays on either axis until
        // the axes are calculated again.
        mAxisLeft.mAxisMaximum = 0;
        mAxisLeft.mAxisMinimum = 0;
        mAxisRight.mAxisMaximum = 0;
        mAxisRight.mAxisMinimum = 0;
    }

    /**
     * 返回分时图数据组装类对象
     */
    public DataParse getMinuteHelper() {
        return minuteHelper;
    }

    /**
     * 事件分发给图形
     */
    public void onTouchPathEvent(MotionEvent event) {
        // Every new gesture re-enables inertial scrolling, which setCanComputeScroll(false) may
        // have turned off during the previous one.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            canComputeScroll = true;
        }
        // Only used to log how long the dispatch below took.
        long startTime = System.currentTimeMillis();
        //显示路径图且允许触摸路径图或处于下单模式时，交给路径处理
        if (canShowPathGraph && (canTouchPathGraph == true ||
                mDrawType == DrawType.MARKET || mDrawType == DrawType.PENDING)) {
            //判断是否需要入口选点
            if (isInitPointData()) {
                // Placement mode takes the whole gesture; existing paths are not hit-tested for
                // this event.
                doInitPointData(event);
            } else {
                // Normal hit-testing with tap-to-delete allowed.
                checkSelected(event, true);
            }
        } else {
            // With the path layer hidden or not touchable in MAPPING mode, the listener is told on
            // every event that nothing is selected (null, true).
            if (mOnMappingDataSelectedListener != null) {
                mOnMappingDataSelectedListener.onMappingDataDownSelected(null, true);
            }
        }
        Logger.d("doMoveRefresh", "doMoveRefresh.costTime=" + (System.currentTimeMillis() - startTime));
    }

    /**
     * 绘制路径
     */
    public void drawEditPath(Canvas canvas) {
        // The hidden layer draws nothing, and paths are not drawn until chart data exists.
        if (!canShowPathGraph) {
            return;
        }

        if (mData != null) {
            doDrawPath(mPathList, canvas);
        }
    }

    //渲染图形
    private void doDrawPath(List<PathGeneratorBase> list, Canvas canvas) {
        // Two passes: first the clipped drawings or the active order widget, then the order lines
        // unclipped on top.
        if (list == null || list.size() == 0) {
            return;
        }
        //先绘制普通路径（画图模式下裁剪到内容区域）
        int saveCount1 = canvas.save();
        // Forces anti-aliasing and bitmap filtering on every paint used in this pass without
        // changing the paints themselves.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Only MAPPING mode clips to the content rectangle, so in MARKET or PENDING mode the order
        // widget can draw outside it.
        if (mDrawType == DrawType.MAPPING) {
            canvas.clipRect(mViewPortHandler.getContentRect());
        }
        // In MARKET or PENDING mode only the first order widget of that type is drawn and the loop
        // stops; in MAPPING mode every path except the two order widget types and
        // CHART_MARKET_lINE_ORDER lines is drawn.
        for (PathGeneratorBase temp : list) {
            Logger.d("Path.doDrawPath", "temp.getPathType()=" + temp.getPathType());
            if (mDrawType == DrawType.MARKET && temp.getPathType() == PathType.CHART_MARKET_ORDER) {
                temp.onDraw(canvas, mDecimalFormat);
                break;
            } else if (mDrawType == DrawType.PENDING && temp.getPathType() == PathType.CHART_PENDING_ORDER) {
                temp.onDraw(canvas, mDecimalFormat);
                break;
            } else if (mDrawType == DrawType.MAPPING && temp.getPathType() != PathType.CHART_MARKET_ORDER &&
                    temp.getPathType() != PathType.CHART_PENDING_ORDER && temp.getPathType() != PathType.CHART_MARKET_lINE_ORDER) {
                temp.onDraw(canvas, mDecimalFormat);
            }
        }
        // Drops the clip and draw filter before the unclipped second pass.
        canvas.restoreToCount(saveCount1);
        //再不裁剪地绘制订单线路径
        int saveCount2 = canvas.save();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Draws CHART_MARKET_lINE_ORDER paths only in MAPPING mode, after the other drawings so
        // they appear above them and can extend beyond the content area.
        for (PathGeneratorBase temp : list) {
            if (mDrawType == DrawType.MAPPING && temp.getPathType() != PathType.CHART_MARKET_ORDER &&
                    temp.getPathType() != PathType.CHART_PENDING_ORDER && temp.getPathType() == PathType.CHART_MARKET_lINE_ORDER) {
                temp.onDraw(canvas, mDecimalFormat);
            }
        }
        canvas.restoreToCount(saveCount2);
    }

    /**
     * Runs one touch event against the paths. DOWN picks the path under the finger and turns off
     * chart pinch and drag. MOVE drags it. UP either deletes, resets or selects a path, then sends
     * a final move with isMoveng true. isNeedDelete false prevents deletion on UP.
     */
    public void checkSelected(MotionEvent e, boolean isNeedDelete) {
        //多指操作取消之前的操作
        if (e.getPointerCount() > 1) {
            // A second finger abandons both the pressed and the selected path, so a pinch can
            // never drag a drawing.
            if (currentDownSelectedPath != null) {
                currentDownSelectedPath.resetSelectedState();
                currentDownSelectedPath = null;
            }
            if (mLastSelectedPath != null) {
                mLastSelectedPath.resetSelectedState();
                mLastSelectedPath = null;
            }

            if (e.getAction() == MotionEvent.ACTION_UP) {
                setPinchZoom(true);
                setDragEnabled(true);
            }
            return;
        }

        //手指按下
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Both lastX/lastY, used for move deltas, and downX/downY, used for the slop check,
            // start at the down position.
            lastX = e.getX();
            lastY = e.getY();
            downX = e.getX();
            downY = e.getY();
            currentDownSelectedPath = null;
            downPoint = new Point((int) e.getX(), (int) e.getY());

            if (mPathList != null && mPathList.size() > 0) {
                // Scans from the end of the list, so the most recently added path wins where
                // shapes overlap. MARKET mode only considers market order widgets, PENDING only
                // pending ones, and MAPPING everything else, order lines included; for any other
                // mode every path qualifies. Within a path the direction handle is tested before
                // the body and the body before the delete handle.
                for (int i = mPathList.size() - 1; i >= 0; i--) {
                    //从后往前寻找第一个被选中的路径
                    PathGeneratorBase temp = mPathList.get(i);
                    //下单操作单独考虑
                    if ((mDrawType != DrawType.MARKET || temp.getPathType() == PathType.CHART_MARKET_ORDER) &&
                            (mDrawType != DrawType.PENDING || temp.getPathType() == PathType.CHART_PENDING_ORDER) &&
                            (mDrawType != DrawType.MAPPING || (temp.getPathType() != PathType.CHART_PENDING_ORDER
                                    && temp.getPathType() != PathType.CHART_MARKET_ORDER))) {
                        //优先检测拉动点的选中情况
                        if (temp.isDirectionSelected(downPoint)) {
                            //重置先前选中路径的状态
                            if (mLastSelectedPath != null && mLastSelectedPath != temp) {
                                // The earlier selection is only reset visually; mLastSelectedPath
                                // itself is reassigned on ACTION_UP.
                                mLastSelectedPath.resetSelectedState();
                            }
                            currentDownSelectedPath = temp;
                            break;
                        } else if (temp.isPathSelected(downPoint)) {
                            //重置先前选中路径的状态
                            if (mLastSelectedPath != null && mLastSelectedPath != temp) {
                                mLastSelectedPath.resetSelectedState();
                            }
                            currentDownSelectedPath = temp;
                            break;
                        } else if (temp.isDeleteSelected(downPoint)) {
                            //重置先前选中路径的状态
                            if (mLastSelectedPath != null && mLastSelectedPath != temp) {
                                mLastSelectedPath.resetSelectedState();
                            }
                            currentDownSelectedPath = temp;
                            break;
                        }
                    }
                }
            }
            //选中路径时关闭K线图的缩放和拖动
            if (currentDownSelectedPath != null) {
                // While a path is held, the finger moves the path instead of panning or zooming
                // the chart; ACTION_UP turns both back on.
                setPinchZoom(false);
                setDragEnabled(false);
            } else {
                setPinchZoom(true);
                setDragEnabled(true);
            }

            // The listener receives (path, false) when a path was hit and (null, true) when the
            // down landed on empty chart.
            if (mOnMappingDataSelectedListener != null) {
                if (currentDownSelectedPath != null) {
                    mOnMappingDataSelectedListener.onMappingDataDownSelected(currentDownSelectedPath, false);
                } else {
                    mOnMappingDataSelectedListener.onMappingDataDownSelected(currentDownSelectedPath, true);
                }
            }
        }
        //手指移动
        else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            currentX = e.getX();
            currentY = e.getY();
            // The shared point is moved in place, so the hit test and doRefreshData below see the
            // current position.
            downPoint.x = (int) currentX;
            downPoint.y = (int) currentY;
            if (currentDownSelectedPath != null) {
                //按在删除点上时，移动超过阈值则取消选中
                if (!currentDownSelectedPath.getDirectionSelectedValue() && currentDownSelectedPath.isDeleteSelected(downPoint)) {
                    // A press on a delete handle (with no direction handle held) is cancelled once
                    // the finger moves more than MIN_SLOP_DISTANCE on either axis; for example,
                    // with a slop of 10 a drift of 12 px in x deselects the path, while small
                    // jitter keeps it.
                    float offsetX = Math.abs(currentX - downX);
                    float offsetY = Math.abs(currentY - downY);
                    if (offsetX > PathCalculateUtils.MIN_SLOP_DISTANCE || offsetY > PathCalculateUtils.MIN_SLOP_DISTANCE) {
                        if (currentDownSelectedPath != null) {
                            currentDownSelectedPath.resetSelectedState();
                            currentDownSelectedPath = null;
                        }
                    }
                } else if (currentDownSelectedPath.getPathSelectedValue()) {
                    // Only a path whose body or handle is selected moves; the delta is since the
                    // previous event, not since the down.
                    moveX = currentX - lastX;
                    moveY = currentY - lastY;
                    doRefreshData(moveX, moveY, currentDownSelectedPath, false, downPoint);
                }
            }
            // Updated even when nothing is dragged, so a later drag never jumps by the distance
            // moved before it.
            lastX = e.getX();
            lastY = e.getY();
        }
        //手指抬起
        else if (e.getAction() == MotionEvent.ACTION_UP) {
            // The up point is the one used for both the delete test and the final selection test.
            currentX = e.getX();
            currentY = e.getY();
            Point upPoint = new Point((int) e.getX(), (int) e.getY());
            // In PENDING mode the listener is told that touching the order widget has ended.
            if (mDrawType == DrawType.PENDING && mOnOrderParamsChangedListener != null) {
                mOnOrderParamsChangedListener.onOrderViewTouch(false);
            }

            if (mPathList != null && mPathList.size() > 0) {
                // The loop does not break, so if several paths qualify the last one in list order
                // is chosen. An order widget is deleted by tapping its delete handle in its own
                // mode. A MAPPING drawing is deleted only if it was already the selected path, so
                // the first tap selects it and a second tap on its delete handle removes it.
                PathGeneratorBase willRemovePath = null;
                for (PathGeneratorBase temp : mPathList) {
                    //是否需要进行删除
                    if ((mDrawType == DrawType.MARKET && temp.getPathType() == PathType.CHART_MARKET_ORDER) ?
                            (isNeedDelete == true && temp.isDeleteSelected(upPoint)) :
                            (mDrawType == DrawType.PENDING && temp.getPathType() == PathType.CHART_PENDING_ORDER) ?
                                    (isNeedDelete == true && temp.isDeleteSelected(upPoint)) :
                                    (mDrawType == DrawType.MAPPING && temp.getPathType() != PathType.CHART_PENDING_ORDER &&
                                            temp.getPathType() != PathType.CHART_MARKET_ORDER && isNeedDelete == true && temp.isDeleteSelected(upPoint)
                                            && temp == mLastSelectedPath)) {
                        willRemovePath = temp;
                    }

                }
                // No deletion: clear the old selection, then select the path that was pressed on
                // ACTION_DOWN if the finger is still over its body or delete handle.
                if (willRemovePath == null) {
                    if (mLastSelectedPath != null) {
                        mLastSelectedPath.resetSelectedState();
                        mLastSelectedPath = null;
                    }
                    for (int i = mPathList.size() - 1; i >= 0; i--) {
                        //从后往前寻找按下时选中的路径
                        PathGeneratorBase temp = mPathList.get(i);
                        // Both conditions are needed: lifting over a different path than the one
                        // pressed does not select it.
                        if ((temp.isPathSelected(upPoint) || temp.isDeleteSelected(upPoint)) && temp == currentDownSelectedPath) {
                            mLastSelectedPath = temp;
                            // Order widgets are remembered as the selection but shown unselected
                            // straight away.
                            if (mLastSelectedPath instanceof PathMarketOrderGenerator || mLastSelectedPath instanceof PathPendingOrderGenerator) {
                                mLastSelectedPath.resetSelectedState();
                            }
                            break;
                        } else {
                            // Each path passed over is reset; in MARKET or PENDING mode the first
                            // order widget of that mode met from the end becomes mLastSelectedPath
                            // even if it was not pressed, and the search stops.
                            temp.resetSelectedState();
                            if (mDrawType == DrawType.MARKET && temp.getPathType() == PathType.CHART_MARKET_ORDER) {
                                mLastSelectedPath = temp;
                                break;
                            } else if (mDrawType == DrawType.PENDING && temp.getPathType() == PathType.CHART_PENDING_ORDER) {
                                mLastSelectedPath = temp;
                                break;
                            }
                        }
                    }
                } else {
                    // Tapping delete on an order widget never removes it: a market order resets
                    // its price and a pending order only its state, and both stay selected; any
                    // other path is taken out of the list.
                    if (willRemovePath.getPathType() == PathType.CHART_MARKET_ORDER) {
                        PathMarketOrderGenerator marketOrderPath = (PathMarketOrderGenerator) willRemovePath;
                        marketOrderPath.resetPrice();
                        willRemovePath.resetSelectedState();
                        mLastSelectedPath = willRemovePath;
                    } else if (willRemovePath.getPathType() == PathType.CHART_PENDING_ORDER) {
                        willRemovePath.resetSelectedState();
                        mLastSelectedPath = willRemovePath;
                    } else {
                        willRemovePath.resetSelectedState();
                        mPathList.remove(willRemovePath);
                        mLastSelectedPath = null;
                    }
                }
            }
            // The final delta from the last MOVE position is applied with isMoveng true, which is
            // what triggers the release-time listener calls in doRefreshData.
            if (currentDownSelectedPath != null && currentDownSelectedPath.getPathSelectedValue()) {
                moveX = currentX - lastX;
                moveY = currentY - lastY;
                doRefreshData(moveX, moveY, currentDownSelectedPath, true, upPoint);
            }

            //恢复K线图的缩放和拖动
            setPinchZoom(true);
            setDragEnabled(true);
        } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mDrawType == DrawType.PENDING && mOnOrderParamsChangedListener != null) {
                mOnOrderParamsChangedListener.onOrderViewTouch(false);
            }
        }
    }

    //刷新某条路径属性的数据设置
    private void doRefreshData(float moveX, float moveY, PathGeneratorBase currentDownSelectedPath, boolean isMoveng, Point point) {
        // isMoveng is false for each ACTION_MOVE call and true only for the final ACTION_UP call.
        // The path moves itself first, so the coordinates read back below already include this
        // delta.
        currentDownSelectedPath.doMove(moveX, moveY, isMoveng);
        // Market orders report one change per call, by flag priority: loss line, loss delete,
        // profit line, then profit delete.
        if (currentDownSelectedPath instanceof PathMarketOrderGenerator) {
            if (mOnOrderParamsChangedListener != null) {
                PathMarketOrderGenerator pathMarketOrderGenerator = (PathMarketOrderGenerator) currentDownSelectedPath;
                if (pathMarketOrderGenerator.isSelectedLossLine) {
                    mOnOrderParamsChangedListener.onMarketOrderLossParamsChanged(
                            pathMarketOrderGenerator.getLossLineLeftPoint().y,
                            pathMarketOrderGenerator.getTradeDirection(), moveY, pathMarketOrderGenerator);
                } else if (pathMarketOrderGenerator.isSelectedLossDelete) {
                    // Pressing the loss line's delete handle reports a change at the price line's
                    // y, then asks the listener to restore the loss value.
                    mOnOrderParamsChangedListener.onMarketOrderLossParamsChanged(
                            pathMarketOrderGenerator.getPriceLineLeftPoint().y,
                            pathMarketOrderGenerator.getTradeDirection(), moveY, pathMarketOrderGenerator);
                    //点击亏损线X的时候要恢复
                    mOnOrderParamsChangedListener.onMarketOrderLossParamsReset(
                            pathMarketOrderGenerator.getPriceLineLeftPoint().y,
                            pathMarketOrderGenerator.getTradeDirection(), pathMarketOrderGenerator);
                } else if (pathMarketOrderGenerator.isSelectedProfitLine) {
                    mOnOrderParamsChangedListener.onMarketOrderProfitParamsChanged(
                            pathMarketOrderGenerator.getProfitLineLeftPoint().y,
                            pathMarketOrderGenerator.getTradeDirection(), moveY, pathMarketOrderGenerator);
                } else if (pathMarketOrderGenerator.isSelectedProfitDelete) {
                    mOnOrderParamsChangedListener.onMarketOrderProfitParamsChanged(
                            pathMarketOrderGenerator.getPriceLineLeftPoint().y,
                            pathMarketOrderGenerator.getTradeDirection(), moveY, pathMarketOrderGenerator);
                    //点击盈利线X的时候要恢复
                    mOnOrderParamsChangedListener.onMarketOrderProfitParamsReset(
                            pathMarketOrderGenerator.getPriceLineLeftPoint().y,
                            pathMarketOrderGenerator.getTradeDirection(), pathMarketOrderGenerator);
                }
            }
        } else if (currentDownSelectedPath instanceof PathPendingOrderGenerator) {
            // Sends true while dragging and false on the final call, so the UI knows whether the
            // order widget is still under the finger.
            if (mOnOrderParamsChangedListener != null) {
                //通知是否正在触摸下单控件
                mOnOrderParamsChangedListener.onOrderViewTouch(!isMoveng);
                PathPendingOrderGenerator pathPendingOrderGenerator = (PathPendingOrderGenerator) currentDownSelectedPath;

                // Same priority idea as market orders, extended with volume edit, price line drag
                // and price delete; only the first set flag is reported.
                if (pathPendingOrderGenerator.isSelectedLossLine) {
                    mOnOrderParamsChangedListener.onPendingOrderLossParamsChanged(
                            pathPendingOrderGenerator.getLossLineLeftPoint().y,
                            pathPendingOrderGenerator.getTradeDirection(), moveY, pathPendingOrderGenerator);
                } else if (pathPendingOrderGenerator.isSelectedLossDelete) {
                    //恢复初始值
                    mOnOrderParamsChangedListener.onPendingOrderLossParamsReset(
                            pathPendingOrderGenerator.getPriceLineLeftPoint().y,
                            pathPendingOrderGenerator.getTradeDirection(), pathPendingOrderGenerator);
                } else if (pathPendingOrderGenerator.isSelectedProfitLine) {
                    mOnOrderParamsChangedListener.onPendingOrderProfitParamsChanged(
                            pathPendingOrderGenerator.getProfitLineLeftPoint().y,
                            pathPendingOrderGenerator.getTradeDirection(), moveY, pathPendingOrderGenerator);
                } else if (pathPendingOrderGenerator.isSelectedProfitDelete) {
                    //恢复初始值
                    mOnOrderParamsChangedListener.onPendingOrderProfitParamsReset(
                            pathPendingOrderGenerator.getPriceLineLeftPoint().y,
                            pathPendingOrderGenerator.getTradeDirection(), pathPendingOrderGenerator);
                } else if (pathPendingOrderGenerator.isSelectedPriceLineEdit) {
                    //编辑手数交由UI处理
                    mOnOrderParamsChangedListener.onOrderVolumeEdit(pathPendingOrderGenerator.getOrderVolume(),
                            pathPendingOrderGenerator.getTradeDirection(), pathPendingOrderGenerator);
                } else if (pathPendingOrderGenerator.isSelectedPriceLine) {
                    // A price-line drag sends the current price, loss and profit line ys together,
                    // with whether the open price has moved; the fifth argument is always false
                    // here.
                    mOnOrderParamsChangedListener.onPendingOrderParamsChanged(
                            pathPendingOrderGenerator.getPriceLineLeftPoint().y,
                            pathPendingOrderGenerator.getLossLineLeftPoint().y,
                            pathPendingOrderGenerator.getProfitLineLeftPoint().y,
                            false,
                            pathPendingOrderGenerator.hasMoveOpenPrice(),
                            pathPendingOrderGenerator.getTradeDirection(), moveY, pathPendingOrderGenerator);
                } else if (pathPendingOrderGenerator.isSelectedPriceDelete) {
                    // The price delete handle asks the listener to close the pending order.
                    mOnOrderParamsChangedListener.onOrderCloseOrder(pathPendingOrderGenerator);
                }
            }
        } else if (mDrawType == DrawType.MAPPING) {
            // For an order line, on release the dragged line plus every other order line whose
            // calculated hit area contains the release point are reported together.
            if (currentDownSelectedPath instanceof PathOrderLineGenerator) {
                List<PathGeneratorBase> needRefreshPath = new ArrayList<PathGeneratorBase>();
                needRefreshPath.add(currentDownSelectedPath);
                //手指抬起时进行通知
                if (mOnMappingDataSelectedListener != null && isMoveng == true) {
                    // The for-each runs over a snapshot of the copy-on-write list, so listener
                    // changes to the list do not affect this pass.
                    for (PathGeneratorBase temp : mPathList) {
                        if (temp == currentDownSelectedPath) {
                            continue;
                        }
                        //检查其余的订单线是否被选中
                        if (temp instanceof PathOrderLineGenerator) {
                            if (((PathOrderLineGenerator) temp).isPathSelectedCalculate(point)) {
                                needRefreshPath.add(temp);
                            }
                        }
                    }
                    // Not called during moves, only on release.
                    mOnMappingDataSelectedListener.onPathOrderLineSelected(needRefreshPath, point);
                }
            } else {
                // Other drawings are reported only once, when the finger lifts.
                if (mOnMappingDataSelectedListener != null && isMoveng == true) {
                    mOnMappingDataSelectedListener.onMappingDataSelected(currentDownSelectedPath);
                }
            }
        }
        // Redraws after every move, whether or not a listener was called.
        invalidate();
        Log.d("doRefreshData", "doRefreshData/mLastSelectedPath=" + currentDownSelectedPath);
    }

    /**
     * Gates both drawing in drawEditPath and touch routing in onTouchPathEvent.
     */
    public void setCanShowPathGraph(boolean canShowPathGraph) {
        this.canShowPathGraph = canShowPathGraph;
    }

    /**
     * 设置是否可以操作画图
     */
    public void setCanTouchPathGraph(boolean canTouchPathGraph) {
        // Disabling touch also drops the current selection and redraws; enabling only sets the
        // flag.
        this.canTouchPathGraph = canTouchPathGraph;
        if (canTouchPathGraph == false) {
            if (mLastSelectedPath != null) {
                mLastSelectedPath.resetSelectedState();
                mLastSelectedPath = null;
            }
            invalidate();
        }
    }

    /**
     * 返回是否选点路径位点的标志
     */
    public boolean isInitPointData() {
        return isInitPointData;
    }

    /**
     * Set to true before a gesture to have the next down place a new path through the init-point
     * listener.
     */
    public void setInitPointData(boolean isInitPointData) {
        this.isInitPointData = isInitPointData;
    }

    //返回整个路径图组
    public List<PathGeneratorBase> getPathList() {
        // Returns the live list, so callers that modify it change what is drawn and hit-tested.
        return this.mPathList;
    }

    /**
     * A null or empty list changes nothing except a redraw. Otherwise the list becomes the undo
     * baseline, the old drawings are cleared (order widgets kept), and each new path gets fresh
     * paints and a reset state before being appended after the kept widgets. Exceptions are
     * printed, not thrown.
     */
    public void setPathList(ArrayList<PathGeneratorBase> pathList) {
        try {
            if (pathList != null && pathList.size() > 0) {
                //更新临时集合
                setTempPathList(pathList);
                //清空之前的画图记录
                clearMappingData();

                for (PathGeneratorBase temp : pathList) {
                    //更新路径的画笔配置
                    temp.initPaintInfo();
                    //重置该路径操作标志
                    temp.resetSelectedState();
                    this.mPathList.add(temp);
                }
            }
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置缓存临时集合
    private void setTempPathList(ArrayList<PathGeneratorBase> pathList) {
        // An empty list leaves the previous baseline in place.
        if (pathList != null && pathList.size() > 0) {
            mTempPathList.clear();
            mTempPathList.addAll(pathList);
        }
    }

    /**
     * 用当前路径组更新临时集合
     */
    public void initTempPathList() {
        //更新临时集合
        if (mPathList != null && mTempPathList != null) {
            // Makes every current path part of the baseline, so revokePath(true) cannot undo any
            // of them.
            mTempPathList.clear();
            mTempPathList.addAll(mPathList);
        }
        invalidate();
    }

    /**
     * 用缓存的路径组重置路径组和临时集合
     */
    public void resetTempPathList(ArrayList<PathGeneratorBase> pathList) {
        // Replaces everything, order widgets included, and makes the new list the baseline too; a
        // null list leaves both lists empty.
        if (mPathList != null && mTempPathList != null) {
            mPathList.clear();
            mTempPathList.clear();
            if (pathList != null) {
                for (PathGeneratorBase temp : pathList) {
                    //更新路径的画笔配置
                    temp.initPaintInfo();
                    //重置该路径操作标志
                    temp.resetSelectedState();

                    this.mPathList.add(temp);
                    mTempPathList.add(temp);
                }
            }
        }

        invalidate();
    }

    //提供其他控件的添加方法
    public void addPathGeneratorBase(PathGeneratorBase pathBean) {
        // A null argument adds nothing but still clears the redo stack, which runs for every call;
        // after any add, paths undone earlier can no longer be restored.
        if (pathBean != null) {
            pathBean.initPaintInfo();
            this.mPathList.add(pathBean);
        }
        // A text path is selected as soon as it is added, and only this case triggers a redraw
        // here.
        if (pathBean instanceof PathTextGenerator) {
            if (mLastSelectedPath != null) {
                mLastSelectedPath.resetSelectedState();
                mLastSelectedPath = null;
            }
            mLastSelectedPath = pathBean;
            invalidate();
        }
        if (mTempRevokePathList != null) {
            mTempRevokePathList.clear();
        }
    }

    //提供其他控件的添加方法
    public void addPathMarketOrderGenerator(PathMarketOrderGenerator pathBean) {
        // Logs the list size before and after; there is no redraw and no check for an existing
        // market widget, and the lookup methods below return the first one found.
        Logger.d("Path.doDrawPath", "addPathMarketOrderGenerator.mPathList.size()=" + mPathList.size());
        if (pathBean != null) {
            pathBean.initPaintInfo();
            this.mPathList.add(pathBean);
        }
        Logger.d("Path.doDrawPath", "addPathMarketOrderGenerator.mPathList.size()=" + mPathList.size());
    }

    //提供其他控件的添加方法
    public void addPathPendingOrderGenerator(PathPendingOrderGenerator pathBean) {
        Logger.d("Path.doDrawPath", "addPathPendingOrderGenerator.mPathList.size()=" + mPathList.size());
        if (pathBean != null) {
            pathBean.initPaintInfo();
            this.mPathList.add(pathBean);
        }
        Logger.d("Path.doDrawPath", "addPathPendingOrderGenerator.mPathList.size()=" + mPathList.size());
    }

    /**
     * 订单事件拦截
     */
    public void setOnChartOrderParamsChangedListener(OnChartOrderParamsChangedListener mOnOrderParamsChangedListener) {
        this.mOnOrderParamsChangedListener = mOnOrderParamsChangedListener;
    }

    /**
     * 设置当前操作形式
     */
    public void setDrawType(DrawType drawType) {
        // Changes what doDrawPath draws and what checkSelected hit-tests; the current selection is
        // kept.
        this.mDrawType = drawType;
        Logger.e("BarLineChartBase.setDrawType", "BarLineChartBase.setDrawType.mDrawType=" + mDrawType);

        invalidate();
    }

    public PathGeneratorBase getLastSelectedPath() {
        return mLastSelectedPath;
    }

    public DrawType getDrawType() {
        return this.mDrawType;
    }

    /**
     * 改变选中路径的颜色
     */
    public void changeColor(int color) {
        //若被选中路径颜色改变
        if (mLastSelectedPath != null) {
            // Zero is ignored, so Color.TRANSPARENT (value 0) cannot be applied this way; the
            // normal and selected paints are both changed.
            if (color != 0) {
                mLastSelectedPath.getLinePaintNormal().setColor(color);
                mLastSelectedPath.getLinePaintSelected().setColor(color);
                invalidate();
            }
        }
    }

    /**
     * 改变粗细
     */
    public void changeThick(float lineThick) {
        if (mLastSelectedPath != null) {
            // A zero thickness is ignored; both the normal and the selected paint get the new
            // width.
            if (lineThick != 0) {
                mLastSelectedPath.getLinePaintNormal().setStrokeWidth(lineThick);
                mLastSelectedPath.getLinePaintSelected().setStrokeWidth(lineThick);
                invalidate();
            }
        }
    }

    /**
     * 是否是虚线
     */
    public void changeDotted(boolean isDotted) {
        if (mLastSelectedPath != null) {
            // Paths that do not allow dashed lines ignore the request.
            if (mLastSelectedPath.isPathLinePaintDashEnabled()) {
                mLastSelectedPath.getLinePaintNormal().setIsDashPathEffect(isDotted);
                mLastSelectedPath.getLinePaintSelected().setIsDashPathEffect(isDotted);
                invalidate();
            }
        }
    }

    /**
     * 清除画图路径
     */
    public void clearMappingData() {
        // Keeps the market and pending order widgets.
        clearMappingData(false);
    }

    /**
     * 清除画图路径
     *
     * @param isClearAll 是否需要清除所有（包括下单控件路径）
     */
    public void clearMappingData(boolean isClearAll) {
        // An empty list leaves everything untouched, and then there is no redraw either.
        try {
            if (mPathList != null && mPathList.size() > 0) {
                if (isClearAll == true) {
                    //清除所有
                    mPathList.clear();
                } else {
                    //保留下单控件路径，移除其余路径
                    List<PathGeneratorBase> allowDeletePathGeneratorList = new ArrayList<PathGeneratorBase>();
                    // Only the two order widget types survive; order lines and every other drawing
                    // are removed and the selection is reset.
                    for (PathGeneratorBase temp : mPathList) {
                        if (temp.getPathType() != PathType.CHART_MARKET_ORDER &&
                                temp.getPathType() != PathType.CHART_PENDING_ORDER) {
                            allowDeletePathGeneratorList.add(temp);
                        }
                    }
                    mPathList.removeAll(allowDeletePathGeneratorList);
                    if (mLastSelectedPath != null) {
                        mLastSelectedPath.resetSelectedState();
                        mLastSelectedPath = null;
                    }
                }
                postInvalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First market order widget in list order, or null if there is none.
     */
    public PathMarketOrderGenerator getPathMarketOrderGenerator() {
        PathMarketOrderGenerator result = null;
        if (mPathList != null && mPathList.size() > 0) {
            for (PathGeneratorBase temp : mPathList) {
                if (temp instanceof PathMarketOrderGenerator) {
                    result = (PathMarketOrderGenerator) temp;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * First pending order widget in list order, or null if there is none.
     */
    public PathPendingOrderGenerator getPathPendingOrderGenerator() {
        PathPendingOrderGenerator result = null;
        if (mPathList != null && mPathList.size() > 0) {
            for (PathGeneratorBase temp : mPathList) {
                if (temp instanceof PathPendingOrderGenerator) {
                    result = (PathPendingOrderGenerator) temp;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 清除下单相关路径
     */
    public void clearOrderData() {
        // If several widgets of a type exist, the last one found is removed; selection and redraw
        // are left to the caller.
        if (mPathList != null && mPathList.size() > 0) {
            PathMarketOrderGenerator pathMarketOrderGenerator = null;
            PathPendingOrderGenerator pathPendingOrderGenerator = null;
            for (PathGeneratorBase temp : mPathList) {
                if (temp instanceof PathMarketOrderGenerator) {
                    pathMarketOrderGenerator = (PathMarketOrderGenerator) temp;
                } else if (temp instanceof PathPendingOrderGenerator) {
                    pathPendingOrderGenerator = (PathPendingOrderGenerator) temp;
                }
            }

            if (pathMarketOrderGenerator != null) {
                mPathList.remove(pathMarketOrderGenerator);
            }

            if (pathPendingOrderGenerator != null) {
                mPathList.remove(pathPendingOrderGenerator);
            }
        }
    }

    public void setOnMappingInitPointDataListener(OnMappingInitPointDataListener listener) {
        mOnMappingInitPointDataListener = listener;
    }

    public void setOnMappingDataSelectedListener(OnMappingDataSelectedListener listener) {
        mOnMappingDataSelectedListener = listener;
    }

    /**
     * 作图初始化数据
     */
    private void doInitPointData(MotionEvent e) {
        // Only a single-finger ACTION_DOWN does anything; later events of the gesture go through
        // checkSelected because the flag is cleared here.
        if (e.getPointerCount() > 1) {
            return;
        }

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (mLastSelectedPath != null) {
                mLastSelectedPath.resetSelectedState();
                mLastSelectedPath = null;
            }
            pointStart = new Point((int) e.getX(), (int) e.getY());
            pointEnd = new Point((int) e.getX(), (int) e.getY());
            if (mOnMappingInitPointDataListener != null) {
                // The flag is cleared before the callback, so a path the listener adds at this
                // point can be found by checkSelected on the same down and dragged in this
                // gesture; without a listener, placement mode stays on for the next down.
                setInitPointData(false);
                mOnMappingInitPointDataListener.onMappingInitPointData(pointStart, pointEnd);
                checkSelected(e, false);
            }
            // Stays off for the gesture; the ACTION_UP branch of checkSelected turns pinch and
            // drag back on.
            setPinchZoom(false);
            setDragEnabled(false);
        }
    }

    /**
     * 设置图表触摸监听
     */
    public void setChartTouchListener(CustomBarLineChartTouchListener listener) {
        // Replaces the listener set in init; computeScroll forwards only if the new one is the
        // custom type.
        this.mChartTouchListener = listener;
    }

    /**
     * 对K线图进行缩放时通知各路径
     */
    public void onChartScale(MotionEvent event, float scaleX, float scaleY) {
        // Each path receives the same scale factors, in list order.
        if (mPathList != null && mPathList.size() > 0) {
            for (int i = 0; i < mPathList.size(); i++) {
                PathGeneratorBase temp = mPathList.get(i);
                temp.onChartScale(event, scaleX, scaleY);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Off until the next ACTION_DOWN in onTouchPathEvent if a caller disabled it.
        if (!canComputeScroll) {
            return;
        }
        if (mChartTouchListener instanceof CustomBarLineChartTouchListener) {
            ((CustomBarLineChartTouchListener) mChartTouchListener).computeScroll();
        }
    }

    /**
     * 是否捕获滚动事件
     */
    public void setCanComputeScroll(boolean canComputeScroll) {
        this.canComputeScroll = canComputeScroll;
    }

    /**
     * 撤销（true）或恢复（false）最近一条路径
     */
    public void revokePath(boolean isRegret) {
        // Undo takes the most recently appended path that is neither an order widget nor in the
        // baseline, and pushes it onto the redo stack; redo pops the last undone path and appends
        // it. For example, with baseline [A] and list [A, B, C], undo removes C, a second undo
        // removes B, and redo appends B.
        try {
            if (mTempRevokePathList != null && mPathList != null) {
                if (isRegret) {
                    //具体移除那一条路径
                    List<PathGeneratorBase> willRemovePathList = new ArrayList<PathGeneratorBase>();
                    for (PathGeneratorBase temp : mPathList) {
                        //非订单线才能够被删除
                        if (!(temp instanceof PathMarketOrderGenerator) &&
                                !(temp instanceof PathPendingOrderGenerator)) {
                            //不在临时集合中的才能够被移除加入进缓存队列
                            if (!mTempPathList.contains(temp)) {
                                willRemovePathList.add(temp);
                            }
                        }
                    }
                    // With no candidate or an empty redo stack, remove(-1) throws
                    // IndexOutOfBoundsException, which the catch prints; the lists and the
                    // selection stay unchanged.
                    PathGeneratorBase willRemovePath = willRemovePathList.remove(willRemovePathList.size() - 1);
                    if (willRemovePath != null) {
                        mPathList.remove(willRemovePath);
                        //加入撤销缓存
                        mTempRevokePathList.add(willRemovePath);
                    }
                } else {
                    //恢复最后撤销的路径，先入后出
                    PathGeneratorBase willRemovePath = mTempRevokePathList.remove(mTempRevokePathList.size() - 1);
                    // The restored path is appended at the end, so it is hit-tested first again.
                    if (willRemovePath != null) {
                        mPathList.add(willRemovePath);
                    }
                }
                // Any successful undo or redo drops the selection.
                if (mLastSelectedPath != null) {
                    mLastSelectedPath.resetSelectedState();
                    mLastSelectedPath = null;
                }
                postInvalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showOpenPrice(boolean is) {
        this.showOpenPrice = is;
    }

    public boolean getOpenPrice() {
        return openPrice;
    }

    /**
     * Stores the positions list and both labels, then redraws; drawOpenPrice reads them.
     */
    public void setOpenPriceDataList(DataItemResult priceList, String openBuyString, String openSellString) {
        this.positions = priceList;
        this.openOrderBuyString = openBuyString;
        this.openOrderSaleString = openSellString;
        this.invalidate();
    }

    public void showMaxMin(boolean is) {
        this.showHighLowPrice = is;
    }

    /**
     * 替换订单线路径
     */
    public void replaceCreateOrderList(ArrayList<PathGeneratorBase> list) {
        // Every PathOrderLineGenerator is replaced by the given list, appended after the remaining
        // paths; other drawings and order widgets are kept.
        try {
            List<PathGeneratorBase> deleteList = new ArrayList<PathGeneratorBase>();
            for (PathGeneratorBase temp : mPathList) {
                if (temp instanceof PathOrderLineGenerator) {
                    deleteList.add(temp);
                }
            }

            mPathList.removeAll(deleteList);
            mPathList.addAll(list);

            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示开仓价格（最多前三条）
     */
    protected void drawOpenPrice(Canvas canvas) {
        try {
            if (positions == null || positions.getDataList() == null || positions.getDataList().size() == 0) {
                return;
            }

            // Draws at most the first three positions, in list order.
            for (int i = 0; i < 3; i++) {
                if (i < positions.getDataList().size()) {
                    DataItemDetail detail = (DataItemDetail) positions.getDataList().get(i);
                    doDrawOpenPrice(canvas, detail);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws one position: a dashed line across the content area at its price, a translucent label
     * bubble above the line at the left, and a grey price box with a pointer at the right edge.
     * Any failure, such as an unparsable price, is printed and ends only this entry.
     */
    private void doDrawOpenPrice(Canvas canvas, DataItemDetail detail) {
        try {
            String openPrice = detail.getString("OpenPrice");
            // An empty OpenPrice falls back to OrderPrice, so pending orders are placed by their
            // order price.
            openPrice = TextUtils.isEmpty(openPrice) ? detail.getString("OrderPrice") : openPrice;
            float openPriceValue = Float.parseFloat(openPrice);
            String direction = detail.getInt("Direction") == 1 ? openOrderBuyString : openOrderSaleString;

            Transformer trans = getCalculateTransformer();
            // Only the y value is converted; x stays 0 and is not used.
            float[] pts = new float[2];
            pts[1] = openPriceValue;
            trans.pointValuesToPixel(pts);
            float positionY = pts[1];

            // Prices outside the visible vertical range draw nothing.
            if (positionY < mViewPortHandler.contentTop() || positionY > mViewPortHandler.contentBottom()) {
                return;
            }

            float openPriceTips = getTextViewLength(openPriceTipsPaint, direction);
            openPricePath.reset();
            openPricePath.moveTo(mViewPortHandler.contentLeft(), positionY);
            openPricePath.lineTo(mViewPortHandler.contentRight(), positionY);

            // Stroke, dash and full alpha are set again because the same paint is switched to a
            // translucent fill further down.
            openPriceLinePaint.setStyle(Paint.Style.STROKE);
            DashPathEffect dash = new DashPathEffect(new float[]{13f, 13f, 13f, 13f}, 1);
            openPriceLinePaint.setPathEffect(dash);
            openPriceLinePaint.setAlpha(255);
            canvas.drawPath(openPricePath, openPriceLinePaint);

            openPricePath.reset();
            // Bubble outline: for textSize 30 and a label 40 px wide, its top is at y - 50, its
            // sides end at y - 20, and its point reaches y - 5 at contentLeft + 30; it is 40 + 2 *
            // 5 = 50 px wide.
            openPricePath.moveTo(mViewPortHandler.contentLeft() + OPEN_TEXT_PENDING_WIDTH, positionY - OPEN_TEXT_MARGIN_WIDTH - textSize - textSize / 2);
            openPricePath.lineTo(mViewPortHandler.contentLeft() + OPEN_TEXT_PENDING_WIDTH + (openPriceTips + OPEN_TEXT_MARGIN_WIDTH * 2f), positionY - OPEN_TEXT_MARGIN_WIDTH - textSize - textSize / 2);
            openPricePath.lineTo(mViewPortHandler.contentLeft() + OPEN_TEXT_PENDING_WIDTH + (openPriceTips + OPEN_TEXT_MARGIN_WIDTH * 2f), positionY - OPEN_TEXT_MARGIN_WIDTH - textSize / 2);
            openPricePath.lineTo(mViewPortHandler.contentLeft() + OPEN_TEXT_PENDING_WIDTH + openPriceTips / 2 + OPEN_TEXT_MARGIN_WIDTH, positionY - OPEN_TEXT_MARGIN_WIDTH);
            openPricePath.lineTo(mViewPortHandler.contentLeft() + OPEN_TEXT_PENDING_WIDTH, positionY - OPEN_TEXT_MARGIN_WIDTH - textSize / 2);
            openPricePath.close();

            // Alpha 99 of 255 makes the bubble translucent, and the dash is removed so the fill is
            // solid.
            openPriceLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            openPriceLinePaint.setAlpha(99);
            openPriceLinePaint.setPathEffect(null);
            canvas.drawPath(openPricePath, openPriceLinePaint);

            openPricePath.reset();
            // Horizontal text path as long as the label; the paint's CENTER alignment centres the
            // label on it and vOffset 13 moves it down into the bubble.
            openPricePath.moveTo(mViewPortHandler.contentLeft() + OPEN_TEXT_PENDING_WIDTH + OPEN_TEXT_MARGIN_WIDTH, positionY - textSize - OPEN_TEXT_MARGIN_WIDTH);
            openPricePath.lineTo(mViewPortHandler.contentLeft() + openPriceTips + OPEN_TEXT_PENDING_WIDTH + OPEN_TEXT_MARGIN_WIDTH, positionY - textSize - OPEN_TEXT_MARGIN_WIDTH);

            canvas.drawTextOnPath(direction, openPricePath, 0, 13f, openPriceTipsPaint);

            // Box from contentRight, RIGHT_PRICE_WIDTH wide and 2 * textRectOffset tall, centred
            // on the price line.
            float start = mViewPortHandler.contentRight();
            float top = positionY - textRectOffset;
            float end = mViewPortHandler.contentRight() + RIGHT_PRICE_WIDTH;
            float bottom = positionY + textRectOffset;
            RectF rectf = new RectF(start, top, end, bottom);
            openPricePath.reset();
            openPricePath.addRoundRect(rectf, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);
            // The triangle points left to the line's end, from y - 10 to y + 10 and 10 px deep.
            openPricePath.moveTo(start - RIGHT_PRICE_TRIANGLE_HEIGHT, positionY);
            openPricePath.lineTo(start, positionY - RIGHT_PRICE_TRIANGLE_HEIGHT);
            openPricePath.lineTo(start, positionY + RIGHT_PRICE_TRIANGLE_HEIGHT);
            openPricePath.close();

            // The text paint is reused as the grey fill, then set to white for the price text.
            openPriceTextPaint.setColor(COLOR_RIGHT_TYPE);
            if (canvas != null) {
                openPriceTextPaint.setPathEffect(null);
                canvas.drawPath(openPricePath, openPriceTextPaint);
            }

            openPricePath.reset();
            openPriceTextPaint.setColor(COLOR_PRICE_TIPS);
            openPricePath.moveTo(start, positionY);
            openPricePath.lineTo(end, positionY);
            if (canvas != null) {
                // Draws the price string exactly as received, not reformatted.
                canvas.drawTextOnPath(openPrice, openPricePath, 0, 13f, openPriceTextPaint);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Price overlays use the right axis transformer; subclasses can override this to change which
     * axis prices map against.
     */
    protected Transformer getCalculateTransformer() {
        return mAxisRendererRight.getTransformer();
    }

    /**
     * Null or empty text measures as 0 instead of being passed to measureText.
     */
    public static float getTextViewLength(Paint p, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return p.measureText(text);
    }

    /**
     * Resets how the selected and pressed paths look but keeps both references.
     */
    public void onOrderPathSuccessNotify(DataItemDetail detail) {
        //重置选中状态
        if (mLastSelectedPath != null) {
            mLastSelectedPath.resetSelectedState();
        }
        if (currentDownSelectedPath != null) {
            currentDownSelectedPath.resetSelectedState();
        }
    }

    /**
     * 绘制最高低值表示线
     */
    protected void drawMaxMinLineMarker(Canvas c, ICandleDataSet dataSet) {

        // Values are scaled by the animator's phaseY, and the visible index range comes from
        // mXBounds.
        Transformer trans = getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barSpace = dataSet.getBarSpace();
        mXBounds.set(this, dataSet);

        CandleEntry maxEntry = null;
        float maxIntensity = -Float.MAX_VALUE;
        CandleEntry minEntry = null;
        float minIntensity = Float.MAX_VALUE;
        // The range is inclusive; strict comparisons keep the leftmost entry when several share
        // the same high or low.
        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
            CandleEntry e = dataSet.getEntryForIndex(j);
            if (e == null) {
                continue;
            }

            float high = e.getHigh();
            float low = e.getLow();
            if (high > maxIntensity) {
                maxEntry = e;
                maxIntensity = high;
            }
            if (low < minIntensity) {
                minEntry = e;
                minIntensity = low;
            }
        }

        if (maxEntry != null) {
            final float x = maxEntry.getX();
            final float open = maxEntry.getOpen();
            final float close = maxEntry.getClose();
            final float high = maxEntry.getHigh();
            final float low = maxEntry.getLow();
            // Bar edges are x - 0.5 + barSpace and x + 0.5 - barSpace, for example 9.6 and 10.4
            // for x 10 and barSpace 0.1; index 1 is the high, which places the marker.
            mBodyBuffers[0] = x - 0.5f + barSpace;
            mBodyBuffers[1] = high * phaseY;
            mBodyBuffers[2] = x + 0.5f - barSpace;
            mBodyBuffers[3] = open * phaseY;
            trans.pointValuesToPixel(mBodyBuffers);
            drawMaxMin(c, mBodyBuffers, maxIntensity);
        }
        if (minEntry != null) {
            final float x = minEntry.getX();
            final float open = minEntry.getOpen();
            final float close = minEntry.getClose();
            final float high = minEntry.getHigh();
            final float low = minEntry.getLow();
            mBodyBuffers[0] = x - 0.5f + barSpace;
            // For the minimum, the marker is placed at the low.
            mBodyBuffers[1] = low * phaseY;
            mBodyBuffers[2] = x + 0.5f - barSpace;
            mBodyBuffers[3] = open * phaseY;
            trans.pointValuesToPixel(mBodyBuffers);
            drawMaxMin(c, mBodyBuffers, minIntensity);
        }
    }

    /**
     * 绘制最高低值表示线
     */
    protected void drawMaxMinLineMarker(Canvas c, ILineDataSet dataSet) {

        // Line version of the candle marker: one y value serves as both high and low.
        Transformer trans = getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mXBounds.set(this, dataSet);

        Entry maxEntry = null;
        float maxIntensity = -Float.MAX_VALUE;
        Entry minEntry = null;
        float minIntensity = Float.MAX_VALUE;
        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            if (e == null) {
                continue;
            }

            // Using the same value for both finds the highest and lowest y among visible entries.
            float high = e.getY();
            float low = e.getY();
            if (high > maxIntensity) {
                maxEntry = e;
                maxIntensity = high;
            }
            if (low < minIntensity) {
                minEntry = e;
                minIntensity = low;
            }
        }

        if (maxEntry != null) {
            final float x = maxEntry.getX();
            final float high = maxEntry.getY();
            // Both points use the same y, so the marker sits on the data point, with a 1-unit-wide
            // span centred on x.
            mBodyBuffers[0] = x - 0.5f;
            mBodyBuffers[1] = high * phaseY;
            mBodyBuffers[2] = x + 0.5f;
            mBodyBuffers[3] = mBodyBuffers[1];
            trans.pointValuesToPixel(mBodyBuffers);
            drawMaxMin(c, mBodyBuffers, maxIntensity);
        }
        if (minEntry != null) {
            final float x = minEntry.getX();
            final float low = minEntry.getY();
            mBodyBuffers[0] = x - 0.5f;
            mBodyBuffers[1] = low * phaseY;
            mBodyBuffers[2] = x + 0.5f;
            mBodyBuffers[3] = mBodyBuffers[1];
            trans.pointValuesToPixel(mBodyBuffers);
            drawMaxMin(c, mBodyBuffers, minIntensity);
        }
    }

    /**
     * Visible entry range of a data set, with its span scaled by the x animation phase.
     */
    protected class XBounds {

        /**
         * minimum visible entry index
         */
        public int min;

        /**
         * maximum visible entry index
         */
        public int max;

        /**
         * range of visible entry indices
         */
        public int range;

        /**
         * Calculates the minimum and maximum x values as well as the range between them.
         */
        public <E extends Entry> void set(BarLineScatterCandleBubbleDataProvider chart, IBarLineScatterCandleBubbleDataSet<E> dataSet) {

            // Clamped so an overshooting animator never widens or inverts the range.
            float phaseX = Math.max(0f, Math.min(1f, mAnimator.getPhaseX()));

            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();

            // Rounds the lowest visible x down and the highest up, so entries only partly on
            // screen are included.
            E entryFrom = dataSet.getEntryForXValue(low, Float.NaN, DataSet.Rounding.DOWN);
            E entryTo = dataSet.getEntryForXValue(high, Float.NaN, DataSet.Rounding.UP);

            // A missing entry counts as index 0.
            min = entryFrom == null ? 0 : dataSet.getEntryIndex(entryFrom);
            max = entryTo == null ? 0 : dataSet.getEntryIndex(entryTo);

            // For example, min 20, max 80 and phaseX 0.5 give range 30, so callers loop over
            // indices 20 to 50.
            range = (int) ((max - min) * phaseX);
        }
    }

    /**
     * Draws a 12 dp leader line from the bar centre and a filled label box holding the value; the
     * label goes to the right unless it would reach contentRight.
     */
    private void drawMaxMin(Canvas c, float[] pts, float data) {
        float lineStartX = pts[0];
        float lineEndX = pts[2];
        float lineY = pts[1];
        // Centre of the two converted x edges, for example (140 - 100) / 2 + 100 = 120.
        float lineX = (lineEndX - lineStartX) / 2 + lineStartX;

        int textWidth = Utils.calcTextWidth(maxMinTextPaint, data + "");
        // Half the text height; the box spans that plus 4 dp above and below the line, and the
        // baseline at lineY + textHeight roughly centres the text.
        int textHeight = Utils.calcTextHeight(maxMinTextPaint, data + "") / 2;
        int lineLen = (int) Utils.convertDpToPixel(12);
        int rectpadding = (int) Utils.convertDpToPixel(6);
        int rectMargin = (int) Utils.convertDpToPixel(4);

        //右侧空间不足时标记画在左侧
        if (lineX + lineLen + textWidth + rectpadding >= mViewPortHandler.contentRight()) {
            // Mirrored placement: for lineX 900, leader 36, text 60, padding 18 and contentRight
            // 1000, 900 + 36 + 60 + 18 = 1014 is not below 1000, so the label goes to the left.
            lineX = lineX - lineLen;
            c.drawLine(lineX + lineLen, lineY, lineX, lineY, maxMinLinePaint);
            c.drawRect(lineX - 2 * rectpadding - textWidth, lineY - textHeight - rectMargin, lineX, lineY + textHeight + rectMargin, maxMinRectPaint);
            c.drawText(data + "", lineX - rectpadding - textWidth, lineY + textHeight, maxMinTextPaint);
        } else {
            // Room on the right: line, then a box 2 * padding + textWidth wide, with the text
            // inset by one padding.
            c.drawLine(lineX, lineY, lineX + lineLen, lineY, maxMinLinePaint);
            c.drawRect(lineX + lineLen, lineY - textHeight - rectMargin, lineX + lineLen + 2 * rectpadding + textWidth, lineY + textHeight + rectMargin, maxMinRectPaint);
            c.drawText(data + "", lineX + lineLen + rectpadding, lineY + textHeight, maxMinTextPaint);
        }
    }

    /**
     * Stores both prices as strings and redraws; they are parsed when drawn.
     */
    public void setLightningPrice(String buyPrice, String sellPrice) {
        this.buyLightningPrice = buyPrice;
        this.sellLightningPrice = sellPrice;
        this.invalidate();
    }

    /**
     * Buy is drawn in green and then sell in red, so where the boxes overlap the sell box is on
     * top.
     */
    public void drawLightningPrice(Canvas canvas) {
        doDrawLightningPrice(canvas, buyLightningPrice, COLOR_GREEN_TYPE);
        doDrawLightningPrice(canvas, sellLightningPrice, COLOR_RED_TYPE);
    }

    /**
     * Draws a right-edge price box like the open-price one but without the pointer, filled with
     * bgColor; it reuses the shared path and text paint and leaves the paint white afterwards.
     */
    public void doDrawLightningPrice(Canvas canvas, String lightningPrice, int bgColor) {

        Transformer trans = getCalculateTransformer();
        float lightningPriceValue = Float.parseFloat(lightningPrice);

        float[] pts = new float[2];
        pts[1] = lightningPriceValue;
        trans.pointValuesToPixel(pts);
        float pixelY = pts[1];

        // Prices off the visible vertical range are not drawn.
        if (pixelY < mViewPortHandler.contentTop() || pixelY > mViewPortHandler.contentBottom()) {
            return;
        }

        float start = mViewPortHandler.contentRight();
        float top = pixelY - textRectOffset;
        float end = mViewPortHandler.contentRight() + RIGHT_PRICE_WIDTH;
        float bottom = pixelY + textRectOffset;
        RectF rectf = new RectF(start, top, end, bottom);
        openPricePath.reset();
        openPricePath.addRoundRect(rectf, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);

        // The text paint doubles as the box fill, so its colour is switched here and set to white
        // again before the text.
        openPriceTextPaint.setColor(bgColor);
        if (canvas != null) {
            canvas.drawPath(openPricePath, openPriceTextPaint);
        }

        // The text is centred along a horizontal path across the box and moved down 13 px by
        // vOffset.
        openPricePath.reset();
        openPriceTextPaint.setColor(COLOR_PRICE_TIPS);
        openPricePath.moveTo(start, pixelY);
        openPricePath.lineTo(end, pixelY);
        if (canvas != null) {
            canvas.drawTextOnPath(lightningPrice, openPricePath, 0, 13f, openPriceTextPaint);
        }
    }
}
