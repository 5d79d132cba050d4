/*
 * Asks the terminal for the latest app version and decides whether, and how strongly, to offer an
 * upgrade. A check starts through checkAppVersionByUser or autoCheckAppVersion, which set the
 * static busy flag and call AppTerminal.getUpdateVersion. The reply arrives as a Bundle on RxBus
 * event "20001", is observed on the main thread and goes to onResultPresenter. That method
 * validates the JSON, compares the server version with the installed version code, sets isUpdate
 * and versionCheckStatus, and hands the url, comment and version to the stored UpgradeAction
 * through onAppVersionCheckFinished. The busy flag is shared by all instances, so a new check is
 * refused while any check is pending.
 */
package gw.com.android.upgrade;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.utils.ServerConnnectUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.util.DeviceUtil;

public class AppVersionCheck {

    public boolean isUpdate;
    /**
     * Starts as FORCEUP_UPGRADE and keeps its previous value when isForce is none of "0", "1" or
     * "2".
     */
    public VERSION_CHECK_STATUS versionCheckStatus = VERSION_CHECK_STATUS.FORCEUP_UPGRADE;
    // 是否已经在检查
    private static boolean isCheckingAppVersionNow = false;
    // 是否为用户人工检查新版本
    private boolean isUserCheckAppVersion = false;
    /**
     * The listener for the latest check; each call that starts a check replaces it.
     */
    private UpgradeAction upGradeAction;
    private String responseResult = "";

    protected synchronized void onResultPresenter(Bundle data) {
        // iValue is the request's result code, and any non-zero value counts as failure.
        int requestId = data.getInt("iValue");
        responseResult = data.getString("strObject");

        // A reply is accepted only if it is non-empty and wrapped in braces; otherwise the busy
        // flag is released, only user checks get an error toast, and UpgradeAction is not called.
        if (requestId != 0 || responseResult == null || "".equals(responseResult)
                || !responseResult.startsWith("{") || !responseResult.endsWith("}")) {
            isCheckingAppVersionNow = false;
            if (isUserCheckAppVersion) {
                ServerConnnectUtil.instance().connnectTimeOutToast(
                        R.string.app_upgrade_error);
            }
            return;
        }

        // logCat:读取版本升级时
        Logger.i("版本升级接收到回调!!!!!! ");
        // 解析返回的数据
        try {
            JSONObject jsonObj = new JSONObject(responseResult);
            // 读取服务器返回信息成功后，分析处理
            JSONObject data_jsonObj = jsonObj.optJSONObject("data");
            String versionString = data_jsonObj.optString("version");
            // Dots are removed so versions compare as integers; for example, "2.3.1" becomes 231,
            // and an upgrade needs an installed version code below 231.
            String versionCode = data_jsonObj.optString("version").replace(".", "");
            String downloadUri = data_jsonObj.optString("url");
            // The comment is HTML, so it is reduced to plain text and double line breaks are
            // collapsed into single ones.
            String commentString = Html.fromHtml(data_jsonObj.optString("comment")).toString().replaceAll("\n\n","\n");
            boolean noticeUpdate = data_jsonObj.optBoolean("noticeUpdate", false);
            boolean isGray = data_jsonObj.optBoolean("isGray", false);
            if (noticeUpdate) {
                AppTerminal.instance().setUpdateVersionFinished();
            }
            // An upgrade is needed only when the reply has both a URL and a version and the
            // installed version code is lower.
            boolean isNeedUpgrade = !TextUtils.isEmpty(downloadUri) && !TextUtils.isEmpty(versionCode)
                    && DeviceUtil.instance().appVersionCode(AppMain.getApp()) < Integer.parseInt(versionCode);
            if (isNeedUpgrade) {
                isUpdate = true;
                // 从服务器获取的isForce参数，为字符串类型，判断是否为强制升级
                if (data_jsonObj.optString("isForce").equals("0")) {
                    if (isUserCheckAppVersion) {
                        versionCheckStatus = VERSION_CHECK_STATUS.NORMAL_UPGRADE;
                    } else{
                        // 非用户手动更新检查版本
                        versionCheckStatus = VERSION_CHECK_STATUS.NO_VERSION_UPGRADE;
                    }
                } else if (data_jsonObj.getString("isForce").equals("1")) {// 非强制升级
                    versionCheckStatus = VERSION_CHECK_STATUS.NORMAL_UPGRADE;
                } else if (data_jsonObj.getString("isForce").equals("2")) {// 强制升级
                    versionCheckStatus = VERSION_CHECK_STATUS.FORCEUP_UPGRADE;
                }
            } else {// 无需升级
                isUpdate = false;
                // 已是最新版本
                versionCheckStatus = VERSION_CHECK_STATUS.NO_VERSION_UPGRADE;
                // Only a user check announces that the app is already current.
                if (isUserCheckAppVersion) {
                    // 当前版本已经是最新版
                    ServerConnnectUtil.instance().connnectTimeOutToast(
                            R.string.app_upgrade_no_version_update);
                }
            }
            // Reached for both outcomes, so the listener hears NO_VERSION_UPGRADE as well as the
            // upgrade statuses.
            onAppVersionCheckFinished(downloadUri, commentString,
                    versionString);
        } catch (JSONException e) {
            e.printStackTrace();
            // On bad JSON the busy flag is released, but the listener is not called.
            isCheckingAppVersionNow = false;
        }

    }

