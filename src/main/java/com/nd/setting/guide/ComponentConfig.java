package com.nd.setting.guide;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * The setting component's configuration: its component properties and the page SDK's server
 * (the service property "host_url" of com.nd.social.appsetting).
 */
public enum ComponentConfig {
    /**
     * The single enum value is the one shared configuration.
     */
    INSTANCE;

    public static final String COMPONENT_ID = "com.nd.social.appsetting";

    private String mPageSdkServerUrl = "";

    /**
     * The URL falls back to "" when there is no config manager or no service bean for this
     * component. Each call replaces the last value.
     */
    public void init(IConfigBean componentBean) {
        String url = "";
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean service = configManager.getServiceBean(COMPONENT_ID);
            if (service != null) {
                url = service.getProperty("host_url", "");
            }
        }
        mPageSdkServerUrl = url;
    }

    public String getPageSdkServerUrl() {
        return mPageSdkServerUrl;
    }
}
