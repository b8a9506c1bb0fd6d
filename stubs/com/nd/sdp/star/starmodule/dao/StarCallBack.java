package com.nd.sdp.star.starmodule.dao;

import android.util.Log;

/**
 * Stand-in for the star module's StarCallBack, which is outside code: gets the result of a
 * {@link StarRequest} on the main thread. A failure is logged unless onFail is overridden.
 */
public abstract class StarCallBack<T> {

    public abstract void onSuccess(T result);

    public void onFail(Exception e) {
        Log.w("StarCallBack", "request failed", e);
    }
}
