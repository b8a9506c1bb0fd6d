/*
 * Fetches the redirect configuration for a scanned URL on an IO thread and caches its Android
 * platform entries under the URL-decoded form. It reports back to a ScanCallback.ScanListener on
 * the main thread. load runs the decoding and the QrCodeApi request in the background, and the
 * main-thread subscriber turns the result into onSuccess or onFailure. Each load that is not
 * cancelled ends with one onComplete. Subscriptions are collected in a CompositeSubscription that
 * only the caller's unsubscribe cancels.
 */
package com.nd.qrcode.loader.impl;

import android.content.Context;

import com.nd.qrcode.data.QrCodeApi;
import com.nd.qrcode.data.QrCodeCache;
import com.nd.qrcode.loader.ScanCallback;
import com.nd.qrcode.model.PlatformConfig;
import com.nd.qrcode.model.response.RedirectConfigResponse;
import com.nd.qrcode.util.RxUtil2;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/***
 * 二维码解析实现类
 */

public class ScanLoader implements ScanCallback {
    private ScanCallback.ScanListener listener;

    private CompositeSubscription subscriptions;


    public ScanLoader(ScanListener listener) {
        this.listener =  listener;
        subscriptions = RxUtil2.ensureSubscriptions(subscriptions);
    }

    public void unsubscribe() {
        RxUtil2.unsubscribeQuietly(subscriptions);
    }

    public void load(final Context context, final String url) {
        // Set on the background thread and read in the main-thread callbacks; it stays null if
        // decoding fails. Each load has its own, so a second load does not overwrite the first.
        final String[] decodedUrlHolder = new String[1];
        final Subscription subscription = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeInternal((Subscriber<RedirectConfigResponse>) o);
            }

            private void subscribeInternal(Subscriber<? super RedirectConfigResponse> subscriber) {
                try {
                    // The decoded form is used only for the cache key and the callbacks; the
                    // request below still sends the raw url.
                    decodedUrlHolder[0] = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    RedirectConfigResponse appConfigResult = QrCodeApi.getRedirectConfig(url);
                    // Success needs a response with at least one platform config; a null response
                    // or a null or empty list becomes an error carrying a fixed message.
                    if (appConfigResult != null && appConfigResult.getPlatformConfigs() != null
                            && appConfigResult.getPlatformConfigs().size() > 0) {
                        subscriber.onNext(appConfigResult);
                    } else {
                        subscriber.onError(new Throwable("Application config is null."));
                    }
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }

                // Sent after onNext and after onError alike; the Rx contract drops it after an
                // error, which is why the error callback calls listener.onComplete itself.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        listener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure message comes from the Throwable: either the fixed text
                        // above or the ResourceException's own message.
                        listener.onFailure(context, e.getMessage(), decodedUrlHolder[0]);
                        listener.onComplete();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleConfig((RedirectConfigResponse)o);
                    }

                    public void handleConfig(RedirectConfigResponse config) {
                        // Every entry whose platform is exactly "Android" is put under the decoded
                        // URL; onSuccess follows even when none matched, so the cache may hold
                        // nothing for that URL.
                        for (PlatformConfig appConfig : config.getPlatformConfigs()) {
                            if ("Android".equals(appConfig.getPlatform())) {
                                QrCodeCache.getInstance().put(decodedUrlHolder[0], appConfig);
                            }

                        }
                        listener.onSuccess(context, decodedUrlHolder[0]);
                    }
                });
        subscriptions.add(subscription);
    }

}
