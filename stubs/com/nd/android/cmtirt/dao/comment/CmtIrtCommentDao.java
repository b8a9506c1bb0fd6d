package com.nd.android.cmtirt.dao.comment;

import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.dao.CmtIrtRestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtCommentDao, which is outside code: the comments a
 * user sent, newest first, below an id (GET comments/users/{uid}?biz_type&max_id&$limit&$count;
 * max_id 0 = from the newest).
 */
public class CmtIrtCommentDao extends CmtIrtRestDao<CmtIrtCommentList> {

    public CmtIrtCommentList getUserSendCommentList(long uid, String bizType, long maxId, int limit,
                                                    boolean isNeedCount) throws DaoException {
        StringBuilder url = url("comments", "users", String.valueOf(uid));
        query(url, "biz_type", bizType);
        if (maxId > 0) {
            query(url, "max_id", maxId);
        }
        query(url, "$limit", limit);
        query(url, "$count", isNeedCount);
        return doGet(url, CmtIrtCommentList.class);
    }
}
