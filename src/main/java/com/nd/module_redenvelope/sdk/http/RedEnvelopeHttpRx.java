/*
 * Wraps four blocking RedEnvelopeApi calls as RxJava 1 Observables: reading settings, creating an
 * envelope, and posting user or group receivers with a certificate and cipher texts. Each factory
 * method builds an OnSubscribe whose call runs the API request only when a subscriber subscribes.
 * The call emits the result through onNext, routes caught exceptions to onError and then calls
 * onCompleted. Every chain goes through SchedulerTransformer.ioMainTransformer before it is
 * returned, so callers get the scheduling that transformer applies.
 */
package com.nd.module_redenvelope.sdk.http;

import android.util.Log;

import com.nd.module_redenvelope.sdk.bean.ExtInfo;
import com.nd.module_redenvelope.sdk.bean.RedEnvelope;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeSetting;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;
import com.nd.module_redenvelope.sdk.user.SchedulerTransformer;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

public final class RedEnvelopeHttpRx {

    public static Observable<RedEnvelopeSetting> fetchRedEnvelopeSetting() {
        return Observable.create(new Observable.OnSubscribe<RedEnvelopeSetting>() {
            {
                // Boolean.FALSE unboxes to false, so this print never runs; the block only keeps a
                // reference to Hack.class in the anonymous class initializer.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super RedEnvelopeSetting> subscriber) {
                // Each subscription triggers a fresh getBonusSettings request. Only
                // ResourceException is caught here, so other exceptions thrown by the call are not
                // passed to onError by this block.
                try {
                    subscriber.onNext(RedEnvelopeApi.getBonusSettings());
                } catch (ResourceException e) {
                    Log.e("RedEnvelopeHttpRx", "getRedEnvelopeSetting Exception", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(SchedulerTransformer
                .<RedEnvelopeSetting>ioMainTransformer());
    }

    /**
     * The type, count, amount, action id, remark and extra info are final because the anonymous
     * OnSubscribe captures them; the deferred call uses the values passed when the Observable was
     * built.
     */
    public static Observable<RedEnvelope> createRedEnvelope(
            final RedEnvelopeType type,
            final int count,
            final long amount,
            final String actionId,
            final String remark,
            final ExtInfo extInfo) {
        return Observable.create(new Observable.OnSubscribe<RedEnvelope>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super RedEnvelope> subscriber) {
                // Unlike the settings fetch, this catches any Exception and logs it. onCompleted
                // sits in finally, so it runs whether the request succeeded or failed.
                try {
                    subscriber.onNext(RedEnvelopeApi.createRedEnvelope(type, count, amount, actionId, remark, extInfo));
                } catch (Exception ex) {
                    Log.e("RedEnvelopeHttpRx", "createRedEnvelope Exception", ex);
                    subscriber.onError(ex);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).compose(SchedulerTransformer
                .<RedEnvelope>ioMainTransformer());
    }

    /**
     * Posts the certificate and cipher texts through postUserReceivers and emits the returned
     * string. ResourceException and JSONException go to onError without being logged.
     */
    public static Observable<String> fetchSignedText(final String certificate, final String[] cipherTexts) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(RedEnvelopeApi.postUserReceivers(certificate, cipherTexts));
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } catch (JSONException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(SchedulerTransformer.<String>ioMainTransformer());
    }

    /**
     * Same flow as fetchSignedText, but the request goes through postGroupReceivers instead.
     */
    public static Observable<String> fetchSignedTextRaw(final String certificate, final String[] cipherTexts) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(RedEnvelopeApi.postGroupReceivers(certificate, cipherTexts));
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } catch (JSONException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(SchedulerTransformer.<String>ioMainTransformer());
    }
}
