/*
 * Implements the account HTTP service by handing each call to a new EmailAccountDao and rethrowing
 * its DaoException as EmailException, so callers deal with one exception type. No state is kept
 * between calls.
 */
package com.nd.android.im.im_email.sdk.dataService.account.http.service.impl;

import com.nd.android.im.im_email.sdk.dataService.account.http.dao.EmailAccountDao;
import com.nd.android.im.im_email.sdk.dataService.account.http.model.EmailAccountModel;
import com.nd.android.im.im_email.sdk.dataService.account.http.service.IEmailAccountHttpService;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class EmailAccountHttpServiceImpl implements IEmailAccountHttpService {

    public EmailAccountHttpServiceImpl() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public EmailAccountModel getEmailAccount() throws EmailException {
        try {
            // A new DAO is built on each call; a DaoException leaves through EmailException and
            // nothing is returned.
            return new EmailAccountDao().getEmailAccount();
        } catch (DaoException e) {
            throw new EmailException(e);
        }
    }

    @Override
    public void unbind() throws EmailException {
        try {
            new EmailAccountDao().unbind();
        } catch (DaoException e) {
            throw new EmailException(e);
        }
    }

    @Override
    public void bind(String strToken) throws EmailException {
        try {
            new EmailAccountDao().bind(strToken);
        } catch (DaoException e) {
            throw new EmailException(e);
        }
    }
}
