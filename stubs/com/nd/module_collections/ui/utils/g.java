// Stand-in for the collections UI's obfuscated user helper "g" (outside code, shipped compiled):
// b() is the signed-in user's id, which names that user's catalog database.
package com.nd.module_collections.ui.utils;

import com.nd.smartcan.accountclient.UCManager;

public final class g {

    private g() {
    }

    public static long b() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
