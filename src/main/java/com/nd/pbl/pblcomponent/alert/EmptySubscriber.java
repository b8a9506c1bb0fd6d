package com.nd.pbl.pblcomponent.alert;

import android.util.Log;

import rx.Subscriber;

/** A subscriber for work whose result nobody waits for; errors are logged. */
public class EmptySubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A failure is only logged as a warning, and callers are never told.
        Log.w("EmptySubscriber", "ignored failure", e);
    }

    @Override
    public void onNext(T t) {
    }
}
