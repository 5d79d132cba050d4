/*
 * Keeps one process-wide registry of Android Handlers keyed by name, held in static fields shared
 * by every subclass instance. It also declares the two server-response callbacks that subclasses
 * must implement.
 */
package gw.com.jni.library.terminal;

import android.os.Handler;

import java.util.HashMap;

public abstract class DataListener {
    public static HashMap<String, Handler> jniCallbackHandlerList = new HashMap<>();
    public static DataListener instance = null;

    /**
     * A null key or handler is ignored; an existing key is overwritten.
     */
    public void addJniCallBackHandler(String key,Handler mHandler){
        if (key!=null&&mHandler!=null){
            System.out.println("addJniCallBackHandler key="+key);
            jniCallbackHandlerList.put(key,mHandler);
        }
    }
    public void removeJniCallBackHandler(String key){
        System.out.println("removeJniCallBackHandler key= "+key);
        jniCallbackHandlerList.remove(key);
    }

    /**
     * Returns null when the key is absent.
     */
    public Handler getHandler(String key) {
        if (jniCallbackHandlerList.containsKey(key)) {
            return jniCallbackHandlerList.get(key);
        } else {
            return null;
        }
    }

    public abstract void onServerResponse(int server, int type, int error, String message);

    public abstract void onServerResponse(int server, int type, Object data, int error, int dataLen);
}
