/*
 * Runs a login screen with two modes, trading-account number or phone number, which share one
 * password field and one login button. initLayoutView sets up the title bar, focus highlights and
 * the starting mode, and initViewData wires the remember-password box, the text watchers and the
 * prefill from saved GTConfig values. accLogin validates the input, then either logs in directly
 * or asks PhoneLoginPresenter to look up the customer numbers tied to a phone. That lookup may
 * lead to a bind dialog before execteLogin or exectePhoneLogin hands the request to
 * LoginPresenter. LoginPresenter reports back through onRequestSuc and onRequestFail. mCurName,
 * mPassword and isAccountLogin are shared across all these steps, and mPresenter.isLoading blocks
 * a second attempt while one is running.
 */
package gw.com.android.ui.account;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.GTDataResolve;
import gw.com.android.presenter.LoginPresenter;
import gw.com.android.presenter.PhoneLoginPresenter;
import gw.com.android.presenter.PresenterImpl;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.BindEnterPasswordDialog;
import gw.com.android.ui.dialog.PhoneLoginDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.views.dialog.LoginErrorCodeDialog;
import gw.com.android.utils.GAUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.dialog.ToastPopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.TintTextView;

/**
 * Implements PresenterImpl so that LoginPresenter can deliver login results. Each execute method
 * registers this activity with setPresenterImpl(this), and finish() unregisters it.
 */
@SuppressWarnings("deprecation")
public class LoginActivity extends BaseActivity implements PresenterImpl {

    /**
     * Created in initLayoutView. Its isLoading flag is set by the execute methods and cleared by
     * the result callbacks.
     */
    private LoginPresenter mPresenter;

    @BindView(R.id.ll_one)
    LinearLayout mLayoutOne;

    @BindView(R.id.rl_phone_code)
    RelativeLayout mRl_phone_code;

    @BindView(R.id.tv_phone_code)
    TextView mTvPhoneCode;

    @BindView(R.id.iv_phone_code_down)
    ImageView mIvPhoneCodeDown;

    @BindView(R.id.et_phone_number)
    EditText mEtPhoneNumber;

    @BindView(R.id.et_phone_password)
    EditText mEtPhonePassword;

    @BindView(R.id.cb_remember_password)
    CheckBox mCbRememberPassWord;

    //账户登录输入框
    @BindView(R.id.et_phone_number2)
    EditText mEtPhoneNumber2;

    @BindView(R.id.login_button)
    View mLoginBtn; //登录按钮

    @BindView(R.id.tv_login_error)
    TintTextView mLoginErrorView; //异常反馈


    @BindView(R.id.iv_login_hint)
    ImageView mIvHint;

    /*
     * 模式切换
     */
    @BindView(R.id.rl_phone_layout)
    View mRlPhoneLayout;
    @BindView(R.id.rl_account_layout)
    View mRlAccountLayout;
    /*
     * 账户登录
     */
    @BindView(R.id.ac_login_icon)
    ImageView ivLoginWithAcIcon;
    @BindView(R.id.ac_login_title)
    TextView tvLoginWithAcTitle;
    @BindView(R.id.ac_login_tab)
    ImageView ivLoginWithAcTab;
    /*
     * 手机号登录
     */
    @BindView(R.id.mobile_login_icon)
    ImageView ivLoginWithMobileIcon;
    @BindView(R.id.mobile_login_title)
    TextView tvLoginWithMobileTitle;
    @BindView(R.id.mobile_login_tab)
    ImageView ivLoginWithMobileTab;
    /*
    输入框背景
     */
    @BindView(R.id.ac_container)
    LinearLayout llACContainer;
    @BindView(R.id.phonecode_container)
    LinearLayout llPhoneContainer;
    @BindView(R.id.password_container)
    LinearLayout llPasswordContainer;

