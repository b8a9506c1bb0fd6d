package com.nd.hy.android.lesson.evaluation;

import android.content.Context;

import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.hy.android.lesson.data.model.Evaluation;

/**
 * The evaluation detail page and its presenter.
 */
interface EvaluationDetailContract {

    /**
     * The activity implements this. getContext returns the activity itself.
     */
    interface View {
        Context getContext();

        void setLoadingIndicator(boolean active);

        void setResponseLoadingIndicator(boolean active);

        void setRefreshOnResume(boolean refresh);

        void showErrorIndicator(String message);

        void showToast(String message);

        void showTitleView(String title);

        void showPaperInfoView(String questionCount, String qualified, String answerCount, String answerTime);

        /**
         * The activity reads 0 as not answered, 1 as passed, and anything else as not passed.
         */
        void showResultStatusView(int status);

        void showResultView(int status, String ruleType, Evaluation.RuleValue ruleValue,
                            BusinessCourseStudyActivityVo.ExtraData extraData);

        void showResponseAndAnalyseView(int status, String ruleType, BusinessCourseStudyActivityVo.ExtraData extraData);
    }

    interface Presenter {
        void start();

        /**
         * The activity calls this with false and the current time when it resumes after
         * setRefreshOnResume(true).
         */
        void getStudyActivityInfo(boolean firstRequest, Long latestAnswerTime);

        void createUserExamSession();

        void clickAnalyseBtn();

        /**
         * Called from the activity's onDestroy.
         */
        void unSubscribe();
    }
}
