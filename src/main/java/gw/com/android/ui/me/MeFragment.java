/*
 * Builds the "me" tab: an expandable settings list topped by a header chosen from the stored
 * account type, either a logged-out header with login, register, notice and ad views, or a
 * logged-in header with account switcher, net worth, fund buttons, menu shortcuts and a guide bar.
 * initLayoutView sets up the list and header, and initViewData fills the list from it, so
 * initViewData must run afterwards. Account state lives in the GTConfig and DataManager singletons
 * and is redrawn by onResume, onHiddenChanged and RxBus events. Account switches go through
 * SwitchAccountPresenter, which calls back into onRequestSuc or onRequestFail. Header fields of
 * the layout not inflated stay null, so helpers null-check them.
 */
package gw.com.android.ui.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvino.android.rxbus.RxBus;
import com.lzy.okgo.model.Response;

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
import gw.com.android.net.NetUtil;
import gw.com.android.net.OkgoUtils;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.net.gsonbean.AccountFileStatusResult;
import gw.com.android.net.gsonbean.BankCardTaskResult;
import gw.com.android.presenter.HttpPresenter;
import gw.com.android.presenter.LoginPresenter;
import gw.com.android.presenter.PresenterImpl;
import gw.com.android.presenter.SwitchAccountPresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.AccountSwitchView;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.system.SystemSettingAdapter;
import gw.com.android.ui.views.NoticeView;
import gw.com.android.utils.AppJsonUtil;
import gw.com.android.utils.AppsFlyerUtil;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.FreshUtils;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import jonathanfinerty.once.Once;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.AESCrypto;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringUtils;
import www.com.library.view.BtnClickListener;
import www.com.library.view.RedTipTextView;
import www.com.library.view.UISpannableStringBuilder;

/**
 * Acts as the click listener for every header button, routed by view id in onClick, and as the
 * PresenterImpl that switch presenters report their result to.
 */
public class MeFragment extends PushMsgTabFragment implements View.OnClickListener, PresenterImpl {
    private static final String TAG = "MeFragment";

    /**
     * Login presenter that onRequestSuc and onRequestFail detach and clear whenever it is set.
     */
    private LoginPresenter mPresenter = null;
    private TextView tvHeadAccount;
    private TextView tvHeadAccountType;
    private TextView tvAssets;
    private View tvWithdrawBtn;
    private View tvDepositBtn;
    private View tvTransferBtn;
    private ImageView ivAssetEye;
    private View rlMeHeadAccount;
    private View rlStats;
    private View rlGuideBar;
    private TextView tvAuthText;
    private TextView tvAuth;
    private TextView tvAuthBtn;
    private ImageView ivClose;
    /**
     * Assigned in initViewData and used by onClick to open settings items by tag; initLoginedView
     * builds its own local instance instead of this field.
     */
    private ConfigSettingDeal mSettingDeal;
    /**
     * Web-page detail items for withdraw, deposit and transfer, looked up by tag in
     * initLoginedView; they stay null when the logged-out header is used.
     */
    private DataItemDetail mWithdrawDetail;
    private DataItemDetail mDepositDetail;
    private DataItemDetail mTransferDetail;

    private ImageView ivMeAdv;
    private ExpandableListView mListView;
    private NoticeView meNoticeView;
    private UISpannableStringBuilder spannableStringBuilder;
    /**
     * Present in both headers, so refreshMessage can use it whichever header was inflated.
     */
    private RedTipTextView redTipMsgBtn;
    private RedTipTextView redTipCustomerBtn;
    private ImageView ivVerifyState;
    private TextView mTvLevel;
    private SystemSettingAdapter mAdapter;
    /**
     * Menu shortcuts that only the logged-in header has; showBalance checks llTasks for null
     * because of that.
     */
    private View llUpgrade;
    private View llPromotion;
    private View llTasks;
    private View llRecommend;
    /** The account that was in when the MT5 balance was last asked for. */
    private String mMt5Account;
    /**
     * Which prompt the guide bar shows; showGuideBar picks it from the task counts and the guide
     * bar click handler uses it to choose the page to open.
     */
    public enum GuideType
    {
       TYPE_NONE,
       TYPE_AUTH,
       TYPE_BANKCARD
    }

