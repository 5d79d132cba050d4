/*
 * Prepares the full-screen advertise page by downloading its image into an "advertise" folder
 * under the app cache directory, and decides when that page may be shown. The single instance
 * reads the page settings from ConfigUtil's config object when it is created, and decides then
 * whether a download is needed. preload runs load on ThreadPool, which parses the full-screen ad
 * JSON, writes the image to getImageFile, sets completed, notifies the listener and deletes the
 * other cached files. onAdvertiseShowed stores the show time that checkFrequency compares against,
 * and onAwake uses the same checks to reopen AdvertiseActivity when the app comes back from
 * background.
 */
package gw.com.android.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.AdvertiseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.utils.AppJsonUtil;
import gw.com.android.utils.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

/**
 * 广告页加载
 */
public class AdvertisePresenter {
    private static final String TAG = "AdvertisePresenter";
    /**
     * Fixed by getImageFile on its first call and kept afterwards. It is volatile because load
     * sets it on a pool thread while other threads read it.
     */
    private volatile File imageFile;
    /**
     * Settled in the constructor and cleared again by load when no image URL is found; preload is
     * the reader.
     */
    private boolean needDownload = true;
    private volatile boolean completed = false;
    private boolean enable = true;//广告页是否可用
    private boolean awake = false;//广告页在后台被唤醒后是否显示
    private long duration = 3000L;//停留时间
    /**
     * Minutes between shows. The default of 0 applies when the config has no page object, and
     * turns the frequency check off.
     */
    private long frequency;//显示频率
    public static AdvertisePresenter instance;

    public static AdvertisePresenter getInstance() {
        if (instance == null) {
            synchronized (AdvertisePresenter.class) {
                if (instance == null) {
                    instance = new AdvertisePresenter();
                }
            }
        }
        return instance;
    }

