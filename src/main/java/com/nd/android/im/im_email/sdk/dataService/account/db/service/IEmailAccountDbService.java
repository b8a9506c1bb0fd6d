/*
 * Defines save, delete and lookup of the email binding, keyed by user id.
 */
package com.nd.android.im.im_email.sdk.dataService.account.db.service;

import com.nd.android.im.im_email.sdk.dataService.account.db.entity.EmailAccountEntity;

public interface IEmailAccountDbService
{
  boolean saveOrUpdateEmailAccount(EmailAccountEntity emailAccountEntity);

  boolean deleteEmailAccount(String userId);

  EmailAccountEntity getEmailAccount(String userId);
}
