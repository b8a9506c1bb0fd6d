/*
 * Pages through the current user's relationships and deletes single relationships through the
 * SDK's user relation service, reporting to an IMyRelationView passed to the constructor. The
 * current user id is read from UCManager each time a page is requested, so it reflects the account
 * signed in at that moment. Both kinds of request run on the io scheduler, deliver on the main
 * thread and are tracked in one CompositeSubscription.
 */
package com.nd.sdp.relation.presenter;

import com.nd.sdp.relation.view.IMyRelationView;
import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.UserRelationship;
import com.nd.sdp.relationsdk.bean.UserRelationshipBean;
import com.nd.smartcan.accountclient.UCManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyRelationPresenter extends BasePresenter2<UserRelationshipBean> {

    /**
     * Shared by page loads and deletes; detachView cancels both kinds together, and anything added
     * after that is cancelled immediately.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Results go to relationView; the inherited view field is never used by this class, although
     * detachView still clears it.
     */
    private IMyRelationView relationView;

    public MyRelationPresenter(IMyRelationView renderView) {
        relationView = renderView;
    }

    /**
     * offset is passed through as given, whereas RelationshipListPresenter derives it from a page
     * number; with pageSize 20, the third page needs offset 40.
     */
    public void loadMyRelations(int offset, int pageSize) {
        long uid = UCManager.getInstance().getCurrentUserId();
        subscriptions.add(relationshipObservable(uid, offset, pageSize).subscribe(relationSubscriber()));
    }

    /**
     * getRelationship takes uid first, then offset and page size, the reverse of the argument
     * order used by getRelationshipByUid.
     */
    private Observable<UserRelationshipBean> relationshipObservable(long uid, int offset, int pageSize) {
        return RelationSdkManager.INSTANCE.getUserRelationService()
                .getRelationship(uid, offset, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * id names the relationship to delete; the UserRelationship the service returns goes to
     * deleteSuccess, and failures go to deleteError rather than the list's error callback.
     */
    public void deleteRelation(long id) {
        subscriptions.add(deleteRelationObservable(id).subscribe(deleteRelationSubscriber()));
    }

    private Observable<UserRelationship> deleteRelationObservable(long id) {
        return RelationSdkManager.INSTANCE.getUserRelationService()
                .deleteRelationship(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Subscriber<UserRelationshipBean> relationSubscriber() {
        return new Subscriber<UserRelationshipBean>() {
            @Override
            public void onStart() {
                // relationView is used without a null check. Safety after detach comes only from
                // unsubscribing before the field is cleared.
                relationView.setLoading(true);
            }

            @Override
            public void onCompleted() {
                relationView.setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                relationView.error(e);
            }

            @Override
            public void onNext(UserRelationshipBean o) {
                onModel(o);
            }

            public void onModel(UserRelationshipBean o) {
                relationView.setModel(o);
            }
        };
    }

    /**
     * Delete has no loading state: onStart is empty, so the view's loading indicator is left as it
     * was.
     */
    private Subscriber<UserRelationship> deleteRelationSubscriber() {
        return new Subscriber<UserRelationship>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                relationView.deleteError(e);
            }

            @Override
            public void onNext(UserRelationship o) {
                onDeleted(o);
            }

            public void onDeleted(UserRelationship o) {
                relationView.deleteSuccess(o);
            }
        };
    }


    @Override
    public void detachView() {
        subscriptions.unsubscribe();
        relationView = null;

        super.detachView();
    }
}
