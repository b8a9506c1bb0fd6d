package com.nd.ent.presenter;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;

// A presenter's base: holds the attached view weakly.
public class BasePresenter<V> {
    /**
     * Held weakly so a pending answer never keeps a finished view alive. It is null before attach
     * and after detach.
     */
    private WeakReference<V> mView;

    public void onViewAttach(V view) {
        mView = new WeakReference<>(view);
    }

    public void onViewDetach() {
        mView = null;
    }

    public V getView() {
        // Null once detached, or once the view has been collected.
        return mView == null ? null : mView.get();
    }

    /** Runs the work on the io thread; its answer reaches the attached view on the main thread. */
    protected <T> Subscription run(Callable<T> work, Answer<T> answer) {
        // Keep the returned Subscription to unsubscribe when the view goes away; otherwise the
        // work runs to completion.
        return ViewSubscriber.inBackground(Observable.fromCallable(work)).subscribe(answer);
    }

    /** What the attached view is told of one piece of work. */
    protected abstract class Answer<T> extends ViewSubscriber<V, T> {
        @Override
        protected V view() {
            // Read when the answer arrives, so an answer that comes after detach is dropped.
            return getView();
        }
    }
}
