/*
 * Drives one exercise page. The constructor creates the bridge and injects it into the WebView's
 * JavaScript as IcrJsBridge, and loadQuestion stores the question and config, then loads the
 * player URL. The bridge calls back here with page load results and answers. mIsLoadError, set by
 * those load events, decides whether getAnswer asks the page or answers null at once. Answers read
 * from the page are copied into mQuestion, so later question requests and the getAnswerByH5
 * fallback see the latest answer.
 */
package com.nd.sdp.courseware.exercisemaster.presenter;

import android.app.Activity;
import android.util.Log;

import com.nd.sdp.courseware.exercisemaster.bridge.ExerciseMasterBridge;
import com.nd.sdp.courseware.exercisemaster.constant.Constants;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterBridge;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterListener;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterPresenter;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.outerInterface.IWebView;

import org.json.JSONObject;

public class ExerciseMasterPresenter implements IExerciseMasterPresenter {

    private static final String TAG = "ExerciseMasterPresenter";

    private final Activity mActivity;
    private final IWebView mWebView;
    private IExerciseMasterBridge mExerciseMasterBridge;
    private Config mConfig;
    private Question mQuestion;
    private String mUrl = Constants.URL_MASTER_ONLINE;
    private boolean mIsLoadError;
    private IExerciseMasterListener mExerciseMasterListener;

    public ExerciseMasterPresenter(Activity pContext, IWebView pWebView, String pUrl) {
        mActivity = pContext;
        // pUrl replaces the default asset URL in every case.
        mUrl = pUrl;
        mExerciseMasterBridge = new ExerciseMasterBridge(this);
        // 注册webBridge到JavaScript脚本的全局对象
        mWebView = pWebView;
        // The bridge is injected before any URL loads, so the page can call it as soon as
        // loadQuestion starts loading.
        mWebView.getJsBridge().injectToJs("IcrJsBridge", mExerciseMasterBridge);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void loadUrl() {
        Log.d(TAG, "loadUrl:" + mUrl);
        // Posting to the WebView's view runs the load on the UI thread, whichever thread calls
        // loadQuestion.
        mWebView.getView().post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                mWebView.loadUrl(mUrl);
            }
        });
    }

    @Override
    public void loadQuestion(Question question, Config config) {
        // The question and config must be stored before the page loads, because the page's
        // getQuestion request reads them back through getQuestion and getConfig.
        mQuestion = question;
        mConfig = config;
        loadUrl();
    }

    @Override
    public Question getQuestion() {
        return mQuestion;
    }

    @Override
    public IExerciseMasterBridge getExerciseMasterBridge() {
        return mExerciseMasterBridge;
    }

    @Override
    public Config getConfig() {
        return mConfig;
    }

    @Override
    public void setExerciseMasterListener(IExerciseMasterListener listener) {
        mExerciseMasterListener = listener;
    }

    @Override
    public Answer getAnswerByH5(String pQuestionId) {
        Answer answerData = null;
        // Without a listener the result stays null, and the bridge then returns null to the page.
        if (mExerciseMasterListener != null) {
            answerData = mExerciseMasterListener.getAnswer(pQuestionId);
            // If the listener has no answer, one is built from mQuestion, which holds the starting
            // answer or the latest one copied in by onGetAnswerResult. This requires loadQuestion
            // to have set mQuestion first.
            if (answerData == null) {
                answerData = new Answer();
                answerData.userAnswer = mQuestion.userAnswer;
                answerData.questionId = mQuestion.questionId;
            }
        }
        return answerData;
    }

    @Override
    public void getAnswer() {
        // After a load error the page is not asked, and the listener gets a null answer at once.
        // Before any load event the flag is false, so the page is asked.
        if (mIsLoadError) {
            onGetAnswerResult(null);
        } else {
            mExerciseMasterBridge.playerGetAnswer();
        }
    }

    @Override
    public void onPageLoaded(String pQuestionId) {
        // A later successful load clears an earlier error.
        mIsLoadError = false;
        if (mExerciseMasterListener != null) {
            mExerciseMasterListener.onPageLoaded(pQuestionId);
        }
    }

    @Override
    public void onGetAnswerResult(Answer answerData) {
        // A null answer or a null userAnswer leaves the stored answer unchanged, but the listener
        // still receives the result.
        if (answerData != null && answerData.userAnswer != null) {
            mQuestion.userAnswer = answerData.userAnswer;
        }
        if (mExerciseMasterListener != null) {
            mExerciseMasterListener.onGetAnswerResult(answerData);
        }
    }

    @Override
    public void onPageLoadedError(JSONObject pData) {
        mIsLoadError = true;
        if (mExerciseMasterListener != null) {
            mExerciseMasterListener.onPageLoadedError(pData);
        }
    }

    @Override
    public void playerDestroy() {
        mExerciseMasterBridge.playerDestroy();
    }
}
