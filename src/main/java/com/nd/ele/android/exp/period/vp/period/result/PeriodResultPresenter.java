package com.nd.ele.android.exp.period.vp.period.result;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.exception.ExpOtherException;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.vp.online.result.OnlineResultPresenter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a periodic exam session's result and fills the result page: the header, and the answer
 * card a page of cells at a time as the list scrolls to its end.
 */
class PeriodResultPresenter implements PeriodResultContract.Presenter {

    /**
     * With 75 cells, the pages hold 30, 30 and 15 cells, and a load past 75 gets null.
     */
    static final int CARD_PAGE_SIZE = 30;

    private final DataLayer mDataLayer;
    private final PeriodResultContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final PeriodResultConfig mResultConfig;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private PeriodicResultAndQuestionMark mResult;
    /**
     * This stays empty when the paper has no parts, so the first page is null and no cells show.
     */
    private List<ResultAnswerCardInfo.Sub> mCells = Collections.emptyList();

    PeriodResultPresenter(DataLayer dataLayer, PeriodResultContract.View view,
            BaseSchedulerProvider schedulerProvider, PeriodResultConfig resultConfig) {
        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mResultConfig = resultConfig;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        mSubscriptions.add(OnlineResultPresenter.load(mDataLayer.getPeriodGatewayService()
                .getResultAndQuestionMark(mResultConfig.getSessionId()), mSchedulerProvider,
                new Action1<PeriodicResultAndQuestionMark>() {
                    @Override
                    public void call(PeriodicResultAndQuestionMark result) {
                        showResult(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // ExpOtherException comes from load on an empty result and shows the
                        // generic unknown-error text. Any other error shows its own message, which
                        // may be null.
                        mView.showErrorIndicator(throwable instanceof ExpOtherException
                                ? AppContextUtil.getString(R.string.ele_exp_data_unknown_error) : throwable.getMessage());
                    }
                }));
    }

    private void showResult(PeriodicResultAndQuestionMark result) {
        mResult = result;
        mView.setLoadingIndicator(false);
        mView.refreshView(result);
        if (result.getPaper() != null && result.getPaper().getParts() != null) {
            // All cells are built once and paged from memory. Loading more never goes back to the
            // server.
            mCells = ResultAnswerCardInfo.allSubs(result.getPaper().getParts(), result.getUserQuestionMarks());
        }
        // This page is null when the paper has no questions.
        mView.addResultAnswerCardInfos(page(0));
        if (result.getUserExamSession() != null && result.getUserExamSession().getStatus() == 2) {
            mView.showShareBtn();
        }
        if (mResultConfig.isShowRestartButton()) {
            mView.setBottomBarVisibility(true);
            mView.setResponseBtnContent(mView.getActivity().getString(R.string.ele_exp_ped_test_again), true);
        } else {
            mView.setBottomBarVisibility(false);
        }
    }

    /** The cells from {@code offset} on, at most a page of them, or null when none are left. */
    private List<ResultAnswerCardInfo> page(int offset) {
        // An offset at or past the end yields null, not an empty list.
        if (offset >= mCells.size()) {
            return null;
        }
        List<ResultAnswerCardInfo.Sub> subs = new ArrayList<>(
                mCells.subList(offset, Math.min(offset + CARD_PAGE_SIZE, mCells.size())));
        // A page is one info, so the part boundaries do not show in the periodic card.
        return Collections.singletonList(new ResultAnswerCardInfo(subs));
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void onLoadingMore(int itemCount) {
        mView.setLoadingMoreIndicator(true);
        // itemCount is used as the number of cells already shown. After the first page, itemCount
        // 30 yields cells 30 to 59.
        mView.addResultAnswerCardInfos(page(itemCount));
        // The page is built in memory, so the indicator is turned on and off within this one call.
        mView.setLoadingMoreIndicator(false);
    }

    /** Back to the prepare page, which reloads the exam and answers again from there. */
    @Override
    public void clickResponse() {
        mView.showResponseLoading(true);
        // Same as the online result page: a sticky event for the prepare page, then this page
        // closes.
        EventBus.postEventSticky("ele.exp.ped.refresh_prepare_fragment");
        mView.finishActivity();
    }

    @Override
    public int getPassModel() {
        return OnlineResultPresenter.passModel(mResult);
    }

    @Override
    public String getExamName() {
        return OnlineResultPresenter.examName(mResultConfig, mResult);
    }

    @Override
    public void clickShareBtn(Context context) {
        OnlineResultPresenter.share(context, mResult, getExamName());
    }
}
