/*
 * Stand-in for the remind SDK (outside code): the remind SDK's settings (current user).
 */
package com.nd.android.im.remind.sdk.basicService.config;

import com.nd.smartcan.accountclient.UCManager;

public final class BusinessConfig {
    private static final BusinessConfig INSTANCE = new BusinessConfig();

    private BusinessConfig() {
    }

    public static BusinessConfig getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's id, as text. */
    public String getUserID() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }
}
