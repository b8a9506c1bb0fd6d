/*
 * Exposes a dismissView method to the web page's JS bridge that finishes the activity hosting the
 * calling page and reports success.
 */
package com.nd.sdp.component.match.util;

import android.util.Log;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

public class MatchJsBridge {

    private static final String TAG = "MatchJsBridge";

    @JsMethod
    public String dismissView(INativeContext context, JSONObject param){
        // The param is only logged and never changes the outcome.
        Log.i(TAG, "dismissView() called with: param = [" + param + "]");
        context.getActivity().finish();
        return ProtocolUtils.getSuccessMessage(true);
    }

}
