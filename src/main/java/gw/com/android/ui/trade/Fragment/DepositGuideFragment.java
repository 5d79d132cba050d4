/*
 * Trade-tab page for a logged-in user: it shows the current name, a deposit guide text, an account
 * switch control, an ad image and buttons for QQ service, deposit and common questions.
 * initLayoutView binds the views and creates the ad presenter. initViewData fills the texts and
 * hands this fragment to the AccountSwitchView, which reports back each SwitchAccountPresenter it
 * creates. onRequestSuc and onRequestFail handle request results delivered through PresenterImpl,
 * and both clear that stored presenter. Two sticky RxBus events refresh the ad image and the
 * switch view, as do onResume and re-showing the fragment.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import gw.com.android.presenter.AdPresenter;
import gw.com.android.presenter.HttpPresenter;
import gw.com.android.presenter.PresenterImpl;
import gw.com.android.presenter.SwitchAccountPresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.AccountSwitchView;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.views.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.view.BtnClickListener;

/**
 * 内容：交易页->入出金
 */
public class DepositGuideFragment extends PushMsgTabFragment implements PresenterImpl {

    /**
     * These are package-private so the generated view binder can assign them; they stay null until
     * initLayoutView binds the layout.
     */
    TextView mTvUserPhone;
    ImageView mIvTradeAd;
    TextView mTvDescContent;
    AccountSwitchView mAccountSwitchView;

