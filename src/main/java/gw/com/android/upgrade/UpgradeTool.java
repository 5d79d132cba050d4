/*
 * Drives the in-app upgrade: it shows one UpdateDialog and mirrors the download progress into both
 * that dialog and a status-bar notification. Both upgrade entry points create the dialog with
 * mUpgradeHandler, which receives message codes from the download. Code 0 means started, 1 means
 * progress, 2 means failed and 3 means finished. The notification, its RemoteViews and its
 * PendingIntent are shared fields, rebuilt on every message or lazily created by initNotification.
 * When the download finishes, the APK at the shared path is opened with the system installer
 * through getIntentFromFile.
 */
package gw.com.android.upgrade;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import java.io.File;

import www.com.library.app.AppActivities;

public class UpgradeTool {
    /**
     * Fixed id used for every notify and cancel, so each update replaces the same notification.
     */
    private final int NOTIFICATION_ID = 291;
    // 文件名
    private String file_name = AppMain.getAppString(R.string.gts2_app_name);
    /**
     * Same file name the dialog downloads to; getIntentFromFile rebuilds the same path from it.
     */
    private String appName = AppMain.getAppString(R.string.apk_name);
    private final String CHANNEL_ID = "channel_task";
    private RemoteViews contentViews;
    private NotificationManager notificationManager;
    private Notification notification;

    /**
     * Only one dialog is ever created here. It is also what the handler updates and later
     * dismisses.
     */
    private UpdateDialog updateDialog;
    /**
     * Click action of the notification. It stays an empty intent until code 3 swaps in the install
     * intent.
     */
    private PendingIntent pendIntent;

