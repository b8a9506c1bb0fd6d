/*
 * Defines the two-way contract for the questionnaire preparation screen: the presenter loads the
 * questionnaire detail and handles the response button, while the view draws the detail, loading
 * and error states, button content and refresh flags.
 */
package com.nd.ele.android.exp.questionnaire.vp.prepare;

import android.app.Activity;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireDetailVo;

public interface QuestionnairePrepareContract {

    interface Presenter extends BasePresenter {

        void getQuestionnaireDetail();

        void handleResponseClick();

        /**
         * The view calls this from refreshView so the button reflects the same detail.
         */
        void setResponseStatue(QuestionnaireDetailVo detailResult);

        void clickResponseBtn();
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(String msg);

        void showToast(String msg);

        void refreshView(QuestionnaireDetailVo response);

        void setResponseBtnEnable(boolean enable);

        void setResponseBtnContent(String content, boolean enable);

        void setResponseBtnContent(String content, String tip, boolean enable);

        void showResponseBtnFragment();

        void startResponse(String modeCode);

        Activity getActivity();

        /**
         * True makes the view reload the detail on its next resume.
         */
        void setIsRefreshByResume(boolean isRefreshByResume);

        void setRefreshing(boolean refreshing);

        void showResponseLoading(boolean isShow);

    }
}
