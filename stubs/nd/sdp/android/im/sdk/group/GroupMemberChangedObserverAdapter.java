/*
 * Stand-in for the IM SDK's GroupMemberChangedObserverAdapter, which is outside code: an
 * IGroupMemberChangedObserver that ignores every change, for observers that want only some.
 */
package nd.sdp.android.im.sdk.group;

import java.util.List;

public class GroupMemberChangedObserverAdapter implements IGroupMemberChangedObserver {

    @Override
    public void onAddGroupMember(long gid, List<GroupMember> groupMemberList) {
    }

    @Override
    public void onRemoveGroupMember(long gid, List<String> uidList) {
    }
}
