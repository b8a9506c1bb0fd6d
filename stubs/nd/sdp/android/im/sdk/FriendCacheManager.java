/*
 * Stand-in for the IM SDK's FriendCacheManager, which is outside code: the signed-in user's
 * friends by uid. The friend service is not rebuilt, so the user has no friends here.
 */
package nd.sdp.android.im.sdk;

import nd.sdp.android.im.sdk.friend.Friend;

public final class FriendCacheManager {

    private static final FriendCacheManager INSTANCE = new FriendCacheManager();

    private FriendCacheManager() {
    }

    public static FriendCacheManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    /** The friend with the uid, or null. */
    public Friend getFriend(String uid) {
        return null;
    }
}
