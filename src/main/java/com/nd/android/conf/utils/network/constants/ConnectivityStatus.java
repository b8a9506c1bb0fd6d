package com.nd.android.conf.utils.network.constants;

/**
 * The device's connection, as the network observer reports it.
 */
public enum ConnectivityStatus {
	/**
	 * NetworkChecker returns only WIFI_CONNECTED, MOBILE_CONNECTED and OFFLINE.
	 */
	UNKNOWN,
	WIFI_CONNECTED,
	WIFI_CONNECTED_HAS_NO_INTERNET,
	MOBILE_CONNECTED,
	OFFLINE
}
