/*
 * Shows a product's intraday time-share line chart inside ChartMappingActivity, where the user can
 * draw lines and shapes and drag pending-order price, stop-loss and take-profit lines.
 * initViewData builds a ChartTimeViewImp over the shared mTimeDataList, then either draws cached
 * data or asks AppTerminal for it. RxBus events bring back the time-data reply and live price
 * pushes, and these feed onRefreshData and onRefreshPrice. initChartPrice turns the product's high
 * and low prices, or the widened extend bounds held by the base class, into the chart's Y range.
 * It is rerun after every data, order or extend change. Drawing settings from ChartActionFragment
 * are kept in fields and applied when the chart reports the user's initial points.
 */
package gw.com.android.ui.chart;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.listener.CustomBarLineChartTouchListener;
import com.velvino.chart.listener.OnChartOrderParamsChangedListener;
import com.velvino.chart.listener.OnMappingDataSelectedListener;
import com.velvino.chart.listener.OnMappingInitPointDataListener;
import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.output.customer.MyXAxis;
import com.velvino.chart.output.customer.MyYAxis;
import com.velvino.chart.output.customer.editable.DrawType;
import com.velvino.chart.output.customer.editable.LineSegmentType;
import com.velvino.chart.output.customer.editable.PathCalculateUtils;
import com.velvino.chart.output.customer.editable.PathGeneratorBase;
import com.velvino.chart.output.customer.editable.PathGeneratorUtils;
import com.velvino.chart.output.customer.editable.PathMarketOrderGenerator;
import com.velvino.chart.output.customer.editable.PathPendingOrderGenerator;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTNotifyModel;
import com.velvino.chart.output.utils.GTTTimeDataModel;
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
import gw.com.android.ui.chart.manager.ChartTimeViewImp;
import gw.com.android.ui.chart.manager.ChartTimeViewInterface;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.ServerConnnectUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.ProductPrecision;

public class ChartMappingTimeFragment extends ChartMappingBaseChartFragment {

    private static  String TAG = ChartMappingTimeFragment.class.getSimpleName();
    /**
     * Prefix for the log lines below, which append the method name found at index 2 of the current
     * thread's stack trace.
     */
    private static  String METHOD = "class=" + TAG + " method=";
    /**
     * Digit count currently applied to the view. It is set from "Digits_" in initViewData, and
     * setProductDecimalNum compares against it to skip repeated calls with the same precision.
     */
    private int decimalNum = 0;

    /**
     * True from the moment reqData sends a request until onRefreshData, onFailDeal or noDataView
     * runs. While true, reqData and onRefreshPrice return early. changeProduct and changeMode
     * force it back to false.
     */
    public boolean isLoading = false;
    /**
     * Read only when ChartTimeViewImp is constructed in initViewData, which is why changeMode
     * rebuilds the view after flipping it.
     */
    private boolean isFullDayMode = false;//默认半天模式
    /**
     * The same list instance is handed to ChartTimeViewImp and filled by
     * GTTKDataManager.addTimeList and ReqDataUtils.updateLastTimeLine. This class only clears it
     * in place, so every holder keeps seeing the same data.
     */
    public ArrayList<GTTTimeDataModel> mTimeDataList = new ArrayList<>();
    //行情实时数据
    private DataItemDetail mProItem, mSymbolModel = new DataItemDetail();

    //切换商品应答
    private boolean isResponseByChangeProduct;

    /**
     * Null until the first initViewData and replaced on every later call; onRefreshData,
     * onRefreshPrice and setProductDecimalNum guard against null. initChartPrice casts it to
     * ChartTimeViewImp to read the bounds the view computed.
     */
    ChartTimeViewInterface mChartTimeView;

