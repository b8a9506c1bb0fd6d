package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app-factory SDK's "language" JS module (outside code): the language the app
 * runs in, taken from the default locale.
 */
public class Language implements IJsModule {

    @Override
    public String getEntryName() {
        return "language";
    }

    /** {"language": e.g. "zh-CN", "lang": "zh", "country": "CN"}. */
    @JsMethod(sync = true)
    public JSONObject getCurrentLanguage(INativeContext nativeContext, JSONObject param) throws JSONException {
        Locale locale = Locale.getDefault();
        JSONObject result = new JSONObject();
        String tag = locale.getLanguage();
        if (!locale.getCountry().isEmpty()) {
            tag += "-" + locale.getCountry();
        }
        result.put("language", tag);
        result.put("lang", locale.getLanguage());
        result.put("country", locale.getCountry());
        return result;
    }
}
