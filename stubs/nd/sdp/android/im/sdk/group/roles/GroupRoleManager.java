/*
 * Stand-in for the IM SDK's GroupRoleManager, which is outside code: the signed-in user's role in a
 * group, from the group service, which is not rebuilt: the role the kept group holds (or none).
 */
package nd.sdp.android.im.sdk.group.roles;

import android.content.Context;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;

public enum GroupRoleManager {
    INSTANCE;

    public Observable<RoleInfo> getRoleByIdObservable(Context context, String gid, long roleId) {
        Group group = MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(gid));
        RoleInfo role = group == null || group.getRoleID() != roleId ? null : group.getMyRoleInfo();
        return Observable.just(role);
    }
}
