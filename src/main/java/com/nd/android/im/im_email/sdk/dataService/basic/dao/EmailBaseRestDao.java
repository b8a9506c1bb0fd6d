/*
 * Base for the email REST DAOs: every subclass takes its resource URI from the configured business
 * base URL, read again on each call.
 */
package com.nd.android.im.im_email.sdk.dataService.basic.dao;

import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

public abstract class EmailBaseRestDao<T> extends RestDao<T> {

    public EmailBaseRestDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return EmailBizCmpConfig.getInstance().getBusinessBaseUrl();
    }

}
