package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.smartcan.frame.js.INativeContext;

/**
 * How the downloader's scripts name files: a script's path (e.g. "wearable://file") is turned
 * into a directory on the device, and a downloaded file's path back into the script's form.
 */
public interface IFileStragedy {

    String getAbsolutePath(INativeContext context, String path);

    /**
     * This reverses getAbsolutePath for files under the mapped directory.
     */
    String getRelativePath(INativeContext context, String absolutePath);

    /**
     * This takes the device path, not the script's form.
     */
    boolean fileExits(String absolutePath);
}
