/*
 * Loads and saves the user's visibility setting off the main thread and passes each result to a
 * render view. Each operation wraps a blocking VisibilityService call in an Observable that runs
 * on the io scheduler and is observed on the Android main thread. Both share one subscriber
 * factory, which passes the returned bean, or null on error, to refreshView along with a flag:
 * true for a load, false for a save. Subscriptions collect in one CompositeSubscription, and
 * destroy() drops the view and unsubscribes them all.
 */
package com.nd.sdp.relation.presenter;

import com.nd.sdp.relation.view.render.VisibilityRenderView;
import com.nd.sdp.relationsdk.bean.Visibility;
import com.nd.sdp.relationsdk.service.VisibilityService;
import com.nd.sdp.relationsdk.service.impl.VisibilityServiceImpl;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VisibilityPresenter {

    private VisibilityRenderView renderView;
    CompositeSubscription subscriptions = new CompositeSubscription();

    public VisibilityPresenter(VisibilityRenderView renderView) {
        this.renderView = renderView;
    }

    public void loadVisibility() {
        // The true flag tells the view that this result came from a fetch.
        subscriptions.add(fetchVisibility()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createRefreshSubscriber(true)));
    }

    public void updateVisibility(Visibility visibility) {
        subscriptions.add(saveVisibility(visibility)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createRefreshSubscriber(false)));
    }

    private Observable<Visibility> fetchVisibility() {
        return Observable.create(new Observable.OnSubscribe<Visibility>() {

            @Override
            public void call(Subscriber<? super Visibility> subscriber) {
                // A new service is created for every subscription, and subscribeOn keeps its
                // blocking call on an io thread.
                VisibilityService service = new VisibilityServiceImpl();
                Visibility bean = null;
                try {
                    // On DaoException only onError is called.
                    bean = service.getVisibility();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    private Observable<Visibility> saveVisibility(final Visibility visibility) {
        return Observable.create(new Observable.OnSubscribe<Visibility>() {

            @Override
            public void call(Subscriber<? super Visibility> subscriber) {
                VisibilityService service = new VisibilityServiceImpl();
                Visibility bean = null;
                try {
                    // As in fetchVisibility, a DaoException leads to onError only.
                    bean = service.setVisibility(visibility);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                // The value the service returns after saving, not the argument, is what reaches
                // the view.
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * onCompleted and onStart do nothing, so the view is only ever called through onNext or
     * onError.
     */
    private Subscriber<Visibility> createRefreshSubscriber(final boolean reload) {
        return new Subscriber<Visibility>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error the view receives null instead of the exception, so refreshView must
                // treat null as a failed load or save.
                refresh(null);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNext(Visibility visibility) {
                refresh(visibility);
            }

            public void refresh(Visibility visibility) {
                // The view field is null once destroy() has run, and this check keeps a callback
                // from using it.
                if(renderView != null) {
                    renderView.refreshView(visibility, reload);
                }
            }
        };
    }

    /**
     * After unsubscribe(), the CompositeSubscription unsubscribes anything added to it later at
     * once, so the presenter cannot be reused after destroy().
     */
    public void destroy(){
        renderView = null;
        subscriptions.unsubscribe();
    }

}
