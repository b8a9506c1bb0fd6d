/*
 * Loads and saves a DisplaySetting through the SDK's display service and reports to a
 * DisplayRenderView given at construction. It does not extend BasePresenter2, so detachView here
 * is a plain method that the owner must call itself. Each request runs on the io scheduler,
 * delivers on the main thread, and is tracked in one CompositeSubscription that detachView
 * cancels.
 */
package com.nd.sdp.relation.presenter;

import com.nd.sdp.relation.view.render.DisplayRenderView;
import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.DisplaySetting;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DisplayPresenter {

    /**
     * Once detachView has unsubscribed it, any request added later is cancelled immediately, so
     * loadDisplay and saveDisplay produce no result after detach.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    private DisplayRenderView renderView;

    public DisplayPresenter(DisplayRenderView renderView) {
        this.renderView = renderView;
    }

    /**
     * type is passed straight to getDisplay; the setting that comes back goes to refreshChecked,
     * and a failure goes to refreshError.
     */
    public void loadDisplay(String type) {
        subscriptions.add(displayObservable(type).subscribe(displaySubscriber()));
    }

    /**
     * Save results use setSuccess and setError, separate from the load path's refresh callbacks,
     * so the view can tell the two apart.
     */
    public void saveDisplay(DisplaySetting displaySetting) {
        subscriptions.add(saveDisplayObservable(displaySetting).subscribe(saveDisplaySubscriber()));
    }

    private Subscriber<DisplaySetting> displaySubscriber() {
        return new Subscriber<DisplaySetting>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                renderView.refreshError(e);
            }

            @Override
            public void onNext(DisplaySetting o) {
                onChecked(o);
            }

            public void onChecked(DisplaySetting o) {
                renderView.refreshChecked(o);
            }
        };
    }

    private Subscriber<DisplaySetting> saveDisplaySubscriber() {
        return new Subscriber<DisplaySetting>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                renderView.setError(e);
            }

            @Override
            public void onNext(DisplaySetting o) {
                onSaved(o);
            }

            public void onSaved(DisplaySetting o) {
                renderView.setSuccess(o);
            }
        };
    }

    private Observable<DisplaySetting> displayObservable(String type) {
        return RelationSdkManager.INSTANCE.getDisplayService()
                .getDisplay(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<DisplaySetting> saveDisplayObservable(DisplaySetting displaySetting) {
        return RelationSdkManager.INSTANCE.getDisplayService()
                .setDisplay(displaySetting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Cancels before clearing renderView, because these callbacks call renderView without a null
     * check.
     */
    public void detachView() {
        subscriptions.unsubscribe();
        renderView = null;
    }
}
