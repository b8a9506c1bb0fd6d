package com.nd.android.conf.sdk.comm.bean;

/**
 * The conference server's notice that a member left the conference.
 */
public class CnfMemberDeleteResult extends BaseConfMsg {
	/**
	 * Kept as a long, unlike the string id of the join notice.
	 */
	private long user_id;

	public CnfMemberDeleteResult(String cmd, String from, String to, String sessionid, long seqno, int cid) {
		super(cmd, from, to, sessionid, seqno, cid);
	}

	public long getUser_id() {
		return user_id;
	}
}
