package com.nd.sdp.relation.view;

import com.nd.sdp.relationsdk.bean.Question;

/**
 * The verification-question setting: setQuestion shows the loaded question, setModel the saved one.
 */
public interface IQuestionView extends IView<Question> {
    void setQuestion(Question question);

    /**
     * The question could not be loaded; e says why.
     */
    void getQuestionError(Throwable e);
}
