/*
 * Wraps three blocking EmotionMallApi calls in RxJava Observables: posting an order, looking up a
 * user order, and checking availability. Each network call runs only when a subscriber subscribes,
 * on that subscriber's thread unless a scheduler is applied. On success it emits exactly one value
 * and then completes. A ResourceException, or a JSONException when posting an order, is sent to
 * onError instead, with no value emitted and no completion.
 */
package com.nd.module_emotionmall.sdk.api;

import android.util.Log;

import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

public final class EmotionMallRx {

    @SuppressWarnings("deprecation")
    public static Observable<ResultPostEmotionOrder> observePostOrder(final String pkgId, final PaymentChannel channel) {
        return Observable.create(new Observable.OnSubscribe<ResultPostEmotionOrder>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ResultPostEmotionOrder> subscriber) {
                try {
                    // The emitted value may be null when pkgId is empty or the channel is null,
                    // because postEmotionOrder returns null without a request in those cases.
                    subscriber.onNext(EmotionMallApi.postEmotionOrder(pkgId, channel));
                } catch (ResourceException | JSONException e) {
                    subscriber.onError(e);
                    return;
                }
                // onCompleted runs only when no error was signalled, so exactly one
                // terminal event reaches subscribers.
                subscriber.onCompleted();
            }
        });
    }

    @SuppressWarnings("deprecation")
    public static Observable<UserOrder> observeUserOrder(final String pkgId) {
        return Observable.create(new Observable.OnSubscribe<UserOrder>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UserOrder> subscriber) {
                try {
                    // Emits null when the server returns no matching order.
                    subscriber.onNext(EmotionMallApi.getUserOrder(pkgId));
                } catch (ResourceException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    @SuppressWarnings("deprecation")
    public static Observable<ResultPostCheckEmotionAvailable> observeCheckAvailable(final String pkgId) {
        return Observable.create(new Observable.OnSubscribe<ResultPostCheckEmotionAvailable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ResultPostCheckEmotionAvailable> subscriber) {
                try {
                    // The value is never null, because checkEmotionAvailable always builds a
                    // result object.
                    subscriber.onNext(EmotionMallApi.checkEmotionAvailable(pkgId));
                } catch (ResourceException e) {
					// The exception is logged before being passed on, unlike the other two
					// observables.
					Log.e("EmotionMallHttpComRx", "call: ", e);
	                subscriber.onError(e);
	                return;
                }
                subscriber.onCompleted();
            }
        });
    }
}
