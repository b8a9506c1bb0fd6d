package com.nd.android.coresdk.common.environmentConfig;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/** The IM core's file settings, from its service's properties (com.nd.sdp.component.im.im-coresdk). */
public final class TransmitConfig {
    private static final String SERVICE = "com.nd.sdp.component.im.im-coresdk";

    private TransmitConfig() {
    }

    /** The content service's name for conversation files (IM_CHAT_SERVICE). */
    public static String getServiceName() {
        return getProperty("IM_CHAT_SERVICE");
    }

    /** The conversation file service's address (IM_CONV_FILE_URL). */
    public static String getConversationFileUrl() {
        return getProperty("IM_CONV_FILE_URL");
    }

    /** A property of the IM core's service; null when the config has none. */
    public static String getProperty(String key) {
        // Read on each call, so the latest config is used.
        IConfigManager manager = AppFactory.instance().getConfigManager();
        IConfigBean bean = manager == null ? null : manager.getServiceBean(SERVICE);
        // A missing config manager, service bean or property yields null instead of throwing, so
        // callers must check.
        return bean == null ? null : bean.getProperty(key, null);
    }
}
