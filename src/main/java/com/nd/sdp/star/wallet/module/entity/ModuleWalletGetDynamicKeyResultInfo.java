package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/** A one-time key from the wallet server that salts the signatures of the next request. */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ModuleWalletGetDynamicKeyResultInfo {
    /**
     * The key is meant for one request, so each signed request needs a fresh one.
     */
    private String key;

    public String getKey() {
        return key;
    }
}
