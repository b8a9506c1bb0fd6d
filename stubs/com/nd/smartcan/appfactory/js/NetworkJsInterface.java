package com.nd.smartcan.appfactory.js;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app-factory SDK's "network" JS module (outside code): the device's network
 * state from ConnectivityManager.
 */
public class NetworkJsInterface implements IJsModule {

    @Override
    public String getEntryName() {
        return "network";
    }

    /** {"connected": bool, "type": "wifi" | "mobile" | "other" | "none"}. */
    @JsMethod(sync = true)
    public JSONObject getNetworkInfo(INativeContext nativeContext, JSONObject param) throws JSONException {
        ConnectivityManager cm = (ConnectivityManager) nativeContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        String type = "none";
        if (connected) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "wifi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                type = "mobile";
            } else {
                type = "other";
            }
        }
        JSONObject result = new JSONObject();
        result.put("connected", connected);
        result.put("type", type);
        return result;
    }
}
