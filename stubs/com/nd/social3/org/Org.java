// Stand-in for the social3 org SDK's Org entry point (outside code). The organisation service is
// not rebuilt: the default manager is a local in-memory directory that keeps one record per uid,
// whose nick name is the org tree adapter's (OrgTreeAdapterManager), which stands for the same
// org service; a uid that the adapter doesn't know keeps only the uid.
package com.nd.social3.org;

import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class Org {
    private static final IOrgManager manager = new LocalOrgManager();

    private Org() {
    }

    public static IOrgManager getIOrgManager() {
        return manager;
    }

    static final class LocalOrgManager implements IOrgManager {
        private final ConcurrentHashMap<Long, UserInfo> users = new ConcurrentHashMap<Long, UserInfo>();

        @Override
        public UserInfo getUserInfo(long uid) {
            UserInfo info = users.get(uid);
            if (info == null) {
                UserInfo created = new UserInfo(uid);
                info = users.putIfAbsent(uid, created);
                if (info == null) {
                    info = created;
                }
            }
            if (TextUtils.isEmpty(info.getNickName())) {
                IUser user = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getUserInfo(uid);
                info.setNickName(user == null ? null : user.getNickNameShort());
            }
            return info;
        }

        @Override
        public UserInfo getUserInfo(long orgId, long uid) {
            return getUserInfo(uid);
        }

        /** The directory knows the nodes that its users belong to. */
        @Override
        public NodeInfo getNode(long nodeId) {
            for (UserInfo info : users.values()) {
                for (NodeItem item : info.getNodeItems()) {
                    if (item.getNodeId() == nodeId) {
                        return new NodeInfo(item.getNodeName());
                    }
                }
            }
            return null;
        }

        @Override
        public List<UserInfo> getUserInfos(List<Long> uids) {
            List<UserInfo> result = new ArrayList<UserInfo>();
            for (Long uid : uids) {
                result.add(getUserInfo(uid));
            }
            return result;
        }
    }
}
