/*
 * Looks up the available payment channels through a key-value data provider from the app factory's
 * data center and gives parsed channel lists to callbacks. The lookup key is the JSON text of a
 * query object built from the request. Each distinct key gets one observer, added on first use,
 * and later provider changes go to whichever callback mCallbacks most recently stored for that
 * key. Each call also reads the provider's current value at once and reports it to its own
 * callback, so one callback can be invoked several times.
 */
package com.nd.sdp.donate.module.payment.config;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.sdp.donate.base.ICallback;
import com.nd.sdp.donate.module.payment.config.entity.PayChannelInfo;
import com.nd.sdp.donate.module.payment.config.entity.PayChannelRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支付通道配置接口
 */
public class PayConfigHelper {
    private static final String TAG = "PayConfigHelper";

    /**
     * Keyed by the JSON query string. A later request with the same values replaces the stored
     * callback, and nothing here ever removes an entry.
     */
    private final Map<String, ICallback<List<PayChannelInfo>>> mCallbacks = new ConcurrentHashMap<>();

    public static PayConfigHelper instance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final PayConfigHelper INSTANCE = new PayConfigHelper();
    }

    private PayConfigHelper() {

    }

    /**
     * 获取支付列表渠道请求
     */
    public void loadPayChannels(PayChannelRequest request, final ICallback<List<PayChannelInfo>> callback) {
        try {

            // 查询支付渠道
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("source_component_id", "com.nd.social.donatecomponent");
            jsonObject.addProperty("payment_channel", request.getPayType());
            jsonObject.addProperty("payment_type", request.getPayType());

            //获取支付渠道kv数据服务
            final String key = jsonObject.toString();
            IKvDataProvider provider = AppFactory.instance().
                    getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel");

            // One observer per key delivers later changes to the latest callback, as well as once
            // below for the current value.
            final String observedKey = key;
            // put returns the previous mapping, and null means this key is new, so the observer is
            // added only once. For example, two calls with the same pay type add one observer, and
            // the second call only swaps in its callback.
            if (mCallbacks.put(key, callback) == null) {
                provider.addObserver(key, new IKvDataObserver() {
                    @Override
                    public void onChange(KvDataProviderBase dataProvider, String key, String value) {
                        Logger.i(TAG, "获取支付列表结果回调:" + value);
                        // Looks the callback up through observedKey, because the onChange
                        // parameter named key shadows the outer variable.
                        handleOnPayChannelResult(value, mCallbacks.get(observedKey));
                    }
                });
            }
            // The current value is read and reported right away, even when it is empty.
            String value = provider.getString(key);

            handleOnPayChannelResult(value, callback);

        } catch (NumberFormatException e) {
            Log.w(TAG, e.getMessage(), e);
            callback.onCompleted(false, null, e);
        }
    }

    /**
     * Three outcomes: an empty result reports success with a null list, a parsed result reports
     * success with the list, and any parse exception reports failure carrying that exception.
     */
    private void handleOnPayChannelResult(String result, ICallback<List<PayChannelInfo>> callback) {
        if (TextUtils.isEmpty(result)) {
            callback.onCompleted(true, null, null);
            return;
        }

        // 数据解析
        try {
            JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
            // If the field is absent, Gson's get returns null and toString throws, and the catch
            // below turns that into a failure. Otherwise toString yields JSON text, such as an
            // array, that json2list parses.
            String data = jsonObject.get("data").toString();
            if (TextUtils.isEmpty(data)) {
                callback.onCompleted(true, null, null);
                return;
            }

            List<PayChannelInfo> list = JsonUtils.json2list(data, PayChannelInfo.class);
            callback.onCompleted(true, list, null);
        } catch (Exception e) {
            callback.onCompleted(false, null, e);
        }
    }
}
