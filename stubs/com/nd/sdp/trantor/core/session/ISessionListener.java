/*
 * Stand-in for the trantor transport library's ISessionListener (outside code): told of a
 * session's sends, heartbeats and closing.
 */
package com.nd.sdp.trantor.core.session;

import com.nd.sdp.trantor.core.packet.Packet;

public interface ISessionListener {
    void onSessionClosed(long sessionId);

    void onSendPacketSuccess(Session session, Packet sentPacket);

    void onSendPacketFailed(Session session, Packet unsentPacket);

    void onHeartBeatTimeOut(Session session);

    void onHeartBeatRequest(Session session);

    void onHeartBeatResponse(Session session);
}
