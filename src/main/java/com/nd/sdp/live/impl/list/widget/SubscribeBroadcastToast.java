package com.nd.sdp.live.impl.list.widget;

/**
 * Whether the broadcast lists are stale (a broadcast was subscribed to or left since they loaded):
 * a list reloads on its return, once.
 */
public final class SubscribeBroadcastToast {
    private static volatile boolean needRefresh;

    private SubscribeBroadcastToast() {
    }

    public static void setNeedRefresh(boolean value) {
        needRefresh = value;
    }

    /** True once after setNeedRefresh(true). */
    public static boolean isNeedRefresh() {
        // Reading clears the flag, so only the first list to check after a set reloads.
        boolean value = needRefresh;
        needRefresh = false;
        return value;
    }
}