    /**
     * needDownload ends false when the page is disabled or was shown inside the frequency window,
     * and preload then does nothing for this instance's lifetime. The defaults (enabled, no awake
     * display, 3000 ms, frequency 0) apply when the config has no page object.
     */
    private AdvertisePresenter() {
        JSONObject jsonObject = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.ADVERTISEMENT_PAGE_TAG);
        Logger.d("advert", "jsonObject != null == " + (jsonObject != null));
        if (jsonObject != null) {
            Logger.d("advert", "jsonObject == " + jsonObject.toString());
            enable = jsonObject.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG,true);
            awake = jsonObject.optBoolean("awake", false);
            duration = jsonObject.optLong("durationMillisecond", 3000L);
            frequency = jsonObject.optLong("frequencyMinute", 0);
        }
        //广告页资源不可用
        if (!enable) {
            needDownload = false;
            Logger.i(TAG, "advertise page is disable");
        }
        //检查显示频率
        if (checkFrequency()) {
            needDownload = false;
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * Package-private entry that starts the background load. The JSON is the ad configuration,
     * which parse filters for the full-screen type.
     */
    void preload(final String json) {
        Logger.i(TAG, "preload..");
        if (needDownload()) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    load(json);//加载广告页
                }
            });
        } else {
            Logger.i(TAG, "preload..  not need");
        }
    }

    /**
     * Returns true when a show time is stored, frequency is set, and fewer than frequency minutes
     * have passed. For example, frequency 30 with a show 10 minutes ago gives 600000 < 1800000 ms,
     * so it returns true. Because of Math.abs, a stored time ahead of the clock by less than the
     * window also counts.
     */
    private boolean checkFrequency() {
        long current = System.currentTimeMillis();
        long last = GTConfig.instance().getLongValue("advertisePage", -1);
        if (last > 0 && frequency > 0
                && Math.abs(current - last) < frequency * 60 * 1000) {
            Logger.i(TAG, "needn't load advertise " +
                    "for this time. frequency is " + frequency + " minute");
            return true;
        }
        return false;
    }

    /**
     * Runs on a ThreadPool thread, so the listener is called on that thread too. The file is
     * deleted and recreated empty before download. completed and the listener follow once download
     * returns, whether or not any bytes were written, and clearCache then removes every other file
     * in the folder.
     */
    private void load(String json) {
        Logger.i(TAG, "parse ad json .." + json);
        parse(json);//解析json
        if (TextUtils.isEmpty(imgUrl)) {
            needDownload = false;
            Logger.i(TAG, "load .. imgUrl is empty .");
            return;
        }
        Logger.i(TAG, "generate local temp file");
        //生成本地临时文件
        File file = getImageFile();
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            Logger.e(TAG, e);
        }

        download(file);//联网下载

        completed = true;

        if (listener != null) {
            listener.onCompleted();
        }

        clearCache();
    }

    /**
     * Only a 2xx response body is copied, 2048 bytes at a time. Any other code, or an IOException,
     * is logged and ends the copy. The finally block closes the response and the stream on every
     * path.
     */
    private void download(File file) {
        Logger.i(TAG, "fetch advertise now");
        Request request = new Request.Builder().url(imgUrl).build();
        Call call = new OkHttpClient().newCall(request);
        FileOutputStream fileOutputStream = null;
        Response response = null;
        try {
            response = call.execute();
            int code = response.code();
            if (code < 200 || code >= 300) {
                Logger.i(TAG, "response code error. code = " + code);
                return;
            }
            InputStream is = response.body().byteStream();

            fileOutputStream = new FileOutputStream(file);

            byte[] buffer = new byte[2048];

            int len;
            while ((len = is.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
        } catch (IOException e) {
            Logger.e(TAG, e);
        } finally {
            if (response != null) {
                response.close();
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
            }
        }
        Logger.i(TAG, "fetch advertise completed");
    }

    private void clearCache() {
        Logger.i(TAG, "clear cache.");
        File dir = getImageDir();
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File f : files) {
                if (f != null && !f.getName().equals(getImageFile().getName())) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Also creates the folder if needed. The file name is fixed on the first call: it is the text
     * of imgUrl from its last slash, or "temp_ad.png" when imgUrl is empty or has no slash after
     * its first character. A call made before parse has set imgUrl therefore keeps "temp_ad.png"
     * for good.
     */
    public File getImageFile() {
        if (imageFile == null) {
            File dir = getImageDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            int index;
            if (!TextUtils.isEmpty(imgUrl) && (index = imgUrl.lastIndexOf("/")) > 0) {
                String name = imgUrl.substring(index, imgUrl.length());
                imageFile = new File(dir, name);
            } else {
                imageFile = new File(dir, "temp_ad.png");
            }
        }
        return imageFile;
    }

    private File getImageDir() {
        return new File(AppMain.getApp().getCacheDir(), "advertise");
    }

    /**
     * Stores the show time under "advertisePage", the key that checkFrequency reads, which starts
     * a new frequency window.
     */
    public void onAdvertiseShowed() {
        GTConfig.instance().setLongValue("advertisePage", System.currentTimeMillis());
    }

    public long getDuration() {
        return duration;
    }

    public String linkUrl;
    private String imgUrl;
    public String title;

    /**
     * Takes only the first item of the full-screen ad list. When that item is missing or has no
     * image URL, the three fields keep their previous values, which are null until a parse
     * succeeds.
     */
    private void parse(String jsonUrl) {
        if (jsonUrl != null) {
            DataItemResult popAdsList = AppJsonUtil.getConfigAdsList(jsonUrl, CFCon.ADS_FULLSCREEN_TYPE);
            if (popAdsList == null || popAdsList.getDataCount() < 1) {
                return;
            }
            DataItemDetail itemDetail = popAdsList.getItem(0);
            if (itemDetail == null || itemDetail.getString("imgUrl").length() < 1) {
            } else {
                linkUrl = itemDetail.getString("linkUrl");
                title = itemDetail.getString("title");
                imgUrl = itemDetail.getString("imgUrl");
            }
        }
    }

    private boolean needDownload() {
        return needDownload;
    }

    /**
     * Opens AdvertiseActivity with "awake" set only when all of these hold: awake display is
     * enabled, the frequency window has passed, the activity is MainActivity, the load has
     * completed, and the image file exists.
     */
    public void onAwake(Activity activity) {
        if (!awake) {
            Logger.i(TAG, "needn't show advertise when awake from background");
            return;
        }
        if (checkFrequency()) return;
        if (!(activity instanceof MainActivity)) return;
        if (completed) {
            if (imageFile == null || !imageFile.exists()) {
                return;
            }
            activity.startActivity(new Intent(activity, AdvertiseActivity.class).
                    putExtra("awake", true));
        }
    }

    public interface OnCompletedListener {
        void onCompleted();
    }

    /**
     * Called from load on the pool thread. A listener set after load has finished is never called
     * for that load.
     */
    private volatile OnCompletedListener listener;

    public void setOnCompletedListener(OnCompletedListener listener) {
        this.listener = listener;
    }
}
