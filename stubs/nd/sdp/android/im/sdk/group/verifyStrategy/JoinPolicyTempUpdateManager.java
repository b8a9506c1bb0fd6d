/*
 * Stand-in for the IM SDK's JoinPolicyTempUpdateManager, which is outside code: refreshes the
 * templates of the groups' join policies from the group service, which is not rebuilt, so there
 * is nothing to refresh.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import android.content.Context;

public enum JoinPolicyTempUpdateManager {
    INSTANCE;

    public void updateJoinPolicy(Context context) {
    }
}
