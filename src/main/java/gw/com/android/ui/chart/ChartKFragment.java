/*
 * Shows a K-line chart for one product code, with up to two sub-charts below it, and keeps the
 * three charts' scrolling, highlights and titles in step. Data comes in through three RxBus
 * events: "10001" carries a batch of bars with indicator results and ends in onRefreshData,
 * "12000" replaces indicator data and formula contents, and "12001" updates or appends the latest
 * bar and ends in onRefreshPrice. Requests go out through ReqDataUtils from reqData and from
 * updateData, which asks for more bars when a drag reaches the first bar; isLoading guards both.
 * Touch stays disabled from each request until delayLoading, onFailDeal or noDataView enables it
 * again. The shared GTTKDataManager cache, the three indicator models and the three formula
 * contents feed both ChartKViewInterface and the title builder in updateIndicatorTitle.
 */
package gw.com.android.ui.chart;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.listener.onChartStateListenner;
import com.velvino.chart.output.bean.KLineBean;
import com.velvino.chart.output.customer.CoupleChartGestureListener;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.customer.editable.PathCalculateUtils;
import com.velvino.chart.output.customer.editable.PathGeneratorUtils;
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
import gw.com.android.ui.chart.ChartUtils.ChartDataHelper;
import gw.com.android.ui.chart.manager.ChartKViewImp;
import gw.com.android.ui.chart.manager.ChartKViewInterface;
import gw.com.android.ui.chart.manager.InterceptView;
import gw.com.android.ui.chart.views.ChartPriceBar;
import gw.com.android.utils.ChartLibraryMemoryLeakFixer;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.IndicatorUtil;
import gw.com.android.utils.ServerConnnectUtil;
import gw.com.android.utils.ThreadPool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.ProductPrecision;
import www.com.library.view.UISpannableStringBuilder;

public class ChartKFragment extends PushMsgTabFragment {

    private static String TAG = "ChartKFragment";
    /**
     * Prefix for log messages; the caller's method name from the stack trace is appended after it.
     */
    private static String METHOD = "class=" + TAG + " method=";
    /**
     * Set true when a request or an indicator rebuild starts. It is cleared by delayLoading after
     * its 200 ms wait, by onFailDeal, by noDataView and by changeProduct. While it is true,
     * reqData, updateData, changedIndictors and onRefreshPrice skip their work.
     */
    public boolean isLoading = false;//是否在加载数据，避免一进程同时加载多次数据

    /**
     * Index into ChartTypeData's indicator list for sub-chart 1; onNextIndictor advances it and
     * skips the index held by sub-chart 2, and the reverse holds for mCurThirdIndicator.
     */
    public int mCurSecondIndicator = 0;  // 第二图形当前的指标
    private int mCurThirdIndicator = 0;    // 第三图形当前的指标
    //cursor
    public ChartPriceBar mPriceBar;
    private DataItemDetail mTickModel;  //品名的Tick数据，解析结果（产品名称，还有报价单位）
    /**
     * Built from the tick's "Digits_" value in initViewData or from setProductDecimalNum; while it
     * is null, titles format values with decimalNum instead.
     */
    private ProductPrecision mPrecision;
    private Periodicity mPeriodicity;
    /**
     * Product code this fragment shows; any RxBus event whose "iNotification" differs from it is
     * ignored.
     */
    private int mUiCode = 0;
    /**
     * Read from the arguments with a default of 2 and sent with every K-line request.
     */
    private int zoneType;
    private int decimalNum = 0;//位数，默认为0

    /**
     * True once onRefreshData has filled the charts from a non-empty cache, or after onFailDeal
     * gets code 1058; onRefreshPrice draws nothing while it is false.
     */
    private boolean isHaveData = false;

    /**
     * start is set when onRefreshData fills the charts and end at each onRefreshPrice; the gap
     * between them, compared with timeInterval, decides whether the redraw runs at once or after a
     * wait.
     */
    private long start = 0;
    private long end = 0;

    /**
     * Threshold in milliseconds for the gap between start and end.
     */
    private long timeInterval = 100;

    /**
     * 位移偏移量
     */
    private int mCurrOffset = -1;

    /**
     * Filled by the view binder; null before binding and after unbinding.
     */
    InterceptView main_rl;
    MyCombinedChart mKChartView;
    MyCombinedChart mViceChartView;
    MyCombinedChart mViceChartView2;
    TextView mMainTitleView;
    TextView mSecondTitleView;
    TextView mThirdTitleView;
    ImageView mArrowView;

    /**
     * Puts data and indicators into the three charts; it is created in initLayoutView, so methods
     * that use it without a null check need initLayoutView to have run first.
     */
    private ChartKViewInterface chartKViewInterfaceimp;
    /**
     * Result of calCurrentVisibleMaxMin, passed to moveLastIndexWithAxisDependencyRight whenever
     * the charts jump back to the last bar.
     */
    private int chartPrefix = 0;//上一次前缀,给Idx
    /**
     * Set from outside through setNeedToResetXAxis; if it is still true when a load finishes,
     * delayLoading scrolls all three charts to the last bar. Any touch on the main chart clears
     * it.
     */
    private boolean isNeedToResetXAxis = false;
    /**
     * Set by a touch with two or more pointers on the main chart; while true, toRightKline
     * recomputes chartPrefix from the current visible range before jumping.
     */
    private boolean isZoom = false;

    public GTTIndicatorsModel mSuperIndicators = new GTTIndicatorsModel();  // 主图指标数据
    public GTTIndicatorsModel mSecondIndicators = new GTTIndicatorsModel(); // 副图指标数据
    public GTTIndicatorsModel mThirdIndicators = new GTTIndicatorsModel();  // 副图2指标数据
    /**
     * Parameter lists used to build the three titles; setIndictors swaps them for the contents
     * carried by each event.
     */
    public GTTFormularContent mSuperFormularContent = new GTTFormularContent();
    public GTTFormularContent mSecondFormularContent = new GTTFormularContent();
    public GTTFormularContent mThirdFormularContent = new GTTFormularContent();

    /**
     * Shared helper that holds the main indicator name and the hide-formula value observed in
     * onResume.
     */
    private final ChartDataHelper chartDataHelper = ChartDataHelper.INSTANCE;

    @Override protected int getLayoutId() { return R.layout.fragment_chart_k; }

    /**
     * One builder shared by all three titles; each title update resets it before writing.
     */
    private UISpannableStringBuilder m_spannableTitle;
    /**
     * Set in onDestroy or setIsDestroy; once true, initChartGraphCalculateTools no longer sets up
     * the drawing tools.
     */
    private boolean isDestroy = false;
    private boolean isScreenPort;
    /**
     * Time of the last reqData send, used only in the cost-time log lines.
     */
    private long startTimeCreate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an exact SCREEN_ORIENTATION_PORTRAIT request counts as portrait; sensor or
        // unspecified orientations give false.
        isScreenPort =
                (mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // requireArguments throws when args is null, so this override needs a non-null bundle; a
        // missing "uiCode" gives 0 and a missing "zoneType" gives 2.
        mUiCode = requireArguments().getInt("uiCode", 0);
        zoneType = requireArguments().getInt("zoneType", 2);
    }

