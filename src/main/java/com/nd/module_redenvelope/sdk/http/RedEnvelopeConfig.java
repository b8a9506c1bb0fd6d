/*
 * Holds the red envelope service base URL as a singleton enum. getBaseUrl reads the
 * RedEnvelope_Host_Url property of the com.nd.social.redenvelope service bean through the app
 * config manager. A non-empty result is cached in mBaseUrl for later calls.
 */
package com.nd.module_redenvelope.sdk.http;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public enum RedEnvelopeConfig {

    INSTANCE;

    /**
     * Host环境Key
     */
    public static final String REDENVELOPE_ENVKEY = "RedEnvelope_Host_Url";
    private String mBaseUrl;

    RedEnvelopeConfig() {
        // 保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBaseUrl() {
        // The lookup repeats on every call until a non-empty URL is found. A missing manager, bean
        // or property leaves mBaseUrl unset, and that value is returned.
        if (TextUtils.isEmpty(mBaseUrl)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean configBean = configManager.getServiceBean("com.nd.social.redenvelope");
                if (configBean != null) {
                    String baseUrl = configBean.getProperty(REDENVELOPE_ENVKEY, null);
                    if (!TextUtils.isEmpty(baseUrl)) {
                        mBaseUrl = baseUrl;
                    }
                }
            }
        }
        return mBaseUrl;
    }
}
