/*
 * Static logging front end that can print each message to Android's Log and also append it to a
 * file. Two flags gate these outputs, and setPrintlog turns both on or off together. Each level
 * (e, d, i, v, w, wtf) has overloads with and without a tag; without one, the tag "Logger" is
 * used. File saving needs setSaveLogPath first, since saveLog throws if the path is empty. The
 * file is opened lazily for appending and shared across calls through one static writer.
 */
package www.com.library.app;

import android.text.TextUtils;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

import www.com.library.util.DateUtil;
import www.com.library.util.FileUtils;

/**
 * 类描述：调试信息记录
 */
public class Logger {
    private static final String TAG = "Logger";
    /**
     * Both flags start false, so nothing is printed or saved until setPrintlog(true).
     */
    private static boolean printlog = false;
    private static boolean savelog = false;

    public static void setPrintlog(boolean isPrintLog) {
        Logger.printlog = isPrintLog;
        // Saving follows the print flag, so turning printing on also starts file writes, which
        // then require setSaveLogPath to have been called.
        Logger.savelog = isPrintLog;
    }

    public static boolean isPrintlog() {
        return Logger.printlog;
    }

    public static void e(Throwable throwable) {
        e(TAG, throwable);
    }

    public static void e(String tag, Throwable throwable) {
        // Passes an empty message, so the saved entry holds a space followed by the stack trace.
        e(tag, "", throwable);
    }

    public static void e(String msg) {
        if (printlog) {
            Log.e(TAG, msg);
        }
        if (savelog) {
            saveLog(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (printlog) {
            Log.e(tag, msg);
        }
        if (savelog) {
            saveLog(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (printlog) {
            Log.e(tag, msg, throwable);
        }
        if (savelog) {
            // Log.getStackTraceString turns the throwable into text, because the file line has no
            // other place for it.
            saveLog(tag, msg + " " + Log.getStackTraceString(throwable));
        }
    }

    public static void d(String msg) {
        if (printlog) {
            Log.d(TAG, msg);
        }
        if (savelog) {
            saveLog(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (printlog) {
            Log.d(tag, msg);
        }
        if (savelog) {
            saveLog(tag, msg);
        }
    }

    public static void i(String msg) {
        if (printlog) {
            Log.i(TAG, msg);
        }
        if (savelog) {
            saveLog(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (printlog) {
            Log.i(tag, msg);
        }
        if (savelog) {
            saveLog(tag, msg);
        }

    }

    public static void v(String msg) {
        if (printlog) {
            Log.v(TAG, msg);
        }
        if (savelog) {
            saveLog(TAG, msg);
        }

    }

    public static void v(String tag, String msg) {
        if (printlog) {
            Log.v(tag, msg);
        }
        if (savelog) {
            saveLog(tag, msg);
        }

    }

    public static void w(String msg) {
        if (printlog) {
            Log.w(TAG, msg);
        }
        if (savelog) {
            saveLog(TAG, msg);
        }

    }

    public static void w(String tag, String msg) {
        if (printlog) {
            Log.w(tag, msg);
        }
        if (savelog) {
            saveLog(tag, msg);
        }

    }

    public static void wtf(String msg) {
        if (printlog) {
            Log.wtf(TAG, msg);
        }
        if (savelog) {
            saveLog(TAG, msg);
        }

    }

    public static void wtf(String tag, String msg) {
        if (printlog) {
            Log.wtf(tag, msg);
        }
        if (savelog) {
            saveLog(tag, msg);
        }

    }

    /**
     * Opened on the first save and reused; it is set back to null after a write error so the next
     * save reopens the file.
     */
    private static FileWriter fWriter;
    private static final String saveLogFileName = "/VNLog.txt";
    private static String saveLogPath = "";

    public static void setSaveLogPath(String path) {
        // Only the directory is supplied and the fixed name is appended, e.g. "/sdcard/app" gives
        // "/sdcard/app/VNLog.txt". A writer that is already open keeps writing to the old file,
        // since fWriter is not reset here.
        saveLogPath = path + saveLogFileName;
    }

    public static void saveLog(String tag, String msg) {
        if (TextUtils.isEmpty(saveLogPath)) {
            // Thrown outside the try, so it is not caught below; with savelog on and no path set,
            // every log method throws this to its caller.
            throw new UnsupportedOperationException("Logger: saveLogPath is null, Please set saveLogPath!!!");
        }
        try {
            String newLog = "[" + DateUtil.getCurrDateAndTime() + "]" + msg;
            if (fWriter == null) {
                FileUtils.createOrExistsFile(saveLogPath);
                fWriter = new FileWriter(saveLogPath, true);// 追加写入
            }
            // A null tag skips the write entirely.
            if (tag != null && newLog != null) {
                tag += "------>";
                // Entries of 100 characters or more, counting the bracketed timestamp, start on a
                // new line after the tag: a 120-character entry is written as tag, "------>",
                // CRLF, then the text.
                if (newLog.length() >= 100)
                    tag += "\r\n";
                fWriter.write(tag + newLog + "\r\n");
                fWriter.flush();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // Closing and clearing the writer lets the next call try opening the file again.
            closeWriter();
        } catch (Exception ex) {
            ex.printStackTrace();
            closeWriter();
        }
    }

    private static void closeWriter() {
        if (fWriter != null) {
            try {
                fWriter.close();
            } catch (IOException ignored) {
            }
            fWriter = null;
        }
    }
}