    // 加载布局
    @Override
    protected void initLayoutView() {
        // Binding must come first, because every line below uses the bound chart and title views.
        ButterKnife.bind(this, mRootView);
        // The charts stay untouchable until the first load ends and enableTouch runs.
        disableTouch();

        setRenderer();

        // The view interface is built over the three bound charts and the hosting activity.
        chartKViewInterfaceimp = new ChartKViewImp(mKChartView,mViceChartView,mViceChartView2,
                getActivity());

        // Max and min markers are drawn in gray with a transparent box behind the text.
        mKChartView.setMaxMinLineColor(Color.GRAY);
        mKChartView.setMaxMinRectColor(Color.TRANSPARENT);
        mKChartView.setMaxMinTextColor(Color.GRAY);

        // Drawn paths are shown on the main chart but cannot be selected by touch here.
        mKChartView.setCanShowPathGraph(true);
        mKChartView.setCanTouchPathGraph(false);
        // Each chart's gesture listener is given the other two charts; the overrides add loading
        // of more bars when a drag reaches the first bar.
        mKChartView.setOnChartGestureListener(
                new CoupleChartGestureListener(mKChartView, new Chart[] { mViceChartView,
                        mViceChartView2 }) {
                    @Override
                    public synchronized void onChartTranslate(MotionEvent me, float dX, float dY) {
                        super.onChartTranslate(me, dX, dY);
                        // Only drags with dX greater than 0 on a chart that has entries can start
                        // a load.
                        if (mKChartView.getData().getEntryCount() == 0 || dX <= 0) {
                            return;
                        }
                        //当前的最低值
                        int lowestX = (int) mKChartView.getLowestVisibleX();
                        // Loads are at least 2000 ms apart: with lastLoadTime at 10000, a drag at
                        // 11500 returns here and one at 12100 may load.
                        if (lastLoadTime > 0) {
                            if (System.currentTimeMillis() - lastLoadTime <= 2000) {
                                return;
                            }
                        }
                        //已到头
                        if (canLoadNewData && lowestX <= 0) {
                            canLoadNewData = false;
                            lastLoadTime = System.currentTimeMillis();
                            updateData();
                        }
                    }
                });
        // Same load-on-drag logic as the main chart's listener, for sub-chart 1; it still reads
        // the main chart's entries and visible range.
        mViceChartView.setOnChartGestureListener(new CoupleChartGestureListener(mViceChartView,
                new Chart[] { mKChartView, mViceChartView2 }) {
            @Override
            public synchronized void onChartTranslate(MotionEvent me, float dX, float dY) {
                super.onChartTranslate(me, dX, dY);
                if (mKChartView.getData().getEntryCount() == 0 || dX <= 0) {
                    return;
                }
                //当前的最低值
                int lowestX = (int) mKChartView.getLowestVisibleX();
                if (lastLoadTime > 0) {
                    if (System.currentTimeMillis() - lastLoadTime <= 2000) {
                        return;
                    }
                }
                //已到头
                if (canLoadNewData && lowestX <= 0) {
                    canLoadNewData = false;
                    lastLoadTime = System.currentTimeMillis();
                    updateData();
                }
            }
        });
        // Same load-on-drag logic again, for sub-chart 2.
        mViceChartView2.setOnChartGestureListener(new CoupleChartGestureListener(mViceChartView2,
                new Chart[] { mKChartView, mViceChartView }) {
            @Override
            public synchronized void onChartTranslate(MotionEvent me, float dX, float dY) {
                super.onChartTranslate(me, dX, dY);
                if (mKChartView.getData().getEntryCount() == 0 || dX <= 0) {
                    return;
                }
                //当前的最低值
                int lowestX = (int) mKChartView.getLowestVisibleX();
                if (lastLoadTime > 0) {
                    if (System.currentTimeMillis() - lastLoadTime <= 2000) {
                        return;
                    }
                }
                //已到头
                if (canLoadNewData && lowestX <= 0) {
                    canLoadNewData = false;
                    lastLoadTime = System.currentTimeMillis();
                    updateData();
                }
            }
        });
        mViceChartView.setOnChartStateListenner(new onChartStateListenner() {
            @Override
            public void onNextIndictor() {
                // Example with 5 indicators, sub-chart 1 at 4 and sub-chart 2 at 0: 4 + 1 = 5, and
                // 5 mod 5 = 0 equals sub-chart 2's index, so it moves on to 1.
                mCurSecondIndicator = (mCurSecondIndicator + 1) ;
                mCurSecondIndicator = mCurSecondIndicator % ChartTypeData.instance().getChartInfIndicator().length;
                if (mCurSecondIndicator ==  mCurThirdIndicator )
                {
                    mCurSecondIndicator = (mCurSecondIndicator + 1) ;
                    mCurSecondIndicator = mCurSecondIndicator % ChartTypeData.instance().getChartInfIndicator().length;
                }
                String szType = ChartTypeData.instance().getChartInfIndicator(mCurSecondIndicator);

                // The chosen type is saved in ChartConfig before AppTerminal is asked to
                // recalculate indicators for this product.
                ChartConfig.instance().setSecondKType(szType);
                ChartConfig.instance().saveSecondKType();
                AppTerminal.instance().asyncCalcIndicator(mUiCode);
            }

            @Override
            public void onShowCursor(boolean cursor) {

            }

            @Override
            public void onHideCursor() {

            }

            @Override
            public void onUpdateIndictor(int offset) {

            }

            @Override
            public void onDrawCursor(double nxtCurPrice, GTTKDataModel kModel) {

            }

            @Override
            public void onShowRightArrow(boolean hasDraw) {

            }

            @Override
            public void updata(int OPeration) {

            }

            @Override
            public void onHighlightValue(Highlight[] high) {
                // A highlight on sub-chart 1 goes to the main chart, and to sub-chart 2 only when
                // ChartConfig counts two sub-charts.
                mKChartView.highlightValues(high);
                if (mViceChartView2 != null && ChartConfig.instance()
                        .getNumberOfSubChartWithoutEmpty() == 2) {
                    mViceChartView2.highlightValues(high);
                }
            }

            @Override
            public void onRespon(int lowvalue, int maxvalue) {

            }

            @Override
            public void onTouch(MotionEvent e) {

            }

            @Override
            public void onResultData(String suppeX, String supperY) {

            }
        });

        mViceChartView2.setOnChartStateListenner(new onChartStateListenner() {
            @Override
            public void onNextIndictor() {
                // Same cycling as sub-chart 1, skipping the index held by sub-chart 1.
                mCurThirdIndicator = (mCurThirdIndicator + 1) ;
                mCurThirdIndicator = mCurThirdIndicator % ChartTypeData.instance().getChartInfIndicator().length;
                if (mCurThirdIndicator ==  mCurSecondIndicator )
                {
                    mCurThirdIndicator = (mCurThirdIndicator + 1) ;
                    mCurThirdIndicator = mCurThirdIndicator % ChartTypeData.instance().getChartInfIndicator().length;
                }
                String szType = ChartTypeData.instance().getChartInfIndicator(mCurThirdIndicator);
                ChartConfig.instance().setThirdKType(szType);
                ChartConfig.instance().saveThirdKType();
                AppTerminal.instance().asyncCalcIndicator(mUiCode);
            }

            @Override
            public void onShowCursor(boolean cursor) {

            }

            @Override
            public void onHideCursor() {

            }

            @Override
            public void onUpdateIndictor(int offset) {

            }

            @Override
            public void onDrawCursor(double nxtCurPrice, GTTKDataModel kModel) {

            }

            @Override
            public void onShowRightArrow(boolean hasDraw) {

            }

            @Override
            public void updata(int OPeration) {

            }

            @Override
            public void onHighlightValue(Highlight[] high) {
                // A highlight on sub-chart 2 goes to the main chart, and to sub-chart 1 only when
                // ChartConfig counts one sub-chart.
                mKChartView.highlightValues(high);
                if (mViceChartView != null && ChartConfig.instance()
                        .getNumberOfSubChartWithoutEmpty() == 1) {
                    mViceChartView.highlightValues(high);
                }
            }

            @Override
            public void onRespon(int lowvalue, int maxvalue) {

            }

            @Override
            public void onTouch(MotionEvent e) {

            }

            @Override
            public void onResultData(String suppeX, String supperY) {

            }
        });
        mKChartView.setOnChartStateListenner(new onChartStateListenner() {
            @Override
            public void onNextIndictor() {

            }

            @Override
            public void onShowCursor(boolean cursor) {
                // The price bar only records whether the cursor is on; onDrawCursor fills its
                // values.
                if (mPriceBar != null) {
                    mPriceBar.isCursor = cursor;
                }
            }

            @Override
            public void onHideCursor() {
                // Leaving cursor mode puts the price bar back on the latest tick for this product,
                // if one is cached.
                if (null != mPriceBar) {
                    mPriceBar.isCursor = false;
                    //恢复最新价格
                    final DataItemDetail model =
                            DataManager.instance().getTickModel(mUiCode);
                    if (model != null) {
                        mPriceBar.setTickData(model);
                    }
                }
            }

            @Override
            public void onUpdateIndictor(int offset) {
                // Moving the cursor rebuilds all three titles for the values at that offset.
                ChartKFragment.this.updateIndicatorTitle(offset);
            }


            @Override
            public void onDrawCursor(double nxtCurPrice, GTTKDataModel kModel) {
                if (mPriceBar != null) {
                    mPriceBar.setCursorData(mUiCode, nxtCurPrice, kModel,mPrecision);
                }
            }

            @Override
            public void onShowRightArrow(boolean hasDraw) {
                // The main chart decides when the jump-to-latest arrow shows; a click on the arrow
                // runs toRightKline.
                if (hasDraw) {
                    mArrowView.setVisibility(View.VISIBLE);
                } else {
                    mArrowView.setVisibility(View.GONE);
                }
            }

            @Override
            public void updata(int OPeration) {

            }

            @Override
            public void onHighlightValue(Highlight[] high) {
                // A highlight on the main chart goes to sub-chart 1 when ChartConfig counts one
                // sub-chart, and to sub-chart 2 when it counts two.
                if (mViceChartView != null  && ChartConfig.instance()
                        .getNumberOfSubChartWithoutEmpty() == 1) {
                    mViceChartView.highlightValues(high);
                }
                if (mViceChartView2 !=null && ChartConfig.instance()
                        .getNumberOfSubChartWithoutEmpty() == 2) {
                    mViceChartView2.highlightValues(high);
                   }
            }

            @Override
            public void onRespon(int lowvalue, int maxvalue) {

            }

            @Override
            public void onTouch(MotionEvent e) {
                // A touch cancels a pending jump to the last bar, so a load that ends while the
                // user scrolls leaves the visible range where it is.
                if (isNeedToResetXAxis) {
                    setNeedToResetXAxis(false);
                }
                // Two or more pointers mark a pinch zoom, which toRightKline uses.
                if (e.getPointerCount() >= 2) {
                     isZoom=true;
                }
            }

            @Override
            public void onResultData(String suppeX, String supperY) {

            }

        });

        // Null when no tick is cached for the code; initViewData then leaves mPrecision and
        // decimalNum unchanged.
        mTickModel = DataManager.instance().getTickModel(mUiCode);
        boolean isHideFormula = GTConfig.instance().isHideMainIndicator();
        //默认视图显示
        chartKViewInterfaceimp.setHideMainIndicator(isHideFormula);
        hideMainIndicatorView(isHideFormula);
    }

