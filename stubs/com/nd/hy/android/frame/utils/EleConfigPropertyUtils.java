// Stand-in for the ele frame library's EleConfigPropertyUtils (outside code): reads server hosts
// from the app's component configuration (app-factory core). A host is looked up as the
// component's property "<channel>.<key>" first, then as "<key>"; "" when neither is set.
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
        IConfigBean bean = configs == null ? null : configs.getComponentConfigBean(componentId);
        if (bean == null) {
            return "";
        }
        String host = TextUtils.isEmpty(channelName) ? "" : bean.getProperty(channelName + "." + key, "");
        if (TextUtils.isEmpty(host)) {
            host = bean.getProperty(key, "");
        }
        return host == null ? "" : host;
    }
}
