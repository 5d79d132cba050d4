/*
 * Runs a task on the main looper every interval (30 s by default) and records when it last ran.
 * start then waits out the rest of the interval rather than running early, while forceStartUpdates
 * runs it right away.
 */
package gw.com.android.ui;

import android.os.Handler;
import android.os.Looper;

public class TaskRepeater {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int UPDATE_INTERVAL = 30 * 1000;

    private long lastCallTime = 0;

    private Runnable mStatusChecker;

    public TaskRepeater(final Runnable uiUpdater) {
        mStatusChecker = new Runnable() {
            @Override
            public void run() {
                // The time is stamped before the task runs, so the interval is measured from the
                // start of each run.
                lastCallTime = System.currentTimeMillis();
                uiUpdater.run();
                mHandler.postDelayed(this, UPDATE_INTERVAL);
            }
        };
    }

    public TaskRepeater(Runnable uiUpdater, int interval) {
        this(uiUpdater);
        UPDATE_INTERVAL = interval;
    }

    public synchronized void forceStartUpdates() {
        stop();
        // Runs the task at once on the calling thread, not on the main looper.
        mStatusChecker.run();
    }

    public synchronized void start() {
        stop();
        // If the last run was long enough ago, it runs now. Otherwise it waits out the rest: with
        // a 30000 ms interval and a run 10 s ago, the delay is 20000 ms.
        if (System.currentTimeMillis() - lastCallTime > UPDATE_INTERVAL) {
            mStatusChecker.run();
        } else {
            mHandler.postDelayed(mStatusChecker, UPDATE_INTERVAL - System.currentTimeMillis() + lastCallTime);
        }
    }

    public synchronized void stop() {
        mHandler.removeCallbacks(mStatusChecker);
    }
}
