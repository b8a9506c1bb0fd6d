/*
 * Lazily reads the nurturance service base URL from the app's CHAT_NURTURANCE_URL service setting
 * and caches it in a static field.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.http;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class NurturanceUrlProvider {

    private static String baseUrl;

    public static String getBaseUrl() {
        // Only a non-empty URL is cached, so after a failed lookup each call reads the config
        // again and throws again.
        if(TextUtils.isEmpty(baseUrl)){
            baseUrl = loadBaseUrl();
        }
        return baseUrl;
    }

    private static String loadBaseUrl() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean bean = configManager.getServiceBean(
                    "com.nd.sdp.component.nurturanceplugin");

            if (bean != null) {
                String url = bean.getProperty("CHAT_NURTURANCE_URL", null);
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }

        // Reached when the config manager, the service bean or the property is missing or blank.
        throw new IllegalStateException("######search widget server url not config######");
    }
}
