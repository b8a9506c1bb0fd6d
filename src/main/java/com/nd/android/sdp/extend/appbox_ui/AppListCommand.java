/*
 * Command that loads the app list for one role through AppListDao. The page delegate calls
 * retrieveData, which casts the untyped listener and forwards everything to fetchAppList.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.support.annotation.Nullable;

import com.nd.android.appbox.dao.AppListDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class AppListCommand extends RetrieveDataCommand {
    private final AppListDao.CacheExtraKey cacheExtraKey;
    private final String role;

    /**
     * pCacheExtraKey may be null, and role may be null as well when no role code was resolved;
     * both go to the DAO unchanged.
     */
    public AppListCommand(@Nullable AppListDao.CacheExtraKey pCacheExtraKey, String role) {
        cacheExtraKey = pCacheExtraKey;
        this.role = role;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void retrieveData(Object listener, Map pParams, boolean bForceRefresh) {

        // The listener must be an IDataRetrieveListener, or the cast throws ClassCastException.
        fetchAppList((IDataRetrieveListener) listener, pParams, bForceRefresh);
    }

    public void fetchAppList( final IDataRetrieveListener listener,  Map<String, Object> params, final boolean bForceRefresh) {
        // A fresh DAO is built for each fetch with expire time 7200, and bForceRefresh is passed
        // on unchanged.
        AppListDao dao = new AppListDao(cacheExtraKey, role);
        dao.setExpireTime(7200);
        dao.get(listener, params, bForceRefresh);
    }
}
