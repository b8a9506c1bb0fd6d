package com.nd.android.sdp.dm.pojo;

import com.nd.android.sdp.dm.state.State;

/**
 * Stand-in for the download manager's BaseDownloadInfo, which is outside code: the plain record
 * type the manager fills when asked for a download's info.
 */
public class BaseDownloadInfo implements IDownloadInfo {

    private String url;
    private String md5;
    private String filePath;
    private State state = State.WAITING;
    private long currentSize;
    private long totalSize;

    public BaseDownloadInfo() {
    }

    /** Used by the download manager to copy a stored record into this object. */
    public void fill(String url, String md5, String filePath, State state, long currentSize, long totalSize) {
        this.url = url;
        this.md5 = md5;
        this.filePath = filePath;
        this.state = state;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public long getCurrentSize() {
        return currentSize;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }
}
