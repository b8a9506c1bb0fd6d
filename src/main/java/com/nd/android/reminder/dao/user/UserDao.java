/*
 * Sends REST calls under the user resource for forbid lists and user config. Every public
 * operation has a short overload that passes -1 for both org ids. The full version builds the
 * path, hands it with the org ids to VirtualOrgHelper.addVirtualOrg, calls the inherited post or
 * get, and logs the URL and start time through ReminderSdkLog. Forbid-all posts to /forbid_all,
 * per-user forbid posts to and reads from /forbid, and config posts to and reads from /config.
 */
package com.nd.android.reminder.dao.user;

import com.nd.android.reminder.bean.user.UserConfig;
import com.nd.android.reminder.bean.user.UserForbidList;
import com.nd.android.reminder.util.ReminderSdkLog;
import com.nd.android.reminder.util.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class UserDao extends RestDao<UserDao> {

    public UserDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${ReminderUrl}" + "user";
    }

    public UserForbidList setForbidAllUsers(List<Long> uids) throws DaoException {
        return setForbidAllUsers(uids ,-1 ,-1);
    }

    public UserForbidList setForbidAllUsers(List<Long> uids ,long orgId,long virtualOrgId)
            throws DaoException {
        UserForbidList uidList = new UserForbidList();

        long timeBeging = System.currentTimeMillis();
        // A null list is replaced by an empty one, so a body is still built and the post is sent
        // in every case.
        uidList.setUids(uids!=null ? uids : new ArrayList<Long>());
        StringBuilder urlStr = new StringBuilder(getResourceUri()).append("/forbid_all");
        String url = VirtualOrgHelper.addVirtualOrg(urlStr,orgId,virtualOrgId);
        UserForbidList userForbidList = post(url, uidList, null,
                UserForbidList.class);
        ReminderSdkLog.writeLog(url, timeBeging);
        return userForbidList;
    }

    public UserForbidList setSingleUsers(List<Long> uids) throws DaoException {
        return setSingleUsers(uids ,-1 ,-1);
    }

    public UserForbidList setSingleUsers(List<Long> uids,long orgId ,long virtualOrgId)
            throws DaoException {
        UserForbidList uidList = new UserForbidList();

        long timeBeging = System.currentTimeMillis();
        // Null or empty input skips the network entirely and returns a local UserForbidList
        // holding an empty uid list, so callers get a non-null empty result instead of a request.
        if(uids != null && !uids.isEmpty()){
            StringBuilder urlStr = new StringBuilder(getResourceUri()).append("/forbid");
            uidList.setUids(uids);
            String url = VirtualOrgHelper.addVirtualOrg(urlStr,orgId,virtualOrgId);
            UserForbidList userForbidList = post(url, uidList, null,
                    UserForbidList.class);
            ReminderSdkLog.writeLog(url, timeBeging);
            return userForbidList;
        }else{
            uidList.setUids(new ArrayList<Long>());
            return uidList;
        }
    }

    public UserForbidList getForbidUsers() throws DaoException{
        return getForbidUsers(-1 ,-1);
    }
    public UserForbidList getForbidUsers(long orgId ,long virtualOrgId) throws DaoException{

        long timeBeging = System.currentTimeMillis();
        StringBuilder urlStr = new StringBuilder(getResourceUri()).append("/forbid");
        String url = VirtualOrgHelper.addVirtualOrg(urlStr,orgId,virtualOrgId);
        UserForbidList userForbidList =  get(url ,null ,UserForbidList.class);
        ReminderSdkLog.writeLog(url, timeBeging);
        return userForbidList;
    }


    public UserConfig setUserConfig(UserConfig config,long orgId,long virtualOrgId) throws DaoException{
        // A null config sends nothing and returns null, unlike the forbid setters, which return an
        // empty list object.
        if(config != null){
            long timeBeging = System.currentTimeMillis();
            StringBuilder urlStr = new StringBuilder(getResourceUri())
                    .append("/config");
            String url = VirtualOrgHelper.addVirtualOrg(urlStr,orgId,virtualOrgId);
            // The result of post, parsed as UserConfig, is returned in place of the argument.
            UserConfig userConfigNew = post(url ,config ,null ,UserConfig.class);
            ReminderSdkLog.writeLog(url, timeBeging);
            return userConfigNew;
        }
        return null;
    }
    public UserConfig setUserConfig(UserConfig config) throws DaoException{
        return setUserConfig(config ,-1,-1);
    }

    public UserConfig getUserConfig(long orgId ,long virtualOrgId) throws DaoException{

        long timeBeging = System.currentTimeMillis();
        StringBuilder urlStr = new StringBuilder(getResourceUri())
                .append("/config");
        String url = VirtualOrgHelper.addVirtualOrg(urlStr,orgId,virtualOrgId);
        UserConfig userConfig = get(url ,null ,UserConfig.class);
        ReminderSdkLog.writeLog(url, timeBeging);
        return userConfig;
    }

    public UserConfig getUserConfig() throws DaoException{
        return getUserConfig( -1 ,-1);
    }
}
