/*
 * Checks with the server whether a newer app version exists and, if so, shows a dialog that sends
 * the user to a store or a download page. checkAppVersion fetches the version result and records
 * the outcome in GTConfig.hasNewVersion. It then either calls showUpdateDialog or, for manual
 * checks only, shows a "no update" toast. The dialog's confirm button picks the Play Store details
 * page when that store's package is installed, and the result's URL otherwise.
 */
package gw.com.android.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lzy.okgo.model.Response;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.net.OkgoUtils;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.net.gsonbean.VersionResult;
import gw.com.android.utils.ServerConnnectUtil;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.view.TintTextView;

public class UpdateUtil {


    /**
     * isAutoCheck separates background checks from user-started ones. Only the user-started ones
     * show the toast when there is no update or the request fails.
     */
    public static void checkAppVersion(final Context context, final boolean isAutoCheck) {
        OkgoUtils.getInstance().getAppVersion(context, new JsonCallback<VersionResult>() {
            @Override
            public void onSuccess(Response<VersionResult> response) {
                VersionResult username = response.body();
                // A missing body or result leaves hasNewVersion untouched and shows nothing.
                if (username == null) return;
                if (username.getResult() ==null) return;
                Logger.e("OkgoUtils getAppVersion 获取成功!");
                // A result whose getIsNew is false is treated as an available update: the flag is
                // set and the dialog is shown.
                if (!username.getResult().getIsNew()) {
                    GTConfig.instance().hasNewVersion = true;
                    showUpdateDialog(context,username.getResult());
                } else {

                    GTConfig.instance().hasNewVersion = false;
                    if (!isAutoCheck) {
                        ServerConnnectUtil.instance().connnectTimeOutToast(R.string.app_upgrade_no_version_update);
                    }

                }
            }

            // A failed request is recorded as no new version.
            @Override
            public void onError(Response<VersionResult> response) {
                super.onError(response);
                Logger.e("OkgoUtils getAppVersion 获取失败!");
                GTConfig.instance().hasNewVersion = false;
                if (!isAutoCheck) {
                    ServerConnnectUtil.instance().connnectTimeOutToast(R.string.app_upgrade_no_version_update);
                }
            }
        });
    }

    /**
     * Builds a non-cancellable frameless dialog. It fills in the version name and the changelog
     * for the current language when they are present.
     */
    private static void showUpdateDialog(Context context, VersionResult.ResultDTO app) {
        View view = View.inflate(context, R.layout.dialog_update, null);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_loading_bar_no_frame).create();
        dialog.setView(view);
        dialog.setCancelable(false);//禁止 dismiss 返回键
        // The second setView call attaches the same view with zero spacing around it.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        if (app != null) {
            if (!TextUtils.isEmpty(app.getVersionName())) {
                TextView tv_version = view.findViewById(R.id.version_text);
                tv_version.setText(app.getVersionName());
            }
            String content = "";
            // The vi_VN language uses the Vietnamese changelog field; every other language uses
            // the default one.
            if (GTConfig.instance().getLanguage().equals("vi_VN")) {
                 content = app.getContentVn();
            }else {
                content = app.getContent();
            }
            if (!TextUtils.isEmpty(content)) {
                TextView tv_tag = view.findViewById(R.id.tv_content);
                tv_tag.setText(content);
            }
        }

        TintTextView update_cancel = view.findViewById(R.id.action_btn_neg);
        update_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        TintTextView update_sure = view.findViewById(R.id.action_btn_pos);
        // Confirm always dismisses the dialog, after trying the store page or the browser.
        update_sure.setOnClickListener(v -> {
            if (isAvailable(context,"com.android.vending")){
                launchAppDetail(context, context.getPackageName());
            }else {
                goExplore(context,app.getUrl());
            }
            dialog.dismiss();
        });
    }

    /**
     * Collects the names of all installed packages and checks whether the given name is among
     * them. The answer is false when the list is null.
     */
    private static boolean isAvailable(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    private static void launchAppDetail(Context activity, String appPkg) {
        launchAppDetail(activity, appPkg, "");
    }

    /**
     * Opens the market details URI for appPkg. An empty marketPkg leaves the intent unbound, so
     * any market handler may answer. An empty appPkg does nothing, and launch errors are only
     * printed.
     */
    private static void launchAppDetail(Context activity, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URL with a plain VIEW intent in a new task; unlike the store path, this is not
     * wrapped in a try.
     */
    private static void goExplore(Context activity, String url){
        Intent intent=new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
