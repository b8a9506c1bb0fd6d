package com.nd.android.cmtirt.dao.threads;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.dao.CmtIrtRestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtThreadDao, which is outside code: thread lists
 * of an object (GET threads/objects/{objectId}) and of a user (GET threads/users/{uid}).
 */
public class CmtIrtThreadDao extends CmtIrtRestDao<CmtIrtThreadList> {

    public CmtIrtThreadList getPostThreadList(String objectId, int limit, int offset, String filter, String orderBy,
                                              boolean isNeedCount, boolean withUt) throws DaoException {
        return doGet(postThreadListUrl(objectId, limit, offset, filter, orderBy, isNeedCount, withUt),
                CmtIrtThreadList.class);
    }

    public static StringBuilder postThreadListUrl(String objectId, int limit, int offset, String filter,
                                                  String orderBy, boolean isNeedCount, boolean withUt) {
        StringBuilder url = url("threads", "objects", objectId);
        page(url, limit, offset, filter, orderBy, isNeedCount);
        if (withUt) {
            query(url, "ut", true);
        }
        return url;
    }

    public CmtIrtThreadList getUserThreadList(long uid, int limit, int offset, String filter, String orderBy,
                                              boolean isNeedCount) throws DaoException {
        StringBuilder url = url("threads", "users", String.valueOf(uid));
        page(url, limit, offset, filter, orderBy, isNeedCount);
        return doGet(url, CmtIrtThreadList.class);
    }

    static void page(StringBuilder url, int limit, int offset, String filter, String orderBy, boolean isNeedCount) {
        if (limit > 0) {
            query(url, "$limit", limit);
        }
        query(url, "$offset", offset);
        query(url, "$count", isNeedCount);
        query(url, "$filter", filter);
        query(url, "$orderby", orderBy);
    }
}
