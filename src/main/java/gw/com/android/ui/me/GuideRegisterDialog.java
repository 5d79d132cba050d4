/*
 * Shows a bottom sheet that invites the user to register and shows a reward amount. The
 * constructor sets the layout, fills in the reward text and wires two buttons. onCreate sizes the
 * window, and show ignores repeat calls while the dialog is visible.
 */
package gw.com.android.ui.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.model.ConfigType;
import gw.com.android.utils.OnNoDoubleClickListener;

public class GuideRegisterDialog extends Dialog {

    private TextView tvRewardAmount;

    @SuppressLint("CutPasteId")
    public GuideRegisterDialog(final Activity activity,int rewarMoney) {
        super(activity,R.style.BottomAnimDialogStyle);
        setContentView(R.layout.dialog_guide_register);

        tvRewardAmount = findViewById(R.id.tv_reward_amount);
        // The resource format string receives the reward as an integer argument.
        tvRewardAmount.setText(String.format(activity.getString(R.string.account_guide_bar_l_two),rewarMoney));

        // The double-click guard stops repeated taps from opening the account screen twice; the
        // dialog closes after it opens.
        findViewById(R.id.tv_register_now).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //引导实名
                ActivityManager.showOpenAccount(activity, ConfigType.ADD_LOGIN_REAL_TAG);
                dismiss();
            }
        });
        findViewById(R.id.tv_see_later).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog can be dismissed with back or a touch outside it, and it spans the full width
        // at the bottom.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        // Calling show while the dialog is already showing does nothing.
        if (isShowing()){
            return;
        }
        super.show();
    }
}
