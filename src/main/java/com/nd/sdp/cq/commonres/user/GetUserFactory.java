package com.nd.sdp.cq.commonres.user;

import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives the user getter used by UserAdapterHelper: users come from the org service (Org) and are
 * kept in a memory cache once loaded.
 */
public final class GetUserFactory {

    public interface IGetUser {
        UserInfo getUser(long userId);

        List<UserInfo> getUsers(List<Long> userIds);

        UserInfo getUserFromMemory(long userId);
    }

    /**
     * Shared by all callers and never emptied. Every access holds its lock, because a HashMap
     * cannot take concurrent use.
     */
    private static final Map<Long, UserInfo> CACHE = new HashMap<>();

    private static final IGetUser DEFAULT = new IGetUser() {
        @Override
        public UserInfo getUser(long userId) {
            UserInfo u;
            try {
                u = Org.getIOrgManager().getUserInfo(userId);
            } catch (Exception e) {
                return null;
            }
            // Only found users are cached. A failed fetch leaves an older cached entry in place.
            if (u != null) {
                synchronized (CACHE) {
                    CACHE.put(userId, u);
                }
            }
            return u;
        }

        @Override
        public List<UserInfo> getUsers(List<Long> userIds) {
            List<UserInfo> list;
            try {
                list = Org.getIOrgManager().getUserInfos(userIds);
            } catch (Exception e) {
                return null;
            }
            if (list != null) {
                synchronized (CACHE) {
                    for (UserInfo u : list) {
                        // Null entries are skipped. Entries are keyed by their own uid, not by
                        // their position in userIds.
                        if (u != null) {
                            CACHE.put(u.getUid(), u);
                        }
                    }
                }
            }
            return list;
        }

        @Override
        public UserInfo getUserFromMemory(long userId) {
            synchronized (CACHE) {
                // Never fetches. Returns null until getUser or getUsers has loaded this user.
                return CACHE.get(userId);
            }
        }
    };

    private GetUserFactory() {
    }

    public static IGetUser getIGetUser() {
        return DEFAULT;
    }
}
