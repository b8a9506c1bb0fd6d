package com.nd.anroid.im.groupshare.component.dataprovider;

import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * Tells other components the tenant of a group's shared files: the key is the group id, the value
 * the tenant id (null while the tenant is unknown).
 */
public class GSTenantInfoProvider extends KvDataProviderBase {

    public static final String NAME = "com.nd.sdp.component.groupshare.tenant_info";

    @Override
    public String getProviderName() {
        return NAME;
    }

    @Override
    public String getString(String key) {
        ITenant tenant;
        try {
            // Asks the session cache and the device store only, never the service. A group no
            // lookup has stored yet gives null. A non-numeric key also gives null.
            tenant = GroupShareSDK.getInstance().getTenantByBizID(Long.parseLong(key.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        return tenant == null ? null : String.valueOf(tenant.getTenantID());
    }
}
