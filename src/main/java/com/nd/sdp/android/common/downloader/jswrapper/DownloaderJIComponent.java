package com.nd.sdp.android.common.downloader.jswrapper;

/**
 * Hands the downloader's script module its download manager and file naming.
 */
public interface DownloaderJIComponent {

    /**
     * This must be called before the script interface is used.
     */
    void inject(DownloaderJsInterface target);
}
