/*
 * Stand-in for the chat room SDK's IChatRoomMember, which is outside code. The chat room service is not
 * rebuilt: rooms and their members are kept in memory (see ChatRoomManagerFactory).
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;

/** A member of a room and their role in it. */
public interface IChatRoomMember extends IChatUser {

    ChatRoomMemberRole getRole();
}
