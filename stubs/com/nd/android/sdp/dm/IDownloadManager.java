// Stand-in for the SDP download manager's IDownloadManager (outside code): the download
// manager's calls as a type; DownloadManager answers them.
package com.nd.android.sdp.dm;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;

public interface IDownloadManager {

    void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener);

    void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener);

    void start(Context context, String url, String md5, DownloadOptions options);

    void pause(Context context, String url);

    void cancel(Context context, String url);

    <T extends BaseDownloadInfo> T getDownloadInfo(Context context, Class<T> clazz, String url)
            throws IllegalAccessException, InstantiationException;

    /** The stored records of the URLs that have one, by URL. */
    <T extends BaseDownloadInfo> ArrayMap<String, IDownloadInfo> getDownloadInfos(Context context, Class<T> clazz,
            String... urls) throws IllegalAccessException, InstantiationException;
}
