/*
 * Drives the quote tab. After ButterKnife binds the views, it builds a two-page pager: a
 * self-selected quote page in one of two styles, toggled and saved under "riseQuote", and a hot
 * quote page. Quote requests are forwarded to whichever page is current. Loading, network-error
 * and server-error views are switched by several RxBus events, by quoteServerNotice and
 * tradeServerNotice, and by a 30-second timeout that posts to handler; isTimeOut and task are
 * shared among all of these. An ad banner is filled from the "REPLY_RFRESH_ADS" event, and the
 * info bar's button starts an account switch whose result arrives in onRequestSuc or
 * onRequestFail.
 */
package gw.com.android.ui.quote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.velvino.android.rxbus.RxBus;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.beans.HomeBannerBean;
import gw.com.android.presenter.AdPresenter;
import gw.com.android.presenter.HttpPresenter;
import gw.com.android.presenter.PresenterImpl;
import gw.com.android.presenter.SwitchAccountPresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.quote.widget.NewUserInfoBar;
import gw.com.android.ui.views.NoticeView;
import gw.com.android.ui.views.ServerErrorView;
import gw.com.android.utils.ServerConnnectUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jonathanfinerty.once.Once;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringUtils;
import www.com.library.view.BtnClickListener;
import www.com.library.view.CustomViewPager;
import www.com.library.view.LoadingProgress;

/**
 * PresenterImpl lets this fragment receive the onRequestSuc and onRequestFail callbacks of the
 * SwitchAccountPresenter it creates in onResume.
 */
public class NewQuoteFragment extends PushMsgTabFragment implements PresenterImpl{
    /**
     * These view fields are package-visible so the view binder can assign them. They stay null
     * until ButterKnife.bind runs in initLayoutView.
     */
    NewUserInfoBar mUserinfoBar;
    NoticeView quoteNoticeView;
    XBanner mXBanner;
    LoadingProgress mProgress;
    TextView mNetErrorTopView;
    View mServerErrorTopView;
    TextView mNetErrorLayout;
    ServerErrorView mServerErrorView;
    SlidingTabLayout mTabLayout;
    CustomViewPager mViewPager;
    ImageView changStyleBtn;

    View searchBtn;
    ImageView editBtn;

    private FragmentStatePagerAdapter mAdapter;
    private QuoteSelfTabFragment mQuoteSelfTabFragment;
    private QuoteSelfTabFragment2 mQuoteSelfTabFragment2;
    private QuoteHotFragment mHotFragment;
    private SwitchAccountPresenter mSwitchPresenter;

    /**
     * This is the page fragment that receives onSendQuote and account-switch refreshes.
     * initViewData sets it to the page 0 fragment, and each page selection replaces it.
     */
    private PushMsgTabFragment mCurrentFragment = null;
    private String mCurrentTag = AppContances.TAB_SELF_QUOTE_TAG;

    /**
     * Chooses which self-selected quote fragment fills page 0: QuoteSelfTabFragment when true,
     * QuoteSelfTabFragment2 when false.
     */
    private boolean isRiseType = false;
    /**
     * Holds the last inner self-tab position from "REPLY_QUOTE_SELF_TAB_POSITION". The edit button
     * shows only when this is 0 and the pager is on page 0.
     */
    private int mCurViewPagerPosition = 0;
    /**
     * Pager bottom margin as first laid out, restored when the info bar is shown again.
     */
    private int mPagerBottomMargin = -1;

    /**
     * getCount reads this list, so the pager has as many pages as titles (two after
     * initLayoutView). The fragments themselves come from mFragmentList by the same index.
     */
    private List<String> mTabTitles = new ArrayList<>();

    private List<PushMsgTabFragment> mFragmentList = new ArrayList<>();

