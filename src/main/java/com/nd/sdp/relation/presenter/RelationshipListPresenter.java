/*
 * Loads pages of UserRelationshipBean, either for a given user id or as a display list for the
 * current user, and reports both to the attached view through the same callbacks. Each request
 * runs on the io scheduler, delivers on the main thread and is tracked in one
 * CompositeSubscription that detachView cancels.
 */
package com.nd.sdp.relation.presenter;

import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.UserRelationshipBean;
import com.nd.smartcan.accountclient.UCManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RelationshipListPresenter extends BasePresenter2<UserRelationshipBean>
{

    CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * pageNum counts from 1 and is turned into an offset: pageNum 3 with pageSize 20 gives (3 - 1)
     * * 20 = 40, and pageNum 1 gives 0.
     */
    public void loadRelationshipsByUid(long uid, int pageNum, int pageSize) {
        subscriptions.add(relationshipsObservable(uid, (pageNum - 1) * pageSize, pageSize)
                .subscribe(listSubscriber()));
    }

    /**
     * Takes a ready offset rather than a page number, and uses the signed-in user's id, which
     * UCManager supplies when the observable is built.
     */
    public void loadDisplayList(int offset, int pageSize, String type) {
        subscriptions.add(displayListObservable(offset, pageSize, type).subscribe(listSubscriber()));
    }

    /**
     * No callback null-checks view, so attachView must come before any load; onStart runs while
     * subscribe is running.
     */
    private Subscriber<UserRelationshipBean> listSubscriber() {
        return new Subscriber<UserRelationshipBean>() {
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
            public void onNext(UserRelationshipBean o) {
                onModel(o);
            }

            public void onModel(UserRelationshipBean o) {
                view.setModel(o);
            }
        };
    }

    private Observable<UserRelationshipBean> relationshipsObservable(long uid, int offset, int pageSize) {
        return RelationSdkManager.INSTANCE.getUserRelationService()
                .getRelationshipByUid(offset, pageSize, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<UserRelationshipBean> displayListObservable(int offset, int pageSize, String type) {
        return RelationSdkManager.INSTANCE.getDisplayService()
                .getDisplayList(offset, pageSize, type, UCManager.getInstance().getCurrentUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void detachView() {
        subscriptions.unsubscribe();
        super.detachView();
    }
}
