package com.nd.module_im.im.util;

import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;

/**
 * Brings the IM pages' contact cache up to date: the names of the user's groups (a group without
 * a name by its id) and of the known people.
 */
public final class ImDataUpdater {

    private static final ImDataUpdater INSTANCE = new ImDataUpdater();

    private ImDataUpdater() {
    }

    public static ImDataUpdater getInstance() {
        return INSTANCE;
    }

    public void start() {
        for (Group group : GroupCacheManager.getInstance().getMyAllGroup()) {
            // Groups are keyed by the gid's decimal string; gid 1001 gives "1001".
            String gid = String.valueOf(group.getGid());
            ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.GROUP)
                    .put(gid, TextUtils.isEmpty(group.getGroupName()) ? gid : group.getGroupName());
        }
        OrgTreeAdapterManager.UcOrgAdapter adapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        for (IUser user : adapter.getUsers()) {
            // Users are keyed by the uid's string, with the adapter's display name. A later put
            // for the same key replaces the earlier one.
            ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.USER)
                    .put(String.valueOf(user.getUid()), adapter.getDisplayName(user));
        }
    }
}
