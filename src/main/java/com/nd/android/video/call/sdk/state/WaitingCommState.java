package com.nd.android.video.call.sdk.state;

import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;

/**
 * Both sides agreed on the call; waiting for the media engine to connect them. Only the caller's
 * side records how a call ended, so a hang-up here reads as the caller's and a peer's hang-up as
 * the callee's.
 */
public class WaitingCommState extends BaseTelecomState {

	public WaitingCommState(TelecomLink telecomLink) {
		super(telecomLink);
	}

	@Override
	public void CommConnected() {
		telecomLink.stopWaitingCommTimer();
		telecomLink.changeLinkState(TelecomLink.LinkStatus.CALLED);
		telecomLink.createHeartbeats();
	}

	@Override
	public void CommDisconnect() {
		telecomLink.stopWaitingCommTimer();
		disconnect(TelecomLink.VideoTYPE.CALL_DATA_CONNECT_FAILED);
	}

	@Override
	public void WaitingCommTimerOut() {
		disconnect(TelecomLink.VideoTYPE.CALL_DATA_CONNECT_FAILED);
	}

	@Override
	public void rcvCallDiscNtf(TeleP2PBaseMsg msg) {
		telecomLink.stopWaitingCommTimer();
		clearLink(TelecomLink.VideoTYPE.CALLEE_CANCEL);
	}

	@Override
	public void doDisc() {
		telecomLink.stopWaitingCommTimer();
		super.doDisc();
	}
}
