/*
 * Service contract for sending a message and for fetching one page of a mailbox list, with errors
 * reported as EmailException.
 */
package com.nd.android.im.im_email.sdk.dataService.content.http.service;

import com.nd.android.im.im_email.sdk.dataService.content.http.model.EmailContentModel;
import com.nd.android.im.im_email.sdk.dataService.content.http.model.EmailSendParams;
import com.nd.android.im.im_email.sdk.exception.EmailException;

import java.util.List;

public interface IEmailContentHttpService {

    public void sendEmail(EmailSendParams params) throws EmailException;

    /**
     * Arguments match EmailContentDao.getEmailList; the implementation shown returns null when no
     * reply is parsed.
     */
    public List<EmailContentModel> getEmailList(String subpath, String lastID, int limit, String direction, String order) throws EmailException;

}
