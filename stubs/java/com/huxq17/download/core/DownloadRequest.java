// Stand-in for Pump's download request: built by Pump.newRequest, run on okhttp by submit().
package com.huxq17.download.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs each submit() on a thread of its own. A file already at the path is reported as a success
 * unless forceReDownload is set. Otherwise the file is fetched over one okhttp call, tried again
 * up to retryCount more times after the delay. It stops without any report once the call is
 * cancelled through Pump.pause. The running map holds the live call under id only while it is
 * being fetched. tell posts progress, success and failure to the listener on the main thread, and
 * progress only when the percent changes.
 */
public class DownloadRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url, filePath;
    private final OkHttpClient client;
    private final Map<String, Call> running;
    private Request.Builder requestBuilder = new Request.Builder();
    private DownloadListener listener;
    private boolean forceReDownload;
    private String id;
    private int retryCount;
    private long retryDelayMillis;

    public DownloadRequest(String url, String filePath, OkHttpClient client, Map<String, Call> running) {
        this.url = url;
        this.filePath = filePath;
        this.client = client;
        this.running = running;
        this.id = url;
    }

    public DownloadRequest setRequestBuilder(Request.Builder builder) {
        requestBuilder = builder;
        return this;
    }

    public DownloadRequest listener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /** false: a file already at the path counts as downloaded. */
    public DownloadRequest forceReDownload(boolean force) {
        forceReDownload = force;
        return this;
    }

    /** Accepted for the caller's sake; the file comes over one connection. */
    public DownloadRequest threadNum(int threadNum) {
        return this;
    }

    /** The id Pump.pause stops this download by (the url by default). */
    public DownloadRequest setId(String id) {
        this.id = id;
        return this;
    }

    public DownloadRequest setRetry(int retryCount, int delayMillis) {
        this.retryCount = retryCount;
        this.retryDelayMillis = delayMillis;
        return this;
    }

    public void submit() {
        final DownloadInfo info = new DownloadInfo();
        if (listener != null) listener.info = info;
        new Thread(() -> {
            File file = new File(filePath);
            if (!forceReDownload && file.isFile()) {
                info.completedSize = info.contentLength = file.length();
                tell(2, 100);
                return;
            }
            for (int attempt = 0; attempt <= retryCount; attempt++) {
                Call call = client.newCall(requestBuilder.url(url).build());
                running.put(id, call);
                try {
                    if (fetch(call, file, info)) {
                        tell(2, 100);
                        return;
                    }
                } catch (IOException e) {
                    info.errorCode = String.valueOf(e);
                } finally {
                    running.remove(id, call);
                }
                if (call.isCanceled()) return;
                try {
                    Thread.sleep(retryDelayMillis);
                } catch (InterruptedException e) {
                    return;
                }
            }
            tell(3, 0);
        }, "pump-" + id).start();
    }

    private boolean fetch(Call call, File file, DownloadInfo info) throws IOException {
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                info.errorCode = "HTTP " + response.code();
                return false;
            }
            info.contentLength = response.body().contentLength();
            info.completedSize = 0;
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    info.completedSize += n;
                    int percent = info.contentLength > 0 ? (int) (info.completedSize * 100 / info.contentLength) : 0;
                    if (percent != lastPercent) tell(1, lastPercent = percent);
                }
            }
            return true;
        }
    }

    /** what: 1 progress, 2 success, 3 failure; told on the main thread unless the owner is gone. */
    private void tell(final int what, final int percent) {
        if (listener == null) return;
        MAIN.post(() -> {
            if (listener.owner != null && listener.owner.isDestroyed()) return;
            if (what == 1) listener.onProgress(percent);
            else if (what == 2) listener.onSuccess();
            else listener.onFailed();
        });
    }
}
