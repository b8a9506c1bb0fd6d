/*
 * Issues REST GET calls for dynamic lists: a paged feed, one user's dynamics, and one user's
 * latest dynamic. Each chain of overloads fills in defaults (limit 20, timestamp or since 0,
 * chk_forbid false, org ids -1) and ends in a full method. That method builds the query URL on
 * getResourceUri, passes it with the org ids to VirtualOrgHelper.addVirtualOrg, calls the
 * inherited get, and logs the URL with the start time through ReminderSdkLog. A DaoException from
 * get propagates before the log line runs.
 */
package com.nd.android.reminder.dao.dynamic;

import com.nd.android.reminder.bean.dynamic.DynamicInfo;
import com.nd.android.reminder.bean.dynamic.DynamicList;
import com.nd.android.reminder.bean.dynamic.UserDynamicList;
import com.nd.android.reminder.util.ReminderSdkLog;
import com.nd.android.reminder.util.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class DynamicDao extends RestDao<DynamicInfo> {

    public DynamicDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${ReminderUrl}" + "dynamic"  ;
    }

    public DynamicList getDynamicList(long version) throws DaoException {
        return getDynamicList(20, 0, version, -1 ,-1);
    }

    public DynamicList getDynamicList(long timeStamp, long version) throws DaoException {
        return getDynamicList(20, timeStamp, version, -1 ,-1);
    }

    public DynamicList getDynamicList(int limit, long timeStamp, long version) throws DaoException {
        return getDynamicList(limit, timeStamp, version, -1 ,-1);
    }

    public DynamicList getDynamicList(int limit, long timeStamp, long version, long orgId, long virtualOrgId) throws DaoException {
        // The start time taken here is handed to ReminderSdkLog.writeLog only after get returns.
        long timeBeging = System.currentTimeMillis();
        StringBuilder urlStr = new StringBuilder();
        // The query's version parameter takes timeStamp and max_ts takes version; for example,
        // limit 20, timeStamp 0 and version 5 give
        // ${ReminderUrl}dynamic?$limit=20&version=0&max_ts=5.
        urlStr.append(getResourceUri())
                .append("?")
                .append("$limit")
                .append("=")
                .append(limit)
                .append("&")
                .append("version")
                .append("=")
                .append(timeStamp)
                .append("&")
                .append("max_ts")
                .append("=")
                .append(version);
        String url = VirtualOrgHelper.addVirtualOrg(urlStr, orgId, virtualOrgId);
        DynamicList dynamicList = get(url, null, DynamicList.class);
        ReminderSdkLog.writeLog(url, timeBeging);
        return dynamicList;
    }



    public UserDynamicList getUserDynamicList(long uid) throws DaoException {
        return getUserDynamicList(uid, 0, false);
    }

    public UserDynamicList getUserDynamicList(long uid, boolean chk_forbid) throws DaoException {
        return getUserDynamicList(uid, 0, chk_forbid);
    }

    public UserDynamicList getUserDynamicList(long uid, long since, boolean chk_forbid)
            throws DaoException {
        return getUserDynamicList(uid, since, chk_forbid ,-1 ,-1);
    }

    public UserDynamicList getUserDynamicList(long uid, long since, boolean chk_forbid, long orgId, long virtualOrgId)
            throws DaoException {
        long timeBeging = System.currentTimeMillis();
        StringBuilder urlStr = new StringBuilder();

        // For example, uid 7, since 0 and chk_forbid true give
        // ${ReminderUrl}dynamic/7?version=0&chk_forbid=true; the boolean is appended as its text
        // form.
        urlStr.append(getResourceUri())
                .append("/")
                .append(uid)
                .append("?")
                .append("version")
                .append("=")
                .append(since)
                .append("&")
                .append("chk_forbid")
                .append("=")
                .append(chk_forbid);
        String url = VirtualOrgHelper.addVirtualOrg(urlStr, orgId, virtualOrgId);
        UserDynamicList userDynamicList = get(url, null,
                UserDynamicList.class);
        ReminderSdkLog.writeLog(url, timeBeging);
        return userDynamicList;
    }

    public UserDynamicList getUserLatestDynamic(long uid) throws DaoException {
        return getUserLatestDynamic(uid ,-1 ,-1);
    }

    public UserDynamicList getUserLatestDynamic(long uid,long orgId, long virtualOrgId) throws DaoException {
        long timeBeging = System.currentTimeMillis();
        StringBuilder urlStr = new StringBuilder();
        // No query string is added here, unlike the cached variant in Dynamic1to1CacheDao, which
        // appends cache_key.
        urlStr.append(getResourceUri())
                .append("/latest/")
                .append(uid);
        String url = VirtualOrgHelper.addVirtualOrg(urlStr,orgId,virtualOrgId);
        UserDynamicList userDynamicList = get(url, null,
                UserDynamicList.class);
        ReminderSdkLog.writeLog(url, timeBeging);
        return userDynamicList;
    }



}
