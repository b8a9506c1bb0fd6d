// Stand-in for the SmartCan datalayer MemberWrapper (outside code): answers whether a user is
// signed in, from the account client's current user.
package com.nd.smartcan.datalayer.tools;

import com.nd.smartcan.accountclient.UCManager;

public final class MemberWrapper {
    private static final MemberWrapper INSTANCE = new MemberWrapper();

    private MemberWrapper() {
    }

    public static MemberWrapper instance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return UCManager.getInstance().getCurrentUserId() > 0;
    }
}
