/*
 * Shows a task explanation dialog and turns a jump code string into navigation. Codes "9", "10"
 * and "8" clear the activity stack down to MainActivity, fetch the stored MainActivity instance
 * and then, depending on the account type, open a configured web page or send the user to login.
 * Codes "0" to "4" and "6" instead post a sticky RxBus event carrying a tab index, set result 302
 * on the calling activity and finish it. Each method is static and keeps no state of its own.
 */
package gw.com.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.views.xrichtext.XRichText;

import www.com.library.app.AppActivities;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;

public class SpliceStringUtils {
    /**
     * @param mActiveDescribe 跳转活动说明页
     */
    public static void showExplanationDialog(Context mContext, String mActiveDescribe) {
        // The layout is inflated with no parent, and the dialog uses a frameless style so the
        // custom layout supplies the whole look.
        View view = View.inflate(mContext, R.layout.dialog_task_explanation, null);
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog_loading_bar_no_frame).create();
        dialog.setView(view);
        dialog.setCancelable(true);
        // Setting the same view again with zero spacing on all four sides removes the default
        // inset the dialog puts around a custom view.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        // The views are looked up after show(). The description is rendered by XRichText in the
        // gray text color.
        TextView taskSeeView = (TextView) view.findViewById(R.id.tv_task_see);
        XRichText tvDescriptionContent = (XRichText) view.findViewById(R.id.tv_description_content);
        tvDescriptionContent.text(mActiveDescribe);
        tvDescriptionContent.setTextColor(mContext.getResources().getColor(R.color.color_gray_text));
        // The button only dismisses the dialog; because the dialog is cancelable, the back key
        // also closes it.
        taskSeeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 根据跳转类型打开对应页面
     */
    public static void showjumpQuoteActivity(Activity mContext, String jumpApp, ConfigSettingDeal mSettingDeal) {
        // Switching on a String throws NullPointerException when jumpApp is null. Codes not
        // listed, such as "5" or "7", fall through and do nothing.
        switch (jumpApp) {
            case "9"://注册跳转到注册界面
                // Every activity except MainActivity is popped. The MainActivity instance is then
                // read from the session store under its simple name plus GTSDataListener.mainNum,
                // and it can be null if nothing was stored.
                AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
                MainActivity mainActivity = (MainActivity) ObjectSessionStore.
                        getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                // Guests are sent back to login to register. Other accounts get the
                // ACCOUNT_UPDATE_TAG entry opened as a web page, but only when settings have one.
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                    ActivityManager.backLogin(mContext, false);//去注册
                } else {
                    DataItemDetail updateData = mSettingDeal.getMeListItemClick(ConfigType.ACCOUNT_UPDATE_TAG);
                    if (updateData != null) {
                        ActivityManager.showWebPageActivity(mainActivity, updateData, AppMain.getAppString(R.string.btn_back));
                    }
                }
                break;
            case "10"://充值界面
                AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
                mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                // Non-real accounts go back to login through the stored MainActivity, and real
                // accounts get the DEPOSIT_TAG entry opened as a web page.
                if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) {
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                        if (mainActivity != null) {
                            mainActivity.switchRealAndDemoMe();
                        }
                    } else {
                        ActivityManager.backLogin(mainActivity, false);
                    }
                } else {
                    DataItemDetail depositData = mSettingDeal.getItemValue(ConfigType.DEPOSIT_TAG);
                    ActivityManager.showWebPageActivity(mainActivity, depositData, AppMain.getAppString(R.string.btn_back));
                }
                break;
            case "8"://舌战敞口VIP邀请
                AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
                mainActivity = (MainActivity) ObjectSessionStore.
                        getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                // Real accounts open the RECOMMENDED_TAG page when it is configured. Everyone else
                // sees the login dialog with the message stored under SERVER_ERROR_1014 in the
                // error config.
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                    DataItemDetail dataItemDetail = mSettingDeal.getMeListItemClick(ConfigType.RECOMMENDED_TAG);
                    if (dataItemDetail != null) {
                        ActivityManager.showWebPageActivity(mainActivity, dataItemDetail, AppMain.getAppString(R.string.btn_back));
                    }
                } else {
                    LoginDialog.showLoginDialog(mainActivity, ConfigUtil.instance().getErrorConfigObject().
                            optString(ConfigType.SERVER_ERROR_1014));
                }
                break;
            // Codes "0" to "4" map to tab indices 14, 2, 4, 5 and 7; for example "1" posts 2.
            // Unlike the codes above, they leave the stack alone and finish only mContext.
            case "0"://交易界面
                sendQuoteTaskType(mContext, 14);
                break;
            case "1"://资讯界面
                sendQuoteTaskType(mContext, 2);
                break;
            case "2"://圈子界面
                sendQuoteTaskType(mContext, 4);
                break;
            case "3"://问答界面
                sendQuoteTaskType(mContext, 5);
                break;
            case "4"://直播专区重选
                sendQuoteTaskType(mContext, 7);
                break;
            case "6"://汇智行情
                // Code "6" goes through showQuoteM with position 0, so the index is posted under
                // the hot-quote key rather than the plain quote key.
                showQuoteM(mContext, jumpApp, 0);
                break;
        }
    }

    /**
     * @param mContext 页面
     * @param jumpApp  跳转去对应的行情tab
     */
    private static void showQuoteM(Activity mContext, String jumpApp, int position) {
        // Codes "6" and "7" select the hot-quote event key, and every other code selects the plain
        // quote key. The index is posted sticky under that key.
        if ("6".equals(jumpApp) || "7".equals(jumpApp)) {//汇智行情
            RxBus.getInstance().postSticky("REPLY_HOT_QUOTE_SELF_TAB_POSITION_TASK", position);
        } else {
            RxBus.getInstance().postSticky("REPLY_QUOTE_SELF_TAB_POSITION_TASK", position);
        }
        // The result is set before finish() so that an activity started for a result returns code
        // 302 to its caller.
        mContext.setResult(302);
        mContext.finish();
    }

    /**
     * @param mContext 页面
     * @param position 需要去第几个tab
     */
    public static void sendQuoteTaskType(Activity mContext, int position) {
        // This does the same as the plain-key branch of showQuoteM, without checking a code.
        RxBus.getInstance().postSticky("REPLY_QUOTE_SELF_TAB_POSITION_TASK", position);
        mContext.setResult(302);
        mContext.finish();
    }

}
