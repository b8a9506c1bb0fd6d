package com.nd.android.video.call.sdk.state.bean;

/**
 * Answer to a call request: result 1 means the callee is ringing, 2 that it is busy.
 */
public class TeleP2PCallRsp extends TeleP2PBaseMsg {
	private int result;

	public TeleP2PCallRsp(TeleUser from, TeleUser to, String sessionid, long seqno, int result) {
		super(TelecomMsgType.TELE_P2P_CALL_RSP, from, to, sessionid, seqno);
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}
