/*
 * Switches the signed-in session between a real account (type 1) and a demo account (type 2) by
 * chaining asynchronous server requests. AccAccountSwitch is the entry point. For type 2 it goes
 * straight to AccSwitch. For any other type it first asks for related customers, and the RxBus
 * reply arrives in onResultPresenter, which calls AccSwitch. AccSwitch looks up the customers tied
 * to the phone number, and accLoginOrBind then chooses one of four paths: log in directly, ask for
 * a password and bind, open a new demo account, or ask for extra account info. Each path ends in
 * accAccountLogin or onPhoneRequestFail, and the latter calls clearData. The chain shares mSeq,
 * mAccountType, switchFrom, the chosen credentials and the RxBus subscription.
 */
package gw.com.android.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.AddAccountInfoDialog;
import gw.com.android.ui.dialog.BackLoginDialog;
import gw.com.android.ui.dialog.BindEnterPasswordDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.dialog.SwitchAccountDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringUtils;
import www.com.library.view.BtnClickListener;

public class SwitchAccountPresenter {
    private LoginPresenter mPresenter = null;
    /**
     * Sequence number of the latest request, taken from GTSDataListener.curSeq with post-increment
     * so each request gets a new one; onResultPresenter only treats a reply as successful when its
     * iNotification equals this value.
     */
    private int mSeq = 0;
    private DataItemDetail mAccountInfo;
    /**
     * Account number chosen by accLoginOrBind or openDemoAccount and passed on to accAccountLogin.
     */
    private String loginAccount = "";
    private String loginPass = "";
    /**
     * Type requested by AccAccountSwitch, which onResultPresenter reuses when it calls AccSwitch;
     * accLoginOrBind overwrites it with 1 or 2 once both numbers are known.
     */
    private int mAccountType = 0;//账号类型
    /**
     * When this is "from_quote", accLoginOrBind logs in at once instead of showing the
     * confirmation dialog.
     */
    private String switchFrom = "";
    private PresenterImpl mPresenterImpl = null;
    /**
     * Subscription to REPLY_TYPE_GET_CUSTOMER; it is disposed after one reply, when a new switch
     * starts, or in clearData.
     */
    private Disposable rxBusRegister;
    private HttpPresenter httpPresenter;

    /**
     * Must be a BaseActivity, because showLoading, hideLoading and onPhoneRequestFail cast it;
     * clearData sets it to null, after which those methods do nothing.
     */
    public Activity mContext;

    public SwitchAccountPresenter(Activity c, PresenterImpl presenterImpl) {
        mContext = c;
        this.mPresenterImpl = presenterImpl;
        init();
    }

    /**
     * Creates the LoginPresenter used for the final login and the password dialogs, and fills
     * GTConfig.mCurName from the cached account's "Name" when it is empty, because later steps
     * compare against it and bind with it.
     */
    private void init() {
        mPresenter = new LoginPresenter(mContext);
        if ("".equals(GTConfig.instance().mCurName)) {
            mAccountInfo = DataManager.instance().mAccount;
            GTConfig.instance().mCurName = mAccountInfo.getString("Name");
        }
    }

    /**
     * Handles the related-customer reply. When iValue is 0 and the sequence matches, an empty
     * strObject or a demoCustomerNumber equal to the current name lets the switch go on. A
     * different demoCustomerNumber means the account is already bound elsewhere, so the
     * back-to-login dialog is shown. Any other reply is reported as a failure, with 1326 mapped to
     * code 7 so it shows the locked-account message.
     */
    protected void onResultPresenter(Bundle data) {

        if (data != null) {
            int iValue = data.getInt("iValue");
            if (iValue == 0 && mSeq == data.getInt("iNotification")) {
                String ret = data.getString("strObject");
                if (!StringUtils.isEmpty(ret)) {
                    try {
                        JSONObject result = new JSONObject(ret);
                        String currentAccount = GTConfig.instance().mCurName;
                        // Example: current name "A1" and reply demoCustomerNumber "B2" leads to
                        // the dialog; a null demoCustomerNumber or "A1" calls AccSwitch.
                        if (!result.isNull("demoCustomerNumber") && !currentAccount.equals(result.getString("demoCustomerNumber"))) {
                            hideLoading();
                            String msg = AppMain.getAppString(R.string.account_isbinded);
                            BackLoginDialog.showBackLoginDialog(mContext, msg);
                        } else {
                            AccSwitch(mAccountType);
                        }
                    } catch (JSONException e) {
                        // A malformed reply stops the switch after hiding the spinner, without
                        // showing any message.
                        e.printStackTrace();
                        hideLoading();
                    }
                } else {
                    AccSwitch(mAccountType);
                }
            } else {
                if (iValue == 1326) {
                    onPhoneRequestFail(7);
                } else {
                    onPhoneRequestFail(iValue);
                }
            }
            // The subscription is dropped after the first reply whatever its outcome, so a later
            // reply cannot start the flow again.
            if (rxBusRegister != null && !rxBusRegister.isDisposed()) {
                rxBusRegister.dispose();
                rxBusRegister = null;
            }
        }
    }

