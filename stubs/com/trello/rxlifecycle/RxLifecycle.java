// Stand-in for RxLifecycle's RxLifecycle (outside code; com.trello:rxlifecycle is not served):
// transformers that end a stream when a lifecycle observable emits.
package com.trello.rxlifecycle;

import rx.Observable;

public final class RxLifecycle {

    private RxLifecycle() {
    }

    /** Ends the stream as soon as the view's lifecycle (e.g. its detach events) emits. */
    public static <T> Observable.Transformer<T, T> bindView(final Observable<?> lifecycle) {
        if (lifecycle == null) {
            throw new IllegalArgumentException("lifecycle == null");
        }
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(lifecycle);
            }
        };
    }
}
