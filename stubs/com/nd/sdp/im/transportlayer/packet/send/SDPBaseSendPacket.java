/*
 * Stand-in for the IM transport layer's SDPBaseSendPacket (outside code): a packet the client
 * sends, stamped with when it was written.
 */
package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.trantor.core.packet.Packet;

public class SDPBaseSendPacket extends Packet {
    public static final int CMD_AUTH = 1;
    public static final int CMD_LOGOUT = 2;
    public static final int CMD_MESSAGE = 3;

    private long mWriteTime;

    public SDPBaseSendPacket(int command, byte[] body) {
        super(command, body);
    }

    public void setWriteTime(long writeTime) {
        mWriteTime = writeTime;
    }
}
