package com.nd.sdp.ele.android.video.engine.mp.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Runs a player call that may block (the surface hand-off) off the main thread, and gives it up as
 * an error when it takes longer than the main thread may wait (the ANR limit).
 */
public final class AnrTransformerUtil {

    /**
     * Five seconds is the main-thread input limit named above. A call that takes longer fails with
     * a timeout error instead of holding the caller.
     */
    private static final long TIMEOUT_SECONDS = 5;

    private AnrTransformerUtil() {
    }

    public static <T> Observable.Transformer<T, T> getAnrTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the upstream work to the io pool. timeout then emits a
                // TimeoutException and unsubscribes if no item arrives within five seconds.
                return observable.subscribeOn(Schedulers.io()).timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            }
        };
    }
}