    /**
     * Set only by the switch view's listener, and reset to null after each success or failure
     * result, so it may be null when a result arrives.
     */
    private SwitchAccountPresenter mSwitchPresenter;
    private AdPresenter mAdPresenter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deposit_guide;
    }

    @Override
    protected void initLayoutView() {
        // Binding here fills the fields read by initViewData and by the click handler, and it also
        // wires the click listeners.
        ButterKnife.bind(this, mRootView);
        CommonTitleBar titleBar = (CommonTitleBar) mRootView.findViewById(R.id.common_title_bar);
        titleBar.setLeftButtonVisible(false);
        titleBar.setAppTitle(R.string.main_menu_item_trade);
        // The REPLY_RFRESH_ADS subscriber uses this presenter to load the ad result into
        // mIvTradeAd.
        mAdPresenter = new AdPresenter(getActivity());
    }

    @Override
    protected void initViewData() {
        DataItemDetail account = DataManager.instance().mAccount;
        // With a valid account, the name is shown and also formatted into the guide text;
        // otherwise "---" is shown and the guide text keeps its layout value.
        if(account!=null && account.isValidDetailData()){
            mTvUserPhone.setText(GTConfig.instance().mCurName);
            mTvDescContent.setText(String.format(getResources().getString(R.string.deposit_guide_desc),
                    GTConfig.instance().mCurName));
        }else{
            mTvUserPhone.setText("---");
        }

        // The switch view receives this fragment and reports each presenter it creates, so that
        // the result handlers below can clear it.
        mAccountSwitchView.init(this, new AccountSwitchView.OnNewSwitchPresenterListener() {
            @Override
            public void onNewSwitchPresenter(SwitchAccountPresenter presenter) {
                mSwitchPresenter = presenter;
            }
        });
        mAccountSwitchView.updateUI();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Results are observed on the main thread because the handler writes into an ImageView.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_RFRESH_ADS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        mAdPresenter.dealTradeNoLoginData(getActivity(), result, mIvTradeAd);
                    }
                }));

        // 资产详情刷新时
        bindSubscription(RxBus.getInstance().registertoObservableSticky("6002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail account) throws Exception {
                        // The account detail carried by event "6002" is not read; it only triggers
                        // a redraw, which is skipped while hidden because onHiddenChanged redraws
                        // on showing.
                        if (mAccountSwitchView != null && !isHidden()) {
                            mAccountSwitchView.updateUI();
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAccountSwitchView!=null){
            mAccountSwitchView.updateUI();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The switch view is redrawn only when the fragment becomes visible, not when it is
        // hidden.
        if(!hidden && mAccountSwitchView!=null){
            // 每次显示更新
            mAccountSwitchView.updateUI();
        }
    }

    /**
     * Reached from four views through the binder. A tap on the ad image matches no branch, so it
     * passes only the double-click check and does nothing else.
     */
    void onClickBtn(View view){
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        int viewID = view.getId();
        if(viewID==R.id.iv_qq_service){
            new ConfigSettingDeal().openQQ(getActivity(), "APP我的页");
        }else if(viewID==R.id.tv_imme_deposit){
            // The deposit entry is read from configuration by DEPOSIT_TAG and opened as a web page
            // with the back-button label.
            DataItemDetail itemDetail = new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG);
            ActivityManager.showWebPageActivity(getActivity(), itemDetail, AppMain.getAppString(R.string.btn_back));
        }else if(viewID==R.id.tv_common_question){
            new ConfigSettingDeal().openCommonQuestion(getActivity());
        }
    }


    @Override
    public void onRequestSuc(Object obj) {
        // When the fragment is not visible, the result is dropped entirely: the loading indicator
        // stays, the presenter is kept and no ads are requested.
        if (!isVisible()) {
            Logger.e("切换账号 isVisible is false");
            return;
        } else
            Logger.e("切换账号 isVisible is true");

        // This assumes the host is a MainActivity. The tab reload is posted to the app handler so
        // that it runs after removeAllFragment has returned.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.hideLoading();

            // 移除当前所有Fragment
            activity.removeAllFragment(false);

            // 重加载交易页
            final MainActivity mainActivity = activity;
            AppMain.getApp().getHandler().post(new Runnable() {
                public void run() {
                    mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG, "");
                }
            });
        } else
            Logger.e("切换账号 getActivity() is null");

        // This login view reset runs even when the activity is gone.
        AppTerminal.instance().setLoginView(0);

        if (mSwitchPresenter != null) {
            mSwitchPresenter.clearData();//至空数据
            mSwitchPresenter = null;
        }

        // 切换账号成功后重新请求广告图
        HttpPresenter httpPresenter = new HttpPresenter();
        // Ads are requested with getActivity(), which was null-checked only inside the branch
        // above.
        httpPresenter.getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);
    }

    @Override
    public void onRequestFail(int errCode) {
        // With no activity, there is no dialog and no loading hide; only the presenter is cleared
        // at the end.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.hideLoading();

            // Codes 1 and 34 only close the loading indicator, with no dialog. The presenter is
            // still cleared before returning.
            if (errCode == 1 || errCode == 34) {
                if (mSwitchPresenter != null) {
                    mSwitchPresenter.clearData();//至空数据
                    mSwitchPresenter = null;
                }
                return;
            }

            String errMsg;
            // Codes 1100–1199 share the "1100" text with the code appended, so 1105 gives the
            // "1100" text followed by "1105". Other codes use their own key, so 42 looks up "42",
            // and org.json's optString yields "" for a missing key.
            if (errCode >= 1100 && errCode < 1200) {
                errMsg = ConfigUtil.instance().getErrorConfigObject().optString("1100") + errCode;
            } else {
                errMsg = ConfigUtil.instance().getErrorConfigObject().optString("" + errCode);
            }

            // This final copy lets the anonymous listener reach the activity.
            BaseActivity finalActivity = activity;
            PopupConfirmDialog confirmDialog = PopupConfirmDialog.newInstance(activity, errMsg,
                    new BtnClickListener() {
                        // Any button of the dialog drops the phone-login state and returns to the
                        // login screen.
                        @Override
                        public void onBtnClick(int viewID) {
                            // 切换账号失败，清空手机号登录状态
                            GTConfig.instance().isPhoneLogin = false;
                            GTConfig.instance().mCurLoginPhone = "";

                            ActivityManager.backLogin(finalActivity, true);
                        }
                    });
            // Because the dialog cannot be dismissed with back, the user has to press a button and
            // so always reaches the login redirect.
            confirmDialog.setCancelable(false);//返回键不关闭
            confirmDialog.show();
        }

        // This covers the dialog path and the no-activity path; codes 1 and 34 already cleared the
        // presenter and returned.
        if (mSwitchPresenter != null) {
            mSwitchPresenter.clearData();//至空数据
            mSwitchPresenter=null;
        }
    }
}
