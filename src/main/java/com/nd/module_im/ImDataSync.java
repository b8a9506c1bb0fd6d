/*
 * Starts and stops IM data sync for the logged-in user. The first start with a positive user id
 * initializes the friend, group and official-account caches and the friend policy. It also starts
 * the data updater, updates the join policy and syncs pending tasks. Later start calls only retry
 * the group list load. stop closes the group list and clears the flag, so the next start runs the
 * full initialization again.
 */
package com.nd.module_im;

import android.content.Context;
import android.util.Log;

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.module_im.im.util.ImDataUpdater;
import com.nd.module_im.im.util.ImSyncTaskManager;

import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.sdk.FriendCacheManager;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempUpdateManager;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

public final class ImDataSync {

    /**
     * Set by the first full start and cleared by stop; it chooses between full initialization and
     * a group-list retry.
     */
    private static boolean started = false;

    /**
     * 同步组
     */
    private static void syncGroups(Context context, long loginUserId, boolean firstSync) {
        // On the first sync the group utility is closed before update, the same call stop makes,
        // and the list is then loaded.
        if (firstSync) {
            GroupInnerUtil.INSTANCE.close();
            // 首次同步群信息，直接同步群列表即可。
            GroupInnerUtil.INSTANCE.update(context, loginUserId + "");
        } else {
            // 群列表既未在加载、也未加载成功过时，重新加载
            if (!GroupInnerUtil.INSTANCE.isLoading()
                    && !GroupInnerUtil.INSTANCE.isLoadSuccess()) {
                GroupInnerUtil.INSTANCE.update(context, loginUserId + "");
            }
        }
    }

    public static void start(Context context, long loginUserId) {
        Log.e("levelTest", "IMDataSyn Start:" + context);
        // An id of 0 or below is ignored: nothing is initialized and the flag is unchanged.
        if (loginUserId > 0) {
            if (started) {
                syncGroups(context, loginUserId, false);
            } else {
                // The flag is set before any initialization step runs.
                started = true;

                // 初始化好友信息
                FriendCacheManager.getInstance().init();
                MyFriendsImpl.getInstance().initFriends();
                MyFriendsImpl.getInstance().initFriendPolicy(new MyFriends.IFriendPolicyOrgIdProvider() {
                    @Override
                    public long getOrgId() throws Exception {
                        // The org id is supplied lazily through this provider, which may throw.
                        return OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getFriendPolicyOrgId();
                    }
                });

                // 初始化组信息
                GroupCacheManager.getInstance().init();
                // The group cache is initialized before the first group sync.
                syncGroups(context, loginUserId, true);

                // 初始化公众号信息
                PspCacheManager.getInstance().init();

                //同步全部关注的公众号信息
                MyOfficialAccounts.INSTANCE.initMyOfficialAccounts(loginUserId);

                // 启动数据更新条件检查
                ImDataUpdater.getInstance().start();

                // 更新加群策略
                JoinPolicyTempUpdateManager.INSTANCE.updateJoinPolicy(context);

                // 待同步任务
                ImSyncTaskManager.INSTANCE.syncPendingTasks();
            }
        }
    }

    public static void stop() {
        // stop only closes the group list and resets the flag; it makes no calls to the friend,
        // official-account or updater components.
        GroupInnerUtil.INSTANCE.close();

        started = false;
    }
}
