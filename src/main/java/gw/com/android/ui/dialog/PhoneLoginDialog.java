/*
 * A two-button dialog that lets the user pick a demo or a real phone login. The positive button is
 * labelled system_title_demo and calls demoPhoneLogin. The negative button is labelled
 * system_title_real and calls realPhoneLogin. Both buttons dismiss the dialog first. Static
 * helpers build, register and show it, with optional control over outside taps.
 */
package gw.com.android.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import www.com.library.util.DeviceUtil;

public class PhoneLoginDialog extends BaseDialog implements View.OnClickListener{

    private TextView mView;
    private String mContent = "";

    /**
     * The listener is required. onClick calls it without a null check.
     */
    private PhoneLoginDialog.onPhoneLoginListener mOnPhoneLoginListerner;

    public PhoneLoginDialog(Context context , String content ,
            PhoneLoginDialog.onPhoneLoginListener onPhoneLoginListener) {
        super(context);
        mContent= content;
        mOnPhoneLoginListerner = onPhoneLoginListener;
    }

    @Override
    public void initParam() {
        mCustomViewResId = R.layout.phone_login_content;
        mBtnPosText = AppMain.getAppString(R.string.system_title_demo);
        mBtnNegText = AppMain.getAppString(R.string.system_title_real);
        // 15 dp of side padding in pixels. For example, at density 3.0 this gives 45 px.
        int padding = (int) (15 * DeviceUtil.instance().getScreenDensity(mOwnerAct));
        setPadding(padding, 0, padding, 0);
    }

    public void inflaterCustomView(View mCustomView) {
        mView = (TextView) mCustomView.findViewById(R.id.dialog_content_text);
        mBtnPos.setOnClickListener(this);
        mBtnNeg.setOnClickListener(this);

        // The content must not be null. Empty content leaves the layout's text as it is.
        if (mContent.length() > 0) {
            mView.setText(mContent);
        }
    }

    public static void showPhoneLoginDialog(FragmentActivity act , String content , PhoneLoginDialog.onPhoneLoginListener onPhoneLoginListener){
        mInstance = new PhoneLoginDialog(act ,content,onPhoneLoginListener);
        mInstance.show();
    }

    public static void showPhoneLoginDialog(FragmentActivity act , String content,
            boolean canceleable ,PhoneLoginDialog.onPhoneLoginListener onPhoneLoginListener){
        mInstance = new PhoneLoginDialog(act ,content,onPhoneLoginListener);
        // The flag only governs dismissal on a tap outside the dialog.
        mInstance.setCanceledOnTouchOutside(canceleable);
        mInstance.show();
    }

    @Override
    public void onClick(View arg0) {
        // The button is disabled before dismiss, so the chosen callback runs only once.
        arg0.setClickable(false);
        arg0.setEnabled(false);
        dismiss();
        switch (arg0.getId()) {
            case R.id.action_btn_pos:
                // The callback runs after the dialog has been dismissed.
                mOnPhoneLoginListerner.demoPhoneLogin();
                break;
            case R.id.action_btn_neg:
                mOnPhoneLoginListerner.realPhoneLogin();
                break;
        }
    }

    /**
     * Each method matches one button. demoPhoneLogin belongs to positive, realPhoneLogin to
     * negative.
     */
    public   interface  onPhoneLoginListener{
        void demoPhoneLogin();
        void realPhoneLogin();
    }

}
