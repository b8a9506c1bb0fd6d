/*
 * Callbacks from the presenter to the host: page load success or failure, answer lookups by
 * question id, and answers read from the page.
 */
package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exercisemaster.model.Answer;

import org.json.JSONObject;

public interface IExerciseMasterListener {

    void onPageLoadedError(JSONObject pData);

    void onPageLoaded(String pQuestionId);

    Answer getAnswer(String pQuestionId);

    void onGetAnswerResult(Answer answerData);

}
