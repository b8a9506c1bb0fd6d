/*
 * Stand-in for the chat room SDK's ChatRoomType, which is outside code. The chat room service is not
 * rebuilt: rooms and their members are kept in memory (see ChatRoomManagerFactory).
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/** The kind of chat room; members of an anonymous room show under assumed names. */
public enum ChatRoomType {
    ANONYMOUS
}
