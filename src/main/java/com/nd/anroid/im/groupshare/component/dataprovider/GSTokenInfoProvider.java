package com.nd.anroid.im.groupshare.component.dataprovider;

import android.util.Log;

import com.nd.anroid.im.groupshare.sdk.domainModel.GroupTokenTaker;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * Tells other components the content service token for uploading into a tenant's files: the key
 * is the tenant id; the token is read from the group share service on the caller's thread.
 */
public class GSTokenInfoProvider extends KvDataProviderBase {

    public static final String NAME = "com.nd.sdp.component.groupshare.token_info";
    private static final String TAG = "GSTokenInfoProvider";

    @Override
    public String getProviderName() {
        return NAME;
    }

    @Override
    public String getString(String key) {
        try {
            // Any failure, a non-numeric key included, is logged and gives null. Callers cannot
            // tell a bad key from a service error.
            return new GroupTokenTaker(Long.parseLong(key.trim())).getToken();
        } catch (Exception e) {
            Log.w(TAG, "no upload token for tenant " + key, e);
            return null;
        }
    }
}
