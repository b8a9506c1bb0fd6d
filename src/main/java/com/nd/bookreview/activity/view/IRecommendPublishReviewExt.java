package com.nd.bookreview.activity.view;

import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplate;

/**
 * 书评发评的ext View接口
 */
public interface IRecommendPublishReviewExt {

    /**
     * 显示模板内容
     */
    void onContentTemplateLoaded(CmtIrtContentTemplate template);

}
