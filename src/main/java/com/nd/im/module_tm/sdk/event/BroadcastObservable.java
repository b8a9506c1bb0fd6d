/*
 * Adapts an Android broadcast registration to an RxJava OnSubscribe. Each subscription registers
 * its own BroadcastReceiver, which forwards every received Intent to onNext, and unsubscribing
 * unregisters that receiver. The stream never completes or errors on its own, so a caller must
 * unsubscribe to release the receiver.
 */
package com.nd.im.module_tm.sdk.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.nd.im.module_tm.sdk.factory.LogUtils2;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * 广播Rx封装
 *
 */
public class BroadcastObservable implements Observable.OnSubscribe<Intent> {
    private static final String TAG = BroadcastObservable.class.getSimpleName();
    private final Context context;
    private final IntentFilter filter;
    private final String permission;
    private final Handler handler;

    /**
     * 构建BroadcastObservable
     *
     * @param context    上下文
     * @param filter     {@link IntentFilter}
     * @param permission 权限
     * @param handler    处理广播事件的handler,可为空值
     */
    public BroadcastObservable(Context context, IntentFilter filter, String permission, Handler handler) {
        // The application context is kept, so registration is not tied to an Activity's lifetime,
        // and register and unregister both go through the same context.
        this.context = context.getApplicationContext();
        this.filter = filter;
        this.permission = permission;
        this.handler = handler;
    }

    /**
     * 处理已注册的receiver
     *
     * @param subscriber {@link Subscriber}
     */
    @Override
    public void call(Subscriber<? super Intent> subscriber) {
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                subscriber.onNext(intent);
            }
        };

        // The cleanup is attached to this subscriber, so unsubscribing runs unregisterReceiver for
        // exactly the receiver created in this call.
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                LogUtils2.debug(TAG, "BroadcastReceiver " + receiver.toString() + " unregister.");
                context.unregisterReceiver(receiver);
            }
        }));

        LogUtils2.debug(TAG, "BroadcastReceiver " + receiver.toString() + " register.");

        // A null permission lets any sender's broadcast through, and a null handler makes
        // onReceive run on the main thread.
        context.registerReceiver(receiver, filter, permission, handler);
    }
}
