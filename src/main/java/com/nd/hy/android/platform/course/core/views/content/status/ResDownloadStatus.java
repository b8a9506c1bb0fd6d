package com.nd.hy.android.platform.course.core.views.content.status;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

/**
 * How far a resource's download came: its state, its percent and its size.
 */
public class ResDownloadStatus extends com.nd.hy.android.lesson.core.views.content.status.ResDownloadStatus {

    public ResDownloadStatus(DownloadStatus status, int progress, long fileSize) {
        // This constructor takes progress before size, but the parent gets them the other way
        // round, size first.
        super(status, fileSize, progress);
    }
}
