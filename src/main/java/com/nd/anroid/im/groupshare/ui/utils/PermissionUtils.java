package com.nd.anroid.im.groupshare.ui.utils;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * What the user's role in the group allows with its shared files: "upload" to add files,
 * "manage" to change any entry; anyone may change the entries that they made. No role (not yet
 * read) allows nothing.
 */
public final class PermissionUtils {

    public static final String PERM_UPLOAD = "upload";
    public static final String PERM_MANAGE = "manage";

    private PermissionUtils() {
    }

    public static boolean isAllowUpload(RoleInfo pRoleInfo) {
        // Manage implies upload. A null role allows neither.
        return pRoleInfo != null && (pRoleInfo.getPermList().contains(PERM_UPLOAD) || isAllowManager(pRoleInfo));
    }

    public static boolean isAllowManager(RoleInfo pRoleInfo) {
        return pRoleInfo != null && pRoleInfo.getPermList().contains(PERM_MANAGE);
    }

    /** The role manages all entries, or the user made this one. */
    public static boolean isAllowManager(RoleInfo pRoleInfo, ICSEntity pEntity) {
        if (isAllowManager(pRoleInfo)) {
            return true;
        }
        // A null role allows nothing, even on the user's own entries. An entry without bean data
        // counts as not the user's. pEntity must not be null here.
        return pRoleInfo != null && pEntity.getBeanData() != null
                && pEntity.getBeanData().creator == UCManager.getInstance().getCurrentUserId();
    }
}
