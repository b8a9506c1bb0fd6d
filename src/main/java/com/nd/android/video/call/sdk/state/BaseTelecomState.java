package com.nd.android.video.call.sdk.state;

import com.nd.android.syncdoc.sdk.forces.ForceManager;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgType;
import com.nd.common.utils.DebugUtils;

/**
 * What every state shares: a signal or timer that the state does not expect is logged and
 * dropped, hanging up tells the peer and ends the link.
 */
public abstract class BaseTelecomState implements TelecomState {
	protected final TelecomLink telecomLink;

	public BaseTelecomState(TelecomLink telecomLink) {
		this.telecomLink = telecomLink;
	}

	protected TeleLinkParameter getLinkParameter() {
		return telecomLink.getLinkParameter();
	}

	private void ignore(String what) {
		DebugUtils.logw(getClass().getSimpleName(), "ignored " + what);
	}

	@Override
	public void rcvCallQeq(TeleP2PBaseMsg msg) {
		ignore("call request");
	}

	@Override
	public void rcvCallQsp(TeleP2PBaseMsg msg) {
		ignore("call response");
	}

	@Override
	public void rcvCallAcceptNtf(TeleP2PBaseMsg msg) {
		ignore("accept");
	}

	@Override
	public void rcvCallSuccessNtf(TeleP2PBaseMsg msg) {
		ignore("success");
	}

	@Override
	public void rcvCallDiscNtf(TeleP2PBaseMsg msg) {
		// The peer hung up, so the link ends without sending anything back.
		clearLink(TelecomLink.VideoTYPE.CALL_CMP);
	}

	@Override
	public void doCall(String peerUid, int callType) {
		ignore("call to " + peerUid + " while in a call");
	}

	@Override
	public void doAccept() {
		ignore("accept");
	}

	@Override
	public void doDisc() {
		// Hanging up in a state that does not override this counts as the caller cancelling.
		// CalledState makes it a completed call.
		disconnect(TelecomLink.VideoTYPE.CALLER_CANCEL);
	}

	@Override
	public void CallingTimerOut() {
		ignore("calling timer");
	}

	@Override
	public void AcceptNtfTimerOut() {
		ignore("accept timer");
	}

	@Override
	public void WaitingCommTimerOut() {
		ignore("connect timer");
	}

	@Override
	public void RingingTimerOut() {
		ignore("ringing timer");
	}

	@Override
	public void CommConnected() {
		ignore("media connected");
	}

	@Override
	public void CommDisconnect() {
		ignore("media disconnected");
	}

	/**
	 * Tells the peer that we hang up, then ends the link.
	 */
	protected void disconnect(TelecomLink.VideoTYPE type) {
		// Without link parameters there is no peer to tell, but the link is still cleared.
		if (getLinkParameter() != null) {
			telecomLink.sendMsg(TelecomMsgFactory.createCommonMsg(telecomLink, TelecomMsgType.TELE_P2P_CALL_DISC_NTF));
		}
		clearLink(type);
	}

	/**
	 * Ends the link without a word to the peer. The caller's side records the outcome: the call
	 * record on the server and the call card in the chat. The page is told the link is down.
	 */
	protected void clearLink(TelecomLink.VideoTYPE type) {
		TeleLinkParameter parameter = getLinkParameter();
		// The state goes to IDLE first, even when there are no parameters.
		telecomLink.changeLinkState(TelecomLink.LinkStatus.IDLE);
		if (parameter == null) {
			return;
		}
		telecomLink.finishHeartbeats();
		if (parameter.isCaller()) {
			// Only a completed call counts its duration. For example, a start at 10000 ms and an
			// end at 75500 ms gives 65 s. Other endings record 0.
			long seconds = type == TelecomLink.VideoTYPE.CALL_CMP
					? (System.currentTimeMillis() - parameter.getStartMs()) / 1000 : 0;
			// With record id 0, no server record is modified.
			if (parameter.getRecord_id() != 0) {
				ForceManager.getInstance().modifyMediaRecord(parameter.getRecord_id(), recordCode(type));
			}
			telecomLink.sendBoxMessage(type, parameter.getPeerUser().getUid(), parameter.isVideo(), seconds);
		}
		// Parameters are cleared before the page is told, so listeners already see no link.
		telecomLink.setLinkParameter(null);
		telecomLink.notifyCallStatus(new TelecomLink.CallStatusData(TelecomLink.CALL_STATUS_DISC, null));
	}

	/**
	 * The call record's result code: 0 not answered, 1 answered, 2 refused, 3 busy, 99 other.
	 */
	private static int recordCode(TelecomLink.VideoTYPE type) {
		switch (type) {
		case CALL_CMP:
			return 1;
		case CALLEE_REFUSE:
		case CALLEE_CANCEL:
			return 2;
		case CALLEE_BUSY:
			return 3;
		// A call the callee never answered and a call the caller cancelled both count as not
		// answered.
		case CALLEE_NO_RSP:
		case CALLER_CANCEL:
			return 0;
		default:
			return 99;
		}
	}
}
