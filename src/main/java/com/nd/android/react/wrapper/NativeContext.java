package com.nd.android.react.wrapper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.nd.android.react.wrapper.core.ndbridge.ISystemProxy;
import com.nd.android.react.wrapper.core.shell.NdCallback;
import com.nd.smartcan.frame.js.INativeContext;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * What a native method called from a React page gets: the page's activity and host, the page's
 * context objects, and the way back to the JS caller. The answer goes either to JS callbacks
 * ([0] success, [1] failure, [2] progress) or to a JS promise ({@link NdCallback}). A call is
 * answered once: after the first success or fail, further ones are dropped; notify may be sent
 * until then.
 */
public class NativeContext implements INativeContext {

    private static final String TAG = "NativeContext";
    private static final int SUCCESS = 0;
    private static final int FAIL = 1;
    private static final int NOTIFY = 2;

    private final Activity mActivity;
    private final ISystemProxy mSystemProxy;
    private final Callback[] mCallbacks;
    private final NdCallback mNdCallback;
    /**
     * Set at the first success or fail, and never reset.
     */
    private final AtomicBoolean mAnswered = new AtomicBoolean();

    /** Answers through JS callbacks: [0] success, [1] failure, [2] progress (each may be missing). */
    public NativeContext(Activity activity, ISystemProxy systemProxy, Map<String, Object> contextObjects,
                         Callback... callbacks) {
        // A null callbacks array becomes empty, so every answer is only logged.
        this(activity, systemProxy, contextObjects, callbacks == null ? new Callback[0] : callbacks, null);
    }

    /** Answers through the JS promise behind ndCallback. */
    public NativeContext(Activity activity, ISystemProxy systemProxy, Map<String, Object> contextObjects,
                         NdCallback ndCallback) {
        // With a promise, the callbacks array is empty and never used.
        this(activity, systemProxy, contextObjects, new Callback[0], ndCallback);
    }

    private NativeContext(Activity activity, ISystemProxy systemProxy, Map<String, Object> contextObjects,
                          Callback[] callbacks, NdCallback ndCallback) {
        mActivity = activity;
        mSystemProxy = systemProxy;
        mCallbacks = callbacks;
        mNdCallback = ndCallback;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    /** The page's host (activity or fragment). */
    @Override
    public ISystemProxy getActivity() {
        return mSystemProxy;
    }

    @Override
    public void success(String result) {
        if (answer("success")) {
            // When a promise is present it is answered instead of any callbacks.
            if (mNdCallback != null) {
                mNdCallback.success(result);
            } else {
                callback(SUCCESS, result);
            }
        }
    }

    @Override
    public void success(JSONObject result) {
        // JSON is sent as its string form. A null object is sent as null.
        success(result == null ? null : result.toString());
    }

    @Override
    public void fail(String error) {
        if (answer("fail")) {
            if (mNdCallback != null) {
                mNdCallback.fail(error);
            } else {
                callback(FAIL, error);
            }
        }
    }

    @Override
    public void fail(JSONObject error) {
        fail(error == null ? null : error.toString());
    }

    @Override
    public void notify(String event) {
        // notify does not answer the call, so any number of notifies may go out before success or
        // fail.
        if (mAnswered.get()) {
            Log.w(TAG, "notify after the call was answered, dropped");
        } else if (mNdCallback != null) {
            mNdCallback.notify(event);
        } else {
            callback(NOTIFY, event);
        }
    }

    @Override
    public void notify(JSONObject event) {
        notify(event == null ? null : event.toString());
    }

    private boolean answer(String what) {
        // compareAndSet lets exactly one of several success or fail calls through, even when they
        // come from different threads.
        if (mAnswered.compareAndSet(false, true)) {
            return true;
        }
        Log.w(TAG, what + " after the call was answered, dropped");
        return false;
    }

    private void callback(int index, String value) {
        // A missing or null slot only logs the value. For example, with one callback given, fail
        // and notify go to the log.
        if (index < mCallbacks.length && mCallbacks[index] != null) {
            mCallbacks[index].invoke(value);
        } else {
            Log.w(TAG, "no JS callback " + index + " for: " + value);
        }
    }
}
