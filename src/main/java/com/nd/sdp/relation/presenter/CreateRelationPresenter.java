/*
 * Sends one create-relation request at a time through the SDK's user relation service and reports
 * loading, result and error to the attached view. The request runs on the io scheduler and its
 * callbacks run on the main thread. attachView must come before createRelation2, because onStart
 * dereferences view while subscribe is running.
 */
package com.nd.sdp.relation.presenter;

import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.UserRelationship;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class CreateRelationPresenter extends BasePresenter2<UserRelationship> {

    /**
     * Only the latest request is kept. A new createRelation2 call unsubscribes the previous
     * request before overwriting this field, so detachView cancels the one still running.
     */
    private Subscription subscription = Subscriptions.empty();

    public void createRelation2(UserRelationship userRelationship) {
        subscription.unsubscribe();
        subscription = createRelationObservable(userRelationship)
                .subscribe(createSubscriber());
    }

    /**
     * None of these callbacks checks view for null; they rely on detachView unsubscribing before
     * the base class clears view.
     */
    private Subscriber<UserRelationship> createSubscriber() {
        return new Subscriber<UserRelationship>() {
            @Override
            public void onStart() {
                view.setLoading(true);
            }

            @Override
            public void onCompleted() {
                view.setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                view.error(e);
            }

            @Override
            public void onNext(UserRelationship o) {
                onModel(o);
            }

            public void onModel(UserRelationship o) {
                view.setModel(o);
            }
        };
    }

    @SuppressWarnings("all")
    private Observable<UserRelationship> createRelationObservable(UserRelationship userRelationship) {
        // subscribeOn puts the SDK call on the io scheduler and observeOn moves the later
        // callbacks to the main thread; onStart still runs on the caller's thread.
        return RelationSdkManager.INSTANCE.getUserRelationService().createRelation(userRelationship)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Cancels the latest request first, so it stops feeding view before the base class sets view
     * to null.
     */
    @Override
    public void detachView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.detachView();
    }
}
