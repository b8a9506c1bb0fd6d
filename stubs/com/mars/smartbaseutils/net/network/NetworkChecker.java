// Stand-in for the smartbaseutils library's NetworkChecker (outside code): whether the device's
// active network is a Wi-Fi one, from the system's ConnectivityManager.
package com.mars.smartbaseutils.net.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    private final ConnectivityManager manager;

    public NetworkChecker(Context context) {
        manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isWifi(Context context) {
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
