/*
 * Runs a subclass's doInBackground on its own thread and delivers progress and the result on the
 * main thread. execute starts the thread, so each instance can run once. run creates the
 * main-looper Handler before it calls doInBackground, which is why publishProgress only works from
 * inside that call. cancel only sets a flag that the posted callbacks check, so the background
 * work goes on unless it checks the flag itself.
 */
package gw.com.android.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import www.com.library.app.Logger;

public class MyAsyncTask extends Thread {
    public final static int ERROR_NOT_DEFINED = 1;
    public AtomicBoolean isCancelled = new AtomicBoolean(false);

    Handler handler;
    public void execute(){
        start();
    }

    protected Integer doInBackground(){
        return 0;
    }

    public void run() {
        // Stays at ERROR_NOT_DEFINED if doInBackground throws, so onPostExecute then receives 1.
        final AtomicInteger ret = new AtomicInteger(ERROR_NOT_DEFINED);
        handler = new Handler(Looper.getMainLooper());
        try {
            ret.set(doInBackground());
        } catch (Exception e) {
            Logger.e("",getName(),e);
        }finally {
            // execFinished runs on the worker thread before the result is posted, whether or not
            // doInBackground threw.
            execFinished();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again at delivery, so a cancel that comes between posting and
                    // running still drops the callback.
                    if (!isCancelled.get()){
                        onPostExecute(ret.get());
                    }
                }
            });
        }
    }

    protected void onPostExecute(Integer result) {
    }

    public void cancel() {
        isCancelled.set(true);
    }

    protected final void publishProgress(final Integer... values){
        // The flag is tested before posting and again inside the posted runnable.
        if (!isCancelled.get()){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isCancelled.get()){
                        onProgressUpdate(values);
                    }
                }
            });
        }
    }

    protected void onProgressUpdate(Integer ... values) {
    }

    protected void execFinished() {
    }
}
