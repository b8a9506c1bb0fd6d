// Stand-in for the SmartCan frame's GlobalHttpConfig (outside code): URL arguments shared by every
// request; ${name} in a resource address takes the value bound here (ClientResource's global
// arguments).
package com.nd.smartcan.frame.dao;

import com.nd.smartcan.core.restful.ClientResource;

public final class GlobalHttpConfig {
    private GlobalHttpConfig() {
    }

    public static void bindArgument(String name, String value) {
        ClientResource.bindGlobalArgument(name, value);
    }
}
