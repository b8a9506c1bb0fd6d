/*
 * Exposes native operations to web pages through a JS bridge: each JsMethod reads a JSON argument
 * from the page and answers either through its returned protocol string or through success/fail on
 * the INativeContext. Header updates are posted to the main thread through a shared Handler.
 * goPageForResult opens a native component page under a random request code and turns the Intent
 * extras it gets back into JSON. The three picker methods register a one-shot local broadcast
 * receiver in the shared mReceiver field, start a picker activity, and answer the page when that
 * receiver fires.
 */
package com.nd.sdp.android.social3.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.activity.WheelParam;
import com.nd.sdp.android.social3.web.activity.DatePickerActivityForMax;
import com.nd.sdp.android.social3.web.activity.SportsUnitActivity;
import com.nd.sdp.android.social3.web.activity.TimePickerActivityForMax;
import com.nd.sdp.android.social3.web.head.HeadHelper;
import com.nd.sdp.android.social3.web.util.Json;
import com.nd.sdp.android.social3.web.util.WLog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class WrapperJsBridge {
    private static final String TAG = "WrapperJsBridge";
    /**
     * FAILURE is the plain reason goPageForResult passes to context.fail, while ILLEGAL_ARGUMENTS
     * is always wrapped by ProtocolUtils.getErrorMessage before it is returned or failed.
     */
    private static final String FAILURE = "failure";
    private static final String ILLEGAL_ARGUMENTS = "illegal arguments!!!";

    /**
     * Holds the receiver registered by the latest picker call; that receiver unregisters whatever
     * this field points to and then clears it, so the field must still reference it when its
     * broadcast arrives.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread invoked the
     * bridge method.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @JsMethod
    public String updateHead(INativeContext context, final JSONObject jsonObject) {
        WLog.i(TAG, "updateHead() jsonObject = [" + jsonObject + "]");
        // A null result from the JSON mapping is the only case rejected here; it yields an error
        // protocol string and nothing is posted.
        final UpdateHeadParam param = Json.jsonToClass(jsonObject.toString(), UpdateHeadParam.class);
        String s;
        if (param == null) {
            s = ProtocolUtils.getErrorMessage(false, "Illegal Argument\n jsonObject=[" + jsonObject + "]");
        } else {
            // The update is only queued, so the success reply goes back before HeadHelper runs and
            // cannot reflect anything that happens inside it.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    HeadHelper.updateHead(param.toMap());
                }
            });
            s = ProtocolUtils.getSuccessMessage(true);
        }
        return s;
    }

    @JsMethod
    public String enableHead(final INativeContext context, final JSONObject jsonObject) {
        WLog.i(TAG, "enableHead() jsonObject = [" + jsonObject + "]");
        // onBack is forwarded only when it is a String; a missing or non-string value such as
        // {"onBack": 1} sends an empty string to HeadHelper.enableHead.
        Object onBack = jsonObject.opt("onBack");
        String onBackString = "";
        if (onBack != null && onBack instanceof String) {
            onBackString = (String) onBack;
        }
        // Copied into a final local because the anonymous Runnable can capture only effectively
        // final variables.
        final String onBackEventName = onBackString;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                HeadHelper.enableHead(onBackEventName);
            }
        });
        return ProtocolUtils.getSuccessMessage(true);

    }

    @JsMethod
    public String getServiceEnv(INativeContext context, JSONObject jsonObject) {
        WLog.i(TAG, "getServiceEnv() jsonObject = [" + jsonObject + "]");
        // Only a non-empty env_key array proceeds; a missing, non-array or empty value returns the
        // illegal-arguments error.
        JSONArray envKey = jsonObject.optJSONArray("env_key");
        if (envKey != null && envKey.length() > 0) {
            List<String> envKeyList = new ArrayList<>();
            for (int i = 0; i < envKey.length(); i++) {
                // optString turns non-string elements into text, for example 5 becomes "5", so
                // every index contributes an entry.
                envKeyList.add(envKey.optString(i));
            }
            if (envKeyList.isEmpty()) {
                return ProtocolUtils.getErrorMessage(false, ILLEGAL_ARGUMENTS);
            } else {
                // Blank keys are dropped so they are never looked up in the config and never
                // become result keys; ["host", ""] leaves just ["host"].
                Iterator<String> iterator = envKeyList.iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if (TextUtils.isEmpty(next)) {
                        iterator.remove();
                    }
                }

                // Properties are read from the service config registered under the wrapper
                // component's id, so a missing component ends the call with an error.
                WebAppWrapperComponent component = Wrapper.instance.getComponent();
                if (component == null) {
                    return ProtocolUtils.getErrorMessage(false, "WebAppWrapperComponent==null!!!");
                }
                IConfigManager configManager = AppFactory.instance().getConfigManager();
                IConfigBean serviceBean = configManager.getServiceBean(component.getId());
                List<String> envValueList = new ArrayList<>();
                for (String key : envKeyList) {
                    // The default "" means an unknown key still appears in the result, mapped to
                    // an empty string.
                    String property = serviceBean.getProperty(key, "");
                    envValueList.add(property);
                }
                JSONObject resultJSONObject = new JSONObject();
                try {
                    // envKeyList and envValueList are parallel, index i of one belonging to index
                    // i of the other; a repeated key ends up as a single entry because put
                    // overwrites.
                    for (int i = 0; i < envKeyList.size(); i++) {
                        resultJSONObject.put(envKeyList.get(i), envValueList.get(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // all keys may have been blank and removed above
                if (!envKeyList.isEmpty() && resultJSONObject.has(envKeyList.get(0))) {
                    String s = resultJSONObject.toString();
                    WLog.d(TAG, "getServiceEnv() return s=[" + s + "]");
                    return s;
                }

                return ProtocolUtils.getErrorMessage(false, "empty service env!!!");

            }


        } else {
            return ProtocolUtils.getErrorMessage(false, ILLEGAL_ARGUMENTS);
        }
    }

    /**
     * 应用调用原生接口获取原生组件的返回,回调格式:
     * context.success(JSONObject bundle)
     */
    @JsMethod(sync = false)
    public void goPageForResult(final INativeContext context, final JSONObject param) {

        WLog.i(TAG, "goPageForResult() jsonObject = [" + param + "]");
        if (param == null) {
            WLog.w(TAG, "param is null");
            context.fail(FAILURE);
            return;
        }

        String page = param.optString("page");

        if (TextUtils.isEmpty(page)) {
            WLog.w(TAG, "page param is null");
            context.fail(FAILURE);
            return;
        }

        // The page string must pass AppFactory's URL check and then use the cmp protocol; any
        // other page fails the call with FAILURE before a callback is installed.
        if (!AppFactory.instance().isValidPageUrl(new PageUri(page))) {
            WLog.w(TAG, "page 无效的url 请检查 " + page);
            context.fail(FAILURE);
            return;
        }

        PageUri pageUri = new PageUri(page);

        if (!"cmp".equals(pageUri.getProtocol())) {
            WLog.w(TAG, "page 只支持cmp协议,即原生组件页面 " + page);
            context.fail(FAILURE);
            return;
        }
        
        // The random code in the range 0 to 59999 ties the result to this call: AppFactory
        // receives it through getRequestCode, and the callback ignores results carrying any other
        // request code.
        final int code = new Random().nextInt(60000);
        // Installed on the hosting activity before the page is opened, so it is already in place
        // when the result comes back.
        context.getActivity().setActivityResultCallback(new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (code == requestCode) {
                    // Without an Intent or without extras the page gets the string "{}" rather
                    // than a JSONObject.
                    String defaultValue = "{}";
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null && extras.size() > 0) {
                            Set<String> keys = extras.keySet();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Each extra is stored under its own key; a value JSONObject
                                // rejects, such as a NaN Double, throws JSONException and fails
                                // the whole call with FAILURE.
                                for (String key : keys) {
                                    // 基础类型转换不了的,如果强读会发生异常,这里做容错
                                    jsonObject.put(key, extras.get(key));
                                }

                                context.success(jsonObject);

                            } catch (JSONException e) {
                                WLog.w(TAG, "JSONException : " + e.getMessage());
                                context.fail(FAILURE);
                            }
                        } else {
                            context.success(defaultValue);
                        }
                    } else {
                        context.success(defaultValue);
                    }

                }
            }
        });

        WLog.i(TAG, "通过js接口调用应用工厂goPageForResult, uri = " + page + ", 如果页面跳转失败或者接口无响应，建议检查该uri是否合法、指向的组件页面是否存在.");

        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return code;
            }

            @Override
            public Activity getActivityContext() {
                // Returns the context's activity, or its parent when it is embedded in another
                // activity, and null when the context is not an Activity at all.
                Activity activity = null;
                if (context.getContext() instanceof Activity) {
                    activity = (Activity) context.getContext();
                    if (activity.getParent() != null) {
                        activity = activity.getParent();
                    }
                }
                return activity;
            }
        });
    }

    /**
     * 调用原生日期选择器
     */
    @JsMethod(sync = false)
    public synchronized void getDate(final INativeContext iContext, JSONObject jsonObject) {
        // Both bounds must pass Util.isValidDate; their year, month and day become the picker's
        // minimum and maximum, and the page is answered with {"date": value}. synchronized
        // serialises calls on this instance while they replace mReceiver, but the receivers
        // themselves run later, outside the lock.
        WLog.i(TAG, "getDate() jsonObject = [" + jsonObject + "]");
        String minTime = (String) jsonObject.opt("date");
        String maxTime = (String) jsonObject.opt("maxTime");

        if (Util.isValidDate(minTime) && Util.isValidDate(maxTime)) {
            Context context = iContext.getContext();
            final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter();
            // The action is the decimal text of a resource id, so the picker has to broadcast with
            // the same String.valueOf of that id to reach this receiver.
            filter.addAction(String.valueOf(R.id.ndwawe_id_action_date_choose));
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregistering on the first broadcast means each call answers the page at
                    // most once.
                    lbm.unregisterReceiver(mReceiver);
                    mReceiver = null;
                    String dateString = intent.getStringExtra("key_date_string");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("date", dateString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    iContext.success(jsonObject);
                }
            };
            // Registered before the picker starts so a quick choice cannot be broadcast while
            // nobody is listening.
            lbm.registerReceiver(mReceiver, filter);

            DatePickerActivityForMax.start(context, Util.getYear(minTime), Util.getMonth(minTime), Util.getDay(minTime),
                    Util.getYear(maxTime), Util.getMonth(maxTime), Util.getDay(maxTime));
        } else {
            // Invalid bounds fail the call with the error protocol string as the reason, and no
            // picker is started.
            iContext.fail(ProtocolUtils.getErrorMessage(false, ILLEGAL_ARGUMENTS));
        }
    }

    /**
     * 调用原生时间选择器
     */
    @JsMethod(sync = false)
    public synchronized void getTime(final INativeContext iContext, JSONObject jsonObject) {
        // Same flow as getDate, but with hour and minute bounds checked by Util.isValidTime and a
        // reply of the form {"time": value}, taken from the key_time_choose extra.
        WLog.i(TAG, "getTime() jsonObject = [" + jsonObject + "]");
        String minTime = (String) jsonObject.opt("time");
        String maxTime = (String) jsonObject.opt("maxTime");

        if (Util.isValidTime(minTime) && Util.isValidTime(maxTime)) {
            Context context = iContext.getContext();
            final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter();
            filter.addAction(String.valueOf(R.id.ndwawe_id_action_time_choose));
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    lbm.unregisterReceiver(mReceiver);
                    mReceiver = null;
                    String timeString = intent.getStringExtra("key_time_choose");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("time", timeString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    iContext.success(jsonObject);
                }
            };
            lbm.registerReceiver(mReceiver, filter);

            TimePickerActivityForMax.start(context, Util.getHour(minTime), Util.getMinute(minTime), Util
                    .getHour(maxTime), Util.getMinute(maxTime));
        } else {
            iContext.fail(ProtocolUtils.getErrorMessage(false, ILLEGAL_ARGUMENTS));
        }
    }

    /**
     * 选择计量单位
     */
    @JsMethod(sync = false)
    public synchronized void getItem(final INativeContext iContext, JSONObject jsonObject) {
        // Turns items into a list of names for SportsUnitActivity and starts it at the last item
        // flagged select, or at 0 when none is flagged; for [{a}, {b, select}, {c, select}] it
        // opens at position 2.
        WLog.i(TAG, "getItem() jsonObject = [" + jsonObject + "]");
        String title = (String) jsonObject.opt("title");
        final JSONArray jsonArray = (JSONArray) jsonObject.opt("items");
        int tempSelectedPosition=0;
        final List<String> data = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // An element that is not a JSON object throws here and is skipped with a stack
                // trace.
                JSONObject json = jsonArray.getJSONObject(i);
                data.add((String) json.opt("name"));
                boolean select = json.optBoolean("select");
                if(select){
                    tempSelectedPosition=i;
                }
            } catch (JSONException pE) {
                pE.printStackTrace();
            }
        }

        Context context = iContext.getContext();
        final int oldSelectedPosition=tempSelectedPosition;
        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(String.valueOf(R.id.ndwawe_id_action_unit_choose));
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                lbm.unregisterReceiver(mReceiver);
                mReceiver = null;
                // A broadcast without key_unit_position falls back to the initially selected
                // position, so the page still receives a valid item.
                int position = intent.getIntExtra("key_unit_position", oldSelectedPosition);
                try {
                    // Positions past the end of the array send no reply at all; a negative
                    // position makes getJSONObject throw, which is caught, so again nothing is
                    // sent.
                    if (position <= jsonArray.length() - 1) {
                        JSONObject object = jsonArray.getJSONObject(position);
                        JSONObject jsonObject = new JSONObject();
                        // The reply copies name and value from the original item and marks it
                        // selected, whatever its select flag was before.
                        jsonObject.put("name", object.opt("name"));
                        jsonObject.put("value", object.opt("value"));
                        jsonObject.put("select", true);
                        iContext.success(jsonObject);
                    }
                } catch (JSONException pE) {
                    pE.printStackTrace();
                }

            }
        };
        lbm.registerReceiver(mReceiver, filter);
        // The wheel opens on the initially selected name, with title passed through unchanged even
        // when it is absent.
        WheelParam param = WheelParam.builder()
                .setSelectedPosition(tempSelectedPosition)
                .setData(data)
                .setTitle(title)
                .build();

        SportsUnitActivity.start(context, param);
    }
}
