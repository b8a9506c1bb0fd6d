package com.nd.bookreview.fragment.view;

/**
 * 评论详情页View
 *
 */

public interface IReviewDetailComment {
    /**
     * 加载数据时为空
     */
    void onDataEmpty();

    /**
     * 加载数据时不为空
     */
    void onDataNotEmpty();

    /**
     * 加载刷新完成
     */
    void onLoadComplete();
}
