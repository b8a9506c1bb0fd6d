package com.nd.bookreview.activity.view;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 评论的View层接口
 */
public interface IRecommendComment {

    /**
     * 发送评论完了的回调
     * @param irtComment
     */
    void onSendingComplete(CmtIrtComment irtComment);

    /**
     * 异常回调
     *
     */
    void onDaoException(DaoException e);
}