    /**
     * Subscribes when the object is built, so each reply reaches every existing instance;
     * observeOn moves the handling to the main thread, where the toasts are shown.
     */
    private Disposable rxBusRegister = RxBus.getInstance().register("20001", Bundle.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Bundle>() {
                @Override
                public void accept(Bundle data) throws Exception {
                    onResultPresenter(data);
                }
            });

    public void checkAppVersionByUser(UpgradeAction returnAction) {
        // A user check during a pending one is refused with a toast, while autoCheckAppVersion
        // returns silently.
        if (isCheckingAppVersionNow) {
            ServerConnnectUtil.instance().connnectTimeOutToast(
                    R.string.app_upgrade_checking_now);
            return;
        }
        isUserCheckAppVersion = true;
        this.upGradeAction = returnAction;

        executeAppVersionCheck();

    }

    public void autoCheckAppVersion(UpgradeAction returnAction) {
        // 如果版本检查正在进行，则return
        if (isCheckingAppVersionNow) {
            return;
        }
        isUserCheckAppVersion = false;
        this.upGradeAction = returnAction;

        executeAppVersionCheck();

    }

    /**
     * The flag is set before the request, so even a fast reply finds it set and then clears it.
     */
    private void executeAppVersionCheck() {
        isCheckingAppVersionNow = true;
        AppTerminal.instance().getUpdateVersion();
    }

    public boolean hasCheckingVersion() {
        return isCheckingAppVersionNow;
    }

    public void onAppVersionCheckFinished(String downloadUrl, String comment,
                                          String version) {

        // The busy flag is cleared before notifying, so the listener can start a new check at
        // once.
        isCheckingAppVersionNow = false;
        if (upGradeAction != null) {
            upGradeAction.versionCheckSuccess(versionCheckStatus, downloadUrl,
                    comment, version);
        }
    }

    public enum VERSION_CHECK_STATUS {
        /**
         * 强制更新
         */
        FORCEUP_UPGRADE,
        /**
         * 非强制更新
         */
        NORMAL_UPGRADE,
        /**
         * 已是最新版本
         */
        NO_VERSION_UPGRADE
    }

    public interface UpgradeAction {
        /**
         * 版本检查成功
         *
         * @param downloadUrl 程序下载的地址
         */
        void versionCheckSuccess(VERSION_CHECK_STATUS isForceUp, String downloadUrl,
                                 String comment, String version);
    }
}
