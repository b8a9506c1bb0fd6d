package com.nd.sdp.ele.android.download.core.data.model;

/**
 * States of a download task and of each of its files.
 */
public enum DownloadStatus {
    /**
     * Tasks go WAITING, PREPARING, DOWNLOADING, then COMPLETED or ERROR. PAUSE can stop any
     * unfinished task.
     */
    WAITING, PREPARING, DOWNLOADING, PAUSE, COMPLETED, ERROR;

    public boolean isWaiting() {
        return this == WAITING;
    }

    public boolean isPreparing() {
        return this == PREPARING;
    }

    public boolean isDownloading() {
        return this == DOWNLOADING;
    }

    public boolean isPause() {
        return this == PAUSE;
    }

    public boolean isCompleted() {
        return this == COMPLETED;
    }

    public boolean isError() {
        return this == ERROR;
    }
}
