package gw.com.android.firebase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import org.json.JSONObject;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;

/**
 * Handles taps on notifications posted by MyFirebaseMessagingService; the payload arrives in the
 * "data" extra.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so processCustomMessage can launch activities and show toasts from it.
        mContext = context;
        DataItemDetail dataItemDetail = intent.getParcelableExtra("data");
        Logger.d("MyFirebaseMessagingService", "NotificationClickReceiver onReceive!!!");
        clickNotification(dataItemDetail);
    }

    private void clickNotification(DataItemDetail dataItemDetail) {
        // Payloads with fewer than two entries are ignored.
        if (dataItemDetail == null || dataItemDetail.getCount() <= 1) {
            return;
        }
        try {
            String json = dataItemDetail.toJsonString();
            Logger.e("MyFirebaseMessagingService", "点击消息：" + json);
            JSONObject rootObj = new JSONObject(json);
            if (!rootObj.isNull("code")) {
                rootObj.getString("code");
            }
            // Defaults when a key is absent: lang "zh_CN", dataid "", the system-notice title and
            // url "".
            String languageType = "zh_CN";
            if (!rootObj.isNull("lang")) {
                languageType = rootObj.getString("lang");
            }
            String dataid = "";
            if (!rootObj.isNull("dataid")) {
                dataid = rootObj.getString("dataid");
            }
            String title = AppMain.getAppString(R.string.system_notice_detail);
            if (!rootObj.isNull("title")) {
                title = rootObj.getString("title");
            }
            String url = "";
            if (!rootObj.isNull("url")) {
                url = rootObj.getString("url");
            }

            int timeZone = StringFormatter.instance().getZoneCode();
            // Zone code 8 gives "&timeZone=8"; zone 0 gives "&timeZone=" with an empty value. It
            // is appended to url as is, even when url is empty.
            String zone = "&timeZone=" + (timeZone != 0 ? timeZone : "");

            url += zone;
            processCustomMessage(DoubleConverter.toIntData(dataid), "1", languageType, title, url);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理自定义消息
     *
     * @param dataid       消息数据ID
     * @param contentType 消息类型
     * @param language     语言
     * @param title        标题
     * @param url          URL
     */
    private void processCustomMessage(int dataid, String contentType, String language, String title, String url) {
        GTConfig.instance().hasNotify = true;    //通知打开
        //如果程序没被杀,且显示中则显示网页,否则重新启动应用程序
        Activity activity = AppActivities.getSingleton().currentActivity();

        // Opening any notification resets the unread count to 0 and asks listeners to refresh.
        GTConfig.instance().saveNotifiCount("notificationCount", 0);
        RxBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);

        // The app is still running with an activity on screen, so the page opens directly over it.
        if (activity != null) {
            DataItemDetail dataDetail = new DataItemDetail();
            dataDetail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
            dataDetail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
            dataDetail.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, title);
            ActivityManager.showWebPageActivity(activity, dataDetail, AppMain.getAppString(R.string.btn_back));
        } else {
            try {
                Logger.e("MyFirebaseMessagingService", "从通知栏启动应用程序。。。");
                String packageName = AppMain.getApp().getPackageName();
                PackageManager packageManager = mContext.getPackageManager();
                // A null launch intent fails on the next line and ends in the catch below, which
                // shows the toast.
                Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                // FLAG_ACTIVITY_NEW_TASK is required because this starts an activity from a
                // receiver context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("where", 15);
                if (ConfigUtil.instance().homeFucType() != 0) {
                    intent.putExtra("mCurTag", ConfigType.TAB_HOME_TAG);
                } else {
                    intent.putExtra("mCurTag", ConfigType.TAB_QUOTE_TAG);
                }
                intent.putExtra("title", title);
                intent.putExtra("mDataId", dataid);
                intent.putExtra("type", contentType);
                intent.putExtra("language", language);
                mContext.startActivity(intent);


                // The web page is started right after the launch intent, so it opens on top of the
                // relaunched app.
                DataItemDetail dataDetail = new DataItemDetail();
                dataDetail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
                dataDetail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                dataDetail.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, title);
                ActivityManager.showWebPageActivity(mContext, dataDetail, AppMain.getAppString(R.string.btn_back));
            } catch (Exception e) {
                Toast.makeText(mContext, "没有安装", Toast.LENGTH_LONG).show();
            }
        }
    }
}
