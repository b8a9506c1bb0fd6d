/*
 * Runs blacklist load, add and delete calls against a BlacklistServiceImpl and reports each
 * outcome to an IRenderView supplied at construction. Each public method builds an Observable
 * whose blocking service call runs on the io scheduler, delivers on the Android main thread, and
 * is tracked in one CompositeSubscription. Results go to renderView rather than the inherited view
 * field. detachView cancels every tracked call and clears renderView, and the subscribers' null
 * checks then drop any late result.
 */
package com.nd.sdp.relation.presenter;

import com.nd.sdp.relation.view.render.IRenderView;
import com.nd.sdp.relationsdk.bean.BlackListBean;
import com.nd.sdp.relationsdk.bean.BlacklistItem;
import com.nd.sdp.relationsdk.service.BlacklistService;
import com.nd.sdp.relationsdk.service.impl.BlacklistServiceImpl;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BlacklistPresenter extends BasePresenter2 {

    /**
     * Collects every request started here so detachView can cancel them together; once it is
     * unsubscribed, any subscription added later is cancelled at once, so a detached presenter
     * cannot start new requests.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set only by the constructor and cleared by detachView; every callback checks it for null
     * before use.
     */
    private IRenderView renderView;

    public BlacklistPresenter(IRenderView iRenderView) {
        renderView = iRenderView;
    }

    /**
     * Subscribing starts the fetch on the io scheduler; the BlackListBean reaches
     * renderView.setModel on the main thread, and an error reaches renderView.error.
     */
    public void loadBlacklist() {
        subscriptions.add(blacklistObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadBlacklistSubscriber()));
    }

    /**
     * The list is passed to addBlacklists on the io thread, and the items the service returns are
     * what renderView.addBlackListSuccess receives.
     */
    public void addBlacklist(final List<BlacklistItem> list) {
        subscriptions.add(addBlacklistObservable(list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addBlacklistSubscriber()));
    }

    private Observable<List<BlacklistItem>> addBlacklistObservable(final List<BlacklistItem> list) {
        return Observable.create(new Observable.OnSubscribe<List<BlacklistItem>>() {
            @Override
            public void call(Subscriber<? super List<BlacklistItem>> subscriber) {
                // A new service instance is created on each subscription, inside the io thread
                // picked by the caller's subscribeOn, so the DAO call stays off the main thread.
                BlacklistService service = new BlacklistServiceImpl();
                List<BlacklistItem> bean = null;
                try {
                    bean = service.addBlacklists(list);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes the entry for userid; the BlacklistItem the service returns is what
     * renderView.deleteSuccess receives.
     */
    public void deleteBlacklist(final long userid) {
        subscriptions.add(deleteBlacklistObservable(userid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleteSubscriber()));
    }

    private Subscriber<? super BlacklistItem> deleteSubscriber() {
        return new Subscriber<BlacklistItem>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (renderView != null) {
                    renderView.error(e);
                }
            }

            @Override
            public void onNext(BlacklistItem o) {
                onDeleted(o);
            }

            // Forwards the deleted item; the null check drops a result that arrives after
            // detachView has cleared renderView.
            public void onDeleted(BlacklistItem o) {
                if (renderView != null) {
                    renderView.deleteSuccess(o);
                }
            }
        };
    }

    private Observable<BlackListBean> blacklistObservable() {
        return Observable.create(new Observable.OnSubscribe<BlackListBean>() {
            @Override
            public void call(Subscriber<? super BlackListBean> subscriber) {
                BlacklistService service = new BlacklistServiceImpl();
                BlackListBean bean = null;
                try {
                    // getBlacklist blocks on the io thread; its result is emitted through onNext
                    // and followed by onCompleted.
                    bean = service.getBlacklist();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    private Observable<BlacklistItem> deleteBlacklistObservable(final long userid) {
        return Observable.create(new Observable.OnSubscribe<BlacklistItem>() {
            @Override
            public void call(Subscriber<? super BlacklistItem> subscriber) {
                BlacklistService service = new BlacklistServiceImpl();
                BlacklistItem bean = null;
                try {
                    bean = service.deleteBlacklist(userid);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    private Subscriber<List<BlacklistItem>> addBlacklistSubscriber() {
        return new Subscriber<List<BlacklistItem>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (renderView != null) {
                    renderView.error(e);
                }
            }

            @Override
            public void onNext(List<BlacklistItem> o) {
                onAdded(o);
            }

            // Receives the list returned by addBlacklists, which is not necessarily the list
            // passed to addBlacklist.
            public void onAdded(List<BlacklistItem> o) {
                if (renderView != null) {
                    renderView.addBlackListSuccess(o);
                }
            }
        };
    }

    private Subscriber<BlackListBean> loadBlacklistSubscriber() {
        return new Subscriber<BlackListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (renderView != null) {
                    renderView.error(e);
                }
            }

            @Override
            public void onNext(BlackListBean o) {
                onBlacklist(o);
            }

            public void onBlacklist(BlackListBean o) {
                if (renderView != null) {
                    renderView.setModel(o);
                }
            }

        };
    }

    /**
     * Unsubscribes first so no pipeline keeps running into renderView, then clears renderView and
     * the inherited view.
     */
    @Override
    public void detachView() {
        subscriptions.unsubscribe();
        renderView = null;
        super.detachView();
    }

}
