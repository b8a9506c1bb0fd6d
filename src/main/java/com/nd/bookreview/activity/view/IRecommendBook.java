/*
 * Callbacks for the review-posting screen: recommendation reasons, a chosen image path, and post
 * success or failure; getContext supplies an Android context.
 */
package com.nd.bookreview.activity.view;

import android.content.Context;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.bookreview.bussiness.bean.RecommendReasons;

/**
 * @efine 书评发评的主View接口
 */

public interface IRecommendBook {
    void setReasons(RecommendReasons bean);
    void onGetImage(String path);
    void onPostSuccess(ForumPostInfo postInfo);
    void onPostFail();
    Context getContext();
}
