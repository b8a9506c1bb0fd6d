package com.nd.sdp.entiprise.activity.sdk.area.nations;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/** GET areas/nations: the countries. */
public class GetNations extends RestDao<Object> {

    public GetNations() {
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    public AreaNodeList get() throws DaoException {
        HashMap<String, Object> p = new HashMap<>();
        // The path has no ${...} names, so the parameter map stays empty. There is no shared
        // instance; callers construct one.
        return get(getResourceUri() + "areas/nations", p, AreaNodeList.class);
    }
}
