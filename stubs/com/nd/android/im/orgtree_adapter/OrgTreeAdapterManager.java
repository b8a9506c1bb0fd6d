/*
 * Stand-in for the org-tree adapter SDK's OrgTreeAdapterManager, which is outside code. The org
 * tree service is not rebuilt: the UC adapter keeps the users put into it in memory, and the
 * current user is the one whose id the sign-in stand-in (UCManager) reports.
 */
package com.nd.android.im.orgtree_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OrgTreeAdapterManager {

    private static final OrgTreeAdapterManager INSTANCE = new OrgTreeAdapterManager();

    private final UcOrgAdapter mUcOrgAdapter = new UcOrgAdapter();

    private OrgTreeAdapterManager() {
    }

    public static OrgTreeAdapterManager getInstances() {
        return INSTANCE;
    }

    public UcOrgAdapter getUcOrgAdapter() {
        return mUcOrgAdapter;
    }

    /** The adapter over the UC organisation: a user cache plus the org-tree page. */
    public static final class UcOrgAdapter implements IOrgTreeAdapter {

        private static final String TAG = "OrgTreeAdapter";

        private final Map<Long, IUser> mUsers = new ConcurrentHashMap<>();

        private UcOrgAdapter() {
        }

        /** Puts a user into the cache (replacing one with the same uid). */
        public void putUser(IUser user) {
            if (user != null) {
                mUsers.put(user.getUid(), user);
            }
        }

        /** The cached users, by uid. */
        public List<IUser> getUsers() {
            List<IUser> users = new ArrayList<>(mUsers.values());
            Collections.sort(users, new Comparator<IUser>() {
                @Override
                public int compare(IUser a, IUser b) {
                    return Long.compare(a.getUid(), b.getUid());
                }
            });
            return users;
        }

        /** The cached user with this uid, or null. */
        public IUser getUserInfo(long uid) {
            return mUsers.get(uid);
        }

        /** The cached user whose uid is the signed-in user's id, or null. */
        public IUser getCurrUser() {
            return mUsers.get(UCManager.getInstance().getCurrentUserId());
        }

        /** Short nickname, falling back to the uid when the nickname is empty. */
        public String getDisplayName(IUser user) {
            if (user == null) {
                return "";
            }
            String name = user.getNickNameShort();
            return TextUtils.isEmpty(name) ? String.valueOf(user.getUid()) : name;
        }

        /** Layout direction of the current locale (RTL for Arabic, Hebrew, ...). */
        public int getLayoutDirection() {
            return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        }

        /**
         * The org id friend policies are checked against: the current user's "org_id" extra
         * field. Throws when there is no current user or it carries no org id.
         */
        public long getFriendPolicyOrgId() throws Exception {
            IUser user = getCurrUser();
            Object orgId = user == null || user.getExInfo() == null ? null : user.getExInfo().get("org_id");
            if (orgId == null) {
                throw new IllegalStateException("no org id for the current user");
            }
            return orgId instanceof Number ? ((Number) orgId).longValue() : Long.parseLong(orgId.toString());
        }

        /** The UC organisation stand-in has no virtual orgs. */
        @Override
        public boolean isVOrgAvailable() {
            return false;
        }

        /**
         * The org tree's picker is the org tree's own page (cmp://com.nd.social.im/org_tree), asked
         * for a result with the picked and unselectable uids and the limit.
         */
        @Override
        public void startSelNodesActivity(Activity activity, int requestCode, int limit,
                                          ArrayList<String> unselectable, ArrayList<String> selected, String limitDesc) {
            Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("cmp://com.nd.social.im/org_tree"))
                    .setPackage(activity.getPackageName())
                    .putExtra("limit", limit)
                    .putExtra("limitDesc", limitDesc)
                    .putStringArrayListExtra("unselectable", unselectable)
                    .putStringArrayListExtra("selected", selected);
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (android.content.ActivityNotFoundException e) {
                Log.w(TAG, "no page picks from the org tree", e);
            }
        }

        @Override
        public void startSelNodesActivity_VOrg(Activity activity, int requestCode, int limit,
                                               ArrayList<String> unselectable, ArrayList<String> selected,
                                               String limitDesc) {
            startSelNodesActivity(activity, requestCode, limit, unselectable, selected, limitDesc);
        }

        @Override
        public void startSelNodesActivity_VOrgMerge(Activity activity, int requestCode, int limit,
                                                    ArrayList<String> unselectable, ArrayList<String> selected,
                                                    String limitDesc) {
            startSelNodesActivity(activity, requestCode, limit, unselectable, selected, limitDesc);
        }

        /** Opens the org-tree page at the given node through the app's page protocol. */
        public void startOrgTree(Context context, long nodeId) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("cmp://com.nd.social.im/org_tree?node_id=" + nodeId));
            intent.setPackage(context.getPackageName());
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                Log.w(TAG, "no page for the org tree", e);
            }
        }
    }
}
