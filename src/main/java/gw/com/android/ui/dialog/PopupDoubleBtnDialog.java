/*
 * Confirm/cancel message dialog built on BaseDialog. newInstance sets an optional title, content
 * and button texts plus a click listener, centres the dialog at 280dp wide and records it as the
 * shared instance, without showing it. initParam fixes the content layout and the default
 * confirm/cancel texts. inflaterCustomView fills in the title and content, hiding whichever was
 * not given. The static helpers wrap newInstance for common prompts and act only on the positive
 * button's id; openQQ is the only helper that also calls show.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import fx.com.android.R;
import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.ui.BaseActivity;
import www.com.library.util.DeviceUtil;
import www.com.library.view.BtnClickListener;

/**
 * 双按钮（确定/取消）提示框
 */
public class PopupDoubleBtnDialog extends BaseDialog {
    private String mTitleText;
    private CharSequence mContentText;
    /**
     * Applied to the content text in inflaterCustomView, so setContentGravity must run before the
     * dialog is first shown.
     */
    private int contentGravity = Gravity.CENTER;

    public PopupDoubleBtnDialog(Context context) {
        super(context);
    }

    public static PopupDoubleBtnDialog newInstance(Activity act, String title, BtnClickListener listener) {
        // Empty content counts as absent, so this dialog shows only the title.
        return newInstance(act, title, "", listener);
    }

    public static PopupDoubleBtnDialog newInstance(Activity act, String title, CharSequence content, BtnClickListener listener) {
        // Empty button texts leave the defaults set by initParam.
        return newInstance(act, title, content, "", "", listener);
    }

    /**
     * Empty title or content is left out; empty button texts keep the default confirm/cancel.
     */
    public static PopupDoubleBtnDialog newInstance(Activity act, String title, CharSequence content,
                                                   String posTitle, String negTitle, BtnClickListener listener) {
        PopupDoubleBtnDialog dialog = new PopupDoubleBtnDialog(act);
        dialog.setBtnClickListener(listener);
        if (!TextUtils.isEmpty(title)) {
            // Otherwise the title stays null, and inflaterCustomView checks for null to hide the
            // title and its divider.
            dialog.mTitleText = title;
        }
        if (!TextUtils.isEmpty(content)) {
            dialog.mContentText = content;
        }
        if (!TextUtils.isEmpty(posTitle)) {
            // This runs after the constructor's initParam, so it overwrites the default confirm
            // text. The cancel text is handled the same way below.
            dialog.setPositiveBtnText(posTitle, true);
        }
        if (!TextUtils.isEmpty(negTitle)) {
            dialog.setNegativeBtnText(negTitle, true);
        }
        // Centres a dialog 280dp wide.
        int padding = (DeviceUtil.instance().getScreenPixelsWidth(act) - (int) (280 * DeviceUtil.instance()
                .getScreenDensity(act))) / 2;
        // For example, on a 1080px screen at density 3, 280dp is 840px, so each side gets 120px of
        // padding.
        dialog.setPadding(padding, 0, padding, 0);
        // The dialog is stored here but not shown; callers must call show().
        mInstance = dialog;
        return dialog;
    }

