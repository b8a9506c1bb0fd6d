/*
 * Defines the contract between the online exam preparation screen and its presenter as two nested
 * interfaces, with View parameterised on Presenter through BaseView. The View side only renders
 * what it is handed: loading and error indicators, the exam detail, the response and enroll
 * buttons, the analysis and wrong-question buttons and the answer card. The Presenter side fetches
 * the exam detail and analysis strategy, answers the response-button click and exposes the exam
 * id, name and pass model.
 */
package com.nd.ele.android.exp.period.vp.online.prepare;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.period.vp.online.result.ResultAnswerCardInfo;

import java.util.List;

interface OnlinePrepareContract {

    interface View extends BaseView<Presenter> {
        Activity getActivity();

        void setIsRefreshByResume(boolean b);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void refreshView(OnlineExamDetail onlineExam);

        void setRefreshing(boolean b);

        void setResponseBtnContent(String content, boolean b);

        void setResponseBtnEnable(boolean canModifyPeriEnable);

        /**
         * Unlike the two-argument form above, this overload carries a tip string as well as the
         * button content and its enabled flag.
         */
        void setResponseBtnContent(String content, String tip, boolean enable);

        void goResponse();

        void showResponseLoading(boolean isShow);

        void showToast(String msg);

        /**
         * Receives a ready-made Fragment, so the view only hosts the enroll button and leaves
         * building it to the caller.
         */
        void setEnrollBtn(Fragment expEnrollBtnFragment);

        void showWrongQuestionBtn(boolean show);

        void showAnalyseBtn(String examId);

        void dismissAnalyseBtn();

        void showAnswerCard(List<ResultAnswerCardInfo> data, boolean canAnalyse);

        void showResponseBtnFragment();
    }

    interface Presenter extends BasePresenter {
        void getOnlineExamDetail();

        void clickResponseBtn();

        void getQuestionMarkAndAnalysisStrategy(String examId, boolean isResume);

        void getAnalysisStrategy(String examId);

        /**刷新考试报名按钮*/
        void refreEnrollBtn();

        String getExamId();

        int getPassModel();

        String getExamName();

        /**设置作答按钮状态*/
        void setResponseStatue(OnlineExamDetail onlineExamDetail);
    }
}
