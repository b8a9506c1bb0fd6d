package com.nd.ent.presenter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hands a presenter's answer, or its error, to the view, only while there is one: view() gives
 * null once the view is gone.
 */
public abstract class ViewSubscriber<V, T> extends Subscriber<T> {

    /** The work on the io thread, its answer on the main thread. */
    public static <T> Observable<T> inBackground(Observable<T> work) {
        // The order matters: subscribeOn puts the work on the io thread, and observeOn moves
        // onNext and onError onto the main thread.
        return work.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    protected abstract V view();

    protected abstract void onResult(V view, T result);

    /** An error the answer doesn't handle is shown by an MVP view and otherwise dropped. */
    protected void onError(V view, Throwable e) {
        // A view that is not an MVPView gets no sign of the error.
        if (view instanceof MVPView) {
            ((MVPView) view).showError(e);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The view is looked up at delivery time; if it is null, the error is dropped.
        V view = view();
        if (view != null) {
            onError(view, e);
        }
    }

    @Override
    public void onNext(T result) {
        // A result that arrives with no view is dropped and never queued.
        V view = view();
        if (view != null) {
            onResult(view, result);
        }
    }
}
