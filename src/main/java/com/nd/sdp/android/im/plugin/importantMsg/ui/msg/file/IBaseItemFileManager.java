package com.nd.sdp.android.im.plugin.importantMsg.ui.msg.file;

import android.util.Pair;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * Contract for a file message item's download state; implementations expect setData first and
 * destroy last.
 */
public interface IBaseItemFileManager {

    /**
     * 设置文件消息及其文件附件
     * @param message 消息对象
     * @param file 消息对象中的文件附件对象
     */
    void setData(ISDPMessage message, ISDPFile file);

    /**
     * 显示消息展示框视图
     */
    void showLayout();

    /**
     * 获取下载对象
     *
     * @return Observable<Pair < Boolean, IDownloadInfo>>，第一个参数表示IDownloadInfo是否存在，
     * 是存在对象时才能去取它的状态。
     */
    Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfo();

    /**
     * DownloadManager下载获取到的文件可能被系统清理掉,在使用时可使用此方法进行双重保险,优先取系统文件,再取下载文件
     *
     * @return 返回Pair，true, File 表示文件存在，false, null表示文件不存在，或者此ISDPMessage未注册
     */
    Observable<Pair<Boolean, File>> getDiskFile();

    /**
     * 下载失败时,点击失败图标
     */
    void doOnFailedIconClicked();

    /**
     * Releases the download listener and pending work; call when the item view is detached or
     * reused.
     */
    void destroy();

    /**
     * 下载执行
     *
     * @param isPromptNetWork 是否先检查网络是否可用
     */
    void download(boolean isPromptNetWork);

    /**
     * 暂停下载
     */
    void pauseDownload();

    /**
     * 取消下载
     */
    void cancelDownload();

}
