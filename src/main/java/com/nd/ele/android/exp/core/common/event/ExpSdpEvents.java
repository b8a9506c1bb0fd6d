/*
 * Constants for SDP events, grouped into nested classes: names of events that are sent, names that
 * are received, keys used inside event data, and integer values. None of the classes holds state
 * or behaviour; they only keep related strings and codes together.
 */
package com.nd.ele.android.exp.core.common.event;

/**
 * Sdp事件相关定义
 *
 */
public class ExpSdpEvents {

    /**
     * 发送和接收sdp eventName定义,发送eventName命名，使用SendEventName开始，接收eventName命名,使用ReceiverEventName开始
     */
    public static class SendEventName {
        //提交成功事件
        public static final String SUBMIT_SUCCESS = "ele_exp_core_submit_success";
        public static final String ON_MEASURE_FINISH = "ele.measure.ON_MEASURE_FINISH";

        //口语训练发送事件名称
        public static final String REQUEST_ORAL_TRAINING_CONFIGS_CALLBACK = "requestOralTrainingConfigsCallback";
        /**
         * Each oral training send name is the matching ReceiverEventName with a Callback suffix;
         * for example, requestOralTrainingData is received and requestOralTrainingDataCallback is
         * sent.
         */
        public static final String REQUEST_ORAL_TRAINING_DATA_CALLBACK = "requestOralTrainingDataCallback";
        public static final String SUBMIT_ORAL_TRAINING_ANSWERS_CALLBACK = "submitOralTrainingAnswersCallback";
        public static final String REQUEST_ORAL_TRAINING_ANALYSIS_CALLBACK = "requestOralTrainingAnalysisCallback";

        //答疑组件消息发送
        public static final String QUESTION_TRAINING_RECEIVE_MESSAGE = "com.nd.sdp.component.questiontraining.receive_message";

    }

    /**
     * Event names that are listened for; its oral training entries are the request side of the
     * Callback names in SendEventName.
     */
    public static class ReceiverEventName {
        //报名状态变更事件
        public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";
        public static final String EVENT_EXAM_CTF_APPLICABLE = "EVENT_EXAM_CTF_APPLICABLE";
        //滚动到顶部事件
        public static final String EVENT_EXAM_SCROLL_TO_TOP = "EVENT_EXAM_SCROLL_TO_TOP";

        //口语训练组事件监听
        public static final String REQUEST_ORAL_TRAINING_CONFIGS = "requestOralTrainingConfigs";
        public static final String REQUEST_ORAL_TRAINING_DATA = "requestOralTrainingData";
        public static final String SUBMIT_ORAL_TRAINING_ANSWERS = "submitOralTrainingAnswers";
        public static final String REQUEST_ORAL_TRAINING_ANALYSIS = "requestOralTrainingAnalysis";

        //答疑事件监听
        public static final String QUESTION_TRAINING_SEND_MESSAGE = "com.nd.sdp.component.questiontraining.send_message";

        public static final String WQ_SHOW_REASON_SELECTION_DIALOG = "WQ_SHOW_REASON_SELECTION_DIALOG";

    }

    /**
     * 发送以及侦听 Value中存放的数据
     */
    public static class Key {
        //判断是否指定加载动画
        public static final String SHOW_DIALOG = "showDialog";

        //factory框架的一些key
        public static final String TYPE = "type";
        public static final String CODE = "code";
        public static final String JSON_DATA = "json_data";
        public static final String IS_SUCCESS = "isSuccess";

        //口语训练组件相关参数定义
        public static final String BUSINESS_ID = "business_id";
        public static final String LATEST_ANSWER_TIME = "latest_answer_time";

        //答疑消息传递
        public static final String QUESTION_TRAINING_SEND_MESSAGE = "key_question_training_send_message";
        /**
         * One key per direction for question training messages. The sent event name ends in
         * receive_message while the listened one ends in send_message, so keep event names and
         * keys in step when renaming either side.
         */
        public static final String QUESTION_TRAINING_RECEIVE_MESSAGE = "key_question_training_receive_message";

        //添加错题
        public static final String WQ_GET_WQ_ID = "WQ_GET_WQ_ID";
        public static final String WQ_FRAGMENTMANAGER = "WQ_FRAGMENTMANAGER";
        public static final String WQ_SELECTED_REASON = "WQ_SELECTED_REASON";
        public static final String WQ_REASON_ID = "WQ_REASON_ID";
    }

    /**
     * Plain int constants, so they can serve as switch case labels; the two codes must stay
     * distinct.
     */
    public static class Value {
        public static final int EXIT = 1;//退出考试
        public static final int SUBMIT = 2;//提交
    }
}
