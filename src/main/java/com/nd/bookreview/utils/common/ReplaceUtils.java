/*
 * Copies counts from newer results into already loaded posts and threads, in place, matching by
 * id. Reply counts go into ForumPostInfo entries, and praise counts go into the thread maps held
 * by the presenters' PageData. Nothing is returned: callers see the changes through the objects
 * they passed in.
 */
package com.nd.bookreview.utils.common;

import com.nd.android.forum.bean.bookreview.BookReviewRecommendInfo;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.bookreview.activity.presenter.BookReviewDetailPresenter;
import com.nd.bookreview.activity.presenter.ReviewAllPresenter;
import com.nd.bookreview.bussiness.bean.BookReviewIdBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplaceUtils {

    public ReplaceUtils(){

    }

    /**
     * 更新书评主题列表
     */
    public static void replaceBookReviews(List<ForumPostInfo> forumPostInfoList, List<Map.Entry<String, Integer>> bookOrderMap) {
        // Compares every post with every entry (n times m checks); if several entries share an id,
        // the last one wins, and a post with no match keeps its old count.
        for (ForumPostInfo forumPostInfo : forumPostInfoList) {
            for (Map.Entry<String, Integer> entry : bookOrderMap) {
                if (forumPostInfo.getId().equals(entry.getKey())) {
                    forumPostInfo.setThreadNum(entry.getValue());
                }
            }
        }
    }

    /**
     * 更新BookReviewRecommendInfo
     */
    public static void replaceBookReview(List<ForumPostInfo> forumPostInfoList, List<BookReviewRecommendInfo> bookReviewRecommendList) {
        // Matches a post's id against the recommendation's post id; as above, a later duplicate
        // overwrites an earlier one.
        for (ForumPostInfo forumPostInfo : forumPostInfoList) {
            for (BookReviewRecommendInfo bookReviewRecommendInfo : bookReviewRecommendList) {
                if (forumPostInfo.getId().equals(bookReviewRecommendInfo.getPostId())) {
                    forumPostInfo.setThreadNum(bookReviewRecommendInfo.getThreadNum());
                }
            }
        }
    }

    /**
     * 更新书评书评列表点赞数
     * @param pageData
     * @param reviewInfo
     */
    public static void replaceReview(BookReviewDetailPresenter.PageData pageData, HashMap<String,Integer> reviewInfo) {
        // Keys are thread ids into the page's thread map; ids not in the map are skipped, so no
        // entries are added.
        for (Map.Entry<String, Integer> entry : reviewInfo.entrySet()) {
            if (pageData.getThreadInfoMap().get(entry.getKey()) != null) {
                pageData.getThreadInfoMap().get(entry.getKey()).setPraiseNum(entry.getValue());
            }
        }
    }

    /**
     * 更新全部书评中的点赞数
     * @param pageData
     * @param bookReviewIdBeanList
     */
    public static void replaceReview(ReviewAllPresenter.PageData pageData, List<BookReviewIdBean> bookReviewIdBeanList) {
        // Same rule keyed by thread id: only threads already present in the map get the new praise
        // count.
        for (BookReviewIdBean bookReviewIdBean : bookReviewIdBeanList) {
            if (pageData.getThreadInfoMap().get(bookReviewIdBean.getThreadId()) != null) {
                pageData.getThreadInfoMap().get(bookReviewIdBean.getThreadId()).setPraiseNum(bookReviewIdBean.getPraiseNum());
            }
        }
    }
}
