package com.nd.android.weiboui.utils.common;

import android.content.Context;

import com.nd.ent.EntNetworkUtil;

/** Whether the device has a usable connection. */
public final class NetworkUtils2 {

    private NetworkUtils2() {
    }

    public static boolean isNetworkAvailable(Context context) {
        // A pure pass-through with no caching, so each call asks again.
        return EntNetworkUtil.isNetworkAvaiable(context);
    }
}
