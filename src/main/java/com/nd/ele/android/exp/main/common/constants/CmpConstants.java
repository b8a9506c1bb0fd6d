/*
 * Collects shared constants in three nested static holder classes: Value for the integer
 * evaluation modes, Param for parameter map keys, and PageName for page names. Every field is a
 * public static final literal and none of the classes keeps state, so the values are read without
 * an instance. A Param key or PageName value is a string contract: code that stores an entry and
 * code that reads it only match while both use the same text. Renaming a value here changes what
 * both sides look up.
 */
package com.nd.ele.android.exp.main.common.constants;

/**
 * Cmp常量
 */

public class CmpConstants {

    /**
     * The outer class holds only nested classes and a public no-argument constructor; an instance
     * adds nothing beyond static access.
     */
    public CmpConstants() {
    }

    /**
     * 常量值定义
     */
    public static class Value {

        /**
         * The four modes take the contiguous values 0 to 3, in the order memory accuracy, series,
         * quick evaluation and final exam, so an int outside 0 to 3 matches none of them.
         */
        public Value() {
        }

        /** 能力测评 模式： 记忆准确度 */
        public static final int EVA_MODEL_MEMORY = 0;

        /** 能力测评 模式： 连贯性 */
        public static final int EVA_MODEL_SERIES = 1;

        /** 能力测评 模式： 快速测评 */
        public static final int EVA_MODEL_QUICK = 2;

        /** 能力测评 模式： 结业考试 */
        public static final int EVA_MODEL_EXAM = 3;

    }

    /**
     * paramMap Key定义
     */
    public static class Param {

        /**
         * Several keys share or hide their text: WQ_SET_TYPE and TYPE are both type, so in the
         * same map they address one entry and the later put replaces the earlier one.
         * WQ_LIST_TITLE is exam_name, and TAG_TYPE and TAG_VALUE are tag_type and tag_value. All
         * keys are lower snake case strings, and a lookup must use the exact text.
         */
        public Param() {
        }

        /** 考试ID */
        public static final String EXAM_ID = "exam_id";

        /** 在线考试ID */
        public static final String ONLINE_EXAM_ID = "online_exam_id";

        /** 周期考试ID */
        public static final String PERIODIC_EXAM_ID = "periodic_exam_id";

        /** 能力测评ID */
        public static final String ABILITY_EXAM_ID = "ability_exam_id";

        /** 线下考试ID */
        public static final String OFFLINE_EXAM_ID = "offline_exam_id";

        /** 题库列表名称 */
        public static final String WQ_LIST_TITLE = "exam_name";

        /** 题库类型 */
        public static final String WQ_SET_TYPE = "type";

        /** 题目系统调查卷ID */
        public static final String QUESTIONNAIRE_ID = "questionnaire_id";

        /** 通用课程ID */
        public static final String COURSE_ID = "course_id";

        /** 破关ID */
        public static final String BARRIER_ID = "barrier_id";

        /** 试卷类型 type */
        public static final String TYPE = "type";

        /** PK id */
        public static final String PK_ID = "pk_id";

        /** 考试会话ID */
        public static final String SESSION_ID = "session_id";

        /** 比赛结果总比分 */
        public static final String RESULT_CMP = "result_cmp";

        /** 对手ID */
        public static final String RIVAL_ID = "rival_id";

        /** 能力测评 延迟显示组队时间（秒） */
        public static final String DELAY_TIME = "delay_time";

        /** 是否显示"再来一次"按钮 */
        public static final String SHOW_RESTART_BUTTON = "show_restart_button";

        /** 题目系统调查卷名称*/
        public static final String QUESTIONNAIRE_NAME = "questionnaire_name";

        /** 通过 */
        public static final String PASSED = "passed";

        /** 首次作答 */
        public static final String IS_FIRST_ANSWER = "is_first_answer";

        /** 测评模式完成数据 pk recordId*/
        public static final String PK_RECORD_ID = "pk_record_id";

        /** 用户最新的答题记录的完成时间*/
        public static final String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";

        /**
         * 时限内答题
         */
        public static final String TAG_TYPE = "tag_type";

        /**
         * 时限内答题 专业前缀
         */
        public static final String TAG_VALUE = "tag_value";

        /**
         * 名字
         */
        public static final String NAME = "name";
    }

    /**
     * 页面Name定义
     */
    public static class PageName {

