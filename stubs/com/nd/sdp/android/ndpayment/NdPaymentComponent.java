// Stand-in for the payment SDK's NdPaymentComponent (outside code), the component
// "com.nd.sdp.component.payment" that G_app_components names. It pays nothing: a pay request
// (event "payment_event_consume_pay_order", "payment_event_pay_certificate" or
// "payment_event_consume_pay_certificate", with
// source_component_id and pay_params) is answered
// through the event "payment_event_pay_result" as NOT paid (code "PAYMENT/PAY_FAIL", result false)
// unless a test has called setPaid(true), which makes it answer "PAYMENT/PAY_SUCCESS", result true;
// each answer also has an "order_id".
// It also offers the key-value provider "com.nd.sdp.component.payment:support_payment_channel":
// for a key that is the JSON {"source_component_id", "payment_channel", "payment_type"} it lists
// the one channel the key names, as {"data":[{"payment_channel", "channel_name",
// "channel_pic_enable", "channel_pic_disable"}]}, and tells that key's observers.
package com.nd.sdp.android.ndpayment;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdPaymentComponent extends ComponentBase {
    public static final String EVENT_CONSUME_PAY_ORDER = "payment_event_consume_pay_order";
    public static final String EVENT_PAY_RESULT = "payment_event_pay_result";
    public static final String CHANNEL_PROVIDER = "com.nd.sdp.component.payment:support_payment_channel";
    private static final String METHOD_CONSUME = "consumePayOrder";
    /** Cash-type pay requests (emotion mall, red envelope) are answered the same way. */
    public static final String EVENT_PAY_CERTIFICATE = "payment_event_pay_certificate";
    private static final String METHOD_CERTIFICATE = "payCertificate";
    /** The e-learning pay component's certificate payments are answered the same way. */
    public static final String EVENT_CONSUME_PAY_CERTIFICATE = "payment_event_consume_pay_certificate";
    /** The wallet's charge orders (with payment_channel and order_id) are answered the same way. */
    public static final String EVENT_WALLET_CHARGE = "wallet_event_change_channel";

    private static volatile boolean sPaid = false;

    /** For tests only: whether the next pay requests are answered as paid (default: not paid). */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    @Override
    public void onInit() {
        AppFactory.instance().registerEvent(getContext(), EVENT_CONSUME_PAY_ORDER, getId(), METHOD_CONSUME);
        AppFactory.instance().registerEvent(getContext(), EVENT_PAY_CERTIFICATE, getId(), METHOD_CERTIFICATE);
        AppFactory.instance().registerEvent(getContext(), EVENT_CONSUME_PAY_CERTIFICATE, getId(), METHOD_CERTIFICATE);
        AppFactory.instance().registerEvent(getContext(), EVENT_WALLET_CHARGE, getId(), METHOD_CERTIFICATE);
        AppFactory.instance().getDataCenter().addKvDataProvider(new ChannelProvider());
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable param) {
        if (!METHOD_CONSUME.equals(eventName) && !METHOD_CERTIFICATE.equals(eventName)) {
            return null;
        }
        boolean paid = sPaid;
        MapScriptable<String, Object> result = new MapScriptable<String, Object>();
        result.put("source_component_id", param == null ? null : param.get("source_component_id"));
        result.put("code", paid ? "PAYMENT/PAY_SUCCESS" : "PAYMENT/PAY_FAIL");
        result.put("name", paid ? "paid" : "not paid");
        result.put("result", paid);
        // Each answer carries an order id of its own, as a real pay result does.
        result.put("order_id", java.util.UUID.randomUUID().toString());
        AppFactory.instance().triggerEvent(context.getContext(), EVENT_PAY_RESULT, result);
        return result;
    }

    /** Lists the channel that a query key names. */
    private static class ChannelProvider extends KvDataProviderBase {
        @Override
        public String getProviderName() {
            return CHANNEL_PROVIDER;
        }

        @Override
        public String getString(String key) {
            if (TextUtils.isEmpty(key) || !key.trim().startsWith("{")) {
                return null;
            }
            try {
                String channel = new JSONObject(key).optString("payment_channel");
                JSONArray data = new JSONArray();
                if (!TextUtils.isEmpty(channel)) {
                    JSONObject item = new JSONObject();
                    item.put("payment_channel", channel);
                    item.put("channel_name", channel);
                    item.put("channel_pic_enable", "");
                    item.put("channel_pic_disable", "");
                    data.put(item);
                }
                String value = new JSONObject().put("data", data).toString();
                notifyChange(key, value);
                return value;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
