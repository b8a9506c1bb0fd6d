package com.yc.nonsdk;

/**
 * Stand-in for NonSdkManager (outside code), which lifts Android 9's limits on hidden platform
 * APIs. This build's code calls none of them, so there is nothing to lift.
 */
public final class NonSdkManager {

    private NonSdkManager() {
    }

    public static void visibleAll() {
        // no hidden API is used through it here
    }
}