    // 加载数据
    @Override
    protected void initViewData() {
        // reqData, updateData and getChartGraphKey all read this periodicity.
        mPeriodicity = ChartConfig.instance().getChartPeriodicity();
        m_spannableTitle= new UISpannableStringBuilder();
        if (mTickModel != null) {
            // The number of decimals comes from the tick's "Digits_" integer and is copied into
            // decimalNum for the title fallback.
            mPrecision = new ProductPrecision(0, mTickModel.getInt("Digits_"));
            chartKViewInterfaceimp.setProductPrecision(mPrecision);
            decimalNum = mPrecision.mNumOfDecimalsPoint;
        }
        // Saved indicator type names are turned back into indices for the indicator cycling.
        mCurSecondIndicator = ChartTypeData.instance().getChartInfIndicator(ChartConfig.instance().getSecondKType());
        mCurThirdIndicator = ChartTypeData.instance().getChartInfIndicator(ChartConfig.instance().getThirdKType());

        String firstKType = ChartConfig.instance().getMainKType();
        chartDataHelper.setFirstIndicatorName(firstKType);

        // All three charts get the same addToXAxisRange(10), so their x ranges match.
        mKChartView.addToXAxisRange(10);
        mViceChartView.addToXAxisRange(10);
        mViceChartView2.addToXAxisRange(10);

        // 如果有缓存数据则加载缓存数据
        if (GTTKDataManager.instance().hasKLineData()) {
            onRefreshData(mUiCode, 0, mSuperFormularContent,
                    mSecondFormularContent, mThirdFormularContent);
        } else {
            reqData(true);
        }

        // Night mode is read from either chart activity; any other host skips this call.
        if (getActivity() instanceof ChartActivity) {
            onNightMode(((ChartActivity) getActivity()).isNight());
        } else if (getActivity() instanceof ChartMappingActivity) {
            onNightMode(((ChartMappingActivity) getActivity()).isNight());
        }
        // Loads the saved drawn paths; true allows the toast for a full path list.
        initChartGraphData(true);
        updateOpenPriceDataList();
        // Sub-chart visibility is applied last, from the current ChartConfig.
        onShowSecond();
    }

    private boolean canLoadNewData = true;//是否可以加载更多数据
    private long lastLoadTime = 0;//最后一次加载数据的时间点

    private void updateData() {
        // More bars are requested only when no load is running and the network is up;
        // isReqLastest, set by onFailDeal on code 1058 and cleared by reqData, also blocks it.
        if (isLoading || !NetworkMonitor.hasNetWork()) {
            return;
        }
        // The priceTime of the cached model at index 0 is sent as the request time, where reqData
        // sends 0.
        final GTTKDataModel model = GTTKDataManager.instance().getKLineModel(0);
        if (model == null) {
            return;
        }
        if (ReqDataUtils.instance().isReqLastest) {
            return;
        }
        // Touch is turned off, progress shown and scroll computing stopped on all three charts
        // until the answer arrives.
        disableTouch();
        isLoading = true;
        onProgressVisible(true);
        mKChartView.setCanComputeScroll(false);
        mViceChartView.setCanComputeScroll(false);
        mViceChartView2.setCanComputeScroll(false);
        ReqDataUtils.instance()
                .reqKLineData(mUiCode, zoneType, mPeriodicity.nativeKLineType(),
                        model.priceTime);
    }

    public void setRenderer() {
        if (mKChartView != null && chartKViewInterfaceimp != null) {
            chartKViewInterfaceimp.setPaintStype();
        }
    }

    public void setPriceBar(ChartPriceBar mpriceBar) {
        mPriceBar = mpriceBar;
    }

    /**
     * 重置界面的基本参数
     */
    private void resetParams() {
        // The arrow is pinned to the bottom right corner of the layout.
        RelativeLayout.LayoutParams linearParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // getResources needs the fragment to be attached, so the right margin is set only while it
        // is added.
        if(isAdded()) {
            linearParams.rightMargin = (int) getResources().getDimension(R.dimen.height_e);
        }
        // The int cast applies to the density before multiplying: a bottom offset of 40 px and a
        // density of 2.75 give 40 + 10 * 2 = 60 px.
        linearParams.bottomMargin = ((int) mKChartView.getViewPortHandler().offsetBottom()) + (
                10 * (int) ChartConfig.getDensity());
        mArrowView.setLayoutParams(linearParams);

        // Every reposition hides the arrow; the main chart's onShowRightArrow shows it again.
        mArrowView.setVisibility(View.GONE);
    }

    /**
     * 显示第二图形
     */
    private void onShowSecond() {
        int nums = 0;
        // With sub-charts switched off the count is forced to 0; a count other than 0, 1 or 2
        // changes no view here but is still passed to the interface.
        nums = (ChartConfig.instance().isSecondChartOn())
                ? ChartConfig.instance().getNumberOfSubChartWithoutEmpty() : 0;

        switch (nums) {
            case 0:
                mViceChartView.setVisibility(View.GONE);
                mViceChartView.showBottomMarker(false);
                mSecondTitleView.setVisibility(View.GONE);

                mViceChartView2.setVisibility(View.GONE);
                mViceChartView2.showBottomMarker(false);
                mThirdTitleView.setVisibility(View.GONE);
                break;
            case 1:
                mViceChartView.setVisibility(View.VISIBLE);
                mViceChartView.showBottomMarker(true);
                mSecondTitleView.setVisibility(View.VISIBLE);

                mViceChartView2.setVisibility(View.GONE);
                mViceChartView2.showBottomMarker(false);
                mThirdTitleView.setVisibility(View.GONE);
                break;
            case 2:
                mViceChartView.setVisibility(View.VISIBLE);
                mViceChartView.showBottomMarker(true);
                mSecondTitleView.setVisibility(View.VISIBLE);

                mViceChartView2.setVisibility(View.VISIBLE);
                mViceChartView2.showBottomMarker(true);
                mThirdTitleView.setVisibility(View.VISIBLE);
                break;
        }
        chartKViewInterfaceimp.setVisibility(nums);
    }

