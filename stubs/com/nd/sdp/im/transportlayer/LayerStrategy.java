/*
 * Stand-in for the IM transport layer's LayerStrategy (outside code): the operations of the
 * transport that carries the IM protocol.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

public final class LayerStrategy {
    private LayerStrategy() {
    }

    public interface ITransportOperator {
        /** Connects and logs the user in, in the background. */
        boolean startIM(long uid);

        boolean stopIM();

        boolean isConnected();

        long getSessionID();

        boolean isNormalDown();

        void sendPacket(SDPBaseSendPacket packet);

        void onLoginSuccess();

        void onLoginFailed();

        void onLoginException();

        void onKickOffByServer();
    }
}
