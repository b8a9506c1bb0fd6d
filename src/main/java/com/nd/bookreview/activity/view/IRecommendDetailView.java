package com.nd.bookreview.activity.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;

/**
 * 书评详情的View接口
 */
public interface IRecommendDetailView {

    /**
     * 更新界面
     * @param posterId
     * @param bookId
     * @param reviewContent
     * @param bookName
     * @param date
     */
    void updateDetailContent(@Nullable String posterId, @NonNull String bookId,
                             @NonNull String reviewContent, Date date, @NonNull long bookName);
}
