// Stand-in for the SmartCan account client's UCUserCacheManager (outside code): an in-memory cache
// of user records in front of UCManager.getUserById.
package com.nd.smartcan.accountclient.utils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UCUserCacheManager {
    private static final UCUserCacheManager INSTANCE = new UCUserCacheManager();

    private final Map<Long, User> cache = new ConcurrentHashMap<>();

    private UCUserCacheManager() {
    }

    public static UCUserCacheManager getInstance() {
        return INSTANCE;
    }

    /** The cached record, or null; never goes to the network. */
    public User userInfoFromMemoryWithUid(long uid) {
        return cache.get(uid);
    }

    /** The cached record, else loads it (and caches it). */
    public User userInfoSyncWithUid(long uid) throws DaoException {
        User user = cache.get(uid);
        return user != null ? user : userInfoFromNetSyncWithUid(uid);
    }

    /** Loads the record again and refreshes the cache. */
    public User userInfoFromNetSyncWithUid(long uid) throws DaoException {
        User user = UCManager.getInstance().getUserById(uid, null, true);
        if (user != null) {
            cache.put(uid, user);
        }
        return user;
    }
}
