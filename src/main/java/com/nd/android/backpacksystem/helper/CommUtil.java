package com.nd.android.backpacksystem.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public final class CommUtil {

    private CommUtil() {
    }

    /**
     * Null or empty is false; only digits count, so "-5" and "1.5" are false.
     */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /**
     * Fires an app event with params copied into a script map.
     */
    public static void sendCustomEvent(Context context, String eventName, Map<String, ?> params) {
        MapScriptable<String, Object> map = new MapScriptable<>();
        map.putAll(params);
        AppFactory.instance().triggerEvent(context, eventName, map);
    }
}