    /**
     * 强制更新
     */
    public synchronized void forceUpgradeInfo(final String url, String msg, String version) {
        // A forced update shows a dialog without a cancel option. Nothing happens if a dialog
        // already exists.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(AppActivities.getSingleton().currentActivity(), msg, url, version, mUpgradeHandler, true);
            updateDialog.show();
        }
    }

    /**
     * 普通更新
     */
    public synchronized void normalUpgradeInfo(final String url, String msg, String version) {
        // Same as the forced path, but the dialog can be dismissed and the download cancelled.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(AppActivities.getSingleton().currentActivity(), msg, url, version, mUpgradeHandler, false);
            updateDialog.show();
        }
    }

    /**
     * Gets the manager, makes sure the channel exists and posts the first notification. Callers
     * check that notification is null, which means this also restores the manager after
     * destroyNotification cleared it.
     */
    private void initNotification() {
        notificationManager = (NotificationManager) AppMain.getApp().getSystemService(
                Context.NOTIFICATION_SERVICE);
        createNotificationChannel(notificationManager);
        contentViews = new RemoteViews(AppMain.getApp().getPackageName(),
                R.layout.notify_download_dialog);

        notification = new NotificationCompat.Builder(AppMain.getApp(), CHANNEL_ID)
                .setSmallIcon(R.mipmap.config).setContentTitle(AppMain.getApp().getString(R.string.app_name)).setTicker(
                        AppMain.getApp().getString(R.string.app_upgrade_going_now))
                .setWhen(System.currentTimeMillis())
                .setCustomContentView(contentViews).build();
        // 点击通知不做反应
        pendIntent = PendingIntent.getActivity(AppMain.getApp(),
                notification.hashCode(), new Intent(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // An empty intent means tapping the notification opens nothing, while auto-cancel removes
        // it.
        notification.contentIntent = pendIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Channels exist only from Android O, so older versions skip this and the channel id is
     * ignored.
     */
    private void createNotificationChannel(NotificationManager notification) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Task", NotificationManager.IMPORTANCE_DEFAULT);
            notification.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Rebuilds the notification and its views without posting them. The failure case fills in the
     * text and then calls notify itself.
     */
    private void secondNotification() {
        if (notificationManager != null) {
            notification = null;
        }
        contentViews = new RemoteViews(AppMain.getApp().getPackageName(),
                R.layout.notify_download_dialog);

        notification = new NotificationCompat.Builder(AppMain.getApp(), CHANNEL_ID)
                .setSmallIcon(R.mipmap.config).setContentTitle(AppMain.getApp().getString(R.string.app_name)).setTicker(
                        AppMain.getApp().getString(R.string.app_upgrade_going_now))
                .setWhen(System.currentTimeMillis())
                .setCustomContentView(contentViews).build();
        pendIntent = PendingIntent.getActivity(AppMain.getApp(),
                notification.hashCode(), new Intent(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        notification.contentIntent = pendIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    /**
     * Removes the posted notification and clears the manager and notification fields. The next
     * handler message then goes through initNotification again.
     */
    private void destroyNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
            notificationManager = null;
        }

        if (notification != null) {
            notification = null;
        }
    }

    /**
     * Runs on the thread that created this tool. Every case touches updateDialog and the shared
     * notification fields.
     */
    private Handler mUpgradeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message starts from new RemoteViews, so only the values set in the current case
            // appear.
            contentViews = new RemoteViews(AppMain.getApp().getPackageName(),
                    R.layout.notify_download_dialog);
            // Ensures the notification and manager exist before any case uses them.
            if (notification == null) initNotification();
            switch (msg.what) {
                // Resets both progress bars to 0 and marks the notification as not clearable while
                // downloading.
                case 0: {// 开始下载
                    // 进度条
                    updateDialog.mProgressBar.setProgress(0);
                    contentViews.setProgressBar(R.id.download_progressbar, 100, 0, false);
                    contentViews.setTextViewText(R.id.download_text_apkname,
                            file_name);

                    contentViews.setTextViewText(R.id.download_progress_text,
                            "0" + AppMain.getApp().getString(R.string.app_upgrade_text_percent));
                    notification.flags |= Notification.FLAG_NO_CLEAR;
                    notification.contentView = contentViews;
                    notification.contentIntent = pendIntent;
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }
                break;
                // arg1 is the percentage; the byte counts are read from the bundle keys that the
                // dialog's progress callback writes.
                case 1: {// 下载中
                    // 进度条
                    updateDialog.mProgressBar.setProgress(msg.arg1);
                    updateDialog.mPerView.setText(msg.arg1 + AppMain.getApp().getString(R.string.app_upgrade_text_percent));
                    long downloadedSize = msg.getData().getLong("downloadedSize");
                    long totalSize = msg.getData().getLong("totalSize");
                    // Bytes are shown as megabytes, for example 5242880 / 1024 / 1024 = 5.0.
                    updateDialog.mCurSizeView.setText(AppMain.getApp().getString(R.string.app_upgrade_size,downloadedSize/1024f/1024f,totalSize/1024f/1024f));

                    contentViews.setProgressBar(R.id.download_progressbar, 100, msg.arg1, false);
                    contentViews.setTextViewText(R.id.download_progress_text,
                            msg.arg1
                                    + AppMain.getApp().getString(R.string.app_upgrade_text_percent));
                    notification.flags |= Notification.FLAG_NO_CLEAR;
                    notification.contentView = contentViews;
                    notification.contentIntent = pendIntent;
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }
                break;
                // Failure hides the progress bar and shows the error text. It uses a rebuilt
                // notification that no longer has the not-clearable flag.
                case 2: {// 下载失败
                    // Clears the service's in-progress flag so that a new upgrade can be started.
                    AppUpgradeService.isUpgradeing = false;
                    // Notification
                    secondNotification();
                    contentViews.setViewVisibility(R.id.download_progressbar, View.GONE);
                    contentViews.setTextViewText(R.id.download_text_apkname,
                            file_name);
                    contentViews.setTextViewText(R.id.download_progress_text,
                            AppMain.getApp().getString(R.string.app_upgrade_downloading_error_msg));
                    notification.contentView = contentViews;
                    notification.contentIntent = pendIntent;
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }
                break;
                // Points the notification's click at the installer, then tries to install straight
                // away and dismisses the dialog.
                case 3: {// 下载完成，开始安装
                    // 进度条
                    contentViews.setViewVisibility(R.id.download_progressbar, View.GONE);
                    contentViews.setTextViewText(R.id.download_text_apkname,
                            file_name);

                    contentViews.setTextViewText(R.id.download_progress_text,
                            AppMain.getApp().getString(R.string.app_upgrade_download_success_install));

                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    // 点击通知安装APK
                    pendIntent = PendingIntent.getActivity(AppMain.getApp(),
                            notification.hashCode(), getIntentFromFile(AppMain.getApp()),
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
                    // The request code comes from the notification's hash, and FLAG_IMMUTABLE is
                    // added from Android M.
                    notification.contentView = contentViews;
                    notification.contentIntent = pendIntent;
                    notificationManager.notify(NOTIFICATION_ID, notification);

                    // 下载完毕后自动安装
                    installAPK(AppMain.getApp());
                    // The dialog is dismissed even when the installer could not be started, which
                    // leaves the notification as the way to install.
                    updateDialog.dismiss();
                }
                break;
            }
        }
    };

    /**
     * 安装apk
     */
    private void installAPK(Context context) {
        Intent intent = getIntentFromFile(context);
        Activity activity = AppActivities.getSingleton().currentActivity();
        // The installer starts only from a live foreground activity, and only in that case is the
        // notification removed first.
        if (activity != null && !activity.isFinishing()) {
            destroyNotification();
            activity.startActivity(intent);
        }
    }

    /**
     * Builds the install intent for the downloaded APK. If the file is missing, it returns a bare
     * VIEW intent with no data.
     */
    private Intent getIntentFromFile(Context context) {
        File file = new File(GTConfig.instance().getRootDirectory() + "/" + appName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!file.exists()) return intent;
        Uri uri;
        // From Android N a content URI from the app's ".provider" FileProvider is used, with read
        // permission granted. Older versions get a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
