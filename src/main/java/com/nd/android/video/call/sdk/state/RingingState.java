package com.nd.android.video.call.sdk.state;

import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;

/**
 * The callee's side while the phone rings.
 */
public class RingingState extends BaseTelecomState {

	public RingingState(TelecomLink telecomLink) {
		super(telecomLink);
	}

	/**
	 * Accepts on this device: the caller's device is the one the media call goes to, and the
	 * caller is told which id to call.
	 */
	@Override
	public void doAccept() {
		TeleLinkParameter parameter = getLinkParameter();
		if (parameter == null) {
			return;
		}
		telecomLink.stopRingingTimer();
		TeleUser peer = parameter.getPeerUser();
		parameter.setCallInfo(peer.getCallId(), peer);
		telecomLink.sendMsg(TelecomMsgFactory.createCallAcceptNtf(telecomLink));
		telecomLink.changeLinkState(TelecomLink.LinkStatus.WAITINGCOMM);
	}

	/**
	 * Another device of ours accepted the call: this one stops ringing.
	 */
	@Override
	public void rcvCallAcceptNtf(TeleP2PBaseMsg msg) {
		if (!msg.getFrom().getUid().equals(telecomLink.getCurrentUid())) {
			return;
		}
		telecomLink.stopRingingTimer();
		telecomLink.notifyCallStatus(new TelecomLink.CallStatusData(TelecomLink.CALL_STATUS_ACCEPT_BY_OTHER, null));
		clearLink(TelecomLink.VideoTYPE.CALL_NONE);
	}

	@Override
	public void rcvCallDiscNtf(TeleP2PBaseMsg msg) {
		telecomLink.stopRingingTimer();
		clearLink(TelecomLink.VideoTYPE.CALLER_CANCEL);
	}

	@Override
	public void doDisc() {
		telecomLink.stopRingingTimer();
		disconnect(TelecomLink.VideoTYPE.CALLEE_REFUSE);
	}

	@Override
	public void RingingTimerOut() {
		disconnect(TelecomLink.VideoTYPE.CALLEE_NO_RSP);
	}
}
