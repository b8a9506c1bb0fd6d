/*
 * Requests one page of a user's timeline posts from the forum REST service. The result is parsed
 * as ForumPostList because get is given that class, not the DAO's CmtIrtUserCounter type
 * parameter.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.android.cmtirt.bean.counter.CmtIrtUserCounter;
import com.nd.android.forum.ForumConfigManager;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class UserRecommendBookDao extends RestDao<CmtIrtUserCounter>{

    @Override
    protected String getResourceUri() {
        return ForumConfigManager.INSTANCE.getForumUrl() + "timelines/user/";
    }

    public ForumPostList getUserRecommendBookList(String uid, int offset, int limit, boolean isNeedCount) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // For uid 5, offset 0, limit 20 and isNeedCount true the URL ends
        // timelines/user/5?$offset=0&$limit=20&$count=true&$filter=scope_type%20eq%2010. The
        // filter is already percent-encoded and reads scope_type eq 10.
        url.append(uid).append("?").append("$offset").append("=").append(offset)
                .append("&").append("$limit").append("=").append(limit)
                .append("&").append("$count").append("=").append(isNeedCount)
                .append("&").append("$filter").append("=").append("scope_type%20eq%2010");

        return get(url.toString(), null, ForumPostList.class);
    }

}
