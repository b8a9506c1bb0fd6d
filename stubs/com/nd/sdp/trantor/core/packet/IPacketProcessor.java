/*
 * Stand-in for the trantor transport library's packet processor (outside code): handles the
 * packets that arrive on a session.
 */
package com.nd.sdp.trantor.core.packet;

import com.nd.sdp.trantor.core.session.Session;

public interface IPacketProcessor {
    void onPacketReceived(Session session, Packet packet);
}
