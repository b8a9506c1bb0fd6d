/*
 * Collects the REST path templates of the transaction service as string constants, grouped by area
 * (addresses, groups, tasks, messages, sync, statistics). Braced segments such as {id} or
 * {version} are placeholders that callers replace before sending. Some templates already carry a
 * query string, and a few end in "=" or "/" so that a value is appended directly.
 */
package com.nd.sdp.transaction.sdk;

import com.nd.sdp.imapp.fix.Hack;

public final class TransactionRequestConst {

    // sol
    /**
     * 获取工作地址信息
     */
    public static final String GET_SEARCH_ADDRESS = "/addresses";
    /**
     * The {id} segment must be replaced with the address id; the string itself is never filled in
     * here.
     */
    public static final String GET_ADDRESS_DETAIL = "/addresses/{id}";
    /**
     * 获取岗位列表
     */
    public static final String GET_POSITION_LIST = "/positions";

    // group
    /**
     * 获取用户所属组
     */
    public static final String GET_GROUPS_BELONG = "/groups/belong";
    /**
     * 获取用户管理的组
     */
    public static final String GET_GROUPS_MANAGEMENT = "/groups/management";

    /**
     * 获取组执行人
     */
    public static final String GET_GROUPS_PERFORMERS = "/groups/{id}/performers";
    /**
     * 组名字信息
     */
    public static final String GET_GROUP = "/groups/{id}";
    /**
     * 获取组用户信息
     */
    public static final String GET_GROUPS_USERS = "/groups/users";


    //common
    public static final String GET_COMMON_TASKS = "/tasks/common_use";
    /**
     * The trailing note records the HTTP verb to use, since the constant holds only the path.
     */
    public static final String GET_TASK_INSTACCES_UNCLAIMED = "/task_instances/unclaimed";//get
    /**
     * The query already starts with "?recur=true", so any extra parameters must be joined with
     * "&", not a second "?".
     */
    public static final String GET_INTELLIGENT_SELECTIVE = "/task_instances/intelligent_selective?recur=true";//get
    public static final String GET_RANDOM_SELECTIVE = "/task_instances/random_selective?recur=true";//get
    public static final String PUT_TASK_UNCLAIMED_TAKE = "/task_instances/{id}/take";//put
    /**
     * Two placeholders, filled in order: the task instance first, then the executor it is
     * transferred to.
     */
    public static final String PUT_TASK_UNCLAIMED_TRANSFORM = "/task_instances/transform/{taskInstanceId}/{executorId}";//put
    public static final String PUT_SELECTIVE_CHECK = "/task_instances/{id}/selective_check";//put
    public static final String TASK_TERMINATION = "/task_instances/{task_instance_id}";
    /**
     * Here the placeholder sits in the query string rather than the path, so the group id is sent
     * as a query parameter.
     */
    public static final String TERMINATION_ALL = "/task_instances?group_id={group_id}";
    public static final String PUT_REVOKE_TASK = "/task_instances/{task_instance_id}/revoke";
    public static final String DELETE_CUSTOM_TASK = "/task_instances/{id}/customized";

    // customer
    /**
     * 获取自定义任务
     */
    public static final String GET_AUDIT_TASK = "/task_instances/customized?recur=true";
    /**
     * Ends with "$limit=" so the caller appends the page size. For example, appending 20 gives
     * "/tasks?$count=true&in_my_group=true&$limit=20".
     */
    public static final String GET_SEARCH_TASK = "/tasks?$count=true&in_my_group=true&$limit=";
    public static final String POST_CREATE_TASK = "/task_instances";
    /**
     * 提交审批
     */
    public static final String POST_WORKLOAD_APPLY = "/task_instances/{id}/applications";
    /**
     * 审批通过
     */
    public static final String POST_TRANSACTION_WORKLOAD_AUDIT = "/task_instances/{id}/approvals";

    // system
    public static final String GET_VIP_USERS = "/api/vip_users";
    /**
     * 获取当前用户拥有的权限信息
     */
    public static final String GET_PERMISSIONS = "/users/{uid}/permissions";

    // statistics
    /**
     * 获取小组任务统计数据
     */
    public static final String GET_GROUP_STATISTICS = "/task_instances/statistics?recur=true";
    /**
     * 获取小组下人员任务统计数据
     */
    public static final String GET_STATISTICS_TASK_DETAIL = "/groups/{groupId}/tasks/detail?stat_date={dateStr}&type={type}&user_id={userId}";

