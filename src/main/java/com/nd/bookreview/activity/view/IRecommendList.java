package com.nd.bookreview.activity.view;

/**
 * 书评列表的view接口
 */
public interface IRecommendList {

    /**
     * 控制发布按钮是否显示
     *
     * @param display 是否显示
     */
    void showPublishBtn(boolean display);

     /**
     * 控制红点是否显示
     *
     * @param display 是否显示
     */
    void showRedPoint(boolean display);
    /**
     * Called when loading has finished.
     */
    void onLoadComplete();

}
