package com.nd.eci.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil {

    /** The Wi-Fi signal strength in dBm; 0 without Wi-Fi. */
    public static int getCurrentNetworkRSSI(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? 0 : info.getRssi();
    }

    /** The Wi-Fi link speed in Mbps; 0 without Wi-Fi. */
    public static int getCurrentNetworkLinkSpeed(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? 0 : info.getLinkSpeed();
    }

    private static WifiInfo wifiInfo(Context context) {
        // Looked up through the application context, so the manager is not tied to the caller's
        // activity.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }
}
