package com.nd.sdp.ele.android.download.core.exception;

/**
 * A download that failed, with its code (see Constants).
 */
public class DownloadException extends Exception {
    private final int code;

    public DownloadException(int code) {
        // getCode() gives the code, which the manager stores as the task's error code.
        super("download error " + code);
        this.code = code;
    }

    public DownloadException(int code, Throwable cause) {
        super("download error " + code, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
