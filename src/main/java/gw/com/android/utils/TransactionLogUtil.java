/*
 * Records trade-related JSON events for logged-in real accounts in per-account daily text files
 * and uploads them when the server asks. saveAction adds account, device, OS, app, time zone and
 * network fields to the JSON, then appends it as one line to a date-named file in the account
 * folder. That folder lives in external storage when it is mounted and in the app files directory
 * otherwise, and getCurrLogType decides this afresh on every call. checkLog first trims the
 * account folder to its newest seven files, then asks the server whether logs are wanted. On
 * status 1 it zips the folder to one fixed path, uploads it and deletes the zip.
 */
package gw.com.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.model.Response;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.net.NetUtil;
import gw.com.android.net.OkgoUtils;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.terminal.AppTerminal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.DeviceUtil;

/**
 * 存储日志
 */
public class TransactionLogUtil {
    /**
     * Internal app storage is used when external storage is not mounted; SDCARD_TYPE is the other
     * case.
     */
    private static final int MEMORY_TYPE = 1; //内存卡
    private static final int SDCARD_TYPE = 0; //SD卡
    /**
     * These paths are built once, when the class loads, from the configured root log directory.
     * The account name is appended as a subfolder at each use.
     */
    public static String LOG_PATH_SDCARD_DIR = GTConfig.instance().getRootLogDirectory() + File.separator + "tradeLog";
    public static String ZIP_LOG_PATH_SDCARD_DIR = GTConfig.instance().getRootLogDirectory() + File.separator + "tradeLogZip.zip";
    private static String LOG_PATH_MEMORY_DIR = AppMain.getApp().getFilesDir().getAbsolutePath() + File.separator + "logcat";
    private static final String TAG = "TransactionLogUtil";
    /**
     * This is both the number of newest files deleteSDcardExpiredLog keeps and the number of days
     * canDeleteSDLog looks back.
     */
    private static final int SDCARD_LOG_FILE_SAVE_DAYS = 7;
    /**
     * The pattern is parsed in the default time zone and is used only by canDeleteSDLog.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The caller's JSONObject is changed in place. Without a real account and a non-empty current
     * name, nothing is added or written.
     */
    public static void saveAction(final JSONObject data, Activity activity) {
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL || TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            return;
        }
        try {

            data.put("log_login_acconut", GTConfig.instance().mCurName);
            data.put("model", DeviceUtil.instance().getDeviceModel());
            data.put("os", "Android");
            data.put("os_version", android.os.Build.VERSION.SDK_INT);
            data.put("app_version", DeviceUtil.instance().appVersionCode(AppMain.getApp()));
            data.put("PkgName2", DeviceUtil.instance().packageName(activity));
            data.put("appName", DeviceUtil.instance().getAppName(AppMain.getApp()));
            // A non-negative zone gets an explicit plus sign, so 8 gives "GMT+8". A negative zone
            // already carries its minus, so -5 gives "GMT-5".
            if (AppTerminal.instance().getZoneType() >= 0) {
                data.put("time_zone", "GMT+" + AppTerminal.instance().getZoneType());
            } else {
                data.put("time_zone", "GMT" + AppTerminal.instance().getZoneType());
            }

            String pkgType = "";
            // APN types 0 to 4 map to localized labels, and any other value leaves carrier as the
            // empty string.
            switch (NetWorkUtils.getAPNType(AppMain.getApp())) {
                case 0:
                    pkgType = AppMain.getAppString(R.string.netword_not_net);
                    break;
                case 1:
                    pkgType = AppMain.getAppString(R.string.netword_wifi_net);
                    break;
                case 2:
                    pkgType = AppMain.getAppString(R.string.netword_2g_net);
                    break;
                case 3:
                    pkgType = AppMain.getAppString(R.string.netword_3g_net);
                    break;
                case 4:
                    pkgType = AppMain.getAppString(R.string.netword_4g_net);
                    break;
            }
            data.put("carrier", pkgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        File saveFile;
        // The folder is chosen on each call, so a change in the mount state sends later events to
        // the other storage.
        if (getCurrLogType() == SDCARD_TYPE) {
            saveFile = new File(LOG_PATH_SDCARD_DIR, GTConfig.instance().mCurName);
        } else {
            saveFile = new File(LOG_PATH_MEMORY_DIR, GTConfig.instance().mCurName);
        }
        if (!saveFile.exists()) {
            boolean newFile = saveFile.mkdirs();
            if (!newFile) {
                try {
                    saveFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // The file is named by DateUtil.getCurrDateGMT07 plus ".txt", so every event with the same
        // date shares one file. Passing false appends each event as a new line.
        String currDate = DateUtil.getCurrDateGMT07() + ".txt";
        File fileName = new File(saveFile, currDate);
        try {
            if (!fileName.exists()) fileName.createNewFile();
            writeData(data.toString(), false, fileName);
        } catch (Exception e) {
            // Write failures are only logged; the caller is never told.
            Logger.d(TAG, "saveAll: " + e.toString());
        }
    }

    /**
     * 获取当前的日志是否在SD卡  否则存内存卡
     */
    public static int getCurrLogType() {
        // Any state other than MEDIA_MOUNTED, including a read-only mount, counts as having no SD
        // card.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //无SD卡
            return MEMORY_TYPE;
        }
        return SDCARD_TYPE;
    }

    /**
     * @param isRecover true 的话  清空已有的东西
     */
    public static void writeData(final String content, Boolean isRecover, File fileName) {
        try {
            if (isRecover) {//如果是覆盖模式
                FileOutputStream fos = new FileOutputStream(fileName);
                try {
                    Logger.d(TAG, "内容写入文件: " + "--------------");
                    fos.write(content.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.d(TAG, "writeTxtToFile: " + "--------------" + e.toString());
                } finally {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {//是在文件内容后追加
                BufferedWriter out = null;
                try {
                    Logger.d(TAG, "内容追加: " + "--------------");

                    out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, true)));
                    out.write(content + "\r\n");
                    out.close();
                } catch (Exception e) {
                    Logger.d(TAG, "内容追加: " + "--------------" + "catch  Exception");
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Logger.d(TAG, "内容追加: " + "--------------" + "finally  Exception");
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 判断前七天是否有文件没有上传
     *
     * @param mContext 页面
     */
    public static void checkLog(final Context mContext) {
        // The same account check as saveAction applies. Old files are trimmed before the server is
        // asked, so a recovered zip holds at most the seven newest files.
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL || TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            return;
        }
        deleteSDcardExpiredLog();
        OkgoUtils.getInstance().checkNeedRecover(mContext, new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object;
                try {
                    object = new JSONObject(response.body());
                    // The upload runs only for code 200 with data.status equal to 1. A missing
                    // status field throws JSONException, which the catch below swallows.
                    if (object.getInt("code") == 200) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null && 1 == data.getInt("status")) {
                            // Zips the account folder from the current log storage into the single
                            // file at ZIP_LOG_PATH_SDCARD_DIR, whose folder is made first: logs kept in
                            // internal storage leave it unmade.
                            new File(ZIP_LOG_PATH_SDCARD_DIR).getParentFile().mkdirs();
                            ZipUtils.zipFolder((getCurrLogType() == SDCARD_TYPE ? LOG_PATH_SDCARD_DIR : LOG_PATH_MEMORY_DIR) + File.separator + GTConfig.instance().mCurName, ZIP_LOG_PATH_SDCARD_DIR);
                            //上传文件
                            NetUtil netUtil = new NetUtil();
                            netUtil.uploadLogFile(AppMain.getApp(), new File(ZIP_LOG_PATH_SDCARD_DIR), new ReqCallBack() {
                                @Override
                                public void onReqSuccess(Object result) {
                                    // The zip is deleted only when the result is a String that
                                    // parses to code 200. Any other successful result leaves it in
                                    // place.
                                    if (result instanceof String) {
                                        try {
                                            JSONObject object = new JSONObject(result.toString());
                                            if (object.getInt("code") == 200) {
                                                delectFileForZip();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onReqFailed(String errorMsg) {
                                    // A failed upload also deletes the zip, so the next request
                                    // zips afresh.
                                    delectFileForZip();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 每次上传日志后删除zip包
     */
    public static void delectFileForZip() {
        // The path is deleted only when it is a regular file; a directory at that path is left
        // alone.
        File dir = new File(ZIP_LOG_PATH_SDCARD_DIR);
        if (dir.exists() && dir.isFile()) dir.delete();
    }

    /**
     * 只保留最近的7个日志文件
     */
    public static void deleteSDcardExpiredLog() {
        // Despite the method's name, this trims whichever storage is current, internal or
        // external.
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL || TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            return;
        }
        File saveFile;
        if (getCurrLogType() == SDCARD_TYPE) {
            saveFile = new File(LOG_PATH_SDCARD_DIR + File.separator + GTConfig.instance().mCurName);
        } else {
            saveFile = new File(LOG_PATH_MEMORY_DIR + File.separator + GTConfig.instance().mCurName);
        }
        if (!saveFile.isDirectory()) {
            return;
        }
        File[] files = saveFile.listFiles();
        //1.先将文件按时间从小到大排序
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // The long difference is reduced to -1, 0 or 1 rather than cast, so large time
                // gaps cannot overflow an int. The order is oldest first.
                long diff = o1.lastModified() - o2.lastModified();
                if (diff > 0) return 1;
                if (diff == 0) return 0;
                return -1;
            }

            @Override
            public boolean equals(Object obj) {
                return true;
            }
        });

        //2.删除最近7个以外的旧文件
        if (files.length > SDCARD_LOG_FILE_SAVE_DAYS) {
            for (int i = 0; i < files.length - SDCARD_LOG_FILE_SAVE_DAYS; i++) {
                if (files[i].getName().contains(".")) {
                    files[i].delete();
                }
            }
        }


    }

    /**
     * 获取文件名字
     */
    public static String getFileNameWithoutExtension(String fileName) {
        // This cuts at the first dot, so "a.b.txt" gives "a". A name with no dot makes indexOf
        // return -1, and substring throws StringIndexOutOfBoundsException.
        return fileName.substring(0, fileName.indexOf("."));
    }

    /**
     * 判断当前文件是否为7天前的
     *
     * @param createDate 文件日期【yyyy-MM-dd】
     */
    public static boolean canDeleteSDLog(String createDate) {
        // The cutoff is now minus seven days, keeping the current time of day, and the parsed date
        // is midnight. For example, at 10:00 on day D the cutoff is D-7 at 10:00. A file dated D-7
        // parses to 00:00 of that day, which is earlier, so it returns true. Text that cannot be
        // parsed is logged and returns false.
        boolean result = false;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -SDCARD_LOG_FILE_SAVE_DAYS);
        Date dateOne = cal.getTime();
        try {
            Date dateTwo = sdf.parse(createDate);
            if (dateTwo.before(dateOne)) {
                result = true;
            }

        } catch (ParseException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return result;
    }

}
