/*
 * Holds shared constants. Most are event names posted on the event bus so that screens can react
 * to task and message changes. Others are storage keys for the executor's unfinished task data, an
 * avatar URL template and the page size for message requests.
 */
package com.nd.sdp.transaction.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 常量类
 */
public class Constants {
    //云存储的头像路径
    public static final String UC_CS_AVATAR_PATH = "http://cs.avatar.example/v0.1/static/cscommon/avatar/%1$s/%1$s.jpg?size=160";

    // EventBus refresh list constants
    public static final String EVENT_REFRESH_LIST = "event_refresh_list";
    /**
     * Each EVENT_ value is a plain string key. Posters and subscribers must use the identical
     * string, so changing a value silently disconnects them.
     */
    public static final String EVENT_SHOW_TASK_DETAIL = "event_show_task_detail";
    public static final String EVENT_TASK_REARRANGE = "event_task_rearrange";
    public static final String EVENT_REVOKE_SUCCESS = "event_revoke_success";
    public static final String EVENT_TASK_REMIND = "event_task_remind";
    /**
     * This holds the same string as EVENT_TASK_REMIND, so the bus treats a post under either name
     * as the same event.
     */
    public static final String EVENT_t_TASK_REMIND = "event_task_remind";
    public static final String EVENT_MSG_NUMBER = "event_msg_number";
    public static final String EVENT_TASK_TERMINATION = "event_task_termination";//任务中止
    public static final String EVENT_TASK_INFO_CHANGED = "event_task_info_changed";
    public static final String EVENT_PERMISSION_INFO_CHANGED = "event_permission_info_changed";
    public static final String EVENT_TASK_WORKLOAD_AUDIT_CHANGED = "event_task_workload_audit_changed";
    public static final String EVENT_TASK_ACCEPTANCE_COMPLETE = "event_task_acceptance_complete";
    public static final String EVENT_PUSH_EXECUTOR_UN_FINISH_TASK = "event_push_executor_un_finish_task";
    /**
     * Code posting this event sends the parsed push model with it when the message type is 17.
     */
    public static final String EVENT_TASK_WORK_SHIFT_OVERDUE = "event_task_work_shift_overdue";  // 任务转派超时审核
    public static final String EVENT_TASK_TRACE_TO_LOAD_DATA = "event_task_trace_to_load_data";


    public static final String EVENT_MSG_REFRESH = "event_msg_refresh";

    // 异常消息任务详情的刷新
    public static final String EVENT_REFRESH_TASK_EXCEPTION_LIST = "event_refresh_task_exception_list";
    public static final String EVENT_BUS_RECEIVE_ADDRESS_QRCODE = "event_bus_receive_address_qrcode";
    /**
     * The avatar template above uses one positional argument twice, so a single String.format
     * argument fills both places in the path.
     */
    public static final String EVENT_GET_LOCATION = "event_get_location";
    //执行端当前未完成的任务具体信息默认保存的键值
    public static final String KEY_EXECUTOR_UN_FINISH_TASK_FEEDBACK_MAP = "executor_un_finish_task_feedback";
    //执行端当前未完成的任务id默认保存的键值
    public static final String KEY_EXECUTOR_UN_FINISH_TASK_ID_MAP = "executor_un_finish_task_id";
    //执行端当前未完成的任务路径默认保存的键值
    public static final String KEY_EXECUTOR_UN_FINISH_TASK_PATH_MAP = "executor_un_finish_task_path";

    //消息默认请求每页数据大小
    public static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs. The body only creates a reference
     * to the Hack class.
     */
    public Constants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
