/*
 * Stand-in for the chat room SDK's IChatRoom, which is outside code. The chat room service is not
 * rebuilt: rooms and their members are kept in memory (see ChatRoomManagerFactory).
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

/** A chat room and the conversation that carries its messages. */
public interface IChatRoom {

    String getRoomId();

    String getConversationId();
}
