/*
 * Bridges a donation payment to the app factory's event system. A caller hands in an order id, a
 * charge and a listener, and the charge goes out as a named event; the outcome comes back as an
 * EventBus PayResultEvent. The single instance keeps the last order id and listener in fields, so
 * only one payment can be awaited at a time, and a new request replaces the previous listener.
 * register() must run before the result is posted, or onEventMainThread never receives it;
 * unRegister() stops delivery.
 */
package com.nd.sdp.donate.module.payment.pay;

import android.text.TextUtils;

import com.nd.sdp.donate.module.payment.pay.entity.PayRequest;
import com.nd.sdp.donate.module.payment.pay.entity.PayResult;
import com.nd.sdp.donate.module.payment.pay.entity.PayResultEvent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class PayHandler {
    /**
     * Results whose source_component_id differs from this value are ignored, so the request must
     * send this same id.
     */
    public static final String PAY_SOURCE_COMPONENT_ID = "com.nd.social.donatecomponent";
    public static final String PAY_REQUEST_EVENT = "payment_event_consume_pay_order";
    /**
     * Has the same key text as PAY_RESULT_COMPONENT_ID, so the id travels out and back under one
     * key.
     */
    private static final String PAY_REQUEST_COMPONENT_ID = "source_component_id";
    private static final String PAY_REQUEST_PARAMS = "pay_params";
    private static final String PAY_RESULT_COMPONENT_ID = "source_component_id";
    private static final String PAY_RESULT_NAME = "name";
    private static final String PAY_RESULT_RESULT = "result";
    private static final String PAY_RESULT_CODE = "code";

    /**
     * Each doPayRequest call writes both fields, and they are read when the result event arrives.
     */
    private String mOrderId;
    private IPayHandlerListener mListener;

    private PayHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Holder idiom: class loading creates the instance lazily and thread-safely on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        public static final PayHandler INSTANCE = new PayHandler();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static PayHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The isRegistered check stops repeated calls from registering twice, which EventBus does not
     * allow.
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any exception thrown while building or triggering the event goes to the listener at once, as
     * a null PayResult with the given order id.
     */
    public void doPayRequest(String orderId, PayRequest request, IPayHandlerListener listener) {
        mOrderId = orderId;
        mListener = listener;
        try {
            doPayRequest(request);
        } catch (Exception e) {
            if (mListener != null) {
                mListener.OnPayResult(mOrderId, null);
            }
        }
    }

    //raise pay event
    @SuppressWarnings("unchecked")
    private void doPayRequest(PayRequest request) throws Exception {
        MapScriptable data = new MapScriptable();

        // The charge string is parsed as JSON into a map and sent under pay_params next to the
        // request's component id, e.g. {pay_params: {...parsed charge...}, source_component_id:
        // request id}.
        String charge = request.getCharge();
        Map<String, Object> dataMap = JsonUtils.json2map(charge);

        data.put(PAY_REQUEST_PARAMS, dataMap);
        data.put(PAY_REQUEST_COMPONENT_ID, request.getComponentId());

        // The event is fired against the current activity context.
        AppFactory.instance().triggerEvent(AppFactory.instance().getCurrentActivityContext(), PAY_REQUEST_EVENT, data);
    }

    //pay result
    public void onEventMainThread(PayResultEvent event) {
        // While the handler is registered, EventBus calls this on the main thread for every posted
        // PayResultEvent.
        handelOnPayResult(event.getParam());
    }

    private void handelOnPayResult(MapScriptable param) {
        if (param != null) {
            String componentId = null;
            if (param.containsKey(PAY_RESULT_COMPONENT_ID)) {
                componentId = (String) param.get(PAY_RESULT_COMPONENT_ID);
            }
            // A null, empty or foreign component id drops the event without telling the listener,
            // so a result meant for another component does not end this payment.
            if (TextUtils.isEmpty(componentId) || !componentId.equals(PAY_SOURCE_COMPONENT_ID)) {
                return;
            }

            PayResult payResult = new PayResult();
            payResult.setComponentID(componentId);
            // If code or name is not a String, or result is missing or not a Boolean, a cast or
            // unboxing throws here. Fields set before that point stay set, the rest keep their
            // defaults, and the listener is still called.
            try {
                String code = (String) param.get(PAY_RESULT_CODE);
                String name = (String) param.get(PAY_RESULT_NAME);
                boolean result = (Boolean) param.get(PAY_RESULT_RESULT);

                payResult.setCode(code);
                payResult.setName(name);
                payResult.setSuccess(result);
            } catch (Exception e) {
            }
            if (mListener != null) {
                mListener.OnPayResult(mOrderId, payResult);
            }
        }
    }

    /**
     * Gets a null result when the request could not be sent, otherwise the PayResult built from
     * the event.
     */
    public interface IPayHandlerListener {
        void OnPayResult(String orderId, PayResult result);
    }
}
