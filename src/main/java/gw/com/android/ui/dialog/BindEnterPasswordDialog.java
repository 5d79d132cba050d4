/*
 * Shows a password prompt before a binding step and hands the entered password back to the caller.
 * The static show method records the login mode in a static flag and keeps the new dialog in a
 * static field, so instance() and later calls see the most recent one. initParam picks the button
 * labels from that flag, and inflaterCustomView finds the title, password and error views. On
 * confirm, an empty password only raises a toast. Otherwise the error line is hidden and the
 * listener receives the untouched result item and the password, while the dialog stays open.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import www.com.library.dialog.ToastPopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DeviceUtil;

public class BindEnterPasswordDialog extends BaseDialog {

    /**
     * The last dialog created by showBindEnterPasswordDialog; null until the first call.
     */
    private static BindEnterPasswordDialog mInstance;
    private String mContent = "";
    private TextView mView;
    private EditText mPassWordView;//密码输入框
    private TextView mErrorView;//错误提示
    private String mPassWord;//密码
    /**
     * Static, so every instance shares it and the latest show call decides its value.
     */
    private static boolean isPhoneLogin;//是否手机登录

    BtnConfirmListener callback;
    /**
     * Passed back to the listener unchanged on confirm.
     */
    private DataItemDetail mResult;
    public static BindEnterPasswordDialog instance()
    {
        return mInstance;
    }

    public BindEnterPasswordDialog(Context context, String content, DataItemDetail result, BtnConfirmListener btnConfirmListener) {
        super(context);
        mResult = result;
        callback = btnConfirmListener;
        this.mContent = content;
    }

    /**
     * 显示确定绑定对话框
     *
     * @param act   activity
     * @param isPhone 是否手机登录
     */
    public static void showBindEnterPasswordDialog(Activity act, boolean isPhone, String content, DataItemDetail result, BtnConfirmListener btnConfirmListener) {
        // Set before the dialog is built, so initParam and inflaterCustomView read this call's
        // mode.
        isPhoneLogin = isPhone;
        mInstance = new BindEnterPasswordDialog(act, content, result, btnConfirmListener);
        mInstance.setCanceledOnTouchOutside(false);//点击无效
        mInstance.show();
    }

    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_bind_enter_password_layout;  // Custom View Res Id;
        // Only the negative label depends on the login mode; both branches use the same confirm
        // text.
        if (isPhoneLogin) {
            mBtnPosText = AppMain.getAppString(R.string.btn_confirm);
            mBtnNegText = AppMain.getAppString(R.string.phone_bind_cancel);
        } else {
            mBtnPosText = AppMain.getAppString(R.string.btn_confirm);
            mBtnNegText = AppMain.getAppString(R.string.btn_cancel);
        }
        // 15dp in pixels, e.g. a screen density of 3.0 gives 45.
        int margin = (int) (15.0F * DeviceUtil.instance().getScreenDensity(mOwnerAct));
        setPadding(margin, 0, margin, 0); //设置和左右屏幕的边距
    }

    @Override
    public void inflaterCustomView(View mCustomView) {
        mView = (TextView) mCustomView.findViewById(R.id.dialog_title_text);
        mPassWordView = (EditText) mCustomView.findViewById(R.id.password_et);
        mErrorView = (TextView) mCustomView.findViewById(R.id.error_msg);

        if (mBtnNeg != null && isPhoneLogin) {
            mBtnNeg.setTextSize(14);
        }
        // Empty content keeps the title text that the layout already has.
        if (mContent.length() > 0) {
            mView.setText(mContent);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_btn_pos:
                // Trimmed, so input of only spaces counts as empty.
                mPassWord = mPassWordView.getText().toString().trim();
                if (TextUtils.isEmpty(mPassWord)) {
                    new ToastPopWindow(mOwnerAct, AppMain.getAppString(R.string.login_password_null)).show();//不能为空
                    return;
                }
                setmErrorViewVisble(false);
                // The dialog is not dismissed here; the listener decides whether to close it or to
                // show the error line with setmErrorViewVisble(true).
                callback.onBtnClick(mResult, mPassWord);
                break;

            case R.id.action_btn_neg:
                dismiss();
                break;

        }
    }

    /**
     * GONE also frees the error line's layout space, unlike INVISIBLE.
     */
    public void setmErrorViewVisble(boolean isVisble) {
        if (isVisble) {
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            mErrorView.setVisibility(View.GONE);
        }

    }
    public interface BtnConfirmListener {
        void onBtnClick(DataItemDetail result, String password);
    }

}
