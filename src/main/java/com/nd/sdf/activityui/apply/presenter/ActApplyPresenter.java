package com.nd.sdf.activityui.apply.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.apply.view.IActApplyView;
import com.nd.sdp.entiprise.activity.sdk.apply.dao.ActApplyDao;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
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
        mSubscriptions.add(Observable.fromCallable(new Callable<ActApplyModule>() {
            @Override
            public ActApplyModule call() throws Exception {
                return ActApplyDao.getInstance().apply(params);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActApplyModule>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().handlePostApplyError(mError.getErrorMsg(e));
                        }
                    }

                    @Override
                    public void onNext(ActApplyModule result) {
                        if (getView() != null) {
                            getView().handlePostApply(result);
                        }
                    }
                }));
    }

    public void cancelApply(final String activityId, final long uid) {
        mSubscriptions.add(Observable.fromCallable(new Callable<ActApplyModule>() {
            @Override
            public ActApplyModule call() throws Exception {
                return ActApplyDao.getInstance().cancelApply(activityId, uid);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActApplyModule>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().handleCancelApplyError(mError.getErrorMsg(e));
                        }
                    }

                    @Override
                    public void onNext(ActApplyModule result) {
                        if (getView() != null) {
                            getView().handleCancelApply(result);
                        }
                    }
                }));
    }

    public void quitActivity(final String activityId, final long uid) {
        mSubscriptions.add(Observable.fromCallable(new Callable<ActApplyModule>() {
            @Override
            public ActApplyModule call() throws Exception {
                return ActApplyDao.getInstance().quitActivity(activityId, uid);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActApplyModule>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().handleQuitActivityError(mError.getErrorMsg(e));
                        }
                    }

                    @Override
                    public void onNext(ActApplyModule result) {
                        if (getView() != null) {
                            getView().handleQuitActivity(result);
                        }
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
