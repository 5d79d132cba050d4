/*
 * Hosts the app's bottom-tab screen, which swaps between quote, trade, home, news and "me"
 * fragments plus login-guide and deposit-guide fragments in one container. Each showX method sets
 * mCurrentTag, reuses the fragment registered under that tag in FragmentsManagerUtil or creates
 * and registers a new one, then hands it to showFragment. Startup runs through onCreate, which
 * restores fragment references and may show the agreement dialog, then initLayoutView, which
 * routes on launch extras and may trigger auto-login, a restart or a version check, then
 * initViewData, which wires tab clicks and selects the first tab. RxBus subscriptions, server
 * notices and activity results are forwarded to whichever cached fragments exist. A static counter
 * and ObjectSessionStore entry keep only the newest instance alive.
 */
package gw.com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.lzy.okgo.model.Response;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.NetUtil;
import gw.com.android.net.OkgoUtils;
import gw.com.android.net.beans.BaseResponse;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.presenter.HttpPresenter;
import gw.com.android.presenter.LoginPresenter;
import gw.com.android.presenter.PresenterImpl;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.dialog.PopupDoubleBtnDialog;
import gw.com.android.ui.dialog.RestartDialog;
import gw.com.android.ui.home.HomeFragment;
import gw.com.android.ui.me.MeFragment;
import gw.com.android.ui.news.MainNewsFragment;
import gw.com.android.ui.positions.MainTradeFragment;
import gw.com.android.ui.quote.NewQuoteFragment;
import gw.com.android.ui.trade.Fragment.DepositGuideFragment;
import gw.com.android.ui.trade.Fragment.LoginGuideFragment;
import gw.com.android.ui.views.MainBottomTabView;
import gw.com.android.upgrade.UpdateDialog;
import gw.com.android.upgrade.UpdateUtil;
import gw.com.android.utils.AppsFlyerUtil;
import gw.com.android.utils.EarlyWarningUtil;
import gw.com.android.utils.ServerConnnectUtil;
import gw.com.android.utils.ThreadPool;
import gw.com.android.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import jonathanfinerty.once.Once;

import www.com.library.app.AppActivities;
import www.com.library.app.FragmentsManagerUtil;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecyclerClickListener;

/**
 * 主面板
 */

public class MainActivity extends BaseActivity implements PresenterImpl{

    /**
     * Filled by the generated view binder and read by the tab click listener and setTabFragment,
     * which both run from initViewData.
     */
    MainBottomTabView mHomeTabView = null;
    /**
     * Cached tab fragments; each is null until its tab is first shown, is restored in onCreate and
     * saved in onSaveInstanceState, and is reset to null by removeAllFragment or removeFragment.
     */
    private NewQuoteFragment mQuoteFragment;
    private MainTradeFragment mTradeFragment;
    private LoginGuideFragment mLoginGuideFragment;
    private DepositGuideFragment mDepositGuideFragment;
    private MainNewsFragment mNewFragment;
    private MeFragment mMeFragment;
    private HomeFragment mHomeFragment;//首页

    /**
     * Created only on the where 0 or 15 launch path of initLayoutView, so it stays null otherwise
     * and finish and onDestroy must null-check it.
     */
    private LoginPresenter mPresenter;

    /**
     * Created lazily by showExitDialog and then reused for every back press.
     */
    private PopupDoubleBtnDialog mExitDialog;

    /**
     * Counter value taken at construction; it is this instance's key suffix in ObjectSessionStore
     * and is removed again in onDestroy.
     */
    private int mainNum;

