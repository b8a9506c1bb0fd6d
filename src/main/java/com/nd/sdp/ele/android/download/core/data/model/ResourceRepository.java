package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.DownloadManager;

import java.io.Serializable;

/**
 * What a download task fetches, before it is known as files: a repository name (the handler that
 * turns it into files), its address and the extra data (JSON) that the handlers keep with it.
 */
public class ResourceRepository implements Serializable {
    /**
     * This stays 0 until a DownloadTask takes the repository. Task ids start at 1, so save() on a
     * repository that no task holds finds nothing.
     */
    private long taskId;
    private String name;
    private String uri;
    private String extraData;

    public ResourceRepository() {
    }

    public ResourceRepository(String name, String uri, String extraData) {
        this.name = name;
        this.uri = uri;
        this.extraData = extraData;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /** Stores the repository's changes with its task. */
    public void save() {
        // Does nothing once the task has been deleted.
        DownloadManager.getInstance().save(this);
    }
}
