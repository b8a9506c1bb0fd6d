package com.nd.android.conf.sdk.comm.bean;

/**
 * The conference server's notice that a member joined the conference.
 */
public class CnfMemberAddResult extends BaseConfMsg {
	/**
	 * The joined member's id is a string here; the leave notice holds it as a long.
	 */
	private String user_id;

	public CnfMemberAddResult(String cmd, String from, String to, String sessionid, long seqno, int cid) {
		super(cmd, from, to, sessionid, seqno, cid);
	}

	public String getUser_id() {
		return user_id;
	}
}
