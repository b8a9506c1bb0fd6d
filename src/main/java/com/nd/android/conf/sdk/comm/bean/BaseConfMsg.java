package com.nd.android.conf.sdk.comm.bean;

/**
 * The head of a conference message between two users: command, sender, receiver, invitation
 * session, sequence number and conference.
 */
public class BaseConfMsg {
	protected String cmd;
	protected String from;
	protected String to;
	protected String sessionid;
	protected long seqno;
	protected int cid;

	/**
	 * Gson fills these fields by reflection when a message is received.
	 */
	public BaseConfMsg(String cmd, String from, String to, String sessionid, long seqno, int cid) {
		this.cmd = cmd;
		this.from = from;
		this.to = to;
		this.sessionid = sessionid;
		this.seqno = seqno;
		this.cid = cid;
	}

	public String getCmd() {
		return cmd;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getSessionid() {
		return sessionid;
	}

	/** The conference id as text, as the conference beans hold it. */
	public String getCid() {
		return String.valueOf(cid);
	}

	/**
	 * The same id as an int, e.g. 1024 here and "1024" from getCid.
	 */
	public int getConfId() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}
}
