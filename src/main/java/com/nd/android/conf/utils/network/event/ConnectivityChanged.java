package com.nd.android.conf.utils.network.event;

import com.nd.android.conf.utils.network.constants.ConnectivityStatus;

/**
 * Posted when the device's connection changes.
 */
public class ConnectivityChanged {
	private final ConnectivityStatus connectivityStatus;

	/**
	 * Holds the status read when the broadcast arrived, not any later one.
	 */
	public ConnectivityChanged(ConnectivityStatus connectivityStatus) {
		this.connectivityStatus = connectivityStatus;
	}

	public ConnectivityStatus getConnectivityStatus() {
		return connectivityStatus;
	}
}
