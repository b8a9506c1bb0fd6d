/*
 * Stand-in for the IM SDK's Group, which is outside code: a chat group, its conversation and its
 * members as kept in memory.
 */
package nd.sdp.android.im.sdk.group;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public class Group {

    private final long mGid;
    private final String mConvid;
    private final String mGroupName;
    private final int mTag;
    private final List<GroupMember> mMembers = new CopyOnWriteArrayList<>();
    private volatile long mRoleID;
    private volatile RoleInfo mMyRoleInfo;

    /** A group known only by id; its members are looked up in MyGroups. */
    public Group(long gid) {
        this(gid, null, null, 0);
    }

    /** tag tells the kind of group (for example a department group). */
    public Group(long gid, String convid, String groupName, int tag) {
        mGid = gid;
        mConvid = convid;
        mGroupName = groupName;
        mTag = tag;
    }

    public long getGid() {
        return mGid;
    }

    public String getConvid() {
        return mConvid;
    }

    public String getGroupName() {
        return mGroupName;
    }

    /** Groups kept here keep their messages (no burning after reading). */
    public GroupMsgPolicy getMsgPolicy() {
        return GroupMsgPolicy.Normal;
    }

    public int getTag() {
        return mTag;
    }

    public long getRoleID() {
        return mRoleID;
    }

    public RoleInfo getMyRoleInfo() {
        return mMyRoleInfo;
    }

    /** Sets the current user's role in the group. */
    public void setMyRole(long roleID, RoleInfo roleInfo) {
        mRoleID = roleID;
        mMyRoleInfo = roleInfo;
    }

    public void addMember(GroupMember member) {
        if (member != null) {
            mMembers.add(member);
        }
    }

    /** Members [offset, offset + count) of the kept member list. */
    public List<GroupMember> getMembersFromDb(int offset, int count) {
        List<GroupMember> all = members();
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = Math.max(from, Math.min(all.size(), from + Math.max(0, count)));
        return new ArrayList<>(all.subList(from, to));
    }

    /** A page of members; with no group service it is read from the kept list. */
    public List<GroupMember> getMembersByPage(int offset, int count) {
        return getMembersFromDb(offset, count);
    }

    public GroupMember getGroupMemberByUid(String uid) {
        if (uid == null) {
            return null;
        }
        for (GroupMember member : members()) {
            if (uid.equals(member.getUri())) {
                return member;
            }
        }
        return null;
    }

    /** This object's members, or, when it has none, those of the kept group with the same id. */
    private List<GroupMember> members() {
        if (mMembers.isEmpty()) {
            Group kept = MyGroups.getInstance().getLocalGroupByGid(mGid);
            if (kept != null && kept != this) {
                return kept.mMembers;
            }
        }
        return mMembers;
    }
}
