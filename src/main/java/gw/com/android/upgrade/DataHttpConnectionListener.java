/*
 * Keeps the running byte count of one download. onConnectionStart resets it and calls onStart.
 * Each updateReceiveProgress adds a chunk and reports the new total together with the length set
 * by setReceiveTotalLength.
 */
package gw.com.android.upgrade;

/**
 * 文件下载过程回调：开始、进度（累计已收字节）、失败、成功
 */
public abstract class DataHttpConnectionListener {
    private long mReceiveTotalLength;
    private long mReceivedBytes;

    public abstract void onStart();

    /** count: bytes of the last chunk; receivedBytes: bytes so far; totalLength: the whole file. */
    public abstract void onReceiveProgress(int count, long receivedBytes, long totalLength);

    public abstract void onError(String errorMsg);

    public abstract void onSuccess();

    public abstract void onFinished();

    public void onConnectionStart() {
        mReceivedBytes = 0;
        onStart();
    }

    /**
     * Keeps its last value between downloads, since onConnectionStart resets only the received
     * count.
     */
    public void setReceiveTotalLength(int length) {
        mReceiveTotalLength = length;
    }

    public void updateReceiveProgress(int count) {
        // For example, chunks of 4096 and 1000 bytes report 4096 and then 5096.
        mReceivedBytes += count;
        onReceiveProgress(count, mReceivedBytes, mReceiveTotalLength);
    }
}
