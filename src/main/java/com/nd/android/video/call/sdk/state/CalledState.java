package com.nd.android.video.call.sdk.state;

/**
 * In the call: hanging up or losing the media ends it as a completed call.
 */
public class CalledState extends BaseTelecomState {

	public CalledState(TelecomLink telecomLink) {
		super(telecomLink);
	}

	@Override
	public void doDisc() {
		disconnect(TelecomLink.VideoTYPE.CALL_CMP);
	}

	@Override
	public void CommDisconnect() {
		// Losing the media also tells the peer and counts as a completed call.
		disconnect(TelecomLink.VideoTYPE.CALL_CMP);
	}
}
