package com.nd.ele.android.exp.period.vp.online.result;

import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;

import java.util.List;

/**
 * Contract between the online exam result page and its presenter.
 */
interface OnlineResultContract {

    /**
     * Package-private, so only classes of this package can use the contract.
     */
    interface View extends BaseView<Presenter> {
        Context getActivity();

        void setRefreshing(boolean isRefreshing);

        void refreshView(PeriodicResultAndQuestionMark resultAndQuestionMark);

        void showAnswerCard(List<ResultAnswerCardInfo> data);

        /**
         * Sets the response button's text, tip and enabled state in one call.
         */
        void setResponseBtnContent(String content, String tip, boolean enable);

        void showResponseBtnFragment();

        void setResponseBtnVisibility(boolean show);

        void setBottomBarVisibility(boolean show);

        void showResponseLoading(boolean isShow);

        void showShareBtn();

        void showToast(String msg);

        void finishActivity();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable e);
    }

    interface Presenter extends BasePresenter {
        void clickResponse();

        String getExamName();

        /**
         * Takes a context, since starting a share for a result needs an activity.
         */
        void clickShareBtn(Context context);
    }
}
