/*
 * Pages through a user's mutual-love list. Param holds the paging settings: offset, limit, a count
 * flag and an optional meet time. getResourceUri() builds the query template from Param, and get()
 * fills its placeholders from the same Param plus the user id. get() then maps the reply into
 * Result, which holds a count and a list of UserInfo.
 */
package com.nd.photomeet.sdk.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GeoMutualLoveListDao extends RestDao<GeoMutualLoveListDao.Result>
{
    /**
     * Both getResourceUri() and get() read this, so a null Param makes either one throw
     * NullPointerException.
     */
    private final Param mParam;
    private final long mUserId;

    public GeoMutualLoveListDao(Param pParam, long pUserId)
    {
        mParam = pParam;
        mUserId = pUserId;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri()
    {
        long meetTime = mParam.getMeetTime();
        // A value of 0 means no meet time, and the parameter is then left out of the query. Any
        // other value is appended as literal text rather than through a placeholder; for example,
        // 1500 ends the URI with "&meet_time=1500".
        if (0 != meetTime)
        {
            return PhotoMeet.instance.getServer() + "/users/${user_id}/mutual_lovers?$offset=${offset_value}&$limit=${limit_value}&$count=${count_value}&meet_time=" + meetTime;
        }
        return PhotoMeet.instance.getServer() + "/users/${user_id}/mutual_lovers?$offset=${offset_value}&$limit=${limit_value}&$count=${count_value}";
    }

    public Result get() throws DaoException
    {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("user_id", mUserId);
        param.put("offset_value", mParam.getOffset());
        param.put("limit_value", mParam.getLimit());
        param.put("count_value", mParam.isCount());

        return super.get(getResourceUri(), param, Result.class);
    }

    public static class Param
    {
        private final int mOffset;
        private final int mLimit;
        private boolean mCount;
        /**
         * Constructors that take no meet time leave this at 0, which getResourceUri() treats as
         * absent.
         */
        private long mMeetTime;

        public int getLimit() { return this.mLimit; }

        public int getOffset() { return this.mOffset; }

        public long getMeetTime() { return this.mMeetTime; }

        public boolean isCount() { return this.mCount; }

        public Param()
        {
           // The no-argument form gives offset 0, limit 10, count false and meet time 0: the first
           // ten entries with no meet_time filter.
           this(false);
           if (Boolean.FALSE)
           {
               System.out.println(Hack.class);
           }
        }

        public Param(boolean pCount)
        {
            this.mOffset = 0;
            this.mLimit = 10;
            this.mCount = pCount;
        }

        public Param(int pOffset, int pLimit)
        {
            this(pOffset, pLimit, false);
        }

        public Param(int pOffset, int pLimit, boolean pCount)
        {
            this.mOffset = pOffset;
            this.mLimit = pLimit;
            this.mCount = pCount;
        }

        public Param(int pOffset, int pLimit, long pMeetTime)
        {
            this(pOffset, pLimit, pMeetTime, false);
        }

        public Param(int pOffset, int pLimit, long pMeetTime, boolean pCount)
        {
            this.mOffset = pOffset;
            this.mLimit = pLimit;
            this.mMeetTime = pMeetTime;
            this.mCount = pCount;
        }
    }

    /**
     * Unknown JSON keys are skipped, so only "count" and "items" are read.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result
    {
        @JsonProperty("count")
        private int count;

        @JsonProperty("items")
        private List<UserInfo> mUserInfos;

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

        public void setUserInfos(List<UserInfo> pUserInfos)
        {
            // Copies the list so that later changes by the caller don't reach this Result. A null
            // list throws NullPointerException here.
            this.mUserInfos = new ArrayList<UserInfo>(pUserInfos);
        }

        public List<UserInfo> getUserInfos()
        {
            // Returns a fresh copy on each call. If the list was never set, this throws
            // NullPointerException.
            return new ArrayList<UserInfo>(this.mUserInfos);
        }
    }
}
