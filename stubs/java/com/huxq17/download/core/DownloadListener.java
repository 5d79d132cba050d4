// Stand-in for Pump's DownloadListener: progress, success and failure of a download, told on the main
// thread while the owning activity is alive.
package com.huxq17.download.core;

import android.app.Activity;

public abstract class DownloadListener {
    final Activity owner;
    DownloadInfo info;

    public DownloadListener(Activity owner) {
        this.owner = owner;
    }

    public DownloadInfo getDownloadInfo() {
        return info;
    }

    /** Percent done, 0 to 100 (0 while the size is unknown). */
    public void onProgress(int progress) {
    }

    public void onSuccess() {
    }

    public void onFailed() {
    }
}
