/*
 * Dialog offering two ways forward after a login error, built on BaseDialog, whose hooks supply
 * the layout, button labels and padding. The positive button dismisses and opens the login screen.
 * The negative button reports to the caller through the RecyclerClickListener and then dismisses.
 */
package gw.com.android.ui.views.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.ui.dialog.BaseDialog;

import www.com.library.util.DeviceUtil;
import www.com.library.view.RecyclerClickListener;

/**
 * 登录错误码提示相应的解决方案弹窗
 */

public class LoginErrorCodeDialog extends BaseDialog {

    protected RecyclerClickListener callback;

    public LoginErrorCodeDialog(Context context, RecyclerClickListener callback) {
        super(context);
        mInstance = this;
        this.callback = callback;
    }

    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_national_code_action;
        mBtnPosText = AppMain.getAppString(R.string.system_login);
        mBtnNegText = AppMain.getAppString(R.string.login_dialog_re_enter);
        // Horizontal padding is 15 density-independent pixels converted to pixels; for example, a
        // density of 2.0 gives 30.
        int padding = (int) (15 * DeviceUtil.instance().getScreenDensity(mOwnerAct));
        setPadding(padding,0,padding,0);
    }

    @Override
    public void inflaterCustomView(View mCustomView) {
        ButterKnife.bind(mCustomView);
        mBtnPos.setOnClickListener(this);
        mBtnNeg.setOnClickListener(this);
        if (!mHasNegButton) {
            mBtnPos.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reports with position 0 and a null item, then dismisses.
            case R.id.action_btn_neg:
                callback.onClick(0, null);
                dismiss();
                break;
            case R.id.action_btn_pos:
                dismiss();
                ActivityManager.showLoginActivity(mOwnerAct, false,false);
                break;
        }
    }
}
