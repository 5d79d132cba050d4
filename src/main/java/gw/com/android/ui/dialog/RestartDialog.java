/*
 * Builds a message dialog on top of BaseDialog and offers static showLoginDialog helpers that each
 * create one, store it in the inherited mInstance slot and show it. initParam supplies the content
 * layout, the two button labels for logging in and adding an account, and a side padding of 15
 * density-scaled pixels. The showLoginDialogFalse helper clears the mHasPosButton, mHasNegButton
 * and mVLineShow flags and swallows every key event.
 */
package gw.com.android.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import www.com.library.util.DeviceUtil;

public class RestartDialog extends BaseDialog implements View.OnClickListener {

    private TextView mView;
    private String mContent = "";
    private TextView mDialogTitleText;
    private boolean mTitleShow = true;
    private String loginPage;

    public RestartDialog(Context context, String content) {
        super(context);
        this.mContent = content;
    }

    public RestartDialog(Context context, String content, String loginPage) {
        super(context);
        this.mContent = content;
        this.loginPage = loginPage;
    }

    /**
     * The show flag is stored in mTitleShow; the other two constructors leave it at true.
     */
    public RestartDialog(Context context, String content, boolean show) {
        super(context);
        this.mContent = content;
        this.mTitleShow = show;
    }

    public static void showLoginDialog(FragmentActivity act, String content) {
        mInstance = new RestartDialog(act, content);
        mInstance.show();
    }

    public static void showLoginDialog(FragmentActivity act, String content, String loginPage) {
        mInstance = new RestartDialog(act, content, loginPage);
        mInstance.show();
    }

    /**
     * Content only, no login page; canceleable decides whether a touch outside the dialog cancels
     * it.
     */
    public static void showLoginDialog(FragmentActivity act, String content, boolean canceleable) {
        mInstance = new RestartDialog(act, content);
        mInstance.setCanceledOnTouchOutside(canceleable);
        mInstance.show();
    }

    public static void showLoginDialogFalse(FragmentActivity act, String content, boolean canceleable) {
        mInstance = new RestartDialog(act, content, false);
        mInstance.setCanceledOnTouchOutside(canceleable);
        mInstance.mHasPosButton = false;
        mInstance.mHasNegButton = false;
        mInstance.mVLineShow = false;
        // With both button flags cleared and keys consumed, a touch outside is the only exit left,
        // and only when canceleable is true.
        mInstance.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                //消费所有按键事件，返回键也无法关闭
                return true;
            }
        });
        mInstance.show();
    }

    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_restart_content;
        mBtnPosText = AppMain.getAppString(R.string.btn_login);
        mBtnNegText = AppMain.getAppString(R.string.btn_add_account);
        // At a density of 3.0, 15 * 3.0 = 45 px on the left and right; the int cast truncates, so
        // a density of 1.5 gives 22.5, stored as 22.
        int l_r_padding = (int) (15 * DeviceUtil.instance().getScreenDensity(mOwnerAct));
        this.setPadding(l_r_padding, 0, l_r_padding, 0);
    }

    @Override
    public void inflaterCustomView(View v_custom) {
    }

    @Override
    public void onClick(View v) {
    }

}
