package com.nd.anroid.im.groupshare.component.dataprovider;

import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareConfig;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * Tells other components the content service that holds the groups' shared files (key
 * "service_name").
 */
public class GSServiceNameProvider extends KvDataProviderBase {

    public static final String NAME = "com.nd.sdp.component.groupshare.service_name";
    public static final String KEY_SERVICE_NAME = "service_name";

    @Override
    public String getProviderName() {
        return NAME;
    }

    @Override
    public String getString(String key) {
        // Only "service_name" is answered. Any other key, null included, gives null.
        return KEY_SERVICE_NAME.equals(key) ? GroupShareConfig.getInstance().getServiceName() : null;
    }
}
