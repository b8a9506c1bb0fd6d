/*
 * Small RxJava 1 helpers for scheduling and for managing CompositeSubscription lifetimes, shared
 * by the loaders and RbacGuard.
 */
package com.nd.qrcode.util;

import android.util.Log;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RxUtil2 {
    private static final String tag = RxUtil2.class.getSimpleName();

    public static <T> Observable.Transformer<T, T> applyIoMainSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return applySchedulers(observable);
            }

            public Observable<T> applySchedulers(Observable<T> upstream) {
                // Each subscription gets its own new thread for the upstream work, while results
                // are observed on the Android main thread.
                return  upstream.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /***
     * 初始化CompositeSubscription，调用该方法时，判断CompositeSubscription是否为空或者处于unSubscribed状态，
     * 如果判断为true，则重新赋值为非空，否则为未改变。
     */
    public static CompositeSubscription ensureSubscriptions(CompositeSubscription subscriptions){
        // Callers must assign the returned value, since the argument is replaced only locally; a
        // live instance comes back unchanged.
        if (subscriptions == null || subscriptions.isUnsubscribed()){
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    /**
     * 对CompositeSubscription进行释放操作
     */
    public static void unsubscribeQuietly(Subscription subscription) {
        // Null is ignored; otherwise the subscription is unsubscribed and logged at debug level.
        if (subscription != null) {
            subscription.unsubscribe();
            Log.d(tag, "un-subscribe -->" + subscription.toString());
        }
    }
}
