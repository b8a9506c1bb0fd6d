// Stand-in for the UC SDK adapter's UCManager (outside code). Sign-in is not rebuilt: the current
// user id is the one the app-factory core holds.
package com.nd.uc.ucsdkadapter;

import com.nd.smartcan.appfactory.AppFactory;

public final class UCManager {
    private static final UCManager INSTANCE = new UCManager();

    private UCManager() {
    }

    public static UCManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentUserId() {
        return AppFactory.instance().getUid();
    }
}