    /**
     * Zone id sent with each time-data request. It comes from the arguments (default 14) and is
     * replaced by changeProduct.
     */
    private int zoneType;
    /**
     * The colour, the thickness config and the dotted flag below form the style for new drawings.
     * The chartColor, chartThick and chartDotted callbacks update them, and onMappingInitPointData
     * and chartText read them.
     */
    private int mChartSettingColor;
    private boolean isChartSettingDotted;
    private ChartSettingConfig mChartSettingConfigThick;
    private ChartSettingConfig mChartConfigFirst;
    /**
     * Only this second config picks which shape onMappingInitPointData creates; null means nothing
     * is added.
     */
    private ChartSettingConfig mChartConfigSecond;
    /**
     * Trade direction passed to getTradeParamModel in updateSymbolModel; starts at 1.
     */
    public int mTradeDir = 1;
    /**
     * Set by setIsDestroy; once true, initChartGraphCalculateTools returns without binding the
     * calculation utility.
     */
    private boolean isDestroy;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The product code (default 0) and zone (default 14) are read as soon as the bundle is
        // attached, so both are ready before the view is built.
        mUiCode = getArguments().getInt("uiCode", 0);
        zoneType = getArguments().getInt("zoneType", 14);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_time_mapping;
    }

    /**
     * Filled by ButterKnife.bind in initLayoutView; the other bound views below form the full-day
     * or half-day switch on the right.
     */
    @BindView(R.id.line_chart_time_chart)
    MyLineChart mMyLineChart;

    @BindView(R.id.iv_chart_scan)
    ImageView mIvChartScan;

    @BindView(R.id.tv_scan)
    TextView mTvScan;

    @BindView(R.id.rl_time_chart_right)
    View mRlScan;

    @Override
    protected void initLayoutView() {
        // Binding must come first because every following line uses mMyLineChart.
        ButterKnife.bind(this, mRootView);
        // Hands the chart to the base-class field so inherited helpers work on this chart.
        mBarLineChartMappingBase = mMyLineChart;

        mMyLineChart.setCanShowPathGraph(true);
        mMyLineChart.setCanTouchPathGraph(true);
        // The open-price display starts from the stored "keepCurrentKlineOpenShow" setting, false
        // when unset.
        mMyLineChart.showOpenPrice(GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow", false));
        // Long-press highlighting starts enabled. onMappingDataDownSelected later switches it with
        // the press state of a drawing.
        doEnableHighlightLongClick(true);
        mMyLineChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // doEnableHighlightClick can only toggle single-tap highlighting through this listener
        // type, so swapping in another listener silently disables that toggle.
        mMyLineChart.setChartTouchListener(new CustomBarLineChartTouchListener(mMyLineChart, mMyLineChart.getViewPortHandler().getMatrixTouch()));

        //chart绑定手势监听
        mMyLineChart.setOnChartGestureListener(new OnChartGestureListener() {

            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                // A long press moves the highlight to the entry under the finger.
                performHighlightDrag(me);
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
                // Pinch scaling is forwarded to the chart's own handler, which is where the
                // scaling gesture is processed.
                mMyLineChart.onChartScale(me, scaleX, scaleY);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        mMyLineChart.setOnMappingDataSelectedListener(new OnMappingDataSelectedListener() {
            @Override
            public void onMappingDataSelected(PathGeneratorBase pathGeneratorBase) {
                // Selection events reach the host only when it is a ChartMappingActivity; under
                // any other host they are dropped.
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onMappingDataSelected(pathGeneratorBase);
                }
            }

            @Override
            public void onPathOrderLineSelected(List<PathGeneratorBase> selectedOrderLinePath, Point lastMovePoint) {
                // A null or empty selection is not forwarded.
                if (mContext instanceof ChartMappingActivity && selectedOrderLinePath != null && selectedOrderLinePath.size() > 0) {
                    ((ChartMappingActivity) mContext).onPathOrderLineSelected(selectedOrderLinePath, lastMovePoint);
                }
            }

            @Override
            public void onMappingDataDownSelected(PathGeneratorBase pathGeneratorBase, boolean select) {
                // Long-press highlighting is on when select is true and off otherwise.
                doEnableHighlightLongClick(select);
            }
        });

        mMyLineChart.setOnChartOrderParamsChangedListener(new OnChartOrderParamsChangedListener() {
            @Override
            public void onPendingOrderParamsChanged(float pendingPrice, float lossPrice, float profitPrice, boolean needResetLossAndProfit, boolean orderPriceMove, int newTradeDirection, float moveY, PathPendingOrderGenerator pathPendingOrderGenerator) {
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onPendingOrderParamsChanged(pendingPrice, lossPrice, profitPrice, needResetLossAndProfit, orderPriceMove);
                }
                // Widens the extend range so the moved lines stay in view, padded by
                // extendPriceUnit. For example, min 1.05, loss 1.03, profit 1.20 and unit 0.01
                // give a min of 1.02 and a max of at least 1.21.
                minExtendPrice = Math.min(minExtendPrice, Math.min(lossPrice, profitPrice) - extendPriceUnit);
                maxExtendPrice = Math.max(maxExtendPrice, Math.max(lossPrice, profitPrice) + extendPriceUnit);
                // Recomputes the Y range from the widened bounds.
                initChartPrice();
            }

            @Override
            public void onPendingOrderParamsReset(float pendingPrice, float lossPrice, float profitPrice, boolean needResetLossAndProfit, boolean orderPriceMove, int newTradeDirection, PathPendingOrderGenerator pathPendingOrderGenerator) {
                // A reset reports through the same activity method as a change, but leaves the
                // extend bounds untouched.
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onPendingOrderParamsChanged(pendingPrice, lossPrice, profitPrice, needResetLossAndProfit, orderPriceMove);
                }
            }

            @Override
            public void onPendingOrderLossParamsChanged(float lossPrice, int newTradeDirection, float moveY, PathPendingOrderGenerator pathPendingOrderGenerator) {
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onPendingOrderLossParamsChanged(lossPrice);
                }
                // Range handling for the moved loss line is left to the base-class helper.
                doLossParamsChanged(lossPrice, newTradeDirection, moveY, pathPendingOrderGenerator);
            }

            @Override
            public void onPendingOrderLossParamsReset(float lossPrice, int newTradeDirection, PathPendingOrderGenerator pathPendingOrderGenerator) {
                // For direction 1 a loss reset restores the minimum bound to its original value;
                // any other direction restores the maximum.
                if (newTradeDirection == 1) {
                    minExtendPrice = originalMinExtendPrice;
                } else {
                    maxExtendPrice = originalMaxExtendPrice;
                }
                // Recomputes the range after restoring one bound, then reports the loss price to
                // the activity.
                initChartPrice();
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onPendingOrderLossParamsChanged(lossPrice);
                }
            }

            @Override
            public void onPendingOrderProfitParamsChanged(float profitPrice, int newTradeDirection, float moveY, PathPendingOrderGenerator pathPendingOrderGenerator) {
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onPendingOrderProfitParamsChanged(profitPrice);
                }
                doProfitParamsChanged(profitPrice, newTradeDirection, moveY, pathPendingOrderGenerator);
            }

            @Override
            public void onPendingOrderProfitParamsReset(float profitPrice, int newTradeDirection, PathPendingOrderGenerator pathPendingOrderGenerator) {
                // The profit reset mirrors the loss reset: direction 2 restores the minimum and
                // any other direction restores the maximum.
                if (newTradeDirection == 2) {
                    minExtendPrice = originalMinExtendPrice;
                } else {
                    maxExtendPrice = originalMaxExtendPrice;
                }
                initChartPrice();
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onPendingOrderProfitParamsChanged(profitPrice);
                }
            }

            @Override
            public void onMarketOrderLossParamsChanged(float lossPrice, int newTradeDirection, float moveY, PathMarketOrderGenerator pathMarketOrderGenerator) {

            }

            @Override
            public void onMarketOrderLossParamsReset(float lossPrice, int newTradeDirection, PathMarketOrderGenerator pathMarketOrderGenerator) {

            }

            @Override
            public void onMarketOrderProfitParamsChanged(float profitPrice, int newTradeDirection, float moveY, PathMarketOrderGenerator pathMarketOrderGenerator) {

            }

            @Override
            public void onMarketOrderProfitParamsReset(float profitPrice, int newTradeDirection, PathMarketOrderGenerator pathMarketOrderGenerator) {

            }

            @Override
            public void onOrderViewTouch(boolean canTouch) {
                // Tells the host activity whether the order view is currently being touched.
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onOrderViewTouch(canTouch);
                }
            }

            @Override
            public void onOrderVolumeEdit(double currentVolume, int newTradeDirection, PathPendingOrderGenerator pathPendingOrderGenerator) {
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onOrderVolumeEdit(currentVolume, newTradeDirection, pathPendingOrderGenerator);
                }
            }

            @Override
            public void onOrderCloseOrder(PathPendingOrderGenerator pathPendingOrderGenerator) {
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onOrderCloseOrder(pathPendingOrderGenerator);
                }
            }
        });

        // Runs once the user has placed the initial points of a drawing.
        mMyLineChart.setOnMappingInitPointDataListener(new OnMappingInitPointDataListener() {
            @Override
            public void onMappingInitPointData(Point startPoint, Point endPoint) {
                // The activity is told before any shape is added, even when no tool is selected.
                if (mContext instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mContext).onMappingDataInitFinished();
                }
                // Without a chosen tool the points are reported but nothing is drawn.
                if (mChartConfigSecond == null) {
                    return;
                }
                // Each case builds a generator with the current colour, the width from
                // getLineWidth and the dash flag. Horizontal and vertical lines use only
                // startPoint. LINE_STRAIGHT passes SEGMENT and LINE_TREND passes STRAIGHT. A
                // config value with no case adds nothing.
                switch (mChartConfigSecond) {
                    case LINE_HORIZONTAL:
                        mMyLineChart.addPathGeneratorBase(PathGeneratorUtils.getPathHorizontalLineGenerator(startPoint, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                        break;
                    case LINE_VERTICAL:
                        mMyLineChart.addPathGeneratorBase(PathGeneratorUtils.getPathVerticalLineGenerator(startPoint, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                        break;
                    case LINE_STRAIGHT:
                        mMyLineChart.addPathGeneratorBase(PathGeneratorUtils.getPathLineGenerator(startPoint, endPoint, LineSegmentType.SEGMENT, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                        break;
                    case LINE_TREND:
                        mMyLineChart.addPathGeneratorBase(PathGeneratorUtils.getPathLineGenerator(startPoint, endPoint, LineSegmentType.STRAIGHT, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                        break;
                    case LINE_PARALLEL:
                        mMyLineChart.addPathGeneratorBase(PathGeneratorUtils.getPathParallelGenerator(startPoint, endPoint, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                        break;
                    case LINE_FIBONACCI_EXPAND:
                        mMyLineChart.addPathGeneratorBase(PathGeneratorUtils.getPathFibonacciExpandGenerator(startPoint, endPoint, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                        break;
                    case LINE_FIBONACCI:
                        mMyLineChart.addPathGeneratorBase(PathGeneratorUtils.getPathFibonacciGenerator(startPoint, endPoint, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                        break;
                    case SHAPE_CIRCULAR:
                        mMyLineChart.addPathGeneratorBase(PathGeneratorUtils.getPathOvalGenerator(startPoint, endPoint, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                        break;
                    case SHAPE_RECTANGLE:
                        mMyLineChart.addPathGeneratorBase(PathGeneratorUtils.getPathRectangleGenerator(startPoint, endPoint, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                        break;
                    case SHAPE_ARROW:
                        mMyLineChart.addPathGeneratorBase(PathGeneratorUtils.getPathArrowGenerator(startPoint, endPoint, mChartSettingColor, getLineWidth(mChartSettingConfigThick), isDashLine()));
                        break;
                }
            }
        });

        // When the base class asks for it, the chart starts in mapping mode, waiting for initial
        // points and accepting touches on drawings.
        if (needSetViewInit) {
            setCanTouchPathGraph(true);
            mMyLineChart.setInitPointData(true);
            mMyLineChart.setDrawType(DrawType.MAPPING);
        }
    }

    @Override
    public void refreshChartMinMaxPrice() {
        // Rebuilds the Y range from the current product prices and extend bounds.
        initChartPrice();
    }

    @OnClick(R.id.rl_time_chart_right)
    public void onClick(View view) {
        // Only the right-hand mode switch is wired here; it toggles full-day and half-day display.
        switch (view.getId()) {
            case R.id.rl_time_chart_right:
                changeMode();
                break;
        }
    }

    /**
     * Callbacks used by ChartActionFragment, handed out through getChartChangInterface.
     */
    private ChartActionFragment.ChartChangeInterface mChartChangeInterface = new ChartActionFragment.ChartChangeInterface() {

        @Override
        public void minuteChartChanged(Periodicity period) {
            if (mMyLineChart != null) {
                // A period change drops the order lines and reloads the saved drawings without the
                // full-list toast.
                mMyLineChart.clearOrderData();
                initChartGraphData(false);
            }
        }

        @Override
        public void clickActions() {
        }

        @Override
        public void openXYLine(boolean isOpen) {
            // Switches whether a single tap highlights an entry.
            doEnableHighlightClick(isOpen);
        }

        @Override
        public void chartText(String inputMsg) {
            if (mMyLineChart != null) {
                // Text drawings use the current colour and width but take no dash flag.
                mMyLineChart.addPathGeneratorBase(PathGeneratorUtils.getPathTextGenerator(inputMsg, mChartSettingColor, getLineWidth(mChartSettingConfigThick)));
            }
        }

        @Override
        public void chartColor(int color) {
            // The colour is applied to the existing selection and stored for later shapes; the
            // field changes even when the chart is null.
            if (mMyLineChart != null) {
                mMyLineChart.changeColor(color);
            }
            mChartSettingColor = color;
        }

        @Override
        public void chartActions(ChartSettingConfig config, ChartSettingConfig configSecond) {
            // Tap highlighting is turned off before the drawing tool is set up.
            doEnableHighlightClick(false);
            doChartAction(config, configSecond);
        }

        @Override
        public void chartThick(ChartSettingConfig config) {
            if (mMyLineChart != null) {
                // The width comes from getLineWidth; the config is stored so later shapes use it
                // too.
                mMyLineChart.changeThick(getLineWidth(config));
            }
            mChartSettingConfigThick = config;
        }

        @Override
        public void chartDotted(boolean isDotted) {
            if (mMyLineChart != null) {
                // The flag is stored as well, and isDashLine returns it for new shapes.
                mMyLineChart.changeDotted(isDotted);
            }
            isChartSettingDotted = isDotted;
        }

        @Override
        public void changeDone(boolean isSave) {
            // Editing ends in either case, so drawings stop reacting to touch.
            setCanTouchPathGraph(false);
            if (isSave) {
                if (mMyLineChart != null) {
                    // Saving keeps the current temporary list as the new baseline.
                    mMyLineChart.initTempPathList();
                }
                doSaveMappingData();
            } else {
                if (mMyLineChart != null) {
                    // Discarding reloads the last stored list under the same key used by
                    // initChartGraphData and resets the temporary list to it; the list is null
                    // when nothing was stored.
                    ArrayList<PathGeneratorBase> pathGeneratorBaseList = (ArrayList<PathGeneratorBase>) PathGeneratorUtils.getObjectFromSharedPreferences(GTConfig.instance().readChartGraphPreference(), getChartGraphKey());
                    mMyLineChart.resetTempPathList(pathGeneratorBaseList);
                }
                doClearMappingData();
            }
        }

        @Override
        public void revoke(boolean isRevoke) {
            // The chart receives the flag as given; both branches make the same call.
            if (isRevoke) {
                if (mMyLineChart != null) {
                    mMyLineChart.revokePath(isRevoke);
                }
            } else {
                if (mMyLineChart != null) {
                    mMyLineChart.revokePath(isRevoke);
                }
            }
        }
    };


    private void doClearMappingData() {

    }

    private void doSaveMappingData() {

    }

    /**
     * 实时长按滑动显示
     */
    private void performHighlightDrag(MotionEvent e) {
        // The result is null when no entry lies under the point. Passing true as the second
        // argument to highlightValue also notifies the chart's selection listener.
        Highlight h = mMyLineChart.getHighlightByTouchPoint(e.getX(), e.getY());
        if (null != h) {
            mMyLineChart.highlightValue(h, true);
        }
    }

    @Override
    protected void initViewData() {

        // A fresh view is built on every call with the current mode and the Once tag, which is
        // what lets changeMode and changeProduct take effect.
        mChartTimeView = new ChartTimeViewImp(mMyLineChart, getActivity(), "refresh_fullscreen_timechart_to_fit_position", isFullDayMode);
        // The shared list is attached before any refresh can read it.
        mChartTimeView.setTimeDataList(mTimeDataList);
        // The model is null when no quote exists yet for this code; precision setup is then
        // skipped and initChartPrice returns at once.
        mProItem = DataManager.instance().getTickModel(mUiCode);
        updateSymbolModel();
        if (mProItem != null) {
            // The product's "Digits_" sets both the view precision and decimalNum, so
            // setProductDecimalNum later skips the same value.
            mChartTimeView.setProductPrecision(new ProductPrecision(0, mProItem.getInt("Digits_")));
            decimalNum = mProItem.getInt("Digits_");
            initChartPrice();
        }

        //有缓存直接刷新
        if (GTTKDataManager.instance().hasTimeData(mTimeDataList)) {
            // Cached data is drawn at once, using the start time kept in GTTKDataManager.
            setStartTime(GTTKDataManager.instance().uiStartTime);
            onRefreshData(mUiCode);
        } else {
            if (isResponseByChangeProduct) {
                // Clearing the change-product flag here lets a later onHiddenChanged request data
                // again; on the cached path it stays set.
                isResponseByChangeProduct = false;
            }
            reqData();
        }

        // Night mode is read from either chart activity; under any other host the layout colours
        // stay as they are.
        FragmentActivity activity = getActivity();
        if (activity instanceof ChartActivity) {
            onNightMode(((ChartActivity) activity).isNight());
        } else if (activity instanceof ChartMappingActivity) {
            onNightMode(((ChartMappingActivity) activity).isNight());
        }

        // The first load may show the toast for a full drawing list.
        initChartGraphData(true);
    }

    private void initChartGraphData(final boolean showToast) {
        try {
            // The calculation utility is bound before the saved paths are handed to the chart.
            initChartGraphCalculateTools();
            // Drawings are stored per product under getChartGraphKey; for example, product 12 uses
            // "TIME_LINE_MAPPING_SAVE_KEY:12".
            ArrayList<PathGeneratorBase> pathGeneratorBaseList = (ArrayList<PathGeneratorBase>) PathGeneratorUtils.getObjectFromSharedPreferences(GTConfig.instance().readChartGraphPreference(), getChartGraphKey());

            if (pathGeneratorBaseList == null) {
                //保持开盘价显示
                pathGeneratorBaseList = new ArrayList<>();
            }
            // Open-price entries are appended even when nothing was stored, so the list may still
            // become non-empty.
            addOpenPriceDataList(pathGeneratorBaseList);
            if (pathGeneratorBaseList != null && pathGeneratorBaseList.size() > 0) {
                if (mMyLineChart != null) {
                    mMyLineChart.setPathList(pathGeneratorBaseList);
                }

                // At 50 or more drawings, and only when showToast is set, a notice is shown 2000
                // ms later through the base-class handler.
                if (pathGeneratorBaseList.size() >= 50 && showToast) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showToastPopWindow(getString(R.string.chart_clear_full));
                        }
                    }, 2000);
                }
            } else {
                if (mMyLineChart != null) {
                    // With no entries at all, earlier drawings are removed from the chart.
                    mMyLineChart.clearMappingData();
                }
            }
        } catch (Exception mE) {
            // Any failure, including a bad cast of the stored object, is printed and the chart
            // keeps what it had.
            mE.printStackTrace();
        }
    }

    private void initChartGraphCalculateTools() {
        // After setIsDestroy the shared utility is no longer rebound to this chart.
        if (isDestroy) {
            return;
        }
        if (mContext instanceof ChartMappingActivity) {
            // The utility is bound only while this time fragment is the activity's current
            // fragment, so it works on the chart that is on screen.
            if (((ChartMappingActivity) mContext).getCurrentFragment() instanceof ChartMappingTimeFragment) {
                PathCalculateUtils.init(mMyLineChart, mContext);
                // Order labels come from app strings. Loss lines use the theme's fall colour and
                // profit lines use its rise colour.
                PathCalculateUtils.setOrderDirectionStr(AppMain.getAppString(R.string.quote_menu_buy), AppMain.getAppString(R.string.quote_menu_sell), AppMain.getAppString(R.string.order_type_create_stop_pending), AppMain.getAppString(R.string.order_type_create_limit_pending));
                PathCalculateUtils.setLossProfitColor(ColorThemeUtil.instance().FallColor, ColorThemeUtil.instance().RiseColor);
            }
        }
    }

    public void updateSymbolModel() {
        try {
            // Fetches the trade parameters for the current product and mTradeDir.
            String json = AppTerminal.instance().getTradeParamModel(mUiCode, mTradeDir);
            if (JsonUtil.isJsonData(json)) {
                JSONObject obj = new JSONObject(json);
                Logger.e("CF_1_standard == " + obj.get("CF_1_standard"));
                // The model is cleared before refilling, so keys from another product don't
                // survive; input that isn't JSON leaves the previous content.
                mSymbolModel.clear();
                JsonUtil.toDataItemDetail(mSymbolModel, obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the drawings each time the fragment resumes, without the toast.
        initChartGraphData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the one-time flag under the tag given to ChartTimeViewImp, so the next view
        // created with it sees the flag as not done.
        Once.clearDone("refresh_fullscreen_timechart_to_fit_position");
        Logger.e(getClass().getSimpleName() + " onDestroy,clearDone ok!");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",hidden=" + hidden);
        super.onHiddenChanged(hidden);
        // Any highlight is cleared on both hide and show.
        cleanHighLight();
        // Becoming visible triggers a request, unless a product change is still waiting for its
        // first reply.
        if (!hidden && !isResponseByChangeProduct) {
            reqData();
        }
    }

    @Override
    public void registerRxBus() {
        //分时回包
        bindSubscription(RxBus.getInstance().register("10002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    // Handles the time-data reply.
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        Logger.e("onServerResponse timeListRegister 收到分时回包！" + (bundle == null));
                        // Replies that arrive while the host is in the background are dropped.
                        if (!BaseActivity.isForeground(mContext)) return;
                        if (bundle == null) return;
                        // Replies for other products are ignored; a bundle without the key counts
                        // as product 0.
                        if (bundle.getInt("iNotification", 0) != mUiCode) {
                            return;
                        }
                        ArrayList<GTTTimeDataModel> timeDataList = (ArrayList<GTTTimeDataModel>) bundle.getSerializable("mTimeList");

                        // Only non-empty lists are merged into mTimeDataList through
                        // GTTKDataManager.
                        if (timeDataList != null && timeDataList.size() > 0) {
                            //获取分时数据列表
                            GTTKDataManager.instance().addTimeList(timeDataList, mTimeDataList);
                        }

                        GTTNotifyModel mGTTNotifyModel = (GTTNotifyModel) bundle.getSerializable("GTTNotifyModel");

                        // A non-zero iValue is a failure code.
                        if (bundle.getInt("iValue") != 0) {
                            // Code 1064 with nShNum 0 shows the no-data view. Because onFailDeal
                            // skips the toast for 1064, only the empty chart appears.
                            if (mGTTNotifyModel != null && mGTTNotifyModel.nShNum == 0 && bundle.getInt("iValue") == 1064) {
                                noDataView(bundle.getInt("iValue"));
                                return;
                            }
                            //分时返回错误（闭市，休市等）
                            if (bundle.getInt("iValue") == 1063) {
                                // Code 1063 also shows the no-data view, and onFailDeal then shows
                                // the error toast.
                                noDataView(bundle.getInt("iValue"));
                                return;
                            }
                            // Any other failure code clears the loading state and shows the toast.
                            onFailDeal(bundle.getInt("iValue"));
                        } else if (mGTTNotifyModel != null && mGTTNotifyModel.uiCodeID == mUiCode) {
                            //根据后台返回最新时间刷新页面
                            GTTKDataManager.instance().uiStartTime = mGTTNotifyModel.uiStartTime;
                            // The start time is stored in GTTKDataManager before the redraw, so a
                            // later initViewData on the cached path reuses it.
                            setStartTime(GTTKDataManager.instance().uiStartTime);
                            onRefreshData(bundle.getInt("iNotification"));
                        } else {
                            // A success whose notify model is missing or belongs to another
                            // product only hides the progress indicator.
                            onProgressVisible(false);
                        }
                    }
                }));
        //-----------------------推送-------------------------
        //价格推送
        bindSubscription(RxBus.getInstance().register("12002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    // Handles live price pushes.
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (!BaseActivity.isForeground(mContext)) return;
                        if (bundle == null) return;
                        if (bundle.getInt("iNotification", 0) != mUiCode) {
                            return;
                        }
                        // Pushes are ignored while the fragment is hidden.
                        if (!isVisible()) {
                            return;
                        }

                        GTTTimeDataModel data;
                        if (bundle != null) {
                            // Prices are taken from DataManager's tick model; the bundle supplies
                            // only the time point under "object".
                            DataItemDetail updateModel = DataManager.instance().getTickModel(bundle.getInt("iNotification"));

                            data = (GTTTimeDataModel) bundle.getSerializable("object");
                            // The refresh runs only while the fragment is resumed and visible.
                            if (updateModel != null && isResumed() && isVisible()) {
                                onRefreshPrice(updateModel, data);
                            }
                        }
                    }
                }));
        bindSubscription(RxBus.getInstance().register("10003", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                    }
                }));
    }

    /**
     * 请求分时数据
     */
    public void reqData() {
        // Same as reqData(false): a request is sent whenever the guards pass, even if data is
        // already loaded.
        reqData(false);
    }

    /**
     * 请求分时数据
     */
    public void reqData(final boolean isNeedCheckData) {
        // Nothing is requested while the host is in the background.
        if (!BaseActivity.isForeground(mContext)) return;
        //根据参数判断缓存存在是否刷新数据
        if (isNeedCheckData) {
            // With the check enabled, any loaded data is enough to skip the request.
            if (mTimeDataList != null && mTimeDataList.size() > 0) {
                return;
            }
        }

        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Also skipped while hidden, without network, or while the quote connection is
        // reconnecting.
        if (isHidden() || !NetworkMonitor.hasNetWork() || ServerConnnectUtil.instance().hasReConnectQuote()) {
            return;
        }
        // Only one request may be outstanding at a time.
        if (isLoading) {
            return;
        }
        //请求数据
        onProgressVisible(true);
        // Set before sending; the reply handlers clear it through onRefreshData, onFailDeal or
        // noDataView.
        isLoading = true;

        //根据本地最后一条分时时间
        AppTerminal.instance().requestTimeData(zoneType, mUiCode, GTTKDataManager.instance().lastTime, -1, 0);
    }

    /**
     * @param time 获取曲线的开始时间
     */
    public void setStartTime(int time) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",uiStartTime=" + time);
        //设置曲线起始时间
        int startTime = time;
        // "StartTime" is the product's start in minutes; 0 or less keeps the server time
        // unchanged.
        int useTime = mProItem.getInt("StartTime");

        // Steps back one day and adds the product's start minutes. For example, time 1,000,000
        // with StartTime 360 gives 1,000,000 − 86,400 + 21,600 = 935,200.
        if (useTime > 0) {
            //回退一天后加上商品的开始分钟数
            startTime = (time - 24 * 60 * 60) + useTime * 60;
        }
        // Passes the adjusted start time to the view.
        mChartTimeView.setStartTime(startTime);
    }

    /**
     * 根据后台返回最新时间刷新页面
     */
    public void onRefreshData(int uiCode) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",code=" + uiCode);
        // Loading and the progress indicator are cleared before the guards, so even ignored
        // replies stop the spinner.
        isLoading = false;
        onProgressVisible(false);
        if (mChartTimeView == null) {
            return;
        }

        // A late reply for a previous product is ignored.
        if (uiCode != mUiCode) {
            return;
        }

        // With no points there is nothing to draw; the previous drawing stays.
        if (mTimeDataList.size() <= 0) {
            return;
        }

        // The Y range is rebuilt before the view receives the list and redraws.
        initChartPrice();
        //刷新曲线数据
        mChartTimeView.setTimeDataList(mTimeDataList);
        mChartTimeView.refreshData(mUiCode);
        mChartTimeView.invalidate();
        // Rebinds the calculation utility to this chart after the redraw.
        initChartGraphCalculateTools();
    }

    /**
     * 请求分时动作失败
     */
    public void onFailDeal(int code) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",failCode=" + code);
        isLoading = false;
        onProgressVisible(false);
        // One server-error text from the error config is used for every failure code.
        String des = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        // Code 1064 clears the loading state silently; the code is compared in its string form.
        if ("1064".equals(code + "")) {
            return;
        }
        showToastPopWindow(des);
    }

    /**
     * 根据推送刷新价格（根据推送传来的model）
     */
    public void onRefreshPrice(DataItemDetail dataItemDetail, GTTTimeDataModel mRound) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",model=" + dataItemDetail + ",mRound=" + mRound);
        // Pushes are dropped while a full reload is in flight, and also while the view has no data
        // yet.
        if (isLoading) {
            return;
        }
        // When the view is null this check passes, and only the product model below is replaced.
        if (mChartTimeView != null && !mChartTimeView.hasData()) {
            return;
        }
        if (dataItemDetail == null) {
            return;
        }

        // The pushed model becomes the source of prices for later initChartPrice calls.
        mProItem = dataItemDetail;
        if (mChartTimeView != null) {
            // Merges the pushed point into the end of the shared list before redrawing.
            ReqDataUtils.instance().updateLastTimeLine(mRound, mTimeDataList);
            initChartPrice();
            //刷新曲线数据
            mChartTimeView.setTimeDataList(mTimeDataList);
            mChartTimeView.invalidate();
            initChartGraphCalculateTools();
        }
    }

    private void initChartPrice() {
        // Without a product model there are no prices, so the range stays as it was.
        if (mProItem == null) {
            return;
        }
        // The fixed range is used when extending is off or either extend bound is not positive.
        // changeProduct sets both bounds to 0 to force this branch.
        if (!needExtend || maxExtendPrice <= 0 || minExtendPrice <= 0) {
            mMyLineChart.setNeedExtend(false);
            mMyLineChart.setNeedFixed(true);
            // The originals are reset to the product's high and low each time; the loss and profit
            // reset callbacks restore bounds from them. Float.parseFloat throws on a missing or
            // non-numeric price.
            originalMaxExtendPrice = Float.parseFloat(mProItem.getString("HighPrice"));
            originalMinExtendPrice = Float.parseFloat(mProItem.getString("LowPrice"));
            maxExtendPrice = Float.parseFloat(mProItem.getString("HighPrice"));
            minExtendPrice = Float.parseFloat(mProItem.getString("LowPrice"));
            // The view derives its own price and percent bounds from the current, close, high and
            // low prices.
            mChartTimeView.initPrices(mProItem.getString("CurPrice"),
                    mProItem.getString("ClosePrice"),
                    mProItem.getString("HighPrice"),
                    mProItem.getString("LowPrice"));
            // The chart's left-axis percents and extend prices are copied from the bounds the view
            // just computed.
            mMyLineChart.setLeftMaxExtendPercent((float) ((ChartTimeViewImp) mChartTimeView).getPercentMax());
            mMyLineChart.setLeftMinExtendPercent((float) ((ChartTimeViewImp) mChartTimeView).getPercentMin());
            mMyLineChart.setMaxExtendPrice((float) ((ChartTimeViewImp) mChartTimeView).getmMaxPrice());
            mMyLineChart.setMinExtendPrice((float) ((ChartTimeViewImp) mChartTimeView).getmMinPrice());
        } else {
            Logger.d("Cuzz", "ChartMappingTimeFragment.initChartPrice.maxExtendPrice=" + maxExtendPrice);
            Logger.d("Cuzz", "ChartMappingTimeFragment.initChartPrice.minExtendPrice=" + minExtendPrice);
            // Extend mode: the view is fed the widened bounds instead of the product's high and
            // low.
            mMyLineChart.setNeedExtend(true);
            mMyLineChart.setNeedFixed(false);
            mChartTimeView.initPrices(mProItem.getString("CurPrice"),
                    mProItem.getString("ClosePrice"),
                    String.valueOf(maxExtendPrice),
                    String.valueOf(minExtendPrice));

            // With a pending order shown, the bounds also cover its price, loss and profit lines,
            // padded by extendPriceUnit. For example, line values 1.10, 1.05 and 1.20 with unit
            // 0.01 give 1.04 and 1.21; a view maximum of 1.18 then becomes 1.21.
            if (mMyLineChart.getDrawType() == DrawType.PENDING && mMyLineChart.getPathPendingOrderGenerator() != null) {
                float minPrice = Math.min(mMyLineChart.getPathPendingOrderGenerator().getPriceLineLeftPoint().y, Math.min(mMyLineChart.getPathPendingOrderGenerator().getLossLineLeftPoint().y, mMyLineChart.getPathPendingOrderGenerator().getProfitLineLeftPoint().y)) - extendPriceUnit;
                float maxPrice = Math.max(mMyLineChart.getPathPendingOrderGenerator().getPriceLineLeftPoint().y, Math.max(mMyLineChart.getPathPendingOrderGenerator().getLossLineLeftPoint().y, mMyLineChart.getPathPendingOrderGenerator().getProfitLineLeftPoint().y)) + extendPriceUnit;
                mMyLineChart.setMaxExtendPrice(Math.max((float) ((ChartTimeViewImp) mChartTimeView).getmMaxPrice(), maxPrice)); //由于有突破情况，故对止盈止损位置对最大最小值进行对比
                mMyLineChart.setMinExtendPrice(Math.min((float) ((ChartTimeViewImp) mChartTimeView).getmMinPrice(), minPrice));
                // The view is re-initialised with the merged bounds so its percents match the
                // chart.
                mChartTimeView.initPrices(mProItem.getString("CurPrice"),
                        mProItem.getString("ClosePrice"),
                        String.valueOf(mMyLineChart.getMaxExtendPrice()),
                        String.valueOf(mMyLineChart.getMinExtendPrice()));
            } else if (mMyLineChart.getDrawType() == DrawType.MARKET && mMyLineChart.getPathMarketOrderGenerator() != null) {
                // Same widening for a market order, using that generator's three lines.
                float minPrice = Math.min(mMyLineChart.getPathMarketOrderGenerator().getPriceLineLeftPoint().y, Math.min(mMyLineChart.getPathMarketOrderGenerator().getLossLineLeftPoint().y, mMyLineChart.getPathMarketOrderGenerator().getProfitLineLeftPoint().y)) - extendPriceUnit;
                float maxPrice = Math.max(mMyLineChart.getPathMarketOrderGenerator().getPriceLineLeftPoint().y, Math.max(mMyLineChart.getPathMarketOrderGenerator().getLossLineLeftPoint().y, mMyLineChart.getPathMarketOrderGenerator().getProfitLineLeftPoint().y)) + extendPriceUnit;
                mMyLineChart.setMaxExtendPrice(Math.max((float) ((ChartTimeViewImp) mChartTimeView).getmMaxPrice(), maxPrice)); //由于有突破情况，故对止盈止损位置对最大最小值进行对比
                mMyLineChart.setMinExtendPrice(Math.min((float) ((ChartTimeViewImp) mChartTimeView).getmMinPrice(), minPrice));
                mChartTimeView.initPrices(mProItem.getString("CurPrice"),
                        mProItem.getString("ClosePrice"),
                        String.valueOf(mMyLineChart.getMaxExtendPrice()),
                        String.valueOf(mMyLineChart.getMinExtendPrice()));
            } else {
                // With no order shown, the chart uses the view's bounds unchanged.
                mMyLineChart.setMaxExtendPrice((float) ((ChartTimeViewImp) mChartTimeView).getmMaxPrice());
                mMyLineChart.setMinExtendPrice((float) ((ChartTimeViewImp) mChartTimeView).getmMinPrice());
            }

            // The percents are copied after any re-initialisation, so they match the final bounds.
            mMyLineChart.setLeftMaxExtendPercent((float) ((ChartTimeViewImp) mChartTimeView).getPercentMax());
            mMyLineChart.setLeftMinExtendPercent((float) ((ChartTimeViewImp) mChartTimeView).getPercentMin());
        }

        // Makes the chart re-read its data and ranges.
        mMyLineChart.notifyDataSetChanged();
    }

    public void onProgressVisible(boolean isShow) {
        Logger.i("ChartLibraryLogInfo.onProgressVisible", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",isVisible=" + isShow + ",mUiCode=" + mUiCode);
        if (mContext != null) {
            // Only a ChartMappingActivity shows progress; under any other host the call just logs.
            if (mContext instanceof ChartMappingActivity) {
                ((ChartMappingActivity) mContext).onProgressVisible(isShow);
            }
        }
    }

    public void setProductDecimalNum(int giDigits) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + giDigits);
        // The same precision is skipped, so repeated calls don't clear the highlight.
        if (giDigits == decimalNum) return;
        // With no view nothing changes, decimalNum included, so a later call with the same digits
        // still applies them.
        if (mChartTimeView != null) {
            mChartTimeView.setProductPrecision(new ProductPrecision(0, giDigits));
            decimalNum = giDigits;
            mChartTimeView.refreshDecimalNum(giDigits);
            // The highlight is cleared because its label used the old precision.
            cleanHighLight();
        }
    }

    private void cleanHighLight() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        // A null highlight clears any current selection.
        mMyLineChart.highlightValue(null);
    }

    public void noDataView(int failCode) {
        // The no-data view is shown first; onFailDeal then resets the same flags again and decides
        // whether a toast appears.
        mMyLineChart.noDataView();
        isLoading = false;
        onProgressVisible(false);
        onFailDeal(failCode);
    }

    public void onNightMode(boolean isNight) {
        // The axes are null-checked before they are coloured.
        MyXAxis mXAxis = mMyLineChart.getXAxis();
        MyYAxis mAxisLeft = mMyLineChart.getAxisLeft();
        MyYAxis mAxisRight = mMyLineChart.getAxisRight();
        if (isNight) {
            mMyLineChart.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
            mMyLineChart.setBorderColor(getResources().getColor(R.color.color_night_line));
            if (mXAxis != null) {
                mXAxis.setTextColor(getResources().getColor(R.color.color_night_text));
                mXAxis.setGridColor(getResources().getColor(R.color.color_night_line));
                mXAxis.setAxisLineColor(getResources().getColor(R.color.color_night_line));
            }
            if (mAxisLeft != null) {
                mAxisLeft.setGridColor(getResources().getColor(R.color.color_night_line));
            }
            if (mAxisRight != null) {
                mAxisRight.setGridColor(getResources().getColor(R.color.color_night_line));
                mAxisRight.setLimitLineColor(getResources().getColor(R.color.color_night_line));

                // Each existing limit line is recoloured one by one.
                List<LimitLine> listLimitLine = mAxisRight.getLimitLines();
                if (listLimitLine != null) {
                    for (LimitLine limitLine : listLimitLine) {
                        limitLine.setLineColor(getResources().getColor(R.color.color_night_line));
                    }
                }
            }
            // The mode switch also gets night artwork.
            mRlScan.setBackgroundResource(R.mipmap.a_chart_action_bg_night);
            mTvScan.setTextColor(mContext.getResources().getColor(R.color.color_e));
            mIvChartScan.setImageResource(R.mipmap.a_chart_action_icon_4hours_night);
            // postInvalidate requests the redraw in a way that is allowed from any thread.
            mMyLineChart.postInvalidate();
        } else {
            mMyLineChart.setBackgroundColor(getResources().getColor(R.color.color_f));
            mMyLineChart.setBorderColor(getResources().getColor(R.color.color_line));
            if (mXAxis != null) {
                mXAxis.setTextColor(getResources().getColor(R.color.color_text));
                mXAxis.setGridColor(getResources().getColor(R.color.color_line));
                mXAxis.setAxisLineColor(getResources().getColor(R.color.color_line));
            }
            if (mAxisLeft != null) {
                mAxisLeft.setGridColor(getResources().getColor(R.color.color_line));
            }
            if (mAxisRight != null) {
                mAxisRight.setGridColor(getResources().getColor(R.color.color_line));
                // Day mode sets the limit-line colour to fully transparent; individual lines are
                // still recoloured below.
                mAxisRight.setLimitLineColor(Color.TRANSPARENT);

                List<LimitLine> listLimitLine = mAxisRight.getLimitLines();
                if (listLimitLine != null) {
                    for (LimitLine limitLine : listLimitLine) {
                        limitLine.setLineColor(getResources().getColor(R.color.color_line));
                    }
                }
            }
            mRlScan.setBackgroundResource(R.mipmap.a_chart_action_bg);
            mTvScan.setTextColor(mContext.getResources().getColor(R.color.color_gray_text));
            mIvChartScan.setImageResource(R.mipmap.a_chart_action_icon_4hours);
            mMyLineChart.postInvalidate();
        }
    }

    public void changeProduct(int uiCode, int uiZoneID) {
        // The one-time flag is reset so the new product's view sees it as not done.
        Once.clearDone("refresh_fullscreen_timechart_to_fit_position");
        isLoading = false;
        mUiCode = uiCode;
        zoneType = uiZoneID;

        if (mMyLineChart != null) {
            // Drawings and extend state of the old product are removed before the codes change
            // take effect on screen.
            mMyLineChart.clearMappingData(true);
            mMyLineChart.resetExtendPrice();
        }
        // Turning extend off and zeroing both bounds makes initChartPrice take the fixed branch
        // for the new product.
        needExtend = false;
        maxExtendPrice = 0;
        minExtendPrice = 0;
        // The shared cache is cleared first, then the local list, so initViewData starts from an
        // empty list.
        clearTimeData();
        mTimeDataList.clear();
        // Kept set while the new product's data is pending, so onHiddenChanged doesn't send a
        // second request; initViewData clears it when it sends one.
        isResponseByChangeProduct = true;
        initViewData();
    }

    private void changeMode() {
        // The mode is read only when the view is built, so initViewData must run again below.
        isFullDayMode = !isFullDayMode;
        if (isFullDayMode) {
            mTvScan.setVisibility(View.GONE);
            mIvChartScan.setVisibility(View.VISIBLE);

        } else {
            mTvScan.setVisibility(View.VISIBLE);
            mIvChartScan.setVisibility(View.GONE);
        }
        // Each switch resets the one-time flag and the loading state and empties the list, so the
        // new mode reloads data.
        Once.clearDone("refresh_fullscreen_timechart_to_fit_position");
        isLoading = false;
        mTimeDataList.clear();
        initViewData();
    }

    /**
     * True when the chart has highlighted values; any exception reads as false.
     */
    public boolean isMakerShowing() {
        try {
            return mMyLineChart.valuesToHighlight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void clearTimeData() {
        // Clears the shared cache for this list through GTTKDataManager.
        GTTKDataManager.instance().clearTimeData(mTimeDataList);
    }

    private String getChartGraphKey() {
        // Each product keeps its own saved drawings, e.g. product 7 maps to
        // "TIME_LINE_MAPPING_SAVE_KEY:7".
        return "TIME_LINE_MAPPING_SAVE_KEY:" + String.valueOf(mUiCode);
    }

    private void doEnableHighlightClick(boolean enable) {
        if (mMyLineChart != null) {
            // Only the custom listener installed in initLayoutView supports this toggle; with any
            // other listener only the redraw happens.
            if (mMyLineChart.getOnTouchListener() != null) {
                if (mMyLineChart.getOnTouchListener() instanceof CustomBarLineChartTouchListener) {
                    ((CustomBarLineChartTouchListener) mMyLineChart.getOnTouchListener()).setCanSingleTapHighLight(enable);
                }
            }
            mMyLineChart.invalidate();
        }
    }

    private void doEnableHighlightLongClick(boolean enable) {
        if (mMyLineChart != null) {
            // Switches long-press highlighting and redraws.
            mMyLineChart.setHighLightShowEnabled(enable);
            mMyLineChart.invalidate();
        }
    }

    private void doChartAction(ChartSettingConfig config, ChartSettingConfig configSecond) {
        // Both configs are stored for onMappingInitPointData; the second one also sets the chart's
        // draw type through the base class.
        mChartConfigFirst = config;
        mChartConfigSecond = configSecond;
        initChartDrawType(configSecond, mMyLineChart);
    }

    public PathMarketOrderGenerator getPathMarketOrderGenerator() {
        if (mMyLineChart != null) {

            // Null when the chart is not bound.
            return mMyLineChart.getPathMarketOrderGenerator();
        }
        return null;
    }

    public PathPendingOrderGenerator getPathPendingOrderGenerator() {
        if (mMyLineChart != null) {
            return mMyLineChart.getPathPendingOrderGenerator();
        }
        return null;
    }

    public void addMarketOrderGenerator(PathMarketOrderGenerator pathMarketOrderGenerator) {
        if (pathMarketOrderGenerator != null) {
            // The draw type must be MARKET before refreshChartMinMaxPrice, because initChartPrice
            // only widens for order lines when the type matches.
            mMyLineChart.addPathGeneratorBase(pathMarketOrderGenerator);
            mMyLineChart.setDrawType(DrawType.MARKET);
            refreshChartMinMaxPrice();
        }
    }

    public void addPendingOrderGenerator(PathPendingOrderGenerator pathPendingOrderGenerator) {
        if (pathPendingOrderGenerator != null) {
            // Same order as for market orders, using the PENDING type and the pending generator.
            mMyLineChart.addPathPendingOrderGenerator(pathPendingOrderGenerator);
            mMyLineChart.setDrawType(DrawType.PENDING);
            refreshChartMinMaxPrice();
        }
    }

    public ChartActionFragment.ChartChangeInterface getChartChangInterface() {
        return mChartChangeInterface;
    }

    /**
     * Returns the dotted setting last given through chartDotted.
     */
    private boolean isDashLine() {
        return isChartSettingDotted;
    }

    /**
     * THICK_THIN gives 2, THICK_THICK gives 8, and any other value or null gives 5.
     */
    private float getLineWidth(ChartSettingConfig configThick) {
        if (configThick != null) {
            switch (configThick) {
                case THICK_THIN:
                    return 2f;
                case THICK_THICK:
                    return 8f;
                default:
                    return 5f;
            }
        }
        return 5f;
    }

    public int getTradeDir() {
        return mTradeDir;
    }

    public void setTradeDir(int mTradeDir) {
        // Only redraws; mSymbolModel picks up the new direction only when updateSymbolModel is
        // called.
        this.mTradeDir = mTradeDir;
        if (mMyLineChart != null) {
            mMyLineChart.invalidate();
        }
    }

    public void setChartDrawType(DrawType type) {
        if (mMyLineChart != null) {
            mMyLineChart.setDrawType(type);
        }
    }

    public void doResetChatYRenderPrice(boolean needExtend) {
        // Turning extend on, with both bounds positive, moves initChartPrice into extend mode;
        // turning it off restores the product's own range.
        this.needExtend = needExtend;
        initChartPrice();
    }

    public void setExtendPrice(float minPrice, float maxPrice) {
        // Stores the bounds and rebuilds the range right away.
        calculateMinExtendPrice = minPrice;
        calculateMaxExtendPrice = maxPrice;
        initChartPrice();
    }

    public void refreshView(boolean reset) {
        if (mMyLineChart != null) {
            // Redraws only when reset is true; otherwise the call does nothing.
            if (reset) {
                mMyLineChart.invalidate();
            }
        }
    }

    public void clearOrderData() {
        if (mMyLineChart != null) {
            // The draw type returns to MAPPING, so initChartPrice stops widening for order lines.
            mMyLineChart.clearOrderData();
            mMyLineChart.setDrawType(DrawType.MAPPING);
        }
    }

    public void setCanTouchPathGraph(boolean canPathTouch) {
        if (mMyLineChart != null) {
            // Controls whether existing drawings react to touch.
            mMyLineChart.setCanTouchPathGraph(canPathTouch);
        }
    }

    public void setIsDestroy() {
        // After this, initChartGraphCalculateTools returns without binding the utility.
        this.isDestroy = true;
    }

    public void setExtendPriceUnit(float unit) {
        // Padding added around order lines when the range is widened; a unit of 0.01 puts the
        // bound 0.01 beyond the outermost line.
        this.extendPriceUnit = unit;
    }

    public void resetOpenPrice(boolean select) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName() + ",select=" + select);
    }
}
