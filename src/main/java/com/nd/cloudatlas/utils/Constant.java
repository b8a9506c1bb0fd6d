/*
 * Holds SDK-wide constants. HOST and CONFIG_HOST start as the FORMAL environment's hosts but are
 * non-final statics, so other code can reassign them, while the remaining strings are final.
 */
package com.nd.cloudatlas.utils;

import com.nd.cloudatlas.ENV_TYPE;
import com.nd.sdp.imapp.fix.Hack;

public class Constant {
    public static String HOST = ENV_TYPE.FORMAL.getHost();
    public static String CONFIG_HOST = ENV_TYPE.FORMAL.getConfigHost();
    public static final String EVENT_ID_CA_SDK_VERSION = "ca_sdk_version";
    public static final String SDK_VER = "1.3.2.6-rc31";
    public static final String COMPONENT_ID = "ComponentID";

    public Constant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
