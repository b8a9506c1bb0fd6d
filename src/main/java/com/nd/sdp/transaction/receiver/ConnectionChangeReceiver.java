package com.nd.sdp.transaction.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.transaction.sdk.sync.SyncConstants;

/**
 * Registered by the sync service for connectivity changes: when the device gets a connection
 * back, the sync of changed local data is asked for again.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
    /**
     * Starts true, so a first broadcast that reports a connection which was already there asks for
     * no sync.
     */
    private boolean mWasConnected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // Only a change from disconnected to connected posts the event; repeated connected
        // broadcasts don't.
        if (connected && !mWasConnected) {
            EventBus.postEvent(SyncConstants.EVENT_DATABASE_DATA_CHANGED);
        }
        mWasConnected = connected;
    }
}
