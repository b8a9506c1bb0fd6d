package com.nd.android.conf.utils.voice;

import android.content.Context;

/**
 * Checks a device of the call and reports its state.
 */
public interface IDeviceMonitor {

	/** Event 1: the voice can be heard; any other: too low to be heard. */
	int VOICE_OK = 1;
	int VOICE_LOW = 2;

	interface IVoiceDeviceEvent {
		boolean onReceive(int event);
	}

	void register(Context context, IVoiceDeviceEvent event);

	void doCheck();

	/**
	 * In VoiceMonitor, drops context and listener, so later doCheck calls do nothing.
	 */
	void ungister();
}