    /**
     * An empty Bundle is attached, so getArguments is non-null even though nothing is stored in
     * it.
     */
    public static NewQuoteFragment newInstance() {
        NewQuoteFragment fragment = new NewQuoteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onAccountNotify() {
        super.onAccountNotify();
        // The info bar is refreshed only while the fragment is on screen. onHiddenChanged calls
        // back into this method, so showing the tab triggers the refresh.
        if (!isResumed() || isHidden())
            return;

        if (mUserinfoBar != null){
            mUserinfoBar.refreshView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    protected void initLayoutView() {
        // Binding must come first, because every view field used below is null until this call
        // assigns it.
        ButterKnife.bind(this, mRootView);
        BaseActivity ba = (BaseActivity) getActivity();
        if (ba != null) {
            ba.setTransparentBar(false);
        }
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume clicks so the views below the progress do not react
            }
        });
        adPresenter = new AdPresenter(getActivity());

        // This must follow the binding because onProgressVisible reads mProgress and the error
        // views. It also arms the timeout when no task exists and load state "15" is false.
        onProgressVisible(true);

        // The style is read from the GTConfig key that changeSytyleClick writes. The default false
        // selects QuoteSelfTabFragment2.
        isRiseType = GTConfig.instance().getBooleanValue("riseQuote", false);
        if (isRiseType){
            changStyleBtn.setImageResource(R.mipmap.a_nav_quote_pa);
        }else {
            changStyleBtn.setImageResource(R.mipmap.a_nav_quote_bs);
        }
        // The titles are added only here, while initViewData may rebuild the fragments many times.
        // The page count therefore stays at two.
        mTabTitles.add(AppMain.getAppString(R.string.main_menu_item_quote));
        mTabTitles.add(AppMain.getAppString(R.string.main_menu_item_hot_quote));
        mViewPager.setNoScroll(true);
        initTopBannerAndJiepanAds();
    }

    /**
     * Flips the style, saves it and rebuilds both pages through initViewData with new fragment
     * instances. It then updates the icon and re-applies the stored inner tab position. Each style
     * field keeps whichever instance was built last for that style.
     */
    public void changeSytyleClick(){
        isRiseType = !isRiseType;
        GTConfig.instance().setBooleanValue("riseQuote", isRiseType);
        initViewData();

        if (isRiseType){
            changStyleBtn.setImageResource(R.mipmap.a_nav_quote_pa);
        }else {
            changStyleBtn.setImageResource(R.mipmap.a_nav_quote_bs);
        }
        mQuoteSelfTabFragment.showSelectItem(mCurViewPagerPosition);
        mQuoteSelfTabFragment2.showSelectItem(mCurViewPagerPosition);
        Logger.e("MainNewsFragment btnTestClick " + isRiseType);
    }

    public void searchClick(){
        ActivityManager.showSearchActivity(getActivity());
    }

    public void editBtnClick(){
        ActivityManager.showEditOptionalActivity(getActivity(), AppMain.getAppString(R.string.quote_title_edit_product));
    }

    /**
     * Positions past the end of the list yield null instead of throwing. With two fragments, only
     * positions 0 and 1 resolve.
     */
    private PushMsgTabFragment getFragment(int position) {
        if (mFragmentList.size() > position) {
            return mFragmentList.get(position);
        }
        return null;
    }

    @Override
    protected void initViewData() {

        // The list is cleared first so that each rebuild, including every style toggle, leaves
        // exactly two fragments to match the two titles.
        mFragmentList.clear();

        if (isRiseType) {
            mQuoteSelfTabFragment =  QuoteSelfTabFragment.newInstance();
            mHotFragment = QuoteHotFragment.newInstance();
            mFragmentList.add(mQuoteSelfTabFragment);
            mFragmentList.add(mHotFragment);
            mCurrentFragment = mQuoteSelfTabFragment;
        }else {
            mQuoteSelfTabFragment2 =  QuoteSelfTabFragment2.newInstance();
            mHotFragment = QuoteHotFragment.newInstance();
            mFragmentList.add(mQuoteSelfTabFragment2);
            mFragmentList.add(mHotFragment);
            mCurrentFragment = mQuoteSelfTabFragment2;
        }

        // A new adapter is built on the inherited mFragmentManager on each rebuild. getItem hands
        // out the fragments created just above, by position.
        mAdapter = new FragmentStatePagerAdapter(mFragmentManager) {
            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles.get(position);
            }

            @Override
            public int getCount() {
                return mTabTitles.size();
            }

            @Override
            public Fragment getItem(int position) {
                Logger.e("MainNewsFragment getItem " + position);
                return getFragment(position);
            }
        };
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.e("MainNewsFragment onPageSelected " + position);

