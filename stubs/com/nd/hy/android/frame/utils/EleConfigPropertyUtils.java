// Stand-in for the ele frame library's EleConfigPropertyUtils (outside code): reads server hosts
// from the app's configuration (app-factory core): the component's properties, then its service
// properties, each as "<channel>.<key>", "<channel>_<key>", then "<key>"; "" when none is set.
// Multi-project mode is the app environment setting "ele_multi_project_mode".
package com.nd.hy.android.frame.utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public final class EleConfigPropertyUtils {
    private static final EleConfigPropertyUtils INSTANCE = new EleConfigPropertyUtils();

    private EleConfigPropertyUtils() {
    }

    public static EleConfigPropertyUtils getInstatce() {
        return INSTANCE;
    }

    public boolean IsMutilProjectMode() {
        return Boolean.parseBoolean(AppFactory.instance().getEnvironment("ele_multi_project_mode", "false"));
    }

    public static String getServerHost(String componentId, String channelName, String key) {
        IConfigManager configs = AppFactory.instance().getConfigManager();
        if (configs == null) {
            return "";
        }
        for (IConfigBean bean : new IConfigBean[]{configs.getComponentConfigBean(componentId),
                configs.getServiceBean(componentId)}) {
            if (bean == null) {
                continue;
            }
            String host = TextUtils.isEmpty(channelName) ? "" : bean.getProperty(channelName + "." + key, "");
            if (TextUtils.isEmpty(host) && !TextUtils.isEmpty(channelName)) {
                host = bean.getProperty(channelName + "_" + key, "");
            }
            if (TextUtils.isEmpty(host)) {
                host = bean.getProperty(key, "");
            }
            if (!TextUtils.isEmpty(host)) {
                return host;
            }
        }
        return "";
    }
}
