package com.nd.sdp.entiprise.activity.sdk.homepageconfig.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.model.HomepageConfigResult;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/** GET homepage/configs: the list screen configuration. */
public class HomepageConfigDao extends RestDao<Object> {
    private final int offset;
    private final int limit;

    public HomepageConfigDao(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    public HomepageConfigResult get() throws DaoException {
        HashMap<String, Object> p = new HashMap<>();
        p.put("offset", offset);
        p.put("limit", limit);
        // Keys fill ${offset} and ${limit}. Unlike ActPagedDao, no $count is asked for. Offset 0
        // and limit 20 give ?$offset=0&$limit=20.
        return get(getResourceUri() + "homepage/configs?$offset=${offset}&$limit=${limit}", p, HomepageConfigResult.class);
    }
}
