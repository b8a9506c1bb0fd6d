package com.nd.bookreview.activity.view;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;

/**
 * 个人书评专辑的View接口
 */
public interface IPersonalPortal {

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
}
