/*
 * Callbacks a personal comment list view receives: clicks on a comment or its book, each passing
 * the comment, the review thread and the book post, plus empty, non-empty and load-finished
 * states.
 */
package com.nd.bookreview.fragment.view;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.forum.bean.post.ForumPostInfo;

/**
 * 个人中心评论列表Fragment View称接口
 *
 */

public interface IPersonalComment {
    void onCommentClicked(CmtIrtComment comment, CmtIrtThreadInfo review, ForumPostInfo book);

    void onBookClicked(CmtIrtComment comment, CmtIrtThreadInfo review, ForumPostInfo book);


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
