package com.nd.sdp.entiprise.activity.sdk.base;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/** GET a list resource of the activity service (tags, types), a page at a time. */
public class ActPagedDao<R> extends RestDao<Object> {
    private final String resource;
    private final Class<R> resultClass;
    private final boolean count;
    private final int offset;
    private final int limit;

    protected ActPagedDao(String resource, Class<R> resultClass, boolean count, int offset, int limit) {
        this.resource = resource;
        this.resultClass = resultClass;
        this.count = count;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    /**
     * Each key fills the ${...} of the same name. With offset 20, limit 10 and count true on
     * "tags", the query becomes tags?$offset=20&$limit=10&$count=true.
     */
    public R get() throws DaoException {
        HashMap<String, Object> p = new HashMap<>();
        p.put("count", count);
        p.put("offset", offset);
        p.put("limit", limit);
        return get(getResourceUri() + resource + "?$offset=${offset}&$limit=${limit}&$count=${count}", p, resultClass);
    }
}