        /**
         * Values are lower snake case names. Most follow their constant's name, but
         * WQ_lIST_ONLINE_EXAM is wq_online_exam_list, QUESTIIONNAIRE is questionnaire_prepare, and
         * the SAMPLE_PERIODIC_EXAM_LIST and SAMPLE_PK_LIST values drop the sample prefix.
         * ABILITY_RECORD's value, ability_record, is the last path segment of the page address
         * opened by the ability record button in MainSampleTestActivity.
         */
        public PageName() {
        }

        /** 在线考试列表 */
        public static final String ONLINE_EXAM = "online_exam";

        /** 线下考试列表 */
        public static final String OFFLINE_EXAM = "offline_exam";

        /** 题库记录列表 */
        public static final String WQ_lIST_ONLINE_EXAM = "wq_online_exam_list";

        /** 题库组卷页 */
        public static final String WQ_SET = "wq_set";

        /** 测评模式答题页 */
        public static final String COMPLIANCE_SEQUENCE_EXERCISE_ANSWER = "compliance_sequence_exercise_answer";

        /** 能力测评详情分析 */
        public static final String ABILITY_PREPARE = "ability_prepare";

        /** 能力测评记录 */
        public static final String ABILITY_RECORD = "ability_record";

        /** 能力测评结果 */
        public static final String ABILITY_RESULT = "ability_result";

        /** 破局 - 答题页 */
        public static final String BARRIER_ANSWER = "barrier_answer";

        /** 破局 - 结果页*/
        public static final String BARRIER_ANALYSE = "barrier_analyse";

        /** 强化练习 - 课程分析*/
        public static final String EXERCISE_COURSE_REFER = "exercise_course_refer";

        /** 强化练习 - 课程反应*/
        public static final String EXERCISE_COURSE_RESPONSE = "exercise_course_response";

        /** 强化练习 - 课程刷*/
        public static final String EXERCISE_COURSE_BRUSH = "exercise_course_brush";

        /** 强化练习 - 答题*/
        public static final String EXERCISE_PLAY = "exercise_play";

        /** 强化练习 - 结果分析*/
        public static final String EXERCISE_COURSE_ANALYSE = "exercise_course_analyse";

        /** 课程断点作业答题 */
        public static final String BUSINESSCOURSE_BREAKPOINT_ANSWER = "businesscourse_breakpoint_answer";

        /** 测评模式单元考 结果分析查看*/
        public static final String EVALUATION_ANALYSE = "evaluation_analyse";

        /** 测评模式完成考试的结果页 **/
        public static final String EVALUATION = "evaluation";

        /** 考试详情 */
        public static final String EXAM_PREPARE = "exam_prepare";

        /** 考试答题卡结果 */
        public static final String EXAM_SCORE_RESULT = "exam_score_result";

        /** 考试结果分析 */
        public static final String EXAM_RESULT = "exam_result";

        /** 考试答案详情 */
        public static final String ONLINE_EXAM_SCORE_RESULT = "online_exam_score_result";

        /** 调查卷准备 */
        public static final String QUESTIIONNAIRE = "questionnaire_prepare";

        /** 调查卷答题 */
        public static final String QUESTIONNAIRE_TEST = "questionnaire_test";

        /** 调查卷结果 */
        public static final String QUESTIONNAIRE_RESULT = "questionnaire_result";

        /** PK准备 */
        public static final String PK_PREPARE = "pk_prepare";

        /** PK 匹配 */
        public static final String PK_MATCH = "pk_match";

        /** PK 答题 */
        public static final String PK_ANSWER = "pk_answer";

        /** PK 对战查看 */
        public static final String PK_CHALLENGE = "pk_challenge";

        /** PK 结果 */
        public static final String PK_RESULT = "pk_result";

        /** 测评模式 快速测评 */
        public static final String COMPLIANCE_QUICK_EXAM_ANSWER = "compliance_quick_exam_answer";

        /** 测试主入口 */
        public static final String SAMPLE_MAIN_TEST = "sample_main_test";

        /** 测试 Period */
        public static final String SAMPLE_PERIOD_TEST = "sample_period_test";

        /** 周期考试列表 */
        public static final String SAMPLE_PERIODIC_EXAM_LIST = "periodic_exam_list";

        /** 测试 pk */
        public static final String SAMPLE_PK_LIST = "pk_list";

    }

}
