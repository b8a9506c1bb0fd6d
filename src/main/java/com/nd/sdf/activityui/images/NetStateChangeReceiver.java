package com.nd.sdf.activityui.images;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells the callback when the network switches to wifi, to mobile, or goes away. */
public class NetStateChangeReceiver extends BroadcastReceiver {
    private final INetStateChangeCallback mCallback;

    public NetStateChangeReceiver(INetStateChangeCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver without a callback ignores broadcasts.
        if (mCallback == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as unavailable.
        if (info == null || !info.isConnected()) {
            mCallback.netIsNotAvailable();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            mCallback.afterWifiConnected();
        } else {
            mCallback.afterMobileConnected();
        }
    }
}
