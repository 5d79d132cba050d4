/*
 * Shows one product's quote screen. It has a price bar, buy and sell buttons, a strip of period
 * tabs, an open-position panel and an expiry banner for contracts. The period tabs switch between
 * a time-share chart, a K-line chart and a trade detail list. setActivityParam reads the product
 * code from the intent, initLayoutView builds the tabs and title bar, and onResume re-syncs the
 * selected period, the theme and the prices. Live data arrives through RxBus subscriptions that
 * replace mTickModel and push it to the price views and to whichever chart fragment is current.
 * Night mode, product switches and some setting changes take effect by relaunching this activity
 * through ActivityManager and finishing the old instance, while ChartConfig and GTConfig hold the
 * persisted chart type, periodicity, renderer and line flags that these steps read and write.
 */
package gw.com.android.ui.chart;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.google.android.material.appbar.AppBarLayout;
import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.Periodicity;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.NetUtil;
import gw.com.android.net.OkgoUtils;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.views.ChartIndicatorPopWindow;
import gw.com.android.ui.chart.views.ChartMenuDialog;
import gw.com.android.ui.chart.views.ChartMenuPopWindow;
import gw.com.android.ui.chart.views.ChartPriceBar;
import gw.com.android.ui.chart.views.ChartPriceBtn;
import gw.com.android.ui.chart.views.PeriodBottomDialog;
import gw.com.android.ui.chart.views.PositionInQuoteViewHolder;
import gw.com.android.ui.dialog.ChartTipsDialog;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.trade.Fragment.OrderCreateLeftMenuFragment;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.OnNoDoubleClickListener;
import gw.com.android.utils.ServerConnnectUtil;
import gw.com.android.utils.Util;
import gw.com.android.utils.ViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;
import www.com.library.view.BtnClickListener;
import www.com.library.view.LoadingProgress;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.TintTextView;

/**
 * Uses mTitleBar, mHandler, mFragmentManager, mCurrentFragment, mCurrentTag and showFragment from
 * BaseActivity. The fields bound below come from activity_chart through ButterKnife, and the code
 * checks several of them for null because the landscape layout may lack them.
 */
public class ChartActivity extends BaseActivity {

