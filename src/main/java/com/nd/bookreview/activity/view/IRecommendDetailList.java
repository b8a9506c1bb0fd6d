/*
 * Callbacks a review detail list receives for local review updates and searches, remotely fetched
 * reviews, cached, initial and paged thread lists, recommendation info, DAO failures, and the
 * result of removing a local review.
 */
package com.nd.bookreview.activity.view;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.bookreview.bussiness.bean.ReviewBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 书评详情页的list的View层接口
 */
public interface IRecommendDetailList {

    /**
     * 本地更新了
     * @param update
     */
    void OnLocalReviewUpdate(Boolean update);

    /**
     * 数据全部加载完成
     */
    void onLoadMoreComplete(List<CmtIrtThreadInfo> threadInfoList);

    /**
     * 初始化完成
     * @param threadInfoList
     * @param isPostIdEmpty
     */
    void onInitListData(List<CmtIrtThreadInfo> threadInfoList, String isPostIdEmpty , int isPraised);

    /**
     * 异常回调
     *
     * @param e
     */
    void onDaoException(DaoException e);

    void onRemoteReviewGet(ReviewBean reviewBean);

    void onLocalReiveSearched(ReviewBean reviewBean);

    void onCacheGet(List<CmtIrtThreadInfo> threadInfoList);

    void onRecommendInfoGet();

    /**
     * The flag reports whether deleting the local review succeeded.
     */
    void removeLocalReviewFromAdapter(Boolean isDeleteSuccessFull);

}
