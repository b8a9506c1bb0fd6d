package com.nd.android.conf.utils.voice;

import android.content.Context;
import android.media.AudioManager;

/**
 * Checks the call volume: silent (zero) reports VOICE_LOW, any other VOICE_OK.
 */
public class VoiceMonitor implements IDeviceMonitor {
	private Context context;
	private IVoiceDeviceEvent event;

	@Override
	public void register(Context context, IVoiceDeviceEvent event) {
		this.context = context;
		this.event = event;
	}

	@Override
	public void doCheck() {
		// Before register or after ungister there is nothing to check with or report to.
		if (context == null || event == null) {
			return;
		}
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Without an audio service the volume cannot be read, and VOICE_OK is reported.
		boolean silent = am != null && am.getStreamVolume(AudioManager.STREAM_VOICE_CALL) == 0;
		event.onReceive(silent ? VOICE_LOW : VOICE_OK);
	}

	@Override
	public void ungister() {
		context = null;
		event = null;
	}
}
