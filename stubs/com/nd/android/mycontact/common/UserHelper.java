package com.nd.android.mycontact.common;

import com.nd.smartcan.accountclient.core.User;

/**
 * Stand-in for the contact module's UserHelper, which is outside code: the name shown for a
 * user is the nickname, or the user id when there is no nickname.
 */
public final class UserHelper {

    private UserHelper() {
    }

    public static String getUserDisplayName(User user) {
        if (user == null) {
            return "";
        }
        String nick = user.getNickName();
        if (nick != null && !nick.trim().isEmpty()) {
            return nick;
        }
        return String.valueOf(user.getUid());
    }
}
