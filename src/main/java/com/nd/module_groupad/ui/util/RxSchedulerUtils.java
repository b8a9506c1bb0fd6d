/*
 * Rx helpers: a transformer that subscribes on the IO scheduler and observes on the Android main
 * thread, plus null-tolerant handling of CompositeSubscription and Subscription.
 */
package com.nd.module_groupad.ui.util;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Rx工具
 * <p>
 *
 */
public class RxSchedulerUtils {

    public static <T> Observable.Transformer<T, T> ioToMainTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread());
            }
        };
    }

    public static CompositeSubscription ensureSubscription(
            CompositeSubscription composite) {
        // A composite that is already unsubscribed would unsubscribe anything added to it at once,
        // so a new one is returned instead; callers must keep the returned instance.
        if (composite == null || composite.isUnsubscribed()) {
            return new CompositeSubscription();
        } else {
            return composite;
        }
    }

    public static void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
