/*
 * Stand-in for the IM SDK's GroupInnerUtil, which is outside code: loading the signed-in user's
 * groups from the group service. The service is not rebuilt: the groups are the ones MyGroups
 * keeps, so a load is done at once and succeeds.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;

public enum GroupInnerUtil {
    INSTANCE;

    private volatile String mLoadedUid;

    /** Loads the groups of the user (uid). */
    public void update(Context context, String uid) {
        mLoadedUid = uid;
    }

    /** Forgets the loaded groups' user. */
    public void close() {
        mLoadedUid = null;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoadSuccess() {
        return mLoadedUid != null;
    }
}
