/*
 * Downloads an upgrade APK on a background thread and reports its progress to a Handler supplied
 * by the caller. onStartCommand reads the URL and a Handler key from the intent extras, fetches
 * the Handler from ObjectSessionStore and starts DownloadAndInstallTask, unless a download is
 * already flagged as running. The task checks the URL and opens a connection to learn the content
 * length, installing a default TLS socket factory for https. It then streams the file into the
 * app's root directory while calling mListener. The listener's overrides turn these events into
 * Handler messages with the DOWNLOAD_* codes, and the static flags isUpgradeing and isStartUpgrade
 * expose the service's state to other code.
 */
package gw.com.android.upgrade;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.webkit.URLUtil;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.BaseActivity;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;

public class AppUpgradeService extends Service {

    /**
     * Taken from the "url" extra and read by the download thread; onStartCommand returns before
     * overwriting it while isUpgradeing is true.
     */
    private String download_url = null;
    /**
     * Static so other classes can read it; set true when the connection begins and reset to false
     * only after the whole file has been written.
     */
    public static boolean isUpgradeing = false;
    /**
     * Set on every start command and every startService call, and cleared in onDestroy, so it
     * tracks whether the service was started rather than whether a download is active.
     */
    public static boolean isStartUpgrade = false;
    /**
     * Receives every progress message; fetched from ObjectSessionStore with a key from the intent,
     * and released when the download ends.
     */
    private Handler upgradeHandler = null;

