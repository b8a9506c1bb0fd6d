/*
 * Fetches the current customer-service session: the resource URI is the TmDataManager server URL
 * plus /cs_sessions, and fetchSession reads it as a TmSessionEntity through the inherited RestDao
 * get helper.
 */
package com.nd.im.module_tm.sdk.dao.api;

import com.nd.im.module_tm.sdk.dao.TmDataManager;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class SessionDao2 extends RestDao<TmSessionEntity> {
    @Override
    protected String getResourceUri() {
        return TmDataManager.INSTANCE.getServerUrl() + "/cs_sessions";
    }

    /**
     * 连接session服务器获取session
     *
     * @return session
     */
    public TmSessionEntity fetchSession() throws DaoException {
        return get(getResourceUri(), null, TmSessionEntity.class);
    }
}
