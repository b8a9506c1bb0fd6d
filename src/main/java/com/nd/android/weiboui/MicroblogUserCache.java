package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.weibo.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Microblog users by uid,
 * the current one built from the signed-in user.
 */
public final class MicroblogUserCache {

    private static final Map<Long, MicroblogUser> USERS = new HashMap<>();

    private MicroblogUserCache() {
    }

    public static synchronized MicroblogUser loadUser(long uid, boolean forceNet) {
        MicroblogUser u = USERS.get(uid);
        if (u == null || forceNet) {
            u = new MicroblogUser();
            u.setUid(uid);
            if (uid == UserSession.getCurrentUid()) {
                u.setNickname(UserSession.getDisplayName());
            }
            USERS.put(uid, u);
        }
        return u;
    }

    public static MicroblogUser getCurrentUser() {
        if (UserSession.sCachedUser == null) {
            UserSession.sCachedUser = loadUser(UserSession.getCurrentUid(), false);
        }
        return UserSession.sCachedUser;
    }
}
