/*
 * Stand-in for the chat room SDK's IChatUser, which is outside code. The chat room service is not
 * rebuilt: rooms and their members are kept in memory (see ChatRoomManagerFactory).
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

/** A user as a chat room shows them. */
public interface IChatUser {

    String getId();

    String getName();
}
