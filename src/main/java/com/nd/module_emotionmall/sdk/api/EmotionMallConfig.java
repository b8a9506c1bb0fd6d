/*
 * Holds a lazily created single instance that looks up the emotion mall base URL from the
 * AppFactory config manager, under the service bean com.nd.social.emotionmall and the property
 * EMOTIONMALL_ENVKEY.
 */
package com.nd.module_emotionmall.sdk.api;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class EmotionMallConfig {

    private static EmotionMallConfig instance = null;

    private String envKey;

    private EmotionMallConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EmotionMallConfig getInstance() {
        if (instance == null) {
            instance = new EmotionMallConfig();
        }
        return instance;
    }

    public String getEnvKey() {
        // Only a non-empty value is cached, so the lookup runs again on every call until one is
        // found; until then the result may be null or empty.
        if (TextUtils.isEmpty(envKey)) {
            IConfigManager manager = AppFactory.instance().getConfigManager();

            if (manager != null) {
                IConfigBean serviceBean = manager.getServiceBean("com.nd.social.emotionmall");

                if (serviceBean != null) {
                    String value = serviceBean.getProperty("EMOTIONMALL_ENVKEY", null);

                    if (!TextUtils.isEmpty(value)) {
                        envKey = value;
                    }
                }
            }
        }

        return envKey;
    }
}
