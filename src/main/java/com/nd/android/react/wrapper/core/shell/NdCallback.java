package com.nd.android.react.wrapper.core.shell;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a JS promise made by a bridge call with invokeWithPromise. JS gets the answer as the
 * device event {@link #EVENT_NAME}, whose data is JSON object text
 * {"id": promise id, "type": "success" | "fail" | "notify", "data": answer text or null}.
 */
public class NdCallback {

    /**
     * JS must listen for this event and match answers by "id".
     */
    public static final String EVENT_NAME = "NdReactBridgePromise";
    private static final String TAG = "NdCallback";

    private final ReactApplicationContext mReactContext;
    private final int mPromiseId;

    public NdCallback(ReactApplicationContext reactContext, int promiseId) {
        mReactContext = reactContext;
        mPromiseId = promiseId;
    }

    /** Resolves the promise. */
    public void success(String result) {
        send("success", result);
    }

    /** Rejects the promise. */
    public void fail(String error) {
        send("fail", error);
    }

    /** Progress for a promise not settled yet. */
    public void notify(String event) {
        send("notify", event);
    }

    private void send(String type, String data) {
        // Without a running instance the answer is logged and dropped, not queued for later.
        // getJSModule is only reached while an instance runs.
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            Log.w(TAG, "no running React instance, " + type + " of promise " + mPromiseId + " dropped");
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("id", mPromiseId);
            payload.put("type", type);
            // org.json's put with a null value removes the key. NULL keeps "data": null present.
            payload.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            // Keys are constants and values are an int, a string or NULL, so this is not expected.
            throw new IllegalStateException(e);
        }
        // data travels as text inside the payload, so JS must parse it again.
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(EVENT_NAME, payload.toString());
    }
}
