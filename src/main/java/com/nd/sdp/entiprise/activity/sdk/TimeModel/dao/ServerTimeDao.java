package com.nd.sdp.entiprise.activity.sdk.TimeModel.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/** GET servertime: the server clock. */
public class ServerTimeDao extends RestDao<Object> {

    public ServerTimeDao() {
    }

    @Override
    protected String getResourceUri() {
        // Read on each call, so a provider set later still applies.
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    public TimeModel get() throws DaoException {
        HashMap<String, Object> p = new HashMap<>();
        // The base already ends in "/", so this gives "<base>servertime". The map is empty because
        // the path has no placeholders.
        return get(getResourceUri() + "servertime", p, TimeModel.class);
    }
}
