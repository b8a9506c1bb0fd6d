package com.nd.bookreview.activity.view;

import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplate;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;

/**
 * 书评发评的主View接口
 */
public interface IRecommendPublishReview {

    /**
     * 更改本地书评内容
     */
    void onRemoteReviewGet(CmtIrtThreadInfo threadInfo);

    /**
     * 获取到模板内容
     */
    void onContentTemplateGet(CmtIrtContentTemplate template);


    /**
     * 通知哪个block被invoke了
     */
    void onNotifyWhichBlockHasBeenInvoked(int type);

}
