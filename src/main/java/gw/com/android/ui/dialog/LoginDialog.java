/*
 * A dialog that asks the user to log in. Its positive button is labelled login and its negative
 * button add-account. Login switches the account type to real, records which page led here for
 * analytics, logs an event and returns to the login screen. Add-account logs a register event and
 * opens account opening with ADD_LOGIN_REAL_TAG. Three static helpers build, register and show the
 * dialog, with an optional page tag and an optional outside-tap setting.
 */
package gw.com.android.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.utils.GAUtil;

import www.com.library.util.DeviceUtil;

public class LoginDialog extends BaseDialog implements View.OnClickListener{

    private TextView mView;
    private String mContent = "";
    /**
     * The analytics page tag. It stays null when the two-argument constructor is used.
     */
    private String loginPage ;

    public LoginDialog(Context context , String content) {
        super(context);
        mContent= content;
    }

    public LoginDialog(Context context , String content,String loginPage) {
        super(context);
        mContent= content;
        this.loginPage=loginPage;
    }
    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_tourist_login_content;
        mBtnPosText = AppMain.getAppString(R.string.btn_login);
        mBtnNegText = AppMain.getAppString(R.string.btn_add_account);
        // 15 dp of side padding in pixels. For example, at density 2.0 this gives 30 px.
        int padding = (int) (15 * DeviceUtil.instance().getScreenDensity(mOwnerAct));
        setPadding(padding, 0, padding, 0);
    }

    public void inflaterCustomView(View mCustomView) {
        mView = (TextView) mCustomView.findViewById(R.id.dialog_content_text);
        mBtnPos.setOnClickListener(this);
        mBtnNeg.setOnClickListener(this);

        // The content must not be null. An empty string keeps the layout's default text.
        if (mContent.length() > 0) {
            mView.setText(mContent);
        }
    }

    public static void showLoginDialog(FragmentActivity act , String content){
        mInstance = new LoginDialog(act ,content);
        mInstance.show();
    }

    public static void showLoginDialog(FragmentActivity act , String content,String loginpage){
        mInstance = new LoginDialog(act ,content,loginpage);
        mInstance.show();
    }

    public static void showLoginDialog(FragmentActivity act , String content, boolean canceleable){
        mInstance = new LoginDialog(act ,content);
        // The flag only controls whether a tap outside the dialog closes it.
        mInstance.setCanceledOnTouchOutside(canceleable);
        mInstance.show();
    }

    @Override
    public void onClick(View arg0) {
        // The button is disabled before dismiss, so a repeated tap cannot start the login or
        // account flow twice.
        arg0.setClickable(false);
        arg0.setEnabled(false);
        dismiss();
        switch (arg0.getId()) {
            case R.id.action_btn_pos:
                // The account type is set to real before analytics and navigation run.
                GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                // When no tag is given, the fallback is "MarketClickProductTrade". Otherwise the
                // caller's tag is stored in the shared static AppContances.ANALYTICS_LOGIN_PAGE.
                if( loginPage==null|| TextUtils.isEmpty(loginPage)){
                    AppContances.ANALYTICS_LOGIN_PAGE="MarketClickProductTrade";
                }else {
                    AppContances.ANALYTICS_LOGIN_PAGE=loginPage;
                }

                GAUtil.trackEvent(GAUtil.EventAction.LOGIN.getValue(),"\u5f00\u4ed3");
                // The event is logged before backLogin is called with false.
                ActivityManager.backLogin(mOwnerAct, false);
                break;
            case R.id.action_btn_neg:
                GAUtil.trackEvent(GAUtil.EventAction.CLICK_REGISTER.getValue(),"\u5f00\u4ed3");
                // Opens account opening with ADD_LOGIN_REAL_TAG as the mode.
                ActivityManager.showOpenAccount(mOwnerAct, ConfigType.ADD_LOGIN_REAL_TAG);
                break;
        }
    }

}
