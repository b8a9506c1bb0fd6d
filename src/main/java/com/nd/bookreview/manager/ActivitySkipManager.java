/*
 * Static helpers that build an Intent for a book-review screen, attach extras under fixed string
 * keys and start it from the caller, so the receiving screens must read back the same keys. The
 * publish, review-detail and comment screens are started for a result, so the calling Activity's
 * onActivityResult sees the request code; the others start plainly. The personal page is reached
 * through AppFactory page routing by URL rather than an Intent.
 */
package com.nd.bookreview.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.bookreview.activity.ReadBookReportActivity;
import com.nd.bookreview.activity.RecommendBookActivity;
import com.nd.bookreview.activity.RecommendCommentActivity;
import com.nd.bookreview.activity.RecommendDetailActivity;
import com.nd.bookreview.activity.RecommendReviewCommentActivity;
import com.nd.bookreview.activity.ReviewDetailActivity;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;

/**
 * activity跳转管理器
 *
 */

public class ActivitySkipManager {

    /**
     * 跳转到发表书评的activity
     */
    public static void skipToRecommendBookActivity(Activity context, int resquestcode) {
        // The caller chooses the request code, so its onActivityResult must match on that same
        // value.
        Intent intent = new Intent(context, RecommendBookActivity.class);
        context.startActivityForResult(intent, resquestcode);
    }

    /**
     * 跳转到推荐详情activity
     *
     * @param context
     * @param forumPostInfo 详情内容
     */
    public static void skipToRecommendDetailActivity(Activity context, ForumPostInfo forumPostInfo) {
        Intent intent = new Intent(context, RecommendDetailActivity.class);
        // The extra key for the book post is shared with the review-detail, review-comment and
        // report screens, so all of them read it under one name.
        intent.putExtra("key_forumpostinfo", forumPostInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转到书评详情activity
     *
     * @param context
     * @param reviewInfo             书评信息
     * @param localReviewExist
     * @param forumPostInfo
     */
    public static void skipToReviewDetailActivity(Activity context, CmtIrtThreadInfo reviewInfo, ForumPostInfo forumPostInfo, boolean localReviewExist) {
        // The receiving screen gets the review thread, the book post and whether a local review
        // exists.
        Intent intent = new Intent(context, ReviewDetailActivity.class);
        intent.putExtra("key_review_normal", reviewInfo);
        intent.putExtra("key_forumpostinfo", forumPostInfo);
        intent.putExtra("if_local_review_exist", localReviewExist);
        // Request code 98 is fixed here, unlike the other result-starting helpers, so a caller
        // must check for 98 in onActivityResult.
        context.startActivityForResult(intent, 98);
    }

    /**
     * 跳转到书评评论页
     *
     * @param context
     * @param remoteReview
     * @param forumPostInfo
     * @param isFromReviewListActivity
     */
    public static void skipToReviewCommentActivity(Activity context, CmtIrtThreadInfo remoteReview, ForumPostInfo forumPostInfo, boolean isFromReviewListActivity) {
        Intent intent2 = new Intent(context, RecommendReviewCommentActivity.class);
        intent2.putExtra("key_review_server", remoteReview);
        intent2.putExtra("key_forumpostinfo", forumPostInfo);
        // The flag is stored under the setup key, so the receiving screen reads it by that key
        // rather than by the parameter's name.
        intent2.putExtra("setup_remote_review_info", isFromReviewListActivity);
        context.startActivity(intent2);
    }

    /**
     * Same extras as the four-argument overload, plus the block the user chose to publish and the
     * list of blocks that already hold values.
     */
    public static void skipToReviewCommentActivity(Activity context, CmtIrtThreadInfo remoteReview, ForumPostInfo forumPostInfo, boolean isFromReviewListActivity, int chooseblock, ArrayList<Integer> hasValues) {
        Intent intent2 = new Intent(context, RecommendReviewCommentActivity.class);
        intent2.putExtra("key_review_server", remoteReview);
        intent2.putExtra("key_forumpostinfo", forumPostInfo);
        // 是否需要调用获取后台数据接口.
        intent2.putExtra("setup_remote_review_info", isFromReviewListActivity);

        //传递评论的属性.
        intent2.putExtra("publish_choose_block", chooseblock);
        intent2.putIntegerArrayListExtra("publish_has_value_block", hasValues);
        context.startActivity(intent2);
    }

    /**
     * 跳转到评论主界面
     *
     * @param context
     * @param reviewInfo  书评的主线程
     * @param requestCode
     */
    public static void skipToCommentActivity(Activity context, CmtIrtThreadInfo reviewInfo, int requestCode) {
        // Only the review thread is passed; the comment screen receives no book post.
        Intent intent = new Intent(context, RecommendCommentActivity.class);
        intent.putExtra("key_review_server", reviewInfo);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到读书报告详情的activity
     *
     * @param context
     */
    public static void skipToBookreportActivity(Activity context, ForumPostInfo forumPostInfo) {
        Intent intent = new Intent(context, ReadBookReportActivity.class);
        intent.putExtra("key_forumpostinfo", forumPostInfo);
        context.startActivity(intent);
    }

    //跳转到个人主页那
    public static void skipToPersonMainPage(Context context, long longUid) {
        // The uid is appended by string concatenation, so uid 12345 yields the base URL ending in
        // uid=12345; navigation then goes through AppFactory and accepts any Context, not only an
        // Activity.
        String appFactoryURL = "cmp://com.nd.pbl.pblcomponent/others?uid=";
        appFactoryURL += longUid;
        AppFactory.instance().goPage(context, appFactoryURL);
    }
}
