package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.smartcan.frame.exception.DaoException;

/** Stand-in for the comment/interaction SDK's comment service (outside code). */
public interface ICmtIrtCommentService {

    CmtIrtComment createComment(CmtIrtPostComment comment) throws DaoException;

    CmtIrtComment deleteComment(String commentId) throws DaoException;

    CmtIrtReportComment reportComment(String commentId) throws DaoException;

    /** Page (0-based) of the comments on an object. */
    CmtIrtCommentList getCommentList(String bizType, String objectId, int page, int size, boolean isNeedCount,
                                     String filter) throws DaoException;
}
