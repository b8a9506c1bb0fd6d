package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/** GET areas?$filter=...: areas matching a filter (the filter value comes encoded already). */
public class GetAreaDao extends RestDao<Object> {
    private static final GetAreaDao sInstance = new GetAreaDao();

    public static GetAreaDao getInstance() {
        return sInstance;
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    public AreaNodeList getAreaByAreaId(HashMap<String, String> params) throws DaoException {
        String filter = params == null ? null : params.get("filter");
        // The filter is appended as it comes and nothing is encoded here. Null params or no
        // "filter" key asks for plain "areas".
        String url = getResourceUri() + "areas" + (filter == null ? "" : "?$filter=" + filter);
        // The filter is already in the URL, so no parameter map is passed.
        return get(url, null, AreaNodeList.class);
    }
}
