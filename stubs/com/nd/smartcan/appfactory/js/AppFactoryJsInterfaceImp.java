package com.nd.smartcan.appfactory.js;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app-factory SDK's JS module of the same name (outside code): the "appFactory"
 * object of script pages, here answering questions about the app itself.
 */
public class AppFactoryJsInterfaceImp implements IJsModule {

    @Override
    public String getEntryName() {
        return "appFactory";
    }

    /** {"package", "versionName", "versionCode"} of the running app. */
    @JsMethod(sync = true)
    public JSONObject getAppInfo(INativeContext nativeContext, JSONObject param) throws JSONException {
        Context context = nativeContext.getContext();
        JSONObject result = new JSONObject();
        result.put("package", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result.put("versionName", info.versionName);
            result.put("versionCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            result.put("versionName", "");
            result.put("versionCode", 0);
        }
        return result;
    }
}
