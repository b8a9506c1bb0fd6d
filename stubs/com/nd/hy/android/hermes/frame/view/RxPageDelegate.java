// Stand-in for the hy hermes framework's RxPageDelegate (outside code): the part of a page
// (activity or fragment) that runs its set-up callback when the page is created and unsubscribes
// the page's Rx work when it is destroyed.
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxPageDelegate {
    private final Object host;
    private final ICallback<Bundle> onCreated;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public RxPageDelegate(Object host, ICallback<Bundle> onCreated) {
        this.host = host;
        this.onCreated = onCreated;
    }

    public Object getHost() {
        return host;
    }

    /** Called by the page once its views exist; runs the set-up callback. */
    public void onCreate(Bundle savedInstanceState) {
        if (onCreated != null) {
            onCreated.call(savedInstanceState);
        }
    }

    /** Ties {@code subscription} to the page: it is unsubscribed when the page is destroyed. */
    public void bind(Subscription subscription) {
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void onDestroy() {
        subscriptions.unsubscribe();
    }
}
