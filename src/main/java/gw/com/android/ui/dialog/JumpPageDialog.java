/*
 * A two-button dialog that shows a text message. Confirm dismisses the dialog and passes the
 * positive button's id to the BtnClickListener. Cancel only dismisses.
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

public class JumpPageDialog extends BaseDialog implements View.OnClickListener{

    private TextView mView;
    /**
     * Empty by default. An empty string leaves the layout's own text in place.
     */
    private String mContent = "";

    private BtnClickListener mBtnClickListener;

    public JumpPageDialog(Context context , String content , BtnClickListener mBtnClickListener) {
        super(context);
        mContent= content;
        this.mBtnClickListener = mBtnClickListener;
    }

    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_tourist_login_content;
        mBtnPosText = AppMain.getAppString(R.string.btn_confirm);
        mBtnNegText = AppMain.getAppString(R.string.btn_cancel);
        // 15 dp of side padding, turned into pixels. For example, at density 3.0 this gives 45 px
        // on each side.
        int padding = (int) (15 * DeviceUtil.instance().getScreenDensity(mOwnerAct));
        setPadding(padding, 0, padding, 0);
    }

    public void inflaterCustomView(View mCustomView) {
        mView = (TextView) mCustomView.findViewById(R.id.dialog_content_text);
        mBtnPos.setOnClickListener(this);
        mBtnNeg.setOnClickListener(this);

        // The content must not be null, because length() is called on it. Only non-empty content
        // replaces the layout's text.
        if (mContent.length() > 0) {
            mView.setText(mContent);
        }
    }

    /**
     * Builds a new dialog, stores it in the shared static mInstance and shows it right away.
     */
    public static void showSwitchAccountDialog(Activity act , String content, BtnClickListener mBtnClickListener){
        mInstance = new JumpPageDialog(act ,content, mBtnClickListener);
        mInstance.show();
    }
    @Override
    public void onClick(View arg0) {
        // The pressed button is disabled before dismiss, so a quick second tap cannot fire the
        // action again.
        arg0.setClickable(false);
        arg0.setEnabled(false);
        dismiss();
        switch (arg0.getId()) {
            case R.id.action_btn_pos:
                // The listener receives R.id.action_btn_pos as its viewID.
                mBtnClickListener.onBtnClick(arg0.getId());
                break;
            case R.id.action_btn_neg:
                dismiss();
                break;
        }

    }
}
