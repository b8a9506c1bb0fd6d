package com.nd.hy.android.elearning.paycomponent.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Tells the page that embeds a pay fragment (by unit id and its hash code) whether the goods'
 * SKU could be loaded.
 */
public final class RequestStatusUtil {
    /**
     * Listeners match these event names and the two keys below as plain strings, so renaming any
     * of them silences those listeners.
     */
    public static final String EVENT_REQUEST_SKU_SUCCESS = "EL_EVENT_REQUEST_SKU_SUCCESS";
    public static final String EVENT_REQUEST_SKU_FAILED = "EL_EVENT_REQUEST_SKU_FAILED";

    private RequestStatusUtil() {
    }

    public static void notifyRequestSuccess(Context context, String unitId, int targetHashCode) {
        notify(context, EVENT_REQUEST_SKU_SUCCESS, unitId, targetHashCode);
    }

    public static void notifyRequestFailed(Context context, String unitId, int targetHashCode) {
        notify(context, EVENT_REQUEST_SKU_FAILED, unitId, targetHashCode);
    }

    private static void notify(Context context, String event, String unitId, int targetHashCode) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("EL_PAY_SKU_UNIT_ID", unitId);
        // The hash code lets the listener tell apart two fragments that show the same unit.
        param.put("EL_PAY_KEY_TARGET_HASHCODE", targetHashCode);
        AppFactory.instance().triggerEvent(context, event, param);
    }
}
