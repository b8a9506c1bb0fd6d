/*
 * Calls the message REST endpoints under the parent's base URI plus "/api/messages". Sending posts
 * the send parameters as the request body. Listing builds a paged query on "/p2p" and unwraps the
 * item list from the response wrapper. Errors reach callers as DaoException from the inherited
 * post and get calls.
 */
package com.nd.android.im.im_email.sdk.dataService.content.http.dao;

import android.text.TextUtils;

import com.nd.android.im.im_email.sdk.dataService.basic.dao.EmailBaseRestDao;
import com.nd.android.im.im_email.sdk.dataService.content.http.model.EmailContentModel;
import com.nd.android.im.im_email.sdk.dataService.content.http.model.EmailSendParams;
import com.nd.android.im.im_email.sdk.dataService.content.http.model.GetEmailListResponse;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class EmailContentDao extends EmailBaseRestDao<EmailContentModel> {
    public EmailContentDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return super.getResourceUri() + "/api/messages";
    }

    /**
     * Returns true whenever post does not throw; the String reply is not read, so a failed send
     * shows up only as a DaoException.
     */
    public boolean sendEmail(EmailSendParams emailSendParams) throws DaoException {
        post(getResourceUri(), emailSendParams, null, String.class);
        return true;
    }

    public List<EmailContentModel> getEmailList(String subpath, String lastID, int limit, String direction, String order) throws DaoException {
        // 邮件专区-收件箱/发件箱/草稿箱 ：/api/messages/p2p?email=<email>&last_mid=<mid>&$limit=20&direction=next&order=<order>
        String url = getResourceUri() + "/p2p?email=" + subpath;
        // A null or empty lastID leaves out last_mid, which asks for the first page; passing the
        // mid of the last item held asks for the page after it. Example: subpath "u", lastID null,
        // limit 20, direction "next", order "desc" gives
        // .../api/messages/p2p?email=u&$limit=20&direction=next&order=desc.
        if (!TextUtils.isEmpty(lastID)) {
            url += "&last_mid=" + lastID;
        }

        url += "&" + "$limit=" + limit + "&" + "direction=" + direction +
                "&" + "order=" + order;
        GetEmailListResponse response = this.get(url, null, GetEmailListResponse.class);
        return (response == null) ? null : response.getData();
    }
}
