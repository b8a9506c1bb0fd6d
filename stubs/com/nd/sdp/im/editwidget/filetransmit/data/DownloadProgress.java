/*
 * Stand-in for the edit widget's DownloadProgress (outside code).
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

/** Bytes received so far and in total (total is -1 when unknown). */
public class DownloadProgress {
    private final long mCurrent;
    private final long mTotal;

    public DownloadProgress(long current, long total) {
        mCurrent = current;
        mTotal = total;
    }

    public long getCurrent() {
        return mCurrent;
    }

    public long getTotal() {
        return mTotal;
    }
}
