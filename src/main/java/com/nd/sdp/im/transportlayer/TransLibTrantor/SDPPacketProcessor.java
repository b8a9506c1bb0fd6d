package com.nd.sdp.im.transportlayer.TransLibTrantor;

import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;
import com.nd.sdp.trantor.core.packet.IPacketProcessor;
import com.nd.sdp.trantor.core.packet.Packet;
import com.nd.sdp.trantor.core.session.Session;

/**
 * Handles the server's packets on the transport's session: the answer to the login request logs
 * the user in, the answer to the logout request makes the coming close a normal one. Packets of a
 * session other than the current one are dropped.
 */
class SDPPacketProcessor implements IPacketProcessor {
    private final TrantorTransportLayerManager mManager;

    SDPPacketProcessor(TrantorTransportLayerManager manager) {
        mManager = manager;
    }

    @Override
    public void onPacketReceived(Session session, Packet packet) {
        if (session == null || session.getSessionId() != mManager.getSessionID()) {
            return;
        }
        switch (packet.getCommand()) {
            case SDPBaseSendPacket.CMD_AUTH | Packet.ACK:
                mManager.onLoginSuccess();
                break;
            case SDPBaseSendPacket.CMD_LOGOUT | Packet.ACK:
                mManager.onKickOffByServer();
                break;
            default:
                break;
        }
    }
}
