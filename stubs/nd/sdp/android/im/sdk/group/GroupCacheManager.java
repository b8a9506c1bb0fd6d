/*
 * Stand-in for the IM SDK's GroupCacheManager, which is outside code: the cache of the signed-in
 * user's groups, synced from MyGroups (the group service is not rebuilt).
 */
package nd.sdp.android.im.sdk.group;

import java.util.ArrayList;
import java.util.Collection;

public final class GroupCacheManager {

    private static final GroupCacheManager INSTANCE = new GroupCacheManager();

    private volatile boolean mSynced;

    private GroupCacheManager() {
    }

    public static GroupCacheManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        mSynced = true;
    }

    /** Whether the cache has been synced. */
    public boolean isSynerOk() {
        return mSynced;
    }

    public Collection<Group> getMyAllGroup() {
        return new ArrayList<>(MyGroups.getInstance().getAllGroups());
    }
}
