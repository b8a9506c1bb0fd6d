package com.nd.sdp.entiprise.activity.sdk.type.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/** GET types: the activity types, a page at a time. */
public class GetActivityTypeDao extends RestDao<Object> {
    private final boolean count;
    private final int offset;
    private final int limit;

    public GetActivityTypeDao(boolean count, int offset, int limit) {
        this.count = count;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    public GetActivityTypeResult get() throws DaoException {
        HashMap<String, Object> p = new HashMap<>();
        p.put("count", count);
        p.put("offset", offset);
        p.put("limit", limit);
        return get(getResourceUri() + "types?$offset=${offset}&$limit=${limit}&$count=${count}", p, GetActivityTypeResult.class);
    }
}
