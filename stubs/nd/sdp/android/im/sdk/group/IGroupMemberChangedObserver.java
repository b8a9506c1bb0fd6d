/*
 * Stand-in for the IM SDK's IGroupMemberChangedObserver, which is outside code: hears members
 * join or leave a group (MyGroups keeps the observers).
 */
package nd.sdp.android.im.sdk.group;

import java.util.List;

public interface IGroupMemberChangedObserver {

    void onAddGroupMember(long gid, List<GroupMember> groupMemberList);

    void onRemoveGroupMember(long gid, List<String> uidList);
}
