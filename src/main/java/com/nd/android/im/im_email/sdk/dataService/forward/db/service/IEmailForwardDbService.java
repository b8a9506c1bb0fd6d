/*
 * Local store for forward contents keyed by local email id: save or replace one entry, and look
 * one up.
 */
package com.nd.android.im.im_email.sdk.dataService.forward.db.service;

import com.nd.android.im.im_email.sdk.dataService.forward.db.entity.EmailForwardEntity;

public interface IEmailForwardDbService {

    public boolean saveOrUpdateForwardContent(EmailForwardEntity forward);

    public EmailForwardEntity getForwardEntity(String localEmailId);

}
