/*
 * Holds string constants for tracking events: one public static nested class per event, each
 * pairing an EVENT_ID with the parameter values that may accompany it. There is no logic here.
 * Every constant is a public static final String set from a literal, which makes it a constant
 * variable, so callers can read it without initializing the nested class, and callers must be
 * recompiled after a value changes. A caller takes EVENT_ID from one nested class and a PARAM_
 * value from that same class. Values such as 搜索, 保存 and 查看全部SOP recur in several classes, so only
 * the pair identifies an action. Every constructor, outer and nested, contains the same guarded
 * reference to Hack.
 */
package com.nd.sdp.transaction.ui.widget.cloudAtlas;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 埋点模块
 */
public final class EventConstant {

    /**
     * Creating an instance does nothing beyond this guard, because every member of the class is a
     * static nested type.
     */
    public EventConstant() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            // Boolean.FALSE is a field, not the literal false, so the condition is not a constant
            // expression; it unboxes to false on each call and the print is skipped.
            System.out.println(Hack.class);
        }
    }

    /**
     * Home-tab actions, with twelve values: task click, time switch, calendar scroll, pin, unpin,
     * three sort keys, filter, today, message centre and list type. The sort strings 排序_开始, 排序_截止
     * and 排序_优先级 also appear in TFC_CUSTOMIZED_WORKLOAD_APPLY and TFC_CUSTOMIZED_WORKLOAD_ADUIT,
     * so only EVENT_ID tells these sorts apart.
     */
    public static final class TFC_HOME_TAB {

        /**
         * Each nested constructor repeats the outer guard unchanged; an instance holds no state,
         * since all fields are static.
         */
        public TFC_HOME_TAB() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_home_tab";

        /**
         * 参数：单击任务
         */
        public static final String PARAM_TAB_CLICK_TASK = "单击任务";
        /**
         * 参数：时间切换
         */
        public static final String PARAM_TAB_TIME = "时间切换";
        /**
         * 参数：日历滚动
         */
        public static final String PARAM_TAB_CALENDAR = "日历滚动";
        /**
         * 参数：置顶
         */
        public static final String PARAM_TAB_TOP = "置顶";
        /**
         * 参数：取消置顶
         */
        public static final String PARAM_TAB_CANCEL_TOP = "取消置顶";
        /**
         * 参数：排序_开始
         */
        public static final String PARAM_TAB_START_TIME = "排序_开始";
        /**
         * 参数：排序_截止
         */
        public static final String PARAM_TAB_END_TIME = "排序_截止";
        /**
         * 参数：排序_优先级
         */
        public static final String PARAM_TAB_PRIORITY_LEVEL = "排序_优先级";
        /**
         * 参数：筛选
         */
        public static final String PARAM_TAB_FILTER = "筛选";
        /**
         * 参数：今
         */
        public static final String PARAM_TAB_TODAY = "今";
        /**
         * 参数：消息中心
         */
        public static final String PARAM_TAB_NEWS = "消息中心";
        /**
         * 参数：列表类型选择
         */
        public static final String PARAM_TAB_LIST_TYPE = "列表类型选择";

    }

    /**
     * Home message-list actions. PARAM_TAB_CLICK is 点击任务, while TFC_HOME_TAB's task click is 单击任务,
     * so the two task-click values are not equal strings.
     */
    public static final class TFC_HOME_NEWS {

        public TFC_HOME_NEWS() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_home_news";

        /**
         * 参数：点击任务
         */
        public static final String PARAM_TAB_CLICK = "点击任务";
        /**
         * 参数：打开/关闭分类
         */
        public static final String PARAM_TAB_OPEN = "打开/关闭分类";
        /**
         * 参数：已阅
         */
        public static final String PARAM_TAB_READ = "已阅";

    }

    /**
     * Five list-state choices: all, to be claimed, to be executed, finished and cancelled. The
     * bare string 取消 here differs from 取消置顶 in TFC_HOME_TAB, so a prefix match on 取消 would confuse
     * the two.
     */
    public static final class TFC_HOME_LIST_SELECT {

        public TFC_HOME_LIST_SELECT() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_home_list_select";

        /**
         * 参数：全部
         */
        public static final String PARAM_TAB_ALL = "全部";
        /**
         * 参数：待领取
         */
        public static final String PARAM_TAB_UN_CLAIMED = "待领取";
        /**
         * 参数：待执行
         */
        public static final String PARAM_TAB_WAIT_DO = "待执行";
        /**
         * 参数：已完成
         */
        public static final String PARAM_TAB_FINISH = "已完成";
        /**
         * 参数：取消
         */
        public static final String PARAM_TAB_CANCEL = "取消";

    }

    /**
     * Four more-menu items: workload audit, create task, task trace and quit. The values are
     * single words with no section prefix, unlike the underscore-prefixed values of the filter
     * classes.
     */
    public static final class TFC_HOME_MORE {

        public TFC_HOME_MORE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_home_more";

        /**
         * 参数：工作量审核
         */
        public static final String PARAM_TAB_AUDIT_WORKLOAD = "工作量审核";
        /**
         * 参数：创建任务
         */
        public static final String PARAM_TAB_CREATE_TASK = "创建任务";
        /**
         * 参数：任务追踪
         */
        public static final String PARAM_TAB_TASK_TRACE = "任务追踪";
        /**
         * 参数：退出
         */
        public static final String PARAM_TAB_QUIT = "退出";

    }

    /**
     * Each value starts with its panel section and an underscore (任务类型_, 优先级_, 分组_), followed by
     * 全部 for the all option or a generic 具体 value for any specific choice. The chosen group or
     * priority itself is therefore not part of the string. 重置 and 确定 stand for the reset and
     * confirm buttons.
     */
    public static final class TFC_HOME_FILTER {

        public TFC_HOME_FILTER() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_home_filter";

        /**
         * 参数：任务类型_全部
         */
        public static final String PARAM_TAB_STATE_ALL = "任务类型_全部";
        /**
         * 参数：任务类型_系统任务
         */
        public static final String PARAM_TAB_STATE_SYSTEM = "任务类型_系统任务";
        /**
         * 参数：任务类型_自建任务
         */
        public static final String PARAM_TAB_STATE_CUSTOM = "任务类型_自建任务";
        /**
         * 参数：优先级_全部
         */
        public static final String PARAM_TAB_LEVEL_ALL = "优先级_全部";
        /**
         * 参数：优先级_具体优先级
         */
        public static final String PARAM_TAB_LEVEL_SPECIFIC = "优先级_具体优先级";
        /**
         * 参数：分组_全部
         */
        public static final String PARAM_TAB_GROUP_ALL = "分组_全部";
        /**
         * 参数：分组_具体小组
         */
        public static final String PARAM_TAB_GROUP_SPECIFIC = "分组_具体小组";
        /**
         * 参数：重置
         */
        public static final String PARAM_TAB_RESET = "重置";
        /**
         * 参数：确定
         */
        public static final String PARAM_TAB_OK = "确定";

    }

    /**
     * Four values. PARAM_TAB_NEED and PARAM_TAB_NO_NEED are the two sides of one yes/no choice
     * about automatically applying for task workload, and both strings are repeated verbatim in
     * TFC_CUSTOMIZED_CREATE_CUSTOM_TASK.
     */
    public static final class TFC_CUSTOMIZED_CREATE_SYSTEM_TASK {

        public TFC_CUSTOMIZED_CREATE_SYSTEM_TASK() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_customized_create_system_task";

        /**
         * 参数：查看全部SOP
         */
        public static final String PARAM_TAB_SOP = "查看全部SOP";
        /**
         * 参数：需要自动申请任务工作量
         */
        public static final String PARAM_TAB_NEED = "需要自动申请任务工作量";
        /**
         * 参数：不需要自动申请任务工作量
         */
        public static final String PARAM_TAB_NO_NEED = "不需要自动申请任务工作量";
        /**
         * 参数：保存
         */
        public static final String PARAM_TAB_SUBMIT = "保存";

    }

    /**
     * Seven values: the same SOP, save, need and no-need strings as
     * TFC_CUSTOMIZED_CREATE_SYSTEM_TASK, plus choosing an address, choosing an organisation and
     * invoking a transaction. The four shared strings match exactly, so only EVENT_ID separates
     * system-task from custom-task creation.
     */
    public static final class TFC_CUSTOMIZED_CREATE_CUSTOM_TASK {

        public TFC_CUSTOMIZED_CREATE_CUSTOM_TASK() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_customized_create_custom_task";

        /**
         * 参数：查看全部SOP
         */
        public static final String PARAM_TAB_SOP = "查看全部SOP";
        /**
         * 参数：保存
         */
        public static final String PARAM_TAB_SUBMIT = "保存";
        /**
         * 参数：选择地点
         */
        public static final String PARAM_TAB_ADDRESS = "选择地点";
        /**
         * 参数：选择组织
         */
        public static final String PARAM_TAB_CHOOSE_ORG = "选择组织";
        /**
         * 参数：需要自动申请任务工作量
         */
        public static final String PARAM_TAB_NEED = "需要自动申请任务工作量";
        /**
         * 参数：不需要自动申请任务工作量
         */
        public static final String PARAM_TAB_NO_NEED = "不需要自动申请任务工作量";
        /**
         * 参数：调用事务
         */
        public static final String PARAM_TAB_TRANSACTION_INVOKE = "调用事务";

    }

    /**
     * Three values that record how a transaction was picked: from the common list, by starting a
     * search, or from the search results. TFC_CUSTOMIZED_ADD_ADDRESS uses the same constant names
     * and the same 搜索 value for its search.
     */
    public static final class TFC_CUSTOMIZED_SELECT_TRANSACTION {

        public TFC_CUSTOMIZED_SELECT_TRANSACTION() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_customized_select_transaction";

        /**
         * 参数：选择常用事务
         */
        public static final String PARAM_TAB_COMMON_RESULT = "选择常用事务";
        /**
         * 参数：搜索
         */
        public static final String PARAM_TAB_SEARCH = "搜索";
        /**
         * 参数：选择搜索事务
         */
        public static final String PARAM_TAB_SEARCH_RESULT = "选择搜索事务";

    }

    /**
     * Five values. PARAM_TAB_SUBMIT is 保存 here, as in both task-creation classes, and the common
     * and search results are kept apart by the strings 选择常用地址 and 选择搜索地址.
     */
    public static final class TFC_CUSTOMIZED_ADD_ADDRESS {

        public TFC_CUSTOMIZED_ADD_ADDRESS() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_customized_add_address";

        /**
         * 参数：搜索
         */
        public static final String PARAM_TAB_SEARCH = "搜索";
        /**
         * 参数：添加
         */
        public static final String PARAM_TAB_ADD = "添加";
        /**
         * 参数：保存
         */
        public static final String PARAM_TAB_SUBMIT = "保存";
        /**
         * 参数：选择常用地址
         */
        public static final String PARAM_TAB_COMMON_RESULT = "选择常用地址";
        /**
         * 参数：选择搜索地址
         */
        public static final String PARAM_TAB_SEARCH_RESULT = "选择搜索地址";

    }

    /**
     * Only two values. PARAM_TAB_SUBMIT here is 提交, while the creation and address classes use 保存
     * under the same constant name, so the name alone does not fix the value. PARAM_TAB_GOTO_SOP
     * carries the same string as PARAM_TAB_SOP elsewhere.
     */
    public static final class TFC_OVERDUE_FEEDBACK {

        public TFC_OVERDUE_FEEDBACK() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_overdue_feedback";

        /**
         * 参数：提交
         */
        public static final String PARAM_TAB_SUBMIT = "提交";
        /**
         * 参数：查看全部SOP
         */
        public static final String PARAM_TAB_GOTO_SOP = "查看全部SOP";

    }

    /**
     * The largest event, with twenty-one values. They cover the feedback and log switch, workload
     * apply, remind, hasten, terminate, resend, reapply, delete and finish; text, audio, photo,
     * video, scan and check feedback; and playback. PARAM_TAB_FEEDBACK_WITHDRAW_APPLICATION is
     * 撤销申请, written with 销, while the workload-apply classes write 撤消申请 with 消, so the two strings
     * are not equal.
     */
    public static final class TFC_TASK_DETAIL {

        public TFC_TASK_DETAIL() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_task_detail";

        /**
         * 参数：查看全部SOP
         */
        public static final String PARAM_TAB_GOTO_SOP = "查看全部SOP";
        /**
         * 参数：任务反馈与执行记录切换
         */
        public static final String PARAM_TAB_FEEDBACK_LOG_SWITCH = "任务反馈与执行记录切换";
        /**
         * 参数：申请工作量
         */
        public static final String PARAM_TAB_FEEDBACK_APPLY_WORKLOAD = "申请工作量";
        /**
         * 参数：设置提醒
         */
        public static final String PARAM_TAB_FEEDBACK_SETTING_REMIND = "设置提醒";
        /**
         * 参数：催办
         */
        public static final String PARAM_TAB_FEEDBACK_HASTEN = "催办";
        /**
         * 参数：终止
         */
        public static final String PARAM_TAB_FEEDBACK_TERMINATE = "终止";
        /**
         * 参数：重发
         */
        public static final String PARAM_TAB_FEEDBACK_RESEND = "重发";
        /**
         * 参数：重新申请
         */
        public static final String PARAM_TAB_FEEDBACK_REAPPLY = "重新申请";
        /**
         * 参数：删除
         */
        public static final String PARAM_TAB_FEEDBACK_DELETE = "删除";
        /**
         * 参数：完成任务
         */
        public static final String PARAM_TAB_FEEDBACK_FINISH = "完成任务";
        /**
         * 参数：执行文本反馈
         */
        public static final String PARAM_TAB_FEEDBACK_TEXT = "执行文本反馈";
        /**
         * 参数：执行音频反馈
         */
        public static final String PARAM_TAB_FEEDBACK_AUDIO = "执行音频反馈";
        /**
         * 参数：查看反馈照片
         */
        public static final String PARAM_TAB_FEEDBACK_LOOK_PHOTO = "查看反馈照片";
        /**
         * 参数：执行照片反馈
         */
        public static final String PARAM_TAB_FEEDBACK_PHOTO = "执行照片反馈";
        /**
         * 参数：执行视频反馈
         */
        public static final String PARAM_TAB_FEEDBACK_VIDEO = "执行视频反馈";
        /**
         * 参数：执行扫一扫反馈
         */
        public static final String PARAM_TAB_FEEDBACK_SCAN = "执行扫一扫反馈";
        /**
         * 参数：执行check反馈
         */
        public static final String PARAM_TAB_FEEDBACK_CHECK = "执行check反馈";
        /**
         * 参数：播放执行记录中的音频
         */
        public static final String PARAM_TAB_PLAY_LOG_AUDIO = "播放执行记录中的音频";
        /**
         * 参数：播放反馈音频
         */
        public static final String PARAM_TAB_FEEDBACK_PLAY_AUDIO = "播放反馈音频";
        /**
         * 参数：播放反馈视频
         */
        public static final String PARAM_TAB_FEEDBACK_PLAY_VIDEO = "播放反馈视频";
        /**
         * 参数：撤销申请
         */
        public static final String PARAM_TAB_FEEDBACK_WITHDRAW_APPLICATION = "撤销申请";

    }

    /**
     * 催办, 终止 and 重发 equal the TFC_TASK_DETAIL values, while 一键终止 is its own string.
     * PARAM_TAB_TASK_TRACE_FRAGMENT_SWITCH names all four tabs in one slash-separated value, so
     * which tab was chosen is not carried in it.
     */
    public static final class TFC_TASK_TRACE {

        public TFC_TASK_TRACE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_task_trace";

        /**
         * 参数：一键终止
         */
        public static final String PARAM_TAB_TASK_TRACE_A_KEY_TERMINATE = "一键终止";
        /**
         * 参数：催办
         */
        public static final String PARAM_TAB_TASK_TRACE_TASK_HASTEN = "催办";
        /**
         * 参数：终止
         */
        public static final String PARAM_TAB_TASK_TRACE_TERMINATE = "终止";
        /**
         * 参数：重发
         */
        public static final String PARAM_TAB_TASK_TRACE_RESEND = "重发";
        /**
         * 参数：筛选
         */
        public static final String PARAM_TAB_TASK_TRACE_FILTER = "筛选";
        /**
         * 参数：点击任务
         */
        public static final String PARAM_TAB_TASK_TRACE_TASK_CLICK = "点击任务";
        /**
         * 参数：待执行/已完成/异常/超期切换
         */
        public static final String PARAM_TAB_TASK_TRACE_FRAGMENT_SWITCH = "待执行/已完成/异常/超期切换";

    }

    /**
     * Six values. The two 选择自定义提示_ strings are the 好 and 添加 answers of one prompt, and 搜索 equals
     * the search value in TFC_CUSTOMIZED_SELECT_TRANSACTION and TFC_CUSTOMIZED_ADD_ADDRESS.
     */
    public static final class TFC_CUSTOMIZED_SELECT_TASK {

        public TFC_CUSTOMIZED_SELECT_TASK() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_customized_select_task";

        /**
         * 参数：选择自定义提示_好
         */
        public static final String PARAM_TAB_CUSTOM_OK = "选择自定义提示_好";
        /**
         * 参数：选择自定义提示_添加
         */
        public static final String PARAM_TAB_CUSTOM_ADD = "选择自定义提示_添加";
        /**
         * 参数：常用任务选择
         */
        public static final String PARAM_TAB_COMMON_TASKS = "常用任务选择";
        /**
         * 参数：搜索
         */
        public static final String PARAM_TAB_SEARCH = "搜索";
        /**
         * 参数：创建自定义任务
         */
        public static final String PARAM_TAB_CREATE_CUSTOM_TASK = "创建自定义任务";
        /**
         * 参数：帮助
         */
        public static final String PARAM_TAB_HELP = "帮助";

    }

    /**
     * A single value. Choosing a searched task gets its own EVENT_ID here, separate from the 搜索
     * value recorded under TFC_CUSTOMIZED_SELECT_TASK.
     */
    public static final class TFC_CUSTOMIZED_SEARCH_TASK {

        public TFC_CUSTOMIZED_SEARCH_TASK() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_customized_search_task";

        /**
         * 参数：选择搜索的任务
         */
        public static final String PARAM_TAB_SELECT_TASK = "选择搜索的任务";

    }

    /**
     * Nine values, named with the PARAM_CUSTOMIZED_WORKLOAD_APPLY prefix instead of PARAM_TAB_.
     * The three 排序_ strings equal those in TFC_HOME_TAB and TFC_CUSTOMIZED_WORKLOAD_ADUIT.
     */
    public static final class TFC_CUSTOMIZED_WORKLOAD_APPLY {

        public TFC_CUSTOMIZED_WORKLOAD_APPLY() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_customized_workload_apply";

        /**
         * 参数：点击任务
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_APPLY_TASK = "点击任务";
        /**
         * 参数：申请
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_APPLY = "申请";
        /**
         * 参数：撤消申请
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_APPLY_CANCEL = "撤消申请";
        /**
         * 参数：搜索
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_APPLY_SEARCH = "搜索";
        /**
         * 参数：筛选
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_APPLY_FILTER = "筛选";
        /**
         * 参数：排序_开始
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_APPLY_SORT_START = "排序_开始";
        /**
         * 参数：排序_截止
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_APPLY_SORT_END = "排序_截止";
        /**
         * 参数：排序_优先级
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_APPLY_SORT_PRIORITY = "排序_优先级";
        /**
         * 参数：类型选择
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_APPLY_STATE_SELECT = "类型选择";

    }

    /**
     * Its three values equal the first three of TFC_CUSTOMIZED_WORKLOAD_APPLY.
     * PARAM_CUSTOMIZED_WORKLOAD_SEARCH_APPLY orders its name parts differently from its two
     * neighbours, so look it up by exact name.
     */
    public static final class TFC_CUSTOMIZED_WORKLOAD_APPLY_SEARCH {

        public TFC_CUSTOMIZED_WORKLOAD_APPLY_SEARCH() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_customized_workload_apply_search";

        /**
         * 参数：点击任务
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_APPLY_SEARCH_TASK = "点击任务";
        /**
         * 参数：申请
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_SEARCH_APPLY = "申请";
        /**
         * 参数：撤消申请
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_APPLY_SEARCH_CANCEL = "撤消申请";

    }

    /**
     * The class and constant names use ADUIT, while the EVENT_ID string uses audit, so a text
     * search for one spelling misses the other. There are six values, and task selection here is
     * 选择任务 rather than 点击任务.
     */
    public static final class TFC_CUSTOMIZED_WORKLOAD_ADUIT {

        public TFC_CUSTOMIZED_WORKLOAD_ADUIT() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_customized_workload_audit";

        /**
         * 参数：选择任务
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_TASK = "选择任务";
        /**
         * 参数：筛选
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER = "筛选";
        /**
         * 参数：排序_开始
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_SORT_START = "排序_开始";
        /**
         * 参数：排序_截止
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_SORT_END = "排序_截止";
        /**
         * 参数：排序_优先级
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_SORT_PRIORITY = "排序_优先级";
        /**
         * 参数：类型选择
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_STATE_SELECT = "类型选择";

    }

    /**
     * Thirteen values. Group and member each have an all option and a specific option, and seven
     * time ranges step down from 时间_全部 through months to 时间_本周. Reset and confirm finish the list.
     * As in TFC_HOME_FILTER, the specific group or member chosen is not in the string.
     */
    public static final class TFC_CUSTOMIZED_WORKLOAD_ADUIT_FILTER {

        public TFC_CUSTOMIZED_WORKLOAD_ADUIT_FILTER() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_customized_workload_audit_filter";

        /**
         * 参数：分组_全部
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER_ALL_GROUP = "分组_全部";
        /**
         * 参数：分组_具体小组
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER_GROUP = "分组_具体小组";
        /**
         * 参数：成员_全部
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER_ALL_MEMBER = "成员_全部";
        /**
         * 参数：成员_具体人员
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER_MEMBER = "成员_具体人员";
        /**
         * 参数：时间_全部
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER_ALL_TIME = "时间_全部";
        /**
         * 参数：时间_近三月
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER_THREE_MONTH = "时间_近三月";
        /**
         * 参数：时间_近两月
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER_TWO_MONTH = "时间_近两月";
        /**
         * 参数：时间_本月
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER_MONTH = "时间_本月";
        /**
         * 参数：时间_近三周
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER_THREE_WEEK = "时间_近三周";
        /**
         * 参数：时间_近两周
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER_TWO_WEEK = "时间_近两周";
        /**
         * 参数：时间_本周
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER_WEEK = "时间_本周";
        /**
         * 参数：重置
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER_RESET = "重置";
        /**
         * 参数：确定
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_ADUIT_FILTER_OK = "确定";

    }

    /**
     * Thirteen values. The group, time, reset and confirm strings are identical to
     * TFC_CUSTOMIZED_WORKLOAD_ADUIT_FILTER, but priority options take the place of member options.
     * The constant names drop APPLY even though the EVENT_ID includes it.
     */
    public static final class TFC_CUSTOMIZED_WORKLOAD_APPLY_FILTER {

        public TFC_CUSTOMIZED_WORKLOAD_APPLY_FILTER() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 事件 ID
         */
        public static final String EVENT_ID = "TFC_customized_workload_apply_filter";

        /**
         * 参数：分组_全部
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_FILTER_ALL_GROUP = "分组_全部";
        /**
         * 参数：分组_具体小组
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_FILTER_GROUP = "分组_具体小组";
        /**
         * 参数：优先级_全部
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_FILTER_ALL_PRIORITY = "优先级_全部";
        /**
         * 参数：优先级_具体优先级
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_FILTER_PRIORITY = "优先级_具体优先级";
        /**
         * 参数：时间_全部
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_FILTER_ALL_TIME = "时间_全部";
        /**
         * 参数：时间_近三月
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_FILTER_THREE_MONTH = "时间_近三月";
        /**
         * 参数：时间_近两月
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_FILTER_TWO_MONTH = "时间_近两月";
        /**
         * 参数：时间_本月
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_FILTER_MONTH = "时间_本月";
        /**
         * 参数：时间_近三周
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_FILTER_THREE_WEEK = "时间_近三周";
        /**
         * 参数：时间_近两周
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_FILTER_TWO_WEEK = "时间_近两周";
        /**
         * 参数：时间_本周
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_FILTER_WEEK = "时间_本周";
        /**
         * 参数：重置
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_FILTER_RESET = "重置";
        /**
         * 参数：确定
         */
        public static final String PARAM_CUSTOMIZED_WORKLOAD_FILTER_OK = "确定";

    }

}
