package com.nd.android.video.call.sdk.state;

import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;

/**
 * The caller's side after the callee said it rings: waiting for one of its devices to accept.
 */
public class WaitingAcceptState extends CallingState {

	public WaitingAcceptState(TelecomLink instance) {
		super(instance);
	}

	@Override
	public void rcvCallQsp(TeleP2PBaseMsg msg) {
	}

	@Override
	public void rcvCallAcceptNtf(TeleP2PBaseMsg msg) {
		telecomLink.stopAcceptNtfTimer();
		super.rcvCallAcceptNtf(msg);
	}

	@Override
	public void rcvCallDiscNtf(TeleP2PBaseMsg msg) {
		telecomLink.stopAcceptNtfTimer();
		clearLink(TelecomLink.VideoTYPE.CALLEE_REFUSE);
	}

	@Override
	public void doDisc() {
		telecomLink.stopAcceptNtfTimer();
		super.doDisc();
	}

	@Override
	public void CallingTimerOut() {
	}

	@Override
	public void AcceptNtfTimerOut() {
		telecomLink.notifyCallStatus(new TelecomLink.CallStatusData(TelecomLink.CALL_STATUS_NO_RSP, null));
		disconnect(TelecomLink.VideoTYPE.CALLEE_NO_RSP);
	}
}
