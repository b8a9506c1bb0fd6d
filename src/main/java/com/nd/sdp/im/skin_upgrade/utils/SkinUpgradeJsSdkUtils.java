/*
 * Reads and writes the current user's theme id and theme version through the JS SDK's
 * "sdp.localstorage" module, using synchronous AppFactory calls. Each method builds an SmcContext
 * for that module and forms a storage key by putting the current user's uid in front of a fixed
 * name. It then calls getValue or setValue. Reads return -1 unless the call yields a JSONObject
 * whose "value" field parses as the needed type.
 */
package com.nd.sdp.im.skin_upgrade.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和JsSdk相关的方法集合
 *
 */
public final class SkinUpgradeJsSdkUtils {

    private static final String JS_MODEL_LOCALSTORAGE = "sdp.localstorage";
    private static final String JS_METHOD_GETVALUE = "getValue";
    private static final String JS_METHOD_SETVALUE = "setValue";
    private static final String PARAM_KEY = "key";
    private static final String RESULT_VALUE = "value";

    private static final String PARAM_KEY_CURRENTTHEMEID = "currentThemeId";
    private static final String PARAM_KEY_CURRENTTHEMEVERSION = "currentThemeVersion";

    public SkinUpgradeJsSdkUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getCurrentThemeId(Context context) {
        SmcContext smcContext = new SmcContext(context, JS_MODEL_LOCALSTORAGE);
        User user = UCManager.getInstance().getCurrentUser().getUser();
        // With no logged-in user the uid falls back to 0, so every logged-out caller shares the
        // same keys; uid 1234 gives the key "1234currentThemeId".
        long uid = (user == null) ? 0 : user.getUid();

        JSONObject param = new JSONObject();
        try {
            param.put(PARAM_KEY, uid + PARAM_KEY_CURRENTTHEMEID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Object result = AppFactory.instance().invokeJsSDKSync(smcContext, JS_MODEL_LOCALSTORAGE, JS_METHOD_GETVALUE, param);
        // optInt's -1 default covers a missing or non-numeric "value"; any non-JSONObject result,
        // including null, also yields -1.
        return result instanceof JSONObject ? ((JSONObject) result).optInt(RESULT_VALUE, -1) : -1;
    }

    public static double getCurrentThemeVersion(Context context) {
        SmcContext smcContext = new SmcContext(context, JS_MODEL_LOCALSTORAGE);
        User user = UCManager.getInstance().getCurrentUser().getUser();
        long uid = (user == null) ? 0 : user.getUid();

        JSONObject param = new JSONObject();
        try {
            param.put(PARAM_KEY, uid + PARAM_KEY_CURRENTTHEMEVERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Object result = AppFactory.instance().invokeJsSDKSync(smcContext, JS_MODEL_LOCALSTORAGE, JS_METHOD_GETVALUE, param);
        // Same fallback as the theme id: -1.0 when the result or its "value" field is unusable.
        return result instanceof JSONObject ? ((JSONObject) result).optDouble(RESULT_VALUE, -1) : -1;
    }

    public static void setCurrentThemeVersion(Context context, double themeVersion) {
        SmcContext smcContext = new SmcContext(context, JS_MODEL_LOCALSTORAGE);
        User user = UCManager.getInstance().getCurrentUser().getUser();
        long uid = (user == null) ? 0 : user.getUid();

        JSONObject param = new JSONObject();
        try {
            param.put(uid + PARAM_KEY_CURRENTTHEMEVERSION, themeVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppFactory.instance().invokeJsSDKSync(smcContext, JS_MODEL_LOCALSTORAGE, JS_METHOD_SETVALUE, param);
    }
}
