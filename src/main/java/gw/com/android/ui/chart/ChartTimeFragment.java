/*
 * Shows an intraday line chart for one product code and keeps it current from RxBus events.
 * setArguments supplies the code and zone. initViewData then builds the chart wrapper and applies
 * precision and prices. After that it either draws the points GTTKDataManager already holds or
 * asks the terminal for them. The three event handlers fill, patch or reset the shared
 * mTimeDataList. The isLoading flag is set by reqData and cleared by the reply or failure paths.
 * While it is set, new requests are skipped and price pushes are ignored. changeProduct resets
 * this state and reruns initViewData for another code.
 */
package gw.com.android.ui.chart;

import android.os.Bundle;

import com.github.mikephil.charting.components.LimitLine;
import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.output.customer.MyXAxis;
import com.velvino.chart.output.customer.MyYAxis;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTNotifyModel;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.manager.ChartTimeViewImp;
import gw.com.android.ui.chart.manager.ChartTimeViewInterface;
import gw.com.android.utils.ServerConnnectUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import jonathanfinerty.once.Once;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.ProductPrecision;

/**
 * 分时图：请求分时数据（10002），按推送（12002）刷新最后一个点，显示持仓价格线
 */
public class ChartTimeFragment extends PushMsgTabFragment {
    /**
     * Once tag handed to the chart wrapper; it is cleared on product change and on destroy, so
     * whatever the wrapper marks done under it can run again.
     */
    private static final String FIT_KEY = "refresh_timechart_to_fit_position";

