// Stand-in for the SmartCan data-transfer IDataProcessListener (outside code): callbacks of one
// upload or download. The first two arguments identify the transfer (remote URL, local file
// path); the flag tells a download (true) from an upload (false).
package com.nd.smartcan.datatransfer.listener;

public interface IDataProcessListener {
    void onNotifyBeginExecute(String remoteUrl, String localPath, boolean isDownload);

    void onNotifyProgress(String remoteUrl, String localPath, boolean isDownload, long processed, long total);

    /** result: the local File of a download, or the server's answer (JSON text) of an upload. */
    void onNotifyPostExecute(String remoteUrl, String localPath, boolean isDownload, Object result);

    void onNotifyPostFail(String remoteUrl, String localPath, boolean isDownload, Exception e);
}
