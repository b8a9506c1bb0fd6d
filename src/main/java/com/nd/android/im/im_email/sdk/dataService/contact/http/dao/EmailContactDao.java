/*
 * Calls the server's contact endpoints, whose root is the inherited resource URI followed by
 * /api/users/contacts, through the get, delete, post and put helpers of EmailBaseRestDao. Each
 * method builds its URL from that root plus either paging query parameters or a contact id path
 * segment; the declared DaoException passes through to the caller.
 */
package com.nd.android.im.im_email.sdk.dataService.contact.http.dao;

import android.text.TextUtils;

import com.nd.android.im.im_email.sdk.dataService.basic.dao.EmailBaseRestDao;
import com.nd.android.im.im_email.sdk.dataService.contact.http.model.EmailContactModel;
import com.nd.android.im.im_email.sdk.dataService.contact.http.model.EmailContactNameRequest;
import com.nd.android.im.im_email.sdk.dataService.contact.http.model.GetContactListResponse;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 邮件联系人类
 * 
 */
public class EmailContactDao extends EmailBaseRestDao<EmailContactModel>
{
    public EmailContactDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
	protected String getResourceUri()
    {
        // Every request URL in this class starts from this value.
        return super.getResourceUri() + "/api/users/contacts";
    }

    /**
     * 邮件联系人列表同步
     * @param offset 偏移量
     * @param limit 限制数量
     * @param updatetime 更新时间
     * @return 邮件联系人列表
     * @throws DaoException 异常
     */
    public List<EmailContactModel> getContactList(int offset, int limit, String updatetime)
            throws DaoException
    {
        // Example: offset 0, limit 20 and update time "a b" give
        // "...contacts?$offset=0&$limit=20&update_time=a+b"; the update_time parameter is omitted
        // when the argument is null or empty.
        String url = getResourceUri() + "?$offset=" + offset + "&$limit=" + limit;
        if (!TextUtils.isEmpty(updatetime)) {
            try {
                url += "&update_time=" + URLEncoder.encode(updatetime, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by Java, so this branch is not expected; it would
                // yield null, the same as a missing response.
                return null;
            }
        }
        GetContactListResponse response = get(url, null, GetContactListResponse.class);
        // A null response becomes null; otherwise the parsed items list.
        return response == null ? null : response.getData();
    }
    
    /**
     * 删除邮件联系人
     * @param contactId 用户id
     * @throws DaoException 异常
     */
    public void deleteContact(String contactId) throws DaoException {
        // contactId is appended unencoded, so it must already be valid as a single path segment.
        String url = getResourceUri() + "/" + contactId;
        delete(url, null, String.class);
    }

    /**
     * 邮件联系人已阅读
     * @param contactId 用户id
     * @throws DaoException 异常
     */
    public void seenEmail(String contactId) throws DaoException {
        String url = getResourceUri() + "/" + contactId + "/actions/seen";
        // POST with no body to the contact's actions/seen sub-path.
        post(url, null, null, String.class);
    }

    /**
     * 修改邮件联系备注名称
     * @param contactId 联系人Id
     * @param remark 备注名称
     * @throws DaoException 异常
     */
    public void modifyRemark(String contactId, String remark)throws DaoException
    {
        String url = getResourceUri() + "/" + contactId;
        // PUT to the same contact URL used for deletion; the body is serialised as {"remark":
        // ...}.
        EmailContactNameRequest request = new EmailContactNameRequest(remark);
        put(url, request, null, String.class);
    }
}
