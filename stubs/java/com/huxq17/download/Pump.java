// Stand-in for the Pump downloader: downloads a url to a file over okhttp, reporting progress; pause stops it.
package com.huxq17.download;

import com.huxq17.download.core.DownloadRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class Pump {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<String, Call> RUNNING = new ConcurrentHashMap<>();

    public static DownloadRequest newRequest(String url, String filePath) {
        return new DownloadRequest(url, filePath, CLIENT, RUNNING);
    }

    /** Stops the download submitted with this id, if it is running. */
    public static void pause(String id) {
        Call call = RUNNING.remove(id);
        if (call != null) call.cancel();
    }
}
