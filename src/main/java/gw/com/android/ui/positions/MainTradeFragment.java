/*
 * Runs the trading screen: an account header with a deposit action, a notice banner, a loading
 * overlay and a tab strip over a ViewPager of child pages. The adapter builds its pages through
 * getFragment, which creates each child once and caches it, while mCurrentTag and mCurrentFragment
 * track which child receives refresh and progress calls. Views are bound in initLayoutView and
 * must exist before initViewData or any RxBus handler touches them. RxBus handlers refresh the
 * notice, the account header and the badges on the first two tabs. As the PresenterImpl of the
 * account switch, the fragment rebuilds the main tabs on success and shows an error dialog on
 * failure.
 */
package gw.com.android.ui.positions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvino.android.rxbus.RxBus;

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
import gw.com.android.presenter.HttpPresenter;
import gw.com.android.presenter.PresenterImpl;
import gw.com.android.presenter.SwitchAccountPresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.AccountSwitchView;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.ViewPagerAdapter;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.views.NoticeView;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.ServerConnnectUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import jonathanfinerty.once.Once;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;
import www.com.library.view.LoadingProgress;

public class MainTradeFragment extends PushMsgTabFragment implements PresenterImpl {
    /**
     * These five view fields are filled by ButterKnife.bind and nulled again on unbind, which is
     * why several handlers below check them for null.
     */
    LoadingProgress mProgress;
    AccountInfoView mAccountView;

    SlidingTabLayout mTabLayout;
    NoticeView tradeNoticeView;

    ViewPager mViewPager;

    /**
     * Holds the tag of the tab to select. getFragment compares it against each type to decide
     * whether a newly returned child becomes the current one.
     */
    private String mCurrentTag = ConfigType.TAB_POSITION_TYPE;
    private SwitchAccountPresenter mSwitchPresenter;
    /**
     * This is the child that receives refreshViewData and progress calls. It stays null until a
     * page is selected or getFragment matches the current tag.
     */
    private PushMsgTabFragment mCurrentFragment = null;

    /**
     * These cache the child pages lazily: each one is created on its first getFragment call and
     * then reused.
     */
    private PositionFragment mPositionFragment = null;
    private PendingFragment mPendingFragment = null;
    private DealFragment mDealFragment = null;
    private ProfitFragment mProfitFragment = null;
    private MoreFragment mMoreFragment = null;
    /**
     * Together with isResume, this gates the account refresh in the "6002" handler. It is updated
     * from both onHiddenChanged and setUserVisibleHint.
     */
    private boolean isVisibleToUser = true;
    private boolean isResume = false;

    /**
     * Holds the tab list from ConfigTypesDeal. Each item's type tag picks the child page, and its
     * count sets the ViewPager's offscreen limit.
     */
    private DataItemResult mTabTitles;

    private ViewPagerAdapter mAdapter;
    private ConfigTypesDeal mTypesDeal;

