/*
 * Loads promoter data and records actions for MainView2 by running blocking MatchOperator calls on
 * the IO scheduler and delivering results on the Android main thread. Both getData and sendRecord
 * use the one mSubscription field as an in-flight guard: a call made while another request is
 * pending is ignored. The field is cleared on completion, on error, or when the view detaches.
 * Results reach the view only if one is still attached. MatchOperator comes from field injection
 * run in the constructor through the MatchDagger component.
 */
package com.nd.sdp.component.match.ui.main;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.component.match.inject.MatchDagger;
import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.component.match.sdk.model.Promoter;
import com.nd.sdp.component.match.ui.base.presenter.BasePresenter;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.OrgException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter2 extends BasePresenter<MainView2> {

    private static final String TAG = "MainPresenter2";

    /**
     * Filled by the inject call in the constructor; it must be set before getData or sendRecord
     * runs.
     */
    @Inject
    MatchOperator mOperator;
    /**
     * Non-null while a request is pending; both request types share it, so only one of them runs
     * at a time.
     */
    private Subscription mSubscription;

    @Inject
    public MainPresenter2() {
        MatchDagger.instance().getMatchCmp().inject(this);
    }

    /**
     * Passes offset and limit unchanged to getPromoter_net; does nothing if any request is already
     * pending.
     */
    public void getData(final int offset, final int limit) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Promoter>() {
                @Override
                public void call(Subscriber<? super Promoter> subscriber) {
                    try {
                        Promoter promoter = mOperator.getPromoter_net(offset, limit);
                        subscriber.onNext(promoter);
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage(), e);
                        subscriber.onError(e);
                    } catch (OrgException e) {
                        Log.e(TAG, e.getMessage(), e);
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Promoter>() {
                        @Override
                        public void onCompleted() {
                            setSubscriptionNull();
                        }

                        @Override
                        public void onError(Throwable e) {
                            setSubscriptionNull();
                            if (getView() != null) {
                                getView().onGetDataError(e);
                            }
                        }

                        @Override
                        public void onNext(Promoter promoter) {
                            // A null view means it has detached, and the result is dropped.
                            if (getView() != null) {
                                getView().onGetDataSuccess(promoter);
                            }
                        }
                    });
        }
    }

    /**
     * Uses the same single-request guard as getData; pType, pMode and pUid go unchanged to
     * putRecord.
     */
    public void sendRecord(final String pType, final String pMode, final String pUid) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        String result = mOperator.putRecord(pType, pMode, pUid);
                        subscriber.onNext(result);
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage(), e);
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            setSubscriptionNull();
                        }

                        @Override
                        public void onError(Throwable e) {
                            setSubscriptionNull();
                            if (getView() != null) {
                                getView().sendRecordFail(e);
                            }
                        }

                        @Override
                        public void onNext(String result) {
                            if (getView() != null) {
                                // An empty or null result counts as failure and is reported with a
                                // null throwable, so sendRecordFail has to accept null.
                                if (TextUtils.isEmpty(result)) {
                                    getView().sendRecordFail(null);
                                } else {
                                    getView().sendRecordSuccess(result);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Clearing the guard lets a reattached view start a new request; callbacks of a request still
     * pending check getView before using it.
     */
    @Override
    public void onViewDetach() {
        super.onViewDetach();
        setSubscriptionNull();
    }

    private void setSubscriptionNull() {
        mSubscription = null;
    }
}
