/*
 * Carries messages between the native presenter and the H5 exercise page in the WebView.
 * Native-to-H5 methods serialize a model to JSON and pass it to triggerEvent under a JsEvent name.
 * The @JsMethod methods are called by the page and hand its data to the presenter given to the
 * constructor. When the page asks for the question, configure is sent again first, so the config
 * arrives before the question. Later, playerGetAnswer asks the page for its answer, which comes
 * back through playerGetAnswerCallback.
 */
package com.nd.sdp.courseware.exercisemaster.bridge;

import android.util.Log;

import com.nd.sdp.courseware.exercisemaster.constant.JsEvent;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterPresenter;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.PlayerScript;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.sdp.courseware.exercisemaster.utils.EnvironmentUtils;
import com.nd.sdp.courseware.exercisemaster.utils.JsonUtils;
import com.nd.sdp.courseware.exercisemaster.utils.LogUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js桥
 */

public class ExerciseMasterBridge extends BaseExerciseMasterBridge {

    private static final String TAG = "ExerciseMasterBridge";

    /**
     * The presenter is handed to the base class as mPresenter, which every method here uses for
     * config, question and answer data.
     */
    public ExerciseMasterBridge(IExerciseMasterPresenter presenter) {
        super(presenter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void configure() {
        Log.d(TAG, "【Native => H5】configure");
        // With ExerciseMasterPresenter this is the config last stored by loadQuestion, so it is
        // null if the page asks before any question was loaded.
        Config config = mPresenter.getConfig();
        String configJson = JsonUtils.toJson(config);

        triggerEvent(JsEvent.N2H_CONFIGURE, configJson);
    }

    @Override
    @JsMethod
    public void getPlayerScript(INativeContext pNativeContext, JSONObject pData) {
        Log.d(TAG, "【H5 => Native】getPlayerScript");
        // The page's payload is not read; the reply is built only from native state.
        getPlayerScriptCallback();
    }

    @Override
    public void getPlayerScriptCallback() {
        Log.d(TAG, "【Native => H5】getPlayerScriptCallback");
        // The script URL comes from the current exercise environment's path, not from the page
        // request.
        String url = EnvironmentUtils.getExerciseMasterEnvironment().getPath();
        PlayerScript playerScript = new PlayerScript(url);
        //需要使用Json序列化工具
        String playScriptJson = JsonUtils.toJson(playerScript);

        triggerEvent(JsEvent.N2H_GET_PLAYERSCRIPT_CALLBACK, playScriptJson);
    }

    @Override
    @JsMethod
    public void getQuestion(INativeContext pNativeContext, JSONObject pData) {
        Log.d(TAG, "【H5 => Native】getQuestion");
        // configure is sent before the question so the page already has isMobile, orientation and
        // lang when the question arrives; swapping the two calls would deliver the question first.
        configure();
        getQuestionCallback();
    }

    @Override
    public void getQuestionCallback() {
        Log.d(TAG, "【Native => H5】getQuestionCallback");

        // The serialized question includes any userAnswer the presenter copied in from an earlier
        // answer result.
        Question question = mPresenter.getQuestion();
        String questionJson = JsonUtils.toJson(question);

        triggerEvent(JsEvent.N2H_GET_QUESTION_CALLBACK, questionJson);
    }

    @Override
    public void playerGetAnswer() {
        Log.d(TAG, "【Native => H5】playerGetAnswer");
        // The payload is an empty string; the page's answer comes back later through
        // playerGetAnswerCallback, not as a return value.
        triggerEvent(JsEvent.N2H_PLAYER_GET_ANSWER, "");
    }

    @JsMethod
    @Override
    public void playerGetAnswerCallback(INativeContext pNativeContext, JSONObject pData) {
        Log.d(TAG, "【H5 => Native】playerGetAnswerCallback");
        // A null payload is only logged, so the presenter's onGetAnswerResult is not called and
        // its listener gets no result for this request.
        if (pData != null) {
            LogUtils.d(TAG, "(H5 => Native) playerGetAnswerCallback: " + pData.toString());
            String jsonStr = pData.toString();
            // The JSONObject goes through its string form so JsonUtils can map the questionId and
            // userAnswer fields onto Answer.
            Answer answerData = JsonUtils.createFromJson(jsonStr, Answer.class);
            mPresenter.onGetAnswerResult(answerData);
        } else {
            LogUtils.e("playerGetAnswerCallback error: data is null");
        }
    }

    @JsMethod
    @Override
    public JSONObject playerGetAnswerFros(INativeContext pNativeContext, JSONObject pData) {
        JSONObject jsonObject = null;
        Log.d(TAG, "【H5 => Native】playerGetAnswerFros");
        if (pData != null) {
            LogUtils.d(TAG, "(H5 => Native) playerGetAnswerFros: " + pData.toString());
            try {
                // getString throws JSONException when the "questionId" key is absent, which skips
                // to the catch and leaves the result null.
                String questionId = pData.getString(Question.QUESTION_ID);
                Answer answerData = mPresenter.getAnswerByH5(questionId);
                if (answerData != null) {
                    String answerDataJson = JsonUtils.toJson(answerData);
                    // The serialized string is parsed back because the page receives a JSONObject.
                    jsonObject = new JSONObject(answerDataJson);
                }
            } catch (JSONException e) {
                LogUtils.e(Log.getStackTraceString(e));
            }
        } else {
            LogUtils.e("playerGetAnswerFros error: data is null");
        }
        return jsonObject;
    }

    @Override
    public void playerGetAnswerFrosCallback() {
        // Only logs; no event is sent to the page.
        Log.d(TAG, "【Native => H5】playerGetAnswerFrosCallback");
    }

    @Override
    public void playerChangePage(JSONObject pData) {
        Log.d(TAG, "【Native => H5】playerChangePage");
        // pData is not forwarded; the page receives an empty payload.
        triggerEvent(JsEvent.N2H_PLAYER_CHANGE_PAGE, "");
    }

    @JsMethod
    @Override
    public void playerPageLoaded(INativeContext pNativeContext, JSONObject pData) {
        Log.d(TAG, "【H5 => Native】playerPageLoaded");
        // A null payload or a missing questionId is reported to the presenter as a load error with
        // null data, which makes later getAnswer calls skip the page.
        if (pData != null) {
            LogUtils.d(TAG, "(H5 => Native) playerPageLoaded:" + pData.toString());
            try {
                String questionId = pData.getString(Question.QUESTION_ID);
                mPresenter.onPageLoaded(questionId);
            } catch (JSONException e) {
                mPresenter.onPageLoadedError(null);
                LogUtils.e("playerPageLoaded error: \n" + Log.getStackTraceString(e));
            }
        } else {
            mPresenter.onPageLoadedError(null);
            LogUtils.e("playerPageLoaded error: data is null");
        }
    }

    @JsMethod
    @Override
    public void playerPageLoadError(INativeContext pNativeContext, JSONObject pData) {
        Log.d(TAG, "【H5 => Native】playerPageLoadError");
        // The page's error payload is passed through unchanged, even if null.
        mPresenter.onPageLoadedError(pData);
    }

    @Override
    public void playerDestroy() {
        Log.d(TAG, "【Native => H5】playerDestroy");
        // Reached through the presenter's playerDestroy.
        triggerEvent(JsEvent.N2H_PLAYER_DESTROY, "");
    }

}
