/*
 * Implements the forward-resource HTTP service by passing the request string to an EmailForwardDao
 * and returning its result, so any EmailException the DAO throws reaches the caller unchanged.
 */
package com.nd.android.im.im_email.sdk.dataService.forward.http.service.impl;

import com.nd.android.im.im_email.sdk.dataService.forward.http.dao.EmailForwardDao;
import com.nd.android.im.im_email.sdk.dataService.forward.http.service.IEmailForwardHttpService;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 全局转发服务 Service Http接口实现
 */

public class EmailForwardHttpServiceImpl implements IEmailForwardHttpService {

    public EmailForwardHttpServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String createEmailForwardResrouce(String forwardRes) throws EmailException {
        // A new DAO is built on every call, so nothing is kept between requests.
        EmailForwardDao dao = new EmailForwardDao();
        return dao.createEmailForwardResrouce(forwardRes);
    }
}