                // Page 0 shows the style button; page 1 hides it with INVISIBLE, which keeps its
                // space in the layout. Search stays visible on both pages.
                if (position == 0){
                    changStyleBtn.setVisibility(View.VISIBLE);
                    searchBtn.setVisibility(View.VISIBLE);
                }else {
                    changStyleBtn.setVisibility(View.INVISIBLE);
                    searchBtn.setVisibility(View.VISIBLE);
                }

                // The edit button needs both page 0 and inner position 0. For example, returning
                // to page 0 while the self tab sits at position 2 keeps it hidden.
                if (position == 0 && mCurViewPagerPosition == 0){
                    editBtn.setVisibility(View.VISIBLE);
                }else {
                    editBtn.setVisibility(View.INVISIBLE);
                }
                // The quote subscription follows the visible page: onSendQuote forwards to the
                // newly current fragment.
                mCurrentFragment = getFragment(position);
                onSendQuote();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager is reset to page 0 after each rebuild. mCurrentFragment was already pointed at
        // the page 0 fragment above.
        mViewPager.setCurrentItem(0);
    }

    /**
     * Every handler touches views or fragment state, so each stream is moved onto the Android main
     * thread with observeOn before subscribing. bindSubscription hands each subscription to the
     * fragment's own subscription handling.
     */
    @Override
    public void registerRxBus() {
        bindSubscription(RxBus.getInstance().registertoObservableSticky(
                "8005",
                Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isNetWork) throws Exception {
                        Logger.e("NewQuoteFragment isNetWork is " + isNetWork);
                        // When "8005" reports true, both network error views are hidden. The
                        // server error strip reappears only if the trade or quote link is down and
                        // load state "15" is set.
                        if (isNetWork){
                            mNetErrorTopView.setVisibility(View.GONE);
                            mNetErrorLayout.setVisibility(View.GONE);
                            if ((!ServerConnnectUtil.instance().isTradeConnect || !ServerConnnectUtil.instance().isQuoteConnect)) {
                                if (DataManager.instance().getLoadDataState("15")) {
                                    mServerErrorTopView.setVisibility(View.VISIBLE);
                                }
                            }
                            if (quoteNoticeView.canShow()) {
                                quoteNoticeView.setVisibility(View.VISIBLE);
                            }

                        }else {
                            // When the network is lost before the timeout has fired, the pending
                            // timeout is cancelled. If load state "15" is set, only the top strip
                            // is shown; otherwise the full network error layout is shown. After a
                            // timeout, the server error view set by handler is left as it is.
                            if (!isTimeOut) {
                                cancelTask();
                                if (DataManager.instance().getLoadDataState("15")) {
                                    mNetErrorTopView.setVisibility(View.VISIBLE);
                                    mNetErrorLayout.setVisibility(View.GONE);
                                        mServerErrorTopView.setVisibility(View.GONE);
                                } else {
                                    mNetErrorTopView.setVisibility(View.GONE);
                                    mNetErrorLayout.setVisibility(View.VISIBLE);
                                    mServerErrorTopView.setVisibility(View.GONE);
                                }
                                mServerErrorView.setVisibility(View.GONE);
                            }

                            mProgress.setVisibility(View.GONE);
                            quoteNoticeView.setVisibility(View.GONE);
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky(
                "5005",
                Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        // Passing false keeps the progress visible only while state "15" is
                        // unloaded and the network is up. The timeout flag and task are then
                        // reset. Network errors are hidden only when a network is present.
                        onProgressVisible(false);
                        isTimeOut = false;
                        cancelTask();
                        if (NetworkMonitor.hasNetWorkNoToast()){
                            mNetErrorTopView.setVisibility(View.GONE);
                            mNetErrorLayout.setVisibility(View.GONE);
                        }
                        mServerErrorView.setVisibility(View.GONE);
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky(
                "6002",
                DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail account) throws Exception {
                        onAccountNotify();
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky(
                "REPLY_SWITCH_ACCOUNT",
                Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasRefresh) throws Exception {
                        // Both the current page and the hot page are told to refresh their symbols
                        // after an account switch reply.
                        if(mCurrentFragment != null){
                            mCurrentFragment.onSymbolNotify();
                        }
                        if(mHotFragment != null){
                            mHotFragment.onSymbolNotify();
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky(
                "REPLY_QUOTE_HOT",
                Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasRefresh) throws Exception {
                        GTConfig.instance().setBooleanValue("hotQuote", true);
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky(
                "REPLY_QUOTE_SELF_TAB_POSITION",
                Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer position) throws Exception {
                        // The position is stored before forwarding, so a later onPageSelected or
                        // style toggle uses it. Either style fragment may be null if that style
                        // was never built, hence the checks.
                        mCurViewPagerPosition = position;
                        Logger.d("sky", "主position = " + position);
                        if(mQuoteSelfTabFragment != null){
                            mQuoteSelfTabFragment.showSelectItem(position);
                        }
                        if(mQuoteSelfTabFragment2 != null){
                            mQuoteSelfTabFragment2.showSelectItem(position);
                        }

                        if (position != 0){
                            editBtn.setVisibility(View.INVISIBLE);
                        }else {
                            editBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky(
                "REPLY_QUOTE_SELF_TAB_POSITION_TASK",
                Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer position) throws Exception {
                        Logger.d("taskred", "position == " + position);

                        // The pager is forced to page 0 before the inner tab is chosen. The edit
                        // button is shown according to the stored position, not the incoming one.
                        mViewPager.setCurrentItem(0);
                        if (mCurViewPagerPosition == 0){
                            editBtn.setVisibility(View.VISIBLE);
                        }
                        if(mQuoteSelfTabFragment != null){
                            mQuoteSelfTabFragment.setTabSelect(position);
                        }
                        if(mQuoteSelfTabFragment2 != null){
                            mQuoteSelfTabFragment2.setTabSelect(position);
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky(
                "REPLY_HOT_QUOTE_SELF_TAB_POSITION_TASK",
                Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer position) throws Exception {
                        Logger.d("taskred", "position == " + position);

                        if (mViewPager != null) {
                            // Page 1 is the hot quote page, as built in initViewData.
                            mViewPager.setCurrentItem(1);
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_RFRESH_ADS",
                String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String jsonStr) throws Exception {
                        // dealQuoteBannerData fills quoteBannerImages from the JSON. Banner and
                        // notice are mutually exclusive: with images the notice is hidden, and
                        // without images the banner is hidden and the notice may show.
                        adPresenter.dealQuoteBannerData(jsonStr);
                        if (adPresenter.quoteBannerImages.size() > 0) {
                            mXBanner.setVisibility(View.VISIBLE);
                            quoteNoticeView.setVisibility(View.GONE);
                            // Clip-children mode and auto-play both need more than one image. With
                            // 1 image both are off; with 3 images both are on.
                            if (adPresenter.quoteBannerImages.size()>1) {
                                mXBanner.setIsClipChildrenMode(true);
                                mXBanner.setIsClipChildrenModeLessThree(true);
                            }else{
                                mXBanner.setIsClipChildrenMode(false);
                            }
                            mXBanner.setAutoPlayAble(adPresenter.quoteBannerImages.size() > 1);
                            mXBanner.setBannerData(adPresenter.quoteBannerImages);
                        } else {
                            mXBanner.setVisibility(View.GONE);
                            // The notice is offered until its close button marks the tag done.
                            // After that, Once.beenDone with scope 2 suppresses it.
                            if (!Once.beenDone(2, "ONCE_SESSION_NOTICEVIEW_QUOTE_TAG")) {
                                quoteNoticeView.handleNoticeView(jsonStr, CFCon.ADS_QUOTE_NOTICE_TYPE);
                                quoteNoticeView.setOnClickCloseCallBack(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Once.markDone("ONCE_SESSION_NOTICEVIEW_QUOTE_TAG");
                                    }
                                });
                            }
                        }
                    }
                }));
    }

    /**
     * Arms a one-shot timeout of 30000 ms on the shared Timer and clears isTimeOut. The TimerTask
     * runs on the Timer's thread and only posts message 1, so all view work happens in handler.
     */
    public void initTimerTask() {
        try {
            isTimeOut = false;
            Logger.e("NewQuoteFragment 初始化定时器 is ");
            task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
            // Timer.schedule throws if the Timer has been cancelled, as in onDestroy. The catch
            // logs that case instead of crashing.
            timer.schedule(task, 30000L); // 延迟发送
        } catch (Exception e) {
            Logger.e("初始化定时任务异常！", e);
        }
    }

    /**
     * There is one Timer per fragment, cancelled in onDestroy. task holds only the pending
     * timeout, so cancelTask and the null check in onProgressVisible can tell whether one is
     * armed.
     */
    public Timer timer = new Timer();
    public TimerTask task;
    /**
     * Set when the timeout fires. While it is true, onProgressVisible and the "8005" offline
     * branch leave the server error view alone. initTimerTask and the "5005" event clear it.
     */
    protected boolean isTimeOut = false;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 1:
                        Logger.e("NewQuoteFragment 服务器加载数据超时！");
                        isTimeOut = true;
                        cancelTask();
                        // On timeout, if load state "15" is still false, the full server error
                        // view replaces the progress and network errors. Otherwise only the server
                        // error view is hidden.
                        if (DataManager.instance().getLoadDataState("15") == false) {
                            mServerErrorView.setVisibility(View.VISIBLE);
                            mNetErrorTopView.setVisibility(View.GONE);
                            mNetErrorLayout.setVisibility(View.GONE);
                            mProgress.setVisibility(View.GONE);
                        }else {
                            mServerErrorView.setVisibility(View.GONE);
                        }

                        break;
                }

            } catch (Exception e) {
                Logger.e("服务器加载数据异常！", e);
            }
        }
    };

    /**
     * Cancelling stops a pending run, and setting task to null lets onProgressVisible arm a new
     * timeout. The Timer itself stays usable.
     */
    public void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * With true, it arms the timeout if none is pending and nothing is loaded, then, unless timed
     * out, shows progress and hides the error views. With false, progress stays only while state
     * "15" is unloaded, the network is up and no timeout has occurred. For example, false with
     * state "15" loaded hides it.
     */
    public void onProgressVisible(Boolean progress) {
        if (mProgress != null) {
            Logger.e("NewQuoteFragment progress is " + progress);
            if (progress) {
                if (task == null && (DataManager.instance().getLoadDataState("15") == false)){
                    initTimerTask();
                }
                if (!isTimeOut) {
                    mProgress.setVisibility(View.VISIBLE);
                    mNetErrorTopView.setVisibility(View.GONE);
                    mNetErrorLayout.setVisibility(View.GONE);
                    mServerErrorView.setVisibility(View.GONE);

                    if ((!ServerConnnectUtil.instance().isTradeConnect || !ServerConnnectUtil.instance().isQuoteConnect)) {
                        if (DataManager.instance().getLoadDataState("15")) {
                            mServerErrorTopView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                if (DataManager.instance().getLoadDataState("15") == false && NetworkMonitor.hasNetWorkNoToast()) {
                    if (!isTimeOut) {
                        mProgress.setVisibility(View.VISIBLE);
                    }
                } else {
                    mProgress.setVisibility(View.GONE);
                }
            }
        } else {
            Logger.e("NewQuoteFragment progress is null");
        }
    }

    /**
     * Only the current page requests quotes; nothing happens before initViewData has set
     * mCurrentFragment.
     */
    @Override
    public void onSendQuote() {
        if (mCurrentFragment != null) {
            mCurrentFragment.onSendQuote();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUserinfoBar!= null){
            // This cast requires the pager's parent to be a RelativeLayout; any other parent type
            // throws ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
            // The layout's original margin is captured once, before any zeroing. This lets a
            // switch from a guest account back to a real account restore it.
            if (mPagerBottomMargin < 0) {
                mPagerBottomMargin = params.bottomMargin;
            }
            // Guest accounts hide the info bar and let the pager take its space by setting the
            // bottom margin to 0.
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                params.bottomMargin = 0;
                mViewPager.setLayoutParams(params);
                mUserinfoBar.setVisibility(View.GONE);
            }else{
                params.bottomMargin = mPagerBottomMargin;
                mViewPager.setLayoutParams(params);
                mUserinfoBar.setVisibility(View.VISIBLE);
            }
            mUserinfoBar.initData();
            // The listener is replaced on every resume. With no network the click does nothing.
            // Otherwise a new SwitchAccountPresenter starts the switch; this inside the lambda is
            // the fragment, passed as the callback.
            mUserinfoBar.setBtnClickListener(v -> {
                if (!NetworkMonitor.hasNetWork()){
                    return;
                }
                mSwitchPresenter = new SwitchAccountPresenter(getActivity(), this);
                mSwitchPresenter.AccAccountSwitch(1, "from_need_login");
            });
        }
        if(mXBanner != null){
            // Auto-play restarts here and is paired with stopAutoPlay in onStop.
            mXBanner.startAutoPlay();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            BaseActivity ba = (BaseActivity) getActivity();
            if (ba != null) {
                ba.setTransparentBar(false);
            }
        }
        // The hidden change is forwarded only to a resumed page fragment. onAccountNotify then
        // refreshes the info bar and returns early while the tab is hidden.
        if (mCurrentFragment != null && mCurrentFragment.isResumed()) {
            mCurrentFragment.onHiddenChanged(hidden);

        }

        onAccountNotify();
    }

    /**
     * 报价fragment接收服务端通知状态
     *
     * @param isConntion
     */
    @Override
    public void quoteServerNotice(Boolean isConntion) {
        // On reconnect it cancels ServerConnnectUtil's task and, while visible, resends quote
        // requests for the resumed current and hot fragments. The server strip hides only if the
        // trade link is up too. On disconnect the strip shows only when state "15" is loaded and a
        // network is present.
        if (isConntion) {
            ServerConnnectUtil.instance().cancelTask(true);
            if (isVisible()) {
                if (mCurrentFragment != null && mCurrentFragment.isResumed()) {
                    mCurrentFragment.onSendQuote();
                }
            }
            if (isVisible()) {
                if (mHotFragment != null && mHotFragment.isResumed()) {
                    mHotFragment.onSendQuote();
                }
            }
            if (ServerConnnectUtil.instance().isTradeConnect) {
                mServerErrorTopView.setVisibility(View.GONE);
            }
        } else {
            if (DataManager.instance().getLoadDataState("15") == true && NetworkMonitor.hasNetWork()) {
                mServerErrorTopView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 交易fragment接收服务端通知状态
     *
     * @param isConntion
     */
    @Override
    public void tradeServerNotice(Boolean isConntion) {
        // The same strip rules as quoteServerNotice apply, but no quote requests are resent.
        if (isConntion) {
            if (ServerConnnectUtil.instance().isTradeConnect) {
                mServerErrorTopView.setVisibility(View.GONE);
            }
        } else {
            if (DataManager.instance().getLoadDataState("15") == true && NetworkMonitor.hasNetWork()) {
                mServerErrorTopView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestSuc(Object result) {
        // Results that arrive while the tab is not visible are dropped entirely, including the
        // presenter cleanup below.
        if (!isVisible()) {
            return;
        }

        MainActivity ma = (MainActivity) getActivity();
        if (ma != null) {
            ma.hideLoading();
            ma.removeAllFragment(false);
        } else {
            Logger.e("切换账号 getActivity() is null");
        }
        // After a successful switch the login view is reset and the presenter released. The info
        // bar is then reloaded and the ad list requested again, whose reply can refresh the
        // banner.
        AppTerminal.instance().setLoginView(0);
        if (mSwitchPresenter != null) {
            mSwitchPresenter.clearData();
            mSwitchPresenter = null;
        }
        mUserinfoBar.initData();
        HttpPresenter httpPresenter = new HttpPresenter();
        httpPresenter.getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);
    }

    @Override
    public void onRequestFail(int failCode) {
        final BaseActivity mActivity = (BaseActivity) getActivity();
        if (mActivity != null) {
            mActivity.hideLoading();
            // For codes 1 and 34 the return exits the whole method. No dialog appears, and the
            // auto-login flag, password and presenter below are not cleared.
            if (failCode == 1 || failCode == 34) {
                return;
            }

            // Codes 1100 to 1199 share the "1100" message with the code appended, so 1105 shows
            // the "1100" text followed by 1105. Every other code looks up its own key.
            PopupConfirmDialog dialog = PopupConfirmDialog.newInstance(mActivity,
                    (failCode >= 1100 && failCode < 1200) ?
                            ConfigUtil.instance().getErrorConfigObject().optString("1100") + failCode :
                            ConfigUtil.instance().getErrorConfigObject().optString(failCode + ""),
                    new BtnClickListener() {
                @Override
                public void onBtnClick(int viewID) {
                    ServerConnnectUtil.instance().setQuoteState(false);
                    ServerConnnectUtil.instance().setTradeState(false);
                    GTConfig.instance().isPhoneLogin = false;
                    GTConfig.instance().mCurLoginPhone = "";
                    ActivityManager.backLogin(mActivity, true);
                }
            });
            // The dialog cannot be cancelled, so its button is the only way out. The button clears
            // the connection states and phone login, then returns to login.
            dialog.setCancelable(false);
            dialog.show();

        }

        // This cleanup also runs when getActivity() returned null and no dialog was shown.
        if (GTConfig.instance().getBooleanValue("openAutoLoginisopen2")) {
            GTConfig.instance().setBooleanValue("openAutoLoginisopen2", false);
        }
        GTConfig.instance().mUserPwd = "";

        if (mSwitchPresenter != null) {
            mSwitchPresenter.clearData();
            mSwitchPresenter = null;
        }

    }

    private AdPresenter adPresenter = null;

    /**
     * The banner is sized to the full screen width at a 700:90 ratio. For example, width 1080
     * gives a height of (int)(1080/700×90) = 138 px.
     */
    private void initTopBannerAndJiepanAds() {
        ViewGroup.LayoutParams params = mXBanner.getLayoutParams();
        float screenWidth = DeviceUtil.instance().getScreenPixelsWidth(getActivity());
        params.width = (int) screenWidth;
        params.height = (int) (screenWidth / 700f * 90);
        Logger.e("params.width = " + params.width + ", params.height = " + params.height);

        // The banner stays hidden until the "REPLY_RFRESH_ADS" handler finds at least one image.
        mXBanner.setVisibility(View.GONE);
        mXBanner.setPageTransformer(Transformer.Default);
        mXBanner.loadImage(new XBanner.XBannerAdapter() {

            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                HomeBannerBean bean = (HomeBannerBean)model;
                // The cast relies on the banner's models being HomeBannerBean objects, as supplied
                // from quoteBannerImages.
                Glide.with(getActivity()).load(bean.getUrl()).placeholder(R.mipmap.a_default_adbanner).error(R.mipmap.a_default_adbanner).into((ImageView) view);
            }
        });
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                ConfigSettingDeal deal = new ConfigSettingDeal();
                // The click looks up quoteBannerList at the same position as the image. A missing
                // list, item or link ends the click silently.
                if (adPresenter == null || adPresenter.quoteBannerList == null) {
                    return;
                }
                DataItemDetail _item = adPresenter.quoteBannerList.getItem(position);
                if (_item == null) {
                    return;
                }
                String url = _item.getString("linkUrl");
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                // The link goes through getDealStrUrl and is wrapped into a detail item with the
                // back flag set, which the web page activity receives.
                url = ConfigUtil.instance().getDealStrUrl(url);
                DataItemDetail detail = deal.getItemValue(ConfigType.ADS_DETAIL_TAG, _item.getString("title"), url);
                detail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                ActivityManager.showWebPageActivity(getActivity(), detail, AppMain.getAppString(R.string.btn_back));
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mXBanner != null){
            // Stopping here pairs with startAutoPlay in onResume, so the banner does not scroll
            // while the tab is stopped.
            mXBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After timer.cancel the Timer cannot be scheduled again. A later initTimerTask would
        // throw inside its try block and only log.
        cancelTask();
        timer.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_new_quote;
    }
}
