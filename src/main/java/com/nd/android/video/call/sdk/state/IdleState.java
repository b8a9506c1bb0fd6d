package com.nd.android.video.call.sdk.state;

import com.nd.android.syncdoc.sdk.forces.ForceManager;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallReq;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;

import java.util.UUID;

/**
 * No call: a call is placed from here, or a call request makes the phone ring.
 */
public class IdleState extends BaseTelecomState {

	public IdleState(TelecomLink telecomLink) {
		super(telecomLink);
	}

	/**
	 * Opens a new session with the peer, sends the request, has the server record the call and
	 * waits for the peer's response.
	 */
	@Override
	public void doCall(String peerUid, int callType) {
		// A fresh session for every call. The caller's parameters are set before the request goes
		// out.
		String sessionid = UUID.randomUUID().toString();
		TeleLinkParameter parameter = new TeleLinkParameter(true, new TeleUser(peerUid), callType, sessionid);
		telecomLink.setLinkParameter(parameter);
		telecomLink.sendMsg(TelecomMsgFactory.createCallReq(callType, peerUid, sessionid));
		// The server record is created after the request is sent. clearLink later updates it
		// through its record id.
		ForceManager.getInstance().createMediarecord4doCall(parameter, callType);
		telecomLink.changeLinkState(TelecomLink.LinkStatus.CALLING);
	}

	/**
	 * Takes the caller's session, answers that we ring and opens the incoming call page.
	 */
	@Override
	public void rcvCallQeq(TeleP2PBaseMsg msg) {
		// Other message kinds are dropped without ringing.
		if (!(msg instanceof TeleP2PCallReq)) {
			return;
		}
		TeleP2PCallReq req = (TeleP2PCallReq) msg;
		telecomLink.setLinkParameter(new TeleLinkParameter(false, req.getFrom(), req.getValue(), req.getSessionid()));
		// The response goes back with the caller's own session id before the state changes to
		// ringing.
		telecomLink.sendMsg(TelecomMsgFactory.createCallRsp(req.getFrom(), req.getSessionid(), 1));
		telecomLink.changeLinkState(TelecomLink.LinkStatus.RINGING);
		telecomLink.notifyCalling(telecomLink.getCurrentUid(), req.getFrom().getUid(), req.getValue());
	}

	/**
	 * With no call there is nothing to end, so both are dropped instead of clearing an empty link.
	 */
	@Override
	public void rcvCallDiscNtf(TeleP2PBaseMsg msg) {
	}

	@Override
	public void doDisc() {
	}
}
