/*
 * Central table of string keys for putting values into and reading them from Android Bundles, plus
 * groups of int codes for registration type, enrollment status, user registration status and
 * unlock type. Every member is a public static final compile-time constant, so callers get the
 * string or number inlined. A sender and a receiver agree only if both use the same constant. Keys
 * are case-sensitive, and several differ only by case or underscore, so retyping a key by hand can
 * silently miss the value.
 */
package com.nd.hy.android.lesson.core.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 *  <pre>
 *  @desc
 *  传递Bundle时使用的key.请统一进行调整
 *  </pre>
 */
public class BundleKey {

    public static final String TITLE = "title";
    public static final String RESOURCE_ID = "resource_id";
    public static final String CUSTOM_ID = "custom_id";
    /**
     * Unlike the keys around it, this string is not the lowercased constant name, and it differs
     * from QA_CUSTOM_TYPE's custom_type, so the two are not interchangeable.
     */
    public static final String CUSTOM_TYPE = "businesscourse_2";
    public static final String TOKEN = "token";
    public static final String LOCATION = "location";
    public static final String CHAPTER_NAME = "chapter_name";
    public static final String IS_FROM_COURSE = "is_from_course";
    public static final String LIMIT_ACCESS_COUNT = "limit_access_count";
    /**
     * The stored string reads avaliable, not available; a Bundle lookup with the other spelling
     * returns the default, so read this entry only through the constant.
     */
    public static final String AVAILABLE_ACCESS_COUNT = "avaliable_access_count";

    public static final String QA_CUSTOM_TYPE = "custom_type";

    /**
     * The online and offline update keys are distinct strings, so one Bundle can carry both
     * without one overwriting the other.
     */
    public static final String COURSE_ON_COURSE_UPDATE = "course_on_course_update";
    public static final String COURSE_OFFLINE_COURSE_UPDATE = "course_offline_course_update";

    public static final String COURSE_REGIST_TYPE = "course_regist_type";

    public static final String DURATION = "duration";
    public static final String CURRENT_POSITION = "current_position";

    /**
     * These two keys are camelCase rather than snake_case; Bundle keys are matched exactly, so the
     * case must be kept.
     */
    public static final String STUDENT_CLIENT_TOKEN = "studentClientToken";
    public static final String STUDENT_JOIN_URL = "studentJoinUrl";


    /**
     * Registration types start at 1, not 0, and run to 4, so 0 is not one of these codes.
     */
    public static final int COURSE_REGIST_TYPE_NO_ENROLL = 1;
    public static final int COURSE_REGIST_TYPE_CAN_LEARN = 2;
    public static final int COURSE_REGIST_TYPE_WAITING_AUDITING = 3;
    public static final int COURSE_REGIST_TYPE_AUDITING_REFUSE = 4;

    /**
     * Status codes fall in two ranges, 0 to 7 and 20 to 23; nothing here is defined for 8 through
     * 19, so a switch over these codes needs a default branch for such values.
     */
    public static final int STATUS_CODE_CAN_ENROLL = 0;
    public static final int STATUS_CODE_WILL_ENROLL = 1;
    public static final int STATUS_CODE_FINISH_ENROLL = 2;
    public static final int STATUS_CODE_NUMBER_FULL = 3;
    public static final int STATUS_CODE_WAITING_AUDITING = 4;
    public static final int STATUS_CODE_AUDITING_REFUSE = 5;
    public static final int STATUS_CODE_OFFLINE_ENROLL = 6;
    public static final int STATUS_CODE_UNLOGIN = 7;
    public static final int STATUS_CODE_CAN_LEARN = 20;
    public static final int STATUS_CODE_WILL_BEGIN = 21;
    public static final int STATUS_CODE_COURSE_OVER = 22;
    public static final int STATUS_CODE_UNLOCK = 23;


