/*
 * Android callbacks as rx Observables, for the to-do SDK.
 */
package com.nd.sdp.android.todosdk.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public final class AndroidObservable {

    private AndroidObservable() {
    }

    /**
     * Every broadcast matching the filter while subscribed; the receiver is registered on
     * subscription and unregistered on unsubscription.
     */
    public static Observable<Intent> fromBroadcast(final Context context, final IntentFilter filter) {
        // Each subscriber gets its own receiver, so two subscriptions register two receivers and
        // both see every broadcast.
        return Observable.create(new Observable.OnSubscribe<Intent>() {
            @Override
            public void call(final Subscriber<? super Intent> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        // A broadcast can still arrive between unsubscription and unregistration;
                        // this check keeps it from reaching a finished subscriber.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(intent);
                        }
                    }
                };
                // Registering on the application context keeps the receiver from holding an
                // Activity. It falls back to the given context when there is none.
                final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                app.registerReceiver(receiver, filter);
                // Runs on unsubscription. Unregistering a receiver that is already gone throws
                // IllegalArgumentException, which is swallowed here.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        try {
                            app.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException ignored) {
                            // already unregistered
                        }
                    }
                }));
            }
        });
    }
}
