/*
 * Command that loads the role list from a configured URL through AppRolesDao. retrieveData casts
 * the listener and forwards to fetchRoles, which builds a new DAO with expire time 7200 on each
 * call.
 */
package com.nd.android.sdp.extend.appbox_ui;

import com.nd.android.appbox.dao.AppRolesDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/**
 *
 * 通过接口获取角色列表
 *
 */
public class AppRolesCommand extends RetrieveDataCommand {
    private final String rolesUrl;

    @Override
    public void retrieveData(Object listener, Map pSearchInfo, boolean bForceRefresh) {
        // The listener must be an IDataRetrieveListener or the cast throws; AppListController
        // passes its rolesListener here.
        fetchRoles((IDataRetrieveListener) listener, pSearchInfo, bForceRefresh);
    }

    public AppRolesCommand(String mRolesUrl) {
        rolesUrl = mRolesUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void fetchRoles(final IDataRetrieveListener iDataRetrieveListener, final Map<String, Object> map, final boolean b) {

        // The search map and refresh flag go to the DAO unchanged.
        AppRolesDao appRolesDao = new AppRolesDao(rolesUrl);
        appRolesDao.setExpireTime(7200);
        appRolesDao.get(iDataRetrieveListener, map, b);
    }
}
