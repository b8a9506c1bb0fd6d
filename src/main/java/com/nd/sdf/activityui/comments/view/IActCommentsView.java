package com.nd.sdf.activityui.comments.view;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.sdf.activityui.comments.entity.ActCommentListWrapper;

/**
 * What ActCommentsPresenter answers: a page of comments, a written, deleted or reported comment,
 * or the error of each.
 */
public interface IActCommentsView {
    /**
     * isMore is the flag given to getActivityComments: true when this page continues the list and
     * is to be appended.
     */
    void handleComments(ActCommentListWrapper commentListWrapper, boolean isMore);

    void handleCommentsError(String msg, boolean isMore);

    void handleCreateComment(CmtIrtComment cmtIrtComment);

    void handleCreateCommentError(String msg);

    void handleDeleteComment(CmtIrtComment cmtIrtComment);

    void handleDeleteCommentError(String msg);

    void handleReportComment(CmtIrtReportComment cmtIrtReportComment);

    void handleReportCommentError(String msg);

    void dismissLoading();
}
