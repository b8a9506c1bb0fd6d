package com.nd.android.im.chatroom_ui.presenter.create;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.chatRoomEntry.CreateRoomEntry;

import java.util.List;

/**
 * Making a room: the presenter's part and the page's.
 */
public interface CreateRoomContract {

    /**
     * Invites may be empty; the create page passes an empty list.
     */
    void createRoom(CreateRoomEntry roomEntry, List<IChatUser> invites);

    /** Lets the page go; later results are dropped. */
    void detach();

    /**
     * What the presenter calls back on the page.
     */
    interface CreateRoomView {
        Context getContext();

        void showToast(int resId);

        /** The room's conversation and room ids when made; nulls when not. */
        void onCreateFinished(boolean success, String conversationId, String roomId);
    }
}
