/*
 * Handles the extension event for moving a conversation to human service. Given a conversationId
 * in the event map, it fetches that conversation's service status on an IO thread. Back on the
 * main thread, it notifies every TransferListener registered with CustomerServiceManager when the
 * current service type is not Human. The subscription field is shared state that lets only one
 * lookup run at a time: while one is pending, further events return at once, and both terminal
 * callbacks clear it. The event handler returns null on every path, so callers never get a result
 * map.
 */
package com.nd.sdp.im.customerservice.component.event;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.sdp.im.customerservice.basicService.CustomerServiceManager;
import com.nd.sdp.im.customerservice.basicService.TransferListener;
import com.nd.sdp.im.customerservice.basicService.http.CustomerServiceApi;
import com.nd.sdp.im.customerservice.type.CustomerServiceStatus;
import com.nd.sdp.im.customerservice.type.ServiceType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * "转入人工服务"
 * 扩展事件
 * "im_event_to_artificial_answering_questions"
 */
public class ReceiveEvent_TransferToCustomerService extends ReceiveEvent_Base {

    public ReceiveEvent_TransferToCustomerService() {
        super("com.nd.social.im/im_event_to_artificial_answering_questions", "transfer_to_customer_service", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable) {
        return transferToCustomerService(context, mapScriptable);
    }

    /**
     * Guards against overlapping requests; it holds the in-flight request so a second call is
     * blocked until that request terminates.
     */
    private Subscription subscription = null;

    /**
     * The manager is asked for its HTTP client on each call, so a request uses whatever client the
     * manager holds at that moment.
     */
    private CustomerServiceApi getApi() {
        return CustomerServiceManager.getInstance()
                .getHttpClient();
    }

    private MapScriptable transferToCustomerService(Context context, final MapScriptable mapScriptable) {
        Logger.d("CustomerService", "onTranserfer:" + mapScriptable.get("conversationId"));
        final String conversationId = (String) mapScriptable.get("conversationId");

        // The event is dropped without any request when a lookup is still pending or the id is
        // missing. For example, an absent key makes get return null, which TextUtils.isEmpty
        // treats as empty, so the method returns null.
        if (subscription != null || TextUtils.isEmpty(conversationId)) {
            return null;
        }

        subscription = Observable.create( new Observable.OnSubscribe<CustomerServiceStatus>() {
            @Override
            public void call(Subscriber<? super CustomerServiceStatus> subscriber) {
                loadStatus(subscriber);
            }

            public void loadStatus(Subscriber<? super CustomerServiceStatus> subscriber) {
                try {
                    CustomerServiceStatus status = getApi().getCustomerServiceStatus(conversationId);
                    // A null status is turned into an error so that the onError path runs and
                    // clears the guard, instead of reaching onNext with nothing to handle.
                    if (status == null) {
                        subscriber.onError(new RuntimeException("get status failed"));
                    } else {
                        subscriber.onNext(status);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CustomerServiceStatus>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the guard on completion is what lets the next event start a
                        // fresh lookup.
                        subscription = null;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        subscription = null;
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(CustomerServiceStatus customerServiceStatus) {
                        handleStatus(customerServiceStatus);
                    }

                    public void handleStatus(CustomerServiceStatus status) {
                        // Listeners are notified only when the conversation is not already served
                        // by a human; a Human status ends the chain with no effect.
                        if (status.getCurServiceType() != ServiceType.Human.getCode()) {
                            for(TransferListener listener : CustomerServiceManager.getInstance()
                                    .getListeners()) {
                                listener.onTransfer(conversationId);
                            }
                        }
                    }
                });

        return null;
    }
}
