/*
 * Shows a two-button confirm/cancel dialog with an optional message, and reports which button was
 * pressed to a registered ActionClickInterface. initParam supplies the layout, button labels and
 * side padding, and inflaterCustomView binds the message and the button listeners. onClick then
 * disables the pressed button, dismisses, and calls the callback with true or false.
 */
package gw.com.android.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import www.com.library.util.DeviceUtil;

public class ActionCancelDialog extends BaseDialog {

    private TextView mView;
    private String mContent = "";
    /**
     * Optional; while it stays null, either button only dismisses the dialog.
     */
    ActionClickInterface actionClickInterface;

    public void setActionClickInterface(ActionClickInterface actionClickInterface) {
        this.actionClickInterface = actionClickInterface;
    }

    public interface ActionClickInterface {
        void ConfirmClick(boolean isConfirm);
    }

    public ActionCancelDialog(Context context, String mContent) {
        super(context);

        this.mContent = mContent;
    }

    /**
     * Stores the new dialog in the shared mInstance and shows it without setting a callback.
     */
    public static void showLoginDialog(FragmentActivity act, String str) {

        mInstance = new ActionCancelDialog(act, str);
        mInstance.show();
    }

    @Override
    public void initParam() {

        mCustomViewResId = R.layout.dialog_tourist_login_content;
        mBtnPosText = AppMain.getAppString(R.string.btn_confirm);
        mBtnNegText = AppMain.getAppString(R.string.btn_cancel);

        // Horizontal padding of 15 density units converted to pixels; at density 2.0 this gives 30
        // px on the left and on the right.
        int padding = (int) (DeviceUtil.instance().getScreenDensity(mOwnerAct) * 15);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void inflaterCustomView(View mCustomView) {
        mView = (TextView) mCustomView
                .findViewById(R.id.dialog_content_text);

        mBtnPos.setOnClickListener(this);
        mBtnNeg.setOnClickListener(this);

        // An empty message leaves the layout's own text in place.
        if (mContent.length() > 0) {
            mView.setText(mContent);
        }
    }

    @Override
    public void onClick(View v) {
        // The pressed button is disabled before dismissing so a second tap cannot fire the
        // callback twice.
        v.setClickable(false);
        v.setEnabled(false);
        dismiss();

        switch (v.getId()) {

            case R.id.action_btn_neg:
                if (actionClickInterface != null) {
                    actionClickInterface.ConfirmClick(false);
                }

                break;

            case R.id.action_btn_pos:
                if (actionClickInterface != null) {
                    actionClickInterface.ConfirmClick(true);
                }
                break;

            default:
                break;
        }
    }
}
