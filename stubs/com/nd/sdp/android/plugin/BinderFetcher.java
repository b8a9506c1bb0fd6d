package com.nd.sdp.android.plugin;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.nd.sdp.android.plugin.capability.IFetchBinderCallback;
import com.nd.sdp.android.plugin.pinfo.BinderInfo;

/**
 * Stand-in for the plugin framework's BinderFetcher, which is outside code. The binder is asked
 * from the plugin's content provider (authority = provider name) with
 * {@code call("fetch_binder", pluginName, null)}; the provider answers with the binder under the
 * bundle key "binder". The call runs on a background thread; the callback runs on the main
 * thread.
 */
public final class BinderFetcher {

    public static final String METHOD = "fetch_binder";
    public static final String KEY_BINDER = "binder";

    private BinderFetcher() {
    }

    public static void fetchBinder(final Context context, final BinderInfo info, final IFetchBinderCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                IBinder binder = null;
                Exception error = null;
                try {
                    Bundle answer = context.getContentResolver().call(
                            Uri.parse("content://" + info.providerName), METHOD, info.pluginName, null);
                    binder = answer == null ? null : answer.getBinder(KEY_BINDER);
                    if (binder == null) {
                        error = new IllegalStateException("plugin "
                                + (info.pluginDesc != null ? info.pluginDesc : info.pluginName) + " gave no binder");
                    }
                } catch (RuntimeException e) {
                    error = e;
                }
                final IBinder result = binder;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (failure != null) {
                            callback.onFailed(failure);
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        }, "binder-fetcher").start();
    }
}
