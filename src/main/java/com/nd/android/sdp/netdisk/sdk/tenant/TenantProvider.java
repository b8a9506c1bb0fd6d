package com.nd.android.sdp.netdisk.sdk.tenant;

import com.nd.android.sdp.netdisk.sdk.user.CurrentUser;

/**
 * Key of the current net-disk root: roots are fetched and cached per signed-in user (see
 * NetDiskApiImpl.getRoot), so the current tenant key is the current user's id.
 */
public final class TenantProvider {

    private TenantProvider() {
    }

    public static String getCurrentTenantId() {
        // The key is the user id, so switching accounts switches the tenant key.
        return CurrentUser.getUserId();
    }
}
