/*
 * Maps chat-room login failures and kick reasons to Android string resource ids that the UI can
 * show to the user.
 */
package com.nd.android.im.chatroom_ui.error;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.KickedReason;
import com.nd.android.im.chatroom_ui.view.ChatRoomLoginFailure;
import com.nd.app.factory.app.R;

public class ChatRoomErrorMessages {

    @StringRes
    public static int getLoginFailureMessageRes(@NonNull ChatRoomLoginFailure errorCode) {
        // Starts from the general failure message, so any failure not listed below falls back to
        // it.
        int res = R.string.chatroom_login_failed_general;
        switch (errorCode) {
            // A missing room and a failed conversation-id lookup both show the same room-not-found
            // text.
            case RoomNotFoundError:
            case GetConversationIDError:
                res = R.string.chatroom_login_failed_room_not_found;
                break;
            case ExceedMemberNumLimitError:
                res = R.string.chatroom_login_failed_exceed_member_limit;
                break;
            // CancelError is shown to the user with the black-list message.
            case CancelError:
                res = R.string.chatroom_login_failed_in_black_list;
                break;
            case NotMember:
                res = R.string.chatroom_login_failed_not_conv_member;
                break;
            case Timeout:
                res = R.string.chatroom_login_failed_time_out;
                break;
        }

        return res;
    }

    /**
     * Unlike the login mapping, this method has no fallback message; unlisted reasons yield a
     * sentinel instead.
     */
    @StringRes
    public static int getKickedMessageRes(@NonNull KickedReason reason) {
        switch (reason) {
            case KICK_REASON_KICK_OUT_BY_ADMIN:
                return R.string.chatroom_room_kicked_you;
            case KICK_REASON_KICK_OUT_MYSELF:
                return R.string.chatroom_room_kicked_self;
            case KICK_REASON_ROOM_MISSING:
                return R.string.chatroom_room_kicked_destory;
            default:
                // -1 is not a valid resource id, so callers must check for it before resolving the
                // string.
                return -1;
        }
    }
}