    /**
     * Finishes the instance stored under the current counter value, then advances the counter and
     * stores this one under the new value. For example, with the counter at 3 it finishes
     * "MainActivity3", sets the counter to 4 and stores itself as "MainActivity4".
     */
    public MainActivity() {
        MainActivity frontObj;
        Logger.e("MainActivity is new ");
        frontObj = (MainActivity) ObjectSessionStore.
                getObject(this.getClass().getSimpleName() + GTSDataListener.mainNum);
        if (frontObj != null) {
            Logger.e("MainActivity is finish ");
            frontObj.finish();
        }

        mExitDialog = null;
        GTSDataListener.mainNum++;
        mainNum = GTSDataListener.mainNum;
        ObjectSessionStore.setObject(this.getClass().getSimpleName() + mainNum, this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected void setActivityParam() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GTConfig.instance().setBooleanValue("userfirst", true);
        // Device info collection is submitted to the thread pool so it runs off the main thread.
        ThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                NetUtil netutil = new NetUtil();
                netutil.collectDeviceInfo(MainActivity.this, 0);
            }
        });

        // The keys match those written in onSaveInstanceState, so a fragment that was not saved
        // stays null. Any failure is only printed, so creation continues with whatever was
        // restored.
        if (savedInstanceState != null) {
            try {
                if (getSupportFragmentManager() != null) {
                    mQuoteFragment = (NewQuoteFragment) getSupportFragmentManager().getFragment(savedInstanceState, ConfigType.TAB_QUOTE_TAG);
                    mTradeFragment = (MainTradeFragment) getSupportFragmentManager().getFragment(savedInstanceState, ConfigType.TAB_TRADE_TAG);
                    mLoginGuideFragment = (LoginGuideFragment) getSupportFragmentManager().getFragment(savedInstanceState, ConfigType.TAB_UNLOGIN_TAG);
                    mDepositGuideFragment = (DepositGuideFragment) getSupportFragmentManager().getFragment(savedInstanceState, ConfigType.TAB_UN_DPOSIT_TAG);
                    mNewFragment = (MainNewsFragment) getSupportFragmentManager().getFragment(savedInstanceState, ConfigType.TAB_NEWS_TAG);
                    mMeFragment = (MeFragment) getSupportFragmentManager().getFragment(savedInstanceState, ConfigType.TAB_MYSELF_TAG);
                    mHomeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, ConfigType.TAB_HOME_TAG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The dialog reappears on every creation until its button saves the agreement flag.
        if (GTConfig.instance().getUserAgreementFlag() == false) {
            showUserAgreementDialog();
        }

        facebookLogEvent();
    }
    @Override
    protected void initLayoutView() {
        //根据启动参数决定打开的页面
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Cleared here and set back to true only on the auto-login path below.
            GTConfig.instance().hasNotify = false;
            // May be null when the extra is absent; setTabFragment later falls back to the quote
            // tab.
            mCurrentTag = getIntent().getStringExtra("mCurTag");
            // A bundle without "where" reads as 0 and so takes the auto-login path. With no extras
            // at all, none of this runs and no auto-login happens here.
            int value = getIntent().getIntExtra("where", 0);
            if (value == 16) {
                ActivityManager.showSettingActivity(this, ConfigType.SYSTEM_SETTING_TAG, AppMain.getAppString(R.string.main_menu_item_my)
                        ,AppMain.getAppString(R.string.system_set_up));
            } else if (value == 0 ||value == 15) {
                //登录，跳转到活动页面
                mPresenter = new LoginPresenter(this);
                mPresenter.setPresenterImpl(this);
                // Marks the terminal as offline before autoLogin when no network is available.
                if (NetworkMonitor.hasNetWorkNoToast() == false) {
                    AppTerminal.instance().setNetWorkState(0,false);
                }
                mPresenter.autoLogin();
                GTConfig.instance().hasNotify = true;

                // Value 15 also opens a web page built from the "url" and "title" extras, with a
                // back button.
                if (value == 15) {
                    DataItemDetail dataItem = new DataItemDetail();
                    dataItem.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG,getIntent().getStringExtra("url"));
                    dataItem.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                    dataItem.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, getIntent().getStringExtra("title"));
                    ActivityManager.showWebPageActivity(mContext, dataItem,AppMain.getAppString(R.string.btn_back));
                }
            }
        }
        GTConfig.instance().hasShowMain=true;

        //检测是否有需要重启app
        if (!Once.needToDo("ONCE_IS_NEED_RESTART")) {
            Logger.e("isNeedRestart will to restart app! non-execution check version！");
            UpdateUtil.checkAppVersion(this, true);
        }
        checkIsNeedRestart();
    }

    /**
     * Enables automatic app-event logging and sends a startup event on every onCreate.
     */
    private void facebookLogEvent(){
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent("fb_startUp");
        Logger.e("facebookLogEvent 發送事件！");
    }

    /**
     * 检测是否需要重新启动app
     */
    private void checkIsNeedRestart() {
        if (Once.needToDo("ONCE_IS_NEED_RESTART")) {
            RestartDialog.showLoginDialogFalse(this, AppMain.getAppString(R.string.restart_dialog_content), false);
            Logger.e("isNeedRestart will to restart app!");
            AppMain.getApp().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.e("isNeedRestart ====restart app====");
                    Once.markDone("ONCE_IS_NEED_RESTART");
                    Util.restartApp();
                }
            }, 4000);
        } else {
            Logger.e("isNeedRestart There is no need to restart app");
        }
    }

    /**
     * 需要重启时跳过版本检测
     */
    private void checkVersion() {
        if (Once.needToDo("ONCE_IS_NEED_RESTART")) {
            Logger.e("isNeedRestart will to restart app! non-execution check version！");
        }
    }

    @Override
    protected void initViewData() {

        // The click listener is attached before the first tab is selected, and mCurrentTag here is
        // the launch extra or null, which means the quote tab.
        homeTabClickListener();
        setTabFragment(mCurrentTag, "");

        // The unread flag is fetched asynchronously and arrives back through the
        // REPLY_RFRESH_MESSAGE subscription.
        refreshMessageUnreadNum();
    }


    @Override
    public void registerRxBus() {
        // Every subscription goes through bindSubscription and is observed on the main thread,
        // because each handler touches views or fragments.
        super.registerRxBus();
        bindSubscription(RxBus.getInstance().register("REPLY_STATUS_PROGRESS", Boolean.class).
                observeOn(AndroidSchedulers.mainThread()).//AndroidSchedulers.mainThread()：返回一个默认的调度器，执行工作主线程安卓上，
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isVissible) throws Exception {
                        onProgressVisible(isVissible);
                    }
                }));

        bindSubscription(RxBus.getInstance().register("REPLY_RFRESH_MESSAGE", Boolean.class).
                observeOn(AndroidSchedulers.mainThread()).//AndroidSchedulers.mainThread()：返回一个默认的调度器，执行工作主线程安卓上，
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isrefresh) throws Exception {
                        messageVisibility();
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        // Quotes are re-sent only while the activity is resumed and a fragment is
                        // showing.
                        if (mCurrentFragment != null && isResumed) {
                            mCurrentFragment.onSendQuote();
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (mCurrentFragment != null && isResumed) {
                            mCurrentFragment.onSendQuote();
                        }
                        messageVisibility();
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky("4001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (mCurrentFragment != null && isResumed)
                            mCurrentFragment.onSendQuote();
                        messageVisibility();
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky("20011", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky("RECEIVE_PRICEWARNING_MESSAGE", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail dataItem) throws Exception {
                        // A null item is only logged, so no empty dialog is shown.
                        if (dataItem != null) {
                            showPriceWarningTipDialog(dataItem);
                        } else {
                            Logger.e("MainActivity registerRxBus：价格预警返回的预警信息为空或null！");
                        }
                    }
                }));
    }

    @Override
    protected void onResume() {
        // A pending kick-out shows its dialog on every resume until the flag is cleared, and the
        // visible fragment then re-sends its quote request.
        super.onResume();
        //desdroy main 面板,被踢下线
        if (GTConfig.instance().mHasKickOut) {
            PopupConfirmDialog.getKickOut(this, GTSDataListener.instance().mContent);
        }

        if (mCurrentFragment != null && isResumed) {
            mCurrentFragment.onSendQuote();
        }
    }

    private void homeTabClickListener() {
        // After a click, mCurrentTag holds the tag set by the show method. The login guide sets
        // TAB_UNLOGIN_TAG, so clicking trade again while that guide is showing does not match the
        // check below and re-runs the trade branch.
        mHomeTabView.setRecyclerClickListener(new RecyclerClickListener() {
            @Override
            public void onClick(int position, DataItemDetail item) {
                // Clicking the tab that is already current does nothing, not even tracking.
                if (mCurrentTag.equals(item.getString(ConfigType.CONFIG_TYPE_KEY_TAG))) {
                    return;
                }
                // Every real tab change resets the MT5 flag, requests the ad list and reapplies
                // the language.
                GTConfig.instance().isInMT5 = false;
                // 广告图片
                new HttpPresenter().getFuncAdsList(getApplicationContext(), CFCon.ADS_REQ_TYPE1);
                GTConfig.instance().configureLanguage(MainActivity.this);
                if (item.getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(ConfigType.TAB_QUOTE_TAG)) {
                    showQuoteFragment();
                    AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKTABBARMARKETS.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());

                    //有网络连接服务器
                    if (NetworkMonitor.hasNetWork()) {
                        ServerConnnectUtil.instance().hasReConnectServer();
                    }

                } else if (item.getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(ConfigType.TAB_TRADE_TAG)) { // 点击交易
                    // Guests get the login guide. Logged-in users without an account get an error
                    // dialog and return early, so the tab selection below is not moved. Real
                    // accounts reach trading only when activeState is "A" and otherwise see the
                    // deposit guide, while any other account type goes straight to trading.
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                        showLoginGuideFragment();
                    } else {
                        if (!DataManager.instance().hasAccount()) {
                            PopupConfirmDialog dialog = PopupConfirmDialog.newInstance(MainActivity.this, "", ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1021));
                            dialog.show();
                            return;
                        }

                        //有网络连接服务器
                        if (NetworkMonitor.hasNetWork()) {
                            ServerConnnectUtil.instance().hasReConnectServer();
                        }
                        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {

                            if ("A".equals(GTConfig.instance().activeState)) { // 入金完成已激活
                                showTradeFragment("");
                            } else {
                                showDepositGuideFragment();
                            }
                        } else {
                            showTradeFragment("");
                        }
                    }
                    AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKTABBARTRADE.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());
                } else if (item.getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(ConfigType.TAB_HOME_TAG)) { // 点击首页tab
                    //有网络连接服务器
                    if (NetworkMonitor.hasNetWork()) {
                        ServerConnnectUtil.instance().hasReConnectServer();
                    }
                    AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKTABBARHOME.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());
                    showHomeFragment(item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));

                } else if (item.getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(ConfigType.TAB_NEWS_TAG)) { // 点击新闻tab
                    NetworkMonitor.hasNetWork();
                    AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKTABBARNEWS.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());
                    showNewFragment(0, 1);
                } else if (item.getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(ConfigType.TAB_MYSELF_TAG)) { // 点击更多tab
                    NetworkMonitor.hasNetWork();
                    AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKTABBARACCOUNT.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());
                    showMeFragment();
                }else if (item.getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(ConfigType.TAB_ONLIVE_TAG)) {  // 点击Onlive
                    NetworkMonitor.hasNetWork();
                    showOnliveFragment(item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                }

                // Reached for every branch except the early return, so the highlighted tab follows
                // the fragment that was shown.
                mHomeTabView.setSelectPositon(position);
            }
        });
    }

    /**
     * A null or empty curTag selects the quote tab. keyTag is passed to the trade fragment as its
     * inner tag, or parsed as an int inner-tab index for news, so a non-numeric value there throws
     * NumberFormatException. For example, ("news tag", "2") calls showNewFragment(2, 0). Unlike a
     * tab click, this path does no guest or deposit check before showing trade.
     */
    public void setTabFragment(String curTag, String keyTag) {
        mCurrentTag = (curTag == null || curTag.equals(""))
                ? ConfigType.TAB_QUOTE_TAG : curTag;

        // The returned item supplies the title for the home and Onlive tabs.
        DataItemDetail item = mHomeTabView.setSelectStr(mCurrentTag);
        if (mCurrentTag.equals(ConfigType.TAB_QUOTE_TAG)) { // 显示行情
            showQuoteFragment();
        } else if (mCurrentTag.equals(ConfigType.TAB_TRADE_TAG)) { // 显示交易
            showTradeFragment(keyTag);
        } else if (mCurrentTag.equals(ConfigType.TAB_HOME_TAG)) { // 显示首页
            showHomeFragment(item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
        } else if (mCurrentTag.equals(ConfigType.TAB_NEWS_TAG)) { // 显示新闻
            if (keyTag.length() > 0) {
                showNewFragment(Integer.valueOf(keyTag), 0);
            } else {
                showNewFragment(0, 0);
            }
        } else if (mCurrentTag.equals(ConfigType.TAB_MYSELF_TAG)) {// 显示更多
            showMeFragment();
        }else if (mCurrentTag.equals(ConfigType.TAB_ONLIVE_TAG)) {// 显示Onlive
            showOnliveFragment(item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
        }
    }

    /**
     * 移除全部fragment
     */
    public void removeAllFragment(boolean hasQuote) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (mHomeFragment != null) {
            mFragmentTransaction.remove(mHomeFragment);
            FragmentsManagerUtil.instance().removeFragmentbyTag(this, ConfigType.TAB_HOME_TAG);
            mHomeFragment = null;
        }

        if (hasQuote) {
            if (mQuoteFragment != null) {

                mFragmentTransaction.remove(mQuoteFragment);
                FragmentsManagerUtil.instance().removeFragmentbyTag(this, ConfigType.TAB_QUOTE_TAG);
                mQuoteFragment = null;
            }
            if (mNewFragment != null) {

                mFragmentTransaction.remove(mNewFragment);
                FragmentsManagerUtil.instance().removeFragmentbyTag(this, ConfigType.TAB_NEWS_TAG);
                mNewFragment = null;
            }
        }

        if (mTradeFragment != null) {

            mFragmentTransaction.remove(mTradeFragment);
            FragmentsManagerUtil.instance().removeFragmentbyTag(this, ConfigType.TAB_TRADE_TAG);
            mTradeFragment = null;
        }

        if (mMeFragment != null) {

            mFragmentTransaction.remove(mMeFragment);
            FragmentsManagerUtil.instance().removeFragmentbyTag(this, ConfigType.TAB_MYSELF_TAG);
            mMeFragment = null;
        }
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same as removeAllFragment(true), but always removes quote and news too; the guide fragments
     * are left in place.
     */
    public void removeFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (mHomeFragment != null) {
            mFragmentTransaction.remove(mHomeFragment);
            FragmentsManagerUtil.instance().removeFragmentbyTag(this, ConfigType.TAB_HOME_TAG);
            mHomeFragment = null;
        }
        if (mQuoteFragment != null) {

            mFragmentTransaction.remove(mQuoteFragment);
            FragmentsManagerUtil.instance().removeFragmentbyTag(this, ConfigType.TAB_QUOTE_TAG);
            mQuoteFragment = null;
        }

        if (mTradeFragment != null) {

            mFragmentTransaction.remove(mTradeFragment);
            FragmentsManagerUtil.instance().removeFragmentbyTag(this, ConfigType.TAB_TRADE_TAG);
            mTradeFragment = null;
        }

        if (mNewFragment != null) {

            mFragmentTransaction.remove(mNewFragment);
            FragmentsManagerUtil.instance().removeFragmentbyTag(this, ConfigType.TAB_NEWS_TAG);
            mNewFragment = null;
        }

        if (mMeFragment != null) {

            mFragmentTransaction.remove(mMeFragment);
            FragmentsManagerUtil.instance().removeFragmentbyTag(this, ConfigType.TAB_MYSELF_TAG);
            mMeFragment = null;
        }
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 显示一个行情Fragment
     */
    public void showQuoteFragment() {
        mCurrentTag = ConfigType.TAB_QUOTE_TAG;
        // The lookup by tag comes first so an existing instance is reused and never added twice; a
        // new one gets an empty argument Bundle.
        mQuoteFragment = (NewQuoteFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        // 添加新Fragment时
        if (mQuoteFragment == null) {
            mQuoteFragment = NewQuoteFragment.newInstance();
            Bundle data = new Bundle();
            mQuoteFragment.setArguments(data);
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mQuoteFragment, mCurrentTag);
        }
        showFragment(mQuoteFragment);
    }

    /**
     * 显示一个行首页fragment
     *
     * @param titile
     */
    public void showHomeFragment(String titile) {
        mCurrentTag = ConfigType.TAB_HOME_TAG;
        mHomeFragment = (HomeFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        // 添加新Fragment时
        if (mHomeFragment == null) {
            mHomeFragment = HomeFragment.newInstance();
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mHomeFragment, mCurrentTag);
        }
        // Each time the home tab is shown it subscribes to quote code group 0.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));

        showFragment(mHomeFragment);
    }

    /**
     * 显示一个交易Fragment
     */
    public void showTradeFragment(String keyTag) {
        mCurrentTag = ConfigType.TAB_TRADE_TAG;
        mTradeFragment = (MainTradeFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        // 添加新Fragment时
        if (mTradeFragment == null) {
            mTradeFragment = MainTradeFragment.newInstance();
            // An empty keyTag leaves a new fragment without arguments and leaves an existing one
            // on its current inner page.
            if (keyTag != null && !keyTag.equals("")) {
                Bundle data = new Bundle();
                data.putString("mCurTag", keyTag);
                mTradeFragment.setArguments(data);
            }
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mTradeFragment, mCurrentTag);
        }else {
            if (keyTag != null && !keyTag.equals("")) {
                mTradeFragment.showFragment(keyTag);
            }
        }

        showFragment(mTradeFragment);
    }

    /**
     * The guide fragments set mCurrentTag to their own tags rather than the trade tag.
     */
    private void showLoginGuideFragment() {
        mCurrentTag = ConfigType.TAB_UNLOGIN_TAG;
        mLoginGuideFragment = (LoginGuideFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (mLoginGuideFragment == null) {
            mLoginGuideFragment = new LoginGuideFragment();
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mLoginGuideFragment, mCurrentTag);
        }
        showFragment(mLoginGuideFragment);
    }

    private void showDepositGuideFragment() {
        mCurrentTag = ConfigType.TAB_UN_DPOSIT_TAG;
        mDepositGuideFragment = (DepositGuideFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (mDepositGuideFragment == null) {
            mDepositGuideFragment = new DepositGuideFragment();
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mDepositGuideFragment, mCurrentTag);
        }
        showFragment(mDepositGuideFragment);
    }

    /**
     * 显示一个新闻Fragment
     */
    public void showNewFragment(int curTag, int fromTab) {
        mCurrentTag = ConfigType.TAB_NEWS_TAG;

        mNewFragment = (MainNewsFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        // 添加新Fragment时
        if (mNewFragment == null) {
            mNewFragment = MainNewsFragment.newInstance();
            Bundle data = mNewFragment.getArguments();
            data.putInt("mCurTag", curTag);
            data.putInt("mFromTag", fromTab);
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mNewFragment, mCurrentTag);
        } else {
            if (fromTab == 1) {
                if (curTag != 0) {
                    mNewFragment.showNewsTabFragment(curTag);
                }
            } else {
                mNewFragment.showNewsTabFragment(curTag);
            }
        }
        showFragment(mNewFragment);
    }

    /**
     * 显示一个我的Fragment
     */
    public void showMeFragment() {
        mCurrentTag = ConfigType.TAB_MYSELF_TAG;
        mMeFragment = (MeFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        // 添加新Fragment时
        if (mMeFragment == null) {
            mMeFragment = new MeFragment();
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mMeFragment, mCurrentTag);
        }
        showFragment(mMeFragment);
    }
    public void showOnliveFragment(String titile) {
    }

    @Override
    public void quoteServerNotice(Boolean isConntion) {
        Logger.e("mainActivity quoteServerNotice " + isConntion);
        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (isResumed) {
            if (mQuoteFragment != null) {
                mQuoteFragment.quoteServerNotice(isConntion);
            }

            if (mTradeFragment != null) {
                mTradeFragment.quoteServerNotice(isConntion);
            }
        }
    }

    @Override
    public void tradeServerNotice(Boolean isConntion) {
        super.tradeServerNotice(isConntion);
        Logger.e("mainActivity tradeServerNotice " + isConntion);
        if (mQuoteFragment != null) {
            mQuoteFragment.tradeServerNotice(isConntion);
        }
    }

    //设置等待框的可见性
    public void onProgressVisible(Boolean isVissible) {
        if (mQuoteFragment != null) {
            mQuoteFragment.onProgressVisible(isVissible);
        }
        if (mTradeFragment != null) {
            mTradeFragment.onProgressVisible(isVissible);
        }
    }

    /**
     * Driven by REPLY_RFRESH_MESSAGE and by the 2001 and 4001 events; it refreshes the me
     * fragment's message badge and the tab bar data.
     */
    public void messageVisibility() {
        if (mMeFragment != null) {
            mMeFragment.messageVisibility();
        }
        if (mHomeTabView != null) {
            mHomeTabView.refreshData();
        }
    }

    /**
     * 从另外一个Activity 点击返回键
     */
    @Override
    public void finish() {
        // The presenter is detached here as well as in onDestroy, so its callbacks stop reaching
        // this activity as soon as finishing starts.
        super.finish();

        if (mPresenter != null) {
            mPresenter.setPresenterImpl(null);
            mPresenter.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            // A still-showing update dialog is dismissed with the activity; any exception is only
            // printed so the cleanup below still runs.
            if (UpdateDialog.instance() != null && UpdateDialog.instance().isShowing()) {
                UpdateDialog.instance().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mPresenter != null) {
            mPresenter.setPresenterImpl(null);
            mPresenter.clear();
        }
        // Removes the key set in the constructor, using the stored counter value rather than the
        // current one.
        ObjectSessionStore.removeObject(this.getClass().getSimpleName() + mainNum);
    }

    /**
     * 监听触发按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.e("onKeyDown = " + keyCode);
        // Back is consumed and shows the exit dialog, so it never finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK){ //如果按下的是后退键
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 显示退出对话框
     */
    public void showExitDialog() {
        if (mExitDialog == null) {
            mExitDialog = PopupDoubleBtnDialog.getAppExit(this);
        }
        // The isShowing check prevents the same dialog from being shown twice on repeated back
        // presses.
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }


    @Override
    public void onRequestSuc(Object obj) {
    }

    @Override
    public void onRequestFail(int code) {
    }


    // 在返回之前调用
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the return from the chart screen; the chart caches are cleared there.
        // Because resultCode 200 is tested next, request 301 with result 200 goes to the home
        // fragment rather than the branches after it.
        if (requestCode == 101) {
            Logger.e("图表界面返回到主面板 ");
            GTTKDataManager.instance().clearTimeData();
            GTTKDataManager.instance().clearKData();
            GTTKDataManager.instance().clearIndictor();
            AppTerminal.instance().clearAllChartCache();
        } else if (resultCode == 200) {
            if (mHomeFragment != null) {
                mHomeFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 301 && resultCode == 302) {
            setTabFragment(ConfigType.TAB_QUOTE_TAG, "");
        }else if (requestCode == 301 && resultCode == 303) {
            setTabFragment(ConfigType.TAB_MYSELF_TAG, "");
            // The 500 ms delay gives the me fragment time to be added before switchRealAndDemo is
            // called on it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMeFragment.switchRealAndDemo();
                }
            }, 500);
        }
    }

    /**
     * Same sequence as the 303 result: select the me tab, then switch real and demo after 500 ms.
     */
    public void switchRealAndDemoMe() {
        setTabFragment(ConfigType.TAB_MYSELF_TAG, "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMeFragment.switchRealAndDemo();
            }
        }, 500);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each cached fragment is stored under its tab tag before super saves the rest of the
        // state, so onCreate can restore the reference. putFragment needs the fragment to belong
        // to this fragment manager.
        if (mQuoteFragment != null) {
            getSupportFragmentManager().putFragment(outState, ConfigType.TAB_QUOTE_TAG, mQuoteFragment);
        }
        if (mTradeFragment != null) {
            getSupportFragmentManager().putFragment(outState, ConfigType.TAB_TRADE_TAG, mTradeFragment);
        }
        if (mLoginGuideFragment != null) {
            getSupportFragmentManager().putFragment(outState, ConfigType.TAB_UNLOGIN_TAG, mLoginGuideFragment);
        }
        if (mDepositGuideFragment != null) {
            getSupportFragmentManager().putFragment(outState, ConfigType.TAB_UN_DPOSIT_TAG, mDepositGuideFragment);
        }
        if (mNewFragment != null) {
            getSupportFragmentManager().putFragment(outState, ConfigType.TAB_NEWS_TAG, mNewFragment);
        }
        if (mMeFragment != null) {
            getSupportFragmentManager().putFragment(outState, ConfigType.TAB_MYSELF_TAG, mMeFragment);
        }
        if (mHomeFragment != null) {
            getSupportFragmentManager().putFragment(outState, ConfigType.TAB_HOME_TAG, mHomeFragment);
        }
        super.onSaveInstanceState(outState);
    }

    public void requestReadPhoneStatePermission() {
    }

    /**
     * 更新消息未读状态
     */
    private void refreshMessageUnreadNum() {
        // The request starts from the thread pool. A true result stores a notification count of 1
        // and false stores 0, then posting REPLY_RFRESH_MESSAGE makes this activity's subscription
        // refresh the badges on the main thread.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OkgoUtils.getInstance().getPushMsgInfoStatusForApp(mContext, new JsonCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Boolean>> response) {
                        if (response.body().result) {
                            GTConfig.instance().saveNotifiCount("notificationCount", 1);
                        } else {
                            GTConfig.instance().saveNotifiCount("notificationCount", 0);
                        }

                        RxBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
                    }
                });
            }
        });

    }

    /**
     * 显示价格预警信息提示Dialog
     */
    private void showPriceWarningTipDialog(final DataItemDetail dataItem) {
        EarlyWarningUtil.showPriceWarningTipDialog(MainActivity.this,dataItem);

    }



    @Override
    protected void onSendQuote() {

    }

    /**
     * 返回当前的fragment
     * @return
     */
    public PushMsgTabFragment getCurrentFragment(){
        return mCurrentFragment;
    }

    /**
     * 用户协议弹窗
     */
    private void showUserAgreementDialog() {
        // The dialog cannot be cancelled and closes only through its button, which saves the
        // agreement flag checked in onCreate.
        View view = View.inflate(mContext, R.layout.user_agreement_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog_loading_bar_no_frame).create();
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        TextView tv = view.findViewById(R.id.action_btn_pos);
        tv.setOnClickListener(v -> {
            GTConfig.instance().saveUserAgreementFlag(true);
            dialog.dismiss();
        });
    }

}
