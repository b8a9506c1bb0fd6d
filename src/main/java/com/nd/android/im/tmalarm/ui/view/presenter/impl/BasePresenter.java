package com.nd.android.im.tmalarm.ui.view.presenter.impl;

import com.nd.android.im.tmalarm.ui.view.presenter.IBasePresenter;
import com.nd.ent.presenter.ViewSubscriber;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/** Holds the view and the running subscriptions; destroy() drops both. */
public abstract class BasePresenter<V extends IBasePresenter.IBaseView> implements IBasePresenter {
    protected V mView;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public BasePresenter(V view) {
        mView = view;
    }

    @Override
    public void destroy() {
        // clear() unsubscribes running work but leaves the composite usable, so work can still be
        // subscribed afterwards.
        mCompositeSubscription.clear();
        // From here on Answer.view() returns null.
        mView = null;
    }

    /** Runs the work on the io thread; its answer reaches the view, while it is there, on the main thread. */
    protected <T> void subscribe(Observable<T> work, Answer<T> answer) {
        mCompositeSubscription.add(ViewSubscriber.inBackground(work).subscribe(answer));
    }

    /** What the view is told of one piece of work. */
    protected abstract class Answer<T> extends ViewSubscriber<V, T> {
        @Override
        protected V view() {
            // Read when the answer is delivered, not when the work started, so an answer arriving
            // after destroy() sees null.
            return mView;
        }
    }
}
