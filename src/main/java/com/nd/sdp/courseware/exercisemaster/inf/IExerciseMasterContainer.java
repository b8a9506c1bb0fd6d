/*
 * Declares what a host view offers callers: setting a listener, loading a question with its
 * config, reading the current question, requesting the current answer, and teardown.
 */
package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.smartcan.webview.outerInterface.IWebView;

public interface IExerciseMasterContainer {

    void setExerciseMasterListener(IExerciseMasterListener listener);

    void loadQuestion(Question question, Config config);

    void destroy();

    IWebView getWebView();

    void getCurrentAnswerData();

    Question getQuestion();
}
