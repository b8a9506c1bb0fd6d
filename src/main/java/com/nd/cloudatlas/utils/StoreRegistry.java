/*
 * Stores the SDK version in the ConfigStore and sends a "ca_sdk_version" event the first time a
 * store holds a different version.
 */
package com.nd.cloudatlas.utils;

import com.nd.cloudatlas.CloudAtlas2;
import com.nd.cloudatlas.state.ConfigStore;

import java.util.HashMap;
import java.util.Map;

public class StoreRegistry {
    public static void checkSdkVersion(ConfigStore cs) {
        String oldSDKVer = cs.getSdkVer();
        if(!"1.3.2.6-rc31".equals(oldSDKVer)) {
            // Only a store with no recorded version is cleared; one holding another value keeps
            // its data and just gets the event and the new version.
            if(null == oldSDKVer) {
                cs.clearAll();
            }
            Map<String, String> prop = new HashMap<>();
            prop.put("ca_sdk_version", "1.3.2.6-rc31");
            CloudAtlas2.onEventWithMap("ca_sdk_version", prop);
            cs.setSdkVer("1.3.2.6-rc31");
        }

    }
}
