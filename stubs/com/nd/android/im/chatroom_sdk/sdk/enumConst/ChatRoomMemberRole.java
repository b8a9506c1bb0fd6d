/*
 * Stand-in for the chat room SDK's ChatRoomMemberRole, which is outside code. The chat room service is not
 * rebuilt: rooms and their members are kept in memory (see ChatRoomManagerFactory).
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/** A member's role in a room. */
public enum ChatRoomMemberRole {
    OWNER,
    ADMIN,
    MEMBER
}
