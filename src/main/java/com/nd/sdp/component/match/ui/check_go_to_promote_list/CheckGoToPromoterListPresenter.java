package com.nd.sdp.component.match.ui.check_go_to_promote_list;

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

/**
 * Asks the operator on an io thread whether the user goes to the promoter list and hands the
 * answer to the attached view on the main thread.
 */
public class CheckGoToPromoterListPresenter extends BasePresenter<CheckGoToPromoterListView> {
    @Inject
    public MatchOperator mOperator;
    private Subscription mSubscription;

    @Inject
    public CheckGoToPromoterListPresenter() {
        // Fills mOperator from the match component during construction.
        MatchDagger.instance().getMatchCmp().inject(this);
    }

    /**
     * 检查是否去红娘列表
     */
    public void check() {
        // A running check is not started twice. mSubscription is cleared when the check completes,
        // fails, or the view detaches.
        if (mSubscription == null) {
            // A view must be attached when check() is called.
            getView().showDia();
            mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // Runs on an io thread because of subscribeOn; observeOn delivers the answer
                    // on the main thread.
                    try {
                        subscriber.onNext(mOperator.isGoToPromoterList());
                    } catch (DaoException e) {
                        Log.e("CheckGoToPromoterList", e.getMessage(), e);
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
                            setSubscriptionNull();
                        }

                        @Override
                        public void onError(Throwable e) {
                            setSubscriptionNull();
                            // The view may have detached before the answer arrives, and then the
                            // result is dropped.
                            if (getView() != null) {
                                getView().onCheckFailed(e);
                            }
                        }

                        @Override
                        public void onNext(Boolean t) {
                            if (getView() != null) {
                                getView().onCheckSuccess(t);
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Clearing the field lets a later check() start again. A request already running keeps
        // going, and with no view attached its result is dropped.
        setSubscriptionNull();
    }

    private void setSubscriptionNull() {
        mSubscription = null;
    }
}
