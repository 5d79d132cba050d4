/*
 * One process-wide cached thread pool that creates threads on demand and reuses idle ones, with no
 * limit on how many run at once.
 */
package gw.com.android.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's shared worker threads.
 */
public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }

    public Future<?> submit(Runnable task) {
        // Unlike execute, returns a Future for waiting or cancelling, and keeps any exception the
        // task throws inside that Future.
        return mExecutor.submit(task);
    }
}
