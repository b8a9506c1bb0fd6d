/*
 * Stand-in for the chat room SDK's ChatRoomPolicy, which is outside code. The chat room service is not
 * rebuilt: rooms and their members are kept in memory (see ChatRoomManagerFactory).
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/** Who may enter a room: anyone (0) or only those invited (1). */
public enum ChatRoomPolicy {
    PUBLIC(0),
    INVITED(1);

    private final int mValue;

    ChatRoomPolicy(int value) {
        mValue = value;
    }

    /** The policy with the value; an unknown value is PUBLIC. */
    public static ChatRoomPolicy getPolicy(int value) {
        for (ChatRoomPolicy policy : values()) {
            if (policy.mValue == value) {
                return policy;
            }
        }
        return PUBLIC;
    }
}
