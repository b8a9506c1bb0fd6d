/*
 * Stand-in for the org-tree adapter SDK's OrgTreeAdapterManager, which is outside code. The org
 * tree service is not rebuilt: the UC adapter's users are the ones that the sign-in stand-in
 * (UCManager) knows, its accounts and the signed-in user (the current user), and any other user
 * is the UC service's record (UCManager.getUserById, fetched when "uc.host" is set). The org
 * tree's page, to browse or pick, is OrgTreeActivity.
 */
package com.nd.android.im.orgtree_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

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

    /** The adapter over the UC organisation: its users plus the org-tree page. */
    public static final class UcOrgAdapter implements IOrgTreeAdapter {

        private static final String TAG = "OrgTreeAdapter";

        private UcOrgAdapter() {
        }

        /** The users of the sign-in stand-in's accounts and the signed-in user, by uid. */
        public List<IUser> getUsers() {
            Map<Long, IUser> users = new TreeMap<>();
            for (User user : UCManager.getInstance().getAccountUsers()) {
                users.put(user.getUid(), new UcUser(user));
            }
            CurrentUser current = UCManager.getInstance().getCurrentUser();
            if (current != null) {
                users.put(current.getUserId(), new UcUser(current.getUser()));
            }
            return new ArrayList<>(users.values());
        }

        /** The user with this uid: one of getUsers(), else the UC service's record; null when that fails. */
        public IUser getUserInfo(long uid) {
            for (IUser user : getUsers()) {
                if (user.getUid() == uid) {
                    return user;
                }
            }
            try {
                return new UcUser(UCUserCacheManager.getInstance().userInfoSyncWithUid(uid));
            } catch (DaoException e) {
                Log.w(TAG, "no user " + uid, e);
                return null;
            }
        }

        /** The signed-in user, or null for a guest. */
        public IUser getCurrUser() {
            long uid = UCManager.getInstance().getCurrentUserId();
            return uid > 0 ? getUserInfo(uid) : null;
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
         * The org tree's picker is the org tree's page (OrgTreeActivity), asked for a result with
         * the picked uids and the limit; no caller gives unselectable uids (the IM passes null).
         */
        @Override
        public void startSelNodesActivity(Activity activity, int requestCode, int limit,
                                          ArrayList<String> unselectable, ArrayList<String> selected, String limitDesc) {
            activity.startActivityForResult(new Intent(activity, OrgTreeActivity.class)
                    .putExtra(OrgTreeActivity.KEY_LIMIT, limit)
                    .putExtra(OrgTreeActivity.KEY_LIMIT_DESC, limitDesc)
                    .putStringArrayListExtra(OrgTreeActivity.KEY_SELECTED, selected), requestCode);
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

        /**
         * Opens the org tree's page (cmp://com.nd.social.im/org_tree, OrgTreeActivity); the org
         * stand-in has no nodes, so it lists all its users at any node.
         */
        public void startOrgTree(Context context, long nodeId) {
            AppFactory.instance().goPage(context, "cmp://com.nd.social.im/org_tree?node_id=" + nodeId);
        }
    }

    /** A UC user record as an org-tree user: its nick name, and its org fields ("org_id", ...). */
    private static final class UcUser implements IUser {
        private final User mUser;

        UcUser(User user) {
            mUser = user;
        }

        @Override
        public long getUid() {
            return mUser.getUid();
        }

        @Override
        public String getNickNameShort() {
            return mUser.getNickName();
        }

        @Override
        public String getOrgCode() {
            Object code = mUser.getOrgExInfo() == null ? null : mUser.getOrgExInfo().get("org_user_code");
            return code == null ? "" : code.toString();
        }

        @Override
        public Map<String, Object> getExInfo() {
            return mUser.getOrgExInfo();
        }

        @Override
        public List<?> getNodeItems() {
            return null;
        }
    }
}
