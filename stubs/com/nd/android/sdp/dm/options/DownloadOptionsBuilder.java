package com.nd.android.sdp.dm.options;

/**
 * Stand-in for the download manager's DownloadOptionsBuilder, which is outside code.
 */
public class DownloadOptionsBuilder {

    private final DownloadOptions options = new DownloadOptions();

    public DownloadOptionsBuilder fileName(String fileName) {
        options.fileName = fileName;
        return this;
    }

    public DownloadOptionsBuilder parentDirPath(String parentDirPath) {
        options.parentDirPath = parentDirPath;
        return this;
    }

    public DownloadOptionsBuilder urlParam(String key, Object value) {
        if (key != null && value != null) {
            options.urlParams.put(key, String.valueOf(value));
        }
        return this;
    }

    /** Kept with the options; this stand-in shows no notification. */
    public DownloadOptionsBuilder needNotificationBar(boolean need) {
        options.needNotificationBar = need;
        return this;
    }

    /** When false, an already finished download whose file still exists is not fetched again. */
    public DownloadOptionsBuilder forceOverride(boolean force) {
        options.forceOverride = force;
        return this;
    }

    /** Class opened on the finished file (public no-arg constructor, {@code open(Context, String)}). */
    public DownloadOptionsBuilder openAction(Class<?> actionClass) {
        options.openAction = actionClass;
        return this;
    }

    /** Kept with the options; this stand-in logs through android.util.Log itself. */
    public DownloadOptionsBuilder downloadLogger(Object logger) {
        options.downloadLogger = logger;
        return this;
    }

    public DownloadOptions build() {
        return options;
    }
}
