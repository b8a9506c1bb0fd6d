package com.nd.sdf.activityui.apply.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.apply.view.IActApplyView;
import com.nd.sdp.entiprise.activity.sdk.apply.dao.ActApplyDao;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for applying to an activity, cancelling the application and quitting the activity.
 * Each request runs on the io scheduler; the answer, or the error text, reaches the view on the
 * main thread.
 */
public class ActApplyPresenter extends BasePresenter<IActApplyView> {

    private final IError mError;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public ActApplyPresenter(IError error) {
        mError = error;
    }

    public void postApply(final ActApplyParamsEntity params) {
        mSubscriptions.add(run(new Callable<ActApplyModule>() {
            @Override
            public ActApplyModule call() throws Exception {
                return ActApplyDao.getInstance().apply(params);
            }
        }, new Answer<ActApplyModule>() {
            @Override
            protected void onResult(IActApplyView view, ActApplyModule result) {
                view.handlePostApply(result);
            }

            @Override
            protected void onError(IActApplyView view, Throwable e) {
                view.handlePostApplyError(mError.getErrorMsg(e));
            }
        }));
    }

    public void cancelApply(final String activityId, final long uid) {
        mSubscriptions.add(run(new Callable<ActApplyModule>() {
            @Override
            public ActApplyModule call() throws Exception {
                return ActApplyDao.getInstance().cancelApply(activityId, uid);
            }
        }, new Answer<ActApplyModule>() {
            @Override
            protected void onResult(IActApplyView view, ActApplyModule result) {
                view.handleCancelApply(result);
            }

            @Override
            protected void onError(IActApplyView view, Throwable e) {
                view.handleCancelApplyError(mError.getErrorMsg(e));
            }
        }));
    }

    public void quitActivity(final String activityId, final long uid) {
        mSubscriptions.add(run(new Callable<ActApplyModule>() {
            @Override
            public ActApplyModule call() throws Exception {
                return ActApplyDao.getInstance().quitActivity(activityId, uid);
            }
        }, new Answer<ActApplyModule>() {
            @Override
            protected void onResult(IActApplyView view, ActApplyModule result) {
                view.handleQuitActivity(result);
            }

            @Override
            protected void onError(IActApplyView view, Throwable e) {
                view.handleQuitActivityError(mError.getErrorMsg(e));
            }
        }));
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Pending answers are dropped, so no view callback fires after detach.
        mSubscriptions.clear();
    }
}
