/*
 * Enum singleton that reads the app list and my-page service URLs from the app factory's
 * configuration and passes them, with the factory config's context, to the app manager and page
 * manager.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.pagesdk.PageManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 提供者用的地址
 */
public enum ProviderServerManager {
    INSTANCE;

    // 服务地址配置所属的组件 ID
    private static final String APP_COMPONENT_ID = "com.nd.social.appbox";
    private static final String APPLIST_URL = "applist_url";
    private static final String MYPAGE_URL = "mypage_url";

    ProviderServerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each manager gets its URL in turn; a missing URL is passed on as an empty string rather than
     * skipped.
     */
    public void initServiceUrl() {
        AppManager.getInstance().initConfig(AppFactory.instance().getApfConfig().getContext(),
                getServiceUrlFromFactory(APPLIST_URL));
        PageManager.getInstance().iniConfig(AppFactory.instance().getApfConfig().getContext(),
                getServiceUrlFromFactory(MYPAGE_URL));
    }

    /**
     * Falls back to an empty string when there is no config manager, no service bean for the
     * component id, or an empty property, so callers never get null.
     */
    private static String getServiceUrlFromFactory(String pServerKey) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(APP_COMPONENT_ID);
            if (configBean != null) {
                String url = configBean.getProperty(pServerKey, "");
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return "";
    }

}
