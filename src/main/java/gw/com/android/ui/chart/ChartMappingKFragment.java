/*
 * Shows one product's candlestick chart in a screen where the user draws shapes and order lines on
 * the chart. Candle pages are requested through ReqDataUtilsOld and come back on RxBus, where they
 * are merged into the GTTKDataManager singleton; ChartSingleKViewImp then pushes candles and
 * indicator lines into MyCombinedChart. Drawn shapes are saved in shared preferences under a key
 * built from the product code and the period name. Drawing, cursor and order-line events go to a
 * hosting ChartMappingActivity. isLoading and canLoadNewData gate requests, and the inherited
 * min/max extend prices set the widened y range that initChartPrice applies.
 */
package gw.com.android.ui.chart;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.listener.CustomBarLineChartTouchListener;
import com.velvino.chart.listener.OnChartOrderParamsChangedListener;
import com.velvino.chart.listener.OnMappingDataSelectedListener;
import com.velvino.chart.listener.OnMappingInitPointDataListener;
import com.velvino.chart.listener.onChartStateListenner;
import com.velvino.chart.output.bean.KLineBean;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.customer.editable.DrawType;
import com.velvino.chart.output.customer.editable.LineSegmentType;
import com.velvino.chart.output.customer.editable.PathCalculateUtils;
import com.velvino.chart.output.customer.editable.PathGeneratorBase;
import com.velvino.chart.output.customer.editable.PathGeneratorUtils;
import com.velvino.chart.output.customer.editable.PathMarketOrderGenerator;
import com.velvino.chart.output.customer.editable.PathPendingOrderGenerator;
import com.velvino.chart.output.customer.editable.PathType;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTFormularParam;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTLineModel;
import com.velvino.chart.output.utils.GTTNotifyModel;
import com.velvino.chart.output.utils.Periodicity;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.editable.ChartActionFragment;
import gw.com.android.ui.chart.editable.ChartSettingConfig;
import gw.com.android.ui.chart.manager.ChartSingleKViewImp;
import gw.com.android.ui.chart.manager.InterceptView;
import gw.com.android.ui.chart.views.ChartIndicatorPopWindow;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.ServerConnnectUtil;
import gw.com.android.utils.ThreadPool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.ProductPrecision;
import www.com.library.view.UISpannableStringBuilder;

/**
 * Fields used here but not declared, such as mUiCode, mHandler, needExtend, extendPriceUnit and
 * the min/max extend prices, come from ChartMappingBaseChartFragment.
 */
public class ChartMappingKFragment extends ChartMappingBaseChartFragment {
    private static String TAG = "ChartMappingKFragment";
    /**
     * Prefix for the log lines below, each of which adds a method name taken from the current
     * stack trace.
     */
    private static String METHOD = "class=" + TAG + " method=";
    @BindView(R.id.k_chart)///<K线图
            MyCombinedChart mKChartView;
    @BindView(R.id.iv_arrow)///<箭头显示最新K线
            ImageView mArrowView;
    @BindView(R.id.tv_main_title)///<指标文字展示
            TextView mMainTitleView;
    @BindView(R.id.start_tv)
    TextView start_tv;
    @BindView(R.id.end_tv)
    TextView end_tv;
    /**
     * Set to intercept when the no-data view is shown, and released again in onRefreshData once
     * candles are drawn.
     */
    @BindView(R.id.main_rl)
    InterceptView main_rl;

    /**
     * Set true when a request is sent from updateData or reqData, and for a moment in
     * changedIndictors. It is cleared in delayLording, onFailDeal, noDataView and changeProduct.
     * While true, older pages are not requested and onRefreshPrice skips its candle update.
     */
    public boolean isLoading = false;//是否正在加载数据
    /**
     * Built in initLayoutView; initViewData, onRefreshData and onRefreshPrice all depend on it
     * already existing.
     */
    private ChartSingleKViewImp ChartKViewInterfaceimp;//K线图管理类
    private Periodicity mPeriodicity;//周期
    /**
     * Filled in initViewData from ChartTypeData for the configured second indicator type.
     */
    public int mCurSecondIndictor = 0;//正在显示第二指标
    /**
     * Copy of the current precision's decimal count, so setProductDecimalNum can tell whether the
     * digits really changed.
     */
    private int decimalNum = 0;//当前品种小数
    /**
     * Set when a redraw had candles in the cache; onRefreshPrice only pushes live ticks while this
     * is true, and onFailDeal clears it for most failure codes.
     */
    private boolean isHaveData = false;//当前指标画图
    private UISpannableStringBuilder m_spannableTitle;
    /**
     * Stamped when onRefreshData starts drawing; onRefreshPrice measures from here to decide
     * whether to delay its repaint.
     */
    private long start = 0; // 测试服务器延迟使用
    private long end = 0; // 测试服务器延迟使用
    /**
     * Threshold in milliseconds; a repaint requested less than this long after start is postponed
     * by the elapsed amount on a pool thread.
     */
    private long timeInterval = 100; // 设置线程最小睡眠时间
    private DataItemDetail mTickModel;
    private ProductPrecision mPrecision;

    /**
     * Last cursor offset given to updateIndicatorTitle, or -1 before the first; onNightMode only
     * redraws the title when it is above 0.
     */
    private int mCurrOffset = -1;
    public GTTIndicatorsModel mSuperIndicators = new GTTIndicatorsModel();//当前主图指标数据
    public GTTIndicatorsModel mSecondIndicators = new GTTIndicatorsModel();//当前副图指标数据
    public GTTFormularContent mSuperFormularContent = new GTTFormularContent();//当前主图指标参数
    private boolean canLoadNewData = true;//控制是否可加载主网数据
    private boolean isChartSettingDotted;//是否是虚线,默认实线
    /**
     * First and second selections from the chart action panel. The second one picks which shape
     * onMappingInitPointData creates.
     */
    private ChartSettingConfig mChartConfigFirst;
    private ChartSettingConfig mChartConfigSecond;//图表类型
    /**
     * Null until chartThick is called; getLineWidth then falls back to width 5.
     */
    private ChartSettingConfig mChartSettingConfigThick;//线粗
    private ChartIndicatorPopWindow mIndicatorPop;
    /**
     * From the "selectedCode" argument; reqData lets a fragment that is not visible still request
     * when its product is the selected one.
     */
    private int mSelectedUiCode;
    private long startTimeCreate;
    /**
     * Time of the last scroll-triggered page request; onChartTranslate ignores further drags for
     * 2000 ms after it.
     */
    private long lastLoadTime;
    /**
     * Once set by setIsDestroy, initChartGraphCalculateTools stops reconfiguring the shared
     * PathCalculateUtils.
     */
    private boolean isDestroy;
    /**
     * Passed with every K-line request and with refreshData; it defaults to 2 when the argument is
     * missing.
     */
    private int zoneType;
    /**
     * Used by updateSymbolModel to pick the trade parameters; setTradeDir only stores it and
     * repaints.
     */
    public int mTradeDir = 1;
    /**
     * Refilled by updateSymbolModel from the terminal's trade parameter JSON.
     */
    private DataItemDetail mSymbolModel = new DataItemDetail();
    private boolean isScreenPort;
    /**
     * Colour given to each newly created shape; 0 until chartColor is called.
     */
    private int mChartSettingColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        startTimeCreate = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // Compares the host's requested orientation with portrait once, at creation.
        isScreenPort = mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void setArguments(Bundle args) {
        // Expects a non-null bundle, because getArguments() is read straight after storing it.
        // Missing keys fall back to 0, 0 and 2.
        super.setArguments(args);
        mUiCode = getArguments().getInt("uiCode", 0);
        mSelectedUiCode = getArguments().getInt("selectedCode", 0);
        zoneType = getArguments().getInt("zoneType", 2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_k_mapping;
    }

    @Override
    protected void initLayoutView() {
        // Must run before any @BindView field is used; disableTouch on the next lines already
        // reads mKChartView.
        ButterKnife.bind(this, mRootView);
        // 设置横向滚动图对象
        mBarLineChartMappingBase = mKChartView;
        // Touch stays off until a response arrives; delayLording, onFailDeal and noDataView turn
        // it back on.
        disableTouch();
        setRenderer();
        //长按显示红线
        doEnableHighlightLongClick(true);
        // Wraps the chart for candle, indicator, precision and paint-style updates; later calls go
        // through this object rather than the chart directly.
        ChartKViewInterfaceimp = new ChartSingleKViewImp(mKChartView, getActivity());
        mKChartView.setCanShowPathGraph(true);
        mKChartView.setCanTouchPathGraph(true);
        mKChartView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Installs the custom touch listener. doEnableHighlightClick later casts
        // getOnTouchListener to this type, so a listener of another type would make the single-tap
        // highlight toggle do nothing.
        mKChartView.setChartTouchListener(new CustomBarLineChartTouchListener(mKChartView, mKChartView.getViewPortHandler().getMatrixTouch()) {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

        });
        //图形的监听回调
        mKChartView.setOnChartStateListenner(new onChartStateListenner() {
            @Override
            public void onShowCursor(boolean b) {
                Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",enabled=" + b);
            }

            @Override
            public void onHideCursor() {
                Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
            }

            @Override
            public void onNextIndictor() {
            }

            @Override
            public void onTouch(MotionEvent event) {
            }

            @Override
            public void onUpdateIndictor(int curOffset) {
                Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",curOffset=" + curOffset);
                // The chart reports which candle the cursor is on, and the indicator title is
                // rebuilt for that candle's values.
                updateIndicatorTitle(curOffset);
            }

            @Override
            public void updata(int fristTime) {

            }

            @Override
            public void onDrawCursor(double pryce, GTTKDataModel kBean) {
                Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",closePrice=" + pryce+",dataModel="+kBean);
                // The cursor price and candle go only to a ChartMappingActivity host, together
                // with mPrecision, which stays null if initViewData found no tick model.
                if(getActivity() instanceof ChartMappingActivity) {
                    ((ChartMappingActivity)getActivity()).setCursorData(mUiCode, pryce, kBean, mPrecision);
                }
            }

            @Override
            public void onShowRightArrow(boolean hasShow) {
                Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",hasShow=" + hasShow);
                // The chart decides when the newest candle is off screen; the arrow lets the user
                // jump back to it through toRightKline.
                if (hasShow) {
                    mArrowView.setVisibility(View.VISIBLE);
                } else {
                    mArrowView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHighlightValue(Highlight[] h) {
            }

            @Override
            public void onRespon(int ViewIndexRightTime, int ViewNumber) {
                onResponse(ViewIndexRightTime,ViewNumber);
            }

            @Override
            public void onResultData(String firstTime, String kLineTime) {
                // Forwards the first and last visible candle times, which become the start and end
                // labels.
                onResultDataRefresh(firstTime,kLineTime);
            }
        });

