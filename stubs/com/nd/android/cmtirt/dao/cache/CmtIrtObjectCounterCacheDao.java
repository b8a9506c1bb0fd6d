package com.nd.android.cmtirt.dao.cache;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.dao.CmtIrtRestDao;
import com.nd.smartcan.frame.dao.CacheDao;

import java.util.List;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtObjectCounterCacheDao, which is outside code: the
 * counters of one object, cached (GET counters/objects/{bizType}/{objectType}/{objectId}?$select).
 */
public class CmtIrtObjectCounterCacheDao extends CacheDao<CmtIrtObjectCounter> {

    private final String mUri;

    public CmtIrtObjectCounterCacheDao(String bizType, String objectType, String objectId, List<String> select) {
        StringBuilder url = CmtIrtRestDao.url("counters", "objects", bizType, objectType, objectId == null ? "" : objectId);
        CmtIrtRestDao.query(url, "$select", select);
        mUri = url.toString();
    }

    @Override
    protected String getResourceUri() {
        return mUri;
    }
}