    //group
    public static final String GET_GROUP_TASK = "/task_instances?recur=true";

    // transaction
    public static final String GET_TRANSACTION = "/transactions/{id}";
    public static final String GET_TRANSACTION_COMMON_USE = "/transactions/common_use";
    public static final String POST_SEARCH_TRANSACTION = "/transactions/list/base";

    // task
    public static final String TASK_REMIND = "/task_instances/warn";
    /**
     * Ends with a slash after create_time_after so the cut-off value is appended as the last path
     * segment.
     */
    public static final String GET_MESSAGE = "/messages/{user_id}/warn_instances/create_time_after/";
    public static final String GET_ALL_MESSAGE = "/messages/{user_id}/warn_instances";
    public static final String PUT_HAVE_READ = "/messages/{user_id}/warn_instances/{id}/read";
    public static final String PUT_READ_ALL_MSG = "/messages/warn_instances/read";
    public static final String PUT_ALL_MESSAGE_READ = "/messages/{user_id}/task_instances/{task_instance_id}/read";
    public static final String TASK_REMINDER = "/task_instances/{id}/reminder";
    public static final String TASK_GLOBAL_REMIND = "/task_instances/global/warn";
    public static final String GET_TASK = "/task_instances/{id}";
    /**
     * Sync reads pass the last known {version} in the path and ask for at most 200 records per
     * call through the fixed size parameter.
     */
    public static final String GET_SYNC_TASK = "/task_instances/sync/{version}?size=200";// for get 待办
    public static final String PUT_SYNC_TASK = "/task/sync";
    public static final String TASK_ACCEPTANCE_ADMIN = "/task_instances/{id}/check/admin";
    public static final String TASK_FEEDBACK = "/task_instances/{id}/feedback";
    public static final String TASK_FEEDBACK_REMOULD = "/task_instances/{id}/feedback/simple";
    /**
     * The trailing slash expects a further path segment to be appended after the task instance id.
     */
    public static final String GET_TRANSACTION_FEEDBACK_HISTORY = "/task_instances/{id}/feedback_history/";
    public static final String PUT_TASK_AUDIT = "/task_instances/{task_instance_id}/audit";
    public static final String GET_SYNC_REMIND = "/task_instances/warn/sync/{version}?size=200";// for 提醒消息
    /**
     * Unlike the other sync paths, the version is passed as a query parameter here.
     */
    public static final String GET_TASK_INSTACCES_SYNC_BETWEEN = "/task_instances/sync_between?version={version}";//获取区间的任务实例

    /**
     * The PUT sync paths carry no version or placeholder; they pair with the versioned GET sync
     * templates of the same area.
     */
    public static final String PUT_SYNC_REMIND = "/remind/sync";
    public static final String PUT_TASK_ACCEPTANCE = "/task_instances/{id}/check";
    public static final String GET_CHECK_RULES = "/selective_check/rules";
    public static final String TASK_TOP = "/task_instances/{id}/top";
    public static final String GET_SYNC_TEMPLATE = "/template/sync/{version}?size=200";
    public static final String PUT_SYNC_TEMPLATE = "/template/sync";
    public static final String GET_SYNC_PRIORITY_LEVEL = "/priority_levels/sync/{version}?size=200";

    // task log
    public static final String GET_SYNC_TASK_LOG = "/task_log/sync/{version}?size=200";
    public static final String PUT_SYNC_TASK_LOG = "/task_log/sync";
    public static final String PUT_SYNC_PRIORITY_LEVEL = "/priority_level/sync";
    public static final String GET_SYNC_GROUPS = "/groups/sync/{version}?size=200";
    public static final String SESSION = "/session";
    public static final String TASK_EXCEPTION_FEEDBACK = "/task_exception/{exception_id}/feedback";
    public static final String TASK_EXCEPTION_DETAIL = "/task_exception/detail";
    public static final String ABNORMAL_FEEDBACK = "/task_instances/{id}/abnormal_feedback";
    public static final String GET_MY_ABNORMAL = "/task_exception/feedback/list";
    public static final String REDISTRIBUTION = "/task_instances/{task_instance_id}/redistribution";

    /**
     * The private constructor together with the final class means the type only holds constants
     * and is never instantiated or extended.
     */
    private TransactionRequestConst() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
