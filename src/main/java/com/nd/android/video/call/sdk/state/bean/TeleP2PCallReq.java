package com.nd.android.video.call.sdk.state.bean;

/**
 * Call request; value is the call type (2 video, other values audio).
 */
public class TeleP2PCallReq extends TeleP2PBaseMsg {
	private int value;
	private String name;

	public TeleP2PCallReq(TeleUser from, TeleUser to, String sessionid, long seqno) {
		super(TelecomMsgType.TELE_P2P_CALL_REQ, from, to, sessionid, seqno);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
