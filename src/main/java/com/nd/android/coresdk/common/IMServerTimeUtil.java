package com.nd.android.coresdk.common;

import nd.sdp.android.im.sdk._IMManager;

/** The IM server's time, in seconds. */
public final class IMServerTimeUtil {
    private static final IMServerTimeUtil INSTANCE = new IMServerTimeUtil();

    private IMServerTimeUtil() {
    }

    public static IMServerTimeUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Not cached: each call reads _IMManager's server time anew.
     */
    public long computeServerTime() {
        return _IMManager.instance.getServerTime();
    }
}
