/*
 * Checks on an IO thread whether MatchOperator reports the promotion as expired, then delivers the
 * answer to PromoteRetryView on the main thread. mSubscription marks a request in flight:
 * checkExpired starts a request only while it is null, and completion, error or view detach reset
 * it.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import android.util.Log;

import com.nd.sdp.component.match.inject.MatchDagger;
import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.component.match.ui.base.presenter.BasePresenter;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PromoteRetryPresenter extends BasePresenter<PromoteRetryView> {
    @Inject
    public MatchOperator mOperator;
    private Subscription mSubscription;

    @Inject
    public PromoteRetryPresenter() {
        // Field injection happens in the constructor, so mOperator is set even for instances built
        // with new.
        MatchDagger.instance().getMatchCmp().inject(this);
    }

    /**
     * 检查是否过期
     */
    public void checkExpired() {
        if (mSubscription == null) {
            // Requires an attached view: getView() is not null-checked here, unlike in the result
            // callbacks.
            getView().showDia();
            mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        // This blocking call is kept off the main thread by
                        // subscribeOn(Schedulers.io()). Only DaoException is caught and turned
                        // into onError.
                        boolean res = mOperator.isExpired();
                        subscriber.onNext(res);
                    } catch (DaoException e) {
                        Log.e("PromoteRetryPresenter", e.getMessage(), e);
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            // Clearing the marker lets a later checkExpired start a new request.
                            setSubscriptionNull();
                        }

                        @Override
                        public void onError(Throwable e) {
                            setSubscriptionNull();
                            if (getView() != null) {
                                getView().onFailed(e);
                            }
                        }

                        @Override
                        public void onNext(Boolean t) {
                            // The view may have detached while the IO work ran, so the result is
                            // dropped when it is gone.
                            if (getView() != null) {
                                getView().onSuccess(t);
                            }
                        }
                    });
        }

    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        setSubscriptionNull();
    }

    private void setSubscriptionNull() {
        mSubscription = null;
    }
}
