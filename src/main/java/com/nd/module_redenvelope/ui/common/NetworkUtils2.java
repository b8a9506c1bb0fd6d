/*
 * Reports whether the device has a connected active network, using the NetworkInfo returned by
 * ConnectivityManager.
 */
package com.nd.module_redenvelope.ui.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;

public final class NetworkUtils2 {
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A missing ConnectivityManager and no active network both give null here, so both count
        // as not connected.
        return info != null && info.isConnected();
    }

    @Nullable
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        } else {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info;
        }
    }
}
