package com.nd.sdp.relation.event;

/**
 * 事件常量
 */
public class EventConstant {
    /**
     * 创建好友关系
     */
    public static final String EVENT_ID_RLSP_CREATE = "social_rlsp_create";

    /**
     * 屏蔽好友关系
     */
    public static final String EVENT_ID_RLSP_SHIELD = "social_rlsp_shield";

    /**
     * 解除屏蔽好友关系
     */
    public static final String EVENT_ID_RLSP_UNSHIELD = "social_rlsp_unshield";

    /**
     * 发送申请请求
     */
    public static final String EVENT_ID_RLSP_REQUEST = "social_rlsp_event_request";

    /**
     * 接受申请
     */
    public static final String EVENT_ID_RLSP_ACCEPT = "social_rlsp_event_accept";

    /**
     * 拒绝申请
     */
    public static final String EVENT_ID_RLSP_REJECT = "social_rlsp_event_reject";

    /**
     * 申请历史
     */
    public static final String EVENT_ID_RLSP_HIS = "social_rlsp_his";

    /**
     * 删除好友关系
     */
    public static final String EVENT_ID_RLSP_DELETE = "social_rlsp_delete_relation";

    /**
     * 跳转私信
     */
    public static final String EVENT_ID_RLSP_GOTO_PBL = "social_rlsp_goto_pbl";

    /**
     * 我的关系-设置问答
     */
    public static final String EVENT_ID_RLSP_SET_QA = "social_rlsp_set_QandA";

    /**
     * 我的关系-需要验证
     */
    public static final String EVENT_ID_RLSP_SET_NEED_QA = "social_rlsp_set_need_question";

    /**
     * 我的关系-是否展示关系标签
     */
    public static final String EVENT_ID_RLSP_SET_SHOW_RELATION = "social_rlsp_set_show_relation";

    /**
     * 发送信息
     */
    public static final String EVENT_ID_RLSP_SEND_MSG = "social_rlsp_send_msg";

    /**
     * 设置谁可以看我的关系
     */
    public static final String EVENT_ID_RLSP_SET_VISIBILITY = "social_rlsp_set_visibility";
}
