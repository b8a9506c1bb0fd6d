/*
 * Sends a PATCH that sets one user's photo to a given dentry id. The body map carries "dentry_id",
 * while a separate parameter map supplies "user_id" for the path placeholder, so the two maps must
 * not be swapped.
 */
package com.nd.photomeet.sdk.dao;

import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class GeoChangePhotoInfoDao extends RestDao<Object>
{
    private final long mUserId;
    private final String mDentryId;

    public GeoChangePhotoInfoDao(long pUserId, String pDentryId)
    {
        mUserId = pUserId;
        mDentryId = pDentryId;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri()
    {
        return PhotoMeet.instance.getServer() + "/users/${user_id}/photos";
    }

    public Object patch() throws DaoException
    {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("dentry_id", mDentryId);

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("user_id", mUserId);

        // The response body comes back untyped as Object.
        return super.patch(getResourceUri(), data, param, Object.class);
    }
}
