/*
 * Runs the put-record request for a promotion off the main thread and reports the result to the
 * attached view. putPromote branches on the mode. Cheat mode only asks the view for confirmation,
 * and cheat() is called afterwards to send the request. Invitation mode sends the request at once.
 * Both paths share getSubscribe, which does the call on the io scheduler and delivers results on
 * the Android main thread. mSubscription acts as a busy marker: putPromote does nothing while it
 * is set, and completion, error or detach clears it.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.component.match.inject.MatchDagger;
import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.component.match.ui.base.presenter.BasePresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecodePromotePresenter extends BasePresenter<RecodePromoteView> {
    @Inject
    public MatchOperator mOperator;

    /**
     * Non-null while a request started here has not yet completed or failed.
     */
    private Subscription mSubscription;

    @Inject
    public  RecodePromotePresenter(){
        MatchDagger.instance().getMatchCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unlike putPromote, this does not check mSubscription, so each confirmation starts a new
     * request. getView() is called without a null check here, so the view must be attached.
     */
    void cheat(String pType, String pMode, String pUid) {
        getView().onCheat();
        mSubscription = getSubscribe(pType, pMode, pUid, new Subscriber<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                // Clears the busy marker only; the success case is reported from onNext.
                setSubscriptionNull();
            }

            @Override
            public void onError(Throwable e) {
                setSubscriptionNull();
                if (getView() != null) {
                    getView().onCheatFailed(e);
                }
            }

            @Override
            public void onNext(String t) {
                if (getView() != null) {
                    getView().onCheatSuccess();
                }
            }
        });
    }

    void putPromote(String pType, String pMode, String pUid) {
        // Example: mode "CHEAT" calls sureCheat and starts nothing, while mode "INVITATION" shows
        // loading and subscribes. Any other mode, or a call while a request is pending, does
        // nothing.
        if (mSubscription == null) {
            if ("CHEAT".equals(pMode)) {
                getView().sureCheat();
            } else if ("INVITATION".equals(pMode)) {
                getView().onInvitation();
                mSubscription = getSubscribe(pType, pMode, pUid, new Subscriber<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        setSubscriptionNull();
                    }

                    @Override
                    public void onError(Throwable e) {
                        setSubscriptionNull();
                        if (getView() != null) {
                            getView().onInvitationFailed(e);
                        }
                    }

                    @Override
                    public void onNext(String t) {
                        if (getView() != null) {
                            getView().onInvitationSuccess();
                        }
                    }
                });
            }
        }
    }

    /**
     * subscribeOn moves the blocking putRecord call to the io pool, and observeOn makes every
     * Subscriber callback run on the main thread, where touching the view is allowed.
     */
    private Subscription getSubscribe(String pType, String pMode, String pUid, Subscriber<String> s) {
        return getStringObservable(pType, pMode, pUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    @NonNull
    private Observable<String> getStringObservable(String pType, String pMode, String pUid) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                // A returned string becomes onNext (success). A DaoException is logged and sent to
                // onError. Only DaoException is caught here.
                try {
                    String s = mOperator.putRecord(pType, pMode, pUid);
                    subscriber.onNext(s);
                } catch (DaoException e) {
                    Log.e("RecodePromotePresenter", e.getMessage(), e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Drops the busy marker so a later putPromote on a new view can start another request.
        setSubscriptionNull();
    }

    private void setSubscriptionNull() {
        mSubscription = null;
    }
}