    public PopupDoubleBtnDialog setContentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_action_content;
        mHasPosButton = true;
        mHasNegButton = true;
        // These defaults are set in the constructor. newInstance overwrites them afterwards when
        // it receives non-empty button texts.
        mBtnPosText = AppMain.getAppString(R.string.btn_confirm);
        mBtnNegText = AppMain.getAppString(R.string.btn_cancel);
    }

    @Override
    public void inflaterCustomView(View mCustomView) {
        TextView titleView = mCustomView.findViewById(R.id.dialog_title);
        TextView contentView = mCustomView.findViewById(R.id.dialog_content_text);
        // The title is null unless newInstance got a non-empty title, and the divider is shown or
        // hidden together with it.
        boolean hasTitle = mTitleText != null;
        titleView.setText(mTitleText);
        titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        mCustomView.findViewById(R.id.divider_view).setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        contentView.setText(mContentText);
        contentView.setGravity(contentGravity);
        // The content is hidden when no non-empty content was given.
        contentView.setVisibility(mContentText != null ? View.VISIBLE : View.GONE);
        mBtnPos.setOnClickListener(this);
        mBtnNeg.setOnClickListener(this);
    }

    /** 退出应用：确认后关闭本任务的全部界面 */
    public static PopupDoubleBtnDialog getAppExit(final Activity act) {
        return newInstance(act, "", AppMain.getAppString(R.string.dialog_exit_app_content), new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                // Only the confirm button triggers an action here. Cancel just closes the dialog,
                // which BaseDialog.onClick has already done.
                if (viewID == R.id.action_btn_pos) {
                    // Finishes this activity and the activities below it in the task that share
                    // its affinity.
                    act.finishAffinity();
                }
            }
        });
    }

    /** 退出登录：确认后关闭自动登录并返回登录页 */
    public static PopupDoubleBtnDialog getAppQuit(final Activity act) {
        return newInstance(act, "", AppMain.getAppString(R.string.dialog_quit_account_content), new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                if (viewID == R.id.action_btn_pos) {
                    // The flag is cleared before navigating, so it is already off when the login
                    // page opens.
                    GTConfig.instance().setBooleanValue("openAutoLoginisopen2", false);
                    ActivityManager.backLogin(act, true);
                }
            }
        });
    }

    /** 清除缓存：确认后删除应用缓存目录中的文件 */
    public static PopupDoubleBtnDialog getAppClearData(final BaseActivity act) {
        return newInstance(act, "", AppMain.getAppString(R.string.dialog_clear_cache_content), new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                if (viewID == R.id.action_btn_pos) {
                    // Only the directory's contents are deleted; the cache directory itself stays.
                    deleteChildren(act.getCacheDir());
                    // The toast is shown even if some deletes failed, because deleteChildren
                    // ignores their results.
                    act.showToastPopWindow(AppMain.getAppString(R.string.dialog_clear_cache_done));
                }
            }
        });
    }

    /**
     * Works depth-first: a directory's children are deleted before the directory itself, because
     * File.delete fails on a non-empty directory. listFiles returns null for a plain file or on an
     * I/O error, which ends the recursion for that entry.
     */
    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteChildren(f);
            f.delete();
        }
    }

    /** 放弃开户提示：取消按钮表示放弃，由调用方处理 */
    public static PopupDoubleBtnDialog getStayGuestsDlg(Activity act, BtnClickListener listener) {
        // Passes the caller's listener straight through, with "continue" on the positive button
        // and "give up" on the negative one. Compare the id with action_btn_neg to detect giving
        // up.
        return newInstance(act, "", AppMain.getAppString(R.string.dialog_stay_guest_content),
                AppMain.getAppString(R.string.dialog_stay_guest_continue), AppMain.getAppString(R.string.dialog_stay_guest_give_up), listener);
    }

    /** 密码强度不足：确认后打开重设密码页面 */
    public static PopupDoubleBtnDialog resetPwd(final BaseActivity act) {
        return newInstance(act, "", AppMain.getAppString(R.string.dialog_reset_pwd_content), new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                if (viewID == R.id.action_btn_pos) {
                    new ConfigSettingDeal().openForgetPwd(act);
                }
            }
        });
    }

    /** 联系在线客服：确认后打开客服页面 */
    public static void openQQ(final FragmentActivity act) {
        // Unlike the other helpers, this one builds and shows the dialog itself and returns
        // nothing.
        newInstance(act, "", AppMain.getAppString(R.string.dialog_open_service_content), new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                if (viewID == R.id.action_btn_pos) {
                    new ConfigSettingDeal().openQQ(act);
                }
            }
        }).show();
    }
}
