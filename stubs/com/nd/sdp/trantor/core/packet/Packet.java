/*
 * Stand-in for the trantor transport library's Packet (outside code): one unit sent over a
 * session, a command code and a body.
 */
package com.nd.sdp.trantor.core.packet;

public class Packet {
    /** Set in the command of the server's answer to a packet. */
    public static final int ACK = 0x10000;

    private final int mCommand;
    private final byte[] mBody;

    public Packet(int command, byte[] body) {
        mCommand = command;
        mBody = body == null ? new byte[0] : body;
    }

    public int getCommand() {
        return mCommand;
    }

    public byte[] getBody() {
        return mBody;
    }
}
