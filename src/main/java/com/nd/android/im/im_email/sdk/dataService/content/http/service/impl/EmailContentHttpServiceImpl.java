/*
 * Implements the service by creating a new EmailContentDao for each call, so no state is kept
 * between calls. Every DaoException is wrapped in an EmailException, so callers deal with only the
 * service's exception type.
 */
package com.nd.android.im.im_email.sdk.dataService.content.http.service.impl;

import com.nd.android.im.im_email.sdk.dataService.content.http.dao.EmailContentDao;
import com.nd.android.im.im_email.sdk.dataService.content.http.model.EmailContentModel;
import com.nd.android.im.im_email.sdk.dataService.content.http.model.EmailSendParams;
import com.nd.android.im.im_email.sdk.dataService.content.http.service.IEmailContentHttpService;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class EmailContentHttpServiceImpl implements IEmailContentHttpService {

    public EmailContentHttpServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendEmail(EmailSendParams params) throws EmailException {
        try {
            // Unchecked exceptions from the dao are not caught here and pass through unwrapped.
            EmailContentDao dao = new EmailContentDao();
            dao.sendEmail(params);
        } catch (DaoException e) {
            throw new EmailException(e);
        }

    }

    @Override
    public List<EmailContentModel> getEmailList(String subpath, String lastID, int limit, String direction, String order) throws EmailException {
        try {
            EmailContentDao dao = new EmailContentDao();
            // Returns the dao's result as is, including null when no response body was parsed.
            return dao.getEmailList(subpath,lastID,limit,direction,order);
        } catch (DaoException e) {
            throw new EmailException(e);
        }
    }

}
