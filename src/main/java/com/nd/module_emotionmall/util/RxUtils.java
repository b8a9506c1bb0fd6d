package com.nd.module_emotionmall.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Scheduling and subscription helpers shared by the presenters.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /** Work on the io scheduler, results on the main thread. */
    public static <T> Observable.Transformer<T, T> ioToMainTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // subscribeOn moves the subscription and the upstream work to io. observeOn moves
                // only what follows, so operators after compose() run on the main thread.
                return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** The given composite while it is usable, otherwise a new one. */
    public static CompositeSubscription ensureCompositeSubscription(CompositeSubscription subscriptions) {
        // An unsubscribed CompositeSubscription unsubscribes whatever is added to it at once, so a
        // new one is needed after unsubscribeQuietly.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscriptions;
    }

    /** Unsubscribes everything in the composite; null or finished ones are ignored. */
    public static void unsubscribeQuietly(CompositeSubscription subscriptions) {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
