/*
 * Loads relation tags from the SDK's relation tag service using a constant query string and
 * reports loading, result and error to the attached view. The request runs on the io scheduler and
 * delivers on the main thread, and its subscription is kept in one field so detachView can cancel
 * it.
 */
package com.nd.sdp.relation.presenter;

import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.RelationTagBean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class RelationTagPresenter extends BasePresenter2<RelationTagBean> {

    private Subscription subscription = Subscriptions.empty();

    /**
     * The field holds only the most recent request, and attachView must come before this call
     * because onStart uses view while subscribe runs.
     */
    public void loadTags() {
        subscription = tagsObservable().subscribe(tagSubscriber());
    }

    private Subscriber<RelationTagBean> tagSubscriber() {
        return new Subscriber<RelationTagBean>() {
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
            public void onNext(RelationTagBean o) {
                onModel(o);
            }

            public void onModel(RelationTagBean o) {
                view.setModel(o);
            }
        };
    }

    private Observable<RelationTagBean> tagsObservable() {
        // The query string is constant, so every call sends the same query.
        return RelationSdkManager.INSTANCE.getRelationTagService()
                .getRelationTags("category eq DEFAULT")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void detachView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.detachView();
    }
}
