/*
 * Calls the user-mail REST resource under the bind API base URL taken from the config. The
 * resource can be read to get the current binding, posted to with an email address to bind it, or
 * posted to with no body to unbind. Request failures reach the caller as DaoException.
 */
package com.nd.android.im.im_email.sdk.dataService.account.http.dao;

import com.nd.android.im.im_email.sdk.dataService.account.http.model.EmailAccountModel;
import com.nd.android.im.im_email.sdk.dataService.account.http.model.EmailBindParams;
import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class EmailAccountDao extends RestDao<EmailAccountModel> {

    public EmailAccountDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The base URL is read from the config on each call, so a change to the config applies to
        // the next request.
        return EmailBizCmpConfig.getInstance().getBindApiBaseUrlUrl() + "/api/user_mails";
    }

    public EmailAccountModel getEmailAccount() throws DaoException {
        return this.get(null);
    }

    public void bind(String email) throws DaoException {
        // Posts the body {"email": ...} to the bind action and requests a String response, which
        // is not returned.
        post(getResourceUri() + "/actions/bind", new EmailBindParams(email), null, String.class);
    }

    public void unbind() throws DaoException {
        // Unbinding sends no body. The server decides which binding to remove.
        post(getResourceUri() + "/actions/unbind", null, null, String.class);
    }

}
