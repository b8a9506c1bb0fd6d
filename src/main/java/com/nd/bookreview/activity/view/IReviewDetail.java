package com.nd.bookreview.activity.view;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;

/**
 * 评论列表的View接口
 */
public interface IReviewDetail {

    /**
     * 点赞了
     *
     * @param interAction 点赞
     */
    void onLike(CmtIrtInterAction interAction);

    /**
     * 取消点赞
     *
     * @param interAction 取消点赞
     */
    void onUnLike(CmtIrtInterAction interAction);

    /**
     * 点赞
     *
     * @param canLike 是否可以点赞
     */
    void onLike(boolean canLike);

    /**
     * Called after a like or unlike request has finished, whatever the result.
     */
    void onLikeOperationCompleted();
}