    /**
     * Picks the phone number and password for the mobile lookup. GTConfig.mCurLoginPhone is used
     * as it is. Otherwise the cached account's "PhoneNO" is used, with its first two characters
     * removed when it starts with the mobile_prefix string. With no phone number at all, the
     * switch ends and the user is sent back to login.
     */
    public void AccSwitch(int accountType) {
        String phoneNo, password;
        if (!"".equals(GTConfig.instance().mCurLoginPhone)) {
            phoneNo = GTConfig.instance().mCurLoginPhone;
            password = GTConfig.instance().mUserPwd;
            mSeq = GTSDataListener.curSeq++;
            accPhoneLoginFun(mSeq, phoneNo, password, accountType);
        } else {
            mAccountInfo = DataManager.instance().mAccount;
            phoneNo = mAccountInfo.getString("PhoneNO");

            //手机号需要去掉前缀
            if (!StringUtils.isEmpty(phoneNo)) {
                String tel = phoneNo;
                if (phoneNo.startsWith(AppMain.getAppString(R.string.mobile_prefix))) {
                    // Only the first two characters are cut, so this relies on the prefix resource
                    // being two characters long.
                    tel = phoneNo.substring(2, phoneNo.length());
                }
                password = GTConfig.instance().mUserPwd;
                mSeq = GTSDataListener.curSeq++;
                accPhoneLoginFun(mSeq, tel, password, accountType);
            } else {
                Logger.i("切换账号没获取到手机号！！！");
                hideLoading();
                ActivityManager.backLogin(mContext, false);
            }
        }
    }

    //检索附属客户
    public void AccGetrelatedCustomer() {
        // The sequence is registered under "relatedCustomer" before the request is sent, so the
        // listener already knows the tag when the reply comes in.
        mSeq = GTSDataListener.curSeq++;
        GTSDataListener.instance().addSeqList(mSeq + "", "relatedCustomer");
        AppTerminal.instance().NormalReqConfigSvr("getRelatedCustomer", "", mSeq);
    }

