package com.nd.android.video.call.sdk.state.bean;

/**
 * A point-to-point call signal, sent as JSON in an IM message: the command, both ends and the
 * session it belongs to.
 */
public class TeleP2PBaseMsg {
	private String cmd;
	private TeleUser from;
	private TeleUser to;
	private String sessionid;
	private long seqno;

	public TeleP2PBaseMsg(String cmd, TeleUser from, TeleUser to, String sessionid, long seqno) {
		this.cmd = cmd;
		this.from = from;
		this.to = to;
		this.sessionid = sessionid;
		this.seqno = seqno;
	}

	public String getCmd() {
		return cmd;
	}

	public TeleUser getFrom() {
		return from;
	}

	public TeleUser getTo() {
		return to;
	}

	public String getSessionid() {
		return sessionid;
	}
}
