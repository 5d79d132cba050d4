/*
 * Drives the app's home screen. After initLayoutView binds the views, it sets up each section once
 * (banner, notice marquee, watch-list quote row, topic, clever-need row, strategies, data center,
 * news flash, calendar, customer trades and quote tabs) and loads the news flash and calendar a
 * single time. refreshHomes reloads the quote row, strategies, topic, message icon, notice,
 * customer trades and task view; it runs on resume while visible, when the fragment is shown
 * again, on pull-to-refresh and on a true guest-login bus event. The banner, recommended,
 * open-account, jiepan, clever-need, custom-menu and bottom-ad sections are filled from an ads
 * JSON string that arrives on the REPLY_RFRESH_ADS bus topic, which refreshHomeAds hands to
 * AdPresenter. Quote push subscriptions are re-sent through onSendQuote, and symbol bus events
 * redraw the quote row. The fragment also serves as the account-switch presenter callback: it
 * rebuilds the home on success and sends the user back to login on failure.
 */
package gw.com.android.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.velvino.android.rxbus.RxBus;
import com.lzy.okgo.model.Response;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.view.BannerViewPager;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.CalendarDataParse;
import gw.com.android.net.NetUtil;
import gw.com.android.net.OkgoUtils;
import gw.com.android.net.beans.BaseResponse;
import gw.com.android.net.beans.HomeBannerBean;
import gw.com.android.net.beans.HomeCustomerTradeBean;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.net.gsonbean.LimitTaskResult;
import gw.com.android.net.gsonbean.MarqueeMsgResult;
import gw.com.android.net.gsonbean.StrategyResultNew;
import gw.com.android.presenter.AdPresenter;
import gw.com.android.presenter.HttpPresenter;
import gw.com.android.presenter.PresenterImpl;
import gw.com.android.presenter.SwitchAccountPresenter;
import gw.com.android.presenter.WebPresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.AccountSwitchView;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.RecyclerViewAutoScroller;
import gw.com.android.ui.TaskRepeater;
import gw.com.android.ui.ViewPagerAdapter;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.dialog.SelectLanguagePopWindow;
import gw.com.android.ui.news.CalendarArgs;
import gw.com.android.ui.views.MyScrollView;
import gw.com.android.utils.AppJsonUtil;
import gw.com.android.utils.AppsFlyerUtil;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.GlideRoundTransform;
import gw.com.android.utils.OnNoDoubleClickListener;
import gw.com.android.utils.ServerConnnectUtil;
import gw.com.android.utils.SpacesItemDecoration;
import gw.com.android.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringUtils;
import www.com.library.view.BtnClickListener;
import www.com.library.view.CustomViewPager;
import www.com.library.view.PullDownElasticImp;
import www.com.library.view.PullDownScrollView;
import www.com.library.view.RecycleViewDivider;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.RedTipTextView;
import www.com.library.view.ScrollPoints;
import www.com.library.view.TintImageView;

/**
 * 首页
 */
public class HomeFragment extends PushMsgTabFragment implements PullDownScrollView.RefreshListener, PresenterImpl {

    /**
     * Log tag used by the task-limit request logs.
     */
    private static final String TAG = "HomeFragment";
    // 快讯一次加载条数
    private static final int TRADEINFO_LOAD_NUM = 3;
    @BindView(R.id.refresh_root)
    PullDownScrollView mPullDownScrollView;
    @BindView(R.id.ll_notice)
    LinearLayout layoutNotice;
    @BindView(R.id.mv_notice)
    MarqueeView mvHomeNotice;
    @BindView(R.id.iv_notice_more)
    ImageView ivNoticeMore;
    @BindView(R.id.scrollview)
    MyScrollView scrollView;

