/*
 * Runs a chart-linked trading screen for one product: it reads the product code and zone from the
 * Intent, subscribes to quotes, and shows a time-share, K-line or detail chart fragment chosen by
 * period tab. The buy/sell buttons open an order-edit fragment and make the chart fragments draw a
 * draggable pending-order line. Drags on the chart reach that fragment through the
 * onPendingOrder*Changed methods, and edits in the fragment reach the chart through its
 * OnOrderStatusListener. RxBus subscriptions deliver ticks, order results and setting changes on
 * the main thread. mTickModel, mTradeDir and mCurrentFragment are shared by nearly every path, and
 * the price and title views read mTickModel without null checks.
 */
package gw.com.android.ui.chart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.customer.editable.DrawType;
import com.velvino.chart.output.customer.editable.GeneratorPaintInfo;
import com.velvino.chart.output.customer.editable.PathGeneratorBase;
import com.velvino.chart.output.customer.editable.PathGeneratorUtils;
import com.velvino.chart.output.customer.editable.PathMarketOrderGenerator;
import com.velvino.chart.output.customer.editable.PathOrderLineGenerator;
import com.velvino.chart.output.customer.editable.PathPendingOrderGenerator;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.Periodicity;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.ViewPagerAdapter;
import gw.com.android.ui.chart.editable.ChartActionFragment;
import gw.com.android.ui.chart.editable.ChartSettingConfig;
import gw.com.android.ui.chart.mapping.MappingEditOrderFragment;
import gw.com.android.ui.chart.mapping.MappingOrderFragment;
import gw.com.android.ui.chart.views.ChartMappingOrderListPopupWindow;
import gw.com.android.ui.chart.views.ChartMappingPriceBtn;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.dialog.OrderOutTimeDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.OrderCreateLeftMenuFragment;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeRangeModel;
import gw.com.android.ui.views.dialog.OrderVolumeEditDialog;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.ServerConnnectUtil;
import gw.com.android.utils.Util;
import gw.com.android.utils.ViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.ProductPrecision;
import www.com.library.util.ScreenUtils;
import www.com.library.util.StringFormatter;
import www.com.library.view.LoadingProgress;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.TintImageView;

/**
 * 外汇-图表联动交易界面（多图表界面）
 */
public class ChartMappingActivity extends BaseActivity {
    /**
     * Product code from the "proCode" extra, 0 when absent. It keys every tick lookup, quote
     * subscription and fragment Bundle here. doResetProduct overwrites it when another product is
     * chosen in the left menu.
     */
    private int mUiCode;
    /**
     * Buy/sell price buttons. Their click listener is the entry point for opening the order panel,
     * and resetTradeOn mirrors the panel's visibility.
     */
    ChartMappingPriceBtn mPriceBtnLayout;
    //开、高、收、低价 (竖屏)
    View mDividerView;
    /**
     * Filled by setPriceView from the live tick, or by setCursorData while the crosshair is over a
     * bar. Each shows a label line and a colored value line.
     */
    TextView mOpenView, mHighView, mCloseView, mLowView;
    /**
     * Copied into the order-edit fragment's Bundle by getBundle. It is not read anywhere else in
     * this class.
     */
    public int mFromType = 0;
    /**
     * Loading overlay over the chart area. Its visibility is switched through
     * onChartProgressVisible.
     */
    LoadingProgress mProgress;
    View contentFragmentView;
    /**
     * Period names for the tab strip, taken from ChartTypeData for the current orientation. In
     * portrait the last entry may be overwritten with the saved chart type's name.
     */
    private String[] mTabTitles;//Tab栏目标题
    /**
     * Created or found by tag in showTimeFragment. Most chart calls are null-checked because any
     * of the three chart fragments may not exist yet.
     */
    private ChartMappingTimeFragment mTimeFragment;
    private ChartMappingKFragment mKFragment;
    private ChartMappingDetailFragment mDetailFragment; //app 详情Fragment
    View title_left_btn;
    //头部切换 图表 、指标
    TextView app_title;
    RelativeLayout app_title_bar;
    LinearLayout chart_layout;
    View system_title_bar;
    TintImageView mChartBtn;
    DrawerLayout mDrawerLayout;
    View mChartLayoutDivider;
    /**
     * Container of the order-edit fragment. Its visibility is the flag for an open trade panel,
     * checked by doChangeChartMappingData and the buy/sell listener before they touch chart state.
     */
    View mapping_trade_edit_parent;
    private DataItemResult mTradeTabTitles;
    //权限
    private int mZoneType = 14;
    /**
     * Latest tick for mUiCode. It is reloaded from DataManager or replaced by incoming quote
     * items. A null value at start finishes the activity in setActivityParam.
     */
    private DataItemDetail mTickModel = null;
    /**
     * Assigned inside doChangeChartMappingData just before doInitPendingOrderData reads its string
     * id. That order is needed, because the read would fail on a null mode.
     */
    private BaseOrderFragment.TradeMode mTradeMode;
    /**
     * Index of the last portrait tab, which is the slot that may show a saved period not in the
     * default list.
     */
    private int mLastPosition = 0;//权限的最新Tab
    protected boolean isScreenPort = true;//true 竖屏   ///false 横屏
    /**
     * True until the first onResume. That first call only clears the flag; later resumes reload
     * the tick and refresh prices and decimal digits.
     */
    private boolean isStartFirst = true;//跳过resume 生命周期
    private ViewPagerAdapter mAdapter;
    /**
     * Read once in setActivityParam after the chart preferences are loaded. It drives every theme
     * choice until the activity is relaunched.
     */
    private boolean isNight = false;//是否为夜间模式
    /**
     * Set by RxBus setting events. onResume relaunches the screen when this or greenRedIsChange is
     * set, then clears both.
     */
    private boolean nightIsChange = false; //夜间模式是否发生变化
    private boolean greenRedIsChange; //涨跌颜色是否发生变化
    /**
     * Chooses which draw type doChangeChartMappingView applies when the trade panel opens.
     * changeProduct sets it back to market.
     */
    private String mCurType = ConfigType.CHART_MAPPING_TRADE_MARKET;//当前交易类型
    private ChartActionFragment mChartActionFragment; //底部图表功能Fragment
    /**
     * 1 for buy and 2 for sell. It is set by the price buttons or from a selected order's
     * "Direction", and pushed to the generators, the order fragment and the volume dialog.
     */
    public int mTradeDir = 1;//方向 1买  2卖 (默认买)
    /**
     * Holds the last order result copied by onSuc or onFail, so the Handler can read it later on
     * the main thread.
     */
    public DataItemDetail mDetailItem = new DataItemDetail();
    private TradePresenter mPresenter;

    // 左侧菜单 刷新产品列表
    private OrderCreateLeftMenuFragment orderCreateLeftMenuFragment;

