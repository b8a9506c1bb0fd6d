package com.nd.anroid.im.groupshare.sdk.baseService;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The group share settings: the service's address and the content service's name for the files,
 * read from the component's properties.
 */
public class GroupShareConfig {

    /**
     * Also the prefix of the system property read when the component's settings can't be had: this
     * ID, a dot, then the key.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.groupshareplug-in";
    private static final String PROPERTY_BASE_URL = "PROPERTY_BASE_URL";
    private static final String PROPERTY_SERVICE_NAME_NORMAL_GROUP = "PROPERTY_SERVICE_NAME_NORMAL_GROUP";
    private static final String NETDISK_COMPONENT_ID = "com.nd.social.netdisk";

    private static final GroupShareConfig INSTANCE = new GroupShareConfig();

    private String mBaseUrl;

    private GroupShareConfig() {
    }

    public static GroupShareConfig getInstance() {
        return INSTANCE;
    }

    /** The service's address, without a trailing slash; read once a session. */
    public synchronized String getBaseUrl() {
        // A null address is stored as null too, so the properties are read again on each call
        // until one is found.
        if (mBaseUrl == null) {
            String url = getProperty(PROPERTY_BASE_URL);
            if (url != null && url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            mBaseUrl = url;
        }
        return mBaseUrl;
    }

    /** The content service that holds the uploaded files. */
    public String getServiceName() {
        return getProperty(PROPERTY_SERVICE_NAME_NORMAL_GROUP);
    }

    public boolean isNetDiskComponentAvailable() {
        return AppFactory.instance().getComponent(NETDISK_COMPONENT_ID) != null;
    }

    /**
     * Clears the cached address, so the next getBaseUrl reads the properties again.
     */
    public synchronized void logout() {
        mBaseUrl = null;
    }

    private static String getProperty(String key) {
        // Without a config manager, or without this component's settings, the value comes from
        // System.getProperty.
        if (AppFactory.instance().getConfigManager() == null) {
            return System.getProperty(COMPONENT_ID + "." + key);
        }
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        return service == null ? System.getProperty(COMPONENT_ID + "." + key) : service.getProperty(key, null);
    }
}
