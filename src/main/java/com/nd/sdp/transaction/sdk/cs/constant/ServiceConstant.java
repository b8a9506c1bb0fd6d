/*
 * Defines the action name, extra keys, order status values and message code used to pass transfer
 * orders and progress between components. An intent carries a TransferBean under
 * KEY_SERIALIZABLE_TRANSFERBEAN. CsServiceHelper.sendBroadCast wraps such an intent, with
 * ACTION_BROADCAST_UPDOWNLOADSERVICE as its action, in a handler message whose what is
 * SEND_BROADCAST_MSG.
 */
package com.nd.sdp.transaction.sdk.cs.constant;

/**
 * 上传下载服务相关常量配置
 */
public interface ServiceConstant {
    //ActionBroadCast
    String ACTION_BROADCAST_UPDOWNLOADSERVICE = "action_broadcast_updownloadservice";

    //Bundle存放Key
    String KEY_REMOTE_URL = "key_remote_url";

    String KEY_LOCAL_FILE_PATH = "key_local_file_path";

    String KEY_IS_WORK_IN_NOT_WIFI = "key_is_work_in_not_wifi";

    String KEY_WORK_ORDER_CODE = "key_work_order_code";

    String KEY_WORK_ORDER_TASK_ID = "key_work_order_task_id";

    String VALUE_ORDER_CODE_STATUS_CREATE = "value_order_code_status_create";

    String VALUE_ORDER_CODE_STATUS_PAUSE = "value_order_code_status_pause";

    String VALUE_ORDER_CODE_STATUS_STOP = "value_order_code_status_stop";

    String KEY_BROADCAST_TIME_DELAY = "key_broadcast_time_delay";

    String KEY_SERIALIZABLE_TRANSFERBEAN = "key_serializable_transferbean";

    //发送广播消息码
    int SEND_BROADCAST_MSG = 100;

    //广播内容
    String BROADCAST_WORK_STATUS = "broadcast_work_status";
    String BROADCAST_STRING_LOCAL_PATH = "broadcast_string_local_path";
    String BROADCAST_STRING_REMOTE_URL = "broadcast_string_key_remote_url";
    String BROADCAST_LONG_PROGRESS = "broadcast_long_progress";
    String BROADCAST_LONG_TOTAL = "broadcast_long_total";

}
