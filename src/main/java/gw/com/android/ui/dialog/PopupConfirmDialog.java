/*
 * A confirm dialog with one button, an optional title and a text body. Every newInstance overload
 * ends in the six-argument version. In the others, a resource id of 0 becomes an empty string,
 * empty strings leave fields unset, and the listener is optional. Padding holds the dialog at 280
 * dp wide. The static helpers build and show preset variants. One of them handles being kicked
 * offline, which clears saved login state and chart caches before returning to login. dismiss is
 * overridden, so with isClickClose false the listeners still fire but the dialog stays on screen.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velvino.chart.output.utils.GTTKDataManager;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.terminal.AppTerminal;

import www.com.library.util.DeviceUtil;
import www.com.library.view.BtnClickListener;

/**
 * 单按钮确认提示框
 */
public class PopupConfirmDialog extends BaseDialog {
	private String mTitleText;
	private String mContentText;
	/**
	 * When false, dismiss() runs the pre-dismiss and dismissed listeners but keeps the dialog
	 * visible.
	 */
	public boolean isClickClose = true;
	private int contentGravity = Gravity.CENTER;

	public PopupConfirmDialog(Context context) {
		super(context);
	}

	public static PopupConfirmDialog newInstance(Activity act, int titleID, int contentID) {
		return newInstance(act, titleID, contentID, 0);
	}

	/**
	 * Passing 0 for any id means that part is left out.
	 */
	public static PopupConfirmDialog newInstance(Activity act, int titleID, int contentID, int posTitleID) {
		return newInstance(act,
				titleID == 0 ? "" : AppMain.getAppString(titleID),
				contentID == 0 ? "" : AppMain.getAppString(contentID),
				posTitleID == 0 ? "" : AppMain.getAppString(posTitleID));
	}

	public static PopupConfirmDialog newInstance(Activity act, String title, String content) {
		return newInstance(act, title, content, "");
	}

	public static PopupConfirmDialog newInstance(Activity act, String content) {
		return newInstance(act, "", content, "");
	}

	public static PopupConfirmDialog newInstance(Activity act, String title, String content,
	                                             String posTitle) {
		return newInstance(act, title, content, posTitle, 0, null);
	}

	public static PopupConfirmDialog newInstance(Activity act, int contentID, BtnClickListener mBtnClickListener) {
		return newInstance(act, contentID == 0 ? "" : AppMain.getAppString(contentID), mBtnClickListener);
	}

	public static PopupConfirmDialog newInstance(Activity act, String content, BtnClickListener mBtnClickListener) {
		return newInstance(act, "", content, mBtnClickListener);
	}

	public static PopupConfirmDialog newInstance(Activity act, String title, String content,
	                                             BtnClickListener mBtnClickListener) {
		return newInstance(act, title, content, "", 0, mBtnClickListener);
	}

	public static PopupConfirmDialog newInstance(Activity act, String title, String content,
	                                             String posTitle, int contentGravity, BtnClickListener mBtnClickListener) {
		PopupConfirmDialog dialog = new PopupConfirmDialog(act);
		// With a null listener, the base class's own click handling stays in place.
		if (mBtnClickListener != null)
			dialog.setBtnClickListener(mBtnClickListener);
		// An empty title leaves mTitleText null, so inflaterCustomView hides both the title and
		// the divider.
		if (title != null && !title.equals("")) {
			dialog.mTitleText = title;
		}
		// An empty posTitle keeps the base class's default button label.
		if (posTitle != null && !"".equals(posTitle)) {
			dialog.setPositiveBtnText(posTitle, true);
		}
		if (content != null && !content.equals("")) {
			dialog.mContentText = content;
			// The gravity is stored only when content is given.
			dialog.contentGravity = contentGravity;
		}

		// Side padding that leaves 280 dp of width. For example, with a 1080 px screen at density
		// 3.0: (1080 − 840) / 2 = 120 px on each side.
		int padding = (DeviceUtil.instance().getScreenPixelsWidth(act) - (int) (280 * DeviceUtil.instance()
				.getScreenDensity(act))) / 2;
		dialog.setPadding(padding, 0, padding, 0);

		// The dialog is registered in the shared static but not shown. Callers must call show().
		mInstance = dialog;
		return dialog;
	}

