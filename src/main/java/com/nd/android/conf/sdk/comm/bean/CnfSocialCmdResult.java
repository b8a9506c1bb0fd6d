package com.nd.android.conf.sdk.comm.bean;

/**
 * A social action (applause, flowers …, by number) sent by a member to the conference.
 */
public class CnfSocialCmdResult extends BaseConfMsg {
	/**
	 * The action number has no setter here and reads 0 until filled.
	 */
	private int action;

	public CnfSocialCmdResult(String cmd, String from, String to, String sessionid, long seqno, int cid) {
		super(cmd, from, to, sessionid, seqno, cid);
	}

	public int getAction() {
		return action;
	}
}
