package com.nd.sdf.activityui.comments.view;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

/**
 * Told when a comment row is clicked, to reply to or report the comment.
 */
public interface IReportCommentListener {
    /**
     * ActCommentsPresenter.reportComment takes the comment's id, not the comment itself.
     */
    void onReportComment(CmtIrtComment cmtIrtComment);
}