    /**
     * Unlock types run 0 to 3, with 0 meaning none is needed; the OR and AND variants are separate
     * codes, 1 and 2.
     */
    public static final int UNLOCK_TYPE_NONEED = 0;
    public static final int UNLOCK_TYPE_STOCK_OR_UNLOCK = 1;
    public static final int UNLOCK_TYPE_STOCK_AND_UNLOCK = 2;
    public static final int UNLOCK_TYPE_JUSTSTOCK = 3;

    /**
     * 开课开始前显示的课程标题
     */
    public static final String COURSEINFO_PERIOR_COURSE_TITLE = "courseinfo_perior_course_title";
    /**
     * 开课开始前显示的课程开始时间
     */
    public static final String COURSEINFO_COURSE_START_TIME = "courseinfo_course_start_time";
    /**
     * 标准课程相关信息对象
     */
    public static final String COURSEINFO = "courseInfo";
    /**
     * 毕业去往下一门课的标题
     */
    public static final String COURSEINFO_ADJACENT_LIVE = "courseinfo_adjacent_live";
    /**
     * 课程描述
     */
    public static final String COURSEINFO_DESCRIPTION = "courseinfo_description";
    /**
     * 课程总览
     */
    public static final String COURSEINFO_SUMMARY = "courseinfo_summary";
    /**
     * 是否强制学习顺序
     */
    public static final String COURSEINFO_SEQUENTIAL = "courseinfo_sequential";

    /**
     * The key string is all lowercase like the courseinfo_ keys above, unlike the courseInfo_ keys
     * further down; match the case exactly.
     */
    public static final String COURSEINFO_UNLOCKTYPE = "courseinfo_unlocktype";

    /**
     * 注册课程的开始时间戳
     */
    public static final String COURSEINFO_REGIST_START_TIME = "courseinfo_regist_start_time";
    /**
     * 注册课程的自定义id
     */
    public static final String COURSEINFO_CUSTOM_ID = "courseinfo_custom_id";
    /**
     * 注册课程的子块的显示样式
     */
    public static final String COURSEINFO_MODULE_SETTINGS = "courseinfo_module_settings";

    /**
     * 注册课程的孩子课程
     */
    public static final String COURSEINFO_BIZ_VIEW = "courseinfo_biz_view";

    /**
     * 课程id
     */
    public static final String COURSE_ID = "course_id";

    /**
     * 课程名称
     */
    public static final String COURSE_NAME = "course_name";

    /**
     * 课程备注信息
     */
    public static final String COURSE_NOTE = "course_note";


    /**
     * 课程报名人数
     */
    public static final String REGIST_NUM = "regist_num";

    /**
     * 课程分享weblink
     */
    public static final String COURSEINFO_SHARE_WEBLINK = "courseinfo_share_weblink";

    /**
     * 导航切换的位置
     */
    public static final String POS = "pos";

    /**
     * 判断课程有效期的类型。int型 0代表永久有效 1代表限制时间段
     */
    public static final String COURSEINFO_EFFECTIVE_PERIOD = "courseInfo_effective_period";

    /**
     * 期限类型（0代表年 1代表月 2代表日）
     */
    public static final String COURSEINFO_PERIOD_UNIT = "courseInfo_period_unit";

    /**
     * 总期限
     */
    public static final String COURSEINFO_TOTAL_PERIOD = "courseInfo_total_period";

    /**
     * 期限显示方式，为0时显示总期限，为1显示剩余期限
     */
    public static final String COURSEINFO_PERIOD_DISPLAY_TYPE = "courseInfo_period_display_type";

    /**
     * The RAW keys are distinct from COURSEINFO_TOTAL_PERIOD and COURSEINFO_EFFECTIVE_PERIOD, so a
     * Bundle can hold a raw value alongside the non-raw one under separate entries.
     */
    public static final String COURSEINFO_TOTAL_PERIOD_RAW = "courseInfo_total_period_raw";
    public static final String COURSEINFO_EFFECTIVE_PERIOD_RAW = "courseInfo_effective_period_raw";

    public static final String COURSEINFO_BUSINESS_TYPE = "courseinfo_business_type";

