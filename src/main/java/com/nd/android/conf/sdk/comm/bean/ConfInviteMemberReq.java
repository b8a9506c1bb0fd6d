package com.nd.android.conf.sdk.comm.bean;

/**
 * An invitation into conference cid (confname) from the user named name.
 */
public class ConfInviteMemberReq extends BaseConfMsg {
	/**
	 * The conference's name for display; its id travels as the cid given to the constructor.
	 */
	private String confname;
	private String name;

	public ConfInviteMemberReq(String cmd, String from, String to, String sessionid, long seqno, int cid) {
		super(cmd, from, to, sessionid, seqno, cid);
	}

	public String getConfname() {
		return confname;
	}

	public void setConfname(String confname) {
		this.confname = confname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
