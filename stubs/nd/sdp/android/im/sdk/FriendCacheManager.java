/*
 * Stand-in for the IM SDK's FriendCacheManager, which is outside code: the signed-in user's
 * friends by uid, as MyFriendsImpl loads them from the friend service.
 */
package nd.sdp.android.im.sdk;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.friend.Friend;

public final class FriendCacheManager {

    private static final FriendCacheManager INSTANCE = new FriendCacheManager();

    private final Map<String, Friend> mFriends = new ConcurrentHashMap<>();

    private FriendCacheManager() {
    }

    public static FriendCacheManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the friends of an earlier sign-in. */
    public void init() {
        mFriends.clear();
    }

    /** Keeps the friend with the uid. */
    public void putFriend(String uid, Friend friend) {
        mFriends.put(uid, friend);
    }

    /** The friends by uid, ordered by uid. */
    public Map<String, Friend> getFriends() {
        return new TreeMap<>(mFriends);
    }

    /** The friend with the uid, or null. */
    public Friend getFriend(String uid) {
        return uid == null ? null : mFriends.get(uid);
    }
}
