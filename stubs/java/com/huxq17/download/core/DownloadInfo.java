// Stand-in for Pump's DownloadInfo: the state of one download.
package com.huxq17.download.core;

public class DownloadInfo {
    volatile long completedSize, contentLength = -1;
    volatile String errorCode;

    public long getCompletedSize() {
        return completedSize;
    }

    /** The size the server announced, or -1 when it gave none. */
    public long getContentLength() {
        return contentLength;
    }

    /** Why the download failed (HTTP status or the I/O error), null while it has not. */
    public String getErrorCode() {
        return errorCode;
    }
}
