/*
 * Shows a prompt with Login and Cancel buttons. Login clears the phone-login state held in
 * GTConfig and calls ActivityManager.backLogin with the owner activity, while Cancel only closes
 * the dialog.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import www.com.library.util.DeviceUtil;

public class BackLoginDialog extends BaseDialog implements View.OnClickListener {

	private TextView mView;
	private String mContent = "";
	
	public BackLoginDialog(Context context, String mContent) {
		super(context);
		
		this.mContent = mContent;
	}
	
	public static void showBackLoginDialog(Activity act, String str) {

		mInstance = new BackLoginDialog(act, str);
    	mInstance.show();
	}

	/**
	 * Same as the two-argument form, but canceleable decides whether a touch outside the dialog
	 * closes it.
	 */
	public static void showBackLoginDialog(Activity act, String str, boolean canceleable) {

		mInstance = new BackLoginDialog(act, str);
		mInstance.setCanceledOnTouchOutside(canceleable);
		mInstance.show();
	}

	@Override
	public void initParam() {
		
		mCustomViewResId = R.layout.dialog_tourist_login_content;
		mBtnPosText = AppMain.getAppString(R.string.btn_login);
		mBtnNegText = AppMain.getAppString(R.string.btn_cancel);
		
		// 15 density units as pixels on each side, for example 45 px at density 3.0.
		int padding = (int) (DeviceUtil.instance().getScreenDensity(mOwnerAct) * 15);
		setPadding(padding, 0, padding, 0);
	}

	@Override
	public void inflaterCustomView(View mCustomView) {
		mView = (TextView)mCustomView
    			.findViewById(R.id.dialog_content_text);
		
		mBtnPos.setOnClickListener(this);
		mBtnNeg.setOnClickListener(this);
		
		if (mContent.length() > 0) {
			mView.setText(mContent);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The button is disabled before dismissing so a double tap cannot run the login reset
		// twice.
		v.setClickable(false);
		v.setEnabled(false);
		dismiss();
		
		switch (v.getId()) {
		case R.id.action_btn_neg:
			dismiss();
			break;
			
		case R.id.action_btn_pos:
			// The phone-login flag and the stored phone are reset before backLogin is called.
			GTConfig.instance().isPhoneLogin = false;
			GTConfig.instance().mCurLoginPhone = "";
			ActivityManager.backLogin(mOwnerAct, true);
			break;
			
		default:
			break;
		}
	}
}