    /**
     * Runs order results on the main looper. what 2 closes the trade panel and shows the success
     * text. what 3 looks up the "failCode" integer as a string key in the error config, so
     * failCode 1014 reads key "1014"; a missing key gives optString's empty string.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: // 下单成功
                    hideLoading();
                    doSetTradeParentVisible(false);
                    showToastPopWindow(mMappingEditOrderFragment.getOrderSuccessNeedString(), 1);
                    break;
                case 3: // 下单失败
                    hideLoading();
                    String failCodeKey = "" + mDetailItem.getInt("failCode");
                    String failMsg = ConfigUtil.instance().getErrorConfigObject().optString(failCodeKey);
                    showToastPopWindow(failMsg, 1);
                    break;
                default:
                    break;
            }
        }
    };
    //产品信息
    public DataItemDetail mSymbolModel = new DataItemDetail();
    /**
     * Rebuilt each time a new pending-order generator is created. Its defalutPrice, maxPips and
     * stepPrice feed the initial line positions and the drag step.
     */
    public TradeRangeModel mRangeModel;
    private MappingEditOrderFragment mMappingEditOrderFragment;
    /**
     * Popup that lists overlapping order lines. It is created on first use in showMenu and then
     * reused.
     */
    private ChartMappingOrderListPopupWindow mChartMappingOrderListPopupWindow;
    private OrderVolumeEditDialog mOrderVolumeEditDialog;
    /**
     * Set to 1010 by timeOutFail when the order in progress times out.
     */
    public int resultType = 0;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_chart_mapping;
    }

    @Override
    protected void setActivityParam() {
        super.setActivityParam();
        if (null != this.getIntent()) {
            mUiCode = this.getIntent().getIntExtra("proCode", 0);
            mZoneType = this.getIntent().getIntExtra("zoneType", 14);
            mFromType = this.getIntent().getIntExtra("fromType", 0);
            mTickModel = DataManager.instance().getTickModel(mUiCode);
            mPresenter = new TradePresenter(mUiCode);
            mPresenter.setMarginLevel(mUiCode);
            Logger.e("mUiCode = " + mUiCode + ", mZoneType = " + mZoneType);
            if (null == mTickModel) {
                finish();
                return;
            }
        }

        // Must run before isNightOn below; the night flag comes from the preferences loaded here.
        ChartConfig.instance().checkPreference(AppMain.getApp(), GTConfig.instance().mCurName);
        if (isScreenPort) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(getColor(R.color.color_0A95FF));
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Logger.e("onCreate mScreenOrientation : " + isScreenPort);
        isNight = ChartConfig.instance().isNightOn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //save指标修改为自定义类型
        ChartConfig.instance().setChartRendererType(ChartRendererFactory.ChartRendererType.CANDLE_STICK);
        onSendQuote();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.e("onConfigurationChanged");
    }

    @Override
    public void setScreenOrien() {
    }

    @Override
    protected void initLayoutView() {
        // The returned sizes are discarded; only the calls themselves run.
        ScreenUtils.getScreenHeight(mContext);
        ScreenUtils.getScreenWidth(mContext);

        // The left menu highlights the current product so the drawer opens on it.
        orderCreateLeftMenuFragment = (OrderCreateLeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.id_left_menu);
        orderCreateLeftMenuFragment.setSelectPosition(mUiCode);

        // Passes the product code to the bottom action fragment through its arguments Bundle.
        mChartActionFragment = (ChartActionFragment) getSupportFragmentManager().findFragmentById(R.id.chart_action_fragment);
        Bundle bundle = new Bundle();
        bundle.putInt("uiCode", mUiCode);
        mChartActionFragment.setArguments(bundle);

        // The order-edit fragment comes from the layout, and createMappingCreateOrderFragment then
        // hands it its arguments and status listener.
        mMappingEditOrderFragment = (MappingEditOrderFragment) getSupportFragmentManager().findFragmentById(R.id.chart_order_fragment);
        createMappingCreateOrderFragment();

        // Only the left drawer is meant to open. The right one stays locked and the scrim is fully
        // transparent, so the chart is not dimmed.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayout.setScrimColor(0x00FFFFFF);

        initEvents();
        if (isScreenPort) {
            mTabTitles = ChartTypeData.instance().getPortPeriodNames();
            // With five titles this is 4. The loop checks indexes 0 to 4 inclusive for the saved
            // chart type, and only when none matches is slot 4 overwritten with that type's period
            // name, so the saved period always has a tab.
            mLastPosition = mTabTitles.length - 1;//权限的最新Tab
            boolean hasOption = false;
            for (int i = 0; i <= mLastPosition; i++) {
                if (ChartConfig.instance().getChartType() == ChartTypeData.instance().getIdByPeriod(mTabTitles[i])) {
                    hasOption = true;
                    break;
                }
            }
            if (!hasOption) {
                mTabTitles[mLastPosition] = ChartTypeData.instance().getPeriodById(ChartConfig.instance().getChartType());
            }
            setTitleView();
        } else {
            mTabTitles = ChartTypeData.instance().getLandPeriodNames();
            setTitleView();
        }
        // Empty listener that swallows taps on the loading overlay so they don't reach the chart
        // behind it.
        mProgress.setOnClickListener(new View.OnClickListener() {//防止ViewPager内的View被点击触发的事件
            @Override
            public void onClick(View v) {

            }
        });

        // Restores the persisted chart type, which creates or finds the matching fragment and sets
        // mCurrentTag.
        setSelectTab(ChartTypeData.instance().getPeriodById(ChartConfig.instance().getChartType()));
        // Buy/sell flow: stop unless checkTradable passes, open the panel, set the direction,
        // clear any selected order so a new order is edited, then draw or update the live pending
        // line. Direction reaches the chart fragments only while the panel is visible.
        mPriceBtnLayout.setOnTradeBtnClickListener(new ChartMappingPriceBtn.OnTradeBtnClickListener() {
            @Override
            public void onSelect(String tag) {
                if (!checkTradable()) {
                    return;
                }
                doChangeChartMappingView();
                if (ConfigType.CHART_MAPPING_TRADE_BUY.equalsIgnoreCase(tag)) {//买
                    mTradeDir = 1;
                } else if (ConfigType.CHART_MAPPING_TRADE_SELL.equalsIgnoreCase(tag)) {//卖
                    mTradeDir = 2;
                }
                if (null != mMappingEditOrderFragment) {
                    mMappingEditOrderFragment.setOrderData(null);
                    mMappingEditOrderFragment.changeTradeDir(mTradeDir);
                }

                // 画实时价位线
                doChangeChartMappingData(null);

                if (View.VISIBLE == mapping_trade_edit_parent.getVisibility()) {
                    if (null != mTimeFragment) {
                        mTimeFragment.setTradeDir(mTradeDir);
                    }
                    if (null != mKFragment) {
                        mKFragment.setTradeDir(mTradeDir);
                    }
                }
            }
        });
        initListeners();
        initEnlarge();
        if (isScreenPort) {
            // Guide choice follows isScreenPort as written: portrait runs doGuideViewLandscape and
            // landscape runs doGuideViewPortrait.
            doGuideViewLandscape();
        } else {
            doGuideViewPortrait();
        }
    }

    /**
     * Adds the order-edit fragment once under a fixed tag and then uses hide/show, so repeated
     * calls never stack copies. commitAllowingStateLoss lets the commit run even after the state
     * has been saved.
     */
    public void showOrderCreateFragment() {
        if (null == mFragmentManager) {
            mFragmentManager = getSupportFragmentManager();
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        //可以先add，然后先show某一个，然后切换的时候调用hide和show来显示隐藏的fragment，这样就不会叠加了
        if (mFragmentManager.findFragmentByTag("mMappingCreateOrderFragment") == null) {
            mFragmentTransaction.add(R.id.mapping_trade_edit_parent, mMappingEditOrderFragment, "mMappingCreateOrderFragment");
        }
        if (mCurrentFragment != null) {
            mFragmentTransaction.hide(mCurrentFragment);
        }
        mFragmentTransaction.show(mMappingEditOrderFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 点击委托按钮
     */
    private void doChangeChartMappingView() {
        //显示交易下单布局
        doSetTradeParentVisible(true);
        //市价
        if (ConfigType.CHART_MAPPING_TRADE_MARKET.equals(mCurType)) {
            if (null != mKFragment) {
                mKFragment.setChartDrawType(DrawType.MARKET);
            }
            if (null != mTimeFragment) {
                mTimeFragment.setChartDrawType(DrawType.MARKET);
            }
        } else if (ConfigType.CHART_MAPPING_TRADE_PENDING.equals(mCurType)) {//挂单
            if (null != mKFragment) {
                mKFragment.setChartDrawType(DrawType.PENDING);
            }
            if (null != mTimeFragment) {
                mTimeFragment.setChartDrawType(DrawType.PENDING);
            }
        }
    }

    /**
     * 是否可以处理clickEvent事件
     *
     * @param b
     */
    public void doSetChartCanTouch(boolean b) {
        if (null != mKFragment) {
            mKFragment.setCanTouchPathGraph(b);
        }
        if (null != mTimeFragment) {
            mTimeFragment.setCanTouchPathGraph(b);
        }
    }


    /**
     * 是否显示交易界面
     *
     * @param show
     */
    public void doSetTradeParentVisible(boolean show) {
        mPriceBtnLayout.resetTradeOn(show);
        mapping_trade_edit_parent.setVisibility(show ? View.VISIBLE : View.GONE);
        if (null != mMappingEditOrderFragment) {
            mMappingEditOrderFragment.setNeedNotify(show);
        }
        // With the panel shown, the charts extend their Y range so the order line drawn beyond the
        // price range stays visible.
        doResetChatYRenderPrice(show);
        if (!show) {
            if (null != mKFragment) {
                mKFragment.setChartDrawType(DrawType.MAPPING);
            }
            if (null != mTimeFragment) {
                mTimeFragment.setChartDrawType(DrawType.MAPPING);
            }
            closeSoftKeyboard();
        }
        if (show) {
            showActionFragment(false);
        }
    }

    /**
     * Passing true also shows the revoke action; passing false leaves the revoke state unchanged.
     */
    private void showActionFragment(boolean isShow) {
        mChartActionFragment.showEditAction(isShow);
        if (isShow) {
            mChartActionFragment.showRevoke(true);
        }
    }

    /**
     * 绘制实时线是否扩展背景范围
     *
     * @param show
     */
    private void doResetChatYRenderPrice(boolean show) {
        if (null != mKFragment) {
            mKFragment.doResetChatYRenderPrice(show);
        }
        if (null != mTimeFragment) {
            mTimeFragment.doResetChatYRenderPrice(show);
        }
    }

    /**
     * 实时价位线显示或交易cell
     *
     * @param orderData
     */
    private void doChangeChartMappingData(DataItemDetail orderData) {
        if (View.VISIBLE != mapping_trade_edit_parent.getVisibility()) {
            return;
        }
        PathMarketOrderGenerator mMarketOrderGenerator = null;
        PathPendingOrderGenerator mPendingOrderGenerator = null;
        if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingTimeFragment) {
            mMarketOrderGenerator = ((ChartMappingTimeFragment) mCurrentFragment).getPathMarketOrderGenerator();
        } else if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingKFragment) {
            mMarketOrderGenerator = ((ChartMappingKFragment) mCurrentFragment).getPathMarketOrderGenerator();
        }
        if (null != mMarketOrderGenerator) {
            mMarketOrderGenerator.setTradeDirection(mTradeDir);
        }


        if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingTimeFragment) {
            mPendingOrderGenerator = ((ChartMappingTimeFragment) mCurrentFragment).getPathPendingOrderGenerator();
        } else if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingKFragment) {
            mPendingOrderGenerator = ((ChartMappingKFragment) mCurrentFragment).getPathPendingOrderGenerator();
        }
        if (null != mPendingOrderGenerator) {
            mPendingOrderGenerator.setTradeDirection(mTradeDir);
            mPendingOrderGenerator.setOrderData(orderData);

        }

        //添加委托订单
        if (null == mPendingOrderGenerator) {
            // Reload the symbol parameters for the current direction first, because the range
            // calculation below reads mSymbolModel.
            updateSymbolModel();
            mRangeModel = new TradeRangeModel();
            // Fills mRangeModel with the default price, the pip limit and the price step for this
            // direction.
            TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModel, "", mTradeDir, 2);
            // Drag step is maxPips / 20 clamped to 1..100. "500" gives 25, "10" gives 0 and
            // becomes 1, "4000" gives 200 and becomes 100, an empty value gives 1. With 25 and
            // stepPrice 3 the price unit is 25 × 0.001 = 0.025.
            int dragUnit = TextUtils.isEmpty(mRangeModel.maxPips) ? 1 : new BigDecimal(mRangeModel.maxPips).intValue() / 20;
            dragUnit = dragUnit == 0 ? 1 : (dragUnit > 100 ? 100 : dragUnit);
            float touchZoneRangePrice = (float) (dragUnit * (Math.pow(10, -mRangeModel.stepPrice)));

            // The saved lot for this product, falling back to the symbol's "Defaultlot", rounded
            // to two decimals.
            double transMarketMarginOrVolume = DoubleConverter.to2Decimal(GTConfig.instance().getProductOrderLot(mUiCode, mSymbolModel.getString("Defaultlot")));
            try {
                // mTradeMode is assigned here. In LOT mode the lot is kept; in other modes it is
                // converted to a margin amount for this direction. Any exception in the conversion
                // leaves 0.01.
                transMarketMarginOrVolume = (mTradeMode = GTConfig.getTradeMode()) == BaseOrderFragment.TradeMode.LOT ?
                        transMarketMarginOrVolume : TradeBusiness.getMarginDoubleValue(transMarketMarginOrVolume, mTradeDir, mPresenter, mSymbolModel);
            } catch (Exception e) {
                e.printStackTrace();
                transMarketMarginOrVolume = 0.01;
            }
            // Open, loss and profit lines all start at the same default price; the user drags them
            // apart.
            doInitPendingOrderData(mRangeModel.defalutPrice, mRangeModel.defalutPrice, mRangeModel.defalutPrice,
                    mTradeDir, touchZoneRangePrice, transMarketMarginOrVolume, orderData);
        }
        if (null != mKFragment) {
            mKFragment.setChartDrawType(DrawType.PENDING);
        }
        if (null != mTimeFragment) {
            mTimeFragment.setChartDrawType(DrawType.PENDING);
        }
        if (null != mMappingEditOrderFragment) {
            mMappingEditOrderFragment.setNeedNotify(true);
        }
    }

    /**
     * Replaces mSymbolModel with the parsed trade parameters for the current code and direction.
     * It is cleared first so stale keys don't survive. Non-JSON input leaves the old content in
     * place, and a parse error is only printed.
     */
    public void updateSymbolModel() {
        try {
            String jsonStr = AppTerminal.instance().getTradeParamModel(mUiCode, mTradeDir);
            if (JsonUtil.isJsonData(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                mSymbolModel.clear();
                JsonUtil.toDataItemDetail(mSymbolModel, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化是否为横屏
     */
    private void initEnlarge() {
        if (isNight) {
            if (isScreenPort) {
                mChartBtn.setImageResource(R.mipmap.a_chart_large_white);
            } else {
                mChartBtn.setImageResource(R.mipmap.a_chart_large_white_p);
            }
        } else {
            if (isScreenPort) {
                mChartBtn.setImageResource(R.mipmap.a_chart_large);
            } else {
                mChartBtn.setImageResource(R.mipmap.a_chart_large_p);
            }
        }
    }

    /**
     * Forwards every action-bar event to whichever of the K-line or time fragment is currently
     * shown. Events are dropped when neither is current or the current one has no interface.
     */
    private void initListeners() {
        if (null != mChartActionFragment) {
            mChartActionFragment.setChartChangeInterface(new ChartActionFragment.ChartChangeInterface() {
                @Override
                public void minuteChartChanged(Periodicity periodity) {
                    // Period changes are ignored with no network or while quotes are reconnecting,
                    // because the new period's data could not be loaded.
                    if (!NetworkMonitor.hasNetWork()) {
                        return;
                    }
                    if (ServerConnnectUtil.instance().hasReConnectQuote()) {
                        return;
                    }
                    // The tab switch runs first so mCurrentFragment is the right fragment. The
                    // trade panel is then closed and the order form reset, because the drawn order
                    // no longer matches the chart.
                    setSelectTab(ChartTypeData.instance().getPeriodByType(periodity.nativeKLineType()));
                    doSetTradeParentVisible(false);
                    doResetTradeParams();
                    if (null != mCurrentFragment && null != mKFragment && mCurrentFragment == mKFragment && mKFragment.getChartChangInterface() != null) {
                        mKFragment.getChartChangInterface().minuteChartChanged(periodity);
                    }
                    if (null != mCurrentFragment && null != mTimeFragment && mCurrentFragment == mTimeFragment && mTimeFragment.getChartChangInterface() != null) {
                        mTimeFragment.getChartChangInterface().minuteChartChanged(periodity);
                    }
                }

                @Override
                public void openXYLine(boolean isOpen) {
                    if (null != mCurrentFragment && null != mKFragment && mCurrentFragment == mKFragment && mKFragment.getChartChangInterface() != null) {
                        mKFragment.getChartChangInterface().openXYLine(isOpen);
                    }
                    if (null != mCurrentFragment && null != mTimeFragment && mCurrentFragment == mTimeFragment && mTimeFragment.getChartChangInterface() != null) {
                        mTimeFragment.getChartChangInterface().openXYLine(isOpen);
                    }
                }

                @Override
                public void clickActions() {
                    if (null != mKFragment) {
                        mKFragment.setCanTouchPathGraph(true);
                    }
                    if (null != mTimeFragment) {
                        mTimeFragment.setCanTouchPathGraph(true);
                    }
                    doSetTradeParentVisible(false);
                }

                @Override
                public void chartText(String chartText) {
                    if (null != mCurrentFragment && null != mKFragment && mCurrentFragment == mKFragment && mKFragment.getChartChangInterface() != null) {
                        mKFragment.getChartChangInterface().chartText(chartText);
                    }
                    if (null != mCurrentFragment && null != mTimeFragment && mCurrentFragment == mTimeFragment && mTimeFragment.getChartChangInterface() != null) {
                        mTimeFragment.getChartChangInterface().chartText(chartText);
                    }
                }

                @Override
                public void chartColor(int chartColor) {
                    if (null != mCurrentFragment && null != mKFragment && mCurrentFragment == mKFragment && mKFragment.getChartChangInterface() != null) {
                        mKFragment.getChartChangInterface().chartColor(chartColor);
                    }
                    if (null != mCurrentFragment && null != mTimeFragment && mCurrentFragment == mTimeFragment && mTimeFragment.getChartChangInterface() != null) {
                        mTimeFragment.getChartChangInterface().chartColor(chartColor);
                    }
                }

                @Override
                public void chartActions(ChartSettingConfig chartAction0, ChartSettingConfig chartAction1) {
                    doSetTradeParentVisible(false);
                    if (null != mKFragment) {
                        mKFragment.setChartDrawType(DrawType.MAPPING);
                    }
                    if (null != mTimeFragment) {
                        mTimeFragment.setChartDrawType(DrawType.MAPPING);
                    }
                    if (null != mCurrentFragment && null != mKFragment && mCurrentFragment == mKFragment && mKFragment.getChartChangInterface() != null) {
                        mKFragment.getChartChangInterface().chartActions(chartAction0, chartAction1);
                    }
                    if (null != mCurrentFragment && null != mTimeFragment && mCurrentFragment == mTimeFragment && mTimeFragment.getChartChangInterface() != null) {
                        mTimeFragment.getChartChangInterface().chartActions(chartAction0, chartAction1);
                    }
                }

                @Override
                public void chartThick(ChartSettingConfig chartThick) {
                    if (null != mCurrentFragment && null != mKFragment && mCurrentFragment == mKFragment && mKFragment.getChartChangInterface() != null) {
                        mKFragment.getChartChangInterface().chartThick(chartThick);
                    }
                    if (null != mCurrentFragment && null != mTimeFragment && mCurrentFragment == mTimeFragment && mTimeFragment.getChartChangInterface() != null) {
                        mTimeFragment.getChartChangInterface().chartThick(chartThick);
                    }
                }

                @Override
                public void chartDotted(boolean isCheck) {
                    if (null != mCurrentFragment && null != mKFragment && mCurrentFragment == mKFragment && mKFragment.getChartChangInterface() != null) {
                        mKFragment.getChartChangInterface().chartDotted(isCheck);
                    }
                    if (null != mCurrentFragment && null != mTimeFragment && mCurrentFragment == mTimeFragment && mTimeFragment.getChartChangInterface() != null) {
                        mTimeFragment.getChartChangInterface().chartDotted(isCheck);
                    }
                }

                @Override
                public void changeDone(boolean isCheck) {
                    if (null != mCurrentFragment && null != mKFragment && mCurrentFragment == mKFragment && mKFragment.getChartChangInterface() != null) {
                        mKFragment.getChartChangInterface().changeDone(isCheck);
                    }
                    if (null != mCurrentFragment && null != mTimeFragment && mCurrentFragment == mTimeFragment && mTimeFragment.getChartChangInterface() != null) {
                        mTimeFragment.getChartChangInterface().changeDone(isCheck);
                    }
                }

                @Override
                public void revoke(boolean isCheck) {
                    if (null != mCurrentFragment && null != mKFragment && mCurrentFragment == mKFragment && mKFragment.getChartChangInterface() != null) {
                        mKFragment.getChartChangInterface().revoke(isCheck);
                    }
                    if (null != mCurrentFragment && null != mTimeFragment && mCurrentFragment == mTimeFragment && mTimeFragment.getChartChangInterface() != null) {
                        mTimeFragment.getChartChangInterface().revoke(isCheck);
                    }
                }


            });
        }

    }

    /**
     * Asks the order-edit fragment to reset its input fields.
     */
    private void doResetTradeParams() {
        if (null != mMappingEditOrderFragment) {
            mMappingEditOrderFragment.resetTradeParams();
        }
    }

    /**
     * 创建交易界面
     */
    private void createMappingCreateOrderFragment() {
        if (null == mMappingEditOrderFragment) {
            return;
        }
        mMappingEditOrderFragment.setArguments(getBundle());
        mMappingEditOrderFragment.setOrderStatusListener(new MappingOrderFragment.OnOrderStatusListener() {
            @Override
            public void onParamsChanged(DataItemDetail orderDetailData, float minOpenPrice, float maxOpenPrice,
                                        boolean addExtRange) {
                Logger.e("MappingOrderFragment.OnOrderStatusListener", "onParamsChanged");
                PathPendingOrderGenerator pendingOrderGenerator = null;
                if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingTimeFragment) {
                    pendingOrderGenerator = ((ChartMappingTimeFragment) mCurrentFragment).getPathPendingOrderGenerator();
                } else if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingKFragment) {
                    pendingOrderGenerator = ((ChartMappingKFragment) mCurrentFragment).getPathPendingOrderGenerator();
                }

                // A null detail skips the line update, but the range and redraw still run.
                if (null != pendingOrderGenerator && null != orderDetailData) {
                    pendingOrderGenerator.setPrice(orderDetailData);
                }
                if (null != mKFragment) {
                    mKFragment.setExtendPrice(minOpenPrice, maxOpenPrice);
                    mKFragment.refreshView(addExtRange);
                }
                if (null != mTimeFragment) {
                    mTimeFragment.setExtendPrice(minOpenPrice, maxOpenPrice);
                    mTimeFragment.refreshView(addExtRange);
                }

                if (null != mMappingEditOrderFragment && null != pendingOrderGenerator) {
                    String profitPrice = pendingOrderGenerator.getProfitPrice();
                    String lossPrice = pendingOrderGenerator.getLossPrice();
                    onPendingOrderLossAndProfitParamsChanged(profitPrice, lossPrice);
                }
            }

            @Override
            public void onLossNeedSetChanged(boolean isLossNeedSet) {
                Logger.e("MappingOrderFragment.OnOrderStatusListener", "onLossNeedSetChanged");
                PathPendingOrderGenerator pendingOrderGenerator = null;
                if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingTimeFragment) {
                    pendingOrderGenerator = ((ChartMappingTimeFragment) mCurrentFragment).getPathPendingOrderGenerator();
                } else if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingKFragment) {
                    pendingOrderGenerator = ((ChartMappingKFragment) mCurrentFragment).getPathPendingOrderGenerator();
                }
                if (null != pendingOrderGenerator) {
                    pendingOrderGenerator.setLossNeedSet(isLossNeedSet);
                }
                if (null != mKFragment) {
                    mKFragment.refreshView(true);
                }
                if (null != mTimeFragment) {
                    mTimeFragment.refreshView(true);
                }
            }

            @Override
            public void onProfitNeedSetChanged(boolean isProfitNeedSet) {
                Logger.e("MappingOrderFragment.OnOrderStatusListener", "onProfitNeedSetChanged");
                PathPendingOrderGenerator pendingOrderGenerator = null;
                if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingTimeFragment) {
                    pendingOrderGenerator = ((ChartMappingTimeFragment) mCurrentFragment).getPathPendingOrderGenerator();
                } else if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingKFragment) {
                    pendingOrderGenerator = ((ChartMappingKFragment) mCurrentFragment).getPathPendingOrderGenerator();
                }
                if (null != pendingOrderGenerator) {
                    pendingOrderGenerator.setProfitNeedSet(isProfitNeedSet);
                }
                if (null != mKFragment) {
                    mKFragment.refreshView(true);
                }
                if (null != mTimeFragment) {
                    mTimeFragment.refreshView(true);
                }
            }

            @Override
            public void onHasMoveOpenPriceChanged(boolean hasMoveOpenPrice) {
                Logger.e("MappingOrderFragment.OnOrderStatusListener", "onHasMoveOpenPriceChanged");
                PathPendingOrderGenerator pendingOrderGenerator = null;
                if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingTimeFragment) {
                    pendingOrderGenerator = ((ChartMappingTimeFragment) mCurrentFragment).getPathPendingOrderGenerator();
                } else if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingKFragment) {
                    pendingOrderGenerator = ((ChartMappingKFragment) mCurrentFragment).getPathPendingOrderGenerator();
                }
                if (null != pendingOrderGenerator) {
                    pendingOrderGenerator.setHasMoveOpenPrice(hasMoveOpenPrice);
                }
            }


            @Override
            public void onSuc(DataItemDetail mDetail) {
                Logger.i("showCreateOrderFragment onSuc----------------");
                mDetailItem.clear().append(mDetail);
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onFail(DataItemDetail mDetail) {
                Logger.i("showCreateOrderFragment onFail----------------");
                mDetailItem.clear().append(mDetail);
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onBegin() {
                if ("suc_order".equals(mCurrentTag) || "fail_order".equals(mCurrentTag)) {
                    return;
                }
                showLoading(true);
            }

            @Override
            public void onShowView() {
                showLoading(true);
            }

            @Override
            public void onFail() {
                hideLoading();
            }

            @Override
            public void onError(String errItemErrText) {
            }
        });
    }

    /**
     * Arguments for the order-edit fragment: origin, product, zone and current direction.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", mFromType);
        bundle.putInt("uiCode", mUiCode);
        bundle.putInt("zoneType", mZoneType);
        bundle.putInt("orderDir", mTradeDir);
        return bundle;
    }

    /**
     * 交易条件判断
     */
    private boolean checkTradable() {
        if (!NetworkMonitor.hasNetWork()) {
            return false;
        }
        if (mTickModel == null) {
            Logger.i("行情数据对象为空！！！");
            showErrorMsg(ConfigType.SERVER_ERROR_1021);
            return false;
        }
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            LoginDialog.showLoginDialog(this, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
            return false;
        }
        boolean isTradeable = TradeBusiness.PreOrderCheck(ChartMappingActivity.this, mTickModel.getInt("Zone"), mTickModel.getInt("TradeState"), true);
        if (!isTradeable) {
            return false;
        }
        return true;
    }

    /**
     * Shows the error-config text for the key in a confirm dialog with an empty title.
     */
    private void showErrorMsg(String key) {
        String failMsg = ConfigUtil.instance().getErrorConfigObject().optString(key);
        PopupConfirmDialog popup = PopupConfirmDialog.newInstance(this, "", failMsg);
        popup.show();
    }

    @Override
    protected void initViewData() {
        refreshPrice();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // 左侧菜单选择 产品
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_REFRESH_PRODUCT", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataItemDetail -> {
                    try {
                        // An exception while switching products is only printed; the drawer is
                        // left open in that case.
                        changeProduct(dataItemDetail);
                        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                            mDrawerLayout.closeDrawer(GravityCompat.START);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_STATUS_PROGRESS", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isVisible -> {
                            onProgressVisible(isVisible);
                        }
                ));

        // Event 5005 reloads the tick from DataManager and runs both the full and the per-tick
        // refresh.
        bindSubscription(RxBus.getInstance().registertoObservableSticky(String.valueOf(5005), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(extras -> {
                    if (null != extras) {
                        mTickModel = DataManager.instance().getTickModel(mUiCode);
                        onAllSymbolNotify(mTickModel);
                        onSymbolNotify(DataManager.instance().getTickModel(mUiCode));
                    }
                }));
        // Event 5002 is ignored unless its "CodeId" is this product.
        bindSubscription(RxBus.getInstance().register(String.valueOf(5002), DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    if (mUiCode != item.getInt("CodeId")) {
                        return;
                    }
                    onAllSymbolNotify(item);
                    onSymbolNotify(DataManager.instance().getTickModel(mUiCode));
                }));

        // Skipped for other products and while paused or in the background, so the UI is only
        // updated when it is visible.
        bindSubscription(RxBus.getInstance().register(String.valueOf(5006), DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // 判断是否发送通知 如果当前页面不可见或当前应用在后台运行 不推送更新UI
                    if (mUiCode != bean.getInt("CodeId") || !isResumed || !isForeground(this)) {
                        return;
                    }
                    onSymbolNotify(bean);
                }));

        //下单成功查询通知
        bindSubscription(RxBus.getInstance().register(String.valueOf(7000), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(extras -> {
                    if (null != extras) {
                        if (null != mMappingEditOrderFragment) {
                            mMappingEditOrderFragment.onOrderSuccessNotify(extras.getInt("iNotification"), extras.getInt("iValue"), (DataItemDetail) extras.getParcelable("model"));
                        }
                    }
                }));
        // 订单状态更新通知
        bindSubscription(RxBus.getInstance().register(String.valueOf(4004), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(extras -> {
                    if (null != extras) {
                        int iValue = extras.getInt("iValue");
                        if (iValue == 0) {
                            AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));
                            if (null != mMappingEditOrderFragment) {
                                mMappingEditOrderFragment.onOrderSuccessNotify(extras.getInt("iNotification"), extras.getInt("iValue"), (DataItemDetail) extras.getParcelable("model"));
                            }
                        } else {
                            Logger.i("onServerResponse 撤单失败通知  iValue = " + iValue);
                            mContext.showToastPopWindow(ConfigUtil.instance().getErrorConfigObject().optString("" + iValue));
                        }
                    }
                    if (null != mContext && !mContext.isFinishing()) {
                        mContext.hideLoading();
                    }
                }));

        // Needs both the extras and the order fragment. iValue 1010 goes to timeOutFail and every
        // other value to the fragment's failure handler.
        bindSubscription(RxBus.getInstance().register(String.valueOf(7001), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(extras -> {
                    if (null != extras && null != mMappingEditOrderFragment) {
                        if (extras.getInt("iValue") == 1010) {// 下单超时 iValue=1010
                            timeOutFail(extras);
                        } else {
                            mMappingEditOrderFragment.onOrderFailNotify(extras.getInt("iNotification"), extras.getInt("iValue"));
                        }
                    }
                }));

        // 夜间模式处理
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_SETTING_NIGHT", Boolean.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    nightIsChange = true;
                                })
        );
        // 涨跌颜色处理
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_SETTING_NIGHT", Boolean.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    greenRedIsChange = true;
                                })
        );

        // 图表-实时线
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_SETTING_PRICE_NOW", Boolean.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if (mKFragment != null) {
                                        mKFragment.resetNowPrice(aBoolean);
                                    }

                                })
        );
        // 图表-开仓价
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_SETTING_PRICE_OPEN", Boolean.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if (mKFragment != null) {
                                        mKFragment.resetOpenPrice(aBoolean);
                                    }
                                    if (null != mTimeFragment) {
                                        mTimeFragment.resetOpenPrice(aBoolean);
                                    }
                                })
        );
        // 图表-最高最低
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_SETTING_PRICE_HIGH_LOW", Boolean.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if (mKFragment != null) {
                                        mKFragment.resetHighLowPrice(aBoolean);
                                    }
                                })
        );

        // 持仓单列表刷新
        bindSubscription(RxBus.getInstance().registertoObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(extras -> {
                    int notificationId = extras.getInt("iNotification");
                    if (notificationId > 0) { // 单个删除
                        if (DataManager.instance().getPositionModel(notificationId) == null) {
                            if (null != mMappingEditOrderFragment) {
                                mMappingEditOrderFragment.doResetTrade();
                            }
                        }
                    }
                    doUpdatePositionList();
                }));

        // 挂单列表刷新
        bindSubscription(RxBus.getInstance().registertoObservableSticky(String.valueOf(4001), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(extras -> {
                    Logger.i("挂单列表刷新ChartMappingActivity 挂单列表回包接收到回调");
                    int notificationId = extras.getInt("iNotification");
                    if (notificationId > 0) { // 单个删除
                        if (DataManager.instance().getOrderModel(notificationId) == null) {
                            if (null != mMappingEditOrderFragment) {
                                mMappingEditOrderFragment.doResetTrade();
                            }
                        }
                    }
                    doUpdatePendingList();
                }));
        // Passes result 200 back to the caller and closes this screen.
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_RESULT", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    setResult(200);
                    finish();
                }));
    }

    /**
     * Both charts redraw their open-price lines from the current position data.
     */
    private void doUpdatePositionList() {
        if (null != mKFragment) {
            mKFragment.updateOpenPriceDataList();
        }
        if (null != mTimeFragment) {
            mTimeFragment.updateOpenPriceDataList();
        }
    }

    /**
     * Pending orders reuse the same open-price refresh as positions.
     */
    private void doUpdatePendingList() {
        if (null != mKFragment) {
            mKFragment.updateOpenPriceDataList();
        }
        if (null != mTimeFragment) {
            mTimeFragment.updateOpenPriceDataList();
        }
    }

    /**
     * 切换产品
     *
     * @param model
     */
    private void changeProduct(DataItemDetail model) {
        try {
            onProgressVisible(true);//显示加载状态
            mCurType = ConfigType.CHART_MAPPING_TRADE_MARKET;//默认为市价
            doSetTradeParentVisible(false);// 关闭交易功能界面
            doResetProduct(model);//数据顺序不可改变
            mMappingEditOrderFragment.changeProduct(model);//切换产品价格初始化
            if (null != mKFragment) {
                mKFragment.clearOrderData();
            }
            if (null != mTimeFragment) {
                mTimeFragment.clearOrderData();
            }
            onSendQuote();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the timed-out request's "iNotification" matches the form's sequence number
     * mSeq. The dialog is suppressed once mHasKickOut is set.
     */
    public void timeOutFail(Bundle extras) {
        /**当前是否在下单状态**/
        if (null != mMappingEditOrderFragment && mMappingEditOrderFragment.mSeq == extras.getInt("iNotification")) {
            hideLoading();//进入下单成功界面前 加载 关闭
            resultType = 1010;//下单超时
            if (!GTConfig.instance().mHasKickOut) {//防止在下单超时的状态下 被踢时 在此弹窗
                OrderOutTimeDialog.showOrderOutTimeDialog(this);
            }
        }
    }

    /**
     * 设置状态栏颜色样式
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 夜间模式、涨跌颜色等配置发生变化时，重新进入该页面
        if (nightIsChange || greenRedIsChange) {
            if (isScreenPort) {
                ActivityManager.showChartMappingActivity(this, mUiCode, mZoneType);
            } else {
                ActivityManager.showChartMappingLandscapeActivity(this, mUiCode, mZoneType);
            }
            this.finish();
            overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
            nightIsChange = false;
            greenRedIsChange = false;
        }

        if (!isStartFirst) {
            mTickModel = DataManager.instance().getTickModel(mUiCode);
            refreshPrice();
            if (null != mTickModel && null != mCurrentFragment) {
                if (null != mDetailFragment && mDetailFragment == mCurrentFragment) {
                    mDetailFragment.setPrecision(mTickModel);
                }
                if (null != mKFragment) {
                    // Integer.parseInt throws if "Digits_" is not an integer string.
                    mKFragment.setProductDecimalNum(Integer.parseInt(mTickModel.getString("Digits_")));
                }
                if (null != mTimeFragment) {
                    mTimeFragment.setProductDecimalNum(Integer.parseInt(mTickModel.getString("Digits_")));
                }
            }
        } else {
            isStartFirst = false;
        }
        GTConfig.instance().configureLanguage(this);

        // Applies the theme from the isNight value read at start, not a fresh read.
        onNightMode(isNight);

        if (null != mPriceBtnLayout) {
            mPriceBtnLayout.refreshBackground();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            setResult(200);
            finish();
        } else {
            if (null != mTimeFragment && mTimeFragment == mCurrentFragment) {
                mTimeFragment.reqData();
            }
            if (null != mKFragment && mKFragment == mCurrentFragment) {
                mKFragment.resetIndictor();
                mKFragment.reqData(false);
            }
        }
    }

    /**
     * Can be called from any thread; the visibility change is posted to the UI thread.
     */
    public void onChartProgressVisible(final boolean isVisible) {
        postToUIThread(new Runnable() {
            @Override
            public void run() {
                if (mProgress != null) {
                    Logger.e("main chart progress is " + isVisible);
                    if (isVisible) {
                        mProgress.setVisibility(View.VISIBLE);
                    } else {
                        mProgress.setVisibility(View.GONE);
                    }
                } else {
                    Logger.e("main chart progress is null");
                }
            }
        });
    }

    /**
     * The title shows only the product name from the tick model.
     */
    private void setTitleView() {
        AbsoluteSizeSpan ms = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_c_px), true);
        AbsoluteSizeSpan ms_time = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_d_px), true);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(DataManager.instance().getPrdName(mTickModel));
        app_title.setText(builder);
    }

    /**
     * Persists the chart type for the title, clears detail data, sets mCurrentTag by title and
     * orientation, and shows the matching fragment. The detail page always uses the portrait tag,
     * and any title other than time or detail is treated as a K-line period.
     */
    private void setSelectTab(String title) {
        mChartActionFragment.setSelectTab(title);
        ChartConfig.instance().setChartType(ChartTypeData.instance().getIdByPeriod(title));
        ChartConfig.instance().saveChartType();
        if (null != mDetailFragment) {
            mDetailFragment.clearData();
        }
        if (title.equals(AppMain.getAppString(R.string.chart_type_time))) {
            if (isScreenPort) {
                mCurrentTag = AppContances.TIME_PORT_PAGE;
            } else {
                mCurrentTag = AppContances.TIME_LAND_PAGE;
            }
            showTimeFragment();
        } else if (title.equals(AppMain.getAppString(R.string.chart_type_detail))) {
            mCurrentTag = AppContances.DETAIL_PORT_PAGE;
            showDetailFragment();
        } else {
            if (isScreenPort) {
                mCurrentTag = AppContances.KLINE_PORT_PAGE;
            } else {
                mCurrentTag = AppContances.KLINE_LAND_PAGE;
            }
            showKFragment();
            setPeriodcity(title);
        }
    }

    /**
     * Maps the title to an index into Periodicity.AvailablePeriodicities: 1 min is 0 and month is
     * 9. An unmatched title keeps 0. The chosen periodicity is saved and the K-line data cleared
     * so it reloads.
     */
    private void setPeriodcity(String title) {
        int i = 0;
        if (title.equals(AppMain.getAppString(R.string.chart_period_1_mins))) {
            i = 0;
        } else if (title.equals(AppMain.getAppString(R.string.chart_period_5_mins))) {
            i = 1;
        } else if (title.equals(AppMain.getAppString(R.string.chart_period_15_mins))) {
            i = 2;
        } else if (title.equals(AppMain.getAppString(R.string.chart_period_30_mins))) {
            i = 3;
        } else if (title.equals(AppMain.getAppString(R.string.chart_period_60_mins))) {
            i = 4;
        } else if (title.equals(AppMain.getAppString(R.string.chart_period_2_hours))) {
            i = 5;
        } else if (title.equals(AppMain.getAppString(R.string.chart_period_4_hours))) {
            i = 6;
        } else if (title.equals(AppMain.getAppString(R.string.chart_period_day))) {
            i = 7;
        } else if (title.equals(AppMain.getAppString(R.string.chart_period_week))) {
            i = 8;
        } else if (title.equals(AppMain.getAppString(R.string.chart_period_month))) {
            i = 9;
        }
        Periodicity periodity = Periodicity.AvailablePeriodicities[i];
        if (null != periodity) {
            ChartConfig.instance().setChartPeriodicity(periodity);
            ChartConfig.instance().saveChartPeriodicity();
            if (null != mKFragment) {
                mKFragment.clearKData();
            }
        }
    }

    void backView(View view) {
        onBackPressed();
    }

    void appTitleClick(View view) {
        OpenLeftMenu();
    }

    /**
     * 切换横竖屏
     *
     * @param view
     */
    void changeChartScreen(View view) {
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        if (ServerConnnectUtil.instance().hasReConnectQuote()) {
            return;
        }
        if (isScreenPort) {
            ActivityManager.showChartMappingLandscapeActivity(mContext, mUiCode, mZoneType);
            finish();
        } else {
            ActivityManager.showChartMappingActivity(mContext, mUiCode, mZoneType);
            finish();
        }
    }

    /**
     * 联动十字线移动
     *
     * @param indexArr
     * @param price
     * @param kModel
     * @param precision
     */
    public void setCursorData(int indexArr, double price, GTTKDataModel kModel, ProductPrecision precision) {
        if (kModel == null) {
            mOpenView.setText("---");
            mCloseView.setText("---");
            mHighView.setText("---");
            mLowView.setText("---");
            return;
        }
        if (isScreenPort) {
            //m开盘
            setTextColor(price, kModel.openPrice, AppMain.getAppString(R.string.chart_price_just_open), mOpenView, precision);
            //m收盘
            setTextColor(price, kModel.lastPrice, AppMain.getAppString(R.string.chart_price_just_close), mCloseView, precision);
            //m最高
            setTextColor(price, kModel.highPrice, AppMain.getAppString(R.string.chart_price_just_high), mHighView, precision);
            //最低
            setTextColor(price, kModel.lowPrice, AppMain.getAppString(R.string.chart_price_just_low), mLowView, precision);
        } else {
            //m开盘
            setTextColor(price, kModel.openPrice, AppMain.getAppString(R.string.chart_price_open), mOpenView, precision);
            //m收盘
            setTextColor(price, kModel.lastPrice, AppMain.getAppString(R.string.chart_price_close), mCloseView, precision);
            //m最高
            setTextColor(price, kModel.highPrice, AppMain.getAppString(R.string.chart_price_high), mHighView, precision);
            //最低
            setTextColor(price, kModel.lowPrice, AppMain.getAppString(R.string.chart_price_low), mLowView, precision);
        }
    }

    /**
     * 设置文字颜色样式
     *
     * @param basePrice
     * @param value
     * @param label
     * @param mTextView
     * @param precision
     */
    private void setTextColor(double basePrice, double value, String label, TextView mTextView, ProductPrecision precision) {
        int state = 0;
        if (basePrice > 0) {
            if (value > basePrice) {
                state = 1;
            } else if (value < basePrice) {
                state = -1;
            } else {
                state = 0;
            }
        }
        String text = label + "\n" + precision.format(value);
        SpannableString colorText = new SpannableString(text);
        if (isScreenPort) {
            colorText.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_c), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            colorText.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(state)),
                    label.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            colorText.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_e), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            colorText.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceBarColor(state)),
                    label.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextView.setText(colorText);
    }

    /**
     * 产品实时价格刷新
     */
    private void refreshPrice() {
        if (null != mPriceBtnLayout) {
            mPriceBtnLayout.setTickData(mTickModel);
        }

        setPriceView();
    }

    /**
     * 信息以及价格展示
     */
    public void setPriceView() {
        if (mCurrentFragment != null) {
            if (mCurrentFragment == mKFragment && mKFragment.getChartView() != null
                    && mKFragment.getChartView().valuesToHighlight()) {
                return;
            }
        }
        String str_fields_open;
        if (isScreenPort) {
            str_fields_open = AppMain.getAppString(R.string.chart_price_just_open);
        } else {
            str_fields_open = AppMain.getAppString(R.string.chart_price_open);
        }
        // Open, high and low take their color state from the tick's *State fields; only the close
        // state is computed locally below.
        str_fields_open += "\n" + mTickModel.getString("OpenPrice");
        SpannableString colorText_open = new SpannableString(str_fields_open);
        if (isNight()) {
            colorText_open.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_e), 0,
                    str_fields_open.split("\n")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (isScreenPort) {
            colorText_open.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_j), 0,
                    str_fields_open.split("\n")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            colorText_open.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_e), 0,
                    str_fields_open.split("\n")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isScreenPort) {
            colorText_open.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(mTickModel.getInt("OpenPriceState"))),
                    str_fields_open.split("\n")[0].length(), str_fields_open.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            colorText_open.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceBarColor(mTickModel.getInt("OpenPriceState"))),
                    str_fields_open.split("\n")[0].length(), str_fields_open.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mOpenView.setText(colorText_open);

        String str_fields_close;
        if (isScreenPort) {
            str_fields_close = AppMain.getAppString(R.string.chart_price_just_close);
        } else {
            str_fields_close = AppMain.getAppString(R.string.chart_price_close);
        }
        str_fields_close += "\n" + mTickModel.getString("CurPrice");
        SpannableString colorText_close = new SpannableString(str_fields_close);
        // The last price is compared with the previous close: above gives 1, below gives -1, equal
        // or a close ≤ 0 gives 0.
        float lastPrice = DoubleConverter.toFloatData(mTickModel.getString("CurPrice"));
        float preClosePrice = DoubleConverter.toFloatData(mTickModel.getString("ClosePrice"));
        int lastPriceState = 0;
        if (preClosePrice > 0) {
            if (lastPrice > preClosePrice) {
                lastPriceState = 1;
            } else if (lastPrice < preClosePrice) {
                lastPriceState = -1;
            } else {
                lastPriceState = 0;
            }
        }
        if (isNight()) {
            colorText_close.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_e), 0,
                    str_fields_close.split("\n")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (isScreenPort) {
            colorText_close.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_j), 0,
                    str_fields_close.split("\n")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            colorText_close.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_e), 0,
                    str_fields_close.split("\n")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isScreenPort) {
            colorText_close.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(lastPriceState)),
                    str_fields_close.split("\n")[0].length(), str_fields_close.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            colorText_close.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceBarColor(lastPriceState)),
                    str_fields_close.split("\n")[0].length(), str_fields_close.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mCloseView.setText(colorText_close);

        String str_fields_high;
        if (isScreenPort) {
            str_fields_high = AppMain.getAppString(R.string.chart_price_just_high);
        } else {
            str_fields_high = AppMain.getAppString(R.string.chart_price_high);
        }
        str_fields_high += "\n" + mTickModel.getString("HighPrice");
        SpannableString colorText_high = new SpannableString(str_fields_high);
        if (isNight()) {
            colorText_high.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_e), 0,
                    str_fields_high.split("\n")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (isScreenPort) {
            colorText_high.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_j), 0,
                    str_fields_high.split("\n")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            colorText_high.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_e), 0,
                    str_fields_high.split("\n")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isScreenPort) {
            colorText_high.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(mTickModel.getInt("HighPriceState"))),
                    str_fields_high.split("\n")[0].length(), str_fields_high.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            colorText_high.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceBarColor(mTickModel.getInt("HighPriceState"))),
                    str_fields_high.split("\n")[0].length(), str_fields_high.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mHighView.setText(colorText_high);

        String str_fields_low;
        if (isScreenPort) {
            str_fields_low = AppMain.getAppString(R.string.chart_price_just_low);
        } else {
            str_fields_low = AppMain.getAppString(R.string.chart_price_low);
        }
        str_fields_low += "\n" + mTickModel.getString("LowPrice");
        SpannableString colorText_low = new SpannableString(str_fields_low);
        if (isNight()) {
            colorText_low.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_e), 0,
                    str_fields_low.split("\n")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (isScreenPort) {
            colorText_low.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_j), 0,
                    str_fields_low.split("\n")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            colorText_low.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().color_e), 0,
                    str_fields_low.split("\n")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isScreenPort) {
            colorText_low.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(mTickModel.getInt("LowPriceState"))),
                    str_fields_low.split("\n")[0].length(), str_fields_low.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            colorText_low.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceBarColor(mTickModel.getInt("LowPriceState"))),
                    str_fields_low.split("\n")[0].length(), str_fields_low.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mLowView.setText(colorText_low);
    }

    /**
     * 基本数据返回
     *
     * @param item
     */
    public void onAllSymbolNotify(DataItemDetail item) {
        mTickModel = item;
        if (null != item && null != mCurrentFragment) {
            refreshPrice();
            if (null != mKFragment) {
                mKFragment.setProductDecimalNum(Integer.parseInt(mTickModel.getString("Digits_")));
            }
            if (null != mTimeFragment) {
                mTimeFragment.setProductDecimalNum(Integer.parseInt(mTickModel.getString("Digits_")));
            }
            if (null != mDetailFragment && mDetailFragment == mCurrentFragment) {
                mDetailFragment.onRefreshSymbol(mTickModel);
            }
        }
    }

    /**
     * 即时数据返回
     *
     * @param item
     */
    public void onSymbolNotify(DataItemDetail item) {
        if (null == item) {
            return;
        }
        mTickModel = item;
        refreshPrice();
        Logger.e("QCMD_RES_PERTICK onRefreshPrice== " + item.getString("Name") + ", " + StringFormatter.instance().secToTime(item.getInt("Time")) + ", " + item.getString("CurPrice"));
        if (null != mCurrentFragment) {
            if (null != mDetailFragment && mDetailFragment == mCurrentFragment) {
                mDetailFragment.onRefreshPrice(item);
            }
            if (null != mKFragment) {
                mKFragment.setProductDecimalNum(Integer.parseInt(mTickModel.getString("Digits_")));
            }
            if (null != mTimeFragment) {
                mTimeFragment.setProductDecimalNum(Integer.parseInt(mTickModel.getString("Digits_")));
            }
        }
        if (null != mMappingEditOrderFragment) {
            mMappingEditOrderFragment.onSymbolNotify(item);
        }
    }

    /**
     * Reuses the fragment registered under mCurrentTag, or creates one with product and zone
     * arguments, and shows it through the base showFragment.
     */
    public void showTimeFragment() {
        mTimeFragment = (ChartMappingTimeFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (null == mTimeFragment) {
            Logger.e("ChartTimeFragment new ");
            mTimeFragment = new ChartMappingTimeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("uiCode", mUiCode);
            bundle.putInt("zoneType", mZoneType);
            mTimeFragment.setArguments(bundle);
        }
        showFragment(mTimeFragment);
    }

    /**
     * Same reuse-or-create pattern as showTimeFragment, for the detail page.
     */
    public void showDetailFragment() {
        mDetailFragment = (ChartMappingDetailFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (null == mDetailFragment) {
            mDetailFragment = new ChartMappingDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("uiCode", mUiCode);
            bundle.putInt("zoneType", mZoneType);
            mDetailFragment.setArguments(bundle);
        }
        showFragment(mDetailFragment);
    }

    /**
     * Same reuse-or-create pattern, for the K-line chart.
     */
    public void showKFragment() {
        mKFragment = (ChartMappingKFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (null == mKFragment) {
            mKFragment = new ChartMappingKFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("uiCode", mUiCode);
            bundle.putInt("zoneType", mZoneType);
            mKFragment.setArguments(bundle);
        }
        showFragment(mKFragment);
    }

    /**
     * 服务器通知连接状态
     */
    @Override
    public void quoteServerNotice(Boolean isConn) {
        Logger.e("ChartActivity quoteServerNotice " + isConn);
        if (isConn && isResumed) {
            onSendQuote();
            ServerConnnectUtil.instance().cancelTask(true);
            if (null != mTimeFragment && mTimeFragment.isVisible()) {
                mTimeFragment.reqData();
            }
            if (null != mKFragment && mKFragment.isVisible()) {
                mKFragment.reqData(false);
            }
        }
    }

    /**
     * 状态栏通知ProgressBar 是否显示
     */
    public void onProgressVisible(Boolean isVisible) {
        Logger.e("ChartActivity onProgressVisible " + isVisible);
        onChartProgressVisible(isVisible);
        if (null != mTimeFragment && isVisible) {
            mTimeFragment.isLoading = false;
        }
        if (null != mKFragment && isVisible) {
            mKFragment.isLoading = false;
        }
    }

    /**
     * 动态转发行情请求
     */
    @Override
    protected void onSendQuote() {
        ArrayList<Integer> codes = DataManager.instance().getQuoteSubscribeCode(mUiCode);
        if (null == codes || 0 == codes.size()) {
            if (null != mTickModel) {
                int cmCodeId = mTickModel.getInt("CodeMiddle");
                if (0 != cmCodeId) {
                    codes = DataManager.instance().getQuoteSubscribeCode(cmCodeId);
                    if (null != codes && codes.size() > 0 && !codes.contains(mUiCode)) {
                        codes.add(mUiCode);
                    }
                }
            }
        } else {
            if (null != mTickModel) {
                int cmCodeId = mTickModel.getInt("CodeMiddle");
                if (0 != cmCodeId && !codes.contains(cmCodeId)) {
                    codes.add(cmCodeId);
                }
            }
            if (!codes.contains(mUiCode)) {
                codes.add(mUiCode);
            }
        }
        AppTerminal.instance().sendQuoteSubscribe(codes);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前品种、权限数据
        outState.putInt("mUiCode", mUiCode);
        outState.putInt("mZoneType", mZoneType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //恢复mUiCode，mZoneType
        int uiCode = savedInstanceState.getInt("mUiCode");
        int zoneType = savedInstanceState.getInt("mZoneType");
        // 前台运行, 横竖屏不匹配
        if (mUiCode != uiCode && isForeground(this) && !isScreenPort) {
            ActivityManager.showChartMappingLandscapeActivity(this, uiCode, zoneType);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        Logger.e("图表界面关闭 ");
        if (null != mTimeFragment) {
            mTimeFragment.clearTimeData();
            mTimeFragment.setIsDestroy();
        }
        if (null != mKFragment) {
            mKFragment.clearKData();
            mKFragment.setIsDestroy();
        }
        GTTKDataManager.instance().clearIndictor();
    }

    public boolean isNight() {
        return isNight;
    }

    /**
     * Night mode uses the night background across the bars, panel and dividers with light
     * status-bar icons. Day mode uses the blue bars and light content colors. The title bar, price
     * buttons and action fragment are told the mode in both cases.
     */
    private void onNightMode(boolean isNight) {
        if (isNight) {
            //设置StatusBar的背景色为夜间背景色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_night_bg));
            }
            mapping_trade_edit_parent.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            app_title_bar.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            system_title_bar.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            chart_layout.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            setLightTitleBar();
            if (null != mChartLayoutDivider) {
                mChartLayoutDivider.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            }
            if (null != mDividerView) {
                mDividerView.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            }
        } else {
            //设置StatusBar的背景色为蓝色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_0A95FF));
            }
            app_title_bar.setBackgroundColor(getResources().getColor(R.color.color_0A95FF));
            system_title_bar.setBackgroundColor(getResources().getColor(R.color.color_0A95FF));
            chart_layout.setBackgroundColor(getResources().getColor(R.color.color_a));
            mapping_trade_edit_parent.setBackgroundColor(getResources().getColor(R.color.color_a));
            if (null != mChartLayoutDivider) {
                mChartLayoutDivider.setBackgroundColor(getResources().getColor(R.color.color_a));
            }
            if (null != mDividerView) {
                mDividerView.setBackgroundColor(getResources().getColor(R.color.color_d));
            }
        }
        if (null != mTitleBar) {
            mTitleBar.onNightMode(isNight);
        }
        if (null != mPriceBtnLayout) {
            mPriceBtnLayout.onNightMode(isNight);
        }
        if (null != mChartActionFragment) {
            mChartActionFragment.setNight(isNight);
        }
    }

    /**
     * 夜间模式下的状态栏样式，关闭Flyme/MIUI的亮色状态栏模式
     */
    public void setLightTitleBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (DeviceUtil.instance().FlymeSetStatusBarLightMode(getWindow(), false)) {
                return;
            }
            DeviceUtil.instance().MIUISetStatusBarLightMode(getWindow(), false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (DeviceUtil.instance().FlymeSetStatusBarLightMode(getWindow(), false)) {
                return;
            }
            DeviceUtil.instance().MIUISetStatusBarLightMode(getWindow(), false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Clears the translucent status flag directly in the window attributes.
            getWindow().getAttributes().flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (DeviceUtil.instance().FlymeSetStatusBarLightMode(getWindow(), false)) {
                return;
            }
            DeviceUtil.instance().MIUISetStatusBarLightMode(getWindow(), false);
        }
    }

    /**
     * Shows the edit actions with revoke, then copies the selected drawing's line width and dash
     * state into the thickness controls. A null generator only shows the actions.
     */
    public void onMappingDataSelected(PathGeneratorBase pathGeneratorBase) {
        showActionFragment(true);
        if (null == pathGeneratorBase) {
            return;
        }
        GeneratorPaintInfo linePaintInfo = pathGeneratorBase.getLinePaintNormal();
        if (null != linePaintInfo) {
            ChartSettingConfig thick = getThickTypeLineWidth(linePaintInfo.getLineWidth());
            boolean dotted = linePaintInfo.isDashPathEffect();
            if (null != mChartActionFragment) {
                mChartActionFragment.setThickState(dotted, thick);
            }
        }
    }

    public void onMappingDataDownSelected(PathGeneratorBase pathGeneratorBase) {

    }

    /**
     * Empty input is ignored. Several touched lines open a popup of their orders, taken from the
     * PathOrderLineGenerator entries only. A single one is cast to PathOrderLineGenerator and
     * opened directly.
     */
    public void onPathOrderLineSelected(List<PathGeneratorBase> orderGeneratorList, Point touchedPoint) {
        if (null == orderGeneratorList || orderGeneratorList.size() <= 0) {
            return;
        }
        if (orderGeneratorList.size() > 1) {
            DataItemResult result = new DataItemResult();
            for (PathGeneratorBase tmpGenerator : orderGeneratorList) {
                if (tmpGenerator instanceof PathOrderLineGenerator) {
                    result.addItem(((PathOrderLineGenerator) tmpGenerator).getOrderData());
                }
            }
            showMenu(result, touchedPoint);
        } else {
            PathOrderLineGenerator pathOrderLineGenerator = (PathOrderLineGenerator) orderGeneratorList.get(0);
            doPathOrderLineSelected(pathOrderLineGenerator.getOrderData());
        }
    }

    /**
     * 是否可以触控交易按钮
     *
     * @param isEnable
     */
    public void doSetTradeViewEnable(boolean isEnable) {
        if (null != mPriceBtnLayout) {
            mPriceBtnLayout.setBtnEnabled(isEnable);
            mPriceBtnLayout.setEnabled(isEnable);
            findViewById(R.id.app_title_parent).setEnabled(isEnable);
        }
    }

    /**
     * Called when the chart's drawing data is ready; it initializes the action bar.
     */
    public void onMappingDataInitFinished() {
        if (null != mChartActionFragment) {
            mChartActionFragment.initAction();
        }
    }

    /**
     * 当前图表界面显示的Fragment
     *
     * @return
     */
    public PushMsgTabFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    //------------------------------------------------Start-----侧滑左边菜单-------------------------------------------------------//

    private void doResetProduct(DataItemDetail itemDetail) {
        mUiCode = itemDetail.getInt("CodeId");
        mZoneType = itemDetail.getInt("Zone");
        mTickModel = DataManager.instance().getTickModel(mUiCode);
        mPresenter = new TradePresenter(mUiCode);
        mPresenter.setMarginLevel(mUiCode);
        Logger.e("mUiCode = " + mUiCode + ", mZoneType = " + mZoneType);
        if (null == mTickModel) {
            finish();
            return;
        }
        onSendQuote();

        // 初始化布局
        initLayoutView();
        // 重新调整产品
        if (null != mTimeFragment) {
            mTimeFragment.changeProduct(mUiCode, mZoneType);
        }
        if (null != mDetailFragment) {
            mDetailFragment.changeProduct(mUiCode, mZoneType);
        }
        if (null != mKFragment) {
            mKFragment.changeProduct(mUiCode, mZoneType);
        }
        onResume();
    }

    /**
     * 左侧边栏 按钮点击事件
     */
    public void OpenLeftMenu() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }

    /**
     * 屏蔽手势滑动：
     */
    public void setNoSliding() {
        if (null != mDrawerLayout) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * 恢复手势滑动：
     */
    public void setAllowSliding() {
        if (null != mDrawerLayout) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        }

    }

    /**
     * 菜单、主界面的事件交互
     */
    private void initEvents() {
        //设置菜单缩放，透明度变化
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = mDrawerLayout.getChildAt(0);
                float scale = 1 - slideOffset;
                float rightScale = 0.2f * scale + 0.8f;

                // Left drawer: the content pivots on its left-middle edge while the drawer scales
                // from 0.7 up and fades from 0.6 to 1. Otherwise the content moves left and pivots
                // on its right edge.
                if (drawerView.getTag().equals("LEFT")) {

                    float leftScale = 1.0f - 0.3f * scale;
                    ViewHelper.setScaleX(drawerView, leftScale);
                    ViewHelper.setScaleY(drawerView, leftScale);

                    ViewHelper.setAlpha(drawerView, 0.4f * (1 - scale) + 0.6f);
                    ViewHelper
                            .setTranslationX(mContent,
                                    drawerView.getMeasuredWidth() * (1 - scale));
                    ViewHelper.setPivotX(mContent, 0);
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                } else {
                    ViewHelper.setTranslationX(mContent,
                            -drawerView.getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                closeSoftKeyboard();
                View mContent = mDrawerLayout.getChildAt(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mContent.setElevation(30);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Re-locks the right drawer after any drawer closes.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    private void closeSoftKeyboard() {
        CommonUtils.hideSoft(mContext);
    }

    //--------------------------------------------------END-----侧滑左边菜单-------------------------------------------------------//

    //-----------------------------------------------Start-----点击返回-------------------------------------------------------//

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {//判断当前界面是否是左侧菜单开启状态
                mDrawerLayout.closeDrawer(GravityCompat.START);
                return true;
            } else {
                if (ChartConfig.instance().mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    changeChartScreen(mChartBtn);
                } else {
                    this.finish();
                }
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
    //------------------------------------------------END----点击返回-------------------------------------------------------//


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        Logger.e("ChartMappingActivity.onDestroy." + mContext);
    }

    /**
     * Builds one market-order generator with localized labels and adds that same instance to both
     * charts, along with the drag price unit.
     */
    private void doInitMarketOrderData(String openPrice, String lossPrice, String profitPrice, int tradeDir, float touchZoneRangePrice) {
        PathMarketOrderGenerator marketOrderGenerator = PathGeneratorUtils.getPathMarketOrderGenerator(AppMain.getAppString(R.string.order_title_loss),
                AppMain.getAppString(R.string.order_title_profit),
                AppMain.getAppString(R.string.order_title_suff));
        marketOrderGenerator.initData(openPrice, lossPrice, profitPrice, tradeDir);
        if (null != mKFragment) {
            mKFragment.addMarketOrderGenerator(marketOrderGenerator);
            mKFragment.setExtendPriceUnit(touchZoneRangePrice);
        }
        if (null != mTimeFragment) {
            mTimeFragment.addMarketOrderGenerator(marketOrderGenerator);
            mTimeFragment.setExtendPriceUnit(touchZoneRangePrice);
        }
    }

    /**
     * Builds one pending-order generator and adds that same instance to both charts, so a drag on
     * either chart changes one shared object. mTradeMode must already be set for the unit label.
     */
    private void doInitPendingOrderData(String openPrice, String lossPrice, String profitPrice,
                                        int tradeDir, float touchZoneRangePrice, double orderVolume, DataItemDetail orderData) {
        PathPendingOrderGenerator pendingOrderGenerator = PathGeneratorUtils.getPathPendingOrderGenerator(
                AppMain.getAppString(R.string.order_type_close_market_title),
                AppMain.getAppString(R.string.order_type_orders),
                AppMain.getAppString(R.string.order_title_loss),
                AppMain.getAppString(R.string.order_title_profit),
                AppMain.getAppString(R.string.order_title_suff),
                AppMain.getAppString(R.string.order_title_more));
        pendingOrderGenerator.initData(openPrice, lossPrice, profitPrice, tradeDir, touchZoneRangePrice);
        String orderVolumeUnit = AppMain.getAppString(mTradeMode.getStringId());
        pendingOrderGenerator.setOrderVolume(orderVolume);
        pendingOrderGenerator.setOrderVolumeUnit(orderVolumeUnit);
        pendingOrderGenerator.setOrderData(orderData);
        if (null != mKFragment) {
            mKFragment.addPendingOrderGenerator(pendingOrderGenerator);
            mKFragment.setExtendPriceUnit(touchZoneRangePrice);
        }
        if (null != mTimeFragment) {
            mTimeFragment.addPendingOrderGenerator(pendingOrderGenerator);
            mTimeFragment.setExtendPriceUnit(touchZoneRangePrice);
        }
    }

    /**
     * Chart to form: a dragged open, loss or profit price is pushed into the order-edit fragment.
     */
    public void onPendingOrderParamsChanged(float openPrice, float lossPrice, float profitPrice, boolean addExtRange, boolean hasMoveOpenPrice) {
        if (null != mMappingEditOrderFragment) {
            mMappingEditOrderFragment.changePendingPriceByChart(openPrice, lossPrice, profitPrice, addExtRange, hasMoveOpenPrice);
        }
    }

    /**
     * Chart to form: only the stop-loss price moved.
     */
    public void onPendingOrderLossParamsChanged(float lossPrice) {
        if (null != mMappingEditOrderFragment) {
            mMappingEditOrderFragment.changePendingLossPointByChart(lossPrice);
        }
    }

    /**
     * Chart to form: only the take-profit price moved.
     */
    public void onPendingOrderProfitParamsChanged(float profitPrice) {
        if (null != mMappingEditOrderFragment) {
            mMappingEditOrderFragment.changePendingProfitPointByChart(profitPrice);
        }
    }

    /**
     * Writes the generator's profit and loss strings into the form; called at the end of
     * onParamsChanged.
     */
    public void onPendingOrderLossAndProfitParamsChanged(String profitPrice, String lossPrice) {
        if (null != mMappingEditOrderFragment) {
            mMappingEditOrderFragment.setOrderLossAndProfitValue(profitPrice, lossPrice);
        }
    }

    public boolean isNeedAddOrderData() {
        return true;
    }

    public boolean isMakerShowing() {
        return false;
    }

    /**
     * Reads the guide's show count from the "NewbieGuide" preferences. Once it reaches the limit,
     * edit actions are shown and both charts start in MAPPING mode with point data. The guide
     * itself is always requested with that show limit, highlighting the title bar; removing it
     * triggers the action fragment's XY guide.
     */
    private void doGuideViewLandscape() {
        //已经高于一定使用次数 不显示
        try {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("NewbieGuide", MODE_PRIVATE);
            int count = sharedPreferences.getInt(AppContances.GUIDE_LABEL_LAND_SCAPE, 0);
            if (count >= AppContances.GUIDE_LABEL_LAND_SCAPE_SHOW_COUNT) {
                if (null != mChartActionFragment) {
                    mChartActionFragment.showEditAction(true);
                }
                if (null != mKFragment) {
                    mKFragment.setInitPointData(true);
                    mKFragment.setChartDrawType(DrawType.MAPPING);
                }
                if (null != mTimeFragment) {
                    mTimeFragment.setInitPointData(true);
                    mTimeFragment.setChartDrawType(DrawType.MAPPING);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_chart_top_right,// view
                        Gravity.BOTTOM,// location
                        Util.dip2px(mContext, 42)) {  // margin
                    @Override
                    protected void onLayoutInflated(View view) {
                        TextView textView = view.findViewById(R.id.view_guide_top_right_text);
                        textView.setText(R.string.chart_guide_land_scape);
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .build();
        GuidePage page = GuidePage.newInstance().setBackgroundColor(getResources().getColor(R.color.color_00f9f9f9))
                .addHighLightWithOptions(app_title_bar, options);
        NewbieGuide.with(mContext)
                .setLabel(AppContances.GUIDE_LABEL_LAND_SCAPE)
                .addGuidePage(page)
                .setShowCounts(AppContances.GUIDE_LABEL_LAND_SCAPE_SHOW_COUNT)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        if (null != mChartActionFragment) {
                            mChartActionFragment.doGuideViewOpenXY();
                        }
                    }
                })
                .show();
    }

    /**
     * One guide page highlighting the title bar, with a show count of 1 under the portrait label.
     */
    private void doGuideViewPortrait() {
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_chart_top_right,// view
                        Gravity.BOTTOM,// location
                        Util.dip2px(mContext, 35)) {  // margin
                    @Override
                    protected void onLayoutInflated(View view) {
                        TextView textView = view.findViewById(R.id.view_guide_top_right_text);
                        textView.setText(R.string.chart_guide_portrait);
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .build();
        GuidePage page = GuidePage.newInstance().setBackgroundColor(getResources().getColor(R.color.color_00f9f9f9))
                .addHighLightWithOptions(app_title_bar, options);
        NewbieGuide.with(mContext)
                .setLabel(AppContances.GUIDE_LABEL_PORTRAIT)
                .addGuidePage(page)
                .setShowCounts(1)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {

                    }
                })
                .show();
    }

    /**
     * Only the volume value is used, as the dialog's starting text.
     */
    public void onOrderVolumeEdit(double orderVolume, int tradeDir, PathPendingOrderGenerator pendingOrderGenerator) {
        showOrderVolumeDialog(String.valueOf(orderVolume));
    }


    /**
     * Creates the dialog once, with presenter, symbol and direction, and opens the keyboard. Later
     * calls refresh the symbol, direction and text, and show it again if hidden. The finish
     * listener is attached only when the dialog is created.
     */
    private void showOrderVolumeDialog(String orderVolumeStr) {
        if (null == mOrderVolumeEditDialog) {
            mOrderVolumeEditDialog = new OrderVolumeEditDialog(this, orderVolumeStr);
            mOrderVolumeEditDialog.setTradePresenter(mPresenter);
            mOrderVolumeEditDialog.setSymbolModel(mUiCode, mZoneType, mSymbolModel);
            mOrderVolumeEditDialog.setTradeDirection(mTradeDir);
            mOrderVolumeEditDialog.setCancelable(true);
            mOrderVolumeEditDialog.setCanceledOnTouchOutside(true);
            mOrderVolumeEditDialog.show();
            mOrderVolumeEditDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            mOrderVolumeEditDialog.setOnFinishListener(new OrderVolumeEditDialog.OnFinishListener() {
                @Override
                public void onFinish(String volumeStr, String volumeUnitStr, BaseOrderFragment.TradeMode mTradeMode) {
                    // The volume goes to the current chart's pending generator, falling back to
                    // 0.01 when the text won't parse, and is also passed to the form with the
                    // chosen trade mode.
                    PathPendingOrderGenerator pendingOrderGenerator = null;
                    if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingTimeFragment) {
                        pendingOrderGenerator = ((ChartMappingTimeFragment) mCurrentFragment).getPathPendingOrderGenerator();
                    } else if (null != mCurrentFragment && mCurrentFragment instanceof ChartMappingKFragment) {
                        pendingOrderGenerator = ((ChartMappingKFragment) mCurrentFragment).getPathPendingOrderGenerator();
                    }
                    if (null != pendingOrderGenerator) {
                        double orderVolume = 0.01;
                        try {
                            orderVolume = Double.parseDouble(volumeStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pendingOrderGenerator.setOrderVolume(orderVolume);
                        pendingOrderGenerator.setOrderVolumeUnit(volumeUnitStr);
                    }
                    if (null != mMappingEditOrderFragment) {
                        mMappingEditOrderFragment.setLotVolume(volumeStr, mTradeMode);
                    }
                }
            });
        } else {
            mOrderVolumeEditDialog.setSymbolModel(mUiCode, mZoneType, mSymbolModel);
            mOrderVolumeEditDialog.setTradeDirection(mTradeDir);
            mOrderVolumeEditDialog.setText(orderVolumeStr);
            if (!mOrderVolumeEditDialog.isShowing()) {
                mOrderVolumeEditDialog.show();
            }
        }
    }

    /**
     * Passes chart touch down/up state to the form. The form fragment must not be null here.
     */
    public void onOrderViewTouch(boolean isDown) {
        mMappingEditOrderFragment.onOrderViewTouch(isDown);
    }

    /**
     * Asks the form to close the order held by the touched generator.
     */
    public void onOrderCloseOrder(PathPendingOrderGenerator pendingOrderGenerator) {
        mMappingEditOrderFragment.onOrderCloseOrder(pendingOrderGenerator.getOrderData());
    }

    /**
     * Exact float match: width 2 is thin, 5 is center, 8 is thick; any other width, such as 3.5,
     * maps to center.
     */
    private ChartSettingConfig getThickTypeLineWidth(float lineWidth) {
        if (lineWidth == 2f) {
            return ChartSettingConfig.THICK_THIN;
        } else if (lineWidth == 5f) {
            return ChartSettingConfig.THICK_CENTER;
        } else if (lineWidth == 8f) {
            return ChartSettingConfig.THICK_THICK;
        }
        return ChartSettingConfig.THICK_CENTER;
    }

    /**
     * Forwards the completed order to both charts so they can update their drawn order paths.
     */
    public void onOrderPathSuccessNotify(DataItemDetail mOrderData) {
        if (null != mKFragment) {
            mKFragment.onOrderPathSuccessNotify(mOrderData);
        }
        if (null != mTimeFragment) {
            mTimeFragment.onOrderPathSuccessNotify(mOrderData);
        }

    }

    /**
     * Creates the popup once, with a click handler that opens the chosen order; later calls swap
     * in the new list and point. Each call toggles it, showing it if hidden and hiding it if
     * shown.
     */
    private void showMenu(DataItemResult orderList, Point touchedPoint) {
        if (null == mChartMappingOrderListPopupWindow) {
            mChartMappingOrderListPopupWindow = new ChartMappingOrderListPopupWindow(ChartMappingActivity.this, mDrawerLayout, R.drawable.a_chart_order_list_menu_bg,
                    orderList, touchedPoint, new RecyclerClickListener() {
                @Override
                public void onClick(int position, DataItemDetail itemDetail) {
                    doPathOrderLineSelected(itemDetail);
                }
            });
        } else {
            mChartMappingOrderListPopupWindow.refreshData(orderList, touchedPoint);
        }
        if (!mChartMappingOrderListPopupWindow.hasShowing()) {
            mChartMappingOrderListPopupWindow.show();
        } else {
            mChartMappingOrderListPopupWindow.hidden();
        }
    }

    /**
     * Opens the panel for an existing order: direction comes from its "Direction". The chart's
     * generator takes the order before the form does, and the trade buttons and title are then
     * disabled while that order is edited. A null order or a failed checkTradable stops the flow.
     */
    private void doPathOrderLineSelected(DataItemDetail orderData) {
        if (null == orderData) {
            return;
        }
        if (!checkTradable()) {
            return;
        }
        doChangeChartMappingView();
        mTradeDir = orderData.getInt("Direction");
        if (null != mMappingEditOrderFragment) {
            mMappingEditOrderFragment.changeTradeDir(mTradeDir);
        }
        doChangeChartMappingData(orderData);
        if (null != mMappingEditOrderFragment) {
            mMappingEditOrderFragment.setOrderData(orderData);
        }

        if (View.VISIBLE == mapping_trade_edit_parent.getVisibility()) {
            if (null != mTimeFragment) {
                mTimeFragment.setTradeDir(mTradeDir);
            }
            if (null != mKFragment) {
                mKFragment.setTradeDir(mTradeDir);
            }
        }
        doSetTradeViewEnable(false);
    }

}
