/*
 * Wraps work in RxJava 1 Observables. doAsync and toObservable subscribe on the io scheduler and
 * deliver on the Android main thread, while toObservableNoSchedulers leaves threading to the
 * caller. Both Func0 wrappers call the function once per subscription, then emit its value and
 * complete, or emit a RuntimeException as an error. They skip delivery when the subscriber is null
 * or has unsubscribed.
 */
package com.nd.sdp.transaction.utils;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class RxUtil {

    public RxUtil() {

    }

    public static <T> Subscription doAsync(Observable.OnSubscribe<T> onSubscribe, final Subscriber<? super T> subscriber) {
        Observable<T> async = Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // When no subscriber is given, a subscriber that only logs is used, so the work still runs
        // and errors are written to the log.
        return subscriber != null ? async.subscribe(subscriber) :
                async.subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        Log.e("Rx", "RxUtil onCompleted ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Rx", "RxUtil onError ", e);
                    }

                    @Override
                    public void onNext(T t) {
                        Log.e("Rx", "RxUtil onNext ");
                    }
                });
    }

    /**
     * A null subscriber counts as unsubscribed, so one check covers both cases before emitting.
     */
    public static boolean isUnSubscribed(Subscriber<?> subscriber) {
        return (subscriber == null || subscriber.isUnsubscribed());
    }

    public static <T> Observable<T> toObservable(final Func0<T> func1) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    // Runs on an io thread for each subscription, because Observable.create calls
                    // this block again every time it is subscribed.
                    T data = func1.call();
                    if (!isUnSubscribed(subscriber)) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }
                } catch (RuntimeException e) {
                    if (!isUnSubscribed(subscriber)) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same emission as toObservable, but it runs on whatever thread subscribes, so callers add
     * their own subscribeOn and observeOn.
     */
    public static <T> Observable<T> toObservableNoSchedulers(final Func0<T> func1) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    T data = func1.call();
                    if (!isUnSubscribed(subscriber)) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }
                } catch (RuntimeException e) {
                    if (!isUnSubscribed(subscriber)) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }
}
