// Stand-in for the live host SDK's SmartLiveEnvironment (outside code): the live and replay servers'
// addresses, read from the live component's service properties (com.nd.sdp.component.videolive:
// VIDEO_LIVE_SER_URL, VIDEO_REPLAY_SER_URL), without a trailing "/".
package com.nd.sdp.live.host.core.base;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class SmartLiveEnvironment {
    public static final String COMPONENT_ID = "com.nd.sdp.component.videolive";

    private SmartLiveEnvironment() {
    }

    public static String getLiveServerHost() {
        return host("VIDEO_LIVE_SER_URL");
    }

    public static String getReplayServerHost() {
        return host("VIDEO_REPLAY_SER_URL");
    }

    private static String host(String key) {
        IConfigBean bean = AppFactory.instance().getConfigManager() == null ? null
                : AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        String host = bean == null ? System.getProperty(COMPONENT_ID + "." + key) : bean.getProperty(key, null);
        return host != null && host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}
