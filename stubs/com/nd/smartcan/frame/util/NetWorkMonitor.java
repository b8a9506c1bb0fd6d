// Stand-in for the SmartCan frame's NetWorkMonitor (outside code): tells registered listeners when
// the device's connectivity changes (type 1 = wifi, 0 = mobile, -1 = none).
package com.nd.smartcan.frame.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetWorkMonitor {
    private static final NetWorkMonitor INSTANCE = new NetWorkMonitor();
    private final List<INetWorkStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean receiverRegistered;

    public interface INetWorkStatusChangeListener {
        void onNetWorkChange(boolean isConnected);
    }

    private NetWorkMonitor() {
    }

    public static NetWorkMonitor instance() {
        return INSTANCE;
    }

    public void registerNetWorkStatusChangeInform(INetWorkStatusChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        ensureReceiver();
    }

    public void unRegisterNetWorkStatusChangeInform(INetWorkStatusChangeListener listener) {
        listeners.remove(listener);
    }

    /** 1 wifi, 0 mobile, -1 no connection. */
    public int getCurrentType() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    private NetworkInfo activeInfo() {
        Context context = AppContextUtils.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private synchronized void ensureReceiver() {
        Context context = AppContextUtils.getContext();
        if (receiverRegistered || context == null) {
            return;
        }
        receiverRegistered = true;
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkInfo info = activeInfo();
                boolean connected = info != null && info.isConnected();
                for (INetWorkStatusChangeListener l : listeners) {
                    l.onNetWorkChange(connected);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
