/*
 * Holds the skin server base URL as a process-wide enum singleton. It starts from a built-in
 * default, and setEnvinmentConfig replaces it with the DRESS_URL property only when that property
 * is non-empty.
 */
package com.nd.sdp.im.skin_upgrade.dao;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public enum SkinUpgradeBaseUrl {
    INSTANCE;

    private String mBaseUrl = "http://sprite-web.example/v1.0";

    private static final String SKIN_UPGRADE_BASE_URL = "DRESS_URL";

    public void setEnvinmentConfig(IConfigBean configBean) {
        String baseUrl = configBean.getProperty(SKIN_UPGRADE_BASE_URL, null);
        // A null or empty property keeps the current value instead of clearing it.
        if (!TextUtils.isEmpty(baseUrl)) {
            mBaseUrl = baseUrl;
        }
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }
}
