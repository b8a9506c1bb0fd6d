package com.nd.sdp.entiprise.activity.sdk.search;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchParams;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResultList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/** GET activities/search?keyword=..&$offset=..&$limit=..: the global search's activity hits. */
public class ActSearchDao extends RestDao<Object> {
    private final ActSearchParams mParams;

    public ActSearchDao(ActSearchParams params) {
        // Null params fall back to the defaults: no keyword, offset 0, limit 0, no scope.
        mParams = params == null ? new ActSearchParams() : params;
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    public ActSearchResultList get() throws DaoException {
        HashMap<String, Object> p = new HashMap<>();
        // A null keyword is sent as an empty one, so ${keyword} is always filled.
        p.put("keyword", mParams.keyWord == null ? "" : mParams.keyWord);
        p.put("offset", mParams.offset);
        p.put("limit", mParams.limit);
        String url = getResourceUri() + "activities/search?keyword=${keyword}&$offset=${offset}&$limit=${limit}";
        // The scope goes out only as a pair. Either one set alone is dropped.
        if (mParams.scope_type != null && mParams.scope_id != null) {
            p.put("scope_type", mParams.scope_type);
            p.put("scope_id", mParams.scope_id);
            url += "&scope_type=${scope_type}&scope_id=${scope_id}";
        }
        return get(url, p, ActSearchResultList.class);
    }
}
