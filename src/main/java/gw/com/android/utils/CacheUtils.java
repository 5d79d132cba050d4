/*
 * Saves and reads small text files in a "cache" folder under the app's internal files directory,
 * addressed by file name, such as the ad list and home discussion list JSON. writeFile creates the
 * folder and file on demand and replaces the whole content. readFile returns the text, or an empty
 * string when the file is absent or cannot be opened. The folder path is built once when the class
 * loads, so the application object must exist before this class is first touched.
 */
package gw.com.android.utils;

import gw.com.android.app.AppMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import www.com.library.app.Logger;

public class CacheUtils {

    public static String CACHE_ADS_LIST_FILE = "adsListFile.json";//广告列表
    public static String CACHE_HOME_DISCUSS_LIST_FILE = "discussList.json";//首页讨论列表

    /**
     * Resolved through AppMain.getApp() during class initialisation and fixed for the rest of the
     * process.
     */
    private static String mCachePath = AppMain.getApp().getFilesDir().getPath() + "/cache";

    public static void writeFile(String fileName, String mContent) {
        FileOutputStream outputStream = null;
        File destDir = new File(mCachePath);
        File file = new File(mCachePath + "/" + fileName);
        Logger.e("writeFile::" + file.getPath());
        try {
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            // An empty file is created even when the content turns out too short to write below.
            if (!file.exists()) {
                Logger.e("创建文件！！！");
                file.createNewFile();
            }
            // Content of length 0 or 1 is not written, which leaves an existing file unchanged.
            // Longer content replaces the old file because FileOutputStream truncates it on open.
            if (mContent.length() > 1) {
                Logger.e("保存文件到sd卡指定路径！！！" + file.getPath() + file.exists());
                outputStream = new FileOutputStream(file);
                // getBytes uses the default charset, which is UTF-8 on Android and matches the
                // decoding in readFile.
                outputStream.write(mContent.getBytes());
                outputStream.flush();
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readFile(String fileName) {
        String content;
        File file = new File(mCachePath + "/" + fileName);
        Logger.e("readFile::" + file.getPath());
        if (!file.exists()) {
            return "";
        }
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer("");
            String line;
            try {
                // Every line, the last included, gets "\n" appended, so a file holding "a\r\nb"
                // reads back as "a\nb\n". A read error midway keeps the lines already read.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            content = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }
}
