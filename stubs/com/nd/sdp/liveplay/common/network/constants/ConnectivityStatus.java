// Stand-in for the live play SDK's ConnectivityStatus (outside code): the kinds of network a device
// can be on.
package com.nd.sdp.liveplay.common.network.constants;

public enum ConnectivityStatus {
    WIFI_CONNECTED,
    MOBILE_CONNECTED,
    OFFLINE
}
