/*
 * Stand-in for the IM SDK's GroupFactory, which is outside code: the group operator of a user,
 * which tells the revision of the user's groups kept on the device (0: none are kept yet).
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;

public final class GroupFactory {

    private GroupFactory() {
    }

    public static GroupOperator getGroupOperator(Context context, String uri) {
        return new GroupOperator();
    }

    public static final class GroupOperator {

        /** The groups are kept once GroupInnerUtil has loaded them. */
        public long getGroupSynRevLocal() {
            return GroupInnerUtil.INSTANCE.isLoadSuccess() ? 1 : 0;
        }
    }
}
