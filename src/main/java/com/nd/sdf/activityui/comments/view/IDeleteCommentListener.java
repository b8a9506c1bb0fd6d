package com.nd.sdf.activityui.comments.view;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

/**
 * Told when the delete button of a comment row is clicked.
 */
public interface IDeleteCommentListener {
    /**
     * The row's comment is passed as is, which is what ActCommentsPresenter.deleteComment takes.
     */
    void onDeleteComment(CmtIrtComment cmtIrtComment);
}
