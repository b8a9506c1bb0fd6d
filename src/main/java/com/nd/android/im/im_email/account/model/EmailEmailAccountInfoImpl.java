/*
 * Adapts a stored account entity to the EmailAccountInfo view by reading the address from the
 * entity's email field. The no-argument constructor wraps a fresh, empty entity instead.
 */
package com.nd.android.im.im_email.account.model;

import com.nd.android.im.im_email.sdk.dataService.account.db.entity.EmailAccountEntity;
import com.nd.sdp.imapp.fix.Hack;

public class EmailEmailAccountInfoImpl implements EmailAccountInfo {

    private EmailAccountEntity entity;

    public EmailEmailAccountInfoImpl() {
        this(new EmailAccountEntity());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmailEmailAccountInfoImpl(EmailAccountEntity entity) {
        this.entity = entity;
    }

    @Override
    public String getAddress() {
        return entity.getEmail();
    }
}
