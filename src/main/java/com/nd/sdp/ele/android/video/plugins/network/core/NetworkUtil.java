package com.nd.sdp.ele.android.video.plugins.network.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's current connection.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static NetworkType getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both give TypeNone.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected also counts as none.
        if (info == null || !info.isConnected()) {
            return NetworkType.TypeNone;
        }
        // Every connected type other than TYPE_WIFI falls to TypeMobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.TypeWifi : NetworkType.TypeMobile;
    }
}
