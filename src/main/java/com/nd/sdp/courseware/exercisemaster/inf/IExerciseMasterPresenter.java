/*
 * Contract between the bridge and the host logic. It stores the question and config for the bridge
 * and receives page events and answers from it. It also starts answer requests and page teardown
 * through the bridge.
 */
package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;

import org.json.JSONObject;

public interface IExerciseMasterPresenter {

    void loadQuestion(Question question, Config config);

    Question getQuestion();

    IExerciseMasterBridge getExerciseMasterBridge();

    Config getConfig();

    void setExerciseMasterListener(IExerciseMasterListener listener);

    void onGetAnswerResult(Answer answerData);

    void onPageLoaded(String pQuestionId);

    void onPageLoadedError(JSONObject pData);

    void playerDestroy();

    Answer getAnswerByH5(String pQuestionId);

    void getAnswer();
}
