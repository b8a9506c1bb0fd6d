package com.nd.android.im.chatroom_ui.view.listener;

/**
 * Hears what the user does to a listed user.
 */
public interface ChatUserListener<T> {

    /**
     * Called when the user asks to remove this user from the list.
     */
    void onUserDelete(T user);
}
