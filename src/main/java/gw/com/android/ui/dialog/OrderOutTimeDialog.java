/*
 * A single-button dialog whose message comes from the error configuration under SERVER_ERROR_1011.
 * The dialog cannot be cancelled. Pressing the button dismisses it and finishes the activity that
 * owns it.
 */
package gw.com.android.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import www.com.library.util.DeviceUtil;

public class OrderOutTimeDialog extends BaseDialog implements View.OnClickListener{

    public OrderOutTimeDialog(Context context) {
        super(context);
    }

    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_time_out_content;
        // Only a positive button is shown.
        mHasNegButton = false;
        int padding = (int) (15 * DeviceUtil.instance().getScreenDensity(mOwnerAct));
        setPadding(padding, 0, padding, 0);
    }

    public void inflaterCustomView(View mCustomView) {
        TextView textView = (TextView)mCustomView.findViewById(R.id.res_status_content_0);
        // The text comes from the error config object rather than from a string resource, so it
        // follows whatever config is loaded at the time the dialog is shown.
        textView.setText(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1011));
        mBtnPos.setOnClickListener(this);
            mBtnPos.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
            // Back and outside taps cannot close the dialog, so the button is the only way out.
            setCancelable(false);
    }

    public static void showOrderOutTimeDialog(FragmentActivity act){
        mInstance = new OrderOutTimeDialog(act);
        mInstance.show();
    }

    @Override
    public void onClick(View arg0) {
        arg0.setClickable(false);
        arg0.setEnabled(false);
        dismiss();
        if(R.id.action_btn_pos == arg0.getId()){
            // Confirming ends the owning activity, not just the dialog.
            mOwnerAct.finish();
        }
    }
}
