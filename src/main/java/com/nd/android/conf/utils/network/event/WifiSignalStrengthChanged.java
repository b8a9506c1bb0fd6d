package com.nd.android.conf.utils.network.event;

/**
 * Posted when the Wi-Fi signal level (0 to 4) changes.
 */
public class WifiSignalStrengthChanged {
	/**
	 * There is no getter; the level is readable only through reflection.
	 */
	private final int level;

	public WifiSignalStrengthChanged(int level) {
		this.level = level;
	}
}
