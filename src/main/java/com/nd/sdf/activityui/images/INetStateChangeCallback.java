package com.nd.sdf.activityui.images;

/**
 * Told by NetStateChangeReceiver when the network goes away or comes back.
 */
public interface INetStateChangeCallback {
    void netIsNotAvailable();

    /**
     * Called when the active network is wifi.
     */
    void afterWifiConnected();

    /**
     * Called for any other connected type, not only mobile.
     */
    void afterMobileConnected();
}
