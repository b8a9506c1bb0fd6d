// Stand-in for the SmartCan frame INativeContext (outside code): what a JS bridge method gets from
// the runtime that called it: the Android context and hosting activity, and the channel to answer
// the JS caller (success / fail, or notify for repeated events).
package com.nd.smartcan.frame.js;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public interface INativeContext {
    Context getContext();

    IActivityProxy getActivity();

    void success(String result);

    void success(JSONObject result);

    void fail(String error);

    void fail(JSONObject error);

    void notify(String event);

    void notify(JSONObject event);

    /** The activity hosting the JS runtime, as far as bridge code may use it. */
    interface IActivityProxy {
        Context getContext();

        void startActivityForResult(Intent intent, int requestCode);

        /** Receives the result of the next activity started through startActivityForResult. */
        void setActivityResultCallback(ActivityResultCallback callback);

        void finish();
    }
}
