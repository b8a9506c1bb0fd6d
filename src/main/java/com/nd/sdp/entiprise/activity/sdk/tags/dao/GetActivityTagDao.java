package com.nd.sdp.entiprise.activity.sdk.tags.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/** GET tags: the activity tags, a page at a time. */
public class GetActivityTagDao extends RestDao<Object> {
    private final boolean count;
    private final int offset;
    private final int limit;

    public GetActivityTagDao(boolean count, int offset, int limit) {
        this.count = count;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    public GetActivityTagResult get() throws DaoException {
        HashMap<String, Object> p = new HashMap<>();
        p.put("count", count);
        p.put("offset", offset);
        p.put("limit", limit);
        return get(getResourceUri() + "tags?$offset=${offset}&$limit=${limit}&$count=${count}", p, GetActivityTagResult.class);
    }
}
