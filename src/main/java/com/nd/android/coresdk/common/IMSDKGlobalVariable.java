package com.nd.android.coresdk.common;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The IM SDK's view of the signed-in user.
 */
public final class IMSDKGlobalVariable {

    private IMSDKGlobalVariable() {
    }

    /** The signed-in user's uri (their uid), "0" when nobody is signed in. */
    public static String getCurrentUri() {
        // Read anew on each call, so it follows a change of user.
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }
}
