package com.nd.hy.android.elearning.mystudy.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The settings of the component "com.nd.sdp.component.ele-my-study": its service addresses and
 * whether a learning unit may be left from the list.
 */
public final class AppFactoryConfWrapper {
    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-my-study";
    private static final AppFactoryConfWrapper INSTANCE = new AppFactoryConfWrapper();

    private AppFactoryConfWrapper() {
    }

    public static AppFactoryConfWrapper get() {
        return INSTANCE;
    }

    public boolean isLearningDeleteSupport() {
        // This is true only for "true", in any letter case. A missing setting or any other text
        // counts as false.
        return Boolean.parseBoolean(property("learning_delete_support"));
    }

    /** The service address under the key, without a trailing "/"; fails when none is set. */
    public String getHost(String key) {
        String host = property(key);
        // Failing here turns a missing address into a clear error, rather than a request path that
        // starts with "null".
        if (host == null || host.isEmpty()) {
            throw new IllegalStateException("no " + key + " configured for " + COMPONENT_ID);
        }
        // Only one trailing "/" is removed, so "host/" becomes "host" and each path joined on
        // starts with a single "/".
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    private static String property(String key) {
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        // null when the component has no service settings or the key is not set.
        return service == null ? null : service.getProperty(key, null);
    }
}