    /**
     * True from reqData until a reply or failure clears it; while true, reqData returns early and
     * onRefreshPrice drops pushes.
     */
    public boolean isLoading = false;
    /**
     * One list shared by reference with the chart wrapper and the data manager; it is cleared and
     * refilled, never replaced.
     */
    private final ArrayList<GTTTimeDataModel> mTimeDataList = new ArrayList<>();
    private MyLineChart mMyLineChart;
    private ChartTimeViewInterface mChartTimeView;
    /**
     * Latest tick snapshot for mUiCode; while null there is no precision, no price range and no
     * StartTime offset.
     */
    private DataItemDetail mProItem;
    private int mUiCode;
    private int zoneType;
    /**
     * Digits last applied, so setProductDecimalNum can skip an unchanged value.
     */
    private int decimalNum = 0;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must be non-null; a missing code reads as 0 and a missing zone as 14.
        mUiCode = args.getInt("uiCode", 0);
        zoneType = args.getInt("zoneType", 14);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_time;
    }

    @Override
    protected void initLayoutView() {
        mMyLineChart = mRootView.findViewById(R.id.line_chart_time_chart);
        // Open-price lines start from the stored "keepCurrentKlineOpenShow" flag, which is off
        // when unset.
        mMyLineChart.showOpenPrice(GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow", false));
    }

    @Override
    protected void initViewData() {
        // A new view object per product: it builds the chart control for the current list.
        mChartTimeView = new ChartTimeViewImp(mMyLineChart, getActivity(), FIT_KEY, false);
        // The list is attached before any data arrives, so later fills by the manager land in what
        // the wrapper holds.
        mChartTimeView.setTimeDataList(mTimeDataList);
        mProItem = DataManager.instance().getTickModel(mUiCode);
        if (mProItem != null) {
            mChartTimeView.setProductPrecision(new ProductPrecision(0, mProItem.getInt("Digits_")));
            decimalNum = mProItem.getInt("Digits_");
            initChartPrice();
        }
        // If the manager already has points for this list, the start time it stored from an
        // earlier reply is reused and no request is sent.
        if (GTTKDataManager.instance().hasTimeData(mTimeDataList)) {
            setStartTime(GTTKDataManager.instance().uiStartTime);
            onRefreshData(mUiCode);
        } else {
            reqData();
        }
        // Night colours are applied only when the host is ChartActivity.
        if (getActivity() instanceof ChartActivity) {
            onNightMode(((ChartActivity) getActivity()).isNight());
        }
        // Position price lines are set up whether or not any points have loaded yet.
        updateOpenPriceDataList();
    }

    @Override
    public void registerRxBus() {
        bindSubscription(RxBus.getInstance().register("10002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(bundle -> {
                    // Events are dropped when the host is in the background or the code belongs to
                    // another product.
                    if (!BaseActivity.isForeground(mContext) || bundle.getInt("iNotification", 0) != mUiCode) return;
                    ArrayList<GTTTimeDataModel> list = (ArrayList<GTTTimeDataModel>) bundle.getSerializable("mTimeList");
                    if (list != null && list.size() > 0) {
                        // Points are merged before the result code is checked, so a failing reply
                        // still keeps any points it carried.
                        GTTKDataManager.instance().addTimeList(list, mTimeDataList);
                    }
                    GTTNotifyModel notify = (GTTNotifyModel) bundle.getSerializable("GTTNotifyModel");
                    int code = bundle.getInt("iValue");
                    if (code != 0) {
                        // 1064 without points and 1063 (closed market) show the empty chart.
                        if ((code == 1064 && notify != null && notify.nShNum == 0) || code == 1063) {
                            noDataView(code);
                        } else {
                            onFailDeal(code);
                        }
                    } else if (notify != null && notify.uiCodeID == mUiCode) {
                        // The start time is kept in the shared manager, so a later initViewData
                        // with cached points can reuse it.
                        GTTKDataManager.instance().uiStartTime = notify.uiStartTime;
                        setStartTime(notify.uiStartTime);
                        onRefreshData(mUiCode);
                    } else {
                        // A success without a matching notify only hides the spinner; isLoading is
                        // not cleared here.
                        onProgressVisible(false);
                    }
                }));
        bindSubscription(RxBus.getInstance().register("12002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(bundle -> {
                    // Pushes are also dropped while the fragment is hidden, and they are applied
                    // only while it is resumed, with the tick re-read from DataManager.
                    if (!BaseActivity.isForeground(mContext) || bundle.getInt("iNotification", 0) != mUiCode || !isVisible()) return;
                    DataItemDetail tick = DataManager.instance().getTickModel(mUiCode);
                    if (tick != null && isResumed()) {
                        onRefreshPrice(tick, (GTTTimeDataModel) bundle.getSerializable("object"));
                    }
                }));
        // The trading day rolled over: the old day's points are dropped and the new day requested.
        bindSubscription(RxBus.getInstance().register("10003", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(bundle -> {
                    // A missing iNotification defaults to mUiCode, so a rollover event without a
                    // code applies to this chart.
                    if (bundle.getInt("iNotification", mUiCode) != mUiCode) return;
                    clearTimeData();
                    // Clearing the flag first stops a request still in flight from blocking the
                    // new day's request.
                    isLoading = false;
                    reqData();
                }));
    }

    /**
     * 请求分时数据；隐藏、断网、行情重连中或加载中时不请求
     */
    public void reqData() {
        // mContext is null before attach, so nothing is requested then.
        if (mContext == null || !BaseActivity.isForeground(mContext)) return;
        if (isHidden() || !NetworkMonitor.hasNetWork() || ServerConnnectUtil.instance().hasReConnectQuote() || isLoading) {
            return;
        }
        onProgressVisible(true);
        isLoading = true;
        AppTerminal.instance().requestTimeData(zoneType, mUiCode, GTTKDataManager.instance().lastTime, -1, 0);
    }

    /**
     * time is in seconds and StartTime in minutes: the curve starts one day back plus the product's
     * start minute, or at time itself when StartTime is not set.
     */
    private void setStartTime(int time) {
        int startTime = time;
        int useTime = mProItem == null ? 0 : mProItem.getInt("StartTime");
        if (useTime > 0) {
            // Example: time 90000 and StartTime 360 give 90000 - 86400 + 21600 = 25200.
            startTime = (time - 24 * 60 * 60) + useTime * 60;
        }
        mChartTimeView.setStartTime(startTime);
    }

    private void onRefreshData(int uiCode) {
        // The flag and spinner are reset before the guards, so even an ignored or empty reply
        // unblocks reqData.
        isLoading = false;
        onProgressVisible(false);
        if (mChartTimeView == null || uiCode != mUiCode || mTimeDataList.size() <= 0) {
            return;
        }
        // The price range is recomputed from mProItem before the list is re-attached and redrawn.
        initChartPrice();
        mChartTimeView.setTimeDataList(mTimeDataList);
        mChartTimeView.refreshData(mUiCode);
        mChartTimeView.invalidate();
    }

    private void onFailDeal(int code) {
        isLoading = false;
        onProgressVisible(false);
        // 1064 ends silently, and through noDataView 1064 also leaves the chart empty without a
        // message.
        if (code == 1064) {
            return;
        }
        // Every other code shows the same configured SERVER_ERROR_1012 text, whatever the code
        // was.
        showToastPopWindow(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
    }

    private void noDataView(int failCode) {
        mMyLineChart.noDataView();
        onFailDeal(failCode);
    }

    /**
     * 根据推送刷新最后一个点；加载中或还没有数据时忽略
     */
    private void onRefreshPrice(DataItemDetail tick, GTTTimeDataModel round) {
        if (isLoading || mChartTimeView == null || !mChartTimeView.hasData()) {
            return;
        }
        // The pushed tick replaces mProItem, so the range computed next uses current prices.
        mProItem = tick;
        // The pushed point is merged into the last entry of the shared list.
        ReqDataUtils.instance().updateLastTimeLine(round, mTimeDataList);
        initChartPrice();
        mChartTimeView.setTimeDataList(mTimeDataList);
        mChartTimeView.invalidate();
    }

    private void initChartPrice() {
        if (mProItem == null) {
            return;
        }
        // The wrapper derives percent and price limits from the current, close, high and low
        // strings. The chart is then fixed to exactly those limits, with no extension.
        mChartTimeView.initPrices(mProItem.getString("CurPrice"), mProItem.getString("ClosePrice"),
                mProItem.getString("HighPrice"), mProItem.getString("LowPrice"));
        // The cast holds because initViewData only ever creates a ChartTimeViewImp.
        ChartTimeViewImp view = (ChartTimeViewImp) mChartTimeView;
        mMyLineChart.setNeedExtend(false);
        mMyLineChart.setNeedFixed(true);
        mMyLineChart.setLeftMaxExtendPercent((float) view.getPercentMax());
        mMyLineChart.setLeftMinExtendPercent((float) view.getPercentMin());
        mMyLineChart.setMaxExtendPrice((float) view.getmMaxPrice());
        mMyLineChart.setMinExtendPrice((float) view.getmMinPrice());
    }

    private void onProgressVisible(boolean isShow) {
        if (mContext instanceof ChartActivity) {
            ((ChartActivity) mContext).onChartProgressVisible(isShow);
        }
    }

    public void setProductDecimalNum(int giDigits) {
        // Returns early before initViewData has built the wrapper; the highlight is cleared
        // afterwards, so no value stays marked after the digits change.
        if (giDigits == decimalNum || mChartTimeView == null) return;
        mChartTimeView.setProductPrecision(new ProductPrecision(0, giDigits));
        decimalNum = giDigits;
        mChartTimeView.refreshDecimalNum(giDigits);
        mMyLineChart.highlightValue(null);
    }

    public void resetOpenPrice(boolean openPrice) {
        if (mMyLineChart == null) return;
        mMyLineChart.showOpenPrice(openPrice);
        // Positions are re-read only when the lines are being shown.
        if (openPrice) {
            updateOpenPriceDataList();
        }
        mMyLineChart.invalidate();
    }

    /**
     * 更新持仓价格线数据
     */
    public void updateOpenPriceDataList() {
        if (mMyLineChart != null) {
            // Positions for mUiCode are passed together with the localized buy and sell labels.
            mMyLineChart.setOpenPriceDataList(DataManager.instance().getPositionByCodeId(mUiCode),
                    AppMain.getAppString(R.string.order_open_mapping_buy),
                    AppMain.getAppString(R.string.order_open_mapping_sale));
        }
    }

    private void onNightMode(boolean isNight) {
        int line = getResources().getColor(isNight ? R.color.color_night_line : R.color.color_line);
        mMyLineChart.setBackgroundColor(getResources().getColor(isNight ? R.color.color_night_bg_dark : R.color.color_f));
        mMyLineChart.setBorderColor(line);
        MyXAxis xAxis = mMyLineChart.getXAxis();
        if (xAxis != null) {
            xAxis.setTextColor(getResources().getColor(isNight ? R.color.color_night_text : R.color.color_text));
            xAxis.setGridColor(line);
            xAxis.setAxisLineColor(line);
        }
        MyYAxis left = mMyLineChart.getAxisLeft();
        if (left != null) {
            left.setGridColor(line);
        }
        MyYAxis right = mMyLineChart.getAxisRight();
        if (right != null) {
            right.setGridColor(line);
            // Right-axis limit lines are recoloured too, so they match the grid.
            for (LimitLine limitLine : right.getLimitLines()) {
                limitLine.setLineColor(line);
            }
        }
        mMyLineChart.postInvalidate();
    }

    public void changeProduct(int uiCode, int uiZoneID) {
        // Clearing the tag and isLoading lets the new product get its first layout pass and a
        // fresh request even while an old request is pending.
        Once.clearDone(FIT_KEY);
        isLoading = false;
        mUiCode = uiCode;
        zoneType = uiZoneID;
        // Both the manager's data and the local list are emptied before initViewData rebuilds the
        // wrapper for the new code.
        clearTimeData();
        mTimeDataList.clear();
        initViewData();
    }

    public void clearTimeData() {
        GTTKDataManager.instance().clearTimeData(mTimeDataList);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mMyLineChart != null) {
            // Any highlighted point is dropped on both hide and show.
            mMyLineChart.highlightValue(null);
        }
        if (!hidden) {
            // Becoming visible re-requests data; reqData still skips while offline, reconnecting
            // or loading.
            reqData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tag is cleared so the next instance of this chart starts without it marked done.
        Once.clearDone(FIT_KEY);
    }
}
