package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.CmtIrtRestDao;
import com.nd.android.cmtirt.dao.comment.CmtIrtCommentDao;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stand-in for the comment/interaction SDK's comment service (outside code): POST comments,
 * DELETE comments/{id}, POST comments/{id}/reports, GET comments/objects/{bizType}/{objectId}?$offset&$limit&$count&$filter.
 */
public class CmtIrtCommentService implements ICmtIrtCommentService {

    private final CmtIrtCommentDao mDao = new CmtIrtCommentDao();

    @Override
    public CmtIrtComment createComment(CmtIrtPostComment comment) throws DaoException {
        return mDao.doPost(CmtIrtRestDao.url("comments"), comment, CmtIrtComment.class);
    }

    @Override
    public CmtIrtComment deleteComment(String commentId) throws DaoException {
        return mDao.doDelete(CmtIrtRestDao.url("comments", commentId), CmtIrtComment.class);
    }

    @Override
    public CmtIrtReportComment reportComment(String commentId) throws DaoException {
        return mDao.doPost(CmtIrtRestDao.url("comments", commentId, "reports"), null, CmtIrtReportComment.class);
    }

    @Override
    public CmtIrtCommentList getCommentList(String bizType, String objectId, int page, int size,
                                            boolean isNeedCount, String filter) throws DaoException {
        StringBuilder url = CmtIrtRestDao.url("comments", "objects", bizType, objectId);
        CmtIrtRestDao.query(url, "$offset", Math.max(0, page) * size);
        CmtIrtRestDao.query(url, "$limit", size);
        CmtIrtRestDao.query(url, "$count", isNeedCount);
        CmtIrtRestDao.query(url, "$filter", filter);
        return mDao.doGet(url, CmtIrtCommentList.class);
    }
}
