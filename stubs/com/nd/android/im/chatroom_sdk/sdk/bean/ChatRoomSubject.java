/*
 * Stand-in for the chat room SDK's ChatRoomSubject, which is outside code. The chat room service is not
 * rebuilt: rooms and their members are kept in memory (see ChatRoomManagerFactory).
 */
package com.nd.android.im.chatroom_sdk.sdk.bean;

/** A subject that rooms are made under. */
public class ChatRoomSubject {

    private final String mId;
    private final String mName;

    public ChatRoomSubject(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
