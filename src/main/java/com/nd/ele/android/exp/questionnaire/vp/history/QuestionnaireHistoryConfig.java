package com.nd.ele.android.exp.questionnaire.vp.history;

import java.io.Serializable;

/**
 * Launch settings of a questionnaire's history list.
 */
public class QuestionnaireHistoryConfig implements Serializable {

    private String mExamId;
    private String mQuestionnaireId;
    private String mQuestionnaireName;

    public String getExamId() {
        return mExamId;
    }

    public String getQuestionnaireId() {
        return mQuestionnaireId;
    }

    public String getQuestionnaireName() {
        return mQuestionnaireName;
    }

    /**
     * Every field is optional. An unset field stays null in the built config.
     */
    public static class Builder {

        private String mExamId;
        private String mQuestionnaireId;
        private String mQuestionnaireName;

        public Builder setExamId(String examId) {
            mExamId = examId;
            return this;
        }

        public Builder setQuestionnaireId(String questionnaireId) {
            mQuestionnaireId = questionnaireId;
            return this;
        }

        public Builder setQuestionnaireName(String questionnaireName) {
            mQuestionnaireName = questionnaireName;
            return this;
        }

        /**
         * Values are copied at build time, so later setter calls on the builder do not change a
         * config already built.
         */
        public QuestionnaireHistoryConfig build() {
            QuestionnaireHistoryConfig config = new QuestionnaireHistoryConfig();
            config.mExamId = mExamId;
            config.mQuestionnaireId = mQuestionnaireId;
            config.mQuestionnaireName = mQuestionnaireName;
            return config;
        }
    }
}
