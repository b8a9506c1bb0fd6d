package com.nd.hy.android.lesson.core.views.content.status;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

/**
 * How far a resource's download came: its state, its size and its percent.
 */
public class ResDownloadStatus {
    private final DownloadStatus status;
    private final long fileSize;
    /**
     * All three are final, so a status never changes; a new state needs a new object.
     */
    private final int progress;

    public ResDownloadStatus(DownloadStatus status, long fileSize, int progress) {
        this.status = status;
        this.fileSize = fileSize;
        this.progress = progress;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getProgress() {
        return progress;
    }
}
