package com.nd.sdp.ele.android.download.core.base;

/**
 * Codes of the download failures.
 */
public final class Constants {
    /**
     * These codes are kept as a task's error code. The default of 0 there means no failure was
     * recorded.
     */
    public static final int EXCEPTION_REPOSITORY_ERROR = 1;
    public static final int EXCEPTION_NETWORK_ERROR = 2;
    public static final int EXCEPTION_FILE_ERROR = 3;

    private Constants() {
    }
}
