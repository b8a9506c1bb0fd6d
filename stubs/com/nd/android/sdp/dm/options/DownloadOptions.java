package com.nd.android.sdp.dm.options;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the download manager's DownloadOptions, which is outside code: where a download is
 * saved, extra URL query parameters, and what happens once it is done. Built by
 * {@link DownloadOptionsBuilder}.
 */
public class DownloadOptions {

    String fileName;
    String parentDirPath;
    boolean needNotificationBar = true;
    boolean forceOverride;
    Class<?> openAction;
    Object downloadLogger;
    final Map<String, String> urlParams = new LinkedHashMap<>();

    DownloadOptions() {
    }

    public String getFileName() {
        return fileName;
    }

    public String getParentDirPath() {
        return parentDirPath;
    }

    public boolean isForceOverride() {
        return forceOverride;
    }

    /** Class with a public no-arg constructor and an {@code open(Context, String)} method, or null. */
    public Class<?> getOpenAction() {
        return openAction;
    }

    public Map<String, String> getUrlParams() {
        return Collections.unmodifiableMap(urlParams);
    }
}
