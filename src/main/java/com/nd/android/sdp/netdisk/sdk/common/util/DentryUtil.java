package com.nd.android.sdp.netdisk.sdk.common.util;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

/**
 * Small checks on net-disk entries.
 */
public final class DentryUtil {

    private DentryUtil() {
    }

    /** True for the root directory entry (id 0, parent 0 or -1). */
    public static boolean isRootDentry(NetDiskDentry dentry) {
        // Delegates to NetDiskDaoManager, so both places share one test for the root.
        return NetDiskDaoManager.isRootDentry(dentry);
    }
}
