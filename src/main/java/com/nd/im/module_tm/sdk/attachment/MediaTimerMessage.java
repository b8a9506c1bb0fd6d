/*
 * Abstract base for file tasks that also carry a thumbnail: subclasses set the thumbnail name,
 * download URL and local path, and report thumbnail progress through the TaskItem stream returned
 * by downloadThumb.
 */
package com.nd.im.module_tm.sdk.attachment;

import com.nd.smartcan.content.CsManager;

import com.nd.im.module_tm.sdk.common.TaskItem;

import rx.Observable;

public abstract class MediaTimerMessage extends FileTask {

    /**
     * Size suffix used by subclasses both to name the cached thumbnail file and to request the
     * thumbnail URL.
     */
    protected static final String THUMB_SIZE = CsManager.CS_FILE_SIZE.SIZE_240.toString();

    /**
     * 本地缩略图路径。
     */
    protected String localPath2;

    /**
     * 缩略图下载URL。
     */
    protected String thumbUri;

    protected String thumbName;

    protected MediaTimerMessage() {
    }

    public String getLocalPath2() {
        return localPath2;
    }

    public abstract Observable<TaskItem> downloadThumb();

    protected static class Builder extends FileTask.FileTaskBuilder {
        protected String thumbName;

        protected String thumbUri;
    }
}
