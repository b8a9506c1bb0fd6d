/*
 * Fetches one user's admirer count from the PhotoMeet server. The constructor fixes the user id.
 * get() puts that id under "user_id", which matches the placeholder in the URI from
 * getResourceUri(), and maps the reply into Result.
 */
package com.nd.photomeet.sdk.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeoAdmirersCountDao extends RestDao<GeoAdmirersCountDao.Result>
{
    private final long mUserId;

    public GeoAdmirersCountDao(long pUserId)
    {
        mUserId = pUserId;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri()
    {
        // The base address is read from the shared PhotoMeet instance on every call, so a changed
        // server applies to the next request.
        return PhotoMeet.instance.getServer() + "/users/${user_id}/admirers/actions/count";
    }

    public Result get() throws DaoException
    {
        Map<String, Object> param = new ConcurrentHashMap<String, Object>();
        param.put("user_id", mUserId);

        return super.get(getResourceUri(), param, Result.class);
    }

    public static class Result
    {
        /**
         * The JSON key "admirer_amount" fills this field, and it stays 0 when the key is absent.
         */
        @JsonProperty("admirer_amount")
        private int count;

        public Result()
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        public void setCount(int pCount)
        {
            this.count = pCount;
        }

        public int getCount() { return this.count; }
    }
}
