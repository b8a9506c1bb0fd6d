package com.nd.android.im.chatroom_ui.view;

/**
 * Why entering a room failed.
 */
public enum ChatRoomLoginFailure {
    /**
     * Each constant names one reason for failure; none stands for success.
     */
    RoomNotFoundError,
    GetConversationIDError,
    ExceedMemberNumLimitError,
    CancelError,
    NotMember,
    Timeout
}
