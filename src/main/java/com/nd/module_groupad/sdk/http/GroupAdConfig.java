/*
 * Enum singleton that lazily reads the group-ad base URL and the group avatar service from the app
 * factory configuration for com.nd.social.group-advertise, and caches them in INSTANCE. It also
 * holds a process-wide WebP flag that callers set and read.
 */
package com.nd.module_groupad.sdk.http;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public enum GroupAdConfig {
    INSTANCE;
    private static final String KEY_GROUPAD_URL = "GROUPAD_URL";
    private static final String KEY_GROUP_AVATAR_SERVICE = "GROUP_AVATAR_SERVICE";
    /**
     * Static, so every caller shares it regardless of INSTANCE; it stays false until setWebpEnable
     * is called.
     */
    private static boolean sWebpEnable = false;
    public static boolean isWebpEnable() {
        return sWebpEnable;
    }

    public static synchronized void setWebpEnable(boolean webpEnable) {
        sWebpEnable = webpEnable;
    }

    private String mBaseUrl;
    private String mGroupAvatarService;

    GroupAdConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks the value up only while the cache is empty. A missing config manager, a missing
     * service bean or an empty property leaves mBaseUrl unset and returns null, so the next call
     * tries again. The first non-empty value is kept from then on.
     */
    public String getBaseUrl() {
        if (TextUtils.isEmpty(mBaseUrl)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean serviceBean = configManager.getServiceBean("com.nd.social.group-advertise");
                if (serviceBean != null) {
                    String property = serviceBean.getProperty(KEY_GROUPAD_URL, "");
                    if (!TextUtils.isEmpty(property)) {
                        mBaseUrl = property;
                    }
                }
            }
        }
        return mBaseUrl;
    }

    /**
     * Same lazy lookup and retry as getBaseUrl, keyed by GROUP_AVATAR_SERVICE.
     */
    public String getGroupAvatarService() {
        if (TextUtils.isEmpty(mGroupAvatarService)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean serviceBean = configManager.getServiceBean("com.nd.social.group-advertise");
                if (serviceBean != null) {
                    String property = serviceBean.getProperty(KEY_GROUP_AVATAR_SERVICE, "");
                    if (!TextUtils.isEmpty(property)) {
                        mGroupAvatarService = property;
                    }
                }
            }
        }
        return mGroupAvatarService;
    }
}
