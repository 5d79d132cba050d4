/*
 * Routes URLs that a web page tries to load to native app actions. dealUrlOperate checks for
 * marker substrings in order and opens the matching screen, tab, dialog or account flow. It
 * returns true when the URL has been handled here. toWixinPay handles three exact scan-pay URLs:
 * it saves a screenshot of the current window to the gallery, launches WeChat, or does both. Tab
 * jumps all take one path: every activity except MainActivity is popped, then the MainActivity
 * stored in ObjectSessionStore under its simple name plus GTSDataListener.mainNum is told which
 * tab to show. Account-gated branches read GTConfig's account type and fall back to LoginDialog
 * with a configured error message.
 */
package gw.com.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.dialog.LoginDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;

public class WebPresenter {
    private final static String TAG = "WebPresenter";

    /**
     * Checks run top to bottom, and the first marker found anywhere in the url wins, so a url
     * holding two markers takes the earlier branch. A null url matches nothing and returns false,
     * and callFrom is only logged. Several branches cast beginActivity to FragmentActivity, so for
     * those markers it must be one or a ClassCastException is thrown.
     */
    public boolean dealUrlOperate(final Activity beginActivity, String url, String callFrom) {
        Logger.d (TAG, "dealUrlOperate url = " + url + "  currentUrl = "+callFrom);

        if (null != url && url.contains("intercept_news")) {
            // 跳转后不拦截，交由调用方继续处理
            jumpNewsPage("0");
        } else if (null != url && url.contains("intercept_calendar")) {
            // Opens the same news tab as the branch above, with sub tag "1" instead of "0", and
            // also goes on to the final return false.
            jumpNewsPage("1");
        } else if (null != url && url.contains("intercept_login")) {
            boolean isDeposit = false;
            // Any login url that also contains loginToDeposit, e.g.
            // "...intercept_login&loginToDeposit", passes true as the third argument to backLogin.
            if (url.contains("loginToDeposit")) {
                isDeposit = true;
            }
            ActivityManager.backLogin(beginActivity, false, isDeposit);
            return true;
        } else if (null != url && url.contains("rcfd_account")) {
            ActivityManager.showOpenAccount(beginActivity, ConfigType.ADD_LOGIN_REAL_TAG);
            return true;

        } else if (null != url && url.contains("intercept_live800")) {
            new ConfigSettingDeal().openQQ((FragmentActivity) beginActivity);
            return true;

        } else if (null != url && url.contains("intercept_market")) {
            // Popping first leaves MainActivity as the only activity. If no MainActivity is stored
            // under the session key, only the pop happens and the url is still consumed.
            AppActivities.getSingleton().popAllActivityExceptOne (MainActivity.class.getSimpleName());

            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject (MainActivity.class.getSimpleName()+ GTSDataListener.mainNum);
            if (mainActivity != null) { mainActivity.setTabFragment(ConfigType.TAB_QUOTE_TAG, ""); }
            return true;

        } else if (null != url && url.contains("intercept_me")) {
            AppActivities.getSingleton().popAllActivityExceptOne (MainActivity.class.getSimpleName());

            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject (MainActivity.class.getSimpleName()+ GTSDataListener.mainNum);
            if (mainActivity != null) { mainActivity.setTabFragment(ConfigType.TAB_MYSELF_TAG, ""); }
            return true;
        } else if (null != url && url.contains("intercept_promotion")) {
            // 拦截跳转到活动页面
            DataItemDetail detailItem = new DataItemDetail();
            // The item carries the url, a back-button flag and a title, which showWebPageActivity
            // reads to set up the page.
            String rUrl = ConfigUtil.instance().getUrlPath(ConfigType.HOT_ACTIVE_TAG);
            detailItem.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, rUrl);
            detailItem.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
            detailItem.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.system_hot_activity));
            ActivityManager.showWebPageActivity(beginActivity, detailItem, AppMain.getAppString(R.string.btn_back));

            return true;
        } else if (null != url && url.contains("intercept_app_terms")) {
            // 拦截跳转到推荐页面。
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                DataItemDetail detailItem = new DataItemDetail();
                String rUrl = ConfigUtil.instance().getUrlPath(ConfigType.RECOMMENDED_TAG);
                detailItem.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, rUrl);
                detailItem.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                // Unlike the promotion page, this item also sets the share flag.
                detailItem.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASSHARE_TAG, true);
                detailItem.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.system_recommend_activity));
                ActivityManager.showWebPageActivity(beginActivity, detailItem, AppMain.getAppString(R.string.btn_back));
            } else {
                LoginDialog.showLoginDialog((FragmentActivity)beginActivity, ConfigUtil.instance().getErrorConfigObject ().optString (ConfigType.SERVER_ERROR_1014));
            }
            return true;
        } else if (null != url &&
                (url.contains("intercept_eurusd") || url.contains("intercept_usoil") ||
                        url.contains("intercept_usdjpy") || url.contains("intercept_xauusd") || url.contains("intercept_hk50"))
                ) {
            //跳转到报价界面
            if (url.contains("codeId=") && url.contains("&zoneType=")) {
                // For "...intercept_eurusd?codeId=12&zoneType=3", codeId is the text between
                // "codeId=" and "&zoneType=", here "12", and zoneType runs to the end of the url,
                // here "3". Both must be numeric for Integer.valueOf. A url lacking either key is
                // still consumed with no action.
                int beginIndex = url.indexOf("codeId=");
                int endIndex = url.indexOf("&zoneType=");
                String codeId = url.substring(beginIndex + 7/*"codeId=".length()*/, endIndex);
                beginIndex = url.indexOf("&zoneType=");
                String zoneType = url.substring(beginIndex + 10/*"&zoneType=".length()*/, url.length());
                Logger.e(codeId + ", " + zoneType);
                // The chart opens only if DataManager already holds a tick model for the code;
                // otherwise the url is only logged and still consumed.
                if (DataManager.instance().getTickModel (Integer.valueOf(codeId)) != null) {
                    ActivityManager.showChartActivity (beginActivity, Integer.valueOf(codeId),Integer.valueOf(zoneType), 0);
                } else {
                    Logger.e ("行情数据正在加载中。。。 ");
                }
            }
            return true;
        } else if (null != url && url.contains("intercept_product")) {
            //跳转到报价界面
            if (url.contains("codeId=") && url.contains("&zoneType=")) {
                int beginIndex = url.indexOf("codeId=");
                int endIndex = url.indexOf("&zoneType=");
                String codeId = url.substring(beginIndex + 7/*"codeId=".length()*/, endIndex);
                // Here zoneType ends at "&symbol=", e.g. "codeId=12&zoneType=3&symbol=X" gives
                // "3". These urls are expected to carry &symbol= after zoneType.
                beginIndex = url.indexOf("zoneType=");
                endIndex = url.indexOf("&symbol=");
                String zoneType = url.substring(beginIndex + 9/*"zoneType=".length()*/, endIndex);
                Logger.e(codeId + ", " + zoneType);
                if (DataManager.instance().getTickModel (Integer.valueOf(codeId)) != null) {
                    ActivityManager.showChartActivity (beginActivity, Integer.valueOf(codeId),Integer.valueOf(zoneType), 0);
                } else {
                    Logger.e ("行情数据正在加载中。。。 ");
                }
            }
            return true;
        } else if (null != url && url.contains("intercept_deposit")) {
            // 拦截跳转到充值页面。
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                //跳到充值页面
                ActivityManager.showWebPageActivity(beginActivity, new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG), "");
            } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                // Demo accounts without a network stop here and the url is still consumed. With a
                // network, SwitchAccountPresenter is asked to switch with argument 1 and the
                // "from_need_login" tag.
                if (!NetworkMonitor.hasNetWork ()) return true;
                //切换到真实账号, start requst
                SwitchAccountPresenter switchAccountPresenter = new SwitchAccountPresenter(beginActivity,null);
                switchAccountPresenter.AccAccountSwitch(1, "from_need_login");
            } else {
                //登录
                LoginDialog.showLoginDialog((FragmentActivity)beginActivity, ConfigUtil.instance().getErrorConfigObject ().optString (ConfigType.SERVER_ERROR_1014));
            }
           return true;
        } else if (null != url && url.contains("intercept_taskCenter")) {
            //任务中心，检测登录情况
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                // Guests get the login dialog. Demo and real accounts open TaskActivity with
                // request code 301, so its result returns to beginActivity's onActivityResult.
                LoginDialog.showLoginDialog((FragmentActivity)beginActivity, ConfigUtil.instance().getErrorConfigObject ().optString (ConfigType.SERVER_ERROR_1014));
            } else beginActivity.startActivityForResult(new Intent(beginActivity, gw.com.android.ui.task.TaskActivity.class), 301);
            return true;
        } else if (null != url && url.contains("intercept_price")) {
            // 拦截跳转到报警设置。
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                // 登录
                LoginDialog.showLoginDialog((FragmentActivity)beginActivity, ConfigUtil.instance().getErrorConfigObject ().optString (ConfigType.SERVER_ERROR_1013));
            } else {
                // Any non-guest account, demo included, opens price warning with null and 0. The
                // guest dialog above uses SERVER_ERROR_1013 rather than 1014.
                ActivityManager.showOpenPriceWraning((FragmentActivity) beginActivity, null, 0);
            }
            return true;
        } else if (null != url && url.contains("intercept_bankinfo")) {
            // 拦截跳转到我的银行卡。
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                //跳到我的银行卡
                ActivityManager.showWebPageActivity(beginActivity, new ConfigSettingDeal().getItemValue(ConfigType.MY_BANK_INFO_TAG), "");
            } else {
                //登录
                LoginDialog.showLoginDialog((FragmentActivity)beginActivity, ConfigUtil.instance().getErrorConfigObject ().optString (ConfigType.SERVER_ERROR_1014));
            }
            return true;
        } else if (null != url && url.contains("intercept_idcard")) {
            // 拦截跳转到个人信息。
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                //跳到个人信息
                ActivityManager.showWebPageActivity(beginActivity, new ConfigSettingDeal().getItemValue(ConfigType.MY_INFO_TAG), "");
            } else {
                //登录
                LoginDialog.showLoginDialog((FragmentActivity)beginActivity, ConfigUtil.instance().getErrorConfigObject ().optString (ConfigType.SERVER_ERROR_1014));
            }
            return true;

        } else if (null != url && url.equals("sv://close_self")) {
            // 退出纯净页面
            if (beginActivity != null) {
                beginActivity.finish();
            }
            return true;
        } else if (null != url && url.contains("fb://")) {
            //过滤掉Facebook 指向。
            return true;
        }

        // Reached by a null url, an unmatched url, or the news and calendar branches.
        return false;
    }

    /**
     * Always returns true. The pop and tab switch follow the same steps as the market and me
     * branches.
     */
    private boolean jumpNewsPage(String subTag) {
        AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());

        MainActivity mainActivity = (MainActivity)ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
        if (mainActivity != null) {
            mainActivity.setTabFragment(ConfigType.TAB_NEWS_TAG, subTag);
        }
        return true;
    }

    public boolean toWixinPay(BaseActivity context, String url) {
         // Matching uses equals, so any other url, including one with extra parameters or
         // different case, returns false.
         if (null != url && url.equals("gts2://scanpay?action=capture")) {
            //截图
            screenshot(context);
            return true;
        } else if (null != url && url.equals("gts2://scanpay?action=scan")) {
             //调用微信扫描二维码, 识别二维码
             openWeixinToQE_Code(context);
             return true;
         } else if (null != url && url.equals("gts2://scanpay?action=capture;scan")) {
             //截图
             screenshot(context);
             //调用微信扫描二维码
             openWeixinToQE_Code(context);
             // The screenshot is taken before WeChat is launched, so the saved image shows this
             // app's window.
             return true;
         }
        return false;
    }

    //检查本地是否安装了微信
    public boolean isWeixinAvilible(Context context) {
        // Scans every installed package with flags 0 for the exact WeChat package name. A null
        // list or no match gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get (i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void screenshot(Activity context) {
        // 获取屏幕
        View dView = context.getWindow().getDecorView();
        // Enabling and building the drawing cache lets getDrawingCache return a bitmap of the
        // whole window. If it is null, nothing is saved.
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        if (bmp != null) {
            try {
                // 获取截图保存目录
                File screenshotDir= new File (getScreenShotDirPath (context));
                if (!screenshotDir.exists ()) {
                    screenshotDir.mkdir();
                }
                File screenshotFile= new File (screenshotDir, "screenshot.jpg");
                try {
                    // Deleting first and always using the same name keeps a single file, so each
                    // capture replaces the previous one.
                    if (screenshotFile.exists()) {
                        screenshotFile.delete ();
                    }
                    screenshotFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace ();
                }
                // The stream is opened even if createNewFile failed above, since FileOutputStream
                // creates the file itself.
                FileOutputStream fos = new FileOutputStream(screenshotFile);
                try {
                    // 图片文件到输出流
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    // Closing in finally releases the file even when compress or flush throws;
                    // that exception then goes to the outer catch and the gallery steps are
                    // skipped.
                    fos.close();
                }
                // 插入系统相册并通知媒体扫描
                MediaStore.Images.Media.insertImage(context.getContentResolver(), screenshotFile.getAbsolutePath(), "screenshot.jpg", null);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(screenshotFile)));
            } catch (Exception e) {
            }
        }
    }

    public void openWeixinToQE_Code(BaseActivity context) {
        boolean isWeixin =isWeixinAvilible(context);
        if (isWeixin) {
            // 启动微信
            try {

                // If the launch intent comes back null, putExtra throws and the catch ends the
                // method without starting anything or showing the toast.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                intent.putExtra("LauncherUI.From.Scaner.Shortcut",true);
                context.startActivity(intent);
            } catch (Exception e) {}
        } else {
            //本地无微信, 提示用户安装。
            context.showToastPopWindow(AppMain.getAppString(R.string.app_isweixin_avilible));
        }
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and getPath then
     * throws. Inside screenshot this happens within the try, so the capture ends without saving.
     */
    public final String getScreenShotDirPath(Context context) {
        return context.getExternalFilesDir (Environment.DIRECTORY_PICTURES).getPath();
    }
}
