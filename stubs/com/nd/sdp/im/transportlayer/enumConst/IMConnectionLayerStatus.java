/*
 * Stand-in for the IM transport layer's IMConnectionLayerStatus (outside code): the state of the
 * connection to the IM server.
 */
package com.nd.sdp.im.transportlayer.enumConst;

public enum IMConnectionLayerStatus {
    Disconnected,
    Connecting,
    Connected
}