    /**
     * 初始化图形的公式
     *
     * @param formula
     * @param formula2
     * @param formula3
     */
    private void setIndictors(GTTFormularContent formula,
            GTTFormularContent formula2,
            GTTFormularContent formula3) {

        // An old sub-chart parameter list is emptied before its reference is swapped to a different
        // content, and kept when the same content is passed back; the main
        // one is kept, as the trade-from-chart screen may title its chart with the same content.
        // The third formula is replaced only while the current one and its list are non-null.
        mSuperFormularContent = formula;
        if (mSecondFormularContent != formula2) {
            mSecondFormularContent.mParamList.clear();
        }
        mSecondFormularContent = formula2;
        if (null != mThirdFormularContent && null != mThirdFormularContent.mParamList) {
            if (mThirdFormularContent != formula3) {
                mThirdFormularContent.mParamList.clear();
            }
            mThirdFormularContent = formula3;
        }
    }

    /**
     * 改变图形指标
     */
    public void changedIndictors(GTTFormularContent formula, GTTFormularContent indicatorsModel,
            GTTFormularContent indicatorsModel2) {
        // Visibility is applied first, so the titles below are written to views that match the
        // current count.
        onShowSecond();
        setIndictors(formula, indicatorsModel, indicatorsModel2);
        // The cache size plus 1 lies past the last bar, so every title shows its last value after
        // clamping: with 100 cached bars the offset is 101.
        updateIndicatorTitle(GTTKDataManager.instance().mCacheList.size() + 1);
        // Drawing is skipped while a load runs or any chart or model is null; the formula contents
        // and titles above are still updated.
        if (isLoading || mViceChartView == null || mViceChartView2 == null || mKChartView == null
                || mSuperIndicators == null || mSecondIndicators == null
                || mThirdIndicators == null) {
            return;
        }
        isLoading = true; // 执行修改指标时，为了防止多线程的问题，
        // 修改完成后重置为false
        chartKViewInterfaceimp.setMainIndicator(mSuperIndicators);    // 计算主图指标数据
        chartKViewInterfaceimp.setViceIndicator(mSecondIndicators);   // 计算副图指标数据
        chartKViewInterfaceimp.setViceIndicator2(mThirdIndicators);   // 计算副图2指标数据
        // refreshIndicator is called both before and after the three charts are invalidated.
        chartKViewInterfaceimp.refreshIndicator();

        mKChartView.invalidate();
        mViceChartView.invalidate();
        mViceChartView2.invalidate();

        chartKViewInterfaceimp.refreshIndicator();
        isLoading = false;
    }

