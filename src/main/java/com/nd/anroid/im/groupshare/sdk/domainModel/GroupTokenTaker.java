package com.nd.anroid.im.groupshare.sdk.domainModel;

import com.nd.anroid.im.groupshare.sdk.baseService.GSDirHttpOperator;

/**
 * Gets the content service token for uploading into one tenant's files, from the group share
 * service.
 */
public class GroupTokenTaker {

    private final long mTenantId;

    public GroupTokenTaker(long pTenantId) {
        mTenantId = pTenantId;
    }

    /**
     * Each call builds a new operator and asks the service again; no token is kept between calls.
     */
    public String getToken() throws Exception {
        return new GSDirHttpOperator(mTenantId).getUploadToken();
    }
}
