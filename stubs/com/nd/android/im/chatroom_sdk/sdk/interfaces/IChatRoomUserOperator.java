/*
 * Stand-in for the chat room SDK's IChatRoomUserOperator, which is outside code. The chat room service is not
 * rebuilt: rooms and their members are kept in memory (see ChatRoomManagerFactory).
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces;

import java.util.List;

import rx.Observable;

/** Changes a room's members. */
public interface IChatRoomUserOperator {

    /** Adds the users as members; false when the room is missing. */
    Observable<Boolean> invite(String roomId, List<String> userIds);
}
