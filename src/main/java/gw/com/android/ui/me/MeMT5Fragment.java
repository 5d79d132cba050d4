/*
 * Shows the MT5 "Me" tab: an always-expanded settings list with a header holding the balance, a
 * show/hide eye and deposit, withdraw and transfer entries. The balance text is drawn by
 * showBalance from CFCon.PLATFORMDATADTO and the "KeepAssetsshow" flag; it is redrawn on first
 * load, when the tab becomes visible again, when the eye is toggled and when the
 * "REPLY_REFRESH_MT5_BALANCE" bus event arrives. onResume asks HttpPresenter for a fresh MT5
 * balance. GTConfig.isInMT5 is set while the fragment lives and cleared in onDestroy.
 */
package gw.com.android.ui.me;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.gsonbean.MT5BalanceResult;
import gw.com.android.presenter.HttpPresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.system.SystemSettingAdapter;
import gw.com.android.utils.AppsFlyerUtil;
import gw.com.android.utils.GAUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;

/**
 * 我的
 */

public class MeMT5Fragment extends PushMsgTabFragment implements View.OnClickListener {
    private static final String TAG = "MeFragment";
    private ExpandableListView mListView;
    private SystemSettingAdapter mAdapter;
    private ConfigSettingDeal mSettingDeal;
    private TextView tvAssets;
    private ImageView ivAssetEye;
    private View llMainCash;
    private View tvWithdrawBtn;
    private View tvDepositBtn;
    private View tvTransferBtn;
    /**
     * Web page targets for the three cash entries, read once from config when the header is built.
     */
    private DataItemDetail mDepositDetail, mWithdrawDetail, mTransferDetail;