    // 轮播图
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    // 行情父 - 未用到
    @BindView(R.id.ll_product_layout)
    View mProductLayout;
    // 行情
    @BindView(R.id.lv_product_list)
    RecyclerView mProductView;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.empty_icon)
    TintImageView mEmptyIcon;
    @BindView(R.id.loading_progress_view)
    ProgressBar mProgress;
    // 开户
    @BindView(R.id.home_open_account)
    HomeOpenAccountView mHomeOpenAccount;
    // 主题
    @BindView(R.id.home_topic)
    HomeTopicView mHomeTopic;
    // 推荐
    @BindView(R.id.home_recommended)
    HomeRecommendedView mHomeRecommended;
    // 热门策略
    @BindView(R.id.rv_strategy_list)
    RecyclerView mStrategyListView;
    // 策略空
    @BindView(R.id.empty_strategy_title)
    TextView mStrategyEmptyView;
    @BindView(R.id.rl_jiepan)
    RelativeLayout rlJiePanLayout;
    @BindView(R.id.jiepan_ads_view)
    TintImageView mJiepanAdsView;
    @BindView(R.id.home_clever_need)
    RelativeLayout rlCleverNeedLayout;
    @BindView(R.id.lv_clever_need_list)
    RecyclerView mCleverNeedView;
    @BindView(R.id.home_data_center)
    HomeDataCenterView mLlDataCenter;
    /**
     * Its image is swapped by refreshMessage according to the stored notification count.
     */
    @BindView(R.id.message_btn)
    ImageView redTipMsgBtn;
    @BindView(R.id.contact_btn)
    RedTipTextView mContactBtn;
    @BindView(R.id.iv_home_bottom_ad)
    ImageView mIvHomeBottomAd;
    // 快讯
    @BindView(R.id.rv_news_list)
    RecyclerView mTradeNewsListView;
    // 快讯空
    @BindView(R.id.empty_title)
    TextView mTradeNewsEmptyView;
    //日历
    @BindView(R.id.rv_calendar_list)
    RecyclerView mTradeCalendarListView;
    //日历空
    @BindView(R.id.empty_calendar_title)
    TextView mTradeCalendarEmptyView;
    //客户成交
    @BindView(R.id.rv_customer_trade)
    RecyclerView mRvCustomerTrade;
    //菜单列表
    @BindView(R.id.rv_community)
    RecyclerView mRvCommunity;
    //菜单
    @BindView(R.id.menu_layout)
    RelativeLayout mRlMenuLayout;
    //上下滚动菜单
    @BindView(R.id.menu_pages)
    BannerViewPager mMenuPager;
    @BindView(R.id.menu_pages_scrollPoints)
    ScrollPoints mMenuPoint;
    @BindView(R.id.home_account_switch)
    AccountSwitchView mAccountSwitchView;
    @BindView(R.id.tv_home_login)
    TextView mTvHomeLogin;
    //新手引导
    @BindView(R.id.home_guide)
    View rootGuideView;
    @BindView(R.id.home_guide_view)
    HomeGuideView homeGuideView;
    @BindView(R.id.tv_bonus_desc)
    TextView tvBonusDesc;
    @BindView(R.id.tv_bonus_btn)
    TextView tvBonusBtn;
    @BindView(R.id.iv_btn_close)
    ImageView ivBtnClose;
    //每日任务
    @BindView(R.id.home_task_view)
    HomeTaskView homeTaskView;
    // tab
    @BindView(R.id.tabs_home)
    SlidingTabLayout mTabLayout;
    // viewpager
    @BindView(R.id.viewpager_home)
    CustomViewPager mViewPager;

    /**
     * The adapters are created once in the init methods; later refreshes only replace their data,
     * so these must be set before any refresh runs.
     */
    private HomeStrategyAdapter mStrategyAdapter;
    private HomeNewsItemAdapter mTradeNewsAdapter;
    private HomeCalendarAdapter mAdapter;
    private HomeQuoteListAdapter homeQuoteListAdapter;
    private HomeCleverNeedAdapter homeCleverNeedAdapter;
    private HomeCustomerTradeAdapter homeCustomerTradeAdapter;

    /**
     * Current new-user guide step, read by dealHomeGuideView and by its button at click time. 1 is
     * deposit, 2 is trade, 3 is verification and 4 hides the guide. Any other value, including the
     * initial 0, shows the open-account step.
     */
    private int taskStep = 0;
    /**
     * Bonus texts for the guide, in four slots. The whole array goes to homeGuideView.setStepText,
     * and slots 1 and 2 are formatted into the step 1 and step 2 descriptions.
     */
    private String[] bonusValue = new String[4];

    /**
     * These three are copied in initTradeNews from the first news-type config entry whose type is
     * "2", and they stay null when no entry matches. The title and key travel with a clicked item
     * to the detail screen.
     */
    private String mTradeNewsTitle; //快讯标题
    private String mTradeNewsType; //资讯类型
    private String mTradeNewsKey; //资讯唯一标示

    /**
     * Page config opened by the guide button at step 1, read once from settings in initLayoutView.
     */
    private DataItemDetail mDepositDetail;

    /**
     * Type of the selected quote tab. It starts at 14, is replaced by the first tab's type in
     * initViewPager and by each selected page, and, as a string, is the key onSendQuote uses to
     * find the shown card.
     */
    private int mHomeTabType = 14;
    /**
     * Quote cards keyed by tab type as a string, so each type gets one HomeQuoteFragment that the
     * pager adapter reuses.
     */
    private HashMap<String, PushMsgTabFragment> mFragmentList;
    /**
     * Starting list handed to the calendar adapter; responses replace the adapter's data through
     * setNewData.
     */
    private List<CalendarDataParse.CalendarData> mDataList = new ArrayList<>();
    private List<StrategyResultNew.ResultDTO> mResultDTOList = new ArrayList<>();
    /**
     * Zone of the watch-list quote row. It selects the quote subscription codes and the load-state
     * flag, and for "14" it also applies the empty-list rule in refreshProduct.
     */
    private String mZoneType = "14";
    /**
     * Created in initLayoutView before the banner click listener can fire; refreshHomeAds does
     * nothing while it is null.
     */
    private AdPresenter adPresenter = null;
    /**
     * Presenter of the account switch in progress. It is set by the AccountSwitchView callback,
     * the topic listener or switchRealAndDemo, and cleared once onRequestSuc or onRequestFail has
     * run past its early returns.
     */
    private SwitchAccountPresenter mSwitchPresenter;
    /**
     * Source of the date, in milliseconds, passed to the calendar request.
     */
    private CalendarArgs mArgs = new CalendarArgs();
    private SelectLanguagePopWindow selectLanguagePopWindow;
    /**
     * Lets firstEntryMove nudge the quote row only once; the first call clears it whether or not
     * it scrolls.
     */
    private boolean isFirstEntry = true;
    private HomeMenuAdapter homeMenuAdapter;
    /**
     * Kept so initHomeMenuTwo can remove the previous listener before adding another; without
     * this, every ads refresh would stack one more listener on the pager.
     */
    private ViewPager.OnPageChangeListener mMenuPageChangeListener;

    /**
     * The arguments bundle is empty; the fragment needs no input to start.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Setup order matters. The deposit config and adPresenter are made first, and the banner click
     * listener reads adPresenter. ButterKnife.bind must come before any step that touches a view.
     * The customer-trade scroller and repeater created here are what onResume and onHiddenChanged
     * later start and stop.
     */
    @Override
    protected void initLayoutView() {
        mDepositDetail = new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG);
        adPresenter = new AdPresenter(getActivity());
        ButterKnife.bind(this, mRootView);
        mPullDownScrollView.setRefreshListener(this);
        mPullDownScrollView.setPullDownElastic(new PullDownElasticImp(getContext()));
        initTopBannerAndJiepanAds();
        initNotice();
        initProductModule();
        initTopic();
        initCleverNeed();
        initStrategy();
        initDataCenter();
        initTradeNews();
        // The news flash and the calendar are requested only here; refreshHomes does not reload
        // them.
        loadTradeNewsData();
        initTradeCalendar();
        requestCalendar();
        initCustomerTrade();
        refreshHomeGuidView();
        refreshHomeTaskView();
        initViewPager();
        // AccountSwitchView builds its own presenter and reports it here, so onRequestSuc and
        // onRequestFail can clear it like the ones this class creates.
        mAccountSwitchView.init(this, new AccountSwitchView.OnNewSwitchPresenterListener() {
            @Override
            public void onNewSwitchPresenter(SwitchAccountPresenter mSwitchPresenter) {
                HomeFragment.this.mSwitchPresenter = mSwitchPresenter;
            }
        });
    }

    /**
     * The topic view's callback starts the same account switch (mode 1, "from_need_login") that
     * switchRealAndDemo sends for a non-real account; the outcome comes back to this fragment as
     * the PresenterImpl.
     */
    private void initTopic() {
        // 主题
        mHomeTopic.setListener(new HomeTopicView.onListener() {
            @Override
            public void OnListener() {
                mSwitchPresenter = new SwitchAccountPresenter(getActivity(), HomeFragment.this);
                mSwitchPresenter.AccAccountSwitch(1, "from_need_login");
            }
        });
    }

    private void initStrategy() {
        //热门策略列表
        mStrategyListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mStrategyListView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        // Nested scrolling is off so the list moves with the enclosing scroll view instead of
        // scrolling on its own.
        mStrategyListView.setNestedScrollingEnabled(false);
        mStrategyAdapter = new HomeStrategyAdapter(mResultDTOList);
        mStrategyListView.setAdapter(mStrategyAdapter);
        // Every strategy item leads to the news tab with argument "0", the same target as
        // onStrategyClick; the clicked position is not used.
        mStrategyAdapter.setOnItemClickListener((adapter, view, position) -> {
            ((MainActivity) getActivity()).setTabFragment(ConfigType.TAB_NEWS_TAG, "0");
        });
    }


    private void initTradeNews() {
        // 快讯
        DataItemResult configTypesResult = new ConfigTypesDeal().getNewsTypeList();
        // A null result, a null list and an empty list are all skipped, leaving title, type and
        // key null; the loop stops at the first entry typed "2".
        if (configTypesResult != null && configTypesResult.getDataList() != null && configTypesResult.getDataList().size() > 0) {
            for (DataItemDetail itemDetail : configTypesResult.getDataList()) {
                String title = itemDetail.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
                String newType = itemDetail.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                String newKey = itemDetail.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
                if (newType.equals("2")) {//快讯资讯
                    mTradeNewsTitle = title;
                    mTradeNewsType = newType;
                    mTradeNewsKey = newKey;
                    break;
                }
            }
        }

        mTradeNewsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTradeNewsListView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        mTradeNewsListView.setNestedScrollingEnabled(false);
        // Clicking a row marks that news id read, both in the terminal and in the adapter, redraws
        // only that row, then opens the detail screen.
        mTradeNewsAdapter = new HomeNewsItemAdapter(getActivity(), mTradeNewsType, true, new RecyclerClickListener() {
            @Override
            public void onClick(int position, DataItemDetail itemDetail) {
                // The row is read back from the adapter by position; the itemDetail argument is
                // not used.
                DataItemDetail detail = mTradeNewsAdapter.getItem(position);
                // 设置已读
                AppTerminal.instance().setNewsMarkRead(1, mTradeNewsType, detail.getInt("id"));
                mTradeNewsAdapter.addMark(detail.getInt("id"));
                mTradeNewsAdapter.notifyItemChanged(position);
                // The config key is stored on the item under "key" before the item is passed to
                // the detail screen.
                detail.setStringValue("key", mTradeNewsKey);
                ActivityManager.showNewsDetailActivity(getActivity(), mTradeNewsTitle, detail);
            }
        });
        mTradeNewsListView.setAdapter(mTradeNewsAdapter);
    }

    private void initTradeCalendar() {
        // 交易日历
        mTradeCalendarListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTradeCalendarListView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        mAdapter = new HomeCalendarAdapter(mDataList);
        mTradeCalendarListView.setAdapter(mAdapter);
        mTradeCalendarListView.setNestedScrollingEnabled(false);
    }

    /**
     * Fetches the news list once, starting from 0L; a null success result is only logged and
     * leaves the section as it was.
     */
    private void loadTradeNewsData() {
        NetUtil netUtil = new NetUtil();
        netUtil.getNewsList(getActivity(), 0L, new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                DataItemResult dataItemResult = (DataItemResult) result;
                if (dataItemResult != null) {
                    loadFinish(dataItemResult);
                } else {
                    Logger.e("资讯列表 ：result is null");
                }
            }

            @Override
            public void onReqFailed(String errMsg) {
                // A failure message is shown only while the fragment is resumed, the message is
                // not empty and a network is available, so background and offline failures stay
                // silent.
                if (isResumed()) {
                    if (!"".equals(errMsg) && NetworkMonitor.hasNetWork()) {
                        showToastPopWindow(errMsg);
                    }
                }
            }
        });
    }

    private void loadFinish(DataItemResult dataItemResult) {
        // No items shows the empty text in place of the list.
        if (dataItemResult.getDataList() == null || dataItemResult.getDataList().size() == 0) {
            mTradeNewsEmptyView.setVisibility(View.VISIBLE);
            mTradeNewsListView.setVisibility(View.GONE);
        } else {
            mTradeNewsEmptyView.setVisibility(View.GONE);
            mTradeNewsListView.setVisibility(View.VISIBLE);
            // Only the first TRADEINFO_LOAD_NUM items are kept: with 10 items, items 0 to 2 are
            // copied into a new result and the rest are dropped, while 3 or fewer go to the
            // adapter unchanged. The incoming result itself is not modified.
            if (dataItemResult.getDataList().size() > TRADEINFO_LOAD_NUM) {
                // 资讯最多显示三条，多余的删除
                DataItemResult tempDataItemResult = new DataItemResult();
                for (int i = 0; i < TRADEINFO_LOAD_NUM; i++) {
                    tempDataItemResult.addItem(dataItemResult.getItem(i));
                }
                dataItemResult = tempDataItemResult;
            }
            mTradeNewsAdapter.replaceData(dataItemResult);
        }
    }

    private void initTopBannerAndJiepanAds() {
        //首页Banner轮播图
        ViewGroup.LayoutParams params = mXBanner.getLayoutParams();
        float screenWidth = DeviceUtil.instance().getScreenPixelsWidth(getActivity());
        // Sizes scale by screen width divided by 1080. On a 720-pixel screen the factor is about
        // 0.667, so the banner becomes 720 by 324 and the jiepan ad below becomes 720 by 240.
        float bnSizes = screenWidth / 1080;
        params.width = (int) screenWidth;
        params.height = (int) (486 * bnSizes);
        Logger.e("params.width = " + params.width + ", params.height = " + params.height);
        // Hidden until refreshHomeAds finds at least one banner image.
        mXBanner.setVisibility(View.GONE);
        mXBanner.setPageTransformer(Transformer.Default);
        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each model is a HomeBannerBean from the list that refreshHomeAds passes to
                // setBannerData.
                HomeBannerBean bannerBean = (HomeBannerBean) model;
                GlideRoundTransform roundTransform = new GlideRoundTransform(getActivity(), 10);
                // The default banner image serves as both placeholder and error image; files are
                // cached on disk but not in memory, and corner rounding of 10 is applied.
                RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.a_default_adbanner)
                        .error(R.mipmap.a_default_adbanner).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                        .transform(roundTransform);
                Glide.with(mContext).load(bannerBean.getUrl()).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into((ImageView) view);
            }
        });
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The click finds its target in adPresenter.bannerList at the clicked position
                // rather than through the model, so that list must stay in the same order as the
                // images shown. A missing entry or an empty linkUrl does nothing.
                ConfigSettingDeal configSettingDeal = new ConfigSettingDeal();
                if (adPresenter != null && adPresenter.bannerList != null) {
                    DataItemDetail detail = adPresenter.bannerList.getItem(position);
                    if (detail == null) return;
                    String linkUrl = detail.getString("linkUrl");
                    if (StringUtils.isEmpty(linkUrl)) {
                        return;
                    }
                    linkUrl = ConfigUtil.instance().getDealStrUrl(linkUrl);
                    DataItemDetail itemDetail = configSettingDeal.getItemValue(ConfigType.ADS_DETAIL_TAG, detail.getString("title"), linkUrl);
                    itemDetail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                    ActivityManager.showWebPageActivity(getActivity(), itemDetail, AppMain.getAppString(R.string.btn_back));
                    // The click analytics event is sent only after a page has been opened for a
                    // valid link.
                    AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKBANNER.getValue(), AppsFlyerUtil.EventCategory.HOME.getValue());
                }
            }
        });
        // 界盘广告
        ViewGroup.LayoutParams params1 = mJiepanAdsView.getLayoutParams();
        params1.width = (int) screenWidth;
        params1.height = (int) (360 * bnSizes);
        Logger.e("params1.width = " + params1.width + ", params1.height = " + params1.height);
        // The image and its container both start hidden; dealJiepanAdsData in refreshHomeAds
        // decides whether they appear.
        mJiepanAdsView.setVisibility(View.GONE);
        rlJiePanLayout.setVisibility(View.GONE);
    }

    private void initNotice() {
        //公告
        layoutNotice.setVisibility(View.GONE);
        // The more icon opens the message center through onMessageClick, which ignores its view
        // argument, so null is passed.
        ivNoticeMore.setOnClickListener(v -> {
            // 消息中心
            onMessageClick(null);
        });
        mvHomeNotice.setOnItemClickListener((position, textView) -> {
            // The marquee's messages are cast back to the DTO list that refreshNotice started it
            // with.
            Object objData = mvHomeNotice.getMessages();
            MarqueeMsgResult.ResultDTO dataDTO = ((List<MarqueeMsgResult.ResultDTO>) objData).get(position);
            if (dataDTO == null) return;
            String linkUrl = dataDTO.getUrl();
            if (StringUtils.isEmpty(linkUrl)) {
                return;
            }
            WebPresenter urlOperateClick = new WebPresenter();
            // WebPresenter gets the first chance at the link; only when it returns false is the
            // link opened as a plain web page titled with the notice name.
            if (!urlOperateClick.dealUrlOperate(getActivity(), linkUrl, linkUrl)) { //如果不是url相关的所有操作直接展示url，
                ConfigSettingDeal configSettingDeal = new ConfigSettingDeal();
                DataItemDetail detail = configSettingDeal.getItemValue(ConfigType.ADS_DETAIL_TAG, dataDTO.getName(), linkUrl);
                detail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                ActivityManager.showWebPageActivity(getActivity(), detail, AppMain.getAppString(R.string.btn_back));
            }
        });
    }

    private void refreshNotice() {
        // Literal fallback id, used when no account name is set.
        String userId = "00000000";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            userId = GTConfig.instance().mCurName;
        }
        // Requests the bulletin list for the current or fallback user, with the fixed arguments
        // shown.
        OkgoUtils.getInstance().getNewBulletinTypeList(mContext, "5", userId,
                0, 3, new JsonCallback<MarqueeMsgResult>() {
                    @Override
                    public void onSuccess(Response<MarqueeMsgResult> response) {
                        Logger.e("HomeFragment refreshNotice 获取成功!");
                        MarqueeMsgResult result = response.body();
                        // A missing body or result leaves the marquee and the bar as they were.
                        if (result == null || result.getResult() == null) return;
                        // The marquee is restarted before visibility is decided, and an empty list
                        // hides the whole bar.
                        mvHomeNotice.startWithList(result.getResult());
                        if (result.getResult().isEmpty()) {
                            layoutNotice.setVisibility(View.GONE);
                        } else {
                            layoutNotice.setVisibility(View.VISIBLE);
                        }
                    }

                    // Errors are only logged; the bar keeps its previous state.
                    @Override
                    public void onError(Response<MarqueeMsgResult> response) {
                        super.onError(response);
                        Logger.e("HomeFragment refreshNotice 获取失败!");
                    }
                });
    }

    /**
     * 自选行情
     */
    private void initProductModule() {
        //自选行情
        LinearLayoutManager manager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Horizontal watch-list row for zone mZoneType.
        mProductView.setLayoutManager(manager);
        homeQuoteListAdapter = new HomeQuoteListAdapter(
                mZoneType, getActivity(), new RecyclerClickListener() {
            @Override
            public void onClick(int position, DataItemDetail itemDetail) {
                // The analytics event carries the source label and product name. A JSONException
                // is only printed and the event is still sent; then the chart opens for the item's
                // CodeId and Zone.
                JSONObject params = new JSONObject();
                try {
                    params.put("source", "首页自选");
                    params.put("product_name", itemDetail.getString("SubSymbolName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GAUtil.trackEvent(GAUtil.EventAction.CLICK_PRODUCT.getValue(), params);
                ActivityManager.showChartActivity(getActivity(),
                        itemDetail.getInt("CodeId"),
                        itemDetail.getInt("Zone"), 4);
            }
        });
        mProductView.addItemDecoration(new SpacesItemDecoration(15, 0));
        mProductView.setAdapter(homeQuoteListAdapter);
        // Both the empty-state icon and the footer after the last item open the search screen.
        mEmptyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.showSearchActivity(getActivity());
            }
        });
        // 添加View在展示的最后一个item后
        View footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_footview_home_quote_item, mProductView, false);
        if (homeQuoteListAdapter != null) {
            homeQuoteListAdapter.setFooterView(footerView);
        }
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.showSearchActivity(getActivity());
            }
        });
    }

    private void initHomeMenu(DataItemResult homeMenuResult) {
        //初始化首页菜单
        //纵向分布
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        // Four-column grid menu built from the given result.
        mRvCommunity.setLayoutManager(layoutManager);
        HomeMenuTypeAdapter homeMenuTypeAdapter = new HomeMenuTypeAdapter(getActivity(), homeMenuResult);
        mRvCommunity.setAdapter(homeMenuTypeAdapter);
    }

    private void initHomeMenuTwo(DataItemResult homeMenuResult) {
        //初始化首页滚动菜单
        homeMenuAdapter = new HomeMenuAdapter(getActivity(), homeMenuResult);
        // A new adapter replaces the old one on each ads refresh.
        mMenuPager.setAdapter(homeMenuAdapter);
        if (mMenuPageChangeListener != null) {
            mMenuPager.removeOnPageChangeListener(mMenuPageChangeListener);
            mMenuPageChangeListener = null;
        }
        // Page dots and the page listener exist only when there is more than one page. With 3
        // pages, 3 dots start with dot 0 selected and follow each selected page; with 1 page the
        // dots are hidden and no listener is added.
        if (homeMenuAdapter.getCount() > 1) {
            mMenuPoint.initPoints(getActivity(), homeMenuAdapter.getCount(), 0,
                    R.mipmap.a_lip, R.mipmap.a_lip_p, false);
            mMenuPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mMenuPoint.changeSelectedPoint(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            mMenuPager.addOnPageChangeListener(mMenuPageChangeListener);
            mMenuPoint.setVisibility(View.VISIBLE);
        } else {
            mMenuPoint.setVisibility(View.GONE);
        }
    }

    private void refreshHomeTaskView() {
        //首页每日任务
        OkgoUtils.getInstance().getTaskLimit(mContext,
                new JsonCallback<LimitTaskResult>() {
                    // A missing body or result leaves the task view unchanged, and errors are only
                    // logged.
                    @Override
                    public void onSuccess(Response<LimitTaskResult> response) {
                        LimitTaskResult mLimitTaskResult = response.body();
                        if (mLimitTaskResult == null || mLimitTaskResult.getResult() == null)
                            return;
                        Logger.e(TAG, " getTaskLimit 成功!");
                        // Passes this fragment to the task view along with the result.
                        homeTaskView.refreshView(mLimitTaskResult, HomeFragment.this);
                    }

                    @Override
                    public void onError(Response<LimitTaskResult> response) {
                        super.onError(response);
                        Logger.e(TAG, " getTaskLimit 失败!");
                    }
                });
    }

    private void initCleverNeed() {
        //炒金智囊
        LinearLayoutManager manager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mCleverNeedView.setLayoutManager(manager);
        // Items are spaced 10 dp apart, converted to pixels; the items themselves arrive later
        // through setCleverNeedData in refreshHomeAds.
        mCleverNeedView.addItemDecoration(new SpacesItemDecoration(Util.dip2px(mContext, 10), 0));
        homeCleverNeedAdapter = new HomeCleverNeedAdapter(getActivity());
        mCleverNeedView.setAdapter(homeCleverNeedAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    protected void initViewData() {
        // Turns on the transparent status bar, as onHiddenChanged also does when the fragment is
        // shown again.
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null) {
            act.setTransparentBar(true);
        }
        // Language prompt on first start. It runs only when "ONCE_IS_NEED_RESTART" is not pending
        // and "ONCE_FIRST_START_APP" was never marked. The picker appears only if automatic
        // language setup returns false.
        if (!Once.needToDo("ONCE_IS_NEED_RESTART")
                && !Once.beenDone(0, "ONCE_FIRST_START_APP")) {
            if (!GTConfig.instance().autoConfigureLanguage()) {
                showSelectLanguagePop();
            }
            // Marked done whether or not the picker was shown, so later starts skip the check.
            Once.markDone("ONCE_FIRST_START_APP");
        }
    }

    /**
     * Real accounts, and any type other than guest, hide the login text. Guests see it, and
     * tapping it sets the type to real before returning to login. The listener is set again on
     * each call.
     */
    private void setLoginLayout() {
        //设置登录相关布局
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            mTvHomeLogin.setVisibility(View.GONE);
        } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            mTvHomeLogin.setOnClickListener(view -> {
                GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                ActivityManager.backLogin(getActivity(), false);
            });
            mTvHomeLogin.setVisibility(View.VISIBLE);
        } else {
            mTvHomeLogin.setVisibility(View.GONE);
        }
        mAccountSwitchView.updateUI();
    }

    /**
     * 选择语言
     */
    private void showSelectLanguagePop() {
        // The popup is built once and reused; each call toggles it between shown and hidden.
        if (selectLanguagePopWindow == null) {
            selectLanguagePopWindow = new SelectLanguagePopWindow(getActivity(), null,
                    new RecyclerClickListener() {
                        @Override
                        public void onClick(int position, DataItemDetail itemDetail) {
                            String chooseLanguageKey = itemDetail.getString("key");
                            // Choosing the current language does nothing. Each of the four known
                            // keys saves its locale, and an unknown key saves nothing but still
                            // restarts the app.
                            if (GTConfig.instance().getLanguage().equals(chooseLanguageKey)) {
                                return;
                            } else if (chooseLanguageKey.equals(ConfigType.ZH_CN_TAG)) {
                                GTConfig.instance().saveLanguage("zh_CN");
                            } else if (chooseLanguageKey.equals(ConfigType.ZH_TW_TAG)) {
                                GTConfig.instance().saveLanguage("zh_TW");
                            } else if (chooseLanguageKey.equals(ConfigType.EN_TAG)) {
                                GTConfig.instance().saveLanguage("en_US");
                            } else if (chooseLanguageKey.equals(ConfigType.VI_VN_TAG)) {
                                GTConfig.instance().saveLanguage("vi_VN");
                            }
                            Util.restartApp();
                        }
                    });
        }
        if (!selectLanguagePopWindow.hasShowing()) {
            selectLanguagePopWindow.show();
        } else {
            selectLanguagePopWindow.hidden();
        }
    }

    /**
     * Shared refresh for resume, re-show, pull-to-refresh and the guest-login event; the news
     * flash, calendar, data center and ads are not part of it.
     */
    private void refreshHomes() {
        refreshProduct();
        requestStrategy();
        requestTopicData();
        refreshMessage();
        refreshNotice();
        // Null until initCustomerTrade runs.
        if (mCustomerTradeTaskRepeater != null) {
            mCustomerTradeTaskRepeater.start();
        }
        refreshHomeGuidView();
        refreshHomeTaskView();
    }

    private void refreshHomeGuidView() {
    }

    private void requestCalendar() {
        NetUtil netUtil = new NetUtil();
        // The date comes from mArgs, and a success result is cast straight to the calendar list.
        netUtil.getHomeFinances(getActivity(), mArgs.getTimeInMillis(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                refreshCalendarUi((List<CalendarDataParse.CalendarData>) result);
            }

            @Override
            public void onReqFailed(String errMsg) {
                // Same silent-failure rule as the news request.
                if (isResumed()) {
                    if (!"".equals(errMsg) && NetworkMonitor.hasNetWork()) {
                        showToastPopWindow(errMsg);
                    }
                }
            }
        });
    }

    private void refreshCalendarUi(List<CalendarDataParse.CalendarData> list) {
        // A null or empty list shows the calendar's empty text.
        if (list == null || list.size() == 0) {
            mTradeCalendarEmptyView.setVisibility(View.VISIBLE);
            mTradeCalendarListView.setVisibility(View.GONE);
        } else {
            mTradeCalendarEmptyView.setVisibility(View.GONE);
            mTradeCalendarListView.setVisibility(View.VISIBLE);
            mAdapter.setNewData(list);
        }
    }

    /**
     * Public entry that replaces the strategy list on success; errors get only JsonCallback's
     * default handling.
     */
    public void requestStrategy() {
        OkgoUtils.getInstance().getHomeStrategyNew(mContext, new JsonCallback<StrategyResultNew>() {
            @Override
            public void onSuccess(Response<StrategyResultNew> response) {
                StrategyResultNew strategyResultNew = response.body();
                refreshStrategyUi(strategyResultNew.getResult());
            }

            @Override
            public void onError(Response<StrategyResultNew> response) {
                super.onError(response);
            }
        });
    }

    /**
     * A null or empty list shows the strategy empty text; otherwise the adapter's data is
     * replaced.
     */
    private void refreshStrategyUi(List<StrategyResultNew.ResultDTO> list) {
        if (list == null || list.size() == 0) {
            mStrategyEmptyView.setVisibility(View.VISIBLE);
            mStrategyListView.setVisibility(View.GONE);
        } else {
            mStrategyEmptyView.setVisibility(View.GONE);
            mStrategyListView.setVisibility(View.VISIBLE);
            mStrategyAdapter.setNewData(list);
        }
    }


    /**
     * Public so other code can reload the topic view; the view fetches its own data.
     */
    public void requestTopicData() {
        mHomeTopic.refreshData(mContext);
    }

    /**
     * When shown again, it redraws the login text, re-sends quote subscriptions, restores the
     * transparent bar, refreshes, and restarts the customer-trade scroller and repeater. When
     * hidden, it stops both.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setLoginLayout();
            onSendQuote();
            BaseActivity act = (BaseActivity) getActivity();
            if (act != null) {
                act.setTransparentBar(true);
            }
            refreshHomes();
            if (mCustomerTradeAutoScroller != null) {
                mCustomerTradeAutoScroller.start();
            }
            if (mCustomerTradeTaskRepeater != null) {
                mCustomerTradeTaskRepeater.start();
            }
        } else {
            if (mCustomerTradeAutoScroller != null) {
                mCustomerTradeAutoScroller.stop();
            }
            if (mCustomerTradeTaskRepeater != null) {
                mCustomerTradeTaskRepeater.stop();
            }
        }
    }

    /**
     * Runs the shared refresh and asks for the ads list again.
     */
    @Override
    public void onRefresh(PullDownScrollView view) {
        refreshHomes();
        // While no ads have been loaded, loadedAdsPop is reset so refreshHomeAds may show the
        // popup again.
        if (!GTConfig.instance().hasLoadAds) {
            GTConfig.instance().loadedAdsPop = false;
        }
        new HttpPresenter().getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);
        //延时500毫秒结束刷新
        AppMain.getApp().getHandler().postDelayed(new Runnable() {
            // The refresh indicator closes after a fixed 500 ms, whatever the requests are doing;
            // the null check covers a view released before the delay ends.
            @Override
            public void run() {
                if (mPullDownScrollView != null) {
                    mPullDownScrollView.finishRefresh("");
                }
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        setLoginLayout();
        // The refresh runs only when visible; the banner autoplay, scroller and repeater start
        // either way.
        if (!isHidden()) {
            refreshHomes();
        }
        if (mXBanner != null) {
            mXBanner.startAutoPlay();
        }
        if (mCustomerTradeAutoScroller != null) {
            mCustomerTradeAutoScroller.start();
        }
        if (mCustomerTradeTaskRepeater != null) {
            mCustomerTradeTaskRepeater.start();
        }
    }

    /**
     * Stops the three timed parts that onResume starts.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mXBanner != null) {
            mXBanner.stopAutoPlay();
        }
        if (mCustomerTradeAutoScroller != null) {
            mCustomerTradeAutoScroller.stop();
        }
        if (mCustomerTradeTaskRepeater != null) {
            mCustomerTradeTaskRepeater.stop();
        }
    }

    @Override
    public void onSendQuote() {
        // Nothing is sent while the activity is not in the foreground.
        if (!BaseActivity.isForeground(mContext)) {
            return;
        }
        // The shown quote card sends its zone with the watch-list row's; with none shown, the row's alone.
        PushMsgTabFragment card = mFragmentList == null ? null : mFragmentList.get(String.valueOf(mHomeTabType));
        // The card is looked up by the current mHomeTabType as a string; before initViewPager the
        // map is null and the fallback below runs.
        if (card instanceof HomeQuoteFragment && ((HomeQuoteFragment) card).isShownCard()) {
            card.onSendQuote();
            return;
        }
        // The fallback subscribes only the watch-list zone's codes.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCodes(mZoneType));
    }

    /**
     * Every subscription is tied to the fragment through bindSubscription and delivers on the main
     * thread, because the handlers touch views.
     */
    @Override
    public void registerRxBus() {
        // 主动刷新
        bindSubscription(RxBus.getInstance().registertoObservableSticky("8005", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isGuestLogin -> {
                    // Only a true value triggers the refresh, and the ads request is sent only if
                    // ads were not loaded yet.
                    if (isGuestLogin) {
                        refreshHomes();
                        if (!GTConfig.instance().hasLoadAds) {
                            new HttpPresenter().getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);
                        }
                    }
                }));
        // Topics 5005, 5001 and 5002 all lead to the full quote-row refresh with re-subscription.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    onSymbolNotify();
                }));
        bindSubscription(RxBus.getInstance().registertoObservableSticky("5001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    onSymbolNotify();
                }));
        bindSubscription(RxBus.getInstance().register("5002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    onSymbolNotify();
                }));
        //单个面板数据回来刷新
        bindSubscription(RxBus.getInstance().register("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // Topic 5006 redraws only the row with that CodeId.
                    if (value != null) {
                        onSymbolNotify(value.getInt("CodeId"));
                    }
                }));
        // onMessageClick posts this topic, so the icon updates right after the count is reset.
        bindSubscription(RxBus.getInstance().register("REPLY_RFRESH_MESSAGE", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    refreshMessage();
                }));

        // Every ads JSON string that arrives here goes to refreshHomeAds.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_RFRESH_ADS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    refreshHomeAds(code);
                }));
    }

    /**
     * Opening the bulletin resets the notification count to 0, records the read time in
     * milliseconds, and posts the refresh so refreshMessage switches the icon.
     */
    @OnClick(R.id.message_btn)
    void onMessageClick(View view) {
        ActivityManager.showBulletinActivity(getActivity(), AppMain.getAppString(R.string.system_bulletin), "首页");
        GTConfig.instance().saveNotifiCount("notificationCount", 0);
        GTConfig.instance().setStringValue("BULLETIN_MSG_READ_TIME", "" + System.currentTimeMillis());
        RxBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
    }

    @OnClick(R.id.contact_btn)
    void onContactClick(View view) {
        ConfigSettingDeal configSettingDeal = new ConfigSettingDeal();
        configSettingDeal.openQQ(getActivity());
    }

    /**
     * The three "more" links open the news tab with arguments "2", "3" and "0".
     */
    @OnClick(R.id.tv_news_more)
    void onNewsClick(View view) {
        ((MainActivity) getActivity()).setTabFragment(ConfigType.TAB_NEWS_TAG, "2");
    }

    @OnClick(R.id.tv_calendar_more)
    void onCalendarClick(View view) {
        ((MainActivity) getActivity()).setTabFragment(ConfigType.TAB_NEWS_TAG, "3");
    }

    @OnClick(R.id.tv_strategy_more)
    void onStrategyClick(View view) {
        ((MainActivity) getActivity()).setTabFragment(ConfigType.TAB_NEWS_TAG, "0");
    }

    /**
     * Scrolls the outer scroll view back to the top-left.
     */
    @OnClick(R.id.iv_home_up)
    void onTopUpClick(View view) {
        scrollView.scrollTo(0, 0);
    }

    private void refreshMessage() {
        // A count below 1 picks the image named unread and any higher count picks the one named
        // red; after onMessageClick stores 0, the first applies.
        if (GTConfig.instance().getNotifiCount("notificationCount") < 1) {
            redTipMsgBtn.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.a_home_message_pressed_unread));
        } else {
            redTipMsgBtn.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.a_home_message_pressed_red));
        }
    }

    /**
     * Re-sorts the quote row and sets its visibility from the zone's load state. When loaded, the
     * progress bar hides; zone "14" with fewer than 2 items shows the empty layout and keeps the
     * list INVISIBLE, so its space stays. When not loaded, the progress bar stays while a network
     * exists and no reconnect is under way; otherwise it hides and the first-entry nudge runs.
     */
    protected void refreshProduct() {
        Logger.e("MainHomeFragment isLoading " + DataManager.instance().getLoadDataState(mZoneType));
        if (homeQuoteListAdapter != null && mProductView != null) {
            homeQuoteListAdapter.refreshSortData();
            int count = homeQuoteListAdapter.getItemCount();
            // With 2 or 3 items the row scrolls to position 1; a count of 3 scrolls, while a count
            // of 1 or 4 does not.
            if (count > 1 && count <= 3) {
                mProductView.smoothScrollToPosition(1);
            }
            boolean isLoadedData = DataManager.instance().getLoadDataState(mZoneType);
            if (isLoadedData) {
                mProgress.setVisibility(View.GONE);
                if (mZoneType.equals("14") && homeQuoteListAdapter.getItemCount() < 2) {
                    mProductView.setVisibility(View.INVISIBLE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    mProductView.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                }
                // On the first loaded refresh this scrolls to position 1 again when there is more
                // than one item.
                firstEntryMove(count);
            } else {
                mProductView.setVisibility(View.INVISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                if (NetworkMonitor.hasNetWork() && !ServerConnnectUtil.instance().isReconnect) {
                    mProgress.setVisibility(View.VISIBLE);
                } else {
                    mProgress.setVisibility(View.GONE);
                    firstEntryMove(count);
                }
            }
        }
    }

    /**
     * 首次进入滚动
     */
    private void firstEntryMove(int count) {
        // The flag is cleared before the count check, so a first pass with 0 or 1 items uses up
        // the nudge.
        if (isFirstEntry) {
            isFirstEntry = false;
            if (count > 1) {
                mProductView.smoothScrollToPosition(1);
            }
        }
    }

    /**
     * 处理广告数据
     *
     * @param strJson 广告数据
     */
    private void refreshHomeAds(String strJson) {
        // Parses one ads JSON string for every ad-driven section; nothing happens without
        // adPresenter.
        Logger.e("HomeFragment", "获取广告数据处理。。。。");
        String ads_strDate = strJson.trim();
        if (adPresenter == null) return;

        //首页弹出广告，账户类型不为0时两小时内只弹一次
        int accountTypeTmp = GTConfig.instance().getAccountType();
        Logger.e("HomeFragment", "当前账户类型为：" + accountTypeTmp);
        // Type 0 shows the popup whenever loadedAdsPop is false. For other types, once the popup
        // is shown at time t, any call before t plus 2 h takes the else branch and sets
        // loadedAdsPop, which blocks the popup.
        if (accountTypeTmp == 0) {
            if (!GTConfig.instance().loadedAdsPop) {
                adPresenter.dealPopAdsData(ads_strDate);
            }
        } else {
            if (!Once.beenDone(TimeUnit.HOURS, 2L, "AdsPopTwoHoursShow")) {
                if (!GTConfig.instance().loadedAdsPop) {
                    adPresenter.dealPopAdsData(ads_strDate);
                    // The two-hour window starts only when the popup was actually handed to the
                    // presenter.
                    Once.markDone("AdsPopTwoHoursShow");
                }
            } else {
                GTConfig.instance().loadedAdsPop = true;
            }
        }

        // 首页轮播图，有banner再显示，否则隐藏
        adPresenter.dealBannerData(ads_strDate);
        // The banner appears only with at least one image, and auto-plays only with two or more.
        if (adPresenter.bannerImages.size() > 0) {
            mXBanner.setVisibility(View.VISIBLE);
            mXBanner.setAutoPlayAble(adPresenter.bannerImages.size() > 1);
            mXBanner.setIsClipChildrenMode(true);
            mXBanner.setIsClipChildrenModeLessThree(true);
            mXBanner.setBannerData(adPresenter.bannerImages);
        } else {
            mXBanner.setVisibility(View.GONE);
        }
        // 处理推荐、开户、界盘广告
        adPresenter.dealRecommendData(ads_strDate, mHomeRecommended);
        adPresenter.dealOppenAccountData(ads_strDate, mHomeOpenAccount);
        adPresenter.dealJiepanAdsData(getActivity(), ads_strDate, mJiepanAdsView, rlJiePanLayout);
        Logger.d("homefragment", "ads  = " + ads_strDate);
        // 处理炒金智囊
        homeCleverNeedAdapter.setCleverNeedData(ads_strDate);
        // The clever-need section is shown only if the adapter holds items after parsing.
        if (homeCleverNeedAdapter.getItemCount() > 0) {
            rlCleverNeedLayout.setVisibility(View.VISIBLE);
        } else {
            rlCleverNeedLayout.setVisibility(View.GONE);
        }
        // 处理首页自定义菜单
        DataItemResult dataItemResult = AppJsonUtil.getConfigAdsList(ads_strDate, CFCon.ADS_HOME_MENU_TYPE);
        if (dataItemResult == null || dataItemResult.getDataCount() <= 0) {
            mRlMenuLayout.setVisibility(View.GONE);
        } else {
            mRlMenuLayout.setVisibility(View.VISIBLE);
            // The paged menu is rebuilt from the list on every ads string that contains one.
            initHomeMenuTwo(dataItemResult);
        }
        //底部广告
        adPresenter.dealHomeBottomAdsData(getActivity(), ads_strDate, mIvHomeBottomAd);
    }

    /**
     * Full refresh path: redraws the quote row and re-sends the subscription.
     */
    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        Logger.e("MainHomeFragment 单个面板数据回来刷新界面。。。");
        refreshProduct();
        onSendQuote();
    }

    @Override
    public void onSymbolNotify(int codeId) {
        super.onSymbolNotify(codeId);
        // A single row is refreshed only while resumed and visible; updates arriving while hidden
        // or paused are dropped until the next full refresh.
        if (homeQuoteListAdapter != null && isResumed() && !isHidden()) {
            homeQuoteListAdapter.refreshData(codeId);
        }
    }

    /**
     * 初始化数据中心
     */
    private void initDataCenter() {
        // Loads the data center once during setup; refreshHomes does not reload it.
        mLlDataCenter.refreshData(getActivity());
    }

    /**
     * 客户成交
     */
    private void initCustomerTrade() {
        mRvCustomerTrade.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCustomerTrade.setNestedScrollingEnabled(false);
        homeCustomerTradeAdapter = new HomeCustomerTradeAdapter(new ArrayList<>());
        mRvCustomerTrade.setAdapter(homeCustomerTradeAdapter);

        // The scroller and repeater are created here and only started by the lifecycle methods and
        // refreshHomes.
        mCustomerTradeAutoScroller = new RecyclerViewAutoScroller(mRvCustomerTrade);

        // The repeater re-runs the customer-trade request every customerTradeApiCallTimeInMs. That
        // field is declared below, but its initializer runs when the fragment is constructed, so
        // 30000 is already set here.
        mCustomerTradeTaskRepeater = new TaskRepeater(new Runnable() {
            @Override
            public void run() {
                requestCustomerTrade();
            }
        }, customerTradeApiCallTimeInMs);
    }

    private int customerTradeApiCallTimeInMs = 30000; // 每30秒请求api解析一次客户成交信息
    private int customerTradeScrollTimeInMsPerMessage = 1000; // 滚动一条客户成交信息需要花费一秒

    /**
     * Both stay null until initCustomerTrade runs, which is why every lifecycle use checks them.
     */
    private RecyclerViewAutoScroller mCustomerTradeAutoScroller;
    private TaskRepeater mCustomerTradeTaskRepeater;

    /**
     * 请求客户成交数据
     */
    private void requestCustomerTrade() {
        // There is no onError override, so failures get only JsonCallback's default handling.
        OkgoUtils.getInstance().getHomeCustomerTrade(getActivity(), new JsonCallback<BaseResponse<List<HomeCustomerTradeBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<HomeCustomerTradeBean>>> response) {
                BaseResponse body = response.body();
                // Data is applied only when the code is 0, the result is present, and the adapter,
                // list and scroller all exist.
                if (body.code == 0 && body.result != null && homeCustomerTradeAdapter != null && mRvCustomerTrade != null && mCustomerTradeAutoScroller != null) {
                    List<HomeCustomerTradeBean> datas = (List<HomeCustomerTradeBean>) body.result;
                    homeCustomerTradeAdapter.setNewData(datas);
                    mRvCustomerTrade.setVisibility(View.VISIBLE);
                    // Scroll duration is the item count times 1000 ms, so 8 items give 8000 ms.
                    // With 0 items the previous duration is kept, but the scroller still starts.
                    int autoScrollDurationInMs = homeCustomerTradeAdapter.getItemCount() * customerTradeScrollTimeInMsPerMessage;
                    if (autoScrollDurationInMs > 0) {
                        mCustomerTradeAutoScroller.setDurationInMs(autoScrollDurationInMs);
                    }
                    mCustomerTradeAutoScroller.start();
                }
            }
        });
    }

    /**
     * 新手引导
     */
    private void dealHomeGuideView() {
        // Any exception from setStepText is rethrown unchecked.
        try {
            homeGuideView.setStepText(bonusValue);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The text and button label follow taskStep; step 4 hides the whole guide instead of
        // changing the text.
        homeGuideView.setCurrentStep(taskStep);
        //布局调整
        if (taskStep == 1) {
            tvBonusDesc.setText(AppMain.getAppString(R.string.bonus_desc_two, bonusValue[1]));
            tvBonusBtn.setText(getString(R.string.deposit_guide_btn));
        } else if (taskStep == 2) {
            tvBonusDesc.setText(AppMain.getAppString(R.string.bonus_desc_three, bonusValue[2]));
            tvBonusBtn.setText(getString(R.string.bonus_btn_trade));
        } else if (taskStep == 3) {
            tvBonusDesc.setText(getString(R.string.bonus_desc_four));
            tvBonusBtn.setText(getString(R.string.bonus_btn_verify));
        } else if (taskStep == 4) {
            rootGuideView.setVisibility(View.GONE);
        } else {
            tvBonusDesc.setText(getString(R.string.bonus_desc_one));
            tvBonusBtn.setText(getString(R.string.login_open_account));
        }
        // The listeners read taskStep when clicked, not when set, so a later change to the step
        // redirects the same button.
        tvBonusBtn.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (taskStep == 1) {//首次入金
                    ActivityManager.showWebPageActivity(getActivity(), mDepositDetail, AppMain.getAppString(R.string.btn_back));
                } else if (taskStep == 2) {//首次平仓
                    // 14 is posted on REPLY_QUOTE_SELF_TAB_POSITION_TASK before the quote tab is
                    // selected.
                    RxBus.getInstance().postSticky("REPLY_QUOTE_SELF_TAB_POSITION_TASK", 14);
                    ((MainActivity) getActivity()).setTabFragment(ConfigType.TAB_QUOTE_TAG, "");
                } else if (taskStep == 3) {//KYC
                    // Step 3 builds a page config for the personal information page instead of
                    // reading one from settings.
                    DataItemDetail itemDetail = new DataItemDetail();
                    itemDetail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, "user_center_personal");
                    itemDetail.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, "myInfo");
                    itemDetail.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.personal_information));
                    itemDetail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
                    ActivityManager.showWebPageActivity(getActivity(), itemDetail, AppMain.getAppString(R.string.btn_back));
                } else if (taskStep != 4) {//开户
                    ActivityManager.showOpenAccount(getActivity(), ConfigType.ADD_LOGIN_REAL_TAG);
                }
            }
        });
        // Tapping the guide sends guests and users without an account name to login, first setting
        // the type to real.
        rootGuideView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST
                        || TextUtils.isEmpty(GTConfig.instance().mCurName)) {
                    GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                    ActivityManager.backLogin(getActivity(), false);
                }
            }
        });
        // Closing hides the guide and marks ONCE_SESSION_HOME_GUIDE_TAG done.
        ivBtnClose.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rootGuideView.setVisibility(View.GONE);
                Once.markDone("ONCE_SESSION_HOME_GUIDE_TAG");
            }
        });
    }

    /**
     * Builds the quote tabs. The first configured type replaces the default 14 and gets its card
     * up front; the other cards are made on demand by getFragment.
     */
    private void initViewPager() {
        ConfigTypesDeal configTypesDeal = new ConfigTypesDeal();
        DataItemResult tabTitles = configTypesDeal.getHomeQuoteTypeList();
        mFragmentList = new HashMap<>();
        // This applies only when the list has a first item; otherwise the default 14 remains.
        if (tabTitles.getItem(0) != null) {
            mHomeTabType = tabTitles.getItem(0).getInt(ConfigType.CONFIG_TYPE_TYPE_TAG);
        }
        HomeQuoteFragment quoteFragment = HomeQuoteFragment.newInstance(mHomeTabType);
        mFragmentList.put(String.valueOf(mHomeTabType), quoteFragment);
        mViewPager.setNoScroll(false);
        mTabLayout.setVisibility(View.VISIBLE);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(mFragmentManager, tabTitles, new ViewPagerAdapter.ShowFragmentListener() {
            @Override
            public PushMsgTabFragment showFragment(String strType, int position) {
                return getFragment(strType);
            }
        });
        mViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // The offscreen limit equals the tab count, so every page stays alive once created.
        mViewPager.setOffscreenPageLimit(tabTitles.getDataCount());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.e("MainQuoteFragment onPageSelected " + position);
                // Out-of-range positions leave mHomeTabType unchanged.
                if (position >= 0 && position < tabTitles.getDataCount()) {
                    DataItemDetail quoteItemDetail = tabTitles.getItem(position);
                    mHomeTabType = quoteItemDetail.getInt(ConfigType.CONFIG_TYPE_TYPE_TAG);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the cached card for a type, or creates and caches one, so each type has a single
     * instance; a type that is not an integer string throws NumberFormatException.
     */
    private PushMsgTabFragment getFragment(String type) {
        if (mFragmentList == null) {
            mFragmentList = new HashMap<>();
        }
        if (mFragmentList.containsKey(type)) {
            Logger.e("getFragment type " + type);
            return mFragmentList.get(type);
        } else {
            Logger.e("getFragment type is new " + type);
            HomeQuoteFragment quoteFragment = HomeQuoteFragment.newInstance(Integer.valueOf(type));
            mFragmentList.put(type, quoteFragment);
            return quoteFragment;
        }
    }

    @Override
    public void onRequestSuc(Object objSuc) {
        // On a successful switch, loading hides, all fragments are removed, and the new home is
        // shown on a later pass of the app handler, after this callback returns.
        final MainActivity mainAct = (MainActivity) getActivity();
        if (mainAct != null) {
            mainAct.hideLoading();
            mainAct.removeAllFragment(false);
            AppMain.getApp().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mainAct.showHomeFragment("");
                }
            });
        } else {
            Logger.e("切换账号 getActivity() is null");
        }
        // The login view flag is then set to 0, the presenter is cleared and the ads list is
        // requested again, whether or not the activity was present.
        AppTerminal.instance().setLoginView(0);
        if (mSwitchPresenter != null) {
            mSwitchPresenter.clearData();
            mSwitchPresenter = null;
        }
        new HttpPresenter().getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);
    }

    @Override
    public void onRequestFail(int reason) {
        BaseActivity mActivity = (BaseActivity) getActivity();
        if (mActivity != null) {
            mActivity.hideLoading();
            // Reasons 1 and 34 only hide the loading and show no dialog; they return here, before
            // the presenter is cleared at the end.
            if (reason == 1 || reason == 34) {
                return;
            }
            // 失败提示，确认后返回登录界面
            PopupConfirmDialog d;
            // Codes 1100 to 1199 share the text of the "1100" error entry with the code appended,
            // so 1105 gives that text followed by 1105; other codes use their own entry.
            if (reason >= 1100 && reason < 1200) {
                d = PopupConfirmDialog.newInstance(
                        mActivity,
                        ConfigUtil.instance().getErrorConfigObject().optString("1100") + reason,
                        new BtnClickListener() {
                            @Override
                            public void onBtnClick(int viewID) {
                                GTConfig.instance().isPhoneLogin = false;
                                GTConfig.instance().mCurLoginPhone = ""; //清空手机账号缓存
                                ActivityManager.backLogin(mActivity, true);
                            }
                        });
            } else {
                d = PopupConfirmDialog.newInstance(
                        mActivity,
                        ConfigUtil.instance().getErrorConfigObject().optString("" + reason),
                        new BtnClickListener() {
                            @Override
                            public void onBtnClick(int viewID) {
                                GTConfig.instance().isPhoneLogin = false;
                                GTConfig.instance().mCurLoginPhone = "";
                                ActivityManager.backLogin(mActivity, true);
                            }
                        });
            }
            // The dialog cannot be dismissed by cancel; confirming clears the phone-login state
            // and returns to login.
            d.setCancelable(false);
            d.show();
        }
        // This also runs when the activity is gone.
        if (mSwitchPresenter != null) {
            mSwitchPresenter.clearData();
            mSwitchPresenter = null;
        }
    }

    public void switchRealAndDemo() {
        // Does nothing offline or on a fast repeated tap. Otherwise a real account switches with
        // mode 2 and any other with mode 1, and the result comes back through this fragment.
        if (!NetworkMonitor.hasNetWork()) { //无网络不请求
            return;
        }
        if (CommonUtils.isFastDoubleClick()) { //快速点击不准请求
            return;
        }
        mSwitchPresenter = new SwitchAccountPresenter(getActivity(), this);
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            mSwitchPresenter.AccAccountSwitch(2, "from_need_login");
        } else {
            mSwitchPresenter.AccAccountSwitch(1, "from_need_login");
        }
    }
}