    /**
     * Start as the saved name and password loaded by getLoginInfo. accLogin overwrites them with
     * the typed values, and the phone lookup may replace mCurName with a customer number.
     */
    private String mCurName = "";
    private String mPassword = "";
    /**
     * Saved login names. onLoginSuccess checks membership here to decide whether a name is logging
     * in locally for the first time.
     */
    private ArrayList<String> mLoginList = null;
    /**
     * Filled by post-incrementing GTSDataListener.curSeq, so each request takes the counter's
     * current value and advances it by one.
     */
    private int mSeq = 0; //请求序号
    /**
     * Toggled by loginHint; true means the password is shown as plain text.
     */
    private boolean isShowPwd = false;
    /**
     * Read from the intent. When true, a successful login also opens the deposit page.
     */
    private boolean isLoginSuccToDeposit = false;
    /**
     * Chooses which name field accLogin and accountAndPassListener read, and which validation
     * applies. Set from the intent, then changed by the two tab handlers.
     */
    private boolean isAccountLogin = false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initLayoutView() {
        // Both extras default to false, so an intent without them opens in phone mode.
        isLoginSuccToDeposit = getIntent().getBooleanExtra("isLoginSuccToDeposit", false);
        isAccountLogin = getIntent().getBooleanExtra("isAccountLogin",false);
        // Marks the login view as active; finish() and onDestroy() set it back to 0.
        AppTerminal.instance().setLoginView(1);
        GTConfig.instance().hasShowMain = false;
        //账户登录
        ivLoginWithAcIcon.setColorFilter(getResources().getColor(R.color.color_k));
        tvLoginWithAcTitle.setTextColor(getResources().getColor(R.color.color_k));
        ivLoginWithAcTab.setVisibility(View.VISIBLE);

        // The left button is turned into a close icon with no text, and the right button shows the
        // service icon; the divider is hidden.
        mTitleBar.mLeftBtn.setColorValue(0, 0);
        mTitleBar.setLeftResource(R.mipmap.a_nav_delete, 0);
        mTitleBar.setLeftResource("");
        mTitleBar.setRightButton(true);
        mTitleBar.mRightBtn.setColorValue(0, 0);
        mTitleBar.setRightResource(R.mipmap.a_nav_services, 0);
        mTitleBar.mDividerView.setVisibility(View.GONE);
        // The left button goes through closeLogin, the same path as the back key in onKeyUp.
        mTitleBar.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                if (viewID == R.id.title_right_btn) {
                    new ConfigSettingDeal().openQQ(LoginActivity.this);
                }
                else if (viewID == R.id.title_left_btn) {
                    mPresenter.closeLogin(LoginActivity.this);
                }
            }
        });

        // The title-bar listener above reads mPresenter only when clicked, so it is set by then.
        mPresenter = new LoginPresenter(this);
        // Only the focused field's container gets the selected background. On blur the field is
        // checked for length and may show a toast, for example "1234567" (7 chars, under 8) shows
        // login_account_error. The toast is only a hint: enabling the login button is decided in
        // accountAndPassListener.
        mEtPhoneNumber2.setOnFocusChangeListener((v, hasFocus) -> {

            // Losing focus resets all three containers to the plain background.
            if (hasFocus == false) {
                String s = mEtPhoneNumber2.getText().toString().trim();
                if (TextUtils.isEmpty(s) || s.length() < 8) {
                    ToastPopWindow.showToast(mContext, AppMain.getAppString(R.string.login_account_error));
                }
                llACContainer.setBackgroundResource(R.drawable.bg_login_textbox);
                llPasswordContainer.setBackgroundResource(R.drawable.bg_login_textbox);
                llPhoneContainer.setBackgroundResource(R.drawable.bg_login_textbox);

            } else {
                llACContainer.setBackgroundResource(R.drawable.bg_login_textbox_selected);
                llPasswordContainer.setBackgroundResource(R.drawable.bg_login_textbox);
                llPhoneContainer.setBackgroundResource(R.drawable.bg_login_textbox);
            }
        });
        // The phone field uses a threshold of 9 characters, the same minimum
        // accountAndPassListener requires in phone mode.
        mEtPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus == false) {
                String s = mEtPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(s) || s.length() < 9) {
                    ToastPopWindow.showToast(mContext, AppMain.getAppString(R.string.login_phone_error));
                }
                llACContainer.setBackgroundResource(R.drawable.bg_login_textbox);
                llPasswordContainer.setBackgroundResource(R.drawable.bg_login_textbox);
                llPhoneContainer.setBackgroundResource(R.drawable.bg_login_textbox);

            } else {
                llACContainer.setBackgroundResource(R.drawable.bg_login_textbox);
                llPasswordContainer.setBackgroundResource(R.drawable.bg_login_textbox);
                llPhoneContainer.setBackgroundResource(R.drawable.bg_login_textbox_selected);
            }

        });
        // The password field only moves the highlight and never shows a toast.
        mEtPhonePassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus == false) {
                llACContainer.setBackgroundResource(R.drawable.bg_login_textbox);
                llPasswordContainer.setBackgroundResource(R.drawable.bg_login_textbox);
                llPhoneContainer.setBackgroundResource(R.drawable.bg_login_textbox);

            } else {
                llACContainer.setBackgroundResource(R.drawable.bg_login_textbox);
                llPasswordContainer.setBackgroundResource(R.drawable.bg_login_textbox_selected);
                llPhoneContainer.setBackgroundResource(R.drawable.bg_login_textbox);
            }
        });
        // The click on the tab button runs the bound handler, so switchAcMobileLogin sets the tab
        // colours, indicators and field clearing for the chosen mode.
        if (isAccountLogin){
            mRlPhoneLayout.setVisibility(View.GONE);
            mRlAccountLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.ac_login_button).performClick();
        }else {
            mRlPhoneLayout.setVisibility(View.VISIBLE);
            mRlAccountLayout.setVisibility(View.GONE);
            findViewById(R.id.mobile_login_button).performClick();
        }
    }

    @Override
    protected void initViewData() {
        // IME Done on the password field goes through accLogin with all of its guards, just like
        // tapping the button. Returning true consumes the action; any other action returns false
        // for default handling.
        mEtPhonePassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    accLogin(mLoginBtn);
                    return true;
                }
                return false;
            }
        });

        // The box is given the saved flag, and its drawable is swapped by hand because it uses two
        // custom images instead of the default check mark.
        mCbRememberPassWord.setChecked(GTConfig.instance().isRememberPassword());
        if (GTConfig.instance().isRememberPassword()) {
            mCbRememberPassWord.setButtonDrawable(R.mipmap.a_login_remember_password_selected);
        } else {
            mCbRememberPassWord.setButtonDrawable(R.mipmap.a_login_remember_password_normal);
        }

        mCbRememberPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbRememberPassWord.setButtonDrawable(R.mipmap.a_login_remember_password_selected);
                } else {
                    mCbRememberPassWord.setButtonDrawable(R.mipmap.a_login_remember_password_normal);
                }
                // The flag is saved on every toggle, not when the login succeeds.
                GTConfig.instance().savePasswordFlag(isChecked);

                // Keeps the password cursor at the end after the box is toggled.
                mEtPhonePassword.setSelection(mEtPhonePassword.length());
            }
        });
        // The name watcher is attached to both name fields, so either mode's name rechecks the
        // button after a tab switch.
        mEtPhoneNumber2.addTextChangedListener(textWatcher);
        mEtPhoneNumber.addTextChangedListener(textWatcher);
        // Password edits only recheck the login button.
        mEtPhonePassword.addTextChangedListener(textWatcherPass);
        // getLoginInfo prefills the fields, and setting their text already fires the watchers. The
        // explicit call below sets the button state when nothing was prefilled.
        getLoginInfo();
        accountAndPassListener();
    }

    /**
     * On each name edit, when a saved name exists, the saved password is restored if the text
     * exactly equals mCurName and cleared otherwise. Example: mCurName "880001", typing "88000"
     * clears the password, and finishing "880001" restores mPassword. Because accLogin overwrites
     * both fields, after a failed attempt this comparison uses the last typed name and password.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // With no saved name, the password field is left untouched.
            if (!TextUtils.isEmpty(mCurName)) {
                if (mCurName.equals(s.toString())) {
                    mEtPhonePassword.setText(mPassword);
                } else {
                    mEtPhonePassword.setText("");
                }
            }
            accountAndPassListener();
        }
    };

    TextWatcher textWatcherPass = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            accountAndPassListener();
        }
    };

    /**
     * 检查账号密码，改变按钮背景
     */
    private void accountAndPassListener() {
        // Account mode needs a trimmed password of at least 5 chars and a name that
        // DeviceUtil.isAccount accepts. Phone mode needs the same password length and a name of at
        // least 9 chars, with no format check. Example: phone "123456789" with password "abcd"
        // disables the button; "abcde" enables it.
        if (isAccountLogin){
            String name = mEtPhoneNumber2.getText().toString().trim();
            String pass = mEtPhonePassword.getText().toString().trim();
            if (TextUtils.isEmpty(pass) || pass.length() < 5 || !(DeviceUtil.instance().isAccount(name))) {
                mLoginBtn.setEnabled(false);
                mLoginBtn.setBackgroundResource(R.drawable.btn_login_no_enable_shape);
            } else {
                mLoginBtn.setEnabled(true);
                mLoginBtn.setBackgroundResource(R.drawable.common_big_btn_bg);
            }
        }else {
            // The country code is not checked here; accLogin checks it at click time.
            String name = mEtPhoneNumber.getText().toString().trim();
            String pass = mEtPhonePassword.getText().toString().trim();
            if (TextUtils.isEmpty(pass) || pass.length() < 5 || name.length() < 9 ) {
                mLoginBtn.setEnabled(false);
                mLoginBtn.setBackgroundResource(R.drawable.btn_login_no_enable_shape);
            } else {
                mLoginBtn.setEnabled(true);
                mLoginBtn.setBackgroundResource(R.drawable.common_big_btn_bg);
            }
        }

    }


    /*
     * 获取登录界面信息
     */
    private void getLoginInfo() {
        // Prefill proceeds only if the last saved name passes either the phone or the account
        // check.
        mLoginList = GTConfig.instance().getLoginList();
        String loginName = GTConfig.instance().getLoginName();
        if (DeviceUtil.instance().isPhone(loginName) || DeviceUtil.instance().isAccount(loginName)) {
            mCurName = loginName;
            // The password is looked up per name.
            mPassword = GTConfig.instance().getLoginPass(mCurName);
            Logger.e(String.valueOf(mLoginList) + ", " + mCurName);
            // An empty saved name falls back to the last entry of mLoginList and that name's
            // password.
            if ("".equals(mCurName)) {
                if (null != mLoginList && mLoginList.size() > 0) {
                    mCurName = mLoginList.get(mLoginList.size() - 1);
                    mPassword = GTConfig.instance().getLoginPass(mCurName);
                }
            }
            // Only the field of the current mode is filled, and the test uses loginName rather
            // than mCurName. A fallback name taken from the list is therefore stored in mCurName
            // but not shown.
            if (isAccountLogin){
                if (DeviceUtil.instance().isAccount(loginName)){
                    mEtPhoneNumber2.setText(mCurName);
                    // Cursor goes to the end of the name. Setting the name also fires textWatcher,
                    // which already restores the same password.
                    mEtPhoneNumber2.setSelection(mCurName.length());
                    mEtPhonePassword.setText(mPassword);
                }
            }else {
                if (DeviceUtil.instance().isPhone(loginName)){
                    mEtPhoneNumber.setText(mCurName);
                    mEtPhoneNumber.setSelection(mCurName.length());
                    mEtPhonePassword.setText(mPassword);
                }
            }
        }
    }

    /*
     * 登录成功回调
     */
    @Override
    public void onRequestSuc(Object obj) {
        // Called by LoginPresenter after an execute method registered this activity. It clears the
        // loading state, records the first-login flags, opens the main tab, optionally opens the
        // deposit page, and then finishes.
        Logger.i("LoginActivity 登录回包接收到回调");
        hideLoading();
        mPresenter.isLoading = false;
        // In the phone flow mCurName may already be the customer number from the lookup. In the
        // bind flows the login may use bindName while mCurName keeps the earlier value.
        onLoginSuccess(mCurName);
        ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, 17);
        if (isLoginSuccToDeposit) {
            // Launched after the main tab and before finish(), so both pages are started.
            ActivityManager.showWebPageActivity(this, new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG),"");
        }
        // The overridden finish() also unregisters this activity from the presenter.
        finish();
    }

    @Override
    public void onRequestFail(int errCode) {
        // Codes from 1100 to 1199 share the message stored under "1100" with the code appended:
        // 1105 shows that text followed by "(1105)". Any other code is looked up by its decimal
        // string, and optString yields an empty string when the key is missing.
        Logger.i("LoginActivity 登录回包接收到回调");

        hideLoading();
        if (errCode >= 1100 && errCode < 1200) {
            String tipsMsg = ConfigUtil.instance().getErrorConfigObject().optString("1100") + "(" + errCode + ")";
            dealException(tipsMsg);
        } else {
            String errMsg = ConfigUtil.instance().getErrorConfigObject().optString(errCode + "");
            dealException(errMsg);
        }
        // The persisted flag openAutoLoginisopen2 is switched off after a failure if it was on.
        if (GTConfig.instance().getBooleanValue("openAutoLoginisopen2")) {
            GTConfig.instance().setBooleanValue("openAutoLoginisopen2", false);
        }
        // The error label becomes visible; tapping it runs onErrorView.
        mLoginErrorView.setVisibility(View.VISIBLE);

        // Clearing isLoading lets accLogin accept a new attempt.
        mPresenter.isLoading = false;

        // isFromLogin was set to true in accLogin before the request.
        GTConfig.instance().isFromLogin = false;
    }

    /*----------------------------控件View监听----------------------------*/
    @OnClick(R.id.tv_login_error)
    void onErrorView(View v) {
        // Does the same as the title bar's right button.
        new ConfigSettingDeal().openQQ(LoginActivity.this);
    }

    @OnClick(R.id.login_forgot_password)
    void openForgotView(View v) {
        new ConfigSettingDeal().openForgetPwd(this);
    }

    @OnClick(R.id.rl_phone_code)
    void openNationalPhoneView(View v) {
        // This check adds to the binder's own click debouncing.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        // The current country code text is passed along, and the chosen code comes back through
        // onActivityResult.
        ActivityManager.showNationalPhoneActivity(this, mTvPhoneCode.getText()
                .toString());
    }

    @OnClick(R.id.ac_login_button)
    void loginWithAccount(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Also triggered by initLayoutView's click on the tab when the intent asks for account
        // mode.
        isAccountLogin = true;
        switchAcMobileLogin();
    }
    @OnClick(R.id.mobile_login_button)
    void setvLoginWithMobile(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        isAccountLogin = false;
        switchAcMobileLogin();
    }

    /**
     * 切换登录界面
     */
    private void switchAcMobileLogin(){
        // Clears the name field of the mode being left, plus the shared password. isAccountLogin
        // is already updated, so the watchers recheck the button under the new mode's rule, and
        // the emptied password leaves it disabled. The name in the mode being entered keeps its
        // text.
        if (isAccountLogin){
            mEtPhoneNumber.setText("");
            mEtPhonePassword.setText("");
            mRlPhoneLayout.setVisibility(View.GONE);
            mRlAccountLayout.setVisibility(View.VISIBLE);

            // Active tab: color_k and a visible indicator. Inactive tab: gray, with its indicator
            // INVISIBLE so it still takes up space in the layout.
            ivLoginWithAcIcon.setColorFilter(getResources().getColor(R.color.color_k));
            tvLoginWithAcTitle.setTextColor(getResources().getColor(R.color.color_k));
            ivLoginWithAcTab.setVisibility(View.VISIBLE);

            ivLoginWithMobileIcon.setColorFilter(getResources().getColor(R.color.color_gray_text));
            tvLoginWithMobileTitle.setTextColor(getResources().getColor(R.color.color_gray_text));
            ivLoginWithMobileTab.setVisibility(View.INVISIBLE);
        }else {
            mEtPhoneNumber2.setText("");
            mEtPhonePassword.setText("");
            mRlPhoneLayout.setVisibility(View.VISIBLE);
            mRlAccountLayout.setVisibility(View.GONE);

            ivLoginWithMobileIcon.setColorFilter(getResources().getColor(R.color.color_k));
            tvLoginWithMobileTitle.setTextColor(getResources().getColor(R.color.color_k));
            ivLoginWithMobileTab.setVisibility(View.VISIBLE);

            ivLoginWithAcIcon.setColorFilter(getResources().getColor(R.color.color_gray_text));
            tvLoginWithAcTitle.setTextColor(getResources().getColor(R.color.color_gray_text));
            ivLoginWithAcTab.setVisibility(View.INVISIBLE);

        }
    }

    @OnClick(R.id.tv_regist_now)
    void openRegistView(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Sends a register-click analytics event before opening the account-opening page.
        GAUtil.trackEvent(GAUtil.EventAction.CLICK_REGISTER.getValue(), "登录");
        ActivityManager.showOpenAccount(this, ConfigType.ADD_LOGIN_REAL_TAG);
    }

    @OnClick(R.id.login_button)
    void accLogin(View v) {
        // Guards run in order: fast double click, no network, then an attempt already loading.
        // Each returns silently with no message.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        if (mPresenter.isLoading){
            return;
        }
        // The name comes from the field of the current mode.
        if (isAccountLogin){
            mCurName = mEtPhoneNumber2.getText().toString().trim();
        }else {
            mCurName = mEtPhoneNumber.getText().toString().trim();
        }

        mPassword = mEtPhonePassword.getText().toString().trim();
        // Read in both modes, but checked only in phone mode.
        String nationalPhone = mTvPhoneCode.getText().toString().trim();

        //异常判断,1，登录帐号为空
        if (TextUtils.isEmpty(mCurName)) {
            // Each validation failure shows a dialog and returns before showLoading, so no loading
            // state is left behind.
            dealException(AppMain.getAppString(R.string.login_account_null));
            return;
        }
        // 2.登录密码为空
        if (TextUtils.isEmpty(mPassword)) {
            dealException(AppMain.getAppString(R.string.login_password_null));
            return;
        }
        // 3、国家为其他国家是
        if (isAccountLogin){
            // Account mode requires a name that DeviceUtil.isAccount accepts; otherwise it shows a
            // hard-coded toast.
            if (!DeviceUtil.instance().isAccount(mCurName)) {
                showToastPopWindow("请使用交易帐号登录..");
                return;
            }
        }else {
            // Phone mode accepts only the mobile_prefix country code; any other code opens the
            // dialog from showNationalException.
            if (!AppMain.getAppString(R.string.mobile_prefix).equals(nationalPhone)){
                showNationalException();
                return;
            }

        }

        // From here the loading indicator is shown. Every later path either hides it or ends in an
        // execute method, whose result callback hides it.
        showLoading();
        GTConfig.instance().isFromLogin = true;
        GTConfig.instance().isSubscribed = false;
        GTConfig.instance().mCurLoginPhone = mCurName;
        GTConfig.instance().isPhoneLogin = true; //手机号自动登录的标志位
        // In the phone branch mSeq is taken again below, so the counter advances by two there. The
        // phone flags set here are reset in the non-phone branch.
        mSeq = GTSDataListener.curSeq++;

        // The branch depends on whether the name passes DeviceUtil.isPhone, not on isAccountLogin.
        // An account-mode name that also passes isPhone goes through the phone lookup.
        if (DeviceUtil.instance().isPhone(mCurName)) {
            GTConfig.instance().mCurLoginPhone = mCurName;
            GTConfig.instance().isPhoneLogin = true;
            mSeq = GTSDataListener.curSeq++;
            // Looks up the customer numbers for this phone and password. The listener below
            // decides between a direct login, a bind dialog, a message asking for account login,
            // or the phone-login choice.
            PhoneLoginPresenter.instance().PhoneLoginFun("get_CustomerByMobile", mSeq, mCurName, mPassword, new PhoneLoginPresenter.OnMobileReqResultListener() {
                @Override
                public void reqResultSuccess(Object mObject) {
                    JSONObject object = (JSONObject) mObject;
                    JSONObject jsonObject = null;
                    try {
                        // With a "result" object, the branches follow which of customerNumber and
                        // demoCustomerNumber are non-null: both, only the real one, only the demo
                        // one, or neither.
                        if (!object.isNull("result")) {
                            jsonObject = object.getJSONObject("result");

                            if (!jsonObject.isNull("customerNumber") && !jsonObject.isNull("demoCustomerNumber")) {//同时存在真实账号和模拟账号

                                // If the last phone login type stored for this phone is 2, the
                                // demo number is used; any other value uses customerNumber.
                                if (2 == GTConfig.instance().getLastPhoneLoginType(mCurName)) {
                                    mCurName = jsonObject.getString("demoCustomerNumber");
                                    Logger.i("用户点击账号登录按钮执行登录功能，demo登录");
                                    GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_DEMO);
                                } else {
                                    mCurName = jsonObject.getString("customerNumber");
                                    Logger.i("用户点击账号登录按钮执行登录功能,real登录");
                                    GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                                }
                                // mCurName now holds the chosen customer number, so onLoginSuccess
                                // records that number.
                                execteLogin(mCurName, mPassword);

                            } else if (!jsonObject.isNull("customerNumber") && jsonObject.isNull("demoCustomerNumber")) {//账号对象中customerNumber对应手机号有值,则应该是真实账号列表
                                mCurName = jsonObject.getString("customerNumber");
                                // One listed account goes to the bind dialog, with a non-empty
                                // loginName. More than one asks the user to log in by account
                                // number. None logs in directly as real.
                                DataItemResult itemResult = GTDataResolve.getInstance().dealPhoneLoginData(object, 2);
                                if (itemResult.getDataCount() == 1) {//只有1个账号，绑定后登录
                                    accSwitchAccount(mCurName, itemResult, 2);
                                } else if (itemResult.getDataCount() > 1) {//多个账户，需要选择账户登录
                                    // isLoading was never set on this path, so the next tap is
                                    // accepted.
                                    hideLoading();
                                    dealException(AppMain.getAppString(R.string.title_to_accountlogin_tips));
                                } else {
                                    GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                                    execteLogin(mCurName, mPassword);
                                }
                            } else if (jsonObject.isNull("customerNumber") && !jsonObject.isNull("demoCustomerNumber")) {//账号对象中demoCustomerNumber对应手机号有值,则应该是模拟账号列表
                                mCurName = jsonObject.getString("demoCustomerNumber");
                                DataItemResult itemResult = GTDataResolve.getInstance().dealPhoneLoginData(object, 1);
                                if (itemResult.getDataCount() == 1) {//只有1个账号，绑定后登录
                                    accSwitchAccount(mCurName, itemResult, 1);
                                } else if (itemResult.getDataCount() > 1) {//多个账户，需要选择账户登录
                                    hideLoading();
                                    dealException(AppMain.getAppString(R.string.title_to_accountlogin_tips));
                                } else {
                                    GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_DEMO);
                                    execteLogin(mCurName, mPassword);
                                }
                            } else {//无模拟账号信息，也无真实账号信息
                                // Each type may have at most one account here. A demo account is
                                // preferred when both exist: real 1 and demo 1 binds the demo
                                // account. Zero of both falls to reqResultFail(0), which offers
                                // the phone-login choice.
                                DataItemResult realItemResult = GTDataResolve.getInstance().dealPhoneLoginData(object, 2);
                                DataItemResult demoItemResult = GTDataResolve.getInstance().dealPhoneLoginData(object, 1);
                                if (realItemResult.getDataCount() <= 1 && demoItemResult.getDataCount() <= 1) {//每类账号最多1个
                                    if (demoItemResult.getDataCount() == 1) {
                                        // An empty loginName makes the bind success log in with
                                        // the bound number and the given account type.
                                        accSwitchAccount("", demoItemResult, 1);
                                    } else if (realItemResult.getDataCount() == 1) {
                                        accSwitchAccount("", realItemResult, 2);
                                    } else {//没有账号：同未找到客户，选择手机号登录类型
                                        reqResultFail(0);
                                    }
                                } else {//选择手机号帐号登录
                                    hideLoading();
                                    dealException(AppMain.getAppString(R.string.title_to_accountlogin_tips));
                                }
                            }
                        } else {
                            // Without "result", more than one account of either type asks for
                            // account login; otherwise it is handled like customer not found.
                            DataItemResult realItemResult = GTDataResolve.getInstance().dealPhoneLoginData(object, 2);
                            DataItemResult demoItemResult = GTDataResolve.getInstance().dealPhoneLoginData(object, 1);
                            if (realItemResult.getDataCount() > 1 || demoItemResult.getDataCount() > 1) { //有多个真实账号/demo账号，需要选择账号登录
                                hideLoading();
                                dealException(AppMain.getAppString(R.string.title_to_accountlogin_tips));
                            } else {//没有客户信息：同未找到客户
                                reqResultFail(0);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void reqResultFail(int errCode) {
                    hideLoading();
                    // Codes 0 and 1012 open the phone-login choice: realPhoneLogin passes 1 and
                    // demoPhoneLogin passes 2 to exectePhoneLogin. Code 7 shows account_locked.
                    // Any other code shows its message from the error configuration.
                    if (0 == errCode || 1012 == errCode) {
                        PhoneLoginDialog.showPhoneLoginDialog(LoginActivity.this, AppMain.getAppString(R.string.choose_to_phonelogin), new PhoneLoginDialog.onPhoneLoginListener() {

                            @Override
                            public void realPhoneLogin() {
                                exectePhoneLogin(mCurName, mPassword, 1);
                            }

                            @Override
                            public void demoPhoneLogin() {
                                exectePhoneLogin(mCurName, mPassword, 2);
                            }
                        });
                    } else if (7 == errCode) {
                        String errMsg = AppMain.getAppString(R.string.account_locked);
                        dealException(errMsg);
                        mLoginErrorView.setVisibility(View.VISIBLE);
                    } else {
                        String errMsg = ConfigUtil.instance().getErrorConfigObject().optString(errCode + "");
                        dealException(errMsg);
                        mLoginErrorView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Non-phone names undo the phone flags set before the branch.
            GTConfig.instance().mCurLoginPhone = "";
            GTConfig.instance().isPhoneLogin = false; //非手机号自动登录的标志位
            // A name starting with the prefix_demo_account string logs in as demo; every other
            // name logs in as real.
            if (mCurName.startsWith(AppMain.getAppString(R.string.prefix_demo_account))) {//demo账号前缀
                Logger.i("用户点击账号登录按钮执行登录功能，demo登录");
                GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_DEMO);
                execteLogin(mCurName, mPassword);
            } else {
                Logger.i("用户点击账号登录按钮执行登录功能,real登录");
                GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                execteLogin(mCurName, mPassword);
            }
        }
    }

    @OnClick({R.id.iv_phone_delete, R.id.iv_phone_delete2})
    void phoneDelete(View v) {
        // Both icons clear both name fields, whichever mode is showing. Each clear fires
        // textWatcher, which also empties the password when a saved name exists, because "" never
        // equals a non-empty mCurName.
        if (mEtPhoneNumber != null)
            mEtPhoneNumber.setText("");
        if (mEtPhoneNumber2 != null)
            mEtPhoneNumber2.setText("");
    }

    @OnClick(R.id.iv_login_hint)
    void loginHint(View v) {
        // Switches the password between plain and masked text and swaps the eye icon to match,
        // then keeps the cursor at the end.
        isShowPwd = !isShowPwd;
        if (isShowPwd) {
            mEtPhonePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvHint.setImageResource(R.mipmap.a_login_pwd_hint_on);
        } else {
            mEtPhonePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvHint.setImageResource(R.mipmap.a_login_pwd_hint_off);
        }
        mEtPhonePassword.setSelection(mEtPhonePassword.getText().length());
    }

    private void onLoginSuccess(String loginName) {
        // The key is the name plus "_localFirstLogin", set to true when the list is null or lacks
        // the name. Example: list [a, b] and name c store c_localFirstLogin = true.
        GTConfig.instance().setBooleanValue(loginName + "_localFirstLogin", ((mLoginList == null) || (mLoginList.contains(loginName) == false)));
        // realAccountLogined is set only after a real-account login and is never cleared here.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL)
            GTConfig.instance().setBooleanValue("realAccountLogined", true);
    }

    /**
     * Hides loading before the presenter shows the bind-password dialog. On confirm it binds the
     * chosen customerNumber with the entered password, then logs in.
     */
    private void accSwitchAccount(final String loginName, DataItemResult itemResult, final int accountType) {
        hideLoading();
        mPresenter.accSwitchAccount(loginName, itemResult, true, accountType, this,new BindEnterPasswordDialog.BtnConfirmListener() {
            @Override
            public void onBtnClick(DataItemDetail item, String loginPassWord) {
                showLoading();
                // Each bind request takes a fresh sequence number.
                mSeq = GTSDataListener.curSeq++;
                final String bindName = item.getString("customerNumber");
                PhoneLoginPresenter.instance().BindCustomerFun("bindCustomer", mSeq, accountType, bindName, loginPassWord, new PhoneLoginPresenter.OnMobileReqResultListener() {
                    @Override
                    public void reqResultSuccess(Object mObject) {
                        BindEnterPasswordDialog.instance().dismiss();
                        // An empty loginName logs in with bindName under the given type. Otherwise
                        // the type is forced to real, and accountType 2 logs in with loginName
                        // while any other value uses bindName.
                        if ("".equals(loginName)) {
                            GTConfig.instance().setAccountType(accountType);
                            execteLogin(bindName, loginPassWord);
                        } else {
                            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);//目前绑定都绑定为真实账号
                            if (accountType == 2) {
                                execteLogin(loginName, loginPassWord);
                            } else {
                                execteLogin(bindName, loginPassWord);
                            }
                        }
                    }

                    @Override
                    public void reqResultFail(int errCode) {
                        hideLoading();
                        // Code 1 keeps the dialog open and shows its error line. Code 7 closes it
                        // and shows account_locked. Any other code closes it and shows the "1100"
                        // message plus the code, for example 42 gives that text followed by
                        // "(42)".
                        if (errCode == 1) {
                            BindEnterPasswordDialog.instance().setmErrorViewVisble(true);
                        } else if (errCode == 7) {
                            BindEnterPasswordDialog.instance().dismiss();
                            String errMsg = AppMain.getAppString(R.string.account_locked);
                            dealException(errMsg);
                            mLoginErrorView.setVisibility(View.VISIBLE);
                        } else {
                            BindEnterPasswordDialog.instance().dismiss();
                            String tipsMsg = ConfigUtil.instance().getErrorConfigObject().optString("1100") + "(" + errCode + ")";
                            dealException(tipsMsg);
                            mLoginErrorView.setVisibility(View.VISIBLE);
                        }



                    }
                });
            }
        });
    }

    /**
     * 手机号登录，按选择的账户类型执行登录
     */
    private void exectePhoneLogin(String name, String pwd, int accountType) {
        // Logs in by phone: the presenter's name is cleared and the phone is stored instead, and
        // the account type comes from the user's choice in the dialog.
        showLoading();
        mPresenter.mCurName = "";
        mPresenter.mCurLoginPhone = name;
        mPresenter.mPassword = pwd;
        GTConfig.instance().setAccountType(accountType);
        mPresenter.isLoading = true;
        mPresenter.isClickLogin = true;
        mPresenter.setPresenterImpl(this);

        // In both execute methods, data is reset and every other activity is popped before the
        // request, so this activity is the only one left when the result arrives.
        DataManager.instance().reset();
        AppActivities.getSingleton().popAllActivityExceptOne(this.getClass().getSimpleName());
        mPresenter.phoneLoginFun();
    }

    /**
     * Does not call showLoading itself. Each caller reaches it with loading already shown, either
     * from accLogin or from the bind confirm.
     */
    private void execteLogin(String name, String pwd) {
        mPresenter.mCurName = name;
        mPresenter.mPassword = pwd;
        mPresenter.isLoading = true;
        mPresenter.isClickLogin = true;
        mPresenter.setPresenterImpl(this);

        DataManager.instance().reset();
        AppActivities.getSingleton().popAllActivityExceptOne(this.getClass().getSimpleName());
        mPresenter.loginFun();
    }

    /**
     * 错误异常处理
     */
    private void dealException(String errorShowMsg) {
        // Shows the message in a dialog with an empty title that the user cannot cancel.
        PopupConfirmDialog dialog = PopupConfirmDialog
                .newInstance(this, "", errorShowMsg);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showNationalException() {
        // Picking an item only clears the phone and password fields; mTvPhoneCode is not changed
        // here.
        new LoginErrorCodeDialog(LoginActivity.this, new RecyclerClickListener() {
            @Override
            public void onClick(int position, DataItemDetail itemDetail) {
                mEtPhoneNumber.setText("");
                mEtPhonePassword.setText("");
            }
        }).show();
    }

    /*----------------------------end----------------------------*/

    @Override
    public void finish() {
        super.finish();

        // The presenter is unregistered and cleared so no later result calls back into a finished
        // activity. The null check covers a finish before mPresenter is created.
        AppTerminal.instance().setLoginView(0);
        if (null != mPresenter) {
            mPresenter.setPresenterImpl(null);
            mPresenter.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flag again, covering destruction that did not go through finish().
        AppTerminal.instance().setLoginView(0);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed on key up and routed to closeLogin, so super's default back
        // handling does not run for it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                mPresenter.closeLogin(LoginActivity.this);
                return true;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request/result pair is handled. A code different from the current one
        // (ignoring case) clears the number and password; the same code keeps them. The label is
        // updated in either case.
        if (requestCode == 165
                && resultCode == 166) {
            String phone = data.getStringExtra("phoneCode");
            if (!mTvPhoneCode.getText().toString().equalsIgnoreCase(phone)) {
                mEtPhoneNumber.setText("");
                mEtPhonePassword.setText("");
            }
            mTvPhoneCode.setText(phone);
        }
    }

}
