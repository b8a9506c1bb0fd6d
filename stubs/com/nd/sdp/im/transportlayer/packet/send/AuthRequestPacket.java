/*
 * Stand-in for the IM transport layer's AuthRequestPacket (outside code): the login request, for
 * the user whose id is its body.
 */
package com.nd.sdp.im.transportlayer.packet.send;

import java.nio.charset.StandardCharsets;

public class AuthRequestPacket extends SDPBaseSendPacket {
    public AuthRequestPacket(long uid) {
        super(CMD_AUTH, String.valueOf(uid).getBytes(StandardCharsets.UTF_8));
    }
}
