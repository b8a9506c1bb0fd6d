/*
 * Stand-in for the IM transport layer's IMessageTransportOperator (outside code): sends the IM
 * protocol's requests over the transport.
 */
package com.nd.sdp.im.transportlayer;

public interface IMessageTransportOperator {
    void sendLogoutMessage();
}
