// Stand-in for the ele search-tag library's EleSearchTagPlatformHelper (outside code): holds the
// search-tag platform from a component's start until it is destroyed.
package com.nd.hy.android.search.tag.config;

import android.content.Context;

public final class EleSearchTagPlatformHelper {

    private static EleSearchTagPlatform sPlatform;
    private static boolean sReady;

    private EleSearchTagPlatformHelper() {
    }

    public static synchronized void onInit(Context context, EleSearchTagPlatform platform) {
        sPlatform = platform;
    }

    public static synchronized void afterInit() {
        sReady = sPlatform != null;
    }

    public static synchronized void onDestroy() {
        sPlatform = null;
        sReady = false;
    }

    public static synchronized EleSearchTagPlatform getPlatform() {
        return sReady ? sPlatform : null;
    }
}
