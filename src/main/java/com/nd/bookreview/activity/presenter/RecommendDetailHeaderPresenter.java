/*
 * Pulls header fields from a forum post (addition text as content, title, first image, creation
 * date and uid) and hands them to the view in one updateDetailContent call. A null post leaves the
 * view untouched.
 */
package com.nd.bookreview.activity.presenter;

import android.text.TextUtils;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.bookreview.activity.base.BasePresenter;
import com.nd.bookreview.activity.view.IRecommendDetailView;

import java.util.Date;

public class RecommendDetailHeaderPresenter extends BasePresenter<IRecommendDetailView> {



    public void initData(ForumPostInfo data) {
        if (data != null) {
            String content = data.getAddition();
            String title = data.getTitle();
            String imageUrl = null;
            // The image list is a comma-separated string, and only its first entry is passed on;
            // for example, "a1,b2" gives "a1". An empty or null list gives a null imageUrl.
            if (!TextUtils.isEmpty(data.getImageList())) {
                String[] imageids = data.getImageList().split(",");
                if (imageids.length > 0) {
                    imageUrl = imageids[0];
                }
            }

            Date date = data.getCreatedAt();
            long uid = data.getUid();

            getView().updateDetailContent(imageUrl, title, content, date, uid);
        }
    }
}
