package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/** Whether the user has set a payment password. */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ModuleWalletQueryIsSetPasswordResultInfo {
    /**
     * An absent field reads as false, that is, not set.
     */
    private boolean is_set;

    public boolean isSet() {
        return is_set;
    }
}