    View rootView;
    @BindView(R.id.layout_chart)
    LinearLayout layoutChartView;
    @BindView(R.id.view_divide)
    View mDividerView;
    @BindView(R.id.id_drawerlayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.id_tab_list)
    RecyclerView mTabLayout;
    @BindView(R.id.id_chart_price_bar)
    ChartPriceBar mPriceBar;
    @BindView(R.id.id_price_btn_layout)
    ChartPriceBtn mPriceBtnLayout;
    @BindView(R.id.iv_chart_setting)
    ImageView chartSettingImage;
    @BindView(R.id.chart_setting_layout)
    LinearLayout chartSettingLayout;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.iv_setting)
    TintTextView mChartBtn;
    @BindView(R.id.view_position)
    View mViewPosition;
    @BindView(R.id.view_divide_position)
    View mDividerViewPosition;
    @BindView(R.id.loading_progress)
    LoadingProgress mProgress;
    @BindView(R.id.ll_price_btn_layout)
    LinearLayout ll_price_btn_layout;
    @BindView(R.id.iv_go_mapping)
    ImageView goMappingView;
    @BindView(R.id.ll_contract_parent)
    LinearLayout llContractParent;
    @BindView(R.id.tv_contract_tips)
    TextView tvContractTips;
    @BindView(R.id.tv_contract_msg)
    TextView tvContractMsg;
    @BindView(R.id.iv_chart_collapse)
    ImageView iv_chart_collapse;
    @BindView(R.id.iv_chart_expand)
    ImageView iv_chart_expand;

    /**
     * Created only in portrait for non-guest accounts. While it is null, refreshPositionView and
     * the 2005 position handler do nothing.
     */
    PositionInQuoteViewHolder mPositionViewHolder;

    /**
     * Read from the "fromType" extra and passed back unchanged each time the activity relaunches
     * itself.
     */
    public int mFromType = 0;
    private int mUiCode;
    /**
     * Zone of the product: 14 when the intent has no "zoneType" extra, and replaced by the "Zone"
     * field on a product switch.
     */
    private int mZoneType = 14;
    /**
     * Latest quote for mUiCode. Each quote event replaces it, and it is read for decimal digits,
     * time, name and favourite state.
     */
    private DataItemDetail mTickModel = null;
    /**
     * Index of the last period tab. In portrait this is the "more" slot, whose title is
     * overwritten with any period chosen from the popup or stored outside the fixed list.
     */
    private int mLastPosition = 0;
    private String[] mTabTitles;
    /**
     * 1 when the product is a favourite and 0 otherwise, mirroring the tick's "IsSelf" value and
     * deciding which favourite icon is drawn.
     */
    private int isSelfSelected = 0;
    private OrderCreateLeftMenuFragment orderCreateLeftMenuFragment;
    private boolean isKtype = false;
    private boolean isScreenPort = true;
    /**
     * True until the first onResume, which only clears it. Later resumes re-read the tick, refresh
     * prices and push digit counts to the fragments.
     */
    private boolean isStartFirst = true;
    /**
     * The REPLY_FULL_SETTING_NIGHT event raises nightIsChange and greenRedIsChange, and
     * doResetProduct raises productIsChange; onResume relaunches the activity when any of them is
     * set. isNight is read from ChartConfig once, in setActivityParam.
     */
    private boolean nightIsChange, greenRedIsChange, productIsChange, isNight = false;
    private ChartKFragment mKFragment;
    private ChartTimeFragment mTimeFragment;
    private ChartDetailFragment mDetailFragment;
    private ChartIndicatorPopWindow mIndicatorPop;
    private ChartMenuPopWindow mTabPopWindow, menuPopWindow;
    private ChartMenuDialog menuDialog;
    private PeriodBottomDialog mTabPeriodDialog;
    private DataAdapter mListAdapter;
    /**
     * isChangeingProduct is true for a short time after a product switch event. mNoWaring starts
     * true and holds whether the alert list had no entry for this product. needNewTimeFragment is
     * raised on a switch and cleared when the time chart is shown.
     */
    private boolean isChangeingProduct, mNoWaring = true, needNewTimeFragment;
    private List<String> mVPTitles = new ArrayList<>();
    /**
     * Contract properties of the product, filled by initContract; its "ExpireTime" drives the
     * expiry banner text and visibility.
     */
    private DataItemDetail model;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_chart;
    }

    /**
     * Reads the product from the intent before the layout is used. A code with no cached tick
     * finishes the activity and returns, so screen and theme setup are skipped for it.
     */
    @Override
    protected void setActivityParam() {
        super.setActivityParam();

        if (getIntent() != null) {
            mUiCode = getIntent().getIntExtra("proCode", 0);
            mZoneType = getIntent().getIntExtra("zoneType", 14);
            mFromType = getIntent().getIntExtra("fromType", 0);
            mTickModel = DataManager.instance().getTickModel(mUiCode);
            Logger.e("mUiCode = " + mUiCode + ", mZoneType = " + mZoneType);
            if (mTickModel == null) {
                finish();
                return;
            }
            isSelfSelected = mTickModel.getInt("IsSelf");
        }

        // Loads chart preferences stored under the current account name, so the orientation and
        // night flags read below belong to that account.
        ChartConfig.instance().checkPreference(AppMain.getApp(), GTConfig.instance().mCurName);

        isScreenPort = ChartConfig.instance().isScreenPort();

        // Portrait keeps the status bar and tints it with the chart colour; landscape hides it for
        // a full-screen chart.
        if (isScreenPort) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(getColor(R.color.color_k));
            setTransparentBar(true);
        } else
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        isNight = ChartConfig.instance().isNightOn();

        Logger.e("onCreate mScreenOrientation : " + isScreenPort);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts the candlestick renderer into ChartConfig on every creation, then subscribes to
        // quotes for this product.
        ChartConfig.instance().setChartRendererType(ChartRendererFactory.ChartRendererType.CANDLE_STICK);
        onSendQuote();
    }

    /**
     * Writes nothing to outState and does not call the superclass, so no view or fragment state is
     * kept for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Applies the orientation held in ChartConfig.mScreenOrientation; any value other than
     * portrait requests landscape.
     */
    @Override
    public void setScreenOrien() {
        if (ChartConfig.instance().mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.e("onConfigurationChanged");
    }

    @Override
    protected void initLayoutView() {
        // Seeds the open-price line flag as shown only when the key is absent, so a later user
        // choice survives because the key then exists.
        if (!GTConfig.instance().getSysPreferences().contains("keepCurrentKlineOpenShow")) {
            GTConfig.instance().setBooleanValue("keepCurrentKlineOpenShow", true);
        }

        // Marks mUiCode as selected in the left drawer's menu fragment. The right drawer is locked
        // closed here and relocked each time a drawer closes.
        orderCreateLeftMenuFragment = (OrderCreateLeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.id_left_menu);
        orderCreateLeftMenuFragment.setSelectPosition(mUiCode);

        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

        initEvents();

        // Landscape, or a layout without the position view, takes the landscape period names and
        // skips title bar and position panel setup.
        if (!isScreenPort || mViewPosition == null) {
            mTabTitles = ChartTypeData.instance().getLandPeriodNames();
        } else {
            if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
                // initLayoutView runs again on a product switch, so the old holder's header and
                // footer are detached from the shared list before a new holder is built for the
                // new code.
                if (this.mPositionViewHolder != null) {
                    this.mPositionViewHolder.mLvExpandable.removeHeaderView(this.mPositionViewHolder.headView);
                    this.mPositionViewHolder.mLvExpandable.removeFooterView(this.mPositionViewHolder.footView);
                }
                this.mPositionViewHolder = new PositionInQuoteViewHolder(this, mViewPosition, mUiCode);
            } else {
                this.mViewPosition.setVisibility(View.GONE);
                this.mDividerViewPosition.setVisibility(View.GONE);
            }

            initTitleBar();
            mTabTitles = ChartTypeData.instance().getPortPeriodNames();
            // In portrait the last tab is the "more" slot. If the stored chart type matches none
            // of the portrait titles, that type's name replaces the last title, so the selected
            // period is always visible in the strip.
            mLastPosition = mTabTitles.length - 1;
            boolean bContains = false;
            for (int i = 0; i <= mLastPosition; i++) {
                if (ChartConfig.instance().getChartType() == ChartTypeData.instance().getIdByPeriod(mTabTitles[i])) {
                    bContains = true;
                    break;
                }
            }
            if (!bContains) {
                mTabTitles[mLastPosition] = ChartTypeData.instance().getPeriodById(ChartConfig.instance().getChartType());
            }

            mChartBtn.setAlpha(0.8f);
        }

        // Tapping the settings area toggles the indicator and line settings window.
        chartSettingLayout.setOnClickListener(view -> {
            showIndicatorPop();
        });
        // Registering a listener makes the loading overlay clickable, so taps on it are consumed
        // instead of reaching the chart beneath.
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The tab adapter must exist before setSelectTab, which shows the fragment for the stored
        // chart type and is followed by the first guide in the chain.
        setTabTitles();

        setSelectTab(ChartTypeData.instance().getPeriodById(ChartConfig.instance().getChartType()));
        doGuideViewNightMode();

        // Parses contract properties and decides whether the expiry banner is shown.
        initContract();
    }

    /**
     * Sets up the portrait title bar with popup menu, price alert and favourite icons; the
     * favourite icon is filled when isSelfSelected is non-zero. A single listener then routes
     * every title bar button.
     */
    private void initTitleBar() {
        mTitleBar.setLeftResource("");
        mTitleBar.setRightResource(R.mipmap.a_nav_popmenu, View.VISIBLE);
        mTitleBar.setRightResource2(R.mipmap.a_market_quote_alert, View.VISIBLE);
        if (isSelfSelected == 0) {
            mTitleBar.setRightResource3(R.mipmap.a_market_collect_white, View.VISIBLE);
        } else {
            mTitleBar.setRightResource3(R.mipmap.a_market_collect_white_full, View.VISIBLE);
        }

        mTitleBar.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int nBtnID) {
                if (nBtnID == R.id.title_left_btn) {
                    finish();
                } else if (nBtnID == R.id.title_left_secondary_icon) {
                    toggleNight();
                } else if (nBtnID == R.id.title_right_btn2) {
                    // Price alerts need network, a tick and a non-guest account; checkTradable
                    // shows the reason when any is missing.
                    if (!checkTradable())
                        return;

                    // mNoWaring true means refreshWaring found no price alert for this product.
                    // Mode 0 is opened in that case and mode 1 when one exists.
                    if (mNoWaring) {
                        ActivityManager.showOpenPriceWraning(ChartActivity.this, mTickModel, 0);
                    } else {
                        ActivityManager.showOpenPriceWraning(ChartActivity.this, mTickModel, 1);
                    }
                } else if (nBtnID == R.id.title_right_btn3) {
                    //自选收藏
                    optionalSet();
                } else if (nBtnID == R.id.title_left_secondary_title) {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                } else {
                    if (mProgress.getVisibility() != View.GONE)
                        return;

                    if (mKFragment != null && mKFragment.isLoading) {
                        return;
                    }

                    if (mTimeFragment != null && mTimeFragment.isLoading) {
                        return;
                    }

                    showMenu();
                }
            }
        });
        // Writes the product name and account type into the secondary title.
        setTitleView();
    }

    /**
     * Parses the product's property JSON into model. Input that is not JSON leaves model empty,
     * and a parse error is only printed.
     */
    private void initContract() {
        model = new DataItemDetail();
        String propertyJson = AppTerminal.instance().getProtertyModel(mUiCode);
        try {
            if (JsonUtil.isJsonData(propertyJson)) {
                JSONObject jsonObject = new JSONObject(propertyJson);
                model.clear();
                JsonUtil.toDataItemDetail(model, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dated text is set even when the banner ends up hidden, and the expand handler
        // rebuilds the same text later.
        tvContractMsg.setText(AppMain.getAppString(R.string.chart_contract_remind_date) + StringFormatter.instance().secToDateTime(model.getInt("ExpireTime")));
        // The banner shows only when an expiry is set and falls within the next 7 days (604800 s)
        // after the tick time. For example, ExpireTime 1000000 with tick Time 800000 leaves 200000
        // s and shows it, while 700000 s left or an expiry already past hides it.
        int secondsLeft = model.getInt("ExpireTime") - mTickModel.getInt("Time");
        if (model.getInt("ExpireTime") > 0 && secondsLeft < (7*24*60*60) && secondsLeft > 0)
            llContractParent.setVisibility(View.VISIBLE);
        else
            llContractParent.setVisibility(View.GONE);
    }

    /**
     * Toggles the favourite state. It updates DataManager, the tick's "IsSelf" value, the icon and
     * a toast, then broadcasts and saves. Without network nothing changes.
     */
    private void optionalSet() {

        if (!NetworkMonitor.hasNetWork())
            return;

        if (isSelfSelected == 0) {
            isSelfSelected = 1;
            DataManager.instance().addSelfTick(mTickModel);
            mTickModel.setIntValue("IsSelf", 1);
            mTitleBar.setRightResource3(R.mipmap.a_market_collect_white_full, View.VISIBLE);
            showToastPopWindow(AppMain.getAppString(R.string.quote_menu_self_add_suc));
        } else {
            isSelfSelected = 0;
            DataManager.instance().removeSelfTick(mTickModel);
            mTickModel.setIntValue("IsSelf", 0);
            mTitleBar.setRightResource3(R.mipmap.a_market_collect_white, View.VISIBLE);
            showToastPopWindow(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));
        }

        // Listeners on REPLY_QUOTE_SELF receive the same updated tick object; the account's
        // favourite list is then saved through OkgoUtils.
        RxBus.getInstance().post("REPLY_QUOTE_SELF", mTickModel);

        OkgoUtils.getInstance().saveOptionalForAccount(ChartActivity.this);
    }

    /**
     * A missing network fails silently, a missing tick shows the 1021 error popup, and a guest
     * account gets the login dialog with the 1013 text. Only a connected non-guest session with a
     * tick returns true.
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
            String content = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1013);
            LoginDialog.showLoginDialog(this, content);
            return false;
        }

        return true;
    }

    /**
     * Looks up the text for errorCode in the error config and shows it in a confirm popup with an
     * empty title.
     */
    private void showErrorMsg(String errorCode) {
        String content = ConfigUtil.instance().getErrorConfigObject().optString(errorCode);
        PopupConfirmDialog.newInstance(this, "", content).show();
    }

    /**
     * Clearing the title bar listener first drops further taps while the screen is replaced. The
     * flipped night flag is saved, then the activity relaunches itself for the same product and
     * finishes with a fade; the new instance picks up the flag in setActivityParam.
     */
    private void toggleNight() {
        mTitleBar.setBtnClickListener(null);
        ChartConfig.instance().saveIsNightOn(!isNight);
        // This instance also receives this event, which raises nightIsChange and greenRedIsChange.
        // The posted value is the stored new-price-line flag.
        RxBus.getInstance().post("REPLY_FULL_SETTING_NIGHT", GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
        ActivityManager.showChartActivity(mContext, mUiCode, mZoneType, mFromType);
        finish();
        overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
    }

    @Override
    protected void initViewData() {
        refreshPrice();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_STATUS_PROGRESS", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(isVisible -> onProgressVisible(isVisible)));
        // Event 5005 carries no tick, so the tick is re-read from DataManager and run through the
        // full refresh. A null bundle is ignored.
        bindSubscription(RxBus.getInstance().registertoObservableSticky(String.valueOf(5005), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(bundle -> {
            if (bundle != null) {
                mTickModel = DataManager.instance().getTickModel(mUiCode);
                onAllSymbolNotify(mTickModel);
            }
        }));
        // Events 5002 and 5006 carry ticks for any product. Only ticks whose "CodeId" equals
        // mUiCode are applied, as a full refresh and a price-only refresh respectively.
        bindSubscription(RxBus.getInstance().register(String.valueOf(5002), DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
            if (mUiCode == tick.getInt("CodeId"))
                onAllSymbolNotify(tick);
        }));
        bindSubscription(RxBus.getInstance().register(String.valueOf(5006), DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            if (mUiCode == data.getInt("CodeId"))
                onSymbolNotify(data);
        }));
        // Event 2001 re-evaluates whether the position panel has anything to show.
        bindSubscription(RxBus.getInstance().registertoObservableSticky(String.valueOf(2001), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(bundle -> refreshPositionView()));
        // The open-price setting applies to both chart fragments; the high/low setting below
        // applies to the K-line only.
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_SETTING_PRICE_OPEN", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
            if (mKFragment != null)
                mKFragment.resetOpenPrice((boolean) b);
            if (mTimeFragment != null)
                mTimeFragment.resetOpenPrice((boolean) b);
        }));
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_SETTING_PRICE_HIGH_LOW", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
            if (mKFragment != null)
                mKFragment.resetMaxMinPrice((boolean) b);
        }));
        // Event 2005 lists changed product codes under "object". When this product is among them
        // and a position panel exists, positions reload and both chart fragments rebuild their
        // open-price lines; the loop stops at the first match.
        bindSubscription(RxBus.getInstance().register(String.valueOf(2005), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(bundle -> {
            if (bundle != null && bundle.getIntegerArrayList("object") != null) {
                ArrayList<Integer> codeid = bundle.getIntegerArrayList("object");
                for (int i = 0; i < codeid.size(); i++) {
                    if (mUiCode == codeid.get(i)) {
                        if (mPositionViewHolder != null) {
                            mPositionViewHolder.refreshData(true);
                            if (mKFragment != null)
                                mKFragment.updateOpenPriceDataList();
                            if (mTimeFragment != null)
                                mTimeFragment.updateOpenPriceDataList();
                        }
                        break;
                    }
                }
            }
        }));

        // The sticky REPLY_REFRESH_PRODUCT event switches the screen to another product.
        // doResetProduct does the work, then the theme is reapplied and the left drawer closed.
        // Exceptions are printed and not rethrown, so the handler returns normally.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_REFRESH_PRODUCT", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            try {
                //--切换商品
                isChangeingProduct = true;
                needNewTimeFragment = true;
                changeProduct(data);
                onNightMode(isNight);
                if (mDrawerLayout.isDrawerOpen(Gravity.START))
                    mDrawerLayout.closeDrawer(Gravity.START);

                // The same runnable clears isChangeingProduct at 500, 1000 and 1500 ms, so a flag
                // raised again within that span by another switch is cleared by a later post.
                Runnable runnable = () -> isChangeingProduct = false;
                mHandler.postDelayed(runnable, 500);
                mHandler.postDelayed(runnable, 1000);
                mHandler.postDelayed(runnable, 1500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));

        // Both flags are raised by the same night-setting event, and onResume then relaunches the
        // screen.
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_SETTING_NIGHT", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> nightIsChange = true));
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_SETTING_NIGHT", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> greenRedIsChange = true));
        // Closes with result code 200, the same code onActivityResult forwards from child screens.
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_RESULT", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
            setResult(200);
            finish();
        }));
    }

    /**
     * Kept as the entry point for the product switch event; all work happens in doResetProduct.
     */
    private void changeProduct(DataItemDetail oVal) {
        doResetProduct(oVal);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String periodById = ChartTypeData.instance().getPeriodById(ChartConfig.instance().getChartType());
        if (!Arrays.asList(this.mTabTitles).contains(periodById)) {
            this.mTabTitles[mLastPosition] = periodById;
            if (this.mListAdapter != null) {
                this.mListAdapter.notifyDataSetChanged();
            }
        }
        setSelectTab(periodById);
        onNightMode(isNight);
        // Relies on mListAdapter having been created by setTabTitles during layout setup.
        mListAdapter.notifyDataSetChanged();
        // Pending night, colour or product changes relaunch the activity with a fade and finish
        // this one. The rest of the method still runs on the finishing instance.
        if (nightIsChange || greenRedIsChange) {
            ActivityManager.showChartActivity(mContext, mUiCode, mZoneType, mFromType);
            finish();
            overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
        }
        if (productIsChange) {
            ActivityManager.showChartActivity(mContext, mUiCode, mZoneType, mFromType);
            finish();
            overridePendingTransition(R.anim.fade_enter2, R.anim.fade_out2);
        }
        // Later resumes reload the tick from DataManager. Only a current detail fragment gets the
        // precision update, while both chart fragments get the digit count.
        if (!isStartFirst) {
            mTickModel = DataManager.instance().getTickModel(mUiCode);
            refreshPrice();
            if (mTickModel != null && mCurrentFragment != null) {
                if (mDetailFragment != null && mDetailFragment == mCurrentFragment) {
                    mDetailFragment.setPrecision(mTickModel);
                }
                if (mKFragment != null)
                    mKFragment.setProductDecimalNum(Integer.parseInt(mTickModel.getString("Digits_")));
                if (mTimeFragment != null)
                    mTimeFragment.setProductDecimalNum(Integer.parseInt(mTickModel.getString("Digits_")));
            }
        } else {
            isStartFirst = false;
        }
        // Landscape reapplies the configured language to this activity.
        if (!isScreenPort) {
            GTConfig.instance().configureLanguage(this);
        }
        // Each resume re-checks positions, the price alert icon and the buy/sell button
        // background.
        refreshPositionView();
        refreshWaring();
        if (mPriceBtnLayout != null)
            mPriceBtnLayout.refreshBackground();

    }

    /**
     * Fetches the price alert list and sets the alert icon. Any entry whose "codeid" equals
     * mUiCode highlights it; otherwise the plain icon is used, in white on the night theme. A
     * failed request or a null result leaves the icon and mNoWaring untouched.
     */
    private void refreshWaring() {

        // A failed or null response leaves mNoWaring and the alert icon as they were.
        new NetUtil().getPriceWaringList(ChartActivity.this, new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                DataItemResult dataItemResult = (DataItemResult) result;

                if (dataItemResult != null) {
                    List<DataItemDetail> dataList = dataItemResult.getDataList();
                    // Reset before scanning, so a product whose alert was removed goes back to the
                    // plain icon.
                    mNoWaring = true;
                    for (int i = 0; i < dataList.size(); i++) {
                        DataItemDetail data = dataList.get(i);
                        if (mUiCode == data.getInt("codeid")) {
                            if (mTitleBar != null)
                                mTitleBar.setRightResource2(R.mipmap.a_market_quote_alert_p, View.VISIBLE);
                            mNoWaring = false;
                            break;
                        }
                    }
                    if (mNoWaring) {
                        if (mTitleBar != null) {
                            if (isNight()) {
                                mTitleBar.setRightResource2(R.mipmap.a_market_quote_alert_white, View.VISIBLE);
                            } else {
                                mTitleBar.setRightResource2(R.mipmap.a_market_quote_alert, View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Posts to the UI thread so callers on any thread can show or hide the loading overlay. A
     * missing progress view is only logged.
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
     * Builds the title as the product name followed by the account type in parentheses: the demo
     * or real label, or the tourist label for any other account type.
     */
    private void setTitleView() {
        String strType = "(" + getResources().getString(R.string.quote_title_tourist) + ")";
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO)
            strType = "(" + getResources().getString(R.string.quote_title_demo) + ")";
        else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL)
            strType = "(" + getResources().getString(R.string.quote_title_real) + ")";
        GTConfig.instance().getAccountType();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(DataManager.instance().getPrdName(mTickModel));
        spannableStringBuilder.append(strType);

        mTitleBar.setLeftSendaryText(spannableStringBuilder);
    }

    /**
     * One grid column per title keeps all tabs on one row. The column count is fixed here, so
     * titles are only ever replaced in place and the array length must stay the same.
     */
    private void setTabTitles() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, mTabTitles.length);
        mTabLayout.setLayoutManager(gridLayoutManager);
        mListAdapter = new DataAdapter(this);
        mTabLayout.setAdapter(mListAdapter);
    }

    /**
     * Saves the chosen period as the chart type and clears detail data, then picks the page by the
     * title text: the time chart, the detail list, the night entry (which relaunches) or else a
     * K-line period. mCurrentTag depends on orientation and is the tag each show*Fragment method
     * looks up, so an existing fragment for that page is reused.
     */
    private void setSelectTab(String strText) {
        ChartConfig.instance().setChartType(ChartTypeData.instance().getIdByPeriod(strText));
        ChartConfig.instance().saveChartType();
        if (mDetailFragment != null)
            mDetailFragment.clearData();
        goMappingView.setVisibility(View.VISIBLE);
        if (strText.equals(AppMain.getAppString(R.string.chart_type_time))) {
            mChartBtn.setVisibility(View.GONE);
            if (isScreenPort)
                mCurrentTag = AppContances.TIME_PORT_PAGE;
            else
                mCurrentTag = AppContances.TIME_LAND_PAGE;
            isKtype = false;
            showTimeFragment();
        } else if (strText.equals(AppMain.getAppString(R.string.chart_type_detail))) {
            // The detail list is the only page that hides the mapping button.
            goMappingView.setVisibility(View.GONE);
            mChartBtn.setVisibility(View.GONE);
            mCurrentTag = AppContances.DETAIL_PORT_PAGE;
            isKtype = false;
            showDetailFragment();
        } else if (strText.equals(AppMain.getAppString(R.string.chart_set_night))) {
            toggleNight();
        } else {
            mChartBtn.setVisibility(View.GONE);
            if (isScreenPort)
                mCurrentTag = AppContances.KLINE_PORT_PAGE;
            else
                mCurrentTag = AppContances.KLINE_LAND_PAGE;
            isKtype = true;
            // Must follow showKFragment, which assigns mKFragment before setPeriodcity uses it.
            showKFragment();
            setPeriodcity(strText);
        }
    }

    /**
     * Maps the period title to an index into Periodicity.AvailablePeriodicities, from 1 minute at
     * 0 up to month at 9; for example, the 4-hour title gives 6. A title matching none falls back
     * to 0. The x axis is flagged for reset, and the periodicity is saved and the K data cleared
     * so the chart reloads at that period.
     */
    private void setPeriodcity(String strText) {
        int inx = 0;
        if (strText.equals(AppMain.getAppString(R.string.chart_period_1_mins))) {
            inx = 0;
        } else if (strText.equals(AppMain.getAppString(R.string.chart_period_5_mins))) {
            inx = 1;
        } else if (strText.equals(AppMain.getAppString(R.string.chart_period_15_mins))) {
            inx = 2;
        } else if (strText.equals(AppMain.getAppString(R.string.chart_period_30_mins))) {
            inx = 3;
        } else if (strText.equals(AppMain.getAppString(R.string.chart_period_60_mins))) {
            inx = 4;
        } else if (strText.equals(AppMain.getAppString(R.string.chart_period_2_hours))) {
            inx = 5;
        } else if (strText.equals(AppMain.getAppString(R.string.chart_period_4_hours))) {
            inx = 6;
        } else if (strText.equals(AppMain.getAppString(R.string.chart_period_day))) {
            inx = 7;
        } else if (strText.equals(AppMain.getAppString(R.string.chart_period_week))) {
            inx = 8;
        } else if (strText.equals(AppMain.getAppString(R.string.chart_period_month))) {
            inx = 9;
        }
        mKFragment.setNeedToResetXAxis(true);
        Periodicity oVal = Periodicity.AvailablePeriodicities[inx];
        if (oVal != null) {
            ChartConfig.instance().setChartPeriodicity(oVal);
            ChartConfig.instance().saveChartPeriodicity();
            if (this.mKFragment != null) {
                this.mKFragment.clearKData();
            }
        }

    }

    /**
     * Builds the menu dialog once and then reuses it; its light or dark look is fixed from the
     * night flag when it is first created. Spec opens the property screen with the product and
     * sub-symbol names, trade set opens trade mode and night toggles the theme. Every tap
     * dismisses the dialog.
     */
    private void showMenu() {
        if (menuDialog == null) {
            menuDialog = new ChartMenuDialog(this, new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {

                    int i = view.getId();
                    if (i == R.id.dlg_btn_spec) {
                        ActivityManager.showPropertyActivity(ChartActivity.this, mUiCode, mZoneType, DataManager.instance().getPrdName(mTickModel), mTickModel.getString("SubSymbolName"));
                    } else if (i == R.id.dlg_btn_trade_set) {
                        ActivityManager.showTradeModeActivity(ChartActivity.this);
                    } else if (i == R.id.dlg_btn_night) {
                        toggleNight();
                    }
                    menuDialog.dismiss();
                }
            });
            menuDialog.changeUIMode(!ChartConfig.instance().isNightOn());
        }

        menuDialog.show();
    }


    /**
     * Works as a toggle: it opens the period dialog with the current period marked, or dismisses
     * it when already showing. Picking the current period does nothing; any other period is
     * written into the last tab slot and selected, so a period chosen from the popup becomes the
     * "more" tab's title and its K-line is shown.
     */
    private void showTabPop() {
        if (mTabPeriodDialog == null) {
            mTabPeriodDialog = new PeriodBottomDialog(this, ChartTypeData.instance().getPopPeriodNames())
                    .onPeriodClick((period) -> {
                        if (TextUtils.equals(ChartTypeData.instance().getPeriodById(ChartConfig.instance().getChartType()), period))
                            return;

                        mTabTitles[mLastPosition] = period;
                        if (mListAdapter != null)
                            mListAdapter.notifyDataSetChanged();
                        setSelectTab(period);
                    });
        }
        if (!mTabPeriodDialog.isShowing()) {
            mTabPeriodDialog.setSelectedPeriod(ChartTypeData.instance().getPeriodById(ChartConfig.instance().getChartType()))
                    .setTheme(isNight)
                    .show();
        } else {
            mTabPeriodDialog.dismiss();
        }
    }

    /**
     * Toggles the chart settings window, building it once. Each line entry inverts its stored
     * GTConfig flag and applies it to the fragments, and the renderer entries switch the chart
     * type. On dismiss, the main indicator visibility is reapplied and indicators are recalculated
     * for mUiCode.
     */
    private void showIndicatorPop() {
        if (mIndicatorPop == null) {
            mIndicatorPop = new ChartIndicatorPopWindow(ChartActivity.this, new RecyclerClickListener() {
                @Override
                public void onClick(int position, DataItemDetail data) {

                }
            }, new RecyclerClickListener() {
                @Override
                public void onClick(int position, DataItemDetail data) {

                }
            });
        }

        mIndicatorPop.onMenuClick(menu -> {
            Log.d("ChartActivity", "click on " + menu);
            switch (menu) {
                case CHART_TYPE_CANDLE:
                    changeChartType(ChartRendererFactory.ChartRendererType.CANDLE_STICK);
                    break;
                case CHART_TYPE_BAR:
                    changeChartType(ChartRendererFactory.ChartRendererType.BAR_CHART);
                    break;
                case CHART_TYPE_LINE:
                    changeChartType(ChartRendererFactory.ChartRendererType.LINE_CHART);
                    break;
                case LINE_OPEN_PRICE:
                    toggleOpenPriceLine(!GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow"));
                    break;
                case LINE_NEW_PRICE:
                    toggleNewPriceLine(!GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
                    break;
                case LINE_HOLLOW:
                    toggleHollowLine(!GTConfig.instance().getBooleanValue("keephollowklineshow"));
                    break;
                case LINE_MAX_MIN_PRICE:
                    toggleMaxMinPriceLine(!GTConfig.instance().getBooleanValue("keepmaxminpriceshow", true));
                    break;
            }
        });

        mIndicatorPop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mKFragment != null) {
                    mKFragment.hideMainIndicator(GTConfig.instance().isHideMainIndicator());
                }

                AppTerminal.instance().asyncCalcIndicator(mUiCode);
            }
        });

        if (!mIndicatorPop.isShowing()) {
            // Counts as logged in only when there is a current account name and the account is not
            // a guest.
            boolean logined = !TextUtils.isEmpty(GTConfig.instance().mCurName)
                    && (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST);

            // The window is seeded from current state. The hollow and open-price flags use the
            // one-argument getter, and the high/low and new-price flags default to true.
            mIndicatorPop
                    .setLoggedIn(logined)
                    .setChartType(ChartConfig.instance().getChartRendererType())
                    .toggleLines(
                            GTConfig.instance().getBooleanValue("keephollowklineshow"),
                            GTConfig.instance().getBooleanValue("keepmaxminpriceshow", true),
                            GTConfig.instance().getBooleanValue("keepcurrentklineshow", true),
                            GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow"))
                    .show();
        } else {
            mIndicatorPop.dismiss();
        }
    }

    /**
     * Stores and saves the renderer type, then asks an existing K-line fragment to rebuild its
     * renderer.
     */
    private void changeChartType(ChartRendererFactory.ChartRendererType chartType) {
        Log.d("ChartActivity", "changeChartType " + chartType+" "+mKFragment);
        ChartConfig.instance().setChartRendererType(chartType);
        ChartConfig.instance().saveChartRendererType();
        if (mKFragment != null) {
            mKFragment.setRenderer();
        }
    }

    /**
     * The open-price line is the only flag here that also reaches the time chart; the other three
     * toggles affect the K-line only.
     */
    private void toggleOpenPriceLine(boolean isOn) {
        GTConfig.instance().setBooleanValue("keepCurrentKlineOpenShow", isOn);
        if (mKFragment != null)
            mKFragment.resetOpenPrice(isOn);
        if (mTimeFragment != null)
            mTimeFragment.resetOpenPrice(isOn);
    }

    private void toggleNewPriceLine(boolean isOn) {
        GTConfig.instance().setBooleanValue("keepcurrentklineshow", isOn);
        if (mKFragment != null)
            mKFragment.resetNowPrice(isOn);
    }

    private void toggleHollowLine(boolean isOn) {
        GTConfig.instance().setBooleanValue("keephollowklineshow", isOn);
        if (mKFragment != null)
            mKFragment.setStype();
    }

    private void toggleMaxMinPriceLine(boolean isOn) {
        GTConfig.instance().setBooleanValue("keepmaxminpriceshow", isOn);
        if (mKFragment != null)
            mKFragment.resetMaxMinPrice(isOn);
    }

    /**
     * Collapse shrinks the expiry banner to a short reminder on a plain background. Expand, or a
     * tap on the message, restores the dated text, tip link and contract background. The tip opens
     * an explanatory dialog.
     */
    @OnClick(value = {R.id.iv_chart_collapse, R.id.iv_chart_expand, R.id.tv_contract_msg, R.id.tv_contract_tips})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_chart_collapse:
                llContractParent.setBackgroundColor(getColor(R.color.color_e));
                tvContractMsg.setText(R.string.chart_contract_remind);
                tvContractTips.setVisibility(View.GONE);
                iv_chart_collapse.setVisibility(View.GONE);
                iv_chart_expand.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_chart_expand:
            case R.id.tv_contract_msg:
                llContractParent.setBackgroundColor(getColor(R.color.color_contractbg));
                tvContractMsg.setText(AppMain.getAppString(R.string.chart_contract_remind_date) + StringFormatter.instance().secToDateTime(model.getInt("ExpireTime")));
                tvContractTips.setVisibility(View.VISIBLE);
                iv_chart_collapse.setVisibility(View.VISIBLE);
                iv_chart_expand.setVisibility(View.GONE);

                break;
            case R.id.tv_contract_tips:
                ChartTipsDialog.showLoginDialog(this, getString(R.string.chart_close_position_remind), getString(R.string.chart_contract_dialog_content));
                break;
        }
    }

    /**
     * Flips the orientation stored in ChartConfig and requests it. The call is ignored without
     * network or while ServerConnnectUtil reports hasReConnectQuote.
     */
    void changeChartScreen(View view) {
        if (!NetworkMonitor.hasNetWork())
            return;

        if (ServerConnnectUtil.instance().hasReConnectQuote()) {
            return;
        }
        if (isScreenPort) {
            ChartConfig.instance().mScreenOrientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            ChartConfig.instance().mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
        }
        setScreenOrien();
    }

    /**
     * Either price view may be absent from the layout, so each is updated only if bound.
     */
    private void refreshPrice() {

        if (mPriceBar != null)
            mPriceBar.setTickData(mTickModel);
        if (mPriceBtnLayout != null) {
            mPriceBtnLayout.setTickData(mTickModel);
        }
    }

    /**
     * Full refresh for a product update. mTickModel is replaced even by null, but nothing else
     * happens until a fragment is current. Both chart fragments get the digit count, and only a
     * current detail fragment gets the whole tick.
     */
    public void onAllSymbolNotify(DataItemDetail oVal) {
        DataItemDetail oData = oVal;
        mTickModel = oData;
        if (oData == null || mCurrentFragment == null)
            return;

        refreshPrice();

        if (mKFragment != null)
            mKFragment.setProductDecimalNum(Integer.parseInt(mTickModel.getString("Digits_")));
        if (mTimeFragment != null)
            mTimeFragment.setProductDecimalNum(Integer.parseInt(mTickModel.getString("Digits_")));

        if (mDetailFragment != null && mDetailFragment == mCurrentFragment) {
            mDetailFragment.onRefreshSymbol(oData);
        }
    }

    /**
     * Per-tick update. A null tick is ignored; otherwise prices refresh even with no current
     * fragment, then a current detail fragment gets the price and both chart fragments get the
     * digit count.
     */
    public void onSymbolNotify(DataItemDetail tick) {
        DataItemDetail oData = tick;
        if (oData == null)
            return;

        mTickModel = oData;
        refreshPrice();
        Logger.e("QCMD_RES_PERTICK onRefreshPrice== " + oData.getString("Name") + ", " + StringFormatter.instance().secToTime(oData.getInt("Time")) + ", " + oData.getString("CurPrice"));
        if (mCurrentFragment == null)
            return;

        if (mDetailFragment != null && mDetailFragment == mCurrentFragment) {
            mDetailFragment.onRefreshPrice(oData);
        }
        if (mKFragment != null)
            mKFragment.setProductDecimalNum(Integer.parseInt(mTickModel.getString("Digits_")));
        if (mTimeFragment != null)
            mTimeFragment.setProductDecimalNum(Integer.parseInt(mTickModel.getString("Digits_")));
    }

    /**
     * refreshData(false) reports whether this product has positions. The panel and its divider
     * show only then; otherwise they hide and the empty panel is reset to the current theme.
     */
    private void refreshPositionView() {
        if (this.mPositionViewHolder != null) {
            boolean hasPosition = this.mPositionViewHolder.refreshData(false);
            if (hasPosition) {
                this.mViewPosition.setVisibility(View.VISIBLE);
                this.mDividerViewPosition.setVisibility(View.VISIBLE);
            } else {
                this.mViewPosition.setVisibility(View.GONE);
                this.mDividerViewPosition.setVisibility(View.GONE);
                mPositionViewHolder.resetView(isNight);
            }
        }
    }

    /**
     * Clears the bar's isCursor flag and reloads it from DataManager's tick; a missing tick leaves
     * the bar as it was.
     */
    private void refrashPriceBar() {
        if (mPriceBar != null) {
            mPriceBar.isCursor = false;
            DataItemDetail oMDATA = DataManager.instance().getTickModel(mUiCode);
            if (oMDATA != null) {
                mPriceBar.setTickData(oMDATA);
            }
        }
    }

    /**
     * Reuses a fragment already registered under mCurrentTag, or else creates one with the product
     * code and zone as arguments. The price bar is reloaded before showing.
     */
    public void showTimeFragment() {
        mTimeFragment = (ChartTimeFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (mTimeFragment == null) {
            Logger.e("ChartTimeFragment new ");

            mTimeFragment = new ChartTimeFragment();
            Bundle bd = new Bundle();
            bd.putInt("uiCode", mUiCode);
            bd.putInt("zoneType", mZoneType);
            mTimeFragment.setArguments(bd);
        }
        refrashPriceBar();
        showFragment(mTimeFragment);
        needNewTimeFragment = false;
    }

    /**
     * Same reuse-or-create rule as the time chart, with the detail list receiving the product code
     * and zone.
     */
    public void showDetailFragment() {
        mDetailFragment = (ChartDetailFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (mDetailFragment == null) {

            mDetailFragment = new ChartDetailFragment();
            Bundle bd = new Bundle();
            bd.putInt("uiCode", mUiCode);
            bd.putInt("zoneType", mZoneType);
            mDetailFragment.setArguments(bd);
        }
        refrashPriceBar();
        showFragment(mDetailFragment);
    }

    /**
     * Only a newly created K fragment is handed the price bar; a reused one keeps the bar it was
     * given at creation.
     */
    public void showKFragment() {
        mKFragment = (ChartKFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (mKFragment == null) {

            mKFragment = new ChartKFragment();
            Bundle bd = new Bundle();
            bd.putInt("uiCode", mUiCode);
            bd.putInt("zoneType", mZoneType);
            mKFragment.setArguments(bd);
            mKFragment.setPriceBar(mPriceBar);
        }
        showFragment(mKFragment);
    }

    /**
     * Handles a restored quote connection only while resumed: it resubscribes, cancels the
     * reconnect task and refetches data for whichever chart fragment is visible. Lost-connection
     * notices and notices in the background are ignored.
     */
    @Override
    public void quoteServerNotice(final Boolean bNet) {
        Logger.e("ChartActivity quoteServerNotice " + bNet);

        if (bNet && isResumed) {
            onSendQuote();
            ServerConnnectUtil.instance().cancelTask(true);
            if (mTimeFragment != null && mTimeFragment.isVisible()) {
                mTimeFragment.reqData();
            }
            if (mKFragment != null && mKFragment.isVisible()) {
                mKFragment.reqData(false);
            }
        }

    }

    /**
     * Shows or hides the overlay. When it becomes visible, both fragments' isLoading flags are
     * cleared, so the title bar menu guard then rests on the overlay alone.
     */
    public void onProgressVisible(Boolean isVisible) {
        Logger.e("ChartActivity onProgressVisible " + isVisible);
        onChartProgressVisible(isVisible);
        if (mTimeFragment != null) {
            if (isVisible)
                mTimeFragment.isLoading = false;
        }
        if (mKFragment != null) {
            if (isVisible)
                mKFragment.isLoading = false;
        }
    }

    @Override
    protected void onSendQuote() {
        if (!isForeground(mContext))
            return;

        ArrayList<Integer> oCodes = DataManager.instance().getQuoteSubscribeCode(mUiCode);
        if (oCodes == null || oCodes.size() == 0) {
            if (mTickModel != null) {
                int nMiddle = mTickModel.getInt("CodeMiddle");
                if (nMiddle != 0) {
                    oCodes = DataManager.instance().getQuoteSubscribeCode(nMiddle);
                    if (oCodes != null && oCodes.size() > 0 && !oCodes.contains(mUiCode))
                        oCodes.add(mUiCode);
                }
            }
        } else {
            // also subscribe to the middle code of the product
            if (mTickModel != null) {
                int nMiddle = mTickModel.getInt("CodeMiddle");
                if (nMiddle != 0 && !oCodes.contains(nMiddle))
                    oCodes.add(nMiddle);
            }
            if (!oCodes.contains(mUiCode))
                oCodes.add(mUiCode);
        }

        // When neither lookup yields codes, the null or empty list is passed on unchanged.
        AppTerminal.instance().sendQuoteSubscribe(oCodes);
    }

    public boolean isNight() {
        return isNight;
    }

    /**
     * Recolours backgrounds, title bar icons, title text and the settings icon for the chosen
     * theme, then forwards the flag to the title bar, price bar, buttons, tab adapter and position
     * panel.
     */
    private void onNightMode(boolean night) {

        if (night) {
            setLightTitleBar();

            if (layoutChartView != null)
                layoutChartView.setBackgroundColor(getColor(R.color.color_night_bg));
            if (mDividerView != null)
                mDividerView.setBackgroundColor(getColor(R.color.color_night_bg));
            // This background is overwritten further down by the dark or color_a one, which is the
            // colour that stays.
            if (ll_price_btn_layout != null)
                ll_price_btn_layout.setBackgroundColor(getColor(R.color.color_night_bg));

            if (mTitleBar != null) {
                mTitleBar.mLeftBtn.setColorValue(getColor(R.color.color_e), getColor(R.color.color_nav_font));
                mTitleBar.mLeftSecondaryIcon.setColorValue(getColor(R.color.color_e), getColor(R.color.color_nav_font));
                mTitleBar.mRightBtn.setColorValue(getColor(R.color.color_e), getColor(R.color.color_nav_font));
                mTitleBar.mRightThreeIcon.setColorValue(getColor(R.color.color_e), getColor(R.color.color_nav_font));

                mTitleBar.mLeftSecondaryTitle.setTextColor(getColor(R.color.color_e));
            }
            if (chartSettingImage != null)
                chartSettingImage.setImageResource(R.mipmap.a_chartmenu_settings_w);
        } else {
            if (layoutChartView != null)
                layoutChartView.setBackgroundColor(getColor(R.color.color_f));
            if (mDividerView != null)
                mDividerView.setBackgroundColor(getColor(R.color.color_d));
            if (ll_price_btn_layout != null)
                ll_price_btn_layout.setBackgroundColor(getColor(R.color.color_e));

            if (mTitleBar != null) {
                mTitleBar.mLeftBtn.setColorValue(getColor(R.color.color_e), getColor(R.color.color_nav_font_p));
                mTitleBar.mLeftSecondaryIcon.setColorValue(getColor(R.color.color_e), getColor(R.color.color_nav_font_p));
                mTitleBar.mRightBtn.setColorValue(getColor(R.color.color_e), getColor(R.color.color_nav_font_p));
                mTitleBar.mRightThreeIcon.setColorValue(getColor(R.color.color_e), getColor(R.color.color_nav_font_p));

                mTitleBar.mLeftSecondaryTitle.setTextColor(getColor(R.color.color_b));
            }
            if (chartSettingImage != null)
                chartSettingImage.setImageResource(R.mipmap.a_chartmenu_settings);
        }

        // The drawer scrim uses the same colour in both themes.
        mDrawerLayout.setScrimColor(getColor(R.color.color_e));

        if (mTitleBar != null)
            mTitleBar.onNightMode(night);
        if (mPriceBar != null)
            mPriceBar.onNightMode(night);
        if (mPriceBtnLayout != null) {
            mPriceBtnLayout.onNightMode(night);
        }
        if (ll_price_btn_layout != null) {
            if (night)
                ll_price_btn_layout.setBackgroundColor(getColor(R.color.color_night_bg_dark));
            else
                ll_price_btn_layout.setBackgroundColor(getColor(R.color.color_a));
        }
        if (mListAdapter != null)
            mListAdapter.setNight(night);
        if (mPositionViewHolder != null)
            mPositionViewHolder.onNightMode(night);
    }

    /**
     * Lays content out under the status bar, then turns off light status bar mode through the
     * Flyme call, falling back to the MIUI call when the Flyme one returns false.
     */
    public void setLightTitleBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (!DeviceUtil.instance().FlymeSetStatusBarLightMode(getWindow(), false)) {
            DeviceUtil.instance().MIUISetStatusBarLightMode(getWindow(), false);
        }
    }


    @Override
    public void finish() {
        super.finish();
        Logger.e("图表界面关闭 ");
        if (mTimeFragment != null) {
            mTimeFragment.clearTimeData();
        }

        if (mKFragment != null) {
            mKFragment.clearKData();
            mKFragment.setIsDestroy();
        }
        GTTKDataManager.instance().clearIndictor();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e("ChartActivity.onDestroy." + mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            setResult(200);
            finish();
        }
    }

    /**
     * Switches to the product in selectData using its "CodeId" and "Zone". productIsChange is
     * raised first, so the onResume at the end, called only when in the foreground, relaunches the
     * activity for the new product. A missing tick finishes the screen. Before that, the screen
     * resubscribes, the layout is rebuilt and each existing fragment gets the new code and zone;
     * an exception is printed and stops the switch where it occurred.
     */
    private void doResetProduct(DataItemDetail selectData) {
        try {
            productIsChange = true;
            mUiCode = selectData.getInt("CodeId");
            mZoneType = selectData.getInt("Zone");
            mTickModel = DataManager.instance().getTickModel(mUiCode);
            Logger.e("mUiCode = " + mUiCode + ", mZoneType = " + mZoneType);
            if (mTickModel == null) {
                finish();
                return;
            }
            isSelfSelected = mTickModel.getInt("IsSelf");
            onSendQuote();
            initLayoutView();
            if (mTimeFragment != null)
                mTimeFragment.changeProduct(mUiCode, mZoneType);
            if (mDetailFragment != null)
                mDetailFragment.changeProduct(mUiCode, mZoneType);
            if (mKFragment != null)
                mKFragment.changeProduct(mUiCode, mZoneType);
            if (isForeground(this)) {
                onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(value = {R.id.iv_go_mapping})
    void toMappingActivity(View view) {
        ActivityManager.showChartMappingActivity(mContext, mUiCode, mZoneType);
    }

    /**
     * Animates the main content while a drawer slides and relocks the right drawer closed after
     * any drawer closes.
     */
    private void initEvents() {
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = mDrawerLayout.getChildAt(0);
                // Content shrinks as a drawer opens: offset 0 gives scale 1.0, 0.5 gives 0.9 and
                // fully open gives 0.8.
                float rightScale = 0.8f + (1 - slideOffset) * 0.2f;

                // The drawer view's tag tells left from right. A left drawer grows from 0.7 to
                // full scale and from 0.6 to full alpha, while the content slides right by drawer
                // width times offset, pivoting on its left edge.
                if (drawerView.getTag().equals("LEFT")) {
                    float leftScale = 1 - 0.3f * (1 - slideOffset);
                    ViewHelper.setScaleX(drawerView, leftScale);
                    ViewHelper.setScaleY(drawerView, leftScale);
                    ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * slideOffset);
                    ViewHelper.setTranslationX(mContent, drawerView.getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(mContent, 0);
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                } else {

                    // A right drawer pushes the content left by the same amount, pivoting on its
                    // right edge.
                    ViewHelper.setTranslationX(mContent, -drawerView.getMeasuredWidth()
                            * (slideOffset));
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
                // 隐藏输入框
                CommonUtils.hideSoft(mContext);

                View mContent = mDrawerLayout.getChildAt(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Raises the content on API 21 and above so it draws a shadow over the drawer.
                    mContent.setElevation(30);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open left drawer first and only finishes the screen when no drawer is
        // open.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            finish();
        }
    }

    /**
     * First of three chained guides, highlighting the title bar's left button with the night mode
     * hint. Tapping the highlight or removing the guide starts the full-screen guide, and the
     * label is what NewbieGuide keys its shown record on.
     */
    private void doGuideViewNightMode() {
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_chart_top_right, Gravity.BOTTOM, 0) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        TextView text = view.findViewById(R.id.view_guide_top_right_text);
                        text.setText(R.string.chart_guide_night_mode);
                    }
                })
                .setOnClickListener(view -> doGuideViewFullScreen())
                .build();
        GuidePage page = GuidePage.newInstance()
                .setBackgroundColor(getColor(R.color.color_00f9f9f9))
                .addHighLightWithOptions(mTitleBar.mLeftBtn, options);

        NewbieGuide.with(mContext)
                .setLabel(AppContances.GUIDE_LABEL_NIGHT_MODE)
                .addGuidePage(page)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        doGuideViewFullScreen();
                    }
                }).show();
    }

    /**
     * Second guide, highlighting the period tab strip with the full-screen hint. It is shown at
     * most once and leads to the buy/sell guide by tap or removal.
     */
    private void doGuideViewFullScreen() {
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_chart_top_right, Gravity.BOTTOM, Util.dip2px(mContext, 1)) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        TextView text = view.findViewById(R.id.view_guide_top_right_text);
                        text.setText(R.string.chart_guide_full_screen);
                    }
                }).setOnClickListener(view -> doGuideViewProfitBtn())
                .build();
        GuidePage page = GuidePage.newInstance()
                .setBackgroundColor(getColor(R.color.color_00f9f9f9))
                .addHighLightWithOptions(mTabLayout, options);

        NewbieGuide.with(mContext)
                .setLabel(AppContances.GUIDE_LABEL_FULL_SCREEN)
                .addGuidePage(page)
                .setShowCounts(1)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        doGuideViewProfitBtn();
                    }
                }).show();
    }

    /**
     * Last guide, highlighting the buy/sell row with sell and buy labels. The left margin is set
     * to 0 dp for vi_VN and en_US and left as laid out for other languages.
     */
    public void doGuideViewProfitBtn() {
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_chart_price_bottom, Gravity.TOP, 0) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        RelativeLayout mLeftLayout = view.findViewById(R.id.view_guide_bottom_left_parent);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLeftLayout.getLayoutParams();
                        if (GTConfig.instance().getLanguage().equals("vi_VN")) {
                            lp.leftMargin = Util.dip2px(mContext, 0);
                        } else if (GTConfig.instance().getLanguage().equals("en_US")) {
                            lp.leftMargin = Util.dip2px(mContext, 0);
                        }
                        TextView textSell = view.findViewById(R.id.view_guide_bottom_left_text);
                        textSell.setText(R.string.chart_highlight_sell);
                        TextView textBuy = view.findViewById(R.id.view_guide_bottom_right_text);
                        textBuy.setText(R.string.chart_highlight_buy);


                    }
                })
                .setOnClickListener(view -> {

                })
                .build();
        GuidePage page = GuidePage.newInstance()
                .setBackgroundColor(getColor(R.color.color_00f9f9f9))
                .addHighLightWithOptions(ll_price_btn_layout, options);

        NewbieGuide.with(mContext)
                .setLabel(AppContances.GUIDE_LABEL_SELL_BUY)
                .addGuidePage(page)
                .setShowCounts(1)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {

                    }
                }).show();
    }

    /**
     * Binds the activity's mTabTitles to the tab strip by reading the array directly, so in-place
     * title changes appear after notifyDataSetChanged.
     */
    public class DataAdapter extends RecyclerView.Adapter {
        private LayoutInflater mInflater;
        private boolean isNight;

        public DataAdapter(Activity act) {
            mInflater = LayoutInflater.from(act);
        }

        /**
         * Redraws every tab so colours follow the new theme.
         */
        public void setNight(boolean isNight) {
            this.isNight = isNight;
            notifyDataSetChanged();
        }

        /**
         * Returns null for an index outside the titles.
         */
        public String getItem(int id) {
            return id >= 0 && id < mTabTitles.length ? mTabTitles[id].toString() : null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = mInflater.inflate(R.layout.list_item_chart_tab, viewGroup, false);
            return new ItemView(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemView itemHolder = (ItemView) holder;
            if (itemHolder.mView != null) {
                itemHolder.mView.setText(getItem(position));
                itemHolder.mView.setTag(position);
                if (!isScreenPort) {
                    if (isNight) {
                        itemHolder.mView.setColorValue(getColor(R.color.color_night_text), getColor(R.color.color_f));
                        itemHolder.mView.setBackgroundColor(getColor(R.color.color_night_bg));
                    } else {
                        itemHolder.mView.setColorValue(ColorThemeUtil.instance().color_b, ColorThemeUtil.instance().color_k);
                        itemHolder.mView.setBackgroundColor(getColor(R.color.color_f));
                    }

                } else {
                    if (isNight) {
                        itemHolder.mView.setColorValue(getColor(R.color.color_night_text), getColor(R.color.color_f));
                        itemHolder.mView.setBackgroundColor(getColor(R.color.color_night_bg));
                    } else {
                        itemHolder.mView.setColorValue(ColorThemeUtil.instance().color_b, ColorThemeUtil.instance().color_k);
                        itemHolder.mView.setBackgroundColor(getColor(R.color.color_f));
                    }
                    if (position == getItemCount() - 1) {
                        itemHolder.moreImageView.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.moreImageView.setVisibility(View.GONE);
                    }
                }

                if (ChartConfig.instance().getChartType() == ChartTypeData.instance().getIdByPeriod(getItem(position))) {
                    itemHolder.mView.setSelected(true);
                    itemHolder.indicator.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mView.setSelected(false);
                    itemHolder.indicator.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Reports zero tabs until the titles array has been set.
            return (mTabTitles != null) ? mTabTitles.length : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ItemView extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_chart_tab)
            TintTextView mView;
            @BindView(R.id.view_indicator)
            View indicator;
            @BindView(R.id.iv_go_more)
            ImageView moreImageView;
            @BindView(R.id.layout_chart_tab)
            View item_layout;

            public ItemView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R.id.tv_chart_tab)
            void onClick(View view) {
                if (!NetworkMonitor.hasNetWork())
                    return;

                if (ServerConnnectUtil.instance().hasReConnectQuote()) {
                    return;
                }
                // The position was stored as the tag in onBindViewHolder.
                int tag = (int) mView.getTag();
                if (isScreenPort && tag == mLastPosition) {
                    showTabPop();
                } else {
                    if (ChartConfig.instance().getChartType() != ChartTypeData.instance().getIdByPeriod(getItem(tag))) {
                        setSelectTab(getItem(tag));
                    }
                }

                notifyDataSetChanged();
            }
        }
    }
}