    @Override
    protected void initLayoutView() {
        mListView = (ExpandableListView) mRootView.findViewById(R.id.list_view);
        mListView.setGroupIndicator(null);
        //拦截组的展开和收起的事件
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group click, so groups expanded in initViewData
                // can never be collapsed.
                return true;
            }
        });
        View headView = View.inflate(getActivity(), R.layout.fragment_main_me_head_logined_mt5, null);
        initLoginedView(headView);
    }

    @Override
    protected void initViewData() {
        mSettingDeal = new ConfigSettingDeal();
        DataItemResult result = new DataItemResult();
        // getSettingList fills result with the groups and returns their child lists; both go to
        // the adapter together.
        ArrayList<DataItemResult> itemDatas = mSettingDeal.getSettingList(result, ConfigType.SYSTEM_MID_LIST_TAG);
        mAdapter = new SystemSettingAdapter(result, itemDatas, getActivity(), this, mSettingDeal);
        mAdapter.setFromMe(true);
        mListView.setAdapter(mAdapter);
        // Expands every group once; the click listener above keeps them open.
        for (int i = 0; i < result.getDataCount(); i++)
            mListView.expandGroup(i);
        mAdapter.setListView(mListView, AppMain.getAppString(R.string.btn_back));
        onSendQuote();
        BaseActivity activity = ((BaseActivity) getActivity());
        if (activity != null) activity.setTransparentBar(true);
        showBalance();

        // Global flag shared with other code; it is cleared again in onDestroy.
        GTConfig.instance().isInMT5 = true;
    }

    private void initLoginedView(View headView) {
        tvAssets = (TextView) headView.findViewById(R.id.tv_assets);
        ivAssetEye = (ImageView) headView.findViewById(R.id.iv_me_main_eye);
        llMainCash = headView.findViewById(R.id.ll_me_main_cash);
        tvWithdrawBtn = headView.findViewById(R.id.ll_me_main_withdraw);
        tvDepositBtn = headView.findViewById(R.id.ll_me_main_deposit);
        tvTransferBtn = headView.findViewById(R.id.ll_me_main_transfer);
        // A separate ConfigSettingDeal is used here because mSettingDeal is only created later in
        // initViewData.
        ConfigSettingDeal deal = new ConfigSettingDeal();
        mDepositDetail = deal.getItemValue(ConfigType.DEPOSIT_TAG);
        mWithdrawDetail = deal.getItemValue(ConfigType.DRAW_TAG);
        mTransferDetail = deal.getItemValue(ConfigType.TRANSFER_TAG);
        ivAssetEye.setOnClickListener(this);
        tvWithdrawBtn.setOnClickListener(this);
        tvDepositBtn.setOnClickListener(this);
        tvTransferBtn.setOnClickListener(this);
        mListView.addHeaderView(headView);

        // 账户类型 2 不显示资金操作入口
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            llMainCash.setVisibility(View.GONE);
        } else {
            llMainCash.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Registered through bindSubscription; the redraw is moved to the main thread because it
        // touches views.
        bindSubscription(RxBus.getInstance().register("REPLY_REFRESH_MT5_BALANCE", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> showBalance()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_me;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Language is reapplied each resume before requesting the balance.
        GTConfig.instance().configureLanguage(mContext);
        new HttpPresenter().getMT5Balance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GTConfig.instance().isInMT5 = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the tab becomes visible again: restore the transparent bar, resubscribe quotes
        // and redraw the balance.
        if (!isHidden()) {
            BaseActivity activity = ((BaseActivity) getActivity());
            if (activity != null) activity.setTransparentBar(true);
            onSendQuote();
            showBalance();
        }
    }

    @Override
    public void onSendQuote() {
        // Subscribes the quote codes DataManager returns for index 0.
        AppTerminal.instance().sendQuoteSubscribe(
                DataManager.instance().getQuoteSubscribeCode(0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_me_main_eye: //资金显示隐藏开关
                // 没有账号，则 点击无效
                if (!DataManager.instance().hasAccount()) return;
                // The flag defaults to true, so the balance is shown until the user first hides
                // it.
                boolean isShow = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);
                GTConfig.instance().setBooleanValue("KeepAssetsshow", !isShow);
                showBalance();
                break;
            case R.id.ll_me_main_deposit:
            case R.id.ll_me_main_transfer:
            case R.id.ll_me_main_withdraw:
                // Repeated taps in quick succession are ignored for all three cash entries.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                // 只有账户类型 1 可进入资金操作
                if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) {
                    LoginDialog.showLoginDialog(getActivity(),
                            ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
                } else {
                    // Withdraw logs an AppsFlyer event, deposit logs AppsFlyer and GA events, and
                    // transfer opens its page without tracking.
                    if (v.getId() == R.id.ll_me_main_withdraw) {
                        AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKWITHDRAWALS.getValue(), AppsFlyerUtil.EventCategory.ACCOUNT.getValue());
                        ActivityManager.showWebPageActivity(getActivity(), mWithdrawDetail,
                                AppMain.getAppString(R.string.btn_back));
                    } else if (v.getId() == R.id.ll_me_main_deposit) {
                        AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKMEDEPOSIT.getValue(), AppsFlyerUtil.EventCategory.ACCOUNT.getValue());
                        GAUtil.trackEvent(GAUtil.EventAction.CLICK_DEPOSIT.getValue(), "账户");
                        ActivityManager.showWebPageActivity(getActivity(), mDepositDetail,
                                AppMain.getAppString(R.string.btn_back));
                    } else
                        ActivityManager.showWebPageActivity(getActivity(), mTransferDetail,
                                AppMain.getAppString(R.string.btn_back));
                }
                break;
        }
    }

    /**
     * The view null checks let this run from the bus subscription or before the header views are
     * set.
     */
    private void showBalance() {
        boolean isShow = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);
        if (isShow) {
            if (ivAssetEye != null)
                ivAssetEye.setBackgroundResource(R.mipmap.a_trade_account_eye_open_white); //打开
            // Shown only when the platform data and its MT5 part are both present, otherwise
            // "---". For example, an advisable credit of 1200.50 shows as "USD $1200.50".
            if (CFCon.PLATFORMDATADTO != null && CFCon.PLATFORMDATADTO.getMt5() != null) {
                MT5BalanceResult.DataDTO.MT5DTO mt5 = CFCon.PLATFORMDATADTO.getMt5();
                // 这里美元固定写死
                if (tvAssets != null) tvAssets.setText(String.format("USD $%s", mt5.getAdvisableCredit()));
            } else {
                if (tvAssets != null) tvAssets.setText("---");
            }
        } else {
            if (ivAssetEye != null)
                ivAssetEye.setBackgroundResource(R.mipmap.a_trade_account_eye_close_white); //关闭
            // Hidden mode masks the value only for users with an account; without one it shows
            // "---" as when no data is loaded.
            if (tvAssets != null)
                tvAssets.setText(DataManager.instance().hasAccount() ? "* * * *" : "---");
        }
    }
}