    /**
     * Entry point: shows the spinner, records the target type and the origin, and subscribes to
     * the related-customer reply before any request is sent, so the reply cannot arrive unheard.
     */
    public void AccAccountSwitch(int accountType, String loginfrom) {
        showLoading();

        mAccountType = accountType;
        switchFrom = loginfrom;
        // Disposing the old subscription stops a repeated switch from leaving two handlers active
        // on the same reply.
        if (rxBusRegister != null && !rxBusRegister.isDisposed()) {
            rxBusRegister.dispose();
        }
        rxBusRegister = RxBus.getInstance().register("REPLY_TYPE_GET_CUSTOMER", Bundle.class).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(Bundle bundle) throws Exception {
                                onResultPresenter(bundle);
                            }
                        });

        // Type 2 skips the related-customer check and goes straight to the phone lookup, so no
        // reply reaches the new subscription in this case.
        if (accountType == 2) {
            AccSwitch(accountType);
        } else {
            AccGetrelatedCustomer();
        }
    }


    /**
     * Sends the "get_CustomerByMobile" lookup with the global mobile prefix. On success the JSON
     * result is turned into a string and parsed again by accLoginOrBind; every failure code goes
     * to onPhoneRequestFail.
     */
    private void accPhoneLoginFun(int vSeq, String phone, String password, final int accountType) {
        PhoneLoginPresenter.instance().PhoneLoginFun("get_CustomerByMobile",
                vSeq,
                phone,
                password,
                GTConfig.instance().mMobilePrefix,
                new PhoneLoginPresenter.OnMobileReqResultListener() {

                    @Override
                    public void reqResultSuccess(Object resultObject) {
                        JSONObject result = (JSONObject) resultObject;
                        accLoginOrBind(result.toString(), accountType);
                    }

                    @Override
                    public void reqResultFail(int failCode) {
                        onPhoneRequestFail(failCode);
                    }
                });
    }

    /**
     * Binds the customerNumber of the chosen item using the entered password. With no network it
     * returns at once and leaves the spinner on. On success it stores the current name with the
     * new password and accountType. When accountType is 1 and the result has a customerNumber but
     * no demoCustomerNumber, it also binds a demo account (bindType 2) before logging in as
     * loginAccount with loginType.
     */
    private void accBindCustomer(final String loginAccount, DataItemDetail itemDetail,
                                 final String mPassWord, final int accountType, final int loginType) {
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        String customerNumber = itemDetail.getString("customerNumber");
        mSeq = GTSDataListener.curSeq++;
        PhoneLoginPresenter.instance().BindCustomerFun("bindCustomer",
                mSeq,
                accountType,
                customerNumber,
                mPassWord,
                new PhoneLoginPresenter.OnMobileReqResultListener() {
                    @Override
                    public void reqResultSuccess(Object result) {
                        BindEnterPasswordDialog.instance().dismiss();
                        GTConfig.instance().updateLoginInfo(GTConfig.instance().mCurName, mPassWord, accountType);
                        if (accountType == 1) {
                            JSONObject resultObj = (JSONObject) result;
                            if (!resultObj.isNull("result")) {
                                try {
                                    JSONObject childObj = resultObj.getJSONObject("result");
                                    if (!childObj.isNull("customerNumber") &&
                                            childObj.isNull("demoCustomerNumber")) { //真账户还没有绑定模拟账户
                                        accBindDemoCustomer(GTConfig.instance().mCurName, mPassWord, loginAccount, loginType, 2);
                                    } else {
                                        accAccountLogin(loginAccount, mPassWord, loginType);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            accAccountLogin(loginAccount, mPassWord, loginType);
                        }
                    }

                    @Override
                    public void reqResultFail(int failCode) {
                        hideLoading();
                        // Failure code 1 keeps the password dialog open with its error view shown
                        // so the user can retype; any other code closes it and shows the failure
                        // popup.
                        if (failCode == 1) {
                            BindEnterPasswordDialog.instance().setmErrorViewVisble(true);
                        } else {
                            BindEnterPasswordDialog.instance().dismiss();
                            onPhoneRequestFail(failCode);
                        }
                    }
                });
    }

    /**
     * bindType 模拟账号绑定真账户,或者真账户绑定模拟账号
     */
    private void accBindDemoCustomer(final String bindName, final String mPassWord, final String loginAccount, final int loginType, final int bindType) {
        mSeq = GTSDataListener.curSeq++;
        PhoneLoginPresenter.instance().BindCustomerFun("bindCustomer",
                mSeq,
                bindType,
                bindName,
                mPassWord,
                new PhoneLoginPresenter.OnMobileReqResultListener() {
                    @Override
                    public void reqResultSuccess(Object result) {
                        //这里重新更新账号类型为新绑定的类型
                        GTConfig.instance().updateLoginInfo(bindName, mPassWord, bindType);
                        accAccountLogin(loginAccount, mPassWord, loginType);
                    }

                    @Override
                    public void reqResultFail(int failCode) {
                        onPhoneRequestFail(failCode);
                    }
                });
    }

    /**
     * Reads uuid, mobilePhone and mobilePhonePrefix from "result" and asks HttpPresenter to open a
     * demo account. The login name is "GTS2", or "customerNumber" when "GTS2" is empty, and it
     * always logs in as type 2. A missing field or a request failure is reported as code 100, the
     * demo-open error message.
     */
    private void openDemoAccount(JSONObject res) {
        try {
            JSONObject obj = res.getJSONObject("result");
            String uuid = obj.getString("uuid");
            String mobile = obj.getString("mobilePhone");
            String areaCode = obj.getString("mobilePhonePrefix");
            httpPresenter = new HttpPresenter();
            httpPresenter.openDemoAccount(mContext, uuid, mobile, areaCode, new ReqCallBack() {
                @Override
                public void onReqSuccess(Object result) {
                    DataItemDetail resultInfo = (DataItemDetail) result;
                    loginAccount = resultInfo.getString("GTS2");
                    if (StringUtils.isEmpty(loginAccount)) {
                        loginAccount = resultInfo.getString("customerNumber");
                    }
                    loginPass = resultInfo.getString("password");
                    accAccountLogin(loginAccount, loginPass, 2);
                }

                @Override
                public void onReqFailed(String error) {
                    onPhoneRequestFail(100);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            onPhoneRequestFail(100);
        }
    }

    /***********
     *accountType 账号类型，1：真账户，2：模拟账户
     *@param rgsUrl 登录后从服务器返回的结果
     **********/
    private void accLoginOrBind(String rgsUrl, final int accountType) {
        try {
            JSONObject jsonObject = new JSONObject(rgsUrl);
            if (!jsonObject.isNull("result")) {
                JSONObject childObject = jsonObject.getJSONObject("result");
                if (!childObject.isNull("customerNumber") && !childObject.isNull("demoCustomerNumber")) {
                    if (accountType == 2) { //当前要切换到模拟账户
                        loginAccount = childObject.getString("demoCustomerNumber");
                        loginPass = GTConfig.instance().mUserPwd;
                        mAccountType = 2;
                    } else {
                        loginAccount = childObject.getString("customerNumber");
                        loginPass = GTConfig.instance().mUserPwd;
                        mAccountType = 1;
                    }

                    //如果是从行情的里面点击进来的直接登录到点击的账号
                    if ("from_quote".equals(switchFrom)) {
                        accAccountLogin(loginAccount, loginPass, mAccountType);
                    } else {
                        //否则弹出是否切换账号的对话框
                        showLoginDialog(loginAccount, loginPass, accountType);
                    }
                } else if (accountType == 2) {// 点击模拟账户
                    if (!childObject.isNull("customerNumber") && childObject.isNull("demoCustomerNumber")) { //如果是纯真账户弹出绑定模拟账户
                        accountOpenOrBind(jsonObject, 2);
                    } else if (childObject.isNull("customerNumber") && !childObject.isNull("demoCustomerNumber")) { //如果是纯模拟账户切换到真账户
                        String accountName = GTConfig.instance().mCurName;
                        accountToBind2(childObject.getString("demoCustomerNumber"), accountName, accountType, 1);
                    } else {
                        accountOpenOrBind(jsonObject, accountType);
                    }

                } else {   // 点击二类账户
                    if (!childObject.isNull("customerNumber") &&
                            childObject.isNull("demoCustomerNumber")) { //如果是纯真账户切换到模拟账号
                        String accountName = GTConfig.instance().mCurName;
                        accountToBind2(childObject.getString("customerNumber"), accountName, accountType, 2);
                    } else if (childObject.isNull("customerNumber") &&
                            !childObject.isNull("demoCustomerNumber")) { //如果是纯模拟账户切换到二类账户
                        accountOpenOrBind(jsonObject, 1);
                    } else {
                        accountOpenOrBind(jsonObject, accountType);
                    }
                }
            } else {
                accountOpenOrBind(jsonObject, accountType);
            }
        } catch (JSONException e) {
            // A parse failure is only logged and leaves the spinner showing.
            e.printStackTrace();
        }
    }


    /**
     * Uses GTDataResolve.dealPhoneLoginData to turn the lookup into candidate accounts and
     * branches on how many there are. With none, type 2 opens a demo account when "result" exists;
     * otherwise it binds the current name with type 1 and opens a demo account from the bind
     * response. Other types show the add-account-info dialog, binding with type 2 first when
     * "result" is missing. Exactly one candidate is refused with code 7 if it is "locked".
     * Otherwise the candidates go to the password prompt.
     */
    private void accountOpenOrBind(JSONObject jsonObject, final int accountType) {
        DataItemResult itemResult = GTDataResolve.getInstance().dealPhoneLoginData(jsonObject, accountType);
        if (accountType == 2) { //由二类账户切换到模拟账号
            if (itemResult.getDataCount() < 1) {
                if (!jsonObject.isNull("result")) { //二类账户切换模拟账户没开通的去开

                    openDemoAccount(jsonObject);
                } else {  //二类账号没绑定 执行的绑定模拟账户
                    String curName = GTConfig.instance().mCurName;
                    String password = GTConfig.instance().mUserPwd;
                    mSeq = GTSDataListener.curSeq++;
                    PhoneLoginPresenter.instance().BindCustomerFun("bindCustomer",
                            mSeq,
                            1,
                            curName,
                            password,
                            new PhoneLoginPresenter.OnMobileReqResultListener() {
                                @Override
                                public void reqResultSuccess(Object result) {
                                    JSONObject resultObj = (JSONObject) result;
                                    // A successful bind with no "result" goes no further and
                                    // leaves the spinner on.
                                    if (resultObj != null && !resultObj.isNull("result")) {
                                        openDemoAccount(resultObj);
                                    }
                                }

                                @Override
                                public void reqResultFail(int failCode) {
                                    hideLoading();
                                    onPhoneRequestFail(failCode);
                                }
                            });
                }
            } else if (itemResult.getDataCount() == 1) {
                DataItemDetail detail = itemResult.getItem(0);
                if (detail.getBoolean("locked")) {
                    onPhoneRequestFail(7);
                } else {
                    accountToBind(itemResult, accountType);
                }
            } else {
                accountToBind(itemResult, accountType);
            }

        } else {
            if (itemResult.getDataCount() < 1) { //手机没有注册帐户
                if (!jsonObject.isNull("result")) {
                    hideLoading();
                    try {
                        JSONObject obj = jsonObject.getJSONObject("result");
                        String uuid = obj.getString("uuid");
                        String mobile = obj.getString("mobilePhone");
                        // The spinner is hidden before the dialog, because the flow stops here and
                        // waits for the user to add the details.
                        AddAccountInfoDialog.showAddAccountInfoDialog(mContext, AppMain.getAppString(R.string.add_info_tips), uuid, mobile);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    String curName = GTConfig.instance().mCurName;
                    String password = GTConfig.instance().mUserPwd;
                    mSeq = GTSDataListener.curSeq++;
                    PhoneLoginPresenter.instance().BindCustomerFun("bindCustomer",
                            mSeq,
                            2,
                            curName,
                            password,
                            new PhoneLoginPresenter.OnMobileReqResultListener() {
                                @Override
                                public void reqResultSuccess(Object result) {
                                    hideLoading();
                                    JSONObject jsonObject = (JSONObject) result;
                                    if (jsonObject != null && !jsonObject.isNull("result")) {
                                        try {
                                            JSONObject obj = jsonObject.getJSONObject("result");
                                            String uuid = obj.getString("uuid");
                                            String mobile = obj.getString("mobilePhone");
                                            AddAccountInfoDialog.showAddAccountInfoDialog(mContext, AppMain.getAppString(R.string.add_info_tips), uuid, mobile);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void reqResultFail(int failCode) {
                                    hideLoading();
                                    onPhoneRequestFail(failCode);
                                }
                            });
                }
            } else if (itemResult.getDataCount() == 1) {
                DataItemDetail detail = itemResult.getItem(0);
                if (detail.getBoolean("locked")) {
                    onPhoneRequestFail(7);
                } else {
                    accountToBind(itemResult, accountType);
                }
            } else {  //有多个二类账号时需要输入要绑定的账号
                accountToBind(itemResult, accountType);
            }
        }
    }

    /**
     * 输入密码绑定指定的账号
     */
    private void accountToBind2(final String curName, String BindName, final int accountType, final int bindType) {
        hideLoading();
        mPresenter.accSwitchAccount2(curName, BindName, accountType, mContext,
                new BindEnterPasswordDialog.BtnConfirmListener() {
                    @Override
                    public void onBtnClick(DataItemDetail selectItem, String mPassWord) {
                        showLoading();
                        accBindCustomer(curName, selectItem, mPassWord, bindType, accountType);
                    }
                });
    }

    /**
     * 这个要绑定的可能是多个账号
     */
    private void accountToBind(DataItemResult itemResult, final int accountType) {
        hideLoading();
        String curName = GTConfig.instance().mCurName;
        mPresenter.accSwitchAccount(curName, itemResult, false, accountType, mContext,
                new BindEnterPasswordDialog.BtnConfirmListener() {
                    @Override
                    public void onBtnClick(DataItemDetail itemDetail, String mPassWord) {
                        showLoading();
                        String accountNumber = itemDetail.getString("customerNumber");
                        accBindCustomer(accountNumber, itemDetail, mPassWord, accountType, accountType);
                    }
                });
    }

    /**
     * Does nothing once clearData has set mContext to null.
     */
    private void showLoading() {
        BaseActivity activity = (BaseActivity) mContext;
        if (activity != null) {
            activity.showLoading();
        }
    }

    private void hideLoading() {
        BaseActivity activity = (BaseActivity) mContext;
        if (activity != null) {
            activity.hideLoading();
        }
    }

    //显示登录弹窗
    private void showLoginDialog(final String loginName, final String loginPass, final int accountType) {
        hideLoading();
        SwitchAccountDialog.showSwitchAccountDialog(mContext, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014), new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                showLoading();
                if (!StringUtils.isEmpty(loginName) && !StringUtils.isEmpty(loginPass)) {
                    accAccountLogin(loginName, loginPass, accountType);
                }
            }
        });
    }

    /**
     * Finishes the switch. It recreates the LoginPresenter if clearData dropped it, loads the
     * credentials and flags, and sets the global account type. Cached data is reset before
     * REPLY_SWITCH_ACCOUNT is posted and loginFun(false) runs, so listeners and the new login
     * never see the old account's data.
     */
    private void accAccountLogin(String account, String password, int accountType) {
        if (null == mPresenter) {
            mPresenter = new LoginPresenter(mContext);
        }
        mPresenter.mCurName = account;
        mPresenter.mPassword = password;
        mPresenter.isLoading = true;
        mPresenter.isClickLogin = true;
        GTConfig.instance().setAccountType(accountType);
        mPresenter.setPresenterImpl(mPresenterImpl);
        DataManager.instance().reset();
        RxBus.getInstance().post("REPLY_SWITCH_ACCOUNT",true);
        mPresenter.loginFun(false);
    }

    /**
     * Maps the failure code to a message: 1 is already bound, 7 is locked, and 100 is the
     * demo-open error. Any other code uses config text "1100" with the code added, so failCode 5
     * shows "<text>(5)". The popup cannot be cancelled, and clearData then ends the session. Once
     * mContext is null, a later failure shows nothing.
     */
    private void onPhoneRequestFail(int failCode) {
        BaseActivity activity = (BaseActivity) mContext;
        if (activity != null) {
            activity.hideLoading();
            PopupConfirmDialog dialog;
            String msg;
            if (failCode == 1) {
                msg = AppMain.getAppString(R.string.account_isbinded);
            } else if (failCode == 7) {
                msg = AppMain.getAppString(R.string.account_locked);
            } else if (failCode == 100) {
                msg = AppMain.getAppString(R.string.open_demo_account_error);
            } else {
                msg = ConfigUtil.instance().getErrorConfigObject().optString("1100") + "(" + failCode + ")";
            }
            dialog = PopupConfirmDialog.newInstance(activity, msg);
            dialog.setCancelable(false);
            dialog.show();

            clearData();
        }
    }

    /**
     * Stops the LoginPresenter's loading, detaches its callback and drops it, disposes any pending
     * RxBus subscription, and releases the activity. After this, the loading and failure UI is a
     * no-op unless mContext is assigned again.
     */
    public void clearData() {
        if (null != mPresenter) {
            mPresenter.isLoading = false;
            mPresenter.setPresenterImpl(null);
            mPresenter = null;
        }

        if (null != rxBusRegister && !rxBusRegister.isDisposed()) {
            rxBusRegister.dispose();
            rxBusRegister = null;
        }
        mContext = null;
    }


}
