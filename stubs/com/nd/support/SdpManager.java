// Stand-in for the video-conference support library's SdpManager (outside code): the signed-in
// user's id, as the app-factory core knows it.
package com.nd.support;

import com.nd.smartcan.appfactory.AppFactory;

public final class SdpManager {
    private SdpManager() {
    }

    public static long getUid() {
        return AppFactory.instance().getUid();
    }
}
