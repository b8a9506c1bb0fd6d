/*
 * Stand-in for the chat room SDK's KickedReason, which is outside code. The chat room service is not
 * rebuilt: rooms and their members are kept in memory (see ChatRoomManagerFactory).
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/** Why the user left a room without asking to. */
public enum KickedReason {
    KICK_REASON_KICK_OUT_BY_ADMIN,
    KICK_REASON_KICK_OUT_MYSELF,
    KICK_REASON_ROOM_MISSING
}
