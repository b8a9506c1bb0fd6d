/*
 * Defines the two sides of the period result screen: the presenter loads data and drives the view
 * through View, and the view hands taps, paging and share requests back through Presenter.
 */
package com.nd.ele.android.exp.period.vp.period.result;

import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;

import java.util.List;

/**
 * ClassName: PeriodResultContract
 * Description: 契约类
 */
interface PeriodResultContract {
    interface View extends BaseView<Presenter> {
        void setRefreshing(boolean active);

        /**
         * Carries the result data that the view keeps and shows in its summary header.
         */
        void refreshView(PeriodicResultAndQuestionMark resultAndQuestionMark);

        Context getActivity();

        void setLoadingMoreIndicator(boolean active);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(String message);

        void addResultAnswerCardInfos(List<ResultAnswerCardInfo> resultAnswerCardInfos);

        void showToast(String childCheckIn);

        /**
         * The two-argument form leaves out the tip; PeriodResultActivity forwards it with a null
         * tip.
         */
        void setResponseBtnContent(String content, boolean enable);

        void setResponseBtnContent(String content, String tip, boolean enable);

        void showResponseLoading(boolean isShow);

        void showResponseBtnFragment();

        void setResponseBtnVisibility(boolean isShow);

        void setBottomBarVisibility(boolean isShow);

        void finishActivity();

        void showShareBtn();
    }

    interface Presenter extends BasePresenter {

        /**
         * itemCount is the number of answer-card entries the view already holds, as
         * PeriodResultActivity passes it.
         */
        void onLoadingMore(int itemCount);

        void clickResponse();

        int getPassModel();

        String getExamName();

        void clickShareBtn(Context context);
    }
}
