/*
 * Keys and codes shared between book review screens: string keys for Intent extras and broadcasts,
 * publish-button and review-state values, and integer request and result codes for activity
 * results. BookReviewComponent uses KEY_FORUMPOSTINFO_ID to pass the recommendation id and
 * DETAIL_TO_EDIT to open the editor from the detail page.
 */
package com.nd.bookreview.constant;

import com.nd.sdp.imapp.fix.Hack;

public class IntentConstants {

    /**
     * 在进入详情页时，唯一的recommend id
     */
	public static final String KEY_FORUMPOSTINFO_ID = "key_forumpostinfo_id";

    /**
     * RecommendSectionInfo类型
     */
    public static final String KEY_FORUMSECTIONINFO = "key_forumsectioninfo";

	/**
	 * ForumPostInfo类
	 */
	public static final String KEY_FORUMPOSTINFO = "key_forumpostinfo";
	
	/**评论进去编辑书评时，是否已经有一个书评，若已经有了提示用户编辑*/
	public static final String IF_LOCAL_REVIEW_EXIST = "if_local_review_exist";

    /**
     * 从详情进入编辑
     */
    public static final String DETAIL_TO_EDIT = "to_edit";

	///////////////////////////////////////////////////////////////
	// 书评列表的发布
	//////////////////////////////////////////////////////////////

	/** 发布界面栏目选择 */
	public static final int PUBLISH_BUTTON_NEW = 1;
	/**
	 * PUBLISH_BUTTON_NEW (1) and PUBLISH_BUTTON_MODIFY (2) must keep different values so that
	 * receivers can tell new publishing apart from editing.
	 */
	public static final int PUBLISH_BUTTON_MODIFY = 2;
	public static final String PUBLISH_CHOOSE_BLOCK = "publish_choose_block";
	public static final String PUBLISH_HAS_VALUE_BLOCK = "publish_has_value_block";

    ///////////////////////////////////////////////////////////////
    // 书评列表和详情的发布同步
    //////////////////////////////////////////////////////////////
    public static final String REVIEW_LOCAL = "review_local";
    /**
     * The four review-state strings are compared by value, so their text must stay unique and
     * unchanged.
     */
    public static final String REVIEW_SENDING = "review_sening";
    public static final String REVIEW_SENDED = "review_sended";
    public static final String REVIEW_SEND_FAILED = "review_send_failed";

	///////////////////////////////////////////////////////////////
	// 书评详情及发布--一级页面的onResume
	//////////////////////////////////////////////////////////////
	/** 书评localBroadCastManager的一级页面的onResume */
	public static final String REVIEW_BROADCAST = "review_broadcast";

    ///////////////////////////////////////////////////////////////
    // 书评列表与详情
    //////////////////////////////////////////////////////////////
    /**
     * 时间换算单位
     */
    public static final int TIME_UNIT = 60;

    /**
     * 设置服务器端书评信息
     */
    public static final String SETUP_REMOTE_REVIEW_INFO = "setup_remote_review_info";

    ///////////////////////////////////////////////////////////////
    // 详情与发布
    //////////////////////////////////////////////////////////////
    /**
     * 发布界面启动Id
     */
    public static final int PUBLISH_COMMENT_ACTIVITY = 98;
    /**
     * 发布界面启动Id
     */
    public static final int PUBLISH_REVIEW_COMMENT_ACTIVITY = 99;

    /**
     * 详情界面启动Id
     */
    public static final int PUBLISH_RECOMMEND_DETAIL_ACTIVITY = 98;

    /**
     * Request code 1 differs from the result codes below, 0x32 (50) and 0x31 (49);
     * PUBLISH_COMMENT_ACTIVITY and PUBLISH_RECOMMEND_DETAIL_ACTIVITY above both hold the value 98.
     */
    public static final int REQUEST_CODE_REVIEWDETAIL = 1;

    /**
     * 详情界面返回码
     */
    public static final int RESULT_CODE_REVIEWDETAIL = 0x32;

    /**
     * 一级书评回复数内容更新之后的返回码
     */
    public static final int RESULT_CODE_REVIECOMMENT = 0x31;

    public static final String KEY_REVIEW_LOCAL = "key_review_local";
    /**服务器端已经存在*/
    public static final String KEY_REVIEW_SERVER = "key_review_server";
    /**无本地 无服务器端*/
    public static final String KEY_REVIEW_NORMAL = "key_review_normal";
    /**评论列表*/
    public static final String KEY_REVIEW_COMMENT = "key_review_comment";
    public static final String KEY_RANK_ID = "key_rank_id";

    /**
     * As in the other classes, this branch never runs because Boolean.FALSE unboxes to false.
     */
    public IntentConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
