/*
 * Logs an account in and reacts to the result. Each login path (password, phone, guest, automatic,
 * decrypted link, account switch) first copies the chosen credentials and account type into the
 * shared GTConfig singleton, then starts the login through AppTerminal. The result arrives as a
 * Bundle on RxBus topic "1000". setPresenterImpl subscribes to that topic only when it gets a
 * non-null callback, and onResultPresenter disposes the subscription after the first result. So a
 * callback must be registered for each attempt, or the outcome goes unhandled. mCurName, mPassword
 * and mCurLoginPhone carry the pending credentials between these calls and the result handler.
 */
package gw.com.android.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.utils.ChartConfig;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.firebase.FirebaseUtil;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.NetUtil;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.dialog.BindCustomerDialog;
import gw.com.android.ui.dialog.BindEnterPasswordDialog;
import gw.com.android.ui.dialog.BottomChangeAccountDialog;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.utils.AppsFlyerUtil;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.ServerConnnectUtil;
import gw.com.android.utils.TransactionLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.AESCrypto;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;
import www.com.library.util.StringUtils;
import www.com.library.view.BtnClickListener;
import www.com.library.view.RecyclerClickListener;

public class LoginPresenter extends BasePresenter {
    private final String TAG = LoginPresenter.class.getSimpleName();

    /**
     * Set to true only by an account pick in showChangePop; closeLogin reads it to decide whether
     * backing out of login drops to a fresh guest session.
     */
    public boolean isClickLogin = false;//从登录界面返回，表示游客登录
    public String mCurName = "";
    public String mPassword = "";
    public String mCurLoginPhone = "";
    /**
     * Written only by autoLogin(String, ...) when the link carries a pageType, and read by its
     * success callback; an empty pageType leaves the previous value in place.
     */
    private int jumpId = 0;//0:不跳转 1:存款 2:行情

    /**
     * Preloads the stored login name and the password saved for that name, so autoLogin() can run
     * without user input.
     */
    public LoginPresenter(Activity mContext) {
        init();
        this.mContext = mContext;
        mCurName = GTConfig.instance().getLoginName();
        mPassword = GTConfig.instance().getLoginPass(mCurName);
    }

