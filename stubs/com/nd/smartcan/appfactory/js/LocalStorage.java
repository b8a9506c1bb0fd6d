// Stand-in for the app-factory SDK's "sdp.localstorage" JS module (outside code), which the core
// registers at its start: a key-value store kept in the app's shared preferences; values come back
// as the text they were stored as.
package com.nd.smartcan.appfactory.js;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class LocalStorage implements IJsModule {

    private final SharedPreferences mPrefs;

    public LocalStorage(Context context) {
        mPrefs = context.getSharedPreferences("sdp_localstorage", Context.MODE_PRIVATE);
    }

    @Override
    public String getEntryName() {
        return "sdp.localstorage";
    }

    /** {"value": the value stored under param's "key"}, no value when none is stored. */
    @JsMethod(sync = true)
    public JSONObject getValue(INativeContext nativeContext, JSONObject param) throws JSONException {
        return new JSONObject().putOpt("value", mPrefs.getString(param.optString("key"), null));
    }

    /** Stores each of param's properties under its name. */
    @JsMethod(sync = true)
    public JSONObject setValue(INativeContext nativeContext, JSONObject param) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Iterator<String> keys = param.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key, String.valueOf(param.opt(key)));
        }
        editor.apply();
        return new JSONObject();
    }
}
