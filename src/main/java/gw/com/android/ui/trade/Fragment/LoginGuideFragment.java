/*
 * Trade-tab page shown when no account is logged in. initLayoutView finds the views by id,
 * registers this fragment as the click listener of four buttons, picks which buttons show
 * depending on whether a login name is stored, and bolds four SuperTextView rows. The top ad image
 * is filled when the sticky REPLY_RFRESH_ADS event hands its result to AdPresenter. onClick
 * dispatches by view id to login, account opening, common questions or online service, and sends
 * an analytics event for the first two.
 */
package gw.com.android.ui.trade.Fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.presenter.AdPresenter;
import gw.com.android.ui.views.CommonTitleBar;
import gw.com.android.utils.GAUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.CommonUtils;

/**
 * 未登录页
 */

public class LoginGuideFragment extends PushMsgTabFragment implements View.OnClickListener {

    private ImageView mIvTopAd = null;
    private TextView mTvOpenAccount = null;  //注册按钮
    private TextView mTvLogin = null;     //登录按钮
    private LinearLayout llBottom = null;
    private TextView mTvQuestion = null;
    private TextView mTvOnlineService = null;
    private AdPresenter mAdPresenter = null;
    /**
     * These four rows are only found and bolded here; nothing else in this class reads them.
     */
    private SuperTextView mSuperTextView1,mSuperTextView2,mSuperTextView3,mSuperTextView4;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_guide;
    }

    @Override
    protected void initLayoutView() {
        CommonTitleBar titleBar = (CommonTitleBar) mRootView.findViewById(R.id.common_title_bar);
        titleBar.setLeftButtonVisible(false);
        titleBar.setAppTitle(R.string.main_menu_item_trade);
        /** 未登录页广告图 */
        mAdPresenter = new AdPresenter(getActivity());
        mIvTopAd = (ImageView)mRootView.findViewById(R.id.iv_trade_ad);
        mTvOpenAccount = (TextView)mRootView.findViewById(R.id.btn_to_register);
        mTvLogin = (TextView)mRootView.findViewById(R.id.btn_to_login);
        //底部布局
        llBottom = (LinearLayout)mRootView.findViewById(R.id.ll_bottom);
        mTvQuestion = (TextView)mRootView.findViewById(R.id.tv_common_question);
        mTvOnlineService = (TextView)mRootView.findViewById(R.id.tv_online_service);

        //注册监听
        mTvOpenAccount.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvQuestion.setOnClickListener(this);
        mTvOnlineService.setOnClickListener(this);

        // With a stored login name, register and login are shown and question and service are
        // hidden. With an empty name, login is hidden and question and service are shown. Register
        // is visible in both cases.
        if (!TextUtils.isEmpty(GTConfig.instance().getLoginName())) {
            mTvOpenAccount.setVisibility(View.VISIBLE);
            mTvLogin.setVisibility(View.VISIBLE);
            mTvQuestion.setVisibility(View.GONE);
            mTvOnlineService.setVisibility(View.GONE);
        } else {
            mTvOpenAccount.setVisibility(View.VISIBLE);
            mTvLogin.setVisibility(View.GONE);
            mTvQuestion.setVisibility(View.VISIBLE);
            mTvOnlineService.setVisibility(View.VISIBLE);
        }

        mSuperTextView1 = (SuperTextView)mRootView.findViewById(R.id.st1);
        mSuperTextView2 = (SuperTextView)mRootView.findViewById(R.id.st2);
        mSuperTextView3 = (SuperTextView)mRootView.findViewById(R.id.st3);
        mSuperTextView4 = (SuperTextView)mRootView.findViewById(R.id.st4);

        mSuperTextView1.setLeftTopTextIsBold(true);
        mSuperTextView2.setLeftTopTextIsBold(true);
        mSuperTextView3.setLeftTopTextIsBold(true);
        mSuperTextView4.setLeftTopTextIsBold(true);
    }

    /**
     * Nothing is loaded here, because all content is set in initLayoutView or by the ad event.
     */
    @Override
    protected void initViewData() {
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // 非登录状态交易页广告
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_RFRESH_ADS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    // The ad payload string is passed unchanged to the presenter, which decides
                    // what goes into mIvTopAd.
                    @Override
                    public void accept(String result) throws Exception {
                        mAdPresenter.dealTradeNoLoginData(getActivity(), result, mIvTopAd);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // A fast repeated tap is ignored before any branch runs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_to_login:
                // The account type is set to real and the entry page is recorded as "Trade" before
                // the login screen opens.
                GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                //记录登录入口页
                AppContances.ANALYTICS_LOGIN_PAGE = "Trade" ;
                ActivityManager.backLogin(getActivity(), false);
                GAUtil.trackEvent(GAUtil.EventAction.LOGIN.getValue(), "交易");

                break;
            // Registration opens account opening with the real-account tag and records the click
            // with the trade-page label.
            case R.id.btn_to_register:
                ActivityManager.showOpenAccount(getActivity(), ConfigType.ADD_LOGIN_REAL_TAG);
                GAUtil.trackEvent(GAUtil.EventAction.CLICK_REGISTER.getValue(), "交易");

                break;
            case R.id.tv_common_question:
                new ConfigSettingDeal().openCommonQuestion(getActivity());
                break;
            // openQQ is called here without the entry-label argument that the deposit guide page
            // passes.
            case R.id.tv_online_service:
                new ConfigSettingDeal().openQQ(getActivity());
                break;
        }
    }

    /**
     * Only delegates to the base class; this page adds no cleanup of its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
