/*
 * Requests the ids of threads a user has marked for a business type from the threads REST
 * resource, and parses the reply as ObjectIdList. Path and paging values are appended as given.
 * filter and orderBy are URL-encoded and added only when non-empty, and a DaoException from the
 * request reaches the caller.
 */
package com.nd.bookreview.bussiness.Dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadParam;
import com.nd.bookreview.bussiness.bean.ObjectIdList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

public class UserReviewDao extends RestDao<CmtIrtThreadParam> {

    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}threads";
    }

    /**
     * 获取用户标记过的thread_id列表
     *
     * @param bizType 业务类型
     * @param uid 用户ID
     * @throws DaoException
     */
    public ObjectIdList getUserMarkedObjectIdList(String bizType, String uid, int limit, int offset, String filter, String orderBy, boolean isNeedCount) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // Segments are joined with File.separator; with bizType b, uid 9, limit 10, offset 0 and
        // count false this yields ${CmtIrtUrl}threads/marked/b/9?$limit=10&$offset=0&$count=false
        // on a platform whose separator is a slash.
        url.append(File.separator).append("marked")
                .append(File.separator).append(bizType)
                .append(File.separator).append(uid)
                .append("?").append("$limit").append("=").append(limit)
                .append("&").append("$offset").append("=").append(offset)
                .append("&").append("$count").append("=").append(isNeedCount);

        if (!TextUtils.isEmpty(filter)) {
            // Uri.encode escapes spaces and reserved characters in the filter expression, so it
            // stays a single query value.
            url.append("&").append("$filter").append("=").append(Uri.encode(filter));
        }

        if (!TextUtils.isEmpty(orderBy)) {
            // orderBy is encoded the same way, so an expression such as created_at desc arrives
            // with its space escaped.
            url.append("&").append("$orderby").append("=").append(Uri.encode(orderBy));
        }

        return get(url.toString(), null, ObjectIdList.class);
    }
}
