package com.nd.android.im.chatroom_ui.chatRoomEntry;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;

/**
 * A room subject as a list shows it, with whether it is the chosen one.
 */
public class ChatRoomSubjectWrapper {

    private final ChatRoomSubject roomSubject;
    /**
     * Only list state, false until a list sets it. The subject itself is fixed at construction.
     */
    private boolean selected;

    public ChatRoomSubjectWrapper(ChatRoomSubject roomSubject) {
        this.roomSubject = roomSubject;
    }

    public ChatRoomSubject getRoomSubject() {
        return roomSubject;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
