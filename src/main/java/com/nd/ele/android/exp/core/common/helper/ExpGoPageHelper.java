/*
 * Builds component-page links for exam results, oral training, personalized question training and
 * feedback. Every link goes through goPage, which logs it and hands it to the app factory for
 * navigation. goResult picks the link shape by whether the result component already has a query
 * string.
 */
package com.nd.ele.android.exp.core.common.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.frame.EleAppFactory;

import org.json.JSONObject;

/**
 * 页面跳转帮助类
 *
 */

public class ExpGoPageHelper {

    public static final String TAG = "ExpGoPageHelper";

    public static void goResult(Context context, String resultCmp, UserPaperAnswer userPaperAnswer) {

        // A missing result component or answer means no navigation at all, with nothing logged.
        if (TextUtils.isEmpty(resultCmp) || userPaperAnswer == null) {
            return;
        }

        String userLatestAnswerTime = userPaperAnswer.getFinialLatestAnswerTimeStr();
        if (resultCmp.contains("?")) {
            goResult(context, resultCmp, userLatestAnswerTime);
        } else {
            goResult(context, resultCmp, userPaperAnswer.getSessionId(), userLatestAnswerTime);
        }
    }

    private static void goResult(Context context, String resultCmp, String sessionId,
            String userLatestAnswerTime) {

        String url = resultCmp + "?session_id=" + sessionId + "&" + "show_restart_button=true" +
                "&" + "user_latest_answer_time=" + userLatestAnswerTime;
        goPage(context, url);
    }

    // resultCmp already carries a query string here, so only extra parameters are appended
    private static void goResult(Context context, String resultCmp, String userLatestAnswerTime) {
        // The same time is sent under both user_latest_answer_time and latest_time, and no
        // session_id or restart flag is added.
        String url = resultCmp +
                "&" + "user_latest_answer_time=" + userLatestAnswerTime +
                "&" + "latest_time=" + userLatestAnswerTime;
        goPage(context, url);
    }

    public static void toOralResponse(Context context, String questionId, long timeLimit) {
        //共享题口语
        String url = "cmp://com.nd.sdp.component.oral-training" +
                "/index?source_cmp_id=%1$s&business_id=%2$s&time_limit=%3$s";
        // The placeholders take, in order, the exam player's component id as source, the question
        // id as business id and the time limit as a decimal string, so 60 becomes time_limit=60.
        String destUrl = String.format(url, "com.nd.sdp.component" +
                ".elearning-exam-player", questionId, String.valueOf(timeLimit));
        goPage(context, destUrl);
    }

    //到OralAnalyse
    public static void toOralAnalyse(Context context, String questionId) {
        //共享题口语分析
        String url = "cmp://com.nd.sdp.component.oral-training/analysis" +
                "?source_cmp_id=%1$s&business_id=%2$s";
        String destUrl = String.format(url, "com.nd.sdp.component.elearning-exam-player",
                questionId);
        goPage(context, destUrl);
    }

    //到个性化题型答题
    public static void toPrResponse(Context context, String questionId, String questionPath,
            String refPath) {
        // The title comes from a localized string resource and, like the id and paths, is joined
        // in as it is; language and app name are fixed in the link.
        String url = "cmp://com.nd.sdp.component.questiontraining.question-answer-training" +
                "/main?training_id=" + questionId + "&training_title=" + context.getString(R.string
                .ele_exp_core_pr_training) + "&training_path=" + questionPath +
                "&language=zh_CN&app_name=exam.101.com&ref_path=" + refPath;
        goPage(context, url);
    }

    /**
     * 调用反馈
     */
    public static void toFeedback(Context context, String questionId, String resourceName) {
        // The JSON in data is URL-encoded into the link; the feedback page decodes it.
        String url =
                "cmp://com.nd.sdp.component.elearning-feedback-comp/feedback?feedbackCode=exam&data=";
        String data = "{\"resource_type\":\"exam\",\"resource_id\":%1$s," +
                "\"resource_name\":%2$s}";

        // questionId and resourceName go in as quoted JSON strings, so quotes inside them stay text.
        String dataJson = String.format(data, JSONObject.quote(questionId), JSONObject.quote(resourceName));
        // Uri.encode escapes the braces, quotes, colons and commas, so the whole JSON stays a
        // single data query value.
        String intentUrl = url + Uri.encode(dataJson);

        goPage(context, intentUrl);
    }

    public static void goPage(Context context, String url) {
        ExpLog.d(TAG, "url=" + url);
        EleAppFactory.getInstance().goPage(context, url);
    }
}
