package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;

import java.util.List;

import rx.functions.Action0;

/**
 * A cell that shows one of a list of room subjects; onSelected runs when the user chooses it.
 */
public interface RoomSubjectBinder {

    /**
     * subjects is the whole list, and subjectWrapper is the one of them this cell shows.
     */
    void bindSubjects(List<ChatRoomSubjectWrapper> subjects, ChatRoomSubjectWrapper subjectWrapper, Action0 onSelected);
}
