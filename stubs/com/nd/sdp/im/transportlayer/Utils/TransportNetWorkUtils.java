/*
 * Stand-in for the IM transport layer's TransportNetWorkUtils (outside code): the device's
 * network.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class TransportNetWorkUtils {
    private TransportNetWorkUtils() {
    }

    /**
     * The connected network's type name (e.g. "WIFI"; its type number where it has no name), null
     * when there is none.
     */
    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        return info.getTypeName() != null ? info.getTypeName() : String.valueOf(info.getType());
    }
}
