// Stand-in for the ele view library's BaseEleFragment (outside code): a support Fragment that
// builds its view with createView(), runs afterCreate() through its page delegate once the view
// exists, calls onReadyResume() on each resume after that, and registers its @ReceiveEvents
// methods on the hy event bus while it lives; applyIoSchedulers() runs its requests off the main
// thread.
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseEleFragment extends Fragment implements ICallback<Bundle> {
    private RxPageDelegate pageDelegate;
    private boolean created;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Runs once the view exists. */
    protected abstract void afterCreate(Bundle savedInstanceState);

    /** Runs on each resume once afterCreate has run. */
    protected void onReadyResume() {
    }

    /** Runs an observable on a worker thread and delivers it on the main thread. */
    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected RxPageDelegate generatePageDelegate() {
        return new RxPageDelegate(this, this);
    }

    public RxPageDelegate getPageDelegate() {
        return pageDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageDelegate = generatePageDelegate();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void call(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
        created = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (created) {
            onReadyResume();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        if (pageDelegate != null) {
            pageDelegate.onDestroy();
        }
        super.onDestroy();
    }
}
