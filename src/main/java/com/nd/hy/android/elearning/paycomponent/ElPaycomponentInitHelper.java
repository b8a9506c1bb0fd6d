package com.nd.hy.android.elearning.paycomponent;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The pay component's set-up: its own events at init, the payment component's answers once all
 * components exist; the answers are handed to the pay flow that waits for them.
 */
public final class ElPaycomponentInitHelper {
    static final String EVENT_PAYMENT_RESULT = "payment_event_pay_result";

    private ElPaycomponentInitHelper() {
    }

    public static void onInit(ComponentBase component) {
        OutSynEventDisposeUtil.registerEvent(component);
        OutEventDisposeUtil.registerEvent(component);
    }

    /**
     * Maps the payment component's result event onto this component under the same name, so
     * receiveEvent sees it as method EVENT_PAYMENT_RESULT.
     */
    public static void afterInit(ComponentBase component) {
        AppFactory.instance().registerEvent(component.getContext(), EVENT_PAYMENT_RESULT, component.getId(), EVENT_PAYMENT_RESULT);
    }

    public static void receiveEvent(Context context, String method, MapScriptable param) {
        // A result without parameters is dropped here and never reaches the queue, so the waiting
        // order stays queued.
        if (EVENT_PAYMENT_RESULT.equals(method) && param != null) {
            OutEventDisposeUtil.onPaymentResult(context, param);
        }
    }
}
