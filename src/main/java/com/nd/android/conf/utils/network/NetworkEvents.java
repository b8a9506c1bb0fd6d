package com.nd.android.conf.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.nd.android.conf.utils.network.event.ConnectivityChanged;
import com.nd.android.conf.utils.network.event.WifiSignalStrengthChanged;

/**
 * Listens to the system's connectivity and Wi-Fi signal broadcasts while registered and posts
 * ConnectivityChanged and WifiSignalStrengthChanged events to the bus.
 */
public class NetworkEvents {

	/**
	 * Any event bus offering these three calls can carry the events.
	 */
	public interface BusWrapper {
		void register(Object object);

		void unregister(Object object);

		void post(Object event);
	}

	/**
	 * Level count for calculateSignalLevel, so reported levels run 0 to 4.
	 */
	private static final int WIFI_LEVELS = 5;

	private final Context context;
	private final BusWrapper bus;
	private final NetworkChecker checker;
	private BroadcastReceiver receiver;

	public NetworkEvents(Context context, BusWrapper bus) {
		this.context = context;
		this.bus = bus;
		this.checker = new NetworkChecker(context);
	}

	/**
	 * A second call while registered does nothing.
	 */
	public void register() {
		if (receiver != null) {
			return;
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
					// A missing RSSI reads as -100 dBm, the lowest level.
					int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -100);
					bus.post(new WifiSignalStrengthChanged(WifiManager.calculateSignalLevel(rssi, WIFI_LEVELS)));
				} else {
					// Every other broadcast is a connectivity change; the whole status is read
					// again rather than taken from the intent.
					bus.post(new ConnectivityChanged(checker.getConnectivityStatus(ctx)));
				}
			}
		};
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		// CONNECTIVITY_ACTION is sticky, so registering delivers the current state at once;
		// broadcasts arrive on the main thread.
		context.registerReceiver(receiver, filter);
		bus.register(this);
	}

	/**
	 * Does nothing unless registered; clearing the receiver lets register() run again.
	 */
	public void unregister() {
		if (receiver == null) {
			return;
		}
		context.unregisterReceiver(receiver);
		receiver = null;
		bus.unregister(this);
	}
}