    // 新建文件下载结果通知Handler常量
    /** 开始下载 */
    public static final int DOWNLOAD_BEGIN = 0;
    /** 下载中 */
    public static final int DOWNLOAD_ING = 1;
    /** 下载失败 */
    public static final int DOWNLOAD_FAIL = 2;
    /** 下载完毕 */
    public static final int DOWNLOAD_INSTALLED = 3;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default result is returned on every path, including the early return for a running
        // download.
        int result = super.onStartCommand(intent, flags, startId);
        isStartUpgrade = true;
        try {
            // A second start during a download is ignored, so the first URL and Handler stay in
            // use.
            if (isUpgradeing) {
                return result;
            }
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                download_url = bundle.getString("url");
                // The extra holds only a key, and the Handler itself is fetched from
                // ObjectSessionStore with that key.
                upgradeHandler = (Handler) ObjectSessionStore
                        .popObject(bundle
                                .getString("upgradeHandler"));
                // 启动apk下载线程
                new DownloadAndInstallTask().start();

            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public ComponentName startService(Intent service) {
        // Also marks the flag when this service starts a service itself.
        isStartUpgrade = true;
        return super.startService(service);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (upgradeHandler != null) {
            upgradeHandler = null;
        }
        isStartUpgrade = false;
    }

    /**
     * The service's callbacks run on the main thread, so the network work is moved onto this
     * thread.
     */
    private class DownloadAndInstallTask extends Thread {
        @Override
        public void run() {
            super.run();
            downloadFile();
        }

        private void downloadFile() {
            // URLUtil.isNetworkUrl accepts only http and https URLs, so a null or malformed URL
            // ends here with an error toast and any visible UpdateDialog is closed; no Handler
            // message is sent on this path.
            if (!URLUtil.isNetworkUrl(download_url)) {
                final BaseActivity activity = (BaseActivity) AppActivities
                        .getSingleton().currentActivity();
                // Toasts and dialog changes must happen on the UI thread, hence runOnUiThread from
                // the worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showToastPopWindow(AppMain
                                .getAppString(R.string.app_upgrade_url_error));
                        try {
                            if (UpdateDialog.instance() != null
                                    && UpdateDialog.instance().isShowing()) {
                                UpdateDialog.instance().dismiss();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
                return;
            }
            try {
                URL url = new URL(download_url);
                int receiveTotalLength = 0;
                isUpgradeing = true;
                mListener.onConnectionStart();

                // Plain URLs connect directly, while https first sets up a TLS context whose null
                // key and trust managers leave the platform's default certificate checks in force;
                // this connection is used only to read the content length.
                if (!url.getProtocol().equals("https")) {
                    URLConnection urlConnection = url
                            .openConnection();
                    urlConnection.connect();
                    receiveTotalLength = urlConnection
                            .getContentLength();
                } else {
                    SSLContext sc = SSLContext
                            .getInstance("TLS");
                    // 使用系统默认的证书校验
                    sc.init(null, null, new SecureRandom());
                    // setDefaultSSLSocketFactory is static, so it affects every HttpsURLConnection
                    // created afterwards in the process, including the one url.openStream opens
                    // below.
                    HttpsURLConnection
                            .setDefaultSSLSocketFactory(sc
                                    .getSocketFactory());
                    HttpsURLConnection urlConnectionTrust = (HttpsURLConnection) url
                            .openConnection();
                    urlConnectionTrust.connect();
                    // getContentLength returns -1 when the server sends no length.
                    receiveTotalLength = urlConnectionTrust
                            .getContentLength();
                }
                mListener.setReceiveTotalLength(receiveTotalLength);

                // The body is read from a fresh stream made by url.openStream, which is a second
                // request; the connection above only supplied the length.
                InputStream in = new BufferedInputStream(
                        url.openStream());
                // The file name comes from a string resource, so each download overwrites the same
                // file in the root directory.
                String savePlace = GTConfig.instance().getRootDirectory()
                        + "/" + AppMain.getAppString(R.string.apk_name);
                FileOutputStream out = new FileOutputStream(savePlace);
                // 每次下载数据包大小
                byte[] buffer = new byte[64];
                int readLength = 0;
                // read returns -1 at the end of the stream; the > 0 test also stops on a read of
                // 0.
                while ((readLength = in.read(buffer)) > 0) {
                    mListener.updateReceiveProgress(readLength);
                    out.write(buffer, 0, readLength);
                }
                in.close();
                out.close();
                // Reached only after the whole body is written; the catch blocks below leave
                // isUpgradeing as it is.
                isUpgradeing = false;
                mListener.onSuccess();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mListener.onError("");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                mListener.onError("");
            } catch (KeyManagementException e) {
                e.printStackTrace();
                mListener.onError("");
            } catch (IOException e) {
                e.printStackTrace();
                mListener.onError("");
            } finally {
                // Runs on every exit from the try, success or failure, so all listener messages
                // must be sent before this point.
                if (upgradeHandler != null) {
                    upgradeHandler = null;
                }
            }
        }

    }

    /**
     * Called on the download thread; each override posts to upgradeHandler, which delivers the
     * message on its own looper's thread.
     */
    DataHttpConnectionListener mListener = new DataHttpConnectionListener() {
        @Override
        public void onStart() {
            isUpgradeing = true;
            upgradeHandler.sendEmptyMessage(DOWNLOAD_BEGIN);
        }

        @Override
        public void onReceiveProgress(int totalBytes, long receivedBytes,
                                      long totalLength) {
            // receivedBytes is a long, so the product is computed in long before dividing; for
            // example, 512 of 2048 bytes gives 100*512/2048 = 25.
            int progress = (int) (100 * receivedBytes / totalLength);
            Message m = new Message();
            m.what = DOWNLOAD_ING;
            m.arg1 = progress;

            // The raw byte counts travel in the data Bundle under downloadedSize and totalSize,
            // alongside the percentage in arg1.
            Bundle bundle = new Bundle();
            bundle.putLong("downloadedSize", receivedBytes);
            bundle.putLong("totalSize", totalLength);
            m.setData(bundle);

            upgradeHandler.sendMessage(m);
        }

        @Override
        public void onError(String errorMsg) {
            Message m = new Message();
            // obj carries the error text, and what holds DOWNLOAD_FAIL.
            m.obj = errorMsg;
            m.what = DOWNLOAD_FAIL;
            upgradeHandler.sendMessage(m);
        }

        @Override
        public void onSuccess() {
            // Sent only after both streams are closed, so the receiver finds the complete file on
            // disk.
            upgradeHandler.sendEmptyMessage(DOWNLOAD_INSTALLED);
        }

        @Override
        public void onFinished() {
        }
    };

}
