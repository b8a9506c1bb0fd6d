/*
 * Stand-in for the IM SDK's GroupMember, which is outside code: one member of a group. The group
 * service is not rebuilt, so members are the ones kept by the in-memory MyGroups.
 */
package nd.sdp.android.im.sdk.group;

public class GroupMember {

    private final long mGid;
    private final String mUri;
    private volatile String mNameSimpleSequencer;

    public GroupMember(long gid, String uri) {
        mGid = gid;
        mUri = uri;
    }

    /** The member as currently known; with no group service this is the locally kept one. */
    public static GroupMember reflashGroupMember(long gid, String uid) {
        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
        return group == null ? null : group.getGroupMemberByUid(uid);
    }

    /** The member's user id. */
    public String getUri() {
        return mUri;
    }

    /** Sort key of the member's name (pinyin of Chinese names). */
    public String getNameSimpleSequencer() {
        return mNameSimpleSequencer;
    }

    public void setNameSimpleSequencer(String nameSimpleSequencer) {
        mNameSimpleSequencer = nameSimpleSequencer;
    }
}