    /**
     * 课程进度的百分比
     */
    public static final String COURSEINFO_PROGRESS_PERCENT = "courseInfo_progress_percent";

    /**
     * 学习进度条的状态
     */
    public static final String COURSEINFO_PROGRESS_STATUS = "courseInfo_prpgress_status";
    /**
     * 配置信息
     */
    public static final String COURSEINFO_PROJECT_SETTINGS = "courseinfo_project_settings";
    /**
     * 是否收藏
     */
    public static final String COURSEINFO_IS_FAV = "courseInfo_is_fav";
    /**
     * 收藏的id
     */
    public static final String COURSEINFO_FAV_ID = "courseInfo_fav_id";
    /**
     * 是否允许下载
     */
    public static final String COURSEINFO_RESOURCE_DOWNLOADABLE = "courseInfo_resource_downloadable";
    /**
     * 资源总数
     */
    public static final String COURSEINFO_RESOURCE_TOTAL_COUNT = "courseInfo_resource_total_count";
    /**
     * 前置课程需要通过的标题
     */
    public static final String COURSEINFO_PASS_ALL_PRIOR_COURSE = "courseinfo_pass_all_prior_course";
    /**
     * 创建用户id
     */
    public static final String COURSEINFO_CREATE_USER_ID = "courseInfo_create_user_id";
    /**
     * 已完成资源数量
     */
    public static final String COURSEINFO_FINISH_RESOURCE_COUNT = "courseInfo_finish_resource_count";
    /**
     * 唯一标识资源
     */
    public static final String COURSEINFO_CONTEXT_ID = "courseInfo_context_id";
    /**
     * 是否需要预约码成员报名
     */
    public static final String COURSEINFO_HAS_ENROLL_VOUCHER = "has_enroll_voucher";

    /**
     * 当前用户是否是预约码所属成员
     */
    public static final String COURSEINFO_CAN_SCAN_USER_ENROLL_VOUCHER = "can_scan_user_enroll_voucher";
    /**
     * 用户的课程注册状态
     */
    public static final String USER_REGIST_STATUS = "user_regist_status";
    /**
     * The names match COURSE_REGIST_TYPE in the same order, but each value here is one lower:
     * WAITING_AUDITING is 2 here and 3 there, so a value copied between the two sets shifts by one
     * state.
     */
    public static final int USER_REGIST_STATUS_NO_ENROLL = 0;
    public static final int USER_REGIST_STATUS_CAN_LEARN = 1;
    public static final int USER_REGIST_STATUS_WAITING_AUDITING = 2;
    public static final int USER_REGIST_STATUS_AUDITING_REFUSE = 3;


    public static final String VIDEORESOURCE_DRAWABLE = "videoresource_drawable";

    /**
     * 上报的时长
     */
    public static final String VIDEORESOURCE_REPORT_INTERVAL = "video_report_interval";

    /**
     * 上报的状态
     */
    public static final String VIDEORESOURCE_REPORT_STATUS = "video_report_status";

    /**
     * 考试结果
     */
    public static final String VIDEORESOURCE_BREAK_EXAM_RESULT = "break_exam_result";

    /**
     * This key shares the videoresource_drawable prefix but is a distinct string, so it does not
     * overwrite VIDEORESOURCE_DRAWABLE in the same Bundle.
     */
    public static final String VIDEORESOURCE_DRAWABLE_POS = "videoresource_drawable_pos";

    /**
     * 考试相关
     */
    public static final String BKEY_EXERCISE_CLASS = "exerciseClass";

    /**
     * Stored in snake_case, while BKEY_EXERCISE_CLASS above is camelCase exerciseClass; each entry
     * must be read with its own constant.
     */
    public static final String BKEY_EXERCISE_PROVIDER = "exercise_provider";

    /**
     * 课程大纲相关
     */

    public static final String COURSECATALOG_FIRST_STUDY_RESOURCE = "courseCatalog_first_study_resource"; // 课程第一个学习的资源

