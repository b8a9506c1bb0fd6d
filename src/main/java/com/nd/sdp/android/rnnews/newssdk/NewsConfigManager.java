package com.nd.sdp.android.rnnews.newssdk;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * The news service's address: the news DAOs' "${trade_baseURL}" stands for it.
 */
public enum NewsConfigManager {
    INSTANCE;

    public void iniConfig(String baseUrl) {
        // The value is bound for all ClientResource requests, and a later call replaces it.
        ClientResource.bindGlobalArgument("trade_baseURL", baseUrl);
    }
}
