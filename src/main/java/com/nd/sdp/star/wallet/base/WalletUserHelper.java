package com.nd.sdp.star.wallet.base;

import com.nd.smartcan.accountclient.UCManager;

/** The signed-in user whose wallet is shown. */
public final class WalletUserHelper {

    private WalletUserHelper() {
    }

    /**
     * The id is read on every call, so it always names whoever is signed in now.
     */
    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