    /**
     * The empty arguments Bundle makes getArguments non-null, so onCreate reads "mCurTag", finds
     * null and falls back to the position tab.
     */
    public static MainTradeFragment newInstance() {
        MainTradeFragment fragment = new MainTradeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing or empty "mCurTag" both fall back to the position tab, so mCurrentTag is
            // never null after onCreate.
            mCurrentTag = getArguments().getString("mCurTag");
            if (null == mCurrentTag || mCurrentTag.length() < 1) {
                mCurrentTag = ConfigType.TAB_POSITION_TYPE;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_trade;
    }

    @Override
    protected void initLayoutView() {
        // Fills the five view fields through MainTradeFragment$$ViewBinder. It throws if the
        // layout lacks any of them.
        ButterKnife.bind(this, mRootView);

        // Swallow clicks so touches don't pass through the loading overlay
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected void initViewData() {
        // The switch view reports any presenter it creates, so the success and failure callbacks
        // can clear whichever presenter is in use.
        mAccountView.getAccountSwitchView().init(this, new AccountSwitchView.OnNewSwitchPresenterListener() {
            @Override
            public void onNewSwitchPresenter(SwitchAccountPresenter presenter) {
                mSwitchPresenter = presenter;
            }
        });
        mAccountView.updateData();
        mAccountView.setDepositListener(new AccountInfoView.DepositListener() {
            @Override
            public void onClickDeposit() {
                // A real account opens the deposit page, a demo account starts an account switch to
                // real, and any other value shows the login dialog.
                int accType = GTConfig.instance().getAccountType();
                if (accType == GTConfig.ACC_TYPE_REAL) {
                    GAUtil.trackEvent(GAUtil.EventAction.CLICK_DEPOSIT.getValue(), "交易");
                    ConfigSettingDeal mSettingDeal = new ConfigSettingDeal();
                    DataItemDetail depositTag = mSettingDeal.getItemValue(ConfigType.DEPOSIT_TAG);
                    ActivityManager.showWebPageActivity(mContext, depositTag, AppMain.getAppString(R.string.btn_back));
                } else if (accType == GTConfig.ACC_TYPE_DEMO) {
                    // With no network the click does nothing, and no message is shown.
                    if(!NetworkMonitor.hasNetWork()) {
                        return;
                    }
                    // Passing this fragment as the PresenterImpl routes the switch result to
                    // onRequestSuc or onRequestFail.
                    mSwitchPresenter = new SwitchAccountPresenter(getActivity(), MainTradeFragment.this);
                    mSwitchPresenter.AccAccountSwitch(GTConfig.ACC_TYPE_REAL, "from_need_login");
                } else {
                    LoginDialog.showLoginDialog(getActivity(), ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
                }
            }
        });

        mTypesDeal = new ConfigTypesDeal();
        mTabTitles = mTypesDeal.getTradeTypeList();
        // The adapter asks getFragment for each page's type, so the child pages come from the lazy
        // caches above.
        mAdapter = new ViewPagerAdapter(mFragmentManager, mTabTitles, new ViewPagerAdapter.ShowFragmentListener() {
            @Override
            public PushMsgTabFragment showFragment(String type, int position) {
                return getFragment(type);
            }
        });
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        //设置缓存界面的个数
        mViewPager.setOffscreenPageLimit(mTabTitles.getDataCount());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                Logger.e("MainTradeFragment onPageSelected " + position);
                // The page's type tag goes through getFragment, which returns the cached child or
                // creates it. Only a SubFragment gets refreshed on selection.
                String type = mTabTitles.getItem(position).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                mCurrentFragment = getFragment(type);
                if (mCurrentFragment != null && mCurrentFragment instanceof SubFragment) {
                    ((SubFragment) mCurrentFragment).refreshViewData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The initial tag is applied after the adapter is attached, so setCurrentItem has pages to
        // move to.
        showFragment(mCurrentTag);
    }


    /**
     * Maps a tag to a fixed page index from 0 to 3. An unmatched tag only updates mCurrentTag.
     * mCurrentFragment is taken from the cache, so it is still null if that child has not been
     * created yet.
     */
    public void showFragment(String tag) {
        Logger.i("MainTradeFragment changeViews " + tag);
        mCurrentTag = tag;
        if (tag.equals(ConfigType.TAB_POSITION_TYPE)) {
            mViewPager.setCurrentItem(0);
            mCurrentFragment = mPositionFragment;
        } else if (tag.equals(ConfigType.TAB_PENDING_TYPE)) {
            mViewPager.setCurrentItem(1);
            mCurrentFragment = mPendingFragment;
        } else if (tag.equals(ConfigType.TAB_PROFIT_TYPE)) {
            mViewPager.setCurrentItem(2);
            mCurrentFragment = mProfitFragment;
        } else if (tag.equals(ConfigType.TAB_TRADE_TYPE_MORE)) {
            mViewPager.setCurrentItem(3);
            mCurrentFragment = mMoreFragment;
        }
    }


    /**
     * Maps type strings "0" to "4" onto the cached children, creating each one on first use. The
     * child becomes current only when mCurrentTag names its tab. For example, if the adapter
     * requests "1" while the position tab is the tag, the pending page is created and returned but
     * mCurrentFragment is left alone.
     */
    private PushMsgTabFragment getFragment(final String type) {
        Logger.i("MainTradeFragment initFragment " + type + ", " + mCurrentTag);
        switch (type) {
            case "0":
                if (mPositionFragment == null) {
                    mPositionFragment = PositionFragment.newInstance();
                }

                if (mCurrentTag.equals(ConfigType.TAB_POSITION_TYPE)) {
                    mCurrentFragment = mPositionFragment;
                }
                return mPositionFragment;
            case "1":
                if (mPendingFragment == null) {
                    mPendingFragment = PendingFragment.newInstance();
                }

                if (mCurrentTag.equals(ConfigType.TAB_PENDING_TYPE)) {
                    mCurrentFragment = mPendingFragment;
                }
                return mPendingFragment;
            case "2":
                if (mDealFragment == null) {
                    mDealFragment = DealFragment.newInstance();
                }

                if (mCurrentTag.equals(ConfigType.TAB_DEAL_TYPE)) {
                    mCurrentFragment = mDealFragment;
                }
                return mDealFragment;
            case "3":
                if (mProfitFragment == null) {
                    mProfitFragment = ProfitFragment.newInstance();
                }

                if (mCurrentTag.equals(ConfigType.TAB_PROFIT_TYPE)) {
                    mCurrentFragment = mProfitFragment;
                }
                return mProfitFragment;
            case "4":
                if (mMoreFragment == null) {
                    mMoreFragment = MoreFragment.newInstance();
                }

                if (mCurrentTag.equals(ConfigType.TAB_TRADE_TYPE_MORE)) {
                    mCurrentFragment = mMoreFragment;
                }
                return mMoreFragment;
            // An unknown type returns the current child, which may be null.
            default:
                return mCurrentFragment;
        }
    }

    /**
     * The null check covers calls made before binding or after unbinding, when there is no overlay
     * to show.
     */
    public void onTradeProgressVisible(boolean isVisible) {
        if (null != mProgress) {
            Logger.e("main trade progress is " + isVisible);
            if(isVisible) {
                mProgress.setVisibility(View.VISIBLE);
            } else {
                mProgress.setVisibility(View.GONE);
            }
        } else {
            Logger.e("main trade progress is null");
        }
    }

    @Override
    public void registerRxBus() {
        // Each subscription is handed to bindSubscription, and observeOn moves every handler onto
        // the Android main thread before it touches views.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_RFRESH_ADS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // THIS_APP_SESSION is the Once library's per-session scope. After the user closes the
                    // notice it stays hidden until the next app session.
                    if (!Once.beenDone(Once.THIS_APP_SESSION, "ONCE_SESSION_NOTICEVIEW_TRADE_TAG")) {
                        tradeNoticeView.handleNoticeView(s, CFCon.ADS_QUOTE_NOTICE_TYPE);
                        tradeNoticeView.setOnClickCloseCallBack(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Once.markDone("ONCE_SESSION_NOTICEVIEW_TRADE_TAG");
                            }
                        });
                    }
                }));
        bindSubscription(RxBus.getInstance().registertoObservableSticky("6002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail account) throws Exception {
                        // The refresh runs only while the view exists and the fragment is shown,
                        // visible and resumed. Events that arrive at other times are skipped, and
                        // onResume and onHiddenChanged refresh the header themselves.
                        if (mAccountView != null && !isHidden() && isVisibleToUser && isResume) {
                            mAccountView.updateData();
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        DataManager dManager = DataManager.instance();
                        // Badges tab 0 with the size of the position list. A null list counts as
                        // 0, which hides the badge.
                        int totalPosition = (dManager.mPositionInfoList != null ? dManager.mPositionInfoList.getDataCount() : 0);
                        setTabMsgNum(0, totalPosition);
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky("4001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        DataManager dManager = DataManager.instance();
                        // Badges tab 1 with the size of the order list, treating a null list as 0
                        // in the same way.
                        int totalPending = (dManager.mOrderInfoList != null ? dManager.mOrderInfoList.getDataCount() : 0);
                        setTabMsgNum(1, totalPending);
                    }
                }));
    }

    /**
     * Zero or a negative count hides the badge. For example, 3 calls showMsg(position, 3), then
     * sets the badge margin to 0 and 8 and its text size to 10. The early return covers calls that
     * arrive while the views are not bound.
     */
    private void setTabMsgNum(int position, int msgNum) {
        if(mTabLayout == null) {
            return;
        }

        if (msgNum <= 0) {
            mTabLayout.hideMsg(position);
        } else {
            mTabLayout.showMsg(position, msgNum);
            mTabLayout.setMsgMargin(position, 0, 8);
            mTabLayout.getMsgView(position).setTextSize(10);
        }
    }

    @Override
    public void onSendQuote() {
        // Sends a quote subscription for the code list that DataManager returns for index 0.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));
    }

    @Override
    public void quoteServerNotice(Boolean isConntion) {
        super.quoteServerNotice(isConntion);
        // On reconnection this cancels the pending ServerConnnectUtil task, and it refreshes the
        // current child only while this fragment is visible and that child is a SubFragment.
        if (isConntion) {
            ServerConnnectUtil.instance().cancelTask(true);
            if (isVisible()) {
                if (mCurrentFragment != null && mCurrentFragment instanceof SubFragment)
                    ((SubFragment) mCurrentFragment).refreshViewData();
            }
        }
    }

    /**
     * The child receives the opposite flag. Showing the trade overlay passes false to the child,
     * and hiding it passes true.
     */
    public void onProgressVisible(Boolean isVisible) {
        onTradeProgressVisible(isVisible);
        if (mCurrentFragment != null && mCurrentFragment instanceof SubFragment)
            ((SubFragment) mCurrentFragment).onProgressVisible(!isVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also gates the "6002" handler, and the header is refreshed here because events skipped
        // while paused are not replayed by this class.
        isResume = true;
        if (mAccountView != null) {
            mAccountView.updateData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible forwards the change to the current child, then refreshes the account
        // header and resubscribes quotes.
        isVisibleToUser = !hidden;
        if (!hidden) {
            if (mCurrentFragment != null) {
                mCurrentFragment.onHiddenChanged(hidden);
            }
            mAccountView.updateData();
            onSendQuote();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onRequestSuc(Object result) {
        // While the fragment is not visible the result is ignored, and that return also skips
        // clearing mSwitchPresenter and the steps below.
        if (!isVisible()) {
            Logger.e("切换账号 isVisible is false");
            return;
        } else {
            Logger.e("切换账号 isVisible is true");
        }
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.hideLoading();
            // All fragments are removed first, and the trade tab is reopened by a runnable posted
            // to the app handler instead of run inline.
            mainActivity.removeAllFragment(false);
            final MainActivity activity = mainActivity;
            AppMain.getApp().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.setTabFragment(ConfigType.TAB_TRADE_TAG, "");
                }
            });
        } else {
            Logger.e("切换账号 getActivity() is null");
        }
        // After the activity work, the login view state is set to 0, the switch presenter is
        // released and the ads list of CFCon.ADS_REQ_TYPE1 is requested.
        AppTerminal.instance().setLoginView(0);
        
        if(mSwitchPresenter != null) {
            mSwitchPresenter.clearData();
            mSwitchPresenter = null;
        }
        new HttpPresenter().getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);
    }

    @Override
    public void onRequestFail(int failCode) {
        // Codes 1 and 34 only hide the loading view. Codes from 1100 to 1199 show the "1100" error
        // text with the code appended, so 1105 gives that text followed by "1105". Any other code
        // looks up its own text, so 500 uses the "500" entry.
        final BaseActivity mActivity = (BaseActivity) getActivity();
        if (mActivity != null) {
            mActivity.hideLoading();
            if (failCode == 1) {
                return;
            } else if (failCode == 34) {
                return;
            } else {
                PopupConfirmDialog dialog = PopupConfirmDialog.newInstance(mActivity,
                        failCode >= 1100 && failCode < 1200 ? ConfigUtil.instance().getErrorConfigObject().optString("1100") + failCode : ConfigUtil.instance().getErrorConfigObject().optString(failCode + ""),
                        new BtnClickListener() {
                            @Override
                            public void onBtnClick(int viewID) {
                                GTConfig.instance().isPhoneLogin = false;
                                GTConfig.instance().mCurLoginPhone = "";
                                ActivityManager.backLogin(mActivity, true);
                            }
                        });
                // The dialog cannot be dismissed. Its button clears the phone-login state and
                // returns to login.
                dialog.setCancelable(false);
                dialog.show();
            }
        }
        // The presenter is cleared on every failure, even when the activity is gone.
        if(mSwitchPresenter != null) {
            mSwitchPresenter.clearData();
            mSwitchPresenter = null;
        }
    }

    /**
     * Returns null until a child page has become current.
     */
    public PushMsgTabFragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
