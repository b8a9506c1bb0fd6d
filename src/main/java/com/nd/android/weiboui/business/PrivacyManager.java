package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's privacy member lists (who may not / who may see the user's microblogs),
 * loaded from and removed through the microblog service's privacy calls.
 */
public final class PrivacyManager {

    /** The member manager's types ("param_friends_privacy_manager_type"). */
    public static final int TYPE_FORBID = 0;
    public static final int TYPE_PERMIT = 1;

    /**
     * Both lists are guarded by the class lock, and readers only get copies.
     */
    private static final List<MicroblogFriendshipUserInfo> FORBID = new ArrayList<>();
    private static final List<MicroblogFriendshipUserInfo> PERMIT = new ArrayList<>();

    private PrivacyManager() {
    }

    public static synchronized List<Long> getForbidUids() {
        return uids(FORBID);
    }

    public static synchronized List<Long> getPermitUids() {
        return uids(PERMIT);
    }

    /**
     * Returns a copy, so callers can't change the kept list.
     */
    public static synchronized List<MicroblogFriendshipUserInfo> getMembers(int type) {
        return new ArrayList<>(list(type));
    }

    /** Fetches the members of one list and keeps them. */
    public static List<MicroblogFriendshipUserInfo> load(int type) throws DaoException {
        // The network call runs outside the lock so readers aren't blocked. A DaoException leaves
        // the kept list as it was.
        MicroblogFriendshipUserList got = MicroblogManager.INSTANCE.getMicroblogPrivacyService().getMemberList(name(type));
        synchronized (PrivacyManager.class) {
            // The kept list is replaced: a null result or null items empties it.
            list(type).clear();
            if (got != null && got.getItems() != null) {
                list(type).addAll(got.getItems());
            }
            // The monitor is reentrant, so calling the synchronized getMembers here is fine.
            return getMembers(type);
        }
    }

    /** Takes a member off one list, on the service first. */
    public static void remove(int type, long uid) throws DaoException {
        // The service goes first, so if it throws, the local list keeps the member.
        MicroblogManager.INSTANCE.getMicroblogPrivacyService().removeMember(name(type), uid);
        synchronized (PrivacyManager.class) {
            // The loop runs backwards so removing by index skips nothing, and every entry with
            // this uid goes.
            for (int i = list(type).size() - 1; i >= 0; i--) {
                if (list(type).get(i).getUid() == uid) {
                    list(type).remove(i);
                }
            }
        }
    }

    public static synchronized void reset() {
        FORBID.clear();
        PERMIT.clear();
    }

    /**
     * Any type other than TYPE_PERMIT maps to the forbid list.
     */
    private static List<MicroblogFriendshipUserInfo> list(int type) {
        return type == TYPE_PERMIT ? PERMIT : FORBID;
    }

    private static String name(int type) {
        return type == TYPE_PERMIT ? "permit" : "forbid";
    }

    private static List<Long> uids(List<MicroblogFriendshipUserInfo> users) {
        List<Long> out = new ArrayList<>();
        for (MicroblogFriendshipUserInfo u : users) {
            out.add(u.getUid());
        }
        return out;
    }
}