    public static final String COURSECATALOG_LAST_STUDY_RESOURCE = "courseCatalog_last_study_resource"; // 课程最后一个学习的资源
    /**
     * 继续学习
     */
    public static final String USER_STUDY_PROGRESS = "user_study_progress";

    /**
     * The three before_action keys are separate entries, and CHANGE_BEFORE_ACTION_EVENT further
     * down is a fourth distinct string, not an alias for BEFORE_ACTION_EVENT.
     */
    public static final String BEFORE_ACTION_ID = "before_action_id";

    public static final String BEFORE_ACTION_SOURCE = "before_action_source";

    public static final String BEFORE_ACTION_EVENT = "before_action_event";

    /**
     * The value is camelCase tabTitle, unlike the snake_case TITLE key, so the two address
     * different entries.
     */
    public static final String TAB_TITLE = "tabTitle";

    /**
     * The constant name reads FRAGEMENT, but the stored string is fragment_activity; code must
     * refer to it through the constant name as spelled.
     */
    public static final String FRAGEMENT_ACTIVITY = "fragment_activity";

    // 课程导学页面根据课程资源动态配置的tab模块
    public static final String COURSE_INFO = "course_info";
    /**
     * COURSE_INFO and COURSE_INFO_MAP (course_info, course_info_map) differ from COURSEINFO
     * (courseInfo) only by case and underscore, yet a Bundle treats them as three unrelated keys.
     */
    public static final String COURSE_INFO_MAP = "course_info_map";
    public static final String OFFLINE_COURSE_SCREEN_ITEM = "offline_course_screen_item";
    public static final String CHANGE_BEFORE_ACTION_EVENT = "change_before_action_event";
    public static final String OFFLINE_COURSE_INFO = "offline_course_info";

    public static final String BARRIER_LIST_TYPE = "barrier_list_type";

    public static final int COURSE_EXPTYPE_FREE = 1; // 课程试看配置，免费课程

    public static final String SESSION_ID = "session_id";

    public static final String EXAM_ID = "exam_id"; // 资源项的考试Id

    public static final String DOWNLOAD_TASK = "download_task";

    /**
     * 倒退拖动次数配置
     */
    public static final String COURSERESOURCE_EXPERIENCE_CONFIG = "exp_config";

    /**
     * 试看类型
     */
    public static final String COURSERESOURCE_EXPERIENCE_TYPE = "exp_type";

    /**
     * 课时长度
     */
    public static final String COURSERESOURCE_EXPERIENCE_LENGTH = "exp_length";

    /**
     * 资源是否允许下载
     */
    public static final String COURSERESOURCE_ISALLOWED_DOWNLOAD = "courseResource_isallowed_download";

    /**
     * 直播客直播状态, 0:未知 1:未开始 2:直播中 3:已结束 4:回放待发布 5:回放已发布 6:录制
     */
    public static final String COURSERESOURCE_LIVE_STATUS = "live_status";

    /**
     * 自动播放
     */
    public static final String AUTO_PLAY = "auto_play";

    /**
     * 自定义id
     */
    public static final String CONTEXT_ID = "context_id";

    /**
     * 目标id
     */
    public static final String TARGET_ID = "target_id";

    /**
     * 输入框弹起,类型id
     */
    public static final String TYPE_ID = "type_id";

    /**
     * 输入框弹起，显示快速提问
     */
    public static final String SHOW_ASK_ENTRANCE = "show_ask_entrance";

    /**
     * 课程试看配置,链接
     */
    public static final String URL = "url";

    /**
     * The key string is number, not room_id, so it differs from LiveCmp.PARAM_ROOM_ID in
     * CmpConstants; a value stored under one is not found under the other.
     */
    public static final String ROOM_ID = "number";

    /**
     * 课程进度
     */
    public static final String LATEST_TIME = "latest_time";

    /**
     * 课程编号
     */
    public static final String BUSINESS_COURSE_ID = "business_course_id";

    /**
     * Boolean.FALSE auto-unboxes to false, so the print never runs and constructing the class has
     * no effect at run time; the branch still makes the class refer to Hack when compiled.
     */
    public BundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
