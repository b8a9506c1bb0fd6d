/*
 * Builds on BroadcastObservable to expose connectivity changes as an Observable of NetworkState.
 * observeNetworkState registers for the CONNECTIVITY_CHANGE broadcast and, for each broadcast,
 * checks NetWorkUtils.isNetworkAvaiable to emit ON or OFF. Unsubscribing from the result
 * unregisters the underlying receiver.
 */
package com.nd.im.module_tm.sdk.event;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.im.module_tm.sdk.common.NetworkState;
import com.nd.im.module_tm.sdk.factory.LogUtils2;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 网络状态Rx封装
 *
 */
public final class NetworkObserver {
    private static final String TAG = NetworkObserver.class.getSimpleName();

    private NetworkObserver() {
    }

    /**
     * 创建广播接收对象
     *
     * @param context 上下文
     * @param filter  {@link IntentFilter}
     * @return 广播接收Observable对象
     */
    public static Observable<Intent> createReceiverObservable(Context context, IntentFilter filter) {
        // Passes null permission and null handler, so broadcasts from any sender are delivered on
        // the main thread.
        BroadcastObservable onSubscribe = new BroadcastObservable(context.getApplicationContext(), filter, null, null);
        return Observable.create(onSubscribe);
    }

    /**
     * 监听网络变化
     *
     * @param context 上下文
     * @return 网络变化Observable对象
     */
    public static Observable<NetworkState> observeNetworkState(Context context) {
        Context appContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        // Only this one action is filtered. Each broadcast yields one state, so repeated
        // broadcasts can emit the same state twice in a row, for example ON then ON.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        return createReceiverObservable(appContext, filter)
                .flatMap(new Func1<Intent, Observable<NetworkState>>() {
                    @Override
                    public Observable<NetworkState> call(Intent intent) {
                        // Availability is checked against the app context when the broadcast
                        // arrives, not read from the Intent's extras.
                        return Observable.create(new Observable.OnSubscribe<NetworkState>() {
                            @Override
                            public void call(Subscriber<? super NetworkState> subscriber) {
                                if (NetWorkUtils.isNetworkAvaiable(appContext)) {
                                    LogUtils2.debug(TAG, "emit network on.");
                                    subscriber.onNext(NetworkState.ON);
                                } else {
                                    LogUtils2.debug(TAG, "emit network off.");
                                    subscriber.onNext(NetworkState.OFF);
                                }
                            }
                        });
                    }
                });
    }
}
