package com.nd.sdp.android.plugin.capability;

import android.os.IBinder;

/**
 * Stand-in for the plugin framework's IFetchBinderCallback, which is outside code: the outcome of
 * asking a plugin for a binder.
 */
public interface IFetchBinderCallback {

    void onSuccess(IBinder binder);

    void onFailed(Exception e);
}
