package com.nd.android.cmtirt.dao.cache;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.dao.threads.CmtIrtThreadDao;
import com.nd.smartcan.frame.dao.CacheDao;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtThreadCacheDao, which is outside code: a page of
 * the threads on an object, cached (the same request as CmtIrtThreadDao.getPostThreadList).
 */
public class CmtIrtThreadCacheDao extends CacheDao<CmtIrtThreadList> {

    private final String mUri;

    public CmtIrtThreadCacheDao(String objectId, int limit, int offset, String filter, String orderBy,
                                boolean isNeedCount, boolean withUt) {
        mUri = CmtIrtThreadDao.postThreadListUrl(objectId == null ? "" : objectId, limit, offset, filter, orderBy,
                isNeedCount, withUt).toString();
    }

    @Override
    protected String getResourceUri() {
        return mUri;
    }
}
