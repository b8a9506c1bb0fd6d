/*
 * Starts a chat from one user to another by POSTing with no body. Both ids come from the
 * constructor and go into the parameter map under keys that match the two placeholders in
 * getResourceUri().
 */
package com.nd.photomeet.sdk.dao;

import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeoChatToWhoDao extends RestDao<Object>
{
    private final long mUserId;
    private final long mToUserId;

    public GeoChatToWhoDao(long pUserId, long pToUserId)
    {
        mUserId = pUserId;
        mToUserId = pToUserId;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri()
    {
        return PhotoMeet.instance.getServer() + "/users/${user_id}/chats/${to_user_id}";
    }

    public Object chat() throws DaoException
    {
        Map<String, Object> param = new ConcurrentHashMap<String, Object>();
        param.put("user_id", mUserId);
        param.put("to_user_id", mToUserId);

        // The body is null because all request data travels in the URI path.
        return super.post(getResourceUri(), null, param, Object.class);
    }
}
