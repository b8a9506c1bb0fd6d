package com.nd.android.sdp.dm.pojo;

import com.nd.android.sdp.dm.state.State;

/**
 * Stand-in for the download manager's IDownloadInfo, which is outside code: the stored record of
 * one download.
 */
public interface IDownloadInfo {

    String getUrl();

    String getMd5();

    String getFilePath();

    State getState();

    long getCurrentSize();

    long getTotalSize();
}
