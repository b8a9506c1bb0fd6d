/*
 * Stand-in for the chat room SDK's ChatRoomInfo, which is outside code. The chat room service is not
 * rebuilt: rooms and their members are kept in memory (see ChatRoomManagerFactory).
 */
package com.nd.android.im.chatroom_sdk.sdk.bean;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;

/** What a new room is made with. */
public class ChatRoomInfo {

    private String mName;
    private ChatRoomPolicy mPolicy;
    private String mSummary;
    private String mSubjectId;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPolicy(ChatRoomPolicy policy) {
        mPolicy = policy;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public void setSubjectId(String subjectId) {
        mSubjectId = subjectId;
    }
}
