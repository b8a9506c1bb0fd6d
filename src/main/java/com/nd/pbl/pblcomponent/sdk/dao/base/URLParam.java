package com.nd.pbl.pblcomponent.sdk.dao.base;

import com.nd.smartcan.accountclient.UCManager;

/** Values this component's requests carry. */
public class URLParam {

    /** The signed-in user's id, 0 for a guest. */
    public static long getUserId() {
        // Read on every call, so it follows sign-in and sign-out.
        return UCManager.getInstance().getCurrentUserId();
    }
}