    /**
     * Stays TYPE_NONE until showGuideBar runs, so a guide bar click before then opens the bank
     * info page, since only TYPE_AUTH selects the personal info page.
     */
    private GuideType GUIDETYPE = GuideType.TYPE_NONE;
    private int mSeq = 0;
    /**
     * Replaced whenever AccountSwitchView hands over a new presenter or onClick and
     * switchRealAndDemo create one, and cleared once a result comes back.
     */
    private SwitchAccountPresenter mSwitchPresenter;
    /**
     * Null when the logged-out header is used; refreshAccountInfo checks for that.
     */
    AccountSwitchView mAccountSwitchView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_me;
    }

    @Override
    protected void initLayoutView() {
        spannableStringBuilder = new UISpannableStringBuilder();

        mListView = mRootView.findViewById(R.id.list_view);
        // Removing the indicator and consuming every group click keeps all groups fixed open after
        // initViewData expands them.
        mListView.setGroupIndicator(null);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 去除展开的动作
                return true;
            }
        });

        int accountType = GTConfig.instance().getAccountType();
        if (accountType == 0) {
            initUnloginView(View.inflate(getActivity(), R.layout.fragment_main_me_head_unlogin, null));
        } else {
            initLoginedView(View.inflate(getActivity(), R.layout.fragment_main_me_head_logined, null), accountType);
        }
        RxBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
    }

    @Override
    protected void initViewData() {
        mSettingDeal = new ConfigSettingDeal();
        DataItemResult mRusultDetail = new DataItemResult();
        // 获取系统设定项目列表
        ArrayList<DataItemResult> systemSettingGroup = mSettingDeal.getSettingList(mRusultDetail, ConfigType.SYSTEM_LIST_TAG);

        // 初始化适配器
        mAdapter = new SystemSettingAdapter(mRusultDetail, systemSettingGroup, getActivity(), this, mSettingDeal);


        mAdapter.setFromMe(true);
        mListView.setAdapter(mAdapter);
        // 默认展开所有组
        for (int i = 0; i < mRusultDetail.getDataCount(); i++) {
            mListView.expandGroup(i);
        }
        // Gives the adapter the list and the back-button label for pages it opens from its rows.
        mAdapter.setListView(mListView, AppMain.getAppString(R.string.btn_back));

        onSendQuote();
        messageVisibility();
        // The activity can be gone by now, so the transparent bar is only set when one is
        // attached.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setTransparentBar(true);
        }
        refreshAccountInfo();
        refreshMessage();
    }

    /**
     * Updates the switch view with the current account type and then redraws the header through
     * showBalance; with the logged-out header the switch view is null and showBalance skips the
     * missing fields.
     */
    private void refreshAccountInfo() {
        int accountType = GTConfig.instance().getAccountType();
        if (mAccountSwitchView != null) {
            mAccountSwitchView.updateUI(accountType);
        }
        showBalance();
    }

    private void freshAccountInfo(String loginName) {
        // A call made too soon after the previous one returns silently, so repeated resumes fetch
        // the profile only once.
        if (FreshUtils.isFastDoubleClick()) {
            return;
        }
        try {
            // The login name is encrypted into the token the profile request expects; any
            // exception here or while sending the request is swallowed, so neither callback runs
            // and the header is not redrawn.
            String token = AESCrypto.Encrypt(loginName);
            new NetUtil().getCustomerInfo(mContext, token, new ReqCallBack() {
                @Override
                public void onReqSuccess(Object result) {
                    if (!isAdded()) return; // the screen may have closed meanwhile: the profile is of the account it showed
                    try {
                        String res = result.toString();
                        // Expects a JSON object holding a "data" object; optString yields an empty
                        // string for a missing key. The values go into the GTConfig singleton,
                        // where showBalance reads the nationality back.
                        JSONObject data = new JSONObject(res);
                        JSONObject infos = data.getJSONObject("data");
                        GTConfig.instance().accountCountry = infos.optString("nationality");
                        GTConfig.instance().accountLevel = infos.optString("accountLevel");
                        GTConfig.instance().activeState = infos.optString("activeState");
                        GTConfig.instance().mCurLoginPhone = infos.optString("mobilephone");
                        GTConfig.instance().mCurLoginEmail = infos.optString("email");
                        // The level badge is styled only for real accounts: activeState "A" gets
                        // the highlighted background and color, any other value the gray style.
                        if (mTvLevel != null && GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                            mTvLevel.setVisibility(View.VISIBLE);
                            if ("A".equals(GTConfig.instance().activeState)){
                                mTvLevel.setBackgroundResource(R.drawable.user_center_level_p);
                                mTvLevel.setTextColor(getResources().getColor(R.color.color_DC9F0C));
                            } else {
                                mTvLevel.setBackgroundResource(R.drawable.user_center_level);
                                mTvLevel.setTextColor(getResources().getColor(R.color.color_gray_text3));
                            }
                            mTvLevel.setText(GTConfig.instance().accountLevel);
                        }
                        // Visibility then follows the badge text, so an empty accountLevel hides
                        // the badge even for a real account.
                        if (mTvLevel.getText().toString().length() == 0){
                            mTvLevel.setVisibility(View.GONE);
                        } else {
                            mTvLevel.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not parsing succeeded, so the task shortcut is re-evaluated
                    // against the newly stored nationality.
                    showBalance();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On failure the header is redrawn from what is already stored and activeState
                    // is set to "A", the value that selects the highlighted badge style on
                    // success.
                    showBalance();
                    GTConfig.instance().activeState = "A";
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Two chained requests: a user-center token is fetched first, then the file status with that
     * token; a null or empty token ends the chain without any message. The verified icon is shown
     * only for real accounts, and other account types make it invisible while keeping its space.
     */
    private void getIdCardStatus() {
        new NetUtil().getTokenFromUserCenter(getActivity(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                if (!isAdded()) return; // the screen may have closed meanwhile
                String token = (String) result;
                if (token != null && token.length() > 0) {
                    OkgoUtils.getInstance().getAppFileStatus(requireActivity(), token, new JsonCallback<AccountFileStatusResult>() {
                        @Override
                        public void onSuccess(Response<AccountFileStatusResult> response) {
                            AccountFileStatusResult fileStatusResult = response.body();
                            // A missing body or data leaves the icon as it was.
                            if (fileStatusResult == null || fileStatusResult.getData() == null) {
                                return;
                            }
                            Logger.e(TAG, " getAppFileStatus 成功!");
                            AccountFileStatusResult.DataDTO data = fileStatusResult.getData();
                            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL){
                                ivVerifyState.setVisibility(View.VISIBLE);
                                if (data.getIdCardStatus()){
                                    ivVerifyState.setImageResource(R.mipmap.user_verified);
                                } else {
                                    ivVerifyState.setImageResource(R.mipmap.user_unverified);
                                }
                            } else {
                                ivVerifyState.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onError(Response<AccountFileStatusResult> response) {
                            super.onError(response);
                            Logger.e(TAG, " getAppFileStatus 失败!");
                        }
                    });
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // The failure toast is shown only while the fragment is resumed, not hidden and
                // attached.
                if (!isResumed() || isHidden() || getActivity() == null) {
                    return;
                }
                showToastPopWindow(errorMsg);
            }
        });
    }

    private void refreshMessage() {
        // A stored count below 1 hides the red tip (value 0), any higher count shows it (value 1);
        // opening the bulletin resets the count to 0.
        if (GTConfig.instance().getNotifiCount("notificationCount") < 1) {
            redTipMsgBtn.setRedTipVisibility(0);
        } else {
            redTipMsgBtn.setRedTipVisibility(1);
        }
    }

    /**
     * Wires the logged-out header: login and register buttons, notice view, message and contact
     * buttons and the ad image, then adds it above the list and may show the register prompt
     * dialog.
     */
    private void initUnloginView(View view) {
        view.findViewById(R.id.tv_me_head_login).setOnClickListener(this);
        view.findViewById(R.id.tv_me_head_register).setOnClickListener(this);

        meNoticeView = view.findViewById(R.id.me_notice);
        redTipMsgBtn = view.findViewById(R.id.message_btn);
        ivMeAdv = (ImageView) view.findViewById(R.id.me_adv_img);
        redTipMsgBtn.setOnClickListener(this);
        redTipCustomerBtn = view.findViewById(R.id.contact_btn);
        redTipCustomerBtn.setOnClickListener(this);
        mListView.addHeaderView(view);
        whetherToShowGuideRegisterDlg();
    }

    /**
     * Wires the logged-in header: finds every view, connects the account switcher, loads the
     * fund-page items, sets this fragment as click listener, adds the header and checks whether
     * the guide bar should appear.
     */
    private void initLoginedView(View view, int accountType) {

        mAccountSwitchView = view.findViewById(R.id.me_account_switch);

        tvHeadAccountType = view.findViewById(R.id.tv_me_head_account_type);
        tvHeadAccount = view.findViewById(R.id.tv_me_head_account);
        ivVerifyState = view.findViewById(R.id.iv_verify_state);
        rlMeHeadAccount = view.findViewById(R.id.rl_me_head_account);
        rlGuideBar = view.findViewById(R.id.rl_guide_bar);
        tvAuthText = (TextView) view.findViewById(R.id.tv_auth_text);
        tvAuth = (TextView) view.findViewById(R.id.tv_auth);
        tvAuthBtn = (TextView) view.findViewById(R.id.tv_aut_btn);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        rlStats = view.findViewById(R.id.rl_stats);
        tvAssets = view.findViewById(R.id.tv_assets);
        ivAssetEye = view.findViewById(R.id.iv_me_main_eye);
        tvWithdrawBtn = view.findViewById(R.id.ll_me_main_withdraw);
        tvDepositBtn = view.findViewById(R.id.ll_me_main_deposit);
        tvTransferBtn = view.findViewById(R.id.ll_me_main_transfer);
        llUpgrade = view.findViewById(R.id.ll_menu_upgrade);
        llPromotion = view.findViewById(R.id.ll_menu_promotion);
        llTasks = view.findViewById(R.id.ll_menu_task);
        llRecommend = view.findViewById(R.id.ll_menu_recommend);
        meNoticeView = view.findViewById(R.id.me_notice);
        redTipMsgBtn = view.findViewById(R.id.message_btn);
        redTipCustomerBtn = view.findViewById(R.id.contact_btn);
        mTvLevel = view.findViewById(R.id.tv_me_level);

        // Each presenter the switch view creates replaces mSwitchPresenter, so onRequestSuc and
        // onRequestFail clear the one actually in use.
        mAccountSwitchView.init(MeFragment.this, new  AccountSwitchView.OnNewSwitchPresenterListener() {
            @Override
            public void onNewSwitchPresenter(SwitchAccountPresenter newSwitchPresenter) {
                mSwitchPresenter = newSwitchPresenter;
            }
        });
        mAccountSwitchView.updateUI();

        // The field of the same name is only assigned in initViewData, so a local instance is used
        // for these lookups.
        ConfigSettingDeal mSettingDeal = new ConfigSettingDeal();
        mDepositDetail = mSettingDeal.getItemValue(ConfigType.DEPOSIT_TAG);
        mWithdrawDetail = mSettingDeal.getItemValue(ConfigType.DRAW_TAG);
        mTransferDetail = mSettingDeal.getItemValue(ConfigType.TRANSFER_TAG);

        rlMeHeadAccount.setOnClickListener(this);
        rlStats.setOnClickListener(this);
        ivAssetEye.setOnClickListener(this);
        tvWithdrawBtn.setOnClickListener(this);
        tvDepositBtn.setOnClickListener(this);
        tvTransferBtn.setOnClickListener(this);
        llUpgrade.setOnClickListener(this);
        llPromotion.setOnClickListener(this);
        llTasks.setOnClickListener(this);
        llRecommend.setOnClickListener(this);
        redTipMsgBtn.setOnClickListener(this);
        redTipCustomerBtn.setOnClickListener(this);
        tvAuthBtn.setOnClickListener(this);
        rlGuideBar.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // Only an account type equal to 1 shows the statistics row; any other type hides it.
        if (accountType == 1){
            rlStats.setVisibility(View.VISIBLE);
        } else {
            rlStats.setVisibility(View.GONE);
        }
        mListView.addHeaderView(view);
        whetherToShowGuideBar();
    }

    @Override
    public void registerRxBus() {
        bindSubscription(RxBus.getInstance().registertoObservableSticky("6002", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
            @Override
            public void accept(DataItemDetail account) throws Exception {
                onAccountNotify();
            }
        }));
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_RFRESH_ADS", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String jsonResponse) throws Exception {
                // While the notice has not been closed, every ads event rebuilds the notice and
                // the ad image; closing the notice marks the tag done and later events skip both.
                if (!Once.beenDone(2, "ONCE_SESSION_NOTICEVIEW_ME_TAG")) {
                    meNoticeView.handleNoticeView(jsonResponse, CFCon.ADS_ME_NOTICE_TYPE);
                    meNoticeView.setOnClickCloseCallBack(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Once.markDone("ONCE_SESSION_NOTICEVIEW_ME_TAG");
                        }
                    });
                    // Takes the first entry of the image-type ad list; a missing or empty list
                    // leaves the image untouched.
                    DataItemResult bitmapRes = AppJsonUtil.getConfigAdsList(jsonResponse, CFCon.ADS_ME_IMG_TYPE);

                    if (bitmapRes == null || bitmapRes.getDataCount() < 1) {
                        return;
                    }
                    DataItemDetail item = bitmapRes.getItem(0);

                    // The image is loaded only for a non-empty imgUrl, and the click opens linkUrl
                    // as a web page with a back button; an empty link makes the click do nothing.
                    // The URL and has-back flags are written into the same item before it is
                    // passed on.
                    if (item != null && item.getString("imgUrl").length() >= 1) {
                        if (ivMeAdv != null) {
                            Glide.with(mContext).load(item.getString("imgUrl")).into(ivMeAdv);
                            ivMeAdv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (item == null) {
                                        return;
                                    }
                                    String addUrl = item.getString("linkUrl");
                                    if (StringUtils.isEmpty(addUrl)) {
                                        return;
                                    }
                                    item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, addUrl);
                                    item.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                                    ActivityManager.showWebPageActivity(mContext, item, AppMain.getAppString(R.string.btn_back));
                                }
                            });
                        }
                    }
                }
            }
        }));
        // Fired by initLayoutView and by the message button, so both paths end in refreshMessage.
        bindSubscription(RxBus.getInstance().register("REPLY_RFRESH_MESSAGE", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isRefresh) throws Exception {
                refreshMessage();
            }
        }));
    }

    /**
     * Redraws the settings rows; does nothing before initViewData creates the adapter.
     */
    public void messageVisibility() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 收到账号改变通知
     */
    @Override
    public void onAccountNotify() {
        super.onAccountNotify();
        refreshAccountInfo();
        // The login can complete after onResume asked (the app started on this tab): ask for the MT5
        // balance again once the logged-in account is in.
        String account = DataManager.instance().mAccount.getString("Name");
        // The guide bar check limits this to the logged-in header. Comparing with the name stored
        // here and in onResume sends one balance request per account: with A stored, an event for
        // B sends a request and stores B, and a second event for B sends nothing.
        if (rlGuideBar != null && !account.equals(mMt5Account)) {
            mMt5Account = account;
            new HttpPresenter().getMT5Balance();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Profile, ID-card status, guide bar and MT5 balance are fetched only when a login name is
        // held and the logged-in header is shown (a logged-out user keeps the name).
        if (rlGuideBar != null && !TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            freshAccountInfo(GTConfig.instance().mCurName);
            getIdCardStatus();
            whetherToShowGuideBar();
            new HttpPresenter().getMT5Balance();
            // Stored right after the request so onAccountNotify does not repeat it for the same
            // account.
            mMt5Account = DataManager.instance().mAccount.getString("Name");
        }
        // Applied on every resume, whichever header is shown.
        GTConfig.instance().configureLanguage(mContext);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.setTransparentBar(true);
            }
            onSendQuote();
            showBalance();
        }
    }

    @Override
    public void onSendQuote() {
        // Subscribes quotes for the code DataManager gives for index 0.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));
    }

    @Override
    public void onClick(View v) {
        // The id is kept so the shared fund-button branch can tell which of its three buttons was
        // tapped.
        int vId = v.getId();

        switch (v.getId()) {
            case R.id.rl_me_head_account: {
                mSettingDeal.onViewClick(mContext, this, Util.genDataItemDetail(ConfigType.MY_INFO_LIST_TAG), "");
                break;
            }
            case R.id.rl_stats: {
                mSettingDeal.onViewClick(mContext, this, Util.genDataItemDetail(ConfigType.STATS_TAG), "");
                break;
            }
            case R.id.iv_me_main_eye: {
                // Without an account the eye does nothing. Otherwise the stored flag, true by
                // default, is flipped and the balance redrawn: the first tap turns true into false
                // and masks the net worth.
                if (!DataManager.instance().hasAccount()) {
                    return;
                }
                boolean isshow = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);
                GTConfig.instance().setBooleanValue("KeepAssetsshow", !isshow);
                showBalance();
                break;
            }
            // The three fund buttons share one guard: a rapid second tap is ignored, and a
            // non-real account never reaches the page. A demo account with network starts a switch
            // using argument 1, the value switchRealAndDemo uses for any non-real type, and
            // without network nothing happens; any other type gets the login dialog with the
            // configured error text.
            case R.id.ll_me_main_withdraw:
            case R.id.ll_me_main_deposit:
            case R.id.ll_me_main_transfer: {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) {
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                        if (!NetworkMonitor.hasNetWork()){
                            return;
                        }
                        mSwitchPresenter = new SwitchAccountPresenter(getActivity(), this);
                        mSwitchPresenter.AccAccountSwitch(1, "from_need_login");
                    } else {
                        String errStr = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014);
                        LoginDialog.showLoginDialog(getActivity(), errStr);
                    }
                    return;
                }
                if (vId == R.id.ll_me_main_withdraw) {
                    //AppsFlyer统计 start
                    AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKWITHDRAWALS.getValue(),
                            AppsFlyerUtil.EventCategory.ACCOUNT.getValue());
                    //AppsFlyer统计 end
                    ActivityManager.showWebPageActivity(getActivity(), mWithdrawDetail, AppMain.getAppString(R.string.btn_back));
                } else if (vId == R.id.ll_me_main_deposit) {
                    //AppsFlyer统计 start
                    AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKMEDEPOSIT.getValue(),
                            AppsFlyerUtil.EventCategory.ACCOUNT.getValue());
                    //AppsFlyer统计 end
                    //GA 统计
                    GAUtil.trackEvent(GAUtil.EventAction.CLICK_DEPOSIT.getValue(), "账户");
                    ActivityManager.showWebPageActivity(getActivity(), mDepositDetail, AppMain.getAppString(R.string.btn_back));
                } else {
                    ActivityManager.showWebPageActivity(getActivity(), mTransferDetail, AppMain.getAppString(R.string.btn_back));
                }
                break;
            }
            case R.id.ll_menu_upgrade: {
                mSettingDeal.onViewClick(mContext, this, Util.genDataItemDetail(ConfigType.ACCOUNT_UPDATE_TAG), "");
                break;
            }

            case R.id.ll_menu_promotion: {
                mSettingDeal.onViewClick(mContext, this, Util.genDataItemDetail(ConfigType.HOT_ACTIVE_TAG), "");
                break;
            }

            case R.id.ll_menu_task: {
                // Same account guard as the fund buttons, without the double-tap check.
                if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) {
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                        if (!NetworkMonitor.hasNetWork()){
                            return;
                        }
                        mSwitchPresenter = new SwitchAccountPresenter(getActivity(), this);
                        mSwitchPresenter.AccAccountSwitch(1, "from_need_login");
                    } else {
                        String errStr = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014);
                        LoginDialog.showLoginDialog(getActivity(), errStr);
                    }
                    return;
                }
                mSettingDeal.onViewClick(mContext, this, Util.genDataItemDetail(ConfigType.TASKCENTER_TAG), "");
                break;
            }

            case R.id.ll_menu_recommend: {
                mSettingDeal.onViewClick(mContext, this, Util.genDataItemDetail(ConfigType.RECOMMENDED_TAG), "");
                break;
            }
            case R.id.message_btn: {
                // Opening the bulletin resets the unread count to 0 and stores the read time in
                // milliseconds; the posted event reaches refreshMessage, which hides the red tip.
                ActivityManager.showBulletinActivity(getActivity(), AppMain.getAppString(R.string.system_bulletin), "我的");
                GTConfig.instance().saveNotifiCount("notificationCount", 0);
                GTConfig.instance().setStringValue("BULLETIN_MSG_READ_TIME", String.valueOf(System.currentTimeMillis()));
                RxBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
                break;
            }
            case R.id.contact_btn: {
                // Opens the contact channel, passing the label of this page as the source.
                new ConfigSettingDeal().openQQ(getActivity(), "APP我的页");
                break;
            }
            case R.id.tv_aut_btn:
            case R.id.rl_guide_bar: {
                // TYPE_AUTH opens the personal info page; the bank card and none types open the
                // bank info page.
                if (GUIDETYPE == GuideType.TYPE_AUTH) {
                    mSettingDeal.onViewClick(mContext, this, Util.genDataItemDetail(ConfigType.MY_INFO_TAG), "");
                } else {
                    mSettingDeal.onViewClick(mContext, this, Util.genDataItemDetail(ConfigType.MY_BANK_INFO_TAG), "");
                }
                break;
            }
            case R.id.iv_close: {
                // Hiding the bar and marking today's date key makes whetherToShowGuideBar skip the
                // request for the rest of the day; the next date gives a new key, so the bar can
                // return.
                rlGuideBar.setVisibility(View.GONE);
                Once.markDone("ONCE_ME_GUIDE" + DateUtil.getCurrDate());
                break;
            }
            case R.id.tv_me_head_login: {
                // The account type is set to real before the login screen opens, and the page
                // source is recorded for analytics.
                GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                AppContances.ANALYTICS_LOGIN_PAGE = "MeClickLogin";
                ActivityManager.backLogin(getActivity(), false);
                //GA 事件统计
                GAUtil.trackEvent(GAUtil.EventAction.LOGIN.getValue(), "账户");
                //AppsFlyer统计
                AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKMELOGIN.getValue(),
                        AppsFlyerUtil.EventCategory.ACCOUNT.getValue());
                //AppsFlyer统计 end
                break;
            }
            case R.id.tv_me_head_register: {
                // Opens account opening with the real-account tag.
                ActivityManager.showOpenAccount(getActivity(), ConfigType.ADD_LOGIN_REAL_TAG);
                //GA 事件统计
                GAUtil.trackEvent(GAUtil.EventAction.CLICK_REGISTER.getValue(), "账户");
                //AppsFlyer统计
                AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKMEREG.getValue(),
                        AppsFlyerUtil.EventCategory.ACCOUNT.getValue());
                break;
            }

            default:
                break;
        }
    }

    /**
     * Demo accounts never see the bar, and a bar closed today is not requested again. Otherwise
     * the task counts are fetched and handed to showGuideBar only if the fragment is still
     * attached; an error is just logged.
     */
    private void whetherToShowGuideBar() {
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            return;
        }

        final String currDate = DateUtil.getCurrDate();
        if (Once.beenDone("ONCE_ME_GUIDE" + currDate)) {
            return;
        }
        OkgoUtils.getInstance().getTaskBankCardPoint(mContext, new JsonCallback<BankCardTaskResult>() {
            @Override
            public void onSuccess(Response<BankCardTaskResult> response) {
                BankCardTaskResult bankCardTaskResult = response.body();
                if (!isAdded() || bankCardTaskResult == null || bankCardTaskResult.getResult() == null) { // the screen may have closed meanwhile
                    return;
                }
                Logger.e(TAG, " getTaskBankCardPoint 成功!");
                BankCardTaskResult.ResultDTO resultDTO = bankCardTaskResult.getResult();
                showGuideBar(resultDTO);
            }

            @Override
            public void onError(Response<BankCardTaskResult> response) {
                super.onError(response);
                Logger.e(TAG, " getTaskBankCardPoint 失败!");
            }
        });
    }

    /**
     * Card quantity takes priority over bank quantity and a null count counts as zero. Example:
     * card 0 and bank 2 give TYPE_BANKCARD and count 2, which is formatted into the second line in
     * the given color; both zero give TYPE_NONE and the bar, first made visible, is hidden again.
     * The builder is reset so earlier text is not appended to.
     */
    private void showGuideBar(BankCardTaskResult.ResultDTO resultDTO) {
        int count = 0;
        if (resultDTO.getCardQuantity() != null && resultDTO.getCardQuantity() > 0) {
            GUIDETYPE = GuideType.TYPE_AUTH;
            count = resultDTO.getCardQuantity();
        } else if (resultDTO.getBankQuantity() != null && resultDTO.getBankQuantity() > 0) {
            GUIDETYPE = GuideType.TYPE_BANKCARD;
            count = resultDTO.getBankQuantity();
        } else {
            GUIDETYPE = GuideType.TYPE_NONE;
        }

        rlGuideBar.setVisibility(View.VISIBLE);
        spannableStringBuilder.reset();
        if (GUIDETYPE == GuideType.TYPE_AUTH) {
            tvAuthText.setText(R.string.account_guide_bar_one);
            spannableStringBuilder.append(getString(R.string.account_guide_bar_f_two));
            spannableStringBuilder.setForegroundColorSpanString(String.format(getString(R.string.account_guide_bar_l_two), String.valueOf(count)), 0xFF4AC158);
            tvAuth.setText(spannableStringBuilder.getBuilder());
            tvAuthBtn.setText(R.string.account_guide_bar_btn);
        } else if (GUIDETYPE == GuideType.TYPE_BANKCARD) {
            tvAuthText.setText(R.string.account_guide_bar_one2);
            spannableStringBuilder.append(getString(R.string.account_guide_bar_two2));
            spannableStringBuilder.setForegroundColorSpanString(String.format(getString(R.string.account_guide_bar_l_two), String.valueOf(count)), 0xFF4AC158);
            tvAuth.setText(spannableStringBuilder.getBuilder());
            tvAuthBtn.setText(R.string.account_guide_bar_btn2);
        } else {
            rlGuideBar.setVisibility(View.GONE);
        }
    }


    /**
     * Only a guest with no stored login name is prompted, at most once per calendar day. The day
     * is marked done only when the real-account count is above 0 and the dialog is shown, so a
     * zero count lets a later call that day request again.
     */
    private void whetherToShowGuideRegisterDlg() {
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
            return;
        }

        if (!TextUtils.isEmpty(GTConfig.instance().getLoginName())) {
            return;
        }

        final String currDate = DateUtil.getCurrDate();
        if (Once.beenDone("ONCE_EVERYDAY_START_APP" + currDate)) {
            return;
        }
        OkgoUtils.getInstance().getTaskBankCardPoint(mContext, new JsonCallback<BankCardTaskResult>() {
            @Override
            public void onSuccess(Response<BankCardTaskResult> response) {
                BankCardTaskResult bankCardTaskResult = response.body();
                if (!isAdded() || bankCardTaskResult == null || bankCardTaskResult.getResult() == null) { // the screen may have closed meanwhile
                    return;
                }
                Logger.e(TAG, " getTaskBankCardPoint 成功!");
                int count = bankCardTaskResult.getResult().getRealAccountQuantity();
                if (count > 0) {
                    // 今天已经出现过不再出现
                    Once.markDone("ONCE_EVERYDAY_START_APP" + currDate);
                    GuideRegisterDialog mGuideRegisterDialog = new GuideRegisterDialog(getActivity(), count);
                    mGuideRegisterDialog.show();
                }
            }

            @Override
            public void onError(Response<BankCardTaskResult> response) {
                super.onError(response);
                Logger.e(TAG, " getTaskBankCardPoint 失败!");
            }
        });
    }

    /**
     * Fills the account name and the real or demo label, then the net worth. The assets view is
     * updated only when the account detail is valid: it shows Networth, the masked text, or "---"
     * when there is no account. The task shortcut is hidden for the one nationality code checked
     * below; an empty nationality leaves its visibility unchanged.
     */
    private void showBalance() {
        if (tvHeadAccount != null) {
            tvHeadAccount.setText(GTConfig.instance().mCurName);
        }

        if (tvHeadAccountType != null) {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                tvHeadAccountType.setText(AppMain.getAppString(R.string.login_open_real_trade));
            } else {
                tvHeadAccountType.setText(AppMain.getAppString(R.string.login_open_demo_trade));
            }
        }

        boolean isShowAccountInfo = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);

        DataItemDetail accountInfo = DataManager.instance().mAccount;
        if (accountInfo != null && accountInfo.isValidDetailData()) {
            String placeholder = "---";
            if (isShowAccountInfo) {
                if (ivAssetEye != null) {
                    ivAssetEye.setBackgroundResource(R.mipmap.a_trade_account_eye_open);
                }
                if (tvAssets != null) {
                    tvAssets.setText(DataManager.instance().hasAccount() ? accountInfo.getString("Networth") : placeholder);
                }
            } else {
                if (ivAssetEye != null) {
                    ivAssetEye.setBackgroundResource(R.mipmap.a_trade_account_eye_close);
                }
                if (tvAssets != null) {
                    tvAssets.setText(DataManager.instance().hasAccount() ? "* * * *" : placeholder);
                }
            }
        }

        if (!TextUtils.isEmpty(GTConfig.instance().accountCountry) && llTasks != null) {
            if (GTConfig.instance().accountCountry.equalsIgnoreCase("ISO_3166_356")) {
                llTasks.setVisibility(View.GONE);
            } else {
                llTasks.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onRequestSuc(Object result) {
        if (!isVisible()) {
            Logger.e("切换账号 isVisible is false");
            return;
        }
        Logger.e("切换账号 isVisible is true");
        final MainActivity mainActivity = (MainActivity) getActivity();
        if (null != mainActivity) {
            mainActivity.hideLoading();
            mainActivity.removeAllFragment(false);
            AppMain.getApp().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mainActivity.showMeFragment();
                }
            });
        } else {
            Logger.e("切换账号 getActivity() is null");
        }
        AppTerminal.instance().setLoginView(0);

        if (null != mPresenter) {
            mPresenter.isLoading = false;
            mPresenter.setPresenterImpl(null);
            mPresenter = null;
        }

        if (null != mSwitchPresenter) {
            mSwitchPresenter.clearData();
            mSwitchPresenter = null;
        }
        HttpPresenter httpPresenter = new HttpPresenter();
        httpPresenter.getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);
    }

    @Override
    public void onRequestFail(int failCode) {
        final BaseActivity mActivity = (BaseActivity) getActivity();
        if (mActivity != null) {
            mActivity.hideLoading();
            if (failCode == 1 || failCode == 34) {
                return;
            }

            // The dialog cannot be cancelled, and its button clears the phone login and returns to
            // the login screen.
            PopupConfirmDialog mPopupConfirmDialog = PopupConfirmDialog.newInstance(mActivity, failCode >= 1100 && failCode < 1200 ? ConfigUtil.instance().getErrorConfigObject().optString("1100") + failCode : ConfigUtil.instance().getErrorConfigObject().optString("" + failCode), new BtnClickListener() {
                @Override
                public void onBtnClick(int viewID) {
                    GTConfig.instance().isPhoneLogin = false;
                    GTConfig.instance().mCurLoginPhone = "";
                    ActivityManager.backLogin(mActivity, true);
                }
            });
            mPopupConfirmDialog.setCancelable(false);
            mPopupConfirmDialog.show();
        }
        if (null != mPresenter) {
            // A failed login also turns off the auto-login flag, clears the stored password and
            // detaches the login presenter.
            if (GTConfig.instance().getBooleanValue("openAutoLoginisopen2")) {
                GTConfig.instance().setBooleanValue("openAutoLoginisopen2", false);
            }

            GTConfig.instance().isFromLogin = false;
            GTConfig.instance().mUserPwd = "";
            mPresenter.isLoading = false;
            mPresenter.setPresenterImpl(null);
            mPresenter = null;
        }

        if (null != mSwitchPresenter) {
            mSwitchPresenter.clearData();
            mSwitchPresenter = null;
        }
    }

    /**
     * Ignored without network or on a rapid second tap. A real account switches with argument 2,
     * any other type with argument 1, both with the quote source; the result arrives in
     * onRequestSuc or onRequestFail.
     */
    public void switchRealAndDemo() {
        if (!NetworkMonitor.hasNetWork()){
            return;
        }

        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        mSwitchPresenter = new SwitchAccountPresenter(getActivity(), this);
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            mSwitchPresenter.AccAccountSwitch(2, "from_quote");
        } else {
            mSwitchPresenter.AccAccountSwitch(1, "from_quote");
        }
    }
}
