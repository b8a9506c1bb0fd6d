// Stand-in for the live play SDK's ConnectivityChanged (outside code): the event of the device's
// network changing, handed to the player's onNetWorkChange.
package com.nd.sdp.liveplay.common.network.event;

import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

public class ConnectivityChanged {
    private final ConnectivityStatus connectivityStatus;

    public ConnectivityChanged(ConnectivityStatus connectivityStatus) {
        this.connectivityStatus = connectivityStatus;
    }

    public ConnectivityStatus getConnectivityStatus() {
        return connectivityStatus;
    }
}
