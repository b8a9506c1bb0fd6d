/*
 * Holds the endpoint strings for the forum REST calls. Each one is the same ${ForumUrl} prefix,
 * held alone in BASE_URL, followed by a resource path. The DAOs return one of these from
 * getResourceUri and append path segments and query parameters to it.
 */
package com.nd.android.forum.common;

/**
 * 论坛模块接口url定义
 * <p>
 * 包括论坛基本获取，帖子获取，点数获取等
 */
public class ForumRequireUrl
{
    /**
     * 论坛接口根地址
     */
    public static final String BASE_URL = "${ForumUrl}";

    /**
     * 论坛版块接口
     */
    public static final String SECTION_URL = "${ForumUrl}forums";
    
    
    /**
     * 论坛话题接口
     */
    public static final String THREAD_URL = "${ForumUrl}threads";
    
    /**
     * 帖子的详细信息
     * 发帖、刪帖
     */
    public static final String POST_URL = "${ForumUrl}posts";
    
    
    /**
     * 帖子列表
     * 按论坛获取帖子列表
     */
    public static final String POST_TIMELINE_URL = "${ForumUrl}timelines";

    /**
     * 图片资源的上传和下载
     */
    public static final String IMAGE_URL = "${ForumUrl}images";
    
    /**
     * top帖
     * 设置或取消帖子为Top帖
     */
    public static final String TOP_URL = "${ForumUrl}top";

    /**
     * 推荐贴请求接口
     * 推荐或者取消推荐帖子，获取被推荐的帖子列表
     */
    public static final String RECOMMAND_URL = "${ForumUrl}honour";

    /**
     * 获取该用户对帖子的操作行为
     */
    public static final String COUNTER_URL = "${ForumUrl}counters";
    
    
    /**
     * 关注论坛
     */
    public static final String SUBSCRIBE_URL = "${ForumUrl}subscribers";


    /**
     * 书评相关
     * 获取该用户最热最新书库书籍列表接口
     */
    public static final String BOOK_REVIEW = "${ForumUrl}stats";

    /**
     * Sub-path of BOOK_REVIEW. BookReviewRecommendBookDao appends /type/startTime and paging
     * parameters to it.
     */
    public static final String BOOK_REVIEW_ALL_BOOKS = "${ForumUrl}stats/book";

    public static final String REPORT_URL = "${ForumUrl}reports";
    
    /**
     * The class holds only static constants, so an instance carries no state.
     */
    public ForumRequireUrl()
    {
        
    }

}
