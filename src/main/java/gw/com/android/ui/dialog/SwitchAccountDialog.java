/*
 * Confirmation dialog built on BaseDialog that shows a message with change-account and cancel
 * buttons. showSwitchAccountDialog creates one into the inherited mInstance and shows it.
 * inflaterCustomView binds the message text and routes both buttons to onClick. onClick disables
 * the tapped button, dismisses the dialog and forwards only the positive button's id to the
 * BtnClickListener.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import www.com.library.util.DeviceUtil;
import www.com.library.view.BtnClickListener;

public class SwitchAccountDialog extends BaseDialog implements View.OnClickListener {

    private TextView mView;
    private String mContent = "";

    private BtnClickListener mBtnClickListener;

    public SwitchAccountDialog(Context context, String content, BtnClickListener mBtnClickListener) {
        super(context);
        this.mContent = content;
        this.mBtnClickListener = mBtnClickListener;
    }

    public static void showSwitchAccountDialog(Activity act, String content, BtnClickListener mBtnClickListener) {
        mInstance = new SwitchAccountDialog(act, content, mBtnClickListener);
        mInstance.show();
    }

    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_tourist_login_content;
        mBtnPosText = AppMain.getAppString(R.string.btn_change_account);
        mBtnNegText = AppMain.getAppString(R.string.btn_cancel);
        // At a density of 2.0 this gives 15 * 2.0 = 30 px of side padding.
        int l_r_padding = (int) (15 * DeviceUtil.instance().getScreenDensity(mOwnerAct));
        this.setPadding(l_r_padding, 0, l_r_padding, 0);
    }

    @Override
    public void inflaterCustomView(View v_custom) {
        //View
        mView = (TextView) v_custom.findViewById(R.id.dialog_content_text);

        //listener
        mBtnPos.setOnClickListener(this);
        mBtnNeg.setOnClickListener(this);

        // An empty content string leaves the layout's own text in place.
        if (mContent.length() > 0) {
            mView.setText(mContent);
        }
    }

    @Override
    public void onClick(View v) {
        //按钮置灰
        v.setClickable(false);
        v.setEnabled(false);

        dismiss();

        switch (v.getId()) {
            case R.id.action_btn_neg:
                dismiss();
                break;
            case R.id.action_btn_pos:
                mBtnClickListener.onBtnClick(v.getId());
                break;
            default:
                break;
        }
    }

}
