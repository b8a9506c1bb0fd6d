package com.nd.android.cmtirt;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtConfigManager, which is outside code: holds the
 * host app's ICmtIrtConfigInterface (current user, interaction service address) and binds the
 * address as the "${CmtIrtUrl}" REST argument, always ending in "/".
 */
public enum CmtIrtConfigManager {
    INSTANCE;

    private ICmtIrtConfigInterface mConfig;

    public void setCmtIrtConfig(ICmtIrtConfigInterface config) {
        mConfig = config;
        String url = getCmtIrtUrl();
        ClientResource.bindGlobalArgument("CmtIrtUrl", url.isEmpty() ? null : url);
    }

    /** The interaction service address ending in "/", or "" when none is configured. */
    public String getCmtIrtUrl() {
        String url = mConfig == null ? null : mConfig.getCmtIrtUrl();
        if (url == null || url.isEmpty()) {
            url = ClientResource.getGlobalArgument("CmtIrtUrl");
        }
        if (url == null || url.isEmpty()) {
            return "";
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