    @Override
    public void setPresenterImpl(final PresenterImpl mRequestImpl) {
        super.setPresenterImpl(mRequestImpl);
        if (mRequestImpl == null) return;
        // The subscription exists only while a real callback is set; results are delivered on the
        // main thread so callbacks may touch views.
        rxBusRegister = RxBus.getInstance()
                .register("1000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle mBundle) throws Exception {
                        onResultPresenter(mBundle);
                    }
                });
    }

    @Override
    public void onResultPresenter(Bundle mBundle) {
        Logger.i("onResultPresenter 登录回包接收到回调");
        final Activity context = mContext; // onRequestSuc may finish the screen, whose finish clears mContext
        // iNotification 0 means success; on failure the error code travels in iValue and is handed
        // to onRequestFail.
        boolean bSuc = (mBundle.getInt("iNotification") == 0);
        if (bSuc) {
            // 保存登录的用户
            saveLoginName();
            GTConfig.instance().readUserPreference();
            ChartConfig.instance().readPrefrence(AppMain.getApp(), mCurName);
            //登录流程后
            if (mRequestImpl != null) {
                mRequestImpl.onRequestSuc("");
                mContext = context;
            } else {
                Logger.e("登录回包接收到回调 mRequestImpl is null");
            }
            //更新time zone value
            StringFormatter.instance().updateZone(AppTerminal.instance().getZoneType());
            // An empty name, as in a guest login made with "", skips the login tracking event.
            if (mCurName.length() > 0) {
                AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.LOGIN.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());
            }
            AppTerminal.instance().getMobileNumber();
            // Guests never overwrite the remembered login way, so the next start still offers the
            // last phone or account login.
            if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
                if (GTConfig.instance().isPhoneLogin) {
                    GTConfig.instance().saveLastLoginWay(true);
                } else {
                    GTConfig.instance().saveLastLoginWay(false);
                }
            }
            // The login action record is written only for real accounts that have a name in
            // GTConfig.
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL && !TextUtils.isEmpty(GTConfig.instance().mCurName)) {
                try {
                    JSONObject mJson = new JSONObject();
                    mJson.put("startapp", "登录成功埋点");
                    mJson.put("logintime", DateUtil.getCurrDateAndTime());
                    TransactionLogUtil.saveAction(mJson, mContext);
                } catch (JSONException exp) {
                    exp.printStackTrace();
                }
            }
            getCustomerInfo();
        } else {
            if (mRequestImpl != null) {
                mRequestImpl.onRequestFail(mBundle.getInt("iValue"));
            }
        }

        // Disposed after the first result, success or failure, so any later bundle on topic "1000"
        // is ignored until setPresenterImpl is called again with a non-null callback.
        if (rxBusRegister != null && !rxBusRegister.isDisposed()) {
            rxBusRegister.dispose();
            rxBusRegister = null;
        }
        // These follow-up requests run on both outcomes, using the context saved at the top of the
        // method.
        new HttpPresenter().getFuncAdsList(mContext, CFCon.ADS_REQ_TYPE1);
        //日志上传
        TransactionLogUtil.checkLog(mContext);
        //行为收集
        new NetUtil().collectDeviceInfo(AppMain.getApp(), 1);
        FirebaseUtil.saveGoogleToken(mContext);
    }


    public void loginFun() {
        loginFun(true);
    }

    /**
     * Stages the name and password in GTConfig for the result handler and later reconnects. It
     * records the current type as the last one so closeLogin can restore it, then starts login in
     * mode 0 with the account name.
     */
    public void loginFun(boolean needTrack) {
        GTConfig.instance().mCurName = mCurName;
        GTConfig.instance().mUserPwd = mPassword;
        GTConfig.instance().mLastAccountType = GTConfig.instance().getAccountType();
        // 开始登录
        AppTerminal.instance().loginFun(0,
                GTConfig.instance().getAccountType(), mCurName, mPassword);
        // The track flag is a global consulted by login analytics; account switches pass false to
        // keep them out of the login statistics.
        AppContances.ANALYTICS_LOGIN_NEED_TRACK = needTrack;
    }

    public void phoneLoginFun() {
        phoneLoginFun(true);
    }

    /**
     * Phone login uses mode 2 with the phone number as the identifier. GTConfig.mCurName is
     * cleared here, and getCustomerInfo returns early while it stays empty.
     */
    public void phoneLoginFun(boolean needTrack) {
        GTConfig.instance().mCurName = "";
        GTConfig.instance().mCurLoginPhone = mCurLoginPhone;
        GTConfig.instance().mUserPwd = mPassword;
        GTConfig.instance().mLastAccountType = GTConfig.instance().getAccountType();
        AppTerminal.instance().loginFun(2,
                GTConfig.instance().getAccountType(), mCurLoginPhone, mPassword);
        AppContances.ANALYTICS_LOGIN_NEED_TRACK = needTrack;
    }


    public void guestLogin() {
        guestLogin(true);
    }

    /**
     * Marks the trade connection flag, forces the guest type and logs in with empty credentials.
     * The remembered type then becomes guest, which closeLogin treats as having no account to
     * restore.
     */
    public void guestLogin(boolean needTrack) {
        AppContances.ANALYTICS_LOGIN_NEED_TRACK = needTrack;
        ServerConnnectUtil.instance().isTradeConnect = true;
        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
        GTConfig.instance().mLastAccountType = GTConfig.instance().getAccountType();
        AppTerminal.instance().loginFun(0, GTConfig.instance().getAccountType(), "", "");
    }

    /**
     * The preference "openAutoLoginisopen2" defaults to true, so auto login runs unless it was
     * turned off. With it off, or with no stored name or password, the session falls back to
     * guest.
     */
    public void autoLogin() {
        AppContances.ANALYTICS_LOGIN_PAGE = "AutoLogin";
        Logger.i("mCurName:::::" + mCurName);
        //自动登陆业务
        if (GTConfig.instance().getBooleanValue("openAutoLoginisopen2", true)) {
            // For a phone number, the account type last used with that phone is restored, and
            // mCurName is replaced with the account name stored for that phone and type.
            if (DeviceUtil.instance().isPhone(mCurName)) {
                GTConfig.instance().isPhoneLogin = true;
                GTConfig.instance().mCurLoginPhone = mCurName;
                mCurLoginPhone = mCurName;
                int lastAccountType = GTConfig.instance().getLastPhoneLoginType(mCurName);
                GTConfig.instance().setAccountType(lastAccountType);
                String loginName = GTConfig.instance().getPhoneLoginInfo(mCurName, lastAccountType);
                Logger.i("loginName::" + loginName + "..lastAccountType:::" + lastAccountType);
                mCurName = loginName;
            } else {
                // A name without the demo prefix is treated as a real account, including any
                // unrecognised name.
                if (mCurName.startsWith(AppMain.getAppString(R.string.prefix_demo_account))) {
                    Logger.i("自动登录功能，demo登录");
                    GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_DEMO);
                } else {
                    Logger.i("自动登录功能,real登录");
                    GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                }
            }
            // By this point a phone name has been replaced by its linked account name, so the
            // phone path is taken only when that name itself passes isPhone; otherwise loginFun
            // uses the account name.
            if (mCurName.length() > 0 && mPassword.length() > 0) {
                if (DeviceUtil.instance().isPhone(mCurName)) {
                    phoneLoginFun();
                } else {
                    loginFun();
                }
            } else {
                guestLogin();
            }
        } else {
            guestLogin();
        }
    }

    /**
     * Guests are never persisted. After an explicit login (isFromLogin) the credentials are saved
     * and the flag reset, and a phone login also maps the phone to the account name. For other
     * logins only the login type is saved, without the password.
     */
    private void saveLoginName() {
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
            if (GTConfig.instance().isFromLogin) {
                if (GTConfig.instance().isPhoneLogin) {
                    //手机登录
                    GTConfig.instance().saveLoginInfo(GTConfig.instance().mCurLoginPhone, mPassword);
                    Logger.i("mCurLoginPhone:::" + GTConfig.instance().mCurLoginPhone + "...mCurName:::" + mCurName);
                    GTConfig.instance().savePhoneLoginInfo(GTConfig.instance().mCurLoginPhone, mCurName);
                } else {
                    //卡账户登录
                    GTConfig.instance().saveLoginInfo(mCurName, mPassword);
                }
                GTConfig.instance().isFromLogin = false;
            } else {
                if (GTConfig.instance().isPhoneLogin) {
                    //手机登录
                    GTConfig.instance().saveLoginType(GTConfig.instance().mCurLoginPhone);
                    GTConfig.instance().savePhoneLoginInfo(GTConfig.instance().mCurLoginPhone, mCurName);
                } else {
                    //卡账户登录
                    GTConfig.instance().saveLoginType(mCurName);
                }
            }
        }
    }

    /**
     * 自动登录
     *
     * @param url
     * @param activity
     */
    public void autoLogin(String url, final BaseActivity activity, boolean isNewUser) {
        // With no network nothing happens at all, not even the loading indicator.
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        if (activity != null) {
            activity.showLoading();
        }
        String DeString = "";
        try {
            // If decryption throws, the loading indicator is hidden and no login is attempted.
            DeString = AESCrypto.Decrypt(url);
        } catch (Exception e) {
            e.printStackTrace();
            if (activity != null) {
                activity.hideLoading();
            }
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // The decrypted text is parsed as key=value pairs joined by "&".
        String afterDecrypt[] = null;
        String pageType = "";
        String userName = "";
        String userPwd = "";
        String accoutType = "";
        String mobilePhone = "";
        String mobilePrefix = "";
        try {
            if (!TextUtils.isEmpty(DeString)) {
                String firstDecrypt[] = DeString.split("&");
                for (String decrypt : firstDecrypt) {
                    afterDecrypt = decrypt.split("=");
                    // Only the text between the first and second "=" is kept, so "pw=x=y" yields
                    // "x". A pair with no "=" throws, and the catch below then skips every lookup,
                    // leaving all fields as "".
                    map.put(afterDecrypt[0], afterDecrypt[1]);
                }
            }
            // A key missing from the link gives null here rather than "".
            userName = map.get("uid");
            userPwd = map.get("pw");
            accoutType = map.get("type");
            mobilePhone = map.get("mobilePhone");
            mobilePrefix = map.get("mobilePhonePrefix");
            pageType = map.get("pageType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "deposit" selects 1 and "quote" selects 2; any other non-empty page type clears the
        // jump.
        if (!TextUtils.isEmpty(pageType)) {
            if (pageType.equals("deposit")) { //跳转到存款页面
                jumpId = 1;
            } else if (pageType.equals("quote")) { //跳转到行情页
                jumpId = 2;
            } else {
                jumpId = 0;
            }
        }
        //手机号登录
        if (isNewUser) {
            if (AppMain.getAppString(R.string.mobile_prefix).equals(mobilePrefix)) {
                GTConfig.instance().mCurLoginPhone = mobilePhone;
                GTConfig.instance().isPhoneLogin = true;
                GTConfig.instance().saveLastLoginWay(true);
            } else {
                GTConfig.instance().saveLastLoginWay(false);
            }
            GTConfig.instance().mMobilePrefix = mobilePrefix;
        }
        Logger.i("autoLogin 用户名-=-=" + userName + "account_type-===" + accoutType);
        Logger.i("autoLogin 手机号-=-=" + mobilePhone + "-=-=手机区号-=-=-" + mobilePrefix);
        // Setting isFromLogin makes saveLoginName persist the link's name and password once the
        // login succeeds.
        GTConfig.instance().isFromLogin = true;
        GTConfig.instance().savePasswordFlag(true);
        mCurName = userName;
        mPassword = userPwd;
        // Only "1" selects a real account; any other value, including a missing type, selects
        // demo.
        if ("1".equals(accoutType)) {
            //真实账户
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
        } else {
            //演示账户
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_DEMO);
        }
        DataManager.instance().reset();
        loginFun();
        // When the caller is not the main screen, any live MainActivity is finished. It is looked
        // up in the session store under its class name plus mainNum, and a fresh one is opened on
        // success.
        if (!(activity instanceof MainActivity)) {
            MainActivity mMainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName()
                    + GTSDataListener.mainNum);
            if (mMainActivity != null) {
                mMainActivity.finish();
            }
        }
        // The result callback is registered after loginFun has already started the login, and it
        // closes over the caller's activity.
        setPresenterImpl(new PresenterImpl() {
            @Override
            public void onRequestSuc(Object obj) {
                // When the caller is not the main screen, it opens the home tab and closes
                // everything above MainActivity. On the main screen it clears that screen's
                // overlay fragment and resets the login view state.
                activity.hideLoading();
                if (!(activity instanceof MainActivity)) {
                    ActivityManager.showMainTab(activity, ConfigType.TAB_HOME_TAG, 17);
                    //将mainActivity之上的全kill掉
                    AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
                } else {
                    MainActivity mActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName()
                            + GTSDataListener.mainNum);
                    if (mActivity != null) {
                        mActivity.hideLoading();
                        mActivity.removeFragment();
                    } else {
                        Logger.e("切换账号 getActivity() is null");
                    }
                    AppTerminal.instance().setLoginView(0);
                }
                // For a deposit jump, real accounts open the configured deposit page and demo
                // accounts start a switch to a real account. Any other type gets a login dialog
                // with the 1014 error text.
                if (jumpId == 1) { //存款
                    Logger.e("autoLogin", "跳转到存款页面！！！");
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                        DataItemDetail mDataItem = new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG);
                        ActivityManager.showWebPageActivity(activity, mDataItem, "");
                    } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                        if (!NetworkMonitor.hasNetWork()) {
                            return;
                        }
                        new SwitchAccountPresenter(activity, null)
                                .AccAccountSwitch(1, "from_need_login");
                    } else {
                        LoginDialog.showLoginDialog(activity, ConfigUtil.instance().getErrorConfigObject().
                                optString(ConfigType.SERVER_ERROR_1014));
                    }
                } else if (jumpId == 2) { //行情
                    Logger.e("autoLogin", "跳转到行情页面！！！");
                    ActivityManager.showMainTab(activity, ConfigType.TAB_QUOTE_TAG, 17);
                    AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
                }
            }

            @Override
            public void onRequestFail(int iErroCode) {
                if (activity != null) {
                    activity.hideLoading();
                    String alertMsg;
                    // Codes from 1100 to 1199 share the "1100" message with the code appended; for
                    // 1105 the text is the "1100" entry followed by "1105". Other codes use their
                    // own entry, and a code missing from the error config gives an empty message.
                    if (iErroCode >= 1100 && iErroCode < 1200) {
                        //1100的错误码
                        alertMsg = ConfigUtil.instance().getErrorConfigObject().optString("1100") + iErroCode;
                    } else {
                        //普通的错误码
                        alertMsg = ConfigUtil.instance().getErrorConfigObject().optString(iErroCode + "");
                    }
                    // The dialog cannot be cancelled; confirming marks quote and trade as
                    // disconnected and returns to the login screen.
                    PopupConfirmDialog popupConfirmDialog = PopupConfirmDialog.newInstance(activity, alertMsg, new BtnClickListener() {
                        @Override
                        public void onBtnClick(int viewID) {
                            ServerConnnectUtil.instance().setQuoteState(false);
                            ServerConnnectUtil.instance().setTradeState(false);
                            ActivityManager.backLogin(activity, true);
                        }
                    });
                    popupConfirmDialog.setCancelable(false);
                    popupConfirmDialog.show();
                }
                // Clearing the callback with null does not subscribe again, because
                // setPresenterImpl returns early on null.
                isLoading = false;
                setPresenterImpl(null);
            }
        });
    }

    /**
     * Blocks a second account pick in showChangePop while one is still in progress; in this class
     * it is cleared only by the failure callback of autoLogin(String, ...).
     */
    public boolean isLoading = false;

    /**
     * 切换账号
     *
     * @param activity
     * @param impl
     */
    public void showChangePop(final Activity activity, final PresenterImpl impl) {
        // The caller must pass a BaseActivity, or this cast throws before the dialog opens.
        final BaseActivity mActivity = (BaseActivity) activity;
        // The dialog marks the current entry by phone number during a phone login and by account
        // name otherwise.
        String curName = GTConfig.instance().isPhoneLogin ? GTConfig.instance().mCurLoginPhone : GTConfig.instance().mCurName;
        BottomChangeAccountDialog.showBottomChangeAccountDialog(activity, curName, new RecyclerClickListener() {
            @Override
            public void onClick(int position, final DataItemDetail itemDetail) {
                if (!NetworkMonitor.hasNetWork()) {
                    return;
                }
                if (isLoading) return;
                AppTerminal.instance().setLoginView(1);//切换账号、开始登录
                isClickLogin = true;
                isLoading = true;
                mActivity.showLoading();
                mCurName = itemDetail.getString("name");
                mPassword = itemDetail.getString("password");
                DataManager.instance().reset();
                // The caller's callback is registered before login starts, so the result
                // subscription exists when the bundle arrives; a null callback leaves the result
                // unhandled.
                setPresenterImpl(impl);
                //给user赋值
                GTConfig.instance().isFromLogin = true;
                // A phone entry resolves to the account name saved for its last-used type. If no
                // name was saved the phone number is kept, and the phone path below is used.
                if (DeviceUtil.instance().isPhone(mCurName)) {
                    GTConfig.instance().isPhoneLogin = true;
                    GTConfig.instance().mCurLoginPhone = mCurName;
                    mCurLoginPhone = mCurName;
                    //获取上次登录是演示账户或真实账户
                    int lastAccountType = GTConfig.instance().getLastPhoneLoginType(mCurName);
                    if (lastAccountType == GTConfig.ACC_TYPE_DEMO) {
                        String demoName = GTConfig.instance().getPhoneLoginInfo(mCurName, GTConfig.ACC_TYPE_DEMO);
                        if (!"".equals(demoName)) {
                            mCurName = demoName;
                        }
                        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_DEMO);
                    } else {
                        String realName = GTConfig.instance().getPhoneLoginInfo(mCurName, GTConfig.ACC_TYPE_REAL);
                        if (!"".equals(realName)) {
                            mCurName = realName;
                        }
                        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                    }
                } else {
                    GTConfig.instance().isPhoneLogin = false;
                    GTConfig.instance().mCurLoginPhone = "";
                    if (mCurName.startsWith(AppMain.getAppString(R.string.prefix_demo_account))) {
                        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_DEMO);
                    } else {
                        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                    }
                }
                // This runs after resolution: a phone that resolved to an account name logs in
                // with loginFun, while one that kept the phone number uses phoneLoginFun. Neither
                // is tracked.
                if (DeviceUtil.instance().isPhone(mCurName)) {
                    phoneLoginFun(false);
                } else {
                    loginFun(false);
                }
            }
        });
    }

    public void closeLogin(Activity activity) {
        // The type is forced to guest first. The branches below either keep it, restore the type
        // remembered by the last login call, or start a new guest session.
        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
        // After an account pick from the switch dialog, backing out always discards that attempt
        // and logs in as a guest.
        if (isClickLogin) {
            Logger.e("从登录界面返回，isClickLogin变成游客登录");
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
            AppActivities.getSingleton().popAllActivityExceptOne(activity.getClass().getSimpleName());
            DataManager.instance().reset();
            guestLogin();
        } else {
            // A remembered non-guest account is reconnected only if a password is still staged;
            // without one the session falls back to guest.
            if (GTConfig.instance().mLastAccountType != GTConfig.ACC_TYPE_GUEST) {
                GTConfig.instance().setAccountType(GTConfig.instance().mLastAccountType);
                if (GTConfig.instance().mUserPwd != null && GTConfig.instance().mUserPwd.length() >= 1) {
                    NetworkMonitor.hasNetWork();
                    ServerConnnectUtil.instance().hasReConnectServer();
                } else {
                    AppActivities.getSingleton().popAllActivityExceptOne(activity.getClass().getSimpleName());
                    DataManager.instance().reset();
                    guestLogin();
                }
            } else {
                // When the previous session was already a guest, only the quote connection is
                // re-established.
                GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
                NetworkMonitor.hasNetWork();
                ServerConnnectUtil.instance().hasReConnectQuote();
            }
        }
        // If no main screen is alive in the session store, the home tab is opened before this
        // screen finishes, so the user is not left without a main screen.
        MainActivity mMainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
        if (mMainActivity == null) {
            ActivityManager.showMainTab(activity, ConfigType.TAB_HOME_TAG, 17);
        }
        activity.finish();
    }

    /**
     * 切换账号至不同类型账号
     *
     * @param loginName
     * @param dataResult
     */
    public void accSwitchAccount(String loginName, DataItemResult dataResult, boolean isPhone,
                                 int accountType, final Activity activity, BindEnterPasswordDialog.BtnConfirmListener btnConfirmListener) {
        // With several linked accounts a phone caller gets no dialog at all; others get a picker
        // whose title names demo accounts when accountType is 2. With no linked accounts nothing
        // is shown.
        if (dataResult.getDataCount() > 1) { //多个账号
            if (isPhone) return;
            String title = accountType == 2 ?
                    AppMain.getAppString(R.string.title_bind_demo_account) :
                    AppMain.getAppString(R.string.title_bind_real_account);
            BindCustomerDialog.showBindCustomerDialog(activity, isPhone, title, 2, dataResult,
                    btnConfirmListener);
            return;
        }
        if (dataResult.getDataCount() == 1) {  //只有一个账号
            DataItemDetail dataItem = dataResult.getItem(0);
            String message;
            String realAccount;
            String demoAccount;
            // With accountType 2 the current loginName is taken as the real account and the listed
            // customerNumber as the demo one; any other value reverses the roles.
            if (accountType == 2) {
                realAccount = loginName;
                demoAccount = dataItem.getString("customerNumber");
            } else {
                realAccount = dataItem.getString("customerNumber");
                demoAccount = loginName;
            }
            // The combined real and demo prompt is used only in phone mode and only when both
            // names are non-empty; otherwise the prompt names just the linked customer number.
            boolean isRealOrPhone = (isPhone || GTConfig.instance().isPhoneLogin);
            if (isRealOrPhone && !StringUtils.isEmpty(realAccount) && !StringUtils.isEmpty(demoAccount)) {
                message = AppMain.getAppString(R.string.title_real_bind_demo_tips, realAccount, demoAccount);
            } else {
                message = (accountType == 2) ?
                        AppMain.getAppString(R.string.demo_bind_enter_password_account, dataItem
                                .getString("customerNumber")) :
                        AppMain.getAppString(R.string.real_bind_enter_password_account, dataItem
                                .getString("customerNumber"));
            }
            BindEnterPasswordDialog.showBindEnterPasswordDialog(activity, isPhone, message, dataItem,
                    btnConfirmListener);
        }
    }

    /**
     * 关联账户切换
     *
     * @param curName            当前用户名
     * @param bindName           关联账户名
     * @param accountType
     * @param activity
     * @param btnConfirmListener
     */
    public void accSwitchAccount2(String curName, String bindName, int accountType,
                                  final Activity activity,
                                  BindEnterPasswordDialog.BtnConfirmListener
                                          btnConfirmListener) {
        // Works like the single-account case of accSwitchAccount, but the linked name is given
        // directly, so a one-item detail holding customerNumber is built for the dialog.
        String message;
        DataItemDetail dataItem = new DataItemDetail();
        dataItem.setStringValue("customerNumber", bindName);
        String realAccount;
        String demoAccount;
        if (accountType == 2) {
            realAccount = bindName;
            demoAccount = curName;
        } else {
            realAccount = curName;
            demoAccount = bindName;
        }
        // Phone login shows both names; otherwise the prompt names the demo account for type 2 and
        // the real account for any other type.
        if (GTConfig.instance().isPhoneLogin) {
            message = AppMain.getAppString(R.string.title_real_bind_demo_tips, realAccount, demoAccount);
        } else {
            message = (accountType == 2) ?
                    AppMain.getAppString(R.string.demo_bind_enter_password_account, demoAccount) :
                    AppMain.getAppString(R.string.real_bind_enter_password_account, realAccount);
        }
        BindEnterPasswordDialog.showBindEnterPasswordDialog(activity, false, message, dataItem, btnConfirmListener);
    }

    /**
     * 获取用户信息
     */
    private void getCustomerInfo() {
        // Runs only when GTConfig has an account name, so a phone login that left it empty fetches
        // nothing.
        if (TextUtils.isEmpty(GTConfig.instance().mCurName)) return;
        String encryptName = null;
        try {
            // If encryption throws, encryptName stays null and the request is still sent with it.
            encryptName = AESCrypto.Encrypt(GTConfig.instance().mCurName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new NetUtil().getCustomerInfo(mContext, encryptName, new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                try {
                    // Missing fields inside "data" become "" through optString. A response without
                    // a "data" object throws and is caught, leaving the previous values unchanged.
                    JSONObject responseJson = new JSONObject(result.toString());
                    JSONObject dataJson = responseJson.getJSONObject("data");
                    GTConfig.instance().accountCountry = dataJson.optString("nationality");
                    GTConfig.instance().accountLevel = dataJson.optString("accountLevel");
                    GTConfig.instance().activeState = dataJson.optString("activeState");
                    GTConfig.instance().mCurLoginPhone = dataJson.optString("mobilephone");
                    GTConfig.instance().mCurLoginEmail = dataJson.optString("email");
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(String error) {
                //获取信息失败时存值为A
                GTConfig.instance().activeState = "A";
            }
        });
    }
}
