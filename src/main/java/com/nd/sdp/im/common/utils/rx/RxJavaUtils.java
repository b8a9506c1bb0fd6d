package com.nd.sdp.im.common.utils.rx;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava 1 helpers shared by the IM modules: default schedulers, subscription checks and a
 * subscribe that swallows (logs) errors.
 */
public final class RxJavaUtils {

    private static final String TAG = "RxJavaUtils";

    private RxJavaUtils() {
    }

    /** Work on the io scheduler, results on the Android main thread. */
    public static <T> Observable.Transformer<T, T> applyDefaultSchedulers() {
        // Use with compose(); subscribeOn moves the subscription to io, observeOn delivers items
        // and the end on the main thread.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * False for null too, so callers need no null check.
     */
    public static boolean isSubscribed(Subscription subscription) {
        return subscription != null && !subscription.isUnsubscribed();
    }

    public static void doUnsubscribe(Subscription subscription) {
        if (isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
    }

    /** Subscribes ignoring the items; an error is logged instead of thrown. */
    public static <T> Subscription safeSubscribe(Observable<T> observable) {
        // doUnsubscribe accepts the null returned here.
        if (observable == null) {
            return null;
        }
        return observable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The error ends the subscription; the caller never hears of it.
                Log.w(TAG, "safeSubscribe error", e);
            }

            @Override
            public void onNext(T t) {
            }
        });
    }
}
