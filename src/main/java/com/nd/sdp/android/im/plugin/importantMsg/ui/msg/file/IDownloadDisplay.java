package com.nd.sdp.android.im.plugin.importantMsg.ui.msg.file;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;

/**
 * View callbacks for each download state. The manager's async paths deliver results through its
 * default schedulers, and the speed-aware progress callback calls showDownloadingLayout directly.
 */
public interface IDownloadDisplay {
    /**
     * 显示下载准备状态视图，点击后可以执行去下载的操作
     */
    void showDownloadPrepareLayout();

    /**
     * 显示下载中状态视图，可以显示进度和速度
     *
     * @param nowDownloadedSize 当前已经下载的文件大小
     * @param totalSize         文件大小
     * @param speed             速度
     */
    void showDownloadingLayout(long nowDownloadedSize, long totalSize, float speed);

    /**
     * 显示暂停下载状态的视图
     *
     * @param downloadInfo 界面上显示已经下载的大小、总大小以及暂停状态，可以继续下载。
     */
    void showDownloadPauseLayout(final IDownloadInfo downloadInfo);

    /**
     * 显示下载结束状态视图，可以去打开文件、转发等
     *
     * @param downloadedFile 文件对象
     */
    void showDownloadSuccessLayout(File downloadedFile);

    /**
     * 显示下载失败的状态试图，可以点击重试
     */
    void showDownloadFailLayout();
}