        mKChartView.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                // Scaling is handed back to the chart's own handler.
                mKChartView.onChartScale(me,scaleX,scaleY);
            }

            @Override
            public synchronized void onChartTranslate(MotionEvent me, float dX, float dY) {
                try {
                    Logger.e("onChartTranslate", "onChartTranslate.mKChartView.getHighestVisibleX()=" +
                            mKChartView.getHighestVisibleX() + ",mKChartView.getLowestVisibleX()=" + mKChartView.getLowestVisibleX());

                    // Nothing happens for an empty chart or when dX is not positive, so only a
                    // rightward drag, which brings earlier candles into view, can load history. A
                    // null chart data object throws here and is caught below.
                    if (((CombinedData) mKChartView.getData()).getEntryCount() == 0 || dX <= 0)
                        return;
                    // Truncated index of the leftmost visible candle; a page is requested only
                    // when index 0 or less is in view.
                    int num = (int) mKChartView.getLowestVisibleX();
                    // Throttle: with lastLoadTime at 10000 ms and now at 11500 ms, the 1500 ms gap
                    // is within 2000, so the drag is ignored.
                    if (lastLoadTime > 0 && (System.currentTimeMillis() - lastLoadTime) <= 2000) {
                        return;
                    }
                    // canLoadNewData stays false until a "10001" response for this product sets it
                    // back (or at once when updateData sent no request), so only one history page
                    // is in flight from scrolling.
                    if (canLoadNewData && num <= 0) {
                        Logger.e("onChartTranslate", "onChartTranslate.lastLoadTime=" + lastLoadTime + ",System.currentTimeMillis()-lastLoadTime=" + (System.currentTimeMillis() - lastLoadTime));
                        canLoadNewData = false;
                        // Stamped before the request so that drags during the request fall under
                        // the 2000 ms throttle.
                        lastLoadTime = System.currentTimeMillis();
                        updateData();
                        if (!isLoading) {
                            canLoadNewData = true;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while checking or requesting is printed and the drag continues
                    // as a plain scroll.
                    e.printStackTrace();
                }

            }
        });

        mKChartView.setOnMappingDataSelectedListener(new OnMappingDataSelectedListener() {
            @Override
            public void onMappingDataSelected(PathGeneratorBase linePathGeneratorBase) {
                // Selecting a drawn shape is reported to the host, which handles its editing
                // controls.
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onMappingDataSelected(linePathGeneratorBase);
                }
            }

            @Override
            public void onPathOrderLineSelected(List<PathGeneratorBase> tempSelectedPathList, Point clickPoint) {
                if (mContext instanceof ChartMappingActivity) {
                    // Only a non-empty selection of order lines, with the tap point, is passed on.
                    if(tempSelectedPathList!=null && tempSelectedPathList.size()>0) {
                        ((ChartMappingActivity) mContext).onPathOrderLineSelected(tempSelectedPathList, clickPoint);
                    }
                }
            }

            // Pressing a shape sets whether long-press highlighting is on: on when isSelect is
            // true, off otherwise.
            @Override
            public void onMappingDataDownSelected(PathGeneratorBase linePathGeneratorBase, boolean isSelect) {
                //长按显示红线
                doEnableHighlightLongClick(isSelect);
            }
        });

        mKChartView.setOnChartOrderParamsChangedListener(new OnChartOrderParamsChangedListener() {
            @Override
            public void onPendingOrderParamsChanged(float price, float stProfitPrice, float zsProfitPrice, boolean needReset, boolean hasMoveOpenPrice, int tradeDir, float touchMoveTop, PathPendingOrderGenerator orderGenerator) {
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onPendingOrderParamsChanged(price, stProfitPrice, zsProfitPrice, needReset, hasMoveOpenPrice);
                }

                // Widens the extended range to keep both stop levels in view. With stops 1.2050
                // and 1.1950 and unit 0.001, min becomes at most 1.1940 and max at least 1.2060.
                // The range only grows here; the reset callbacks restore the saved originals.
                minExtendPrice = Math.min(minExtendPrice, Math.min(stProfitPrice, zsProfitPrice) - extendPriceUnit);
                maxExtendPrice = Math.max(maxExtendPrice, Math.max(stProfitPrice, zsProfitPrice) + extendPriceUnit);
                initChartPrice(true);
            }

            @Override
            public void onOrderVolumeEdit(double orderVolume, int mTradeDir, PathPendingOrderGenerator pathOrderGenerator) {
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onOrderVolumeEdit(orderVolume, mTradeDir, pathOrderGenerator);
                }
            }

            @Override
            public void onPendingOrderParamsReset(float price, float stProfitPrice, float zsProfitPrice, boolean needReset, boolean hasMoveOpenPrice, int tradeDir, PathPendingOrderGenerator orderGenerator) {
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onPendingOrderParamsChanged(price, stProfitPrice, zsProfitPrice, needReset, hasMoveOpenPrice);
                }
            }

            @Override
            public void onPendingOrderLossParamsChanged(float price, int tradeDir, float touchPriceLineTop, PathPendingOrderGenerator pathOrderGenerator) {
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onPendingOrderLossParamsChanged(price);
                }
                // The inherited handler then adjusts the chart for the moved loss line.
                doLossParamsChanged(price, tradeDir, touchPriceLineTop, pathOrderGenerator);
            }

            @Override
            public void onPendingOrderLossParamsReset(float price, int tradeDir, PathPendingOrderGenerator pathOrderGenerator) {
                // For tradeDir 1 a loss reset restores the lower bound, and any other value
                // restores the upper one. The profit reset below mirrors this with tradeDir 2.
                if (tradeDir == 1)
                    minExtendPrice = originalMinExtendPrice;
                else
                    maxExtendPrice = originalMaxExtendPrice;
                // Re-applies the restored range to the chart before the host is told.
                initChartPrice(true);
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onPendingOrderLossParamsChanged(price);
                }
            }

            @Override
            public void onPendingOrderProfitParamsChanged(float price, int tradeDir, float touchPriceLineTop, PathPendingOrderGenerator pathOrderGenerator) {
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onPendingOrderProfitParamsChanged(price);
                }
                // The inherited handler adjusts the chart for the moved profit line.
                doProfitParamsChanged(price, tradeDir, touchPriceLineTop, pathOrderGenerator);
            }

            @Override
            public void onPendingOrderProfitParamsReset(float price, int tradeDir, PathPendingOrderGenerator pathOrderGenerator) {
                if (tradeDir == 2)
                    minExtendPrice = originalMinExtendPrice;
                else
                    maxExtendPrice = originalMaxExtendPrice;
                initChartPrice(true);
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onPendingOrderProfitParamsChanged(price);
                }

            }

            @Override
            public void onOrderViewTouch(boolean isTouch) {
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onOrderViewTouch(isTouch);
                }
            }

            @Override
            public void onOrderCloseOrder(PathPendingOrderGenerator pathOrderGenerator) {
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onOrderCloseOrder(pathOrderGenerator);
                }
            }

            @Override
            public void onMarketOrderLossParamsChanged(float profitPrice, int tradeDir, float touchMoveTop, PathMarketOrderGenerator orderGenerator) {

            }

            @Override
            public void onMarketOrderLossParamsReset(float profitPrice, int tradeDir, PathMarketOrderGenerator orderGenerator) {

            }

            @Override
            public void onMarketOrderProfitParamsChanged(float profitPrice, int tradeDir, float touchMoveTop, PathMarketOrderGenerator orderGenerator) {

            }

            @Override
            public void onMarketOrderProfitParamsReset(float profitPrice, int tradeDir, PathMarketOrderGenerator orderGenerator) {

            }

        });

        mKChartView.setOnMappingInitPointDataListener(new OnMappingInitPointDataListener() {
            @Override
            public void onMappingInitPointData(Point start, Point end) {

                // Called when the user has placed the first points of a new drawing. The host is
                // told first, then a shape of the selected kind is added. Horizontal and vertical
                // lines use only start; the other kinds use both points.
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onMappingDataInitFinished();
                }
                // With no second selection, or a value not listed in the switch, no shape is
                // added. Every shape gets the current colour, the width from
                // mChartSettingConfigThick and the dash setting.
                if (mChartConfigSecond != null) {
                    switch (mChartConfigSecond) {
                        case LINE_HORIZONTAL:
                            mKChartView.addPathGeneratorBase(PathGeneratorUtils.getPathHorizontalLineGenerator(start, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                            break;
                        case LINE_VERTICAL:
                            mKChartView.addPathGeneratorBase(PathGeneratorUtils.getPathVerticalLineGenerator(start, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                            break;
                        case LINE_STRAIGHT:
                            // LINE_STRAIGHT maps to a SEGMENT line and LINE_TREND to a STRAIGHT
                            // line generator.
                            mKChartView.addPathGeneratorBase(PathGeneratorUtils.getPathLineGenerator(start, end, LineSegmentType.SEGMENT, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                            break;
                        case LINE_TREND:
                            mKChartView.addPathGeneratorBase(PathGeneratorUtils.getPathLineGenerator(start, end, LineSegmentType.STRAIGHT, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                            break;
                        case LINE_PARALLEL:
                            mKChartView.addPathGeneratorBase(PathGeneratorUtils.getPathParallelGenerator(start, end, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                            break;
                        case LINE_FIBONACCI:
                            mKChartView.addPathGeneratorBase(PathGeneratorUtils.getPathFibonacciGenerator(start, end, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                            break;
                        case LINE_FIBONACCI_EXPAND:
                            mKChartView.addPathGeneratorBase(PathGeneratorUtils.getPathFibonacciExpandGenerator(start, end, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                            break;
                        case SHAPE_CIRCULAR:
                            mKChartView.addPathGeneratorBase(PathGeneratorUtils.getPathOvalGenerator(start, end, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                            break;
                        case SHAPE_RECTANGLE:
                            mKChartView.addPathGeneratorBase(PathGeneratorUtils.getPathRectangleGenerator(start, end, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                            break;
                        case SHAPE_ARROW:
                            mKChartView.addPathGeneratorBase(PathGeneratorUtils.getPathArrowGenerator(start, end, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                            break;
                    }

                }

            }
        });

        // A null tick model makes initViewData skip precision setup and makes initChartPrice
        // return without changing the range.
        mTickModel = DataManager.instance().getTickModel(mUiCode);
        updateSymbolModel();
        // needSetViewInit comes from the base class; when it is set, the chart opens in mapping
        // mode, accepting drawing touches and waiting for the first points.
        if (needSetViewInit) {
            setCanTouchPathGraph(true);
            mKChartView.setInitPointData(true);
            mKChartView.setDrawType(DrawType.MAPPING);
        }
    }

    @Override
    public void refreshChartMinMaxPrice() {
        // Applies the current extended range with refresh forced on.
        initChartPrice(true);
    }

    /**
     * Loads the page of candles before the oldest cached one, using that candle's priceTime as the
     * anchor. It returns without a request when already loading, offline, with an empty cache, or
     * while isReqLastest is set, which onFailDeal sets for code 1058 and reqData clears.
     */
    private void updateData() {

        if (isLoading || !NetworkMonitor.hasNetWork()) {
            return;
        }
        GTTKDataModel kLineB = GTTKDataManager.instance().getKLineModel(0);

        if (kLineB == null || ReqDataUtilsOld.instance().isReqLastest)
            return;
        // Touch, scroll computation and the progress display are switched over before the request,
        // so no further drag can start another page.
        disableTouch();
        isLoading = true;
        onProgressVisible(true);
        mKChartView.setCanComputeScroll(false);
        ReqDataUtilsOld.instance().reqKLineData(mUiCode,zoneType, mPeriodicity.nativeKLineType(), kLineB.priceTime);
    }

    private boolean isDashLine() {
        return isChartSettingDotted;
    }

    /**
     * 设置画图线粗
     */
    private float getLineWidth(ChartSettingConfig mType) {
        // Width 5 is used for null and for any value other than THICK_THIN (2) or THICK_THICK (8).
        float lineWidth = 5;
        if (mType != null) {
            switch (mType) {
                case THICK_THIN:
                    lineWidth = 2;
                    break;
                case THICK_THICK:
                    lineWidth = 8;
                    break;
            }

        }
        return lineWidth;
    }

    @Override
    protected void initViewData() {
        // The period comes from the shared ChartConfig, so every request and saved-drawing key
        // follows the globally selected period.
        mPeriodicity = ChartConfig.instance().getChartPeriodicity();
        m_spannableTitle = new UISpannableStringBuilder();
        if (mTickModel != null) {
            // Precision is built from the tick model's "Digits_" value and shared with the chart
            // manager; decimalNum keeps a copy for change detection.
            mPrecision = new ProductPrecision(0, mTickModel.getInt("Digits_"));
            ChartKViewInterfaceimp.setProductPrecision(mPrecision);
            decimalNum = mPrecision.mNumOfDecimalsPoint;
            initChartPrice(false);
        }
        mCurSecondIndictor = ChartTypeData.instance().getChartInfIndicator(ChartConfig.instance().getSecondKType());

        // Cached candles are drawn at once with the current main formula; otherwise the first page
        // is requested as an initial load.
        if (GTTKDataManager.instance().hasKLineData()) {
            onRefreshData(mUiCode, 0, mSuperFormularContent);
        } else {
            reqData(true);
        }
        // Night mode is read from whichever host type is attached; other hosts leave the colours
        // as they are.
        FragmentActivity mActivity = getActivity();
        if (mActivity instanceof ChartActivity) {
            onNightMode(((ChartActivity) mActivity).isNight());
        }
        if (mActivity instanceof ChartMappingActivity) {
            onNightMode(((ChartMappingActivity) mActivity).isNight());
        }
        // Loads saved drawings; passing true allows the "too many drawings" toast.
        initChartGraphData(true);
    }

    /**
     * Restores saved drawings for the current product and period, adds the open-price paths
     * through the inherited helper, and hands the list to the chart. With 50 or more entries on
     * first creation, a toast appears after 2000 ms. An empty list clears the chart's drawings.
     * Any exception, including a null mPeriodicity while building the key, is printed and the
     * chart keeps what it had.
     */
    private void initChartGraphData(boolean isOnCreate) {
        try {
            initChartGraphCalculateTools();
            ArrayList<PathGeneratorBase> pathList = (ArrayList<PathGeneratorBase>) PathGeneratorUtils.getObjectFromSharedPreferences(GTConfig.instance().readChartGraphPreference(), getChartGraphKey());
            if (pathList == null) {
                pathList = new ArrayList<>();
            }
            addOpenPriceDataList(pathList);
            if (pathList != null && pathList.size() > 0) {
                if (mKChartView != null) {
                    mKChartView.setPathList(pathList);
                }
                if (pathList.size() >= 50) {
                    if (isOnCreate) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showToastPopWindow(getString(R.string.chart_clear_full));
                            }
                        }, 2000);
                    }
                }
            } else {
                if (mKChartView != null) {
                    mKChartView.clearMappingData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the static PathCalculateUtils used by the path generators. It does nothing once
     * destroyed, or when the host's current fragment is not a ChartMappingKFragment.
     */
    private void initChartGraphCalculateTools() {
        if (isDestroy) {
            return;
        }
        if (mContext instanceof ChartMappingActivity) {
            Fragment fragment = ((ChartMappingActivity) mContext).getCurrentFragment();
            if (fragment instanceof ChartMappingKFragment) {
                PathCalculateUtils.init(mKChartView, mContext);
                // Supplies the buy, sell, stop-pending and limit-pending labels drawn on order
                // lines.
                PathCalculateUtils.setOrderDirectionStr(AppMain.getAppString(R.string.quote_menu_buy),
                        AppMain.getAppString(R.string.quote_menu_sell),
                        AppMain.getAppString(R.string.order_type_create_stop_pending),
                        AppMain.getAppString(R.string.order_type_create_limit_pending));
                // FallColor is passed first and RiseColor second.
                PathCalculateUtils.setLossProfitColor(ColorThemeUtil.instance().FallColor, ColorThemeUtil.instance().RiseColor);
            }
        }
    }

    /**
     * 重点设置 K线画图方式以及K线展示方式
     */
    public void setRenderer() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Does nothing until both the chart and its manager exist.
        if (mKChartView != null && ChartKViewInterfaceimp != null) {
            ChartKViewInterfaceimp.setPaintStype();
        }
    }

    /**
     * 重置参数
     */
    private void resetParams() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Pins the arrow to the bottom-right of the chart area and hides it. The right margin is
        // taken from resources only while attached.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int marginR = 0;
        if (isAdded())
            marginR = (int) (getResources().getDimension(R.dimen.height_e));
        layoutParams.rightMargin = marginR;
        // The density is cast to int before multiplying: with offsetBottom 40 px and density 2.75,
        // the bottom margin is 40 + 2 × 10 = 60.
        layoutParams.bottomMargin = (int) mKChartView.getViewPortHandler().offsetBottom() + (int) ChartConfig.getDensity() * 10;
        mArrowView.setLayoutParams(layoutParams);
        mArrowView.setVisibility(View.GONE);
    }

    /**
     * 重置指标显示，定义指标显示格式
     */
    public void resetIndictor() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        // An empty content has a null mName, so the next setIndictors call adopts whatever formula
        // it is given.
        mSuperFormularContent = new GTTFormularContent();
    }

    private void setIndictors(GTTFormularContent main) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        //如果不切换周期只切换指标，不加这行会造成指标参数默认显示问题
        if (mSuperFormularContent.mName == null || !mSuperFormularContent.mName.equals(ChartConfig.instance().getMainKType())) {
            mSuperFormularContent.mParamList.clear();
            mSuperFormularContent = main;
        }
    }

    /**
     * 切换主副图指标
     */
    public void changedIndictors(GTTFormularContent main) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        setIndictors(main);
        // An offset of cache size + 1 lies past the last candle; updateIndicatorTitle clamps it to
        // the last value, so the title shows the newest one.
        updateIndicatorTitle(GTTKDataManager.instance().mCacheList.size() + 1);
        // The indicator lines are pushed and redrawn only when no page load is in progress.
        if (!isLoading && mKChartView != null && mSuperIndicators != null && mSecondIndicators != null) {
            isLoading = true;
            ChartKViewInterfaceimp.setMainIndicator(mSuperIndicators);
            ChartKViewInterfaceimp.setViceIndicator(mSecondIndicators);
            ChartKViewInterfaceimp.refreshIndicator();
            mKChartView.invalidate();
            isLoading = false;
        }
    }

    @Override
    public void registerRxBus() {
        // Handles page results for this product while the host is in the foreground. Other
        // products' results are dropped before canLoadNewData is reset, so they do not reopen
        // scroll loading for this one.
        bindSubscription(RxBus.getInstance().register("10001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle value) throws Exception {
                        if (!BaseActivity.isForeground(mContext)) {
                            return;
                        }
                        if (value == null) {
                            return;
                        }
                        int number = value.getInt("iNotification",0);
                        if (number != mUiCode)
                            return;

                        canLoadNewData = true;
                        //处理k线数据
                        GTTNotifyModel notify = (GTTNotifyModel) value.getSerializable("GTTNotifyModel");
                        GTTFormularContent superFo =
                                (GTTFormularContent) value.getSerializable("SuperFormular");
                        GTTFormularContent secondFo =
                                (GTTFormularContent) value.getSerializable("SecondFormular");
                        ArrayList<GTTKDataModel> mKLineList =
                                (ArrayList<GTTKDataModel>) value.getSerializable("mKLineList");
                        GTTIndexDataRequest mRequest = (GTTIndexDataRequest) value.getSerializable("mGttIndexDataRequest");
                        if(mRequest!=null) {

                                // uiAppend 0 replaces the cache; any other value appends the new
                                // candles to it.
                                if(notify.uiAppend == 0) {
                                    GTTKDataManager.instance().clearKData();
                                }
                            // The indicator models are rebuilt from the response's request each
                            // time, not merged with the old ones.
                            GTTKDataManager.instance().clearIndictor();
                            mSuperIndicators = new GTTIndicatorsModel();
                            mSecondIndicators = new GTTIndicatorsModel();

                            // The cache is updated before the error and staleness checks below, so
                            // a stale response still changes the shared data.
                            GTTKDataManager.instance().addAllKLineData(mKLineList);
                            Logger.i("ChartFragment.onServerResponse AllKLineData.size = " + GTTKDataManager.instance().kLineNumbers);
                            ReqDataUtilsOld.instance().copyIndictorData(mRequest, mSuperIndicators, mSecondIndicators);
                            Logger.i("ChartFragment.onServerResponse mSuperIndicators = " + "mName=" + mSuperIndicators.mName + ", mNumOfLines=" + mSuperIndicators.mNumOfLines + ", mLineList=" + mSuperIndicators.mLineList.size());
                        }
                        int iSuccessFlag = value.getInt("iValue");

                        // For a non-zero iValue, an empty first load (nShNum 0 and uiAppend 0) or
                        // code 1059 shows the no-data view; other codes show the error toast.
                        // Nothing is drawn in either case.
                        if (iSuccessFlag != 0) {//服务器返回错误，刷新指标防止不刷新
                            if (notify != null && notify.nShNum == 0 && notify.uiAppend == 0) {//请求无数据，仅第一次进入，给提示
                                noDate(value.getInt("iValue"));
                            } else if(value.getInt("iValue") == 1059){
                                noDate(value.getInt("iValue"));
                            } else {
                                onFailDeal(value.getInt("iValue"));
                            }
                            return;
                        }
                        // A response for another product, or for a period that has since changed,
                        // only hides the progress indicator.
                        if (notify == null || notify.uiCodeID != mUiCode || notify.uiInterval != ChartConfig.instance().getChartPeriodicity().nativeKLineType()) {
                            //非同一品种或周期被切换了，这边先刷新progress，防止转圈
                            onProgressVisible(false);
                            return;
                        }

                        onRefreshData(notify.uiCodeID, GTTKDataManager.instance().kLineNumbers, superFo);
                    }
                }));

        // Handles indicator changes for this product: the indicator models are rebuilt from the
        // request and applied through changedIndictors with the new main formula.
        bindSubscription(RxBus.getInstance().register("12000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle value) throws Exception {

                        if (!BaseActivity.isForeground(mContext)) {
                            return;
                        }
                        if (value == null) {
                            return;
                        }
                        int number = value.getInt("iNotification",0);
                        if (number != mUiCode)
                            return;

                        if (value != null) {
                            GTTIndexDataRequest request = (GTTIndexDataRequest) value.getSerializable("mGttIndexDataRequest");
                            //清空当前指标数
                            GTTKDataManager.instance().clearIndictor();
                            mSuperIndicators = new GTTIndicatorsModel();
                            mSecondIndicators = new GTTIndicatorsModel();
                            ReqDataUtilsOld.instance().copyIndictorData(request, mSuperIndicators, mSecondIndicators);
                            GTTFormularContent superContent = (GTTFormularContent) value.getSerializable("SuperFormularContent");
                            changedIndictors(superContent);
                        }

                    }
                }));

        // Handles live updates for the last candle, only while visible. updataOrAddLastLine
        // reports 1 or more when a candle was added and 0 when the last one was updated; the chart
        // is changed only while the fragment is also resumed.
        bindSubscription(RxBus.getInstance().register("12001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle value) throws Exception {

                        if (!BaseActivity.isForeground(mContext)) {
                            return;
                        }
                        if (value == null) {
                            return;
                        }
                        int number = value.getInt("iNotification",0);
                        if (number == mUiCode && isVisible() && value != null) {
                            GTTKDataModel lastBean = (GTTKDataModel) value.getSerializable("object");
                            int add = ReqDataUtilsOld.instance().updataOrAddLastLine(mUiCode, lastBean, (GTTIndexDataRequest) value.getSerializable("mRequest"), mSuperIndicators, mSecondIndicators);
                            if (isResumed() && isVisible()) {
                                onRefreshPrice(mUiCode, add);
                            }
                        }
                    }
                }));

    }

    /**
     * Runs without the skip that applies when both indicator lists already have lines.
     */
    public void reqData(boolean isOnCreate) {
        reqData(false, isOnCreate);
    }

    /***
     * 请求k线数据
     */
    public void reqData(final boolean isNeedCheckData,final boolean isOnCreate) {
        Logger.i("reqData", "reqData." + METHOD + mUiCode+",1");
        // A fragment that is not visible requests only on first creation or when its product is
        // the selected one.
        if (!isVisible()) {
            if (mSelectedUiCode != mUiCode && !isOnCreate)
                return;
        }
        Logger.i("reqData", "reqData." + METHOD + mUiCode+",2");
        // With isNeedCheckData, a request is skipped when both the main and the second indicator
        // already have lines.
        if(isNeedCheckData
                && mSuperIndicators != null && mSuperIndicators.mLineList != null && mSuperIndicators.mLineList.size() > 0
                && mSecondIndicators != null && mSecondIndicators.mLineList != null && mSecondIndicators.mLineList.size() > 0){
            return;
        }
        disableTouch();

        Logger.i("reqData", "reqData." + METHOD + mUiCode+",3");
        // No request while hidden, offline, or while the quote connection is reconnecting.
        if (isHidden() || !NetworkMonitor.hasNetWork() || ServerConnnectUtil.instance().hasReConnectQuote()) {
            return;
        }
        Logger.i("reqData", "reqData." + METHOD + mUiCode+",4");

        // A load already in progress with indicators present is not repeated.
        if (isLoading && mSuperIndicators != null && mSuperIndicators.mLineList != null && mSuperIndicators.mLineList.size() > 0
                && mSecondIndicators != null && mSecondIndicators.mLineList != null && mSecondIndicators.mLineList.size() > 0)
            return;
        Logger.i("reqData", "reqData." + METHOD + mUiCode+",5");
        if (mPeriodicity == null) {
            mPeriodicity = ChartConfig.instance().getChartPeriodicity();
        }
        // Clears the flag onFailDeal sets for 1058, so scrolling can request older pages again
        // after this fresh load.
        ReqDataUtilsOld.instance().isReqLastest = false;
        if (mPeriodicity != null && !ReqDataUtilsOld.instance().isReqLastest) {

            isLoading = true;
            onProgressVisible(true);
            //请求数据
            ReqDataUtilsOld.instance().reqKLineData(mUiCode,
                    zoneType, mPeriodicity.nativeKLineType(), 0);
        }
    }

    /**
     * Draws the cached candles and indicators for this product. The chart is hidden while data is
     * swapped in and shown again by delayLording. delayLording runs even when the cache is empty,
     * so the loading state always ends for a matching product.
     */
    public void onRefreshData(int uiCode, int num, GTTFormularContent superFo) {

        if (mKChartView != null && uiCode == mUiCode) {
            if(GTTKDataManager.instance().mCacheList.size() > 0) {
                isHaveData = true;
                mKChartView.setVisibility(View.INVISIBLE);
                // Releases the touch interception that noDataView set.
                main_rl.setIntercept(false);
                start = System.currentTimeMillis();

                initChartPrice(false);
                long mStartTime = System.currentTimeMillis();

                //设置K线图（candle）
                ChartKViewInterfaceimp.setDataList(GTTKDataManager.instance().mCacheList);
                long mTime1 = System.currentTimeMillis();
                //设置指标
                ChartKViewInterfaceimp.setMainIndicator(mSuperIndicators);
                ChartKViewInterfaceimp.setViceIndicator(mSecondIndicators);
                long mTime2 = System.currentTimeMillis();
                ChartKViewInterfaceimp.refreshData(mUiCode,zoneType, mPeriodicity.nativeKLineType());
                // Refreshes PathCalculateUtils so drawings are computed against the chart that now
                // holds the new data.
                initChartGraphCalculateTools();
                long mTime3 = System.currentTimeMillis();
                Logger.d("ChartActivity2.onRefreshData.costTime1=" + (mTime1 - mStartTime) + ",mUiCode=" + mUiCode);
                Logger.d("ChartActivity2.onRefreshData.costTime2=" + (mTime2 - mTime1) + ",mUiCode=" + mUiCode);
                Logger.d("ChartActivity2.onRefreshData.costTime3=" + (mTime3 - mTime2) + ",mUiCode=" + mUiCode);
            }
            delayLording(superFo);
        }
    }

    /**
     * Ends a load: it clears isLoading and re-enables touch before the activity check, so a
     * detached fragment still leaves the loading state. Afterwards it shows the chart, adopts the
     * response formula, rebuilds the title, re-places the arrow and aligns the end-time label with
     * the plot's right edge.
     */
    private void delayLording(final GTTFormularContent superFo) {
        try {
            isLoading = false;
            enableTouch();
            if (getActivity() == null)
                return;
            // Shows the arrow when the manager's reqKLineNumber is 1.
            if (GTTKDataManager.instance().reqKLineNumber == 1) {
                mArrowView.setVisibility(View.VISIBLE);


            }
            onProgressVisible(false);
            mKChartView.setVisibility(View.VISIBLE);
            //点击指标必须马上刷新
            setIndictors(superFo);
            updateIndicatorTitle(GTTKDataManager.instance().mCacheList.size() + 1);
            resetParams();
            RelativeLayout.LayoutParams end_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            end_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The right margin equals the chart's right offset, so end_tv sits at the end of the
            // plotting area.
            end_layoutParams.rightMargin =  (int)mKChartView.getViewPortHandler().offsetRight();
            end_tv.setLayoutParams(end_layoutParams);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 到时服务器请求K线数据之后，如果K线图没有刷新，则手动刷新
     *
     * @param uiCode
     */
    public void onRefreshPrice(int uiCode, int add) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",addLineNumber=" + add);
        Logger.i("ChartLibraryLogInfo onRefreshPrice", "" + !isLoading + "," + (mKChartView != null) + "," + (GTTKDataManager.instance().kLineNumbers > 0) + "," + isHaveData + "mUiCode = " + mUiCode + ", code = " + uiCode);
        // Live updates are applied only when not loading, for this product, with candles cached
        // and after a successful draw.
        if (!isLoading && mKChartView != null && mUiCode == uiCode && GTTKDataManager.instance().kLineNumbers > 0 && isHaveData) {

            KLineBean kLineBean = new KLineBean();
            // The newest cached candle is copied into a KLineBean; prices are narrowed from double
            // to float.
            kLineBean.date = "" + GTTKDataManager.instance().getLastKLineModel().priceTime;
            kLineBean.close = (float) GTTKDataManager.instance().getLastKLineModel().lastPrice;
            kLineBean.open = (float) GTTKDataManager.instance().getLastKLineModel().openPrice;
            kLineBean.high = (float) GTTKDataManager.instance().getLastKLineModel().highPrice;
            kLineBean.low = (float) GTTKDataManager.instance().getLastKLineModel().lowPrice;
            kLineBean.range = GTTKDataManager.instance().getLastKLineModel().range;
            kLineBean.changePrice = GTTKDataManager.instance().getLastKLineModel().changePrice;

            initChartPrice(false);

            // add above 0 appends a new candle, add 0 rewrites the last one, and a negative add
            // leaves the candles alone but still repaints below.
            if (add > 0) {
                //新增一个图
                ChartKViewInterfaceimp.setMainIndicator(mSuperIndicators);
                ChartKViewInterfaceimp.setViceIndicator(mSecondIndicators);
                ChartKViewInterfaceimp.addNewData(kLineBean);
                updateIndicatorTitle(GTTKDataManager.instance().mCacheList.size() + 1);
            } else if (add == 0) {//刷新最新一个图
                ChartKViewInterfaceimp.setMainIndicator(mSuperIndicators);
                ChartKViewInterfaceimp.setViceIndicator(mSecondIndicators);
                ChartKViewInterfaceimp.refreshNewData(kLineBean);
                updateIndicatorTitle(GTTKDataManager.instance().mCacheList.size() + 1);
            }

        }
        // 为了提升服务器延迟时的体验度
        end = System.currentTimeMillis();
        Logger.e("spenceTimeInterval", "timeInterval" + Math.abs(end - start));
        if (Math.abs(end - start) > timeInterval) {
            if (getActivity() == null)
                return;
            getActivity().runOnUiThread(() -> {
                mKChartView.notifyDataSetChanged();
                mKChartView.invalidate();
            });
        } else {
            ThreadPool.getInstance().execute(() -> {

                try {
                    // Both repaint paths switch to the UI thread, because notifyDataSetChanged and
                    // invalidate touch the view.
                    Thread.sleep(Math.abs(end - start));
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(() -> {
                        mKChartView.notifyDataSetChanged();
                        mKChartView.invalidate();
                    });
                } catch (Exception e) {
                }
            });
        }
    }

    /**
     * Ends a failed load. Code 1058 sets isReqLastest, which stops updateData from paging until
     * reqData clears it, and keeps isHaveData. Any other code shows the configured error text and
     * clears isHaveData, which stops live updates in onRefreshPrice.
     */
    public void onFailDeal(int failCode) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",failCode=" + failCode);
        //通过服务器1012刷新指标显示
        isLoading = false;
        onProgressVisible(false);
        String errorString = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        if ("1058".equals("" + failCode)) {
            ReqDataUtilsOld.instance().isReqLastest = true;
            isHaveData = true;
        } else {
            showToastPopWindow(errorString);
            isHaveData = false;
        }
        enableTouch();
    }

    public void onProgressVisible(final boolean isVisible) {
        // Posted to the UI thread through the inherited helper so it can be called from any
        // thread. Only a ChartMappingActivity host shows or hides its indicator.
        postToUIThread( () -> {
            try {
                Logger.i("ChartLibraryLogInfo.onProgressVisible", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",isVisible=" + isVisible + ",mUiCode=" + mUiCode);

                if (mContext == null) {
                    return;
                }

                if(mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity)mContext).onProgressVisible(isVisible);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads drawings on every resume, without the 50-drawing toast.
        initChartGraphData(false);
    }

    /***
     * 切换周期事件
     */
    public void setPeriodicity(Periodicity mPeriod) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mPeriod=" + mPeriod);
        this.mPeriodicity = mPeriod;
        reqData(false);
    }

    /**
     * 浮窗指标显示
     *
     * @param curOffset
     */
    public void updateIndicatorTitle(int curOffset) {
        // Builds the title twice; only the call with true writes to mMainTitleView.
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",curOffset=" + curOffset);
        mCurrOffset = curOffset;
        updateIndicatorTitle(curOffset, true);
        updateIndicatorTitle(curOffset, false);
    }

    /**
     * Rebuilds the shared spannable builder. Without cached candles the title is cleared.
     * Otherwise, for the main style, it appends "(p1,p2,...)  " from the formula's default values,
     * then "NAME:value  " for each line in that line's colour. The view is updated on the UI
     * thread.
     */
    private void updateIndicatorTitle(int curOffset, boolean isSuperStyle) {
        try {
            m_spannableTitle.reset();
            if (!GTTKDataManager.instance().hasKLineData()) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuperStyle)
                            mMainTitleView.setText(m_spannableTitle.getBuilder());
                    }
                });
                return;
            }
            FragmentActivity mActivity = getActivity();
            //超级指标、副图指标
            GTTIndicatorsModel mSortIndictor = null;
            //超级指标、副图指标
            GTTFormularContent mSortFormular = null;
            if (isSuperStyle) {
                mSortIndictor = mSuperIndicators;
                mSortFormular = mSuperFormularContent;
            }
            if (mSortFormular != null && mSortFormular.mParamNum > 0) {
                String titleParam = "(";
                for (int i = 0; i < mSortFormular.mParamNum; i++) {
                    GTTFormularParam param = mSortFormular.mParamList.get(i);
                    // A comma goes after each parameter except the last; three parameters give
                    // "(a,b,c)  ".
                    if (i != mSortFormular.mParamNum - 1) {
                        titleParam = titleParam + DoubleConverter.toZeroOr2Decimal(param.mDefaultVal) + ",";
                    } else {
                        titleParam = titleParam + DoubleConverter.toZeroOr2Decimal(param.mDefaultVal);
                    }
                }
                titleParam = titleParam + ")  ";
                boolean isNight = false;
                if (mActivity instanceof ChartActivity) {
                    isNight = ((ChartActivity) mActivity).isNight();
                }
                if (mActivity instanceof ChartMappingActivity) {
                    isNight = ((ChartMappingActivity) mActivity).isNight();
                }
                if (isNight) {
                    m_spannableTitle.setForegroundColorSpanString(titleParam, 0xff99a6b3);
                } else
                    m_spannableTitle.setForegroundColorSpanString(titleParam, ColorThemeUtil.instance().color_b);
            }
            if (mSortIndictor != null && mSortIndictor.mLineList.size() > 0) {
                int i = 0;
                for (GTTLineModel model : mSortIndictor.mLineList) {
                    String linestr = "";
                    if (i < mSortIndictor.mLineList.size()) {
                        // A single line named "L0" is labelled with the indicator's name; other
                        // lines use their own name, upper-cased.
                        if ("L0".equals(mSortIndictor.mLineList.get(i).mName) && mSortIndictor.mLineList.size() == 1) {
                            linestr = mSortIndictor.mName.toUpperCase() + ":";
                        } else {
                            linestr = mSortIndictor.mLineList.get(i).mName.toUpperCase() + ":";
                        }
                        List<?> datas = model.mLineData.mLines;
                        if (datas != null && datas.size() > 0) {
                            // Line data can be shorter than the candle cache, so the offset is
                            // shifted. With 200 candles, 180 values and curOffset 150, the index
                            // is 130; curOffset 201 gives 181, which is clamped to 179; curOffset
                            // 10 gives -10, which shows 0.
                            int offset = curOffset - (GTTKDataManager.instance().mCacheList.size() - datas.size());
                            if (offset > datas.size() - 1) {
                                offset = datas.size() - 1;
                            }
                            double data = 0;
                            if (offset < 0) {
                                data = 0;
                            } else {
                                data = (Double) datas.get(offset);
                            }

                            // Values at or beyond ±1E08 are shown as 0.
                            if (data >= 1E08 || data <= -1E08) {
                                data = 0;
                            }
                            linestr = linestr + mPrecision.format(data);
                        }
                        linestr = linestr + "  ";
                    }
                    m_spannableTitle.setForegroundColorSpanString(linestr, model.mColor);
                    i++;
                }
            }

            if (getActivity() == null)
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuperStyle)
                        mMainTitleView.setText(m_spannableTitle.getBuilder());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 滑动到最右侧
     */
    @OnClick(R.id.iv_arrow)
    void toRightKline(View view) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Clears the cursor first, then scrolls so the newest candle is in view.
        if (mKChartView != null) {
            //如果此时开启十字光标，并且十字光标显示在最新一条k线，则需要先清除十字光标
            cleanHighLight();
            mKChartView.moveLastIndex();
            mKChartView.invalidate();
        }
    }

    /***
     * 显示红线价格线
     */
    public void resetNowPrice(boolean select) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",select=" + select);
        // Toggles the current-price line and repaints.
        mKChartView.showNowPrice(select);
        mKChartView.invalidate();

    }

    public void resetOpenPrice(boolean select) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",select=" + select);
    }

    /**
     * 重置K线画法
     */
    public void setStype() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Re-applies the K-line paint style through the manager.
        ChartKViewInterfaceimp.setPaintStype();
    }

    /***
     * 显示最高最低价
     */
    public void resetHighLowPrice(boolean select) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",select=" + select);
        // Toggles the high/low price markers and repaints.
        mKChartView.showMaxMin(select);
        mKChartView.invalidate();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",hidden=" + hidden);
        super.onHiddenChanged(hidden);
        // Any cursor is cleared on both hiding and showing. On show, data is requested again for
        // the globally configured period.
        cleanHighLight();
        if (!hidden) {
            setPeriodicity(ChartConfig.instance().getChartPeriodicity());
        }
    }

    public void setProductDecimalNum(int num) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + num);
        // Acts only on a real change of digits and once the manager exists. The cursor is cleared
        // because it was formatted with the old digits, and the title is rebuilt with the new
        // precision.
        if (num != decimalNum && ChartKViewInterfaceimp != null) {
            mPrecision = new ProductPrecision(0, num);
            ChartKViewInterfaceimp.setProductPrecision(mPrecision);
            decimalNum = num;
            ChartKViewInterfaceimp.refreshDecimalNum(decimalNum);
            cleanHighLight();
            updateIndicatorTitle(GTTKDataManager.instance().mCacheList.size() + 1);
        }

    }

    /***
     * 清除十字光标
     */
    private void cleanHighLight() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        // A null highlight removes the cursor from the chart.
        mKChartView.highlightValue(null);
    }

    public void noDate(int noDateCode) {
        // Clears the title and arrow, ends the load through onFailDeal (which also shows the error
        // toast for codes other than 1058), and then shows the empty chart.
        mMainTitleView.setText("");
        mArrowView.setVisibility(View.INVISIBLE);
        onFailDeal(noDateCode);
        noDataView();
    }

    public void disableTouch() {
        mKChartView.setTouchEnabled(false);
    }

    public void enableTouch() {
        mKChartView.setTouchEnabled(true);
    }

    public void noDataView() {
        // Intercepts touches on the container while empty; onRefreshData releases it once candles
        // arrive.
        main_rl.setIntercept(true);
        mKChartView.noDataView();
        isLoading = false;
        enableTouch();
    }

    public void onNightMode(boolean isNight) {
        if (isNight) {
            main_rl.setBackgroundColor(0xff191b24);
            start_tv.setTextColor(0xff99a6b3);
            end_tv.setTextColor(0xff99a6b3);
        } else {
            main_rl.setBackgroundColor(getResources().getColor(R.color.color_f));
            start_tv.setTextColor(getResources().getColor(R.color.color_b));
            end_tv.setTextColor(getResources().getColor(R.color.color_b));
        }
        // Only redraws the title when a cursor offset has already been recorded, so its parameter
        // text takes the new theme colour.
        if (mCurrOffset > 0) {
            updateIndicatorTitle(mCurrOffset);
        }
        // Axis grid, axis text and border colours follow the same theme.
        onChartNight(mKChartView, isNight);
    }

    private void onChartNight(MyCombinedChart mInstance, boolean isNight) {
        // Only the right axis also gets a text colour.
        YAxis yLeftAxis = mInstance.getAxisLeft();
        YAxis yRightAxis = mInstance.getAxisRight();
        XAxis xAxisLine = mInstance.getXAxis();
        if (isNight) {
            if (yRightAxis != null) {
                yRightAxis.setGridColor(getResources().getColor(R.color.color_night_line));
                // The right axis text is the same grey in both themes; only the grid and border
                // colours change.
                yRightAxis.setTextColor(Color.parseColor("#999999"));
            }
            if (yLeftAxis != null)
                yLeftAxis.setGridColor(getResources().getColor(R.color.color_night_line));

            if (xAxisLine != null)
                xAxisLine.setGridColor(getResources().getColor(R.color.color_night_line));

            //边框
            mInstance.setBorderColor(getResources().getColor(R.color.color_night_line));
        } else {
            if (yRightAxis != null) {
                yRightAxis.setGridColor(getResources().getColor(R.color.color_line));
                yRightAxis.setTextColor(Color.parseColor("#999999"));
            }
            if (yLeftAxis != null)
                yLeftAxis.setGridColor(getResources().getColor(R.color.color_line));

            if (xAxisLine != null)
                xAxisLine.setGridColor(getResources().getColor(R.color.color_line));
            //边框
            mInstance.setBorderColor(ChartThemeUtil.instance().color_line);
        }
        // postInvalidate lets this repaint be requested from outside the UI thread.
        mInstance.postInvalidate();
    }

    /**
     * Switches to another product. It empties the shared candle cache, drops any loading state,
     * removes drawings and extended prices, zeroes the extend bounds, and reruns initViewData,
     * which then requests data because the cache is empty.
     */
    public void changeProduct(int mUiCode, int zoneType) {
        clearKData();
        isLoading = false;
        this.mUiCode = mUiCode;
        this.zoneType = zoneType;
        mTickModel = DataManager.instance().getTickModel(mUiCode);
        if (mKChartView != null) {
            mKChartView.clearMappingData(true);
            mKChartView.resetExtendPrice();
        }
        needExtend = false;
        maxExtendPrice = 0;
        minExtendPrice = 0;
        initViewData();
    }

    /**
     * 清除K数据，用于切换品种赋值数据
     */
    public void clearKData() {
        GTTKDataManager.instance().clearKData();
    }

    private void doEnableHighlightClick(boolean enable) {
        if (mKChartView != null) {
            // Single-tap highlighting can only be toggled when the installed listener is a
            // CustomBarLineChartTouchListener.
            if (mKChartView.getOnTouchListener() != null) {
                if (mKChartView.getOnTouchListener() instanceof CustomBarLineChartTouchListener) {
                    ((CustomBarLineChartTouchListener) mKChartView.getOnTouchListener()).setCanSingleTapHighLight(enable);
                }
            }
            mKChartView.invalidate();
        }
    }

    private void doEnableHighlightLongClick(boolean enable) {
        if (mKChartView != null) {
            // Controls whether a long press shows the highlight line.
            mKChartView.setHighLightShowEnabled(enable);
            mKChartView.invalidate();
        }
    }

    public ChartActionFragment.ChartChangeInterface getChartChangInterface() {
        return mChartChangeInterface;
    }

    /**
     * Callbacks for the chart action panel, handed out through getChartChangInterface.
     */
    private ChartActionFragment.ChartChangeInterface mChartChangeInterface = new ChartActionFragment.ChartChangeInterface() {

        @Override
        public void minuteChartChanged(Periodicity period) {
            // On a period change, all six extend bounds go back to 0, orders and drawings are
            // removed, and the saved drawings for the new period's key are loaded. No candle
            // request is made here.
            mPeriodicity = period;
            if (mKChartView != null) {
                minExtendPrice = 0;
                maxExtendPrice = 0;
                originalMinExtendPrice = 0;
                originalMaxExtendPrice = 0;
                calculateMinExtendPrice = 0;
                calculateMaxExtendPrice = 0;
                mKChartView.clearOrderData();
                mKChartView.clearMappingData();
                initChartGraphData(false);
            }
        }

        @Override
        public void openXYLine(boolean open) {
            doEnableHighlightClick(open);
        }

        @Override
        public void chartText(String text) {
            // Text shapes take the current colour and width but no dash setting.
            mKChartView.addPathGeneratorBase(PathGeneratorUtils.getPathTextGenerator(text, mChartSettingColor, getLineWidth(mChartSettingConfigThick)));
        }

        @Override
        public void chartColor(int color) {
            if (mKChartView != null) {
                // Recolours the chart's current drawing and remembers the colour for shapes
                // created later.
                mKChartView.changeColor(color);
            }
            mChartSettingColor = color;

        }

        @Override
        public void chartActions(ChartSettingConfig mFirstType, ChartSettingConfig mSecondType) {
            // Single-tap highlighting is turned off while a drawing tool is chosen, so taps place
            // points instead.
            doEnableHighlightClick(false);
            doChartAction(mFirstType, mSecondType);
        }

        @Override
        public void chartThick(ChartSettingConfig mType) {
            if (mKChartView != null) {
                // Applies the width to the chart's current drawing and remembers the choice for
                // later shapes.
                mKChartView.changeThick(getLineWidth(mType));
            }
            mChartSettingConfigThick = mType;
        }

        @Override
        public void chartDotted(boolean isDotted) {
            if (mKChartView != null) {
                mKChartView.changeDotted(isDotted);
            }
            isChartSettingDotted = isDotted;
        }

        @Override
        public void changeDone(boolean isSave) {
            // Leaving edit mode stops drawing touches. Saving commits the chart's temporary list
            // and persists it. Discarding restores the saved list, which can be null when nothing
            // was saved.
            setCanTouchPathGraph(false);
            if (isSave) {
                if (mKChartView != null) {
                    mKChartView.initTempPathList();
                }
                doSaveMappingData();
            } else {
                if (mKChartView != null) {
                    ArrayList<PathGeneratorBase> pathList = (ArrayList<PathGeneratorBase>) PathGeneratorUtils.getObjectFromSharedPreferences(GTConfig.instance().readChartGraphPreference(), getChartGraphKey());
                    mKChartView.resetTempPathList(pathList);
                }
                doClearMappingData();
            }
        }

        @Override
        public void clickActions() {

        }

        @Override
        public void revoke(boolean revoke) {
            // Both branches pass the flag straight to revokePath.
            if (!revoke) {
                if (mKChartView != null) {
                    mKChartView.revokePath(revoke);
                }
            } else {
                if (mKChartView != null) {
                    mKChartView.revokePath(revoke);
                }
            }
        }

    };

    private void doChartAction(ChartSettingConfig mFirstType, ChartSettingConfig mSecondType) {
        mChartConfigFirst = mFirstType;
        mChartConfigSecond = mSecondType;
        // The inherited initChartDrawType prepares the chart for the chosen second tool.
        initChartDrawType(mSecondType, mKChartView);
    }

    public void setChartDrawType(DrawType mChartDrawType) {
        if (mKChartView != null) {
            mKChartView.setDrawType(mChartDrawType);
            // Order draw types turn on range extension and apply it at once, so the order lines
            // stay inside the y axis.
            if (mChartDrawType == DrawType.PENDING
                    || mChartDrawType == DrawType.MARKET) {
                needExtend = true;
                initChartPrice(true);
            }
        }
    }

    public PathMarketOrderGenerator getPathMarketOrderGenerator() {
        if (mKChartView != null) {
            return mKChartView.getPathMarketOrderGenerator();
        }
        return null;
    }

    public PathPendingOrderGenerator getPathPendingOrderGenerator() {
        if (mKChartView != null) {
            return mKChartView.getPathPendingOrderGenerator();
        }
        return null;
    }

    public void addMarketOrderGenerator(PathMarketOrderGenerator orderGenerator) {
        // Puts the chart in market-order mode and recomputes the range to include the new lines.
        if (orderGenerator != null && mKChartView != null) {
            mKChartView.addPathMarketOrderGenerator(orderGenerator);
            mKChartView.setDrawType(DrawType.MARKET);
            refreshChartMinMaxPrice();
        }
    }

    public void addPendingOrderGenerator(PathPendingOrderGenerator generator) {
        // Puts the chart in pending-order mode and recomputes the range to include the new lines.
        if (generator != null && mKChartView != null) {
            mKChartView.addPathPendingOrderGenerator(generator);
            mKChartView.setDrawType(DrawType.PENDING);
            refreshChartMinMaxPrice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 保存图形数据
     */
    private void doSaveMappingData() {
        if (mKChartView == null) {
            return;
        }
        // Only shapes are saved; market, pending and market-line order paths are filtered out. An
        // empty chart list clears the saved entry.
        List<PathGeneratorBase> pathList = mKChartView.getPathList();
        if (pathList.size() > 0) {
            ArrayList<PathGeneratorBase> tempPathList = new ArrayList<PathGeneratorBase>();
            for (PathGeneratorBase pathGeneratorBase : pathList) {
                if (pathGeneratorBase.getPathType() != PathType.CHART_MARKET_ORDER
                        && pathGeneratorBase.getPathType() != PathType.CHART_PENDING_ORDER
                        && pathGeneratorBase.getPathType() != PathType.CHART_MARKET_lINE_ORDER) {
                    tempPathList.add(pathGeneratorBase);
                }
            }
            // If every path is an order, the previously saved shapes are cleared.
            if (tempPathList.size() > 0) {
                PathGeneratorUtils.saveObjectToSharedPreferences(GTConfig.instance().readChartGraphPreference(), getChartGraphKey(), tempPathList);
            } else {
                PathGeneratorUtils.clearObjectFromSharedPreferences(GTConfig.instance().readChartGraphPreference(), getChartGraphKey());
            }
        } else {
            PathGeneratorUtils.clearObjectFromSharedPreferences(GTConfig.instance().readChartGraphPreference(), getChartGraphKey());
        }
    }

    private String getChartGraphKey() {
        // Code and period name are joined with no separator; for code 12 and a period named P the
        // key is "KLINE_MAPPING_SAVE_KEY:12P". Enum names cannot start with a digit, so two keys
        // never collide. mPeriodicity must not be null.
        return "KLINE_MAPPING_SAVE_KEY:" + String.valueOf(mUiCode) + mPeriodicity.name();
    }

    public int getTradeDir() {
        return mTradeDir;
    }

    public void setTradeDir(int mTradeDir) {
        // Only stores the direction and repaints; mSymbolModel is not refreshed here.
        this.mTradeDir = mTradeDir;
        if (mKChartView != null) {
            mKChartView.invalidate();
        }
    }

    public void doResetChatYRenderPrice(boolean needRefresh) {
        // Records the axis bounds as originals before applying, so the order resets can return to
        // them.
        this.needExtend = needRefresh;
        doGetOriginalMinMaxPrice();
        initChartPrice(true);
    }

    /**
     * Copies the right axis bounds as the originals. A calculated bound of 0 counts as unset and
     * is left at 0; a set one is widened to include the original. An extend bound of 0 is seeded
     * from the axis: with the axis at 1.10–1.20, a min of 0 becomes 1.10, while a max of 1.25
     * stays.
     */
    private void doGetOriginalMinMaxPrice() {
        if (mKChartView != null) {
            originalMaxExtendPrice = mKChartView.getAxisRight().getAxisMaximum();
            originalMinExtendPrice = mKChartView.getAxisRight().getAxisMinimum();
            if (calculateMinExtendPrice != 0) {
                calculateMinExtendPrice = Math.min(calculateMinExtendPrice, originalMinExtendPrice);
            }
            if (calculateMaxExtendPrice != 0) {
                calculateMaxExtendPrice = Math.max(calculateMaxExtendPrice, originalMaxExtendPrice);
            }
            if (minExtendPrice == 0) {
                minExtendPrice = mKChartView.getAxisRight().getAxisMinimum();
            }
            if (maxExtendPrice == 0) {
                maxExtendPrice = mKChartView.getAxisRight().getAxisMaximum();
            }
        }
    }

    /**
     * Stores the calculated bounds, widened to include non-zero originals: a min of 1.15 with an
     * original of 1.10 becomes 1.10. The chart range is then refreshed.
     */
    public void setExtendPrice(float min, float max) {
        calculateMinExtendPrice = min;
        calculateMaxExtendPrice = max;
        if (originalMinExtendPrice != 0) {
            calculateMinExtendPrice = Math.min(calculateMinExtendPrice, originalMinExtendPrice);
        }
        if (originalMaxExtendPrice != 0) {
            calculateMaxExtendPrice = Math.max(calculateMaxExtendPrice, originalMaxExtendPrice);
        }
        refreshChartMinMaxPrice();
    }

    public void refreshView(boolean refresh) {
        if (mKChartView != null && refresh) {
            mKChartView.invalidate();
        }
    }

    public void clearOrderData() {
        // Removing the orders returns the chart to plain mapping mode.
        if (mKChartView != null) {
            mKChartView.clearOrderData();
            mKChartView.setDrawType(DrawType.MAPPING);
        }
    }

    public void updateSymbolModel() {
        try {
            // The trade parameters depend on both the product and mTradeDir.
            String mKTradeParam = AppTerminal.instance().getTradeParamModel(mUiCode, mTradeDir);
            if (JsonUtil.isJsonData(mKTradeParam)) {
                JSONObject mKTradeParamModel = new JSONObject(mKTradeParam);
                // get throws when "CF_1_standard" is missing. That happens before clear, so the
                // caught exception leaves mSymbolModel with its old content.
                Logger.e("CF_1_standard == " + mKTradeParamModel.get("CF_1_standard"));
                mSymbolModel.clear();
                JsonUtil.toDataItemDetail(mSymbolModel, mKTradeParamModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the extended y range to the chart; it does nothing without a tick model or when
     * refresh is false. In order modes the range also covers the price, loss and profit lines ±
     * extendPriceUnit. For lines at 1.20, 1.18 and 1.23, unit 0.01 and extends 1.19–1.22, the
     * range becomes 1.17–1.24.
     */
    private void initChartPrice(boolean refresh) {
        if (mTickModel == null || !refresh) {
            return;
        }

        mKChartView.setNeedExtend(needExtend);
        if (mKChartView.getDrawType() == DrawType.PENDING && mKChartView.getPathPendingOrderGenerator() != null) {
            float orderMinValue = Math.min(mKChartView.getPathPendingOrderGenerator().getPriceLineLeftPoint().y,
                    Math.min(mKChartView.getPathPendingOrderGenerator().getLossLineLeftPoint().y,
                            mKChartView.getPathPendingOrderGenerator().getProfitLineLeftPoint().y)) - extendPriceUnit;
            float orderMaxValue = Math.max(mKChartView.getPathPendingOrderGenerator().getPriceLineLeftPoint().y,
                    Math.max(mKChartView.getPathPendingOrderGenerator().getLossLineLeftPoint().y,
                            mKChartView.getPathPendingOrderGenerator().getProfitLineLeftPoint().y)) + extendPriceUnit;
            mKChartView.setMaxExtendPrice(Math.max(maxExtendPrice, orderMaxValue));
            mKChartView.setMinExtendPrice(Math.min(minExtendPrice, orderMinValue));

        } else if (mKChartView.getDrawType() == DrawType.MARKET && mKChartView.getPathMarketOrderGenerator() != null) {
            float orderMinValue = Math.min(mKChartView.getPathMarketOrderGenerator().getPriceLineLeftPoint().y,
                    Math.min(mKChartView.getPathMarketOrderGenerator().getLossLineLeftPoint().y,
                            mKChartView.getPathMarketOrderGenerator().getProfitLineLeftPoint().y)) - extendPriceUnit;
            float orderMaxValue = Math.max(mKChartView.getPathMarketOrderGenerator().getPriceLineLeftPoint().y,
                    Math.max(mKChartView.getPathMarketOrderGenerator().getLossLineLeftPoint().y,
                            mKChartView.getPathMarketOrderGenerator().getProfitLineLeftPoint().y)) + extendPriceUnit;
            mKChartView.setMaxExtendPrice(Math.max(maxExtendPrice, orderMaxValue));
            mKChartView.setMinExtendPrice(Math.min(minExtendPrice, orderMinValue));
        } else {
            mKChartView.setMaxExtendPrice(maxExtendPrice);
            mKChartView.setMinExtendPrice(minExtendPrice);
        }
        // Makes the chart recalculate its axes with the new bounds.
        mKChartView.notifyDataSetChanged();
    }

    public void setCanTouchPathGraph(boolean isCanDraw) {
        if (mKChartView != null) {
            // Controls whether touches on the chart edit drawings.
            mKChartView.setCanTouchPathGraph(isCanDraw);
        }
    }

    public void setIsDestroy() {
        this.isDestroy = true;
    }

    private void doClearMappingData() {
    }

    private void onResponse(int time, int number){

    }

    private void onResultDataRefresh(String firstTime, String kLineTime){

        // Only firstTime's length is checked, and both labels lose their first five characters
        // when it is over 10; a 16-character time keeps its last 11.
        if(firstTime.length() > 10) {
            start_tv.setText(firstTime.substring(5));
            end_tv.setText(kLineTime.substring(5));
        }else{
            start_tv.setText(firstTime);
            end_tv.setText(kLineTime);
        }
    }

    public BarLineChartBase getChartView() {
        return mKChartView;
    }

    public void setExtendPriceUnit(float extendPriceUnit) {
        // Margin added beyond the stop lines by the listener callbacks and by initChartPrice.
        this.extendPriceUnit = extendPriceUnit;
    }
}
