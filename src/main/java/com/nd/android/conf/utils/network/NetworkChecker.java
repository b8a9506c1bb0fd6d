package com.nd.android.conf.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.android.conf.utils.network.constants.ConnectivityStatus;

/**
 * Reads the device's current connection.
 */
public class NetworkChecker {

	/**
	 * The context is not kept; each check is given its own.
	 */
	public NetworkChecker(Context context) {
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service and no active network both read as offline.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public boolean isOnline(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Wi-Fi only when the active network is a connected Wi-Fi one; any other connected type counts
	 * as mobile. UNKNOWN and WIFI_CONNECTED_HAS_NO_INTERNET never come from here.
	 */
	public ConnectivityStatus getConnectivityStatus(Context context) {
		if (!isOnline(context)) {
			return ConnectivityStatus.OFFLINE;
		}
		return isWifi(context) ? ConnectivityStatus.WIFI_CONNECTED : ConnectivityStatus.MOBILE_CONNECTED;
	}
}
