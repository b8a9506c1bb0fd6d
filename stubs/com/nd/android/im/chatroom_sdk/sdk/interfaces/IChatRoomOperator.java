/*
 * Stand-in for the chat room SDK's IChatRoomOperator, which is outside code. The chat room service is not
 * rebuilt: rooms and their members are kept in memory (see ChatRoomManagerFactory).
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

import rx.Observable;

/** Makes and changes rooms. */
public interface IChatRoomOperator {

    /** The new room, owned by the current user; an error when the name is empty. */
    Observable<IChatRoom> createChatRoom(ChatRoomInfo info);

    /** Sets the room's cover from an image file; false when the room or the file is missing. */
    Observable<Boolean> modifyCover(String roomId, String imagePath);
}
