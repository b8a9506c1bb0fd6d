/*
 * Resolves a dynamic QR code link into its target URL through a background request and reports the
 * outcome on the main thread to one CodeLoadCallback.Listener. load derives the code from the
 * link, and QrCodeApi.getDynamic fetches its details on a new thread. The result then reaches
 * listener.onSuccess or listener.onError. Each load's subscription goes into a shared
 * CompositeSubscription. The caller's unsubscribe cancels that composite as a whole, and so does
 * the subscriber itself once it completes or fails.
 */
package com.nd.qrcode.loader.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.qrcode.data.QrCodeApi;
import com.nd.qrcode.loader.CodeLoadCallback;
import com.nd.qrcode.model.response.DynamicDetailResponse;
import com.nd.qrcode.util.RxUtil2;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/***
 * 二维码解析实现类
 */

public class DynamicCodeLoader implements CodeLoadCallback {
    /**
     * Single receiver of every result of every load; it is used without a null check.
     */
    private CodeLoadCallback.Listener listener;

    public void unsubscribe() {
        RxUtil2.unsubscribeQuietly(subscriptions);
    }

    private CompositeSubscription subscriptions;


    public DynamicCodeLoader(Listener listener) {
        this.listener =  listener;
        subscriptions = RxUtil2.ensureSubscriptions(subscriptions);

    }

    public void load(final Context context, String qrcodeUrl) {

        if (TextUtils.isEmpty(qrcodeUrl)) {
            return;
        }
        // 取链接最后一段作为动态码
        final String code = qrcodeUrl.substring(qrcodeUrl.lastIndexOf("/") + 1);
        final Subscription subscription = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeInternal((Subscriber<String>) o);
            }

            private void subscribeInternal(Subscriber<? super String> subscriber) {

                try {
                    DynamicDetailResponse dynamicCodeInfo = QrCodeApi.getDynamic(code);
                    if (dynamicCodeInfo != null) {
                        // A response without a URL counts as a failure, so onSuccess only receives
                        // a non-empty URL.
                        if (TextUtils.isEmpty(dynamicCodeInfo.getUrl())) {
                            Throwable throwable = new Throwable("qrcodeUrl.getUrl() is empty");
                            subscriber.onError(throwable);
                        } else {
                            subscriber.onNext(dynamicCodeInfo.getUrl());
                            subscriber.onCompleted();
                        }
                    } else {
                        Throwable throwable = new Throwable("QRCodeHttpCom.dynamicsCode("+code+") return null");
                        subscriber.onError(throwable);
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
                    // The error-code check picks which localized message the listener gets: the
                    // invalid-code text for IMQR/GET_DYNAMICS_FAILURE, and the generic error text
                    // for any other or absent error info.
                    boolean isInvalidate = extraErrorInfo != null
                            && extraErrorInfo.getCode().equals("IMQR/GET_DYNAMICS_FAILURE");
                    subscriber.onError(isInvalidate? new Throwable(context.getString(R.string.qrcode_qrcode_bitmap_invalidate)) : new Throwable(context.getString(R.string.qrcode_qrcode_bitmap_err)));
                }

            }
        }).compose(RxUtil2.<String>applyIoMainSchedulers())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // Completion and failure both cancel the whole composite, including any
                        // other loads still pending on this loader.
                        DynamicCodeLoader.this.unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        listener.onError(e);
                        DynamicCodeLoader.this.unsubscribe();
                    }

                    @Override
                    public void onNext(Object s) {
                        handleCode((String)s);
                    }

                    public void handleCode(String codeUrl) {
                        listener.onSuccess(context, codeUrl);
                    }
                });
        subscriptions.add(subscription);


    }

}