    @Override
    public void registerRxBus() {
        // Each subscription is registered through bindSubscription and delivers its bundle on the
        // main thread.
        bindSubscription(RxBus.getInstance().register("10001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        Logger.d("ChartActivity2.log.onProgressVisible.costTime2="
                                + (System.currentTimeMillis() - startTimeCreate)
                                + ",mUiCode=" + mUiCode);
                        //只处理顶层activity，在其余界面则忽略
                        if (!BaseActivity.isForeground(mContext)) {
                            return;
                        }
                        if (bundle == null) {
                            return;
                        }
                        // Events for another product are dropped; a bundle without "iNotification"
                        // reads as 0.
                        if (bundle.getInt("iNotification", 0)!=mUiCode) {
                            return;
                        }
                        // Any answer for this product lets the drag listeners load more bars
                        // again.
                        canLoadNewData = true;//可以加载新的数据

                        //SuperFormular
                        GTTFormularContent mainFormularContent =
                                (GTTFormularContent) bundle.getSerializable("SuperFormular");
                        //SecondFormular
                        GTTFormularContent secondFormularContent =
                                (GTTFormularContent) bundle.getSerializable("SecondFormular");

                        //ThirdFormular
                        GTTFormularContent thirdFormularContent =
                                (GTTFormularContent) bundle.getSerializable("ThirdFormular");

                        GTTNotifyModel mGTTNotifyModel = (GTTNotifyModel) bundle.getSerializable(
                                "GTTNotifyModel");

                        //其它数据
                        @SuppressWarnings("unchecked")
                        ArrayList<GTTKDataModel> mKLineList = (ArrayList<GTTKDataModel>) bundle
                                .getSerializable("mKLineList");
                        //请求结果
                        GTTIndexDataRequest mGttIndexDataRequest = (GTTIndexDataRequest) bundle.getSerializable("mGttIndexDataRequest");
                        // The cache and the indicator models change only when both the index
                        // request and the notify model are present; with uiAppend 0 the cached
                        // bars are cleared first, otherwise the new list is added without
                        // clearing.
                        if (mGttIndexDataRequest != null) {
                            if (mGTTNotifyModel != null) {
                                if (mGTTNotifyModel.uiAppend == 0)// 重入
                                {
                                    GTTKDataManager.instance().clearKData();
                                }
                                //重置
                                GTTKDataManager.instance().clearIndictor();
                                //清空数据
                                mSuperIndicators = new GTTIndicatorsModel();
                                mSecondIndicators = new GTTIndicatorsModel();
                                mThirdIndicators = new GTTIndicatorsModel();
                                GTTKDataManager.instance().addAllKLineData(mKLineList);
                                Logger.i(
                                        "ChartFragment.onServerResponse AllKLineData.size = "
                                                + GTTKDataManager.instance().kLineNumbers);
                                ReqDataUtils.instance()
                                        .copyIndictorData(mGttIndexDataRequest, mSuperIndicators,
                                                mSecondIndicators, mThirdIndicators);
                                Logger.i("ChartFragment.onServerResponse mSuperIndicators = "
                                        +"mName=" +mSuperIndicators.mName
                                        +", mNumOfLines=" + mSuperIndicators.mNumOfLines
                                        +", mLineList=" + mSuperIndicators.mLineList.size());
                            }
                        }


                        // A nonzero "iValue" marks an error: no bars on a first request (nShNum 0
                        // and uiAppend 0) or code 1059 shows the empty view, any other code goes
                        // to onFailDeal, and all three return without drawing.
                        if (bundle.getInt("iValue") != 0
                                && mGTTNotifyModel != null) {        //没有这个数据或者报错信息
                            if ((mGTTNotifyModel.nShNum == 0)
                                    && mGTTNotifyModel.uiAppend == 0) {//没有的话，且是初次请求
                                noDate(bundle.getInt("iValue"));
                            }
                            else if (bundle.getInt("iValue") == 1059) {
                                noDate(bundle.getInt("iValue"));
                            }
                            else {
                                onFailDeal(bundle.getInt("iValue"));
                            }
                            return;
                        } else if (mGTTNotifyModel == null) {
                            onProgressVisible(false);
                            if (chartKViewInterfaceimp != null) {
                                chartKViewInterfaceimp.highlightIfNeeded();
                            }
                            return;
                        }
                        //只允许请求数据的源品名接口才允许被刷新
                        if (mGTTNotifyModel.uiCodeID != mUiCode || mGTTNotifyModel.uiInterval
                                != ChartConfig.instance().getChartPeriodicity().nativeKLineType()) {
                            onProgressVisible(false);
                            if (chartKViewInterfaceimp != null) {
                                chartKViewInterfaceimp.highlightIfNeeded();
                            }
                            return;
                        }


                        // The manager's kLineNumbers is passed as the bar count, together with the
                        // three formula contents from this event.
                        onRefreshData(mGTTNotifyModel.uiCodeID,
                                GTTKDataManager.instance().kLineNumbers,
                                mainFormularContent, secondFormularContent, thirdFormularContent);
                    }
                }));

        //指标信息
        bindSubscription(RxBus.getInstance().register("12000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        //只处理顶层activity，在其余界面则忽略
                        if (!BaseActivity.isForeground(mContext)) {
                            return;
                        }
                        if (bundle == null) {
                            return;
                        }
                        if (bundle.getInt("iNotification", 0)
                                != mUiCode) {
                            return;
                        }
                        final GTTFormularContent formula =
                                (GTTFormularContent) bundle.getSerializable(
                                        "SuperFormularContent");
                        final GTTFormularContent formula2 =
                                (GTTFormularContent) bundle.getSerializable(
                                        "SecondFormularContent");
                        final GTTFormularContent formula3 =
                                (GTTFormularContent) bundle.getSerializable(
                                        "ThirdFormularContent");
                        GTTIndexDataRequest mGttIndexDataRequest =
                                (GTTIndexDataRequest) bundle.getSerializable(
                                        "mGttIndexDataRequest");
                        //重置
                        GTTKDataManager.instance().clearIndictor();
                        //清空数据
                        mSuperIndicators = new GTTIndicatorsModel();
                        mSecondIndicators = new GTTIndicatorsModel();
                        mThirdIndicators = new GTTIndicatorsModel();
                        ReqDataUtils.instance()
                                .copyIndictorData(mGttIndexDataRequest, mSuperIndicators,
                                        mSecondIndicators, mThirdIndicators);
                        changedIndictors(formula, formula2, formula3);
                    }
                }));
        //最后一条K线信息
        bindSubscription(RxBus.getInstance().register("12001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        //只处理顶层activity，在其余界面则忽略
                        if (!BaseActivity.isForeground(mContext)) {
                            return;
                        }
                        if (bundle == null) {
                            return;
                        }
                        // The latest-bar event also needs the fragment to be visible.
                        if (bundle.getInt("iNotification", 0)
                                != mUiCode || !isVisible()) {
                            return;
                        }
                        GTTKDataModel tKModel =
                                (GTTKDataModel) bundle.getSerializable("object");
                        GTTIndexDataRequest mRequest =
                                (GTTIndexDataRequest) bundle.getSerializable(
                                        "mRequest");
                        // The returned count is above zero when a bar was appended and zero when
                        // the last bar was updated, as onRefreshPrice expects.
                        int addLineNumber =
                                ReqDataUtils.instance()
                                        .updataOrAddLastLine(mUiCode, tKModel, mRequest, mSuperIndicators, mSecondIndicators,
                                                mThirdIndicators);
                        // The cache and indicators are updated here in every case; only the redraw
                        // needs the fragment resumed and visible.
                        if (isResumed() && isVisible()) {
                            onRefreshPrice(mUiCode, addLineNumber);
                        }
                    }
                }));
    }

    /**
     * 主动发起请求
     */
    public void reqData(boolean isFromOnCreate) {
        // Calls with false are ignored while the fragment is not visible; setPeriodicity and
        // initViewData always pass true.
        if (!isVisible() && !isFromOnCreate) {
            return;
        }
        // Touch is disabled before the checks below. If any check returns, it stays disabled until
        // enableTouch runs.
        disableTouch();
        // Being hidden, offline or reconnecting to quotes also ends the call here.
        if (isHidden() ||!NetworkMonitor.hasNetWork() || ServerConnnectUtil.instance().hasReConnectQuote()) {
            return;
        }
        Logger.i("reqData", "reqData." + METHOD + mUiCode + "," + 4);
        if (isLoading) {
            return;
        }
        Logger.i("reqData", "reqData." + METHOD + mUiCode + "," + 5);
        // The periodicity can still be null when this runs before initViewData.
        if (mPeriodicity == null) {
            mPeriodicity = ChartConfig.instance().getChartPeriodicity();
        }
        ReqDataUtils.instance().isReqLastest = false;
        if (mPeriodicity == null || ReqDataUtils.instance().isReqLastest) {
            return;
        }
        // isLoading stays true until delayLoading, onFailDeal or noDataView clears it.
        isLoading = true;
        onProgressVisible(true);
        mKChartView.setCanComputeScroll(false);
        startTimeCreate = System.currentTimeMillis();
        // Time 0 is sent here, unlike updateData, which sends the time of a cached bar.
        ReqDataUtils.instance()
                .reqKLineData(mUiCode, zoneType, mPeriodicity.nativeKLineType(),
                        0);
        Logger.d("ChartActivity2.log.onProgressVisible.costTime1="
                + (System.currentTimeMillis() - startTimeCreate)
                + ",mUiCode=" + mUiCode);
    }

    /**
     * 刷新行情数据
     *
     * @param nKLineNum 请求了多少K线
     */
    public void onRefreshData(int uiCodeID,
            int nKLineNum,
            GTTFormularContent mMainFormularContent,
            GTTFormularContent mSecondFormularContent,
            GTTFormularContent mThirdFormularContent) {
        if (mKChartView == null) {
            return;
        }
        // Events for another product leave the charts untouched.
        if (uiCodeID != mUiCode) {
            return;
        }

        // With an empty cache nothing is redrawn, but delayLoading still runs, so loading ends and
        // touch comes back.
        if (GTTKDataManager.instance().mCacheList.size() > 0) {
            isHaveData = true;
            // The charts are set INVISIBLE, which keeps their space in the layout, while data and
            // indicators are set; delayLoading shows them again.
            mKChartView.setVisibility(View.INVISIBLE);
            if (ChartConfig.instance().getNumberOfSubChartWithoutEmpty() == 1) {
                mViceChartView.setVisibility(View.INVISIBLE);
                mViceChartView2.setVisibility(View.GONE);
            } else if (ChartConfig.instance().getNumberOfSubChartWithoutEmpty() == 2) {
                mViceChartView.setVisibility(View.INVISIBLE);
                mViceChartView2.setVisibility(View.INVISIBLE);
            }
            // With bars present the container stops intercepting moves, which noDataView had
            // turned on.
            main_rl.setIntercept(false);
            chartKViewInterfaceimp
                    .setDataList(GTTKDataManager.instance().mCacheList);   // 主图填充数据Tick(包含指标计算)
            chartKViewInterfaceimp.setMainIndicator(mSuperIndicators);    // 计算主图指标数据
            chartKViewInterfaceimp.setViceIndicator(mSecondIndicators);   // 计算副图指标数据
            chartKViewInterfaceimp.setViceIndicator2(mThirdIndicators);
            chartKViewInterfaceimp
                    .refreshData(mUiCode, zoneType, mPeriodicity.nativeKLineType());

            // Drawing tools are set up again for the new data, and start marks the fill time for
            // onRefreshPrice's redraw timing.
            initChartGraphCalculateTools();
            start=System.currentTimeMillis();
        }
        // Refreshed on every call, so the next jump to the last bar uses the current visible
        // range.
        chartPrefix = mKChartView.calCurrentVisibleMaxMin();

        delayLoading(mMainFormularContent, mSecondFormularContent, mThirdFormularContent);
    }

    private void delayLoading(final GTTFormularContent mMainFormularContent1,
            final GTTFormularContent mSecondFormularContent2,
            final GTTFormularContent mThirdFormularContent3) {
        // On the thread pool it waits 200 ms, then clears isLoading and enables touch before
        // posting the UI steps; any exception, an interrupt included, skips the rest without a
        // message.
        ThreadPool.getInstance().execute(() -> {
            try {
                Thread.sleep(200);
                isLoading = false;
                enableTouch();
                // When detached, the UI steps are skipped, but isLoading and touch were already
                // restored.
                if(getActivity()==null)
                    return;
                postToUIThread(() -> {

                    if (GTTKDataManager.instance().reqKLineNumber == 1) {
                        mArrowView.setVisibility(View.VISIBLE);
                    }
                    // Jump to the last bar only when one was requested and no touch has cancelled
                    // it since.
                    if (isNeedToResetXAxis) {
                        mKChartView.moveLastIndexWithAxisDependencyRight(chartPrefix);
                        mViceChartView.moveLastIndexWithAxisDependencyRight(chartPrefix);
                        mViceChartView2.moveLastIndexWithAxisDependencyRight(chartPrefix);

                    }

                    onProgressVisible(false);
                    mKChartView.setVisibility(View.VISIBLE);
                    if (ChartConfig.instance().getNumberOfSubChartWithoutEmpty() == 1) {
                        mViceChartView.setVisibility(View.VISIBLE);
                    } else if (ChartConfig.instance().getNumberOfSubChartWithoutEmpty() == 2) {
                        mViceChartView.setVisibility(View.VISIBLE);
                        mViceChartView2.setVisibility(View.VISIBLE);
                    }
                    //图形指标公式
                    setIndictors(mMainFormularContent1, mSecondFormularContent2,
                            mThirdFormularContent3);
                    updateIndicatorTitle(
                            GTTKDataManager.instance().mCacheList.size() + 1);
                    // resetParams repositions the arrow and hides it again, after the arrow step
                    // above.
                    resetParams();
                    mKChartView.notifyDataSetChanged();
                    if (chartKViewInterfaceimp != null) {
                        chartKViewInterfaceimp.highlightIfNeeded();
                    }
                    Logger.d("ChartActivity2.log.onProgressVisible.costTime3="
                            + (System.currentTimeMillis() - startTimeCreate)
                            + ",mUiCode=" + mUiCode);
                });
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * 刷新最新报价
     *
     * @param addLineNumber 是更新还是添加。大于零是添加，等于零是更新
     */
    public void onRefreshPrice(int uiCodeID, int addLineNumber) {
        Logger.i("ChartLibraryLogInfo",
                METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",addLineNumber=" + addLineNumber);
        Logger.i("ChartLibraryLogInfo onRefreshPrice",
                !isLoading + "," + (mKChartView != null) + "," + (
                        GTTKDataManager.instance().kLineNumbers > 0) + ","
                        + isHaveData
                        + "mUiCode = "
                        + mUiCode
                        + ", code = "
                        + uiCodeID);
        //如果有KLine数据再添加
        if (!isLoading && (mKChartView != null) && mUiCode == uiCodeID
                && GTTKDataManager.instance().kLineNumbers > 0 && isHaveData) {
            // The bean is filled from the last cached model, with its priceTime turned into text
            // for date.
            KLineBean kLineBean = new KLineBean();
            kLineBean.date = GTTKDataManager.instance().getLastKLineModel().priceTime + "";
            kLineBean.close = (float) GTTKDataManager.instance().getLastKLineModel().lastPrice;
            kLineBean.open = (float) GTTKDataManager.instance().getLastKLineModel().openPrice;
            kLineBean.high = (float) GTTKDataManager.instance().getLastKLineModel().highPrice;
            kLineBean.low = (float) GTTKDataManager.instance().getLastKLineModel().lowPrice;
            kLineBean.range = GTTKDataManager.instance().getLastKLineModel().range;
            kLineBean.changePrice = GTTKDataManager.instance().getLastKLineModel().changePrice;

            // Above zero appends a new bar, zero redraws the last bar, and a negative count skips
            // both and only reaches the redraw below.
            if (addLineNumber > 0) {//表示是添加的新数据
                chartKViewInterfaceimp
                        .setMainIndicator(mSuperIndicators);    // 计算主图指标数据
                chartKViewInterfaceimp
                        .setViceIndicator(mSecondIndicators);   // 计算副图指标数据
                chartKViewInterfaceimp
                        .setViceIndicator2(mThirdIndicators);   // 计算副图2指标数据
                chartKViewInterfaceimp.addNewData(kLineBean);
                updateIndicatorTitle(
                        GTTKDataManager.instance().mCacheList.size() + 1);
            } else if (addLineNumber == 0) {
                chartKViewInterfaceimp
                        .setMainIndicator(mSuperIndicators);    // 计算主图指标数据
                chartKViewInterfaceimp
                        .setViceIndicator(mSecondIndicators);   // 计算副图指标数据
                chartKViewInterfaceimp
                        .setViceIndicator2(mThirdIndicators);   // 计算副图2指标数据
                chartKViewInterfaceimp.refreshNewData(kLineBean);
                updateIndicatorTitle(
                        GTTKDataManager.instance().mCacheList.size() + 1);
            }
        }
        // Example: a fill at start 1000 and an update at end 1050 give 50, not above 100, so the
        // redraw runs after a 50 ms wait on the thread pool; an update at 1300 gives 300 and
        // redraws at once. start only changes at the next fill.
        end=System.currentTimeMillis();
        Logger.e("spenceTimeInterval","timeInterval"+Math.abs(end-start));
        if(Math.abs(end-start)>timeInterval) {
            // When detached, no redraw is scheduled.
            if(getActivity()==null)
                return;
            getActivity().runOnUiThread(() -> {
                mKChartView.notifyDataSetChanged();
                mKChartView.invalidate();
                mViceChartView.notifyDataSetChanged();
                mViceChartView.invalidate();
                mViceChartView2.notifyDataSetChanged();
                mViceChartView2.invalidate();
            });
        }else{
            ThreadPool.getInstance().execute(()->{
                try {
                    Thread.sleep(Math.abs(end-start));
                    if(getActivity()==null)
                        return;
                    getActivity().runOnUiThread(() -> {
                        mKChartView.notifyDataSetChanged();
                        mKChartView.invalidate();
                        mViceChartView.notifyDataSetChanged();
                        mViceChartView.invalidate();
                        mViceChartView2.notifyDataSetChanged();
                        mViceChartView2.invalidate();
                    });
                }catch (Exception ignored){
                    /*忽略异常，什么事都不做*/
                }
            });
        }
    }

    /**
     * K线请求出错界面处理
     *
     * @param failCode
     */
    public void onFailDeal(int failCode) {
        Logger.i("ChartLibraryLogInfo",
                METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",failCode=" + failCode);
        isLoading = false;
        onProgressVisible(false);
        String tip = ConfigUtil.instance().getErrorConfigObject().optString(
                ConfigType.SERVER_ERROR_1012);

        // The code is compared as text: 1058 sets isReqLastest and keeps isHaveData true without a
        // toast; any other code shows the configured server error text and sets isHaveData false,
        // which stops onRefreshPrice.
        if ("1058".equals(failCode + "")) {
            ReqDataUtils.instance().isReqLastest = true;
            isHaveData = true;
        }
        else {
            showToastPopWindow(tip);
            isHaveData = false;
        }
        // Touch is enabled again in both cases.
        enableTouch();
        if (chartKViewInterfaceimp != null) {
            chartKViewInterfaceimp.highlightIfNeeded();
        }
    }

    /**
     * 加载中
     *
     * @param isVisible 是否显示进度条
     */
    public void onProgressVisible(final boolean isVisible) {
        // Always posted to the UI thread; only a ChartActivity host shows progress, and any
        // exception is printed rather than thrown.
        postToUIThread(() -> {
            try {
                Logger.i("ChartLibraryLogInfo.onProgressVisible",
                        METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()
                                + ",isVisible=" + isVisible + ",mUiCode=" + mUiCode);
                if (getActivity() != null) {
                    if (getActivity() instanceof ChartActivity) {
                        ((ChartActivity) getActivity()).onProgressVisible(isVisible);
                    }
                } else {
                    Logger.e("chartk fragment getActivity is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override public void onResume() {
        super.onResume();
        // Observed with the fragment as lifecycle owner; each value updates both the chart drawing
        // and the main title view.
        chartDataHelper.isNeedToHideFormula().observe(this, isNeedToHide -> {
            chartKViewInterfaceimp.setHideMainIndicator(isNeedToHide);
            hideMainIndicatorView(isNeedToHide);
        });

        // Every resume reads the periodicity again, and setPeriodicity reloads the saved paths and
        // sends a request.
        setPeriodicity(mPeriodicity = ChartConfig.instance().getChartPeriodicity());
        updateOpenPriceDataList();
    }

    private void initChartGraphData(boolean isFromOnCreate) {
        try {
            initChartGraphCalculateTools();
            // Paths are read from preferences under getChartGraphKey, so each product and
            // periodicity keeps its own drawings.
            ArrayList mPathList =
                    (ArrayList) PathGeneratorUtils.getObjectFromSharedPreferences(GTConfig.instance()
                            .readChartGraphPreference(), getChartGraphKey());
            if (mPathList != null && mPathList.size() > 0) {
                if (mKChartView != null) {
                    mKChartView.setPathList(mPathList);
                }
                // Fifty or more saved paths on the first load show a toast after 2000 ms.
                if (mPathList.size() >= 50 && isFromOnCreate) {
                    mHandler.postDelayed(
                            () -> showToastPopWindow(getString(R.string.chart_clear_full)), 2000);
                }
            } else {
                // A missing or empty list clears any drawings left on the chart.
                if (mKChartView != null) {
                    mKChartView.clearMappingData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initChartGraphCalculateTools() {
        if (BaseActivity.isForeground(mContext) && !isDestroy) {
            PathCalculateUtils.init(mKChartView, mContext);
        }
    }

    private String getChartGraphKey() {
        // Example: code 123 gives "KLINE_MAPPING_SAVE_KEY:123" followed by the periodicity's
        // name(); mPeriodicity must not be null here.
        return "KLINE_MAPPING_SAVE_KEY:" + String.valueOf(mUiCode)
                + mPeriodicity.name();
    }

    /**
     * 更改当前的周期
     *
     * @param mPeriod
     */
    public void setPeriodicity(Periodicity mPeriod) {
        Logger.i("ChartLibraryLogInfo",
                METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",mPeriod=" + mPeriod);
        this.mPeriodicity = mPeriod;
        // Paths are loaded with false, so no toast here; reqData gets true, so it sends even when
        // not visible, but still stops if hidden.
        initChartGraphData(false);
        reqData(true);
    }

    /**
     * 更新指标的Tilte内容
     *
     * @param curIndex 当前位移偏移量
     */
    public void updateIndicatorTitle(final int curIndex) {
        Logger.i("ChartLibraryLogInfo",
                METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",curOffset=" + curIndex);
        // Kept so onNightMode can rebuild the titles in new colors.
        mCurrOffset = curIndex;
        updateIndicatorTitle(curIndex, true, 0);
        updateIndicatorTitle(curIndex, false, 1);
        updateIndicatorTitle(curIndex, false, 2);
    }

    private void updateIndicatorTitle(final int curOffset, final boolean isMain,
            final int chartIdx) {
        Logger.i("ChartLibraryLogInfo",
                METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",curOffset=" + curOffset + ",isMain=" + isMain);
        // The shared builder is reset on each call; with no K-line data the title is set empty.
        m_spannableTitle.reset();
        if (GTTKDataManager.instance().hasKLineData()) {
            GTTFormularContent formularContent = null;
            GTTIndicatorsModel indicatorsModel = null;
            if (isMain) {
                formularContent = mSuperFormularContent;
                indicatorsModel = mSuperIndicators;
            } else {
                if (chartIdx == 1) {
                    formularContent = mSecondFormularContent;
                    indicatorsModel = mSecondIndicators;
                    Logger.d("updateIndicatorTitle",
                            "mSecondIndicators=" + mSecondIndicators);
                } else {
                    formularContent = mThirdFormularContent;
                    indicatorsModel = mThirdIndicators;
                    Logger.d("updateIndicatorTitle",
                            "mThirdIndicators=" + mThirdIndicators);
                }
            }

            // Parameters 5, 10 and 20 give "(5,10,20)  ". For a main MA only parameters whose
            // lines are shown are added, so hiding 10 gives "(5,20)  ", and none shown gives an
            // empty string. The loop reads mParamNum entries from mParamList.
            if (formularContent != null
                    && !formularContent.mParamList.isEmpty()
                    && formularContent.mParamNum > 0) {
                StringBuilder indicatorsName = new StringBuilder("(");
                for (int i = 0; i < formularContent.mParamNum; i++) {
                    GTTFormularParam parameter = formularContent.mParamList.get(i);
                    if (isMain && indicatorsModel.mName.equals(IndicatorUtil.IND_MA)) {
                        if (GTConfig.instance()
                                .isShowSpecificIndicatorLine(IndicatorUtil.IND_MA,
                                        parameter.mName)) {
                            if (indicatorsName.length() > 1) {
                                indicatorsName.append(",").append(
                                        DoubleConverter.toZeroOr2Decimal(parameter.mDefaultVal));
                            } else {
                                indicatorsName.append(
                                        DoubleConverter.toZeroOr2Decimal(parameter.mDefaultVal));
                            }
                        }
                    } else {
                        if (i != formularContent.mParamNum - 1) {
                            indicatorsName.append(
                                    DoubleConverter.toZeroOr2Decimal(parameter.mDefaultVal))
                                    .append(",");
                        } else {
                            indicatorsName.append(
                                    DoubleConverter.toZeroOr2Decimal(parameter.mDefaultVal));
                        }
                    }
                }
                if (indicatorsName.length() == 1) {
                    indicatorsName = new StringBuilder();
                } else {
                    indicatorsName.append(")  ");
                }

                // Night titles use a fixed color value, day titles the theme color, and only the
                // two chart activities can turn night on.
                boolean isNight = false;
                if (getActivity() instanceof ChartActivity) {
                    isNight = ((ChartActivity) getActivity()).isNight();
                }else if (getActivity() instanceof ChartMappingActivity) {
                    isNight = ((ChartMappingActivity) getActivity()).isNight();
                }
                if (isNight) {
                    m_spannableTitle.setForegroundColorSpanString(indicatorsName.toString(),
                            -6707533);
                } else {
                    m_spannableTitle.setForegroundColorSpanString(indicatorsName.toString(),
                            ColorThemeUtil.instance().color_b);
                }
            }

            // Adds one "NAME:value" entry per line, in each line's own color.
            if (indicatorsModel != null
                    && indicatorsModel.mLineList.size()
                    > 0) {//如果这个指标存在，那么这个数组就存在
                ArrayList<GTTLineModel> rList = indicatorsModel.mLineList;
                int j = 0;
                for (GTTLineModel line : rList) {
                    String indicatorName="";
                    if (j < (rList.size())) {
                        // Off the main chart, or for a main indicator other than MA, every line is
                        // shown; for a main MA only lines whose parameter is enabled in GTConfig.
                        if (!isMain || !indicatorsModel.mName.equals(
                                IndicatorUtil.IND_MA)
                                || GTConfig.instance().isShowSpecificIndicatorLine(
                                IndicatorUtil.IND_MA, IndicatorUtil
                                        .getParamNameByLineName(rList.get(j).mName))) {
                            // A single line named "L0" is labelled with the indicator's name
                            // instead.
                            if ((rList.get(j).mName).equals("L0") && rList.size() == 1) {
                                indicatorName = indicatorsModel.mName.toUpperCase() + ":";
                            }else{
                                indicatorName = rList.get(j).mName.toUpperCase() + ":";
                            }

                            List<Double> list = line.mLineData.mLines;
                            if (list != null && list.size() > 0) {
                                // 指标数据可能比K线少，按差值对齐偏移量
                                int valueIndex = curOffset - (GTTKDataManager.instance().mCacheList.size() - list.size());
                                //不能超过最后一个下标
                                if (valueIndex > list.size() - 1) {
                                    valueIndex = list.size() - 1;
                                }
                                // Example: 100 cached bars, 90 values and offset 101 give 101 - 10
                                // = 91, clamped to 89; offset 5 gives -5, which shows 0.
                                double value = valueIndex < 0 ? 0 : list.get(valueIndex);
                                // Values of 100000000 or more in size are shown as 0.
                                if (value >= 100000000 || value <= -100000000) {
                                    value = 0;
                                }
                                // Formatted with mPrecision, or with decimalNum when no precision
                                // has been set.
                                indicatorName += (mPrecision != null ? mPrecision
                                        : new ProductPrecision(0, decimalNum)).format(value);
                            }
                            indicatorName += "  ";
                        }
                    }
                    m_spannableTitle.setForegroundColorSpanString(indicatorName, line.mColor);
                    j++;
                }
            }
        }
        // The text is set on the UI thread; when detached, the title views keep their old text.
        if(getActivity()==null)
            return;
        getActivity().runOnUiThread(() -> {
            if (isMain) {
                mMainTitleView.setText(m_spannableTitle.getBuilder());
            } else {
                if (chartIdx == 1) {
                    mSecondTitleView.setText(m_spannableTitle.getBuilder());
                } else {
                    mThirdTitleView.setText(m_spannableTitle.getBuilder());
                }
            }
        });
    }

    private void hideMainIndicatorView(boolean hideFormula) {
        int visibility = View.VISIBLE;
        if (hideFormula) {
            visibility = View.GONE;
        }
        mMainTitleView.setVisibility(visibility);
    }

    /**
     * 隐藏公式
     */
    public void hideMainIndicator(boolean isHideFormula) {
        hideMainIndicatorView(isHideFormula);

        chartKViewInterfaceimp.setHideMainIndicator(isHideFormula);
        // The interface's hide setting is updated before refreshForToggleMainIndicator runs.
        chartKViewInterfaceimp.refreshForToggleMainIndicator();
    }

    /**
     * 点击右下角返回到最新的K线
     *
     * @param view
     */
    void toRightKline(View view) {
        Logger.i("ChartLibraryLogInfo",
                METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Clears the highlights, recomputes chartPrefix after a zoom, then scrolls all three
        // charts to the last bar.
        if (mKChartView != null && mViceChartView!=null  && mViceChartView2 != null) {
            cleanHighLight();
            if(isZoom){
                chartPrefix = mKChartView.calCurrentVisibleMaxMin();
            }
            mKChartView.moveLastIndexWithAxisDependencyRight(chartPrefix);
            mKChartView.invalidate();
            mViceChartView.moveLastIndexWithAxisDependencyRight(chartPrefix);
            mViceChartView.invalidate();
            mViceChartView2.moveLastIndexWithAxisDependencyRight(chartPrefix);
            mViceChartView2.invalidate();
        }
    }

    /**
     * 是否显示现价线
     *
     * @param nowPrice
     */
    public void resetNowPrice(boolean nowPrice) {
        Logger.i("ChartLibraryLogInfo",
                METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",select=" + nowPrice);
        mKChartView.showNowPrice(nowPrice);
        mKChartView.invalidate();
    }

    /**
     * 是否显示持仓价格线
     *
     * @param openPrice
     */
    public void resetOpenPrice(boolean openPrice) {
        Logger.i("ChartLibraryLogInfo",
                METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",select=" + openPrice);
        mKChartView.showOpenPrice(openPrice);
        // The position list is refreshed only when the line is switched on.
        if (openPrice) {
            updateOpenPriceDataList();
        }
        mKChartView.invalidate();
    }

    /**
     * 更新持仓价格线数据
     */
    public void updateOpenPriceDataList() {
        if (mKChartView != null) {
            // Position lines for this product, with the buy and sell labels read from resources.
            mKChartView.setOpenPriceDataList(
                    DataManager.instance().getPositionByCodeId(mUiCode),
                    AppMain.getAppString(R.string.order_open_mapping_buy),
                    AppMain.getAppString(R.string.order_open_mapping_sale));
        }
    }

    public void setStype() {
        Logger.i("ChartLibraryLogInfo",
                METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        chartKViewInterfaceimp.setPaintStype();
    }

    /**
     * 显示的最值
     *
     * @param maxmin
     */
    public void resetMaxMinPrice(boolean maxmin) {
        Logger.i("ChartLibraryLogInfo",
                METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",select=" + maxmin);
        mKChartView.showMaxMin(maxmin);
        mKChartView.invalidate();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        Logger.i("ChartLibraryLogInfo",
                METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",hidden=" + hidden);
        super.onHiddenChanged(hidden);
        // Highlights are cleared on every hide or show.
        cleanHighLight();
        // Being shown again reloads periodicity, paths and data.
        if (!hidden) {
            setPeriodicity(ChartConfig.instance().getChartPeriodicity());
        }
    }

    /**
     * 设置小数位数
     *
     * @param num
     */
    public void setProductDecimalNum(int num) {
        Logger.i("ChartLibraryLogInfo",
                METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",num=" + num);
        // Only a changed count rebuilds precision, redraws and rebuilds titles, and only after the
        // view interface exists.
        if (num != decimalNum) {
            if (chartKViewInterfaceimp != null) {
                mPrecision = new ProductPrecision(0, num);
                chartKViewInterfaceimp.setProductPrecision(mPrecision);
                decimalNum = num;

                chartKViewInterfaceimp.refreshDecimalNum(decimalNum);

                cleanHighLight();

                updateIndicatorTitle(
                        GTTKDataManager.instance().mCacheList.size() + 1);
            }
        }
    }

    /**
     * 取消三个K线图的选中值
     */
    private void cleanHighLight() {
        Logger.i("ChartLibraryLogInfo",
                METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        mKChartView.highlightValue(null);
        mViceChartView.highlightValue(null);
        mViceChartView2.highlightValue(null);
    }

    /**
     * 无数据时清空标题并显示无数据视图
     */
    public void noDate(int failCode) {
        mMainTitleView.setText("");
        mSecondTitleView.setText("");
        mThirdTitleView.setText("");
        // Titles are cleared and the arrow hidden before onFailDeal, which may show the error
        // toast.
        mArrowView.setVisibility(View.INVISIBLE);
        onFailDeal(failCode);
        noDataView();
    }

    public void disableTouch() {
        mKChartView.setTouchEnabled(false);
        mViceChartView.setTouchEnabled(false);
        mViceChartView2.setTouchEnabled(false);
    }

    public void enableTouch() {
        mKChartView.setTouchEnabled(true);
        mViceChartView.setTouchEnabled(true);
        mViceChartView2.setTouchEnabled(true);
    }

    public void noDataView() {
        main_rl.setIntercept(true);//只拦截滑动事件
        mKChartView.noDataView();
        mViceChartView.noDataView();
        mViceChartView2.noDataView();

        // Loading ends and touch comes back, so the user can still interact with the empty charts.
        isLoading = false;

        enableTouch();
    }

    public void onNightMode(boolean isNight) {
        if (isNight) {
            main_rl.setBackgroundColor(requireContext().getColor(R.color.color_night_bg));
        } else {
            main_rl.setBackgroundColor(requireContext().getColor(R.color.color_f));
        }

        // 切换模式后按新颜色刷新指标标题
        if (mCurrOffset > 0) {
            // mCurrOffset starts at -1, so no title is rebuilt before the first title update.
            updateIndicatorTitle(mCurrOffset);
        }
        onChartNight(mKChartView, isNight);
        onChartNight(mViceChartView, isNight);
        onChartNight(mViceChartView2, isNight);
    }

    private void onChartNight(MyCombinedChart chartView, boolean isNight) {
        YAxis yLeftAxis;
        YAxis yRightAxis;
        XAxis xAxis;

        yLeftAxis = chartView.getAxisLeft();
        yRightAxis = chartView.getAxisRight();
        xAxis = chartView.getXAxis();
        if (isNight) {
            if (null != yRightAxis) {
                yRightAxis.setGridColor(requireContext().getColor(R.color.color_night_line));
                // The right axis text uses the same gray in both modes; only the grid and border
                // colors change.
                yRightAxis.setTextColor(Color.parseColor("#999999"));
            }
            if (null != yLeftAxis) {
                yLeftAxis.setGridColor(requireContext().getColor(R.color.color_night_line));
            }
            if (null != xAxis) {
                xAxis.setGridColor(requireContext().getColor(R.color.color_night_line));
            }
            chartView.setBorderColor(requireContext().getColor(R.color.color_night_line));
        } else {
            if (null != yRightAxis) {
                yRightAxis.setGridColor(requireContext().getColor(R.color.color_line));
                yRightAxis.setTextColor(Color.parseColor("#999999"));
            }
            if (null != yLeftAxis) {
                yLeftAxis.setGridColor(requireContext().getColor(R.color.color_line));
            }
            if (null != xAxis) {
                xAxis.setGridColor(requireContext().getColor(R.color.color_line));
            }
            // The day border color comes from ChartThemeUtil, not from resources.
            chartView.setBorderColor(ChartThemeUtil.instance().color_line);
        }
        // postInvalidate schedules a redraw and can be called from any thread.
        chartView.postInvalidate();
    }

    /**
     * 修改展示的品名
     */
    public void changeProduct(int uiCode, int zoneType) {
        mUiCode = uiCode;
        this.zoneType = zoneType;
        // Clearing isLoading lets the request in initViewData go out even if a load for the old
        // product was still running.
        isLoading = false;
        mTickModel = DataManager.instance().getTickModel(uiCode);
        initViewData();
    }

    /**
     * 是否有选中的高亮值
     * @return
     */
    public boolean isMakerShowing(){
        try {
            // Any exception counts as no highlight.
            return mKChartView.valuesToHighlight() || mViceChartView.valuesToHighlight()
                    || mViceChartView2.valuesToHighlight();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * 清除K线的数据信息
     */
    public void clearKData() {
        // The shared cache is cleared along with this fragment's indicator models.
        GTTKDataManager.instance().clearKData();
        clearIndictor();
    }
    /**
     * 清除指标的数据
     */
    public void clearIndictor(){
        // 计算主图指标数据
        mSuperIndicators = new GTTIndicatorsModel();
        // 计算副图指标数据
        mSecondIndicators = new GTTIndicatorsModel();
        // 计算副图2指标数据
        mThirdIndicators = new GTTIndicatorsModel();
    }

    /**
     * view 销毁时修复图表库的内存泄漏
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        // ChartLibraryMemoryLeakFixer.fix runs after the view is destroyed.
        ChartLibraryMemoryLeakFixer.fix();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Stops later setup of the drawing tools.
        isDestroy = true;
    }

    public void setIsDestroy() {
        this.isDestroy = true;
    }

    public void setNeedToResetXAxis(boolean isNeedToResetXAxis) {
        // A touch on the main chart sets it back to false.
        this.isNeedToResetXAxis = isNeedToResetXAxis;
    }
}
