package com.nd.sdp.ele.android.download.core.data.model;

import java.io.Serializable;

/**
 * One file of a download task: its address, title and kind (extraData, e.g. "video", "document"),
 * its size, where it was saved and how far it came.
 */
public class DownloadResource implements Serializable {
    private String uri;
    private String title;
    private String extraData;
    private long fileSize;
    private long downloadedSize;
    private String localPath;
    /**
     * New files start as WAITING. The manager moves them to DOWNLOADING and then COMPLETED.
     */
    private DownloadStatus status = DownloadStatus.WAITING;

    /**
     * The constructor of Builder is package-private, so code outside this package builds resources
     * through this method.
     */
    public static Builder Builder(String uri) {
        return new Builder(uri);
    }

    public String getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public String getExtraData() {
        return extraData;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    /** Makes a file of a task from its address. */
    public static class Builder {
        /**
         * Each builder holds a single instance, and build() returns that same object. Calls made
         * on the builder after build() still change the built resource.
         */
        private final DownloadResource resource = new DownloadResource();

        Builder(String uri) {
            resource.uri = uri;
        }

        public Builder title(String title) {
            resource.title = title;
            return this;
        }

        public Builder extraData(String extraData) {
            resource.extraData = extraData;
            return this;
        }

        public Builder fileSize(long fileSize) {
            resource.fileSize = fileSize;
            return this;
        }

        /**
         * This does the same as fileSize(), but it cannot be chained.
         */
        public void setFileSize(long fileSize) {
            resource.fileSize = fileSize;
        }

        public DownloadResource build() {
            return resource;
        }
    }
}