	@Override
	public void initParam() {
		mCustomViewResId = R.layout.dialog_action_content;
		// Only a positive button is used.
		mHasPosButton = true;
		mHasNegButton = false;
	}

	public void inflaterCustomView(View mCustomView) {
		TextView contentView = (TextView) mCustomView.findViewById(R.id.dialog_content_text);
		TextView titleView = (TextView) mCustomView.findViewById(R.id.dialog_title);
		View dividerView = mCustomView.findViewById(R.id.divider_view);

		// The title and the divider are shown or hidden together. When titleView exists, the
		// layout must also contain divider_view.
		if (titleView != null) {
			if (mTitleText != null && mTitleText.length() > 0) {
				titleView.setText(mTitleText);
				titleView.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
			} else {
				titleView.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
			}
		}

		if (contentView != null) {
			// mContentText is null when no content was passed.
			contentView.setText(mContentText);
		}

		mBtnPos.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
		// The click goes to this dialog, through the OnClickListener that BaseDialog provides.
		mBtnPos.setOnClickListener(this);
	}

	public static void mt5NotifyPrompt(Activity act) {
		// Title comes from bulleti_mine and body from account_open_mt5_fail, with the default
		// button label.
		PopupConfirmDialog dialog = newInstance(act, R.string.bulleti_mine, R.string.account_open_mt5_fail);
		mInstance = dialog;
		dialog.show();
	}

	public static void NotifyPrompt(Activity act, String msg) {
		PopupConfirmDialog dialog = newInstance(act, "", msg);
		// The default button label is replaced with btn_back.
		dialog.setPositiveBtnText(AppMain.getAppString(R.string.btn_back), true);
		mInstance = dialog;
		dialog.show();
	}

	/**
	 * 被踢下线提示框，确认后清除登录信息及图表缓存并返回登录页
	 */
	public static PopupConfirmDialog getKickOut(final Activity mOwnerAct, String mContent) {
		// The kick-out dialog has a body and no title. Only the positive button triggers the
		// reset.
		PopupConfirmDialog dialog = newInstance(mOwnerAct, mContent, new BtnClickListener() {
			@Override
			public void onBtnClick(int viewID) {
				if (viewID == R.id.action_btn_pos) {
					// Saved auto-login, phone, password and kick-out flags are cleared first. Then
					// the time, K-line and indicator data and the chart cache are cleared. Only
					// after that does backLogin run with true.
					GTConfig.instance().setBooleanValue("openAutoLoginisopen2", false);
					GTConfig.instance().mCurLoginPhone = "";
					GTConfig.instance().isPhoneLogin = false;
					GTConfig.instance().mHasKickOut = false;
					GTConfig.instance().mUserPwd = "";
					GTTKDataManager.instance().clearTimeData();
					GTTKDataManager.instance().clearKData();
					GTTKDataManager.instance().clearIndictor();
					AppTerminal.instance().clearAllChartCache();
					ActivityManager.backLogin(mOwnerAct, true);
				}
			}
		});
		// The dialog cannot be cancelled, so the user must confirm and go through the reset.
		dialog.setCancelable(false);
		dialog.show();
		mInstance = dialog;
		return dialog;
	}

	@Override
	public void dismiss() {
		// The static is cleared even when isClickClose keeps the dialog open.
		mInstance = null;
		if (mPreDismissListener != null) {
			mPreDismissListener.onPreDismiss(this);
		}
		// The dialog is closed only when isClickClose is true. The dismissed listener is notified
		// either way.
		if (isClickClose) {
			super.dismiss();
		}

		if (mDimissedListener != null) {
			mDimissedListener.onDismissed(this);
		}
	}
}
