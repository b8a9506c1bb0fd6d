package com.nd.hy.android.elearning.paycomponent;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.module.ElPayOrder;
import com.nd.hy.android.elearning.paycomponent.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.paycomponent.store.OrderStore;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElpayResultActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The pay component's asynchronous events. "payct_event_pay_confirm" (source_component_id,
 * unit_id, context_id) buys a unit: an order for it is made by the order service and paid through
 * the payment component ("payment_event_consume_pay_order"); its answer goes back to the asking
 * component as "payct_event_pay_result" (source_component_id, unit_id, order_id, result). The
 * orders of the module's own cart are paid the same way and open their result page.
 */
public final class OutEventDisposeUtil {
    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-pay-component";
    public static final String EVENT_PAY_CONFIRM = "payct_event_pay_confirm";
    public static final String EVENT_PAY_RESULT = "payct_event_pay_result";
    static final String EVENT_PAYMENT_CONSUME = "payment_event_consume_pay_order";

    /** The orders sent to the payment component, in the order it answers them. */
    private static final Queue<PendingPay> PENDING = new ConcurrentLinkedQueue<>();

    private OutEventDisposeUtil() {
    }

    public static void registerEvent(ComponentBase component) {
        AppFactory.instance().registerEvent(component.getContext(), EVENT_PAY_CONFIRM, component.getId(), EVENT_PAY_CONFIRM);
    }

    /**
     * Only EVENT_PAY_CONFIRM is handled; other methods are ignored.
     */
    public static void receiveEvent(Context context, String method, MapScriptable param) {
        if (EVENT_PAY_CONFIRM.equals(method)) {
            confirmPay(context, param);
        }
    }

    private static void confirmPay(final Context context, MapScriptable param) {
        // A null param or missing keys give nulls. Without a unit_id the asker gets a failure at
        // once and no order is made.
        final String source = param == null ? null : (String) param.get("source_component_id");
        final String unitId = param == null ? null : (String) param.get("unit_id");
        final String contextId = param == null ? null : (String) param.get("context_id");
        if (TextUtils.isEmpty(unitId)) {
            // The failure carries the source and unit id as received, with a null order id.
            answer(context, new PendingPay(source, unitId, null), false);
            return;
        }
        // createUnitOrder blocks, so it runs on the IO scheduler. Payment is then triggered from
        // the main thread.
        Observable.fromCallable(new Callable<ElPayOrder>() {
            @Override
            public ElPayOrder call() throws Exception {
                return OrderStore.get().createUnitOrder(unitId, contextId);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElPayOrder>() {
                    @Override
                    public void call(ElPayOrder order) {
                        pay(context, new PendingPay(source, unitId, order.getOrderId()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error while creating the order is answered as result false with a
                        // null order id. Payment is never requested.
                        Ln.d("pay order for %s failed: %s", unitId, throwable.getMessage());
                        answer(context, new PendingPay(source, unitId, null), false);
                    }
                });
    }

    /** Pays an order of the pay module's own pages; its result page opens when payment answers. */
    public static void payOrder(Context context, String orderId) {
        // Source COMPONENT_ID marks this module's own order. onPaymentResult then opens its result
        // page instead of sending an answer event.
        pay(context, new PendingPay(COMPONENT_ID, null, orderId));
    }

    private static void pay(Context context, PendingPay pending) {
        // Queued before the trigger, so an answer delivered during triggerEvent still finds its
        // entry.
        PENDING.add(pending);
        Map<String, String> payParams = new HashMap<>();
        payParams.put("order_id", pending.orderId);
        // Null for this module's own orders.
        payParams.put("unit_id", pending.unitId);
        MapScriptable<String, Object> request = new MapScriptable<>();
        // The answer comes back with this source id, and onPaymentResult ignores answers with any
        // other.
        request.put("source_component_id", COMPONENT_ID);
        request.put("pay_params", payParams);
        AppFactory.instance().triggerEvent(context, EVENT_PAYMENT_CONSUME, request);
    }

    /** The payment component's answer to the oldest order waiting for one. */
    static void onPaymentResult(Context context, MapScriptable result) {
        // Answers for other components' payments leave the queue untouched.
        if (!COMPONENT_ID.equals(result.get("source_component_id"))) {
            return;
        }
        // Answers are matched by order of sending only, not by order id. If A and then B are sent,
        // the first answer goes to A.
        PendingPay pending = PENDING.poll();
        // An answer with nothing queued is dropped.
        if (pending == null) {
            return;
        }
        if (COMPONENT_ID.equals(pending.source)) {
            // The result page opens whether or not the payment succeeded.
            ElpayResultActivity.startNewTask(context, pending.orderId);
        } else {
            // Only Boolean.TRUE counts as paid. A missing value or the string "true" counts as not
            // paid.
            answer(context, pending, Boolean.TRUE.equals(result.get("result")));
        }
    }

    /**
     * The asking component is named in source_component_id. The event itself always goes out as
     * EVENT_PAY_RESULT.
     */
    private static void answer(Context context, PendingPay pending, boolean paid) {
        MapScriptable<String, Object> answer = new MapScriptable<>();
        answer.put("source_component_id", pending.source);
        answer.put("unit_id", pending.unitId);
        answer.put("order_id", pending.orderId);
        answer.put("result", paid);
        AppFactory.instance().triggerEvent(context, EVENT_PAY_RESULT, answer);
    }

    private static final class PendingPay {
        final String source;
        final String unitId;
        final String orderId;

        PendingPay(String source, String unitId, String orderId) {
            this.source = source;
            this.unitId = unitId;
            this.orderId = orderId;
        }
    }
}
