/*
 * Supplies an RxJava transformer that runs subscription work on a fresh thread and delivers
 * results on the Android main thread; the user-lookup observables compose it.
 */
package com.nd.module_redenvelope.sdk.user;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在新线程订阅, 在主线程观察
 */
public class SchedulerTransformer {
    public static <T>Observable.Transformer<T, T> ioMainTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {

                return tObservable.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
