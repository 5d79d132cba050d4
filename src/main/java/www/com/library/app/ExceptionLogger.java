/*
 * Installs itself as the process-wide default uncaught-exception handler. When a crash reaches it,
 * it writes the stack trace to a timestamped text file under sdPath plus /crash/, shows a toast
 * from a new looper thread, waits half a second and exits the process. registerException must run
 * first: it sets the directory and calls init, which saves the previous default handler and
 * creates the date format that dumpException relies on. If allowSaveCrash is false, the crash goes
 * to the saved handler and the process is killed without writing a file.
 */
package www.com.library.app;

import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 该类主要功能如下：
 * <p/>
 * 1.收集整个APP的错误日志信息，并测时导入指定的SD卡目录下，方便错误提交
 * 2.使用单例模式，尽早启动捕获
 */
public class ExceptionLogger implements Thread.UncaughtExceptionHandler {
    /**
     * A repeat registerException call reuses this object, replaces its path and calls init again.
     */
    private static ExceptionLogger instance;
    public static String sdPath = "";
    private SimpleDateFormat mDateFormat;
    /**
     * Directory for crash files; it ends in /crash/ after registerException.
     */
    private String localPath = "";
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultUEH;

    /**
     * When false, crashes skip the file and the toast and go straight to the saved default
     * handler.
     */
    public static boolean allowSaveCrash = true;

    public ExceptionLogger() {
    }

    public static void registerException(String sdPath) {
        if (instance == null) {
            instance = new ExceptionLogger();
        }

        ExceptionLogger.sdPath = sdPath;
        instance.localPath = ExceptionLogger.sdPath;
        instance.localPath += "/crash/";
        instance.init();
    }


    public void init() {
        // Captured before it is replaced, so uncaughtException can still pass crashes to the
        // earlier handler.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // The pattern uses underscores instead of spaces or colons, so the formatted time can
        // serve as a file name.
        mDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    }

    @Override
    public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
        Log.e("ExceptionLogger", "程序已经出现异常，即将关闭应用进程！！！");
        if(!allowSaveCrash){
            defaultUEH.uncaughtException(paramThread, paramThrowable);
            // Killed after the saved handler returns, in case that handler does not end the
            // process itself.
            Process.killProcess(Process.myPid());
            return;
        }

        // dumpException never returns normally, because it ends in System.exit.
        dumpException(paramThrowable);
    }

    public void dumpException(Throwable localThrowable) {
        final Writer localStringWriter = new StringWriter();
        PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
        localThrowable.printStackTrace(localPrintWriter);
        String str = localStringWriter.toString();
        localPrintWriter.close();
        // Forwards the trace as text to the String overload, which writes the file and exits.
        dumpException(str);
    }

    public void dumpException(String str) {
        SimpleDateFormat dateFormat = mDateFormat;
        Date d = new Date();
        String fileName = dateFormat.format(d) + ".txt";
        if (localPath != null) {
            File localFile = new File(localPath);
            boolean folderExists = localFile.exists();
            // If the directory cannot be created, only a log line is written, and writeToFile
            // still tries; its failure is caught there.
            if (!folderExists)
                if (!localFile.mkdirs())
                    Log.e("ExceptionLogger",
                            "Problem creating Image folder -> " + localPath);
            writeToFile(str, fileName);
        }

        // 提示用户后退出进程
        new Thread() {
            @Override
            public void run() {
                try {
                    Logger.e("dumpException线程id = " + Process.myTid());
                    // A plain Thread has no Looper, so one is prepared before the Toast is
                    // created; loop() keeps the thread alive until the process exits.
                    Looper.prepare();
                    Toast.makeText(AppActivities.getSingleton().currentActivity(),"对不起，程序发生错误。\n已将错误信息记录！",Toast.LENGTH_LONG).show();
                    Looper.loop();
                } catch (Exception localObject) {
                }
            }
        }.start();
        try {
            // The 500 ms pause gives the toast thread a chance to show before System.exit ends the
            // process.
            Thread.sleep(500L);
        } catch (InterruptedException localInterruptedException) {
        }
        System.exit(0);
    }

    private void writeToFile(String current, String fileName) {
        try {
            // The file name has one-second resolution, and FileWriter without append replaces an
            // existing file of the same name.
            BufferedWriter bos = new BufferedWriter(new FileWriter(localPath + fileName));
            bos.write(current);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
