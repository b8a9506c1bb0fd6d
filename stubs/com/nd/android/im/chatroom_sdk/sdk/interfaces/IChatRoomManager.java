/*
 * Stand-in for the chat room SDK's IChatRoomManager, which is outside code. The chat room service is not
 * rebuilt: rooms and their members are kept in memory (see ChatRoomManagerFactory).
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces;

/** The chat rooms of one kind. */
public interface IChatRoomManager {

    IChatRoomOperator getChatRoomOperator();

    IChatRoomUserOperator getChatRoomUserOperator();
}
