package com.nd.android.video.call.sdk.state.bean;

/**
 * Sent by the callee that accepted; callid is the id the caller's media engine calls.
 */
public class TeleP2PCallAcceptNtf extends TeleP2PBaseMsg {
	private String callid;

	public TeleP2PCallAcceptNtf(TeleUser from, TeleUser to, String sessionid, long seqno, String callid) {
		super(TelecomMsgType.TELE_P2P_CALL_ACCEPT_NTF, from, to, sessionid, seqno);
		this.callid = callid;
	}

	public String getCallid() {
		return callid;
	}
}
