package gw.com.android.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.SPUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.utils.DateUtil;

import java.util.Map;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/**
 * Firebase消息服务
 * 接收Firebase推送消息,显示到通知栏
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.d(TAG, "onMessageReceived!");
        // Only messages with a notification payload are handled; data-only messages are ignored
        // here.
        if (remoteMessage.getNotification() != null) {
            Map<String, String> data = remoteMessage.getData();
            DataItemDetail dataItemDetail = new DataItemDetail();
            dataItemDetail.importFromMap(data);
            // Runs before the body check, so the counter and events update even when an empty body
            // means no notification is shown.
            processMessage(dataItemDetail);

            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            Logger.d(TAG, "Message Notification Title:" + title + " Body:" + body);

            if (!TextUtils.isEmpty(body))
                sendNotification(dataItemDetail, title, body);
        }
    }

    @Override
    public void onNewToken(String s) {
        Logger.d(TAG, "Refreshed token: " + s);
        // The true argument makes SPUtils commit the write synchronously instead of applying it in
        // the background.
        SPUtils.getInstance().put("GOOGLE_FIREBASE_TOKEN", s, true);
    }

    private void processMessage(DataItemDetail dataItemDetail) {
        // An empty payload is not counted.
        if (dataItemDetail == null || dataItemDetail.getCount() <= 0) return;
        //lang:语言类型，
        if (dataItemDetail.hasKey("lang")) {
            String language = dataItemDetail.getString("lang");
            if (!TextUtils.isEmpty(language) && language.equalsIgnoreCase(GTConfig.instance().getLanguage())) {
                // 只保存同语言的
                int notifiCount = GTConfig.instance().getNotifiCount("notificationCount") + 1;
                GTConfig.instance().saveNotifiCount("notificationCount", notifiCount);
                RxBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
                String code = dataItemDetail.getString("code");
                Logger.d("cmd", "极光  预警code == " + code);
                // Code "202" also forwards the whole payload as a price-warning event.
                if (code.equals("202")) {
                    RxBus.getInstance().post("RECEIVE_PRICEWARNING_MESSAGE", dataItemDetail);
                }
            }

        }
    }

    /**
     * 当通知栏显示通知时调用此方法处理。可将PendingIntent传递给
     * NotificationCompat.Builder.setContentIntent(),在用户点击后当前通知时被触发，
     *
     * @param data         推送消息的数据
     * @param messageTitle FCM消息标题
     * @param messageBody  FCM消息正文
     */
    private void sendNotification(DataItemDetail data, String messageTitle, String messageBody) {
        // The random id is both the notification id and the PendingIntent request code. Distinct
        // request codes give each notification its own PendingIntent. Otherwise intents that
        // differ only in extras would share one and reuse the first one's data.
        int notificationId = DateUtil.genRandomNum(1, 100000);
        Intent intent = new Intent(this, NotificationClickReceiver.class);
        intent.putExtra("data", data);
        // A mutability flag is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "fcm_default_channel")
                        .setSmallIcon(R.mipmap.config)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must match the builder's "fcm_default_channel". Creating an existing channel
            // again only updates its name.
            NotificationChannel channel = new NotificationChannel("fcm_default_channel",
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());

        Logger.d(TAG, "sendNotification!");
    }
}
